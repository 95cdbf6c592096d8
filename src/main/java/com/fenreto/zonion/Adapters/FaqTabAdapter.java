/*
 * Supplies one FAQ tab per HeaderPojo: the tab title is the header's title, and the page fragment
 * is built from its position and type. FragmentStatePagerAdapter can destroy pages that are off
 * screen and call getItem again when they come back, so the list must keep the same order for each
 * position to keep its page.
 */
package com.fenreto.zonion.Adapters;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenreto.zonion.Fragments.FaqFragment;
import com.fenreto.zonion.ModalClasses.HeaderPojo;

import java.util.List;

public class FaqTabAdapter extends FragmentStatePagerAdapter {

    private List<HeaderPojo> popupTitles;

    public FaqTabAdapter(FragmentManager fm, List<HeaderPojo> popupTitles) {
        super(fm);
        this.popupTitles = popupTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return FaqFragment.getInstance(position, popupTitles.get(position).getType());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return popupTitles.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return popupTitles.size();
    }
}

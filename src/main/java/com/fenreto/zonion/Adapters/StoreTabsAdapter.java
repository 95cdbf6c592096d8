/*
 * Supplies a pager with one StoreDetailsViewPagerFragment per entry of popupTitles, using each
 * entry as that page's tab label.
 */
package com.fenreto.zonion.Adapters;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenreto.zonion.Fragments.StoreFragments.StoreDetailsViewPagerFragment;

import java.util.List;

public class StoreTabsAdapter extends FragmentStatePagerAdapter {
    List<String> popupTitles;

    public StoreTabsAdapter(FragmentManager fragmentManager, List<String> popupTitles) {
        super(fragmentManager);
        this.popupTitles = popupTitles;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are made from the position alone; getInstance gets no title, so page i pairs with
        // popupTitles.get(i) only by index.
        return StoreDetailsViewPagerFragment.getInstance(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return popupTitles.get(position);
    }

    @Override
    public int getCount() {
        return popupTitles.size();
    }
}

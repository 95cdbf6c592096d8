/*
 * Supplies one date tab per entry in the dates list, titled with that entry's display date. Each
 * page is a DeliveryDateFragment created from its position alone.
 */
package com.fenreto.zonion.OrderActivities;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenreto.zonion.Fragments.DeliveryDateFragment;
import com.fenreto.zonion.ModalClasses.DateFragmentPojo;

import java.util.List;

public class TabPageAdapter extends FragmentStatePagerAdapter {

    List<DateFragmentPojo> dates;
    int tabCount;


    public TabPageAdapter(@NonNull FragmentManager fm , int tabCount, List<DateFragmentPojo> dates) {
        super(fm);
        this.tabCount = tabCount;
        this.dates = dates;
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        // The fragment receives only the index, so it must find its own date for that position.
        return DeliveryDateFragment.getInstance(i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return dates.get(i).getDisplayDate();
    }

    @Override
    public int getCount() {
        // The page count comes from dates.size(): an empty list gives no tabs, and a null list
        // throws here.
        return dates.size();
    }
}

/*
 * Supplies the onboarding pager's two pages, building a new fragment for each position the pager
 * requests.
 */
package com.fenreto.zonion.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenreto.zonion.Fragments.BoardingFragments.DeliveryBoardFragment;
import com.fenreto.zonion.Fragments.BoardingFragments.LocationBoardFragment;

/**
 * The two onboarding pages: location access first, then delivery.
 */
public class OnBoardAdapter extends FragmentStatePagerAdapter {

    public OnBoardAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 gives the location page; every other position gives the delivery page.
        if (position == 0) {
            return new LocationBoardFragment();
        }
        return new DeliveryBoardFragment();
    }

    @Override
    public int getCount() {
        // Fixed count. It must match the positions getItem handles, since the pager asks only for
        // 0 and 1.
        return 2;
    }
}

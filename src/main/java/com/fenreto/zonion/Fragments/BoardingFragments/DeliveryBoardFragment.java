/*
 * Inflates the home delivery onboarding page and bolds its title text, keeping whatever typeface
 * the layout assigned to it.
 */
package com.fenreto.zonion.Fragments.BoardingFragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenreto.zonion.R;

public class DeliveryBoardFragment extends Fragment {

    private TextView homeDeliveryTitleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_delivery_board, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        homeDeliveryTitleText = view.findViewById(R.id.homeDeliveryTitleText);
        // Passing the current typeface together with BOLD keeps the layout's font family and only
        // adds the bold style.
        homeDeliveryTitleText.setTypeface(homeDeliveryTitleText.getTypeface(), Typeface.BOLD);
    }

}

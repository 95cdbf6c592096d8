/*
 * Shows the delivery slots for one date in a two-column grid. getInstance stores the date index in
 * the arguments bundle. onCreateView uses it to pick an entry from the date list held by the
 * application object, GlobalAccessActivity. An empty slot list shows the no-data card, and the
 * list is passed to the adapter together with DeliveryDateAndTimeActivity's static identifier.
 */
package com.fenreto.zonion.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.Adapters.DeliveryDateFragmentRecyclerViewAdapter;
import com.fenreto.zonion.OrderActivities.DeliveryDateAndTimeActivity;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;

public class DeliveryDateFragment extends Fragment {
    /**
     * The index goes into the arguments, which Android keeps when it recreates the fragment.
     */
    public static Fragment getInstance(int position) {
        DeliveryDateFragment deliveryDateFragment = new DeliveryDateFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        deliveryDateFragment.setArguments(args);
        return deliveryDateFragment;
    }
    RecyclerView dateFragmentRecycerView;
    DeliveryDateFragmentRecyclerViewAdapter mAdapter;
    CardView noDataCardView;
    GlobalAccessActivity globalAccessActivity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_date,container,false);
        // Defaults to 0 and must be a valid index into getDateList, or get throws.
        int position = getArguments().getInt("position", 0);
        // Requires the application class to be GlobalAccessActivity; the cast throws
        // ClassCastException otherwise.
        globalAccessActivity = (GlobalAccessActivity)(getActivity().getApplicationContext());
        noDataCardView = view.findViewById(R.id.noDataCardView);
        if(globalAccessActivity.getDateList().get(position).getDateSlotPojoList().isEmpty()){
            noDataCardView.setVisibility(View.VISIBLE);
        }else{
            noDataCardView.setVisibility(View.GONE);
        }
        // The adapter is attached even when the slot list is empty; the no-data card above covers
        // that case.
        mAdapter = new DeliveryDateFragmentRecyclerViewAdapter(getActivity(),globalAccessActivity.getDateList().get(position).getDateSlotPojoList(), DeliveryDateAndTimeActivity.identifier);
        dateFragmentRecycerView = view.findViewById(R.id.dateFragmentRecyclerView);
        dateFragmentRecycerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        dateFragmentRecycerView.setAdapter(mAdapter);
        return view;
    }
}

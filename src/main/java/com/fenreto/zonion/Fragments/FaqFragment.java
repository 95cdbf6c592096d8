/*
 * Lists help entries for one FAQ tab, taken from the help list held by the application object.
 * getInstance stores a position and a tab name in the arguments, and onCreateView reads them and
 * finds the views. setAdapter then filters the list: the tab name all keeps every entry, and any
 * other name keeps entries whose type matches it ignoring case. An empty result shows the no-data
 * view and leaves the list without an adapter.
 */
package com.fenreto.zonion.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenreto.zonion.Adapters.ProfileAdapters.FaqsAdapter;
import com.fenreto.zonion.ModalClasses.HelpPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;

import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends Fragment {
    View fragmentView;
    RecyclerView helpAndFaqRecyclerView;
    FaqsAdapter faqAdapter;
    private int position;
    RelativeLayout noDataCardView;
    private GlobalAccessActivity globalAccessActivity;
    /**
     * This field is filled by FaqFragment_ViewBinding, not by initViews.
     */
    @BindView(R.id.noConnectionCardView)
    RelativeLayout noConnectionCardView;
    String tab_name;
    public static Fragment getInstance(int position,String tab_name) {
        FaqFragment faqFragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("tab_name", tab_name);
        faqFragment.setArguments(args);
        return faqFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_faq,container,false);
        globalAccessActivity = (GlobalAccessActivity) (getActivity().getApplicationContext());
        position = getArguments().getInt("position", -1);
        // Must be non-null, because setAdapter calls equalsIgnoreCase on it.
        tab_name = getArguments().getString("tab_name");
        initViews();
        setAdapter();
        return fragmentView;
    }

    private void initViews() {
        noDataCardView  = fragmentView.findViewById(R.id.noDataCardView);
        helpAndFaqRecyclerView = fragmentView.findViewById(R.id.helpAndFaqRecyclerView);
    }

    private void setAdapter() {
        List<HelpPojo> faqPojoList = new ArrayList<>();
        // For example, tab all with five entries keeps all five. A tab named shipping keeps only
        // entries whose type equals shipping in any letter case.
        if(tab_name.equalsIgnoreCase("all")){
            faqPojoList.addAll(globalAccessActivity.getHelpPojoArrayList());
        }else{
            for(int i=0;i<globalAccessActivity.getHelpPojoArrayList().size();i++){
                if(tab_name.equalsIgnoreCase(globalAccessActivity.getHelpPojoArrayList().get(i).getType())){
                    faqPojoList.add(globalAccessActivity.getHelpPojoArrayList().get(i));
                }
            }
        }
        // The layout manager and adapter are set only when something matched.
        if(faqPojoList.size() == 0){
            noDataCardView.setVisibility(View.VISIBLE);
        }else {
            noDataCardView.setVisibility(View.GONE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            helpAndFaqRecyclerView.setLayoutManager(layoutManager);
            // Keeps up to 100 item views off screen, so scrolling back reuses them instead of
            // binding them again.
            helpAndFaqRecyclerView.setItemViewCacheSize(100);
            helpAndFaqRecyclerView.setDrawingCacheEnabled(true);
            helpAndFaqRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            faqAdapter = new FaqsAdapter(getActivity(), faqPojoList);
            helpAndFaqRecyclerView.setAdapter(faqAdapter);
        }
    }
}

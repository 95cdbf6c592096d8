/*
 * Hosts a single GrocerySingleStoreHomeFragment in the containerFrame of its layout. onCreate sets
 * the layout, binds the view fields and then, on a first start only, adds the fragment under the
 * tag "home_grocery".
 */
package com.fenreto.zonion.StoreActivities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenreto.zonion.Fragments.HomeActivityFragments.GrocerySingleStoreHomeFragment;
import com.fenreto.zonion.R;

public class GrocerySingleStoreActivity extends AppCompatActivity {


    @BindView(R.id.containerFrame)
    FrameLayout containerFrame;

    /**
     * Created on every onCreate, but only added to the container when there is no saved state, so
     * after recreation this instance is not the one shown.
     */
    GrocerySingleStoreHomeFragment grocerySingleStoreHomeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grocery_single_store);

        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);

        grocerySingleStoreHomeFragment = new GrocerySingleStoreHomeFragment();

        // A recreated activity (saved state) gets its fragment back from the manager, so only a
        // first start adds one.
        if (savedInstanceState == null) {
            openFragment(grocerySingleStoreHomeFragment);
        }
    }

    private void openFragment(Fragment fragment) {

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // add rather than replace, so the fragment is placed over anything already in the
        // container; commit schedules the change rather than applying it at once.
        transaction.add(R.id.containerFrame, fragment, "home_grocery");
        transaction.commit();
    }

}

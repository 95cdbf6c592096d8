/*
 * Hosts a four-tab bottom bar (home, orders, notifications, profile) that swaps fragments in
 * R.id.container, and on start refreshes a logged-in user's details into shared preferences.
 * onCreate calls setViews before the login check because setViews loads the preferences and the
 * login flag; it then creates the fragments, wires the tab listeners and opens the home tab. Each
 * tab method toggles its selected and unselected icons, then calls replaceFragment with its own
 * tag and the other three tags to hide. homeTag, set only by homeFragment, is the tag the other
 * tabs hide.
 */
package com.fenreto.zonion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.google.android.gms.maps.SupportMapFragment;
import com.fenreto.zonion.Fragments.HomeActivityFragments.GrocerySingleStoreHomeFragment;
import com.fenreto.zonion.Fragments.HomeActivityFragments.HomeFragment;
import com.fenreto.zonion.Fragments.HomeActivityFragments.LaundryHomeFragment;
import com.fenreto.zonion.Fragments.HomeActivityFragments.OfferNotificationFragment;
import com.fenreto.zonion.Fragments.HomeActivityFragments.OrdersFragment;
import com.fenreto.zonion.Fragments.HomeActivityFragments.ProfileFragment;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the four tab layouts and dispatches on view id in onClick.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tag of the home fragment last opened: "home", "home_grocery" or "laundry", chosen in
     * homeFragment from ApiConstant.app_type and the multi_store preference; null until
     * homeFragment first runs.
     */
    String homeTag;

    @BindView(R.id.homeSelectedImageView)
    ImageView homeSelectedImageView;

    @BindView(R.id.homeUnSelectedImageView)
    ImageView homeUnSelectedImageView;

    @BindView(R.id.orderSelectedImageView)
    ImageView orderSelectedImageView;

    @BindView(R.id.orderUnselectedImageView)
    ImageView orderUnselectedImageView;

    @BindView(R.id.notificationSelectedImageView)
    ImageView notificationSelectedImageView;

    @BindView(R.id.notificationUnselectedImageView)
    ImageView notificationUnselectedImageView;

    @BindView(R.id.profileSelectedImageView)
    ImageView profileSelectedImageView;

    @BindView(R.id.profileUnselectedImageView)
    ImageView profileUnselectedImageView;

    @BindView(R.id.homeRelativeLayout)
    RelativeLayout homeRelativeLayout;

    @BindView(R.id.ordersRelativeLayout)
    RelativeLayout ordersRelativeLayout;

    @BindView(R.id.notificationRelativeLayout)
    RelativeLayout notificationRelativeLayout;

    @BindView(R.id.profileRelativeLayout)
    RelativeLayout profileRelativeLayout;

    /**
     * Static, so these flags outlive this activity instance; they are set when the notification or
     * order tab has loaded once or is shown again, and cleared in minimizeApp.
     */
    public static boolean offerNotificationFragmentLoadFirstTime = false;
    public static boolean offerOderFragmentLoadFirstTime = false;

    /**
     * Created once in onCreate and reused, so each tab has one instance that replaceFragment adds
     * the first time and afterwards only shows or hides.
     */
    HomeFragment homeFragment;
    GrocerySingleStoreHomeFragment grocerySingleStoreHomeFragment;
    LaundryHomeFragment laundryHomeFragment;
    OrdersFragment orderFragment;
    OfferNotificationFragment offerNotificationFragment;
    ProfileFragment profileFragment;
    SupportMapFragment mapFragment;

    /**
     * Read from the "login" preference in setViews; false when the key is missing.
     */
    boolean login;

    SharedPreferences sharedPreferences;

    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setViews();

        // A missing user_id reads as an empty string, so the request URL is then
        // ApiConstant.GET_USER with nothing appended.
        if (login)
        {
            user_id = sharedPreferences.getString("user_id", "");
            getUserDataService();
        }


        // Created before homeFragment runs, because it passes these instances to replaceFragment.
        homeFragment = new HomeFragment();
        grocerySingleStoreHomeFragment = new GrocerySingleStoreHomeFragment();
        orderFragment = new OrdersFragment();
        offerNotificationFragment = new OfferNotificationFragment();
        profileFragment = new ProfileFragment();
        laundryHomeFragment = new LaundryHomeFragment();

        listeners();
        homeFragment();
    }

    private void setViews() {

        // The only place sharedPreferences is assigned; every later read in this class relies on
        // this running first.
        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        login = sharedPreferences.getBoolean("login", false);

    }

    private void getUserDataService() {

        // The request is asynchronous, so onCreate carries on before the response arrives; errors
        // are ignored, leaving the stored values unchanged.
        ServiceHandler.GetApiCalling(this, Request.Method.GET, ApiConstant.GET_USER + user_id, new VolleyListener() {
            @Override
            public void onResponse(String response) throws JSONException {

                Log.e("response", response);

                // A body that is not JSON, or that lacks status_text, makes these calls throw
                // JSONException out of onResponse.
                JSONObject responseObject = new JSONObject(response);

                String status = responseObject.getString("status_text");
                // The match ignores case, so "success" also passes; any other status writes
                // nothing.
                if (status.equalsIgnoreCase("Success")) {

                    JSONObject jsonObject = responseObject.getJSONObject("data");

                    // All three strings go in one apply; if any key is missing, getString throws
                    // before apply and none of them are saved.
                    SharedPreferences.Editor editor = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE).edit();
                    editor.putString("invite_string", jsonObject.getString("invite_string"));
                    editor.putString("referral_code", jsonObject.getString("referral_code"));
                    editor.putString("wallet_points_count", jsonObject.getString("wallet_points_count"));
                    editor.apply();

                }

            }

            @Override
            public void onError(String error) {

            }
        });

    }

    private void listeners() {

        homeRelativeLayout.setOnClickListener(this);
        ordersRelativeLayout.setOnClickListener(this);
        notificationRelativeLayout.setOnClickListener(this);
        profileRelativeLayout.setOnClickListener(this);

    }

    /**
     * Shows one tab's fragment and hides the other three by tag in a single transaction. On the
     * first call for a tag the fragment is added under that tag and the transaction goes on the
     * back stack; later calls only show the fragment already held under the tag. Tags that match
     * no fragment are skipped, so hiding a tab that was never opened does nothing. The fragment
     * argument is used only when adding.
     */
    private void replaceFragment(int container, Fragment fragment, HomeActivity context, String currentFragment, String fragmentOne, String fragmentTwo, String fragmentThree) {

        FragmentManager fm = context.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Example: the first tap on orders finds no "order" tag, so orderFragment is added and the
        // home fragment, found under homeTag, is hidden.
        if (fm.findFragmentByTag(currentFragment) == null) {
            Log.e("Tag", "Tag");
            //does not exist yet
            Log.e("Tag", "notExist");
            ft.add(container, fragment, currentFragment);
            ft.addToBackStack(currentFragment);
            if (fm.findFragmentByTag(fragmentOne) != null) {
                ft.hide(fm.findFragmentByTag(fragmentOne));
            }
            if (fm.findFragmentByTag(fragmentTwo) != null) {
                ft.hide(fm.findFragmentByTag(fragmentTwo));
            }
            if (fm.findFragmentByTag(fragmentThree) != null) {
                ft.hide(fm.findFragmentByTag(fragmentThree));
            }
            // Flushes transactions committed earlier; this transaction is only queued by commit
            // and applied afterwards.
            getSupportFragmentManager().executePendingTransactions();
            ft.commit();

        } else {
            Log.e("Tag", "Tag");
            // exist
            Log.e("Tag", "exist");
            // Shows the fragment the manager holds under the tag, not the fragment argument.
            ft.show(fm.findFragmentByTag(currentFragment));
            if (fm.findFragmentByTag(fragmentOne) != null) {
                ft.hide(fm.findFragmentByTag(fragmentOne));
            }
            if (fm.findFragmentByTag(fragmentTwo) != null) {
                ft.hide(fm.findFragmentByTag(fragmentTwo));
            }
            if (fm.findFragmentByTag(fragmentThree) != null) {
                ft.hide(fm.findFragmentByTag(fragmentThree));
            }
            getSupportFragmentManager().executePendingTransactions();
            ft.commit();

            // These flags are set only when a tab is shown again, not when it is first added.
            if (currentFragment.equalsIgnoreCase("notification")) {
                offerNotificationFragmentLoadFirstTime = true;

            }
            if (currentFragment.equalsIgnoreCase("order")) {
                offerOderFragmentLoadFirstTime = true;

            }

            // show() does not run lifecycle callbacks, so onResume is invoked here each time an
            // existing tab is re-shown. It is the fragment the manager holds under the tag, which
            // after a recreation is the restored one, not the new, never added fragment; that
            // restored one is not resumed yet and gets its own onResume once the activity resumes.
            if (fm.findFragmentByTag(currentFragment).isResumed()) {
                fm.findFragmentByTag(currentFragment).onResume();
            }
        }
    }


    /**
     * Highlights the home icon and opens the home fragment for the app type. A grocery or laundry
     * app whose multi_store preference is "0" gets its single-store fragment under "home_grocery"
     * or "laundry". Every other case uses homeFragment under "home". Because homeTag is reassigned
     * on each call, the other tabs hide the home fragment opened last.
     */
    private void homeFragment() {

        profileUnselectedImageView.setVisibility(View.VISIBLE);
        profileSelectedImageView.setVisibility(View.GONE);

        notificationUnselectedImageView.setVisibility(View.VISIBLE);
        notificationSelectedImageView.setVisibility(View.GONE);

        orderUnselectedImageView.setVisibility(View.VISIBLE);
        orderSelectedImageView.setVisibility(View.GONE);

        homeUnSelectedImageView.setVisibility(View.GONE);
        homeSelectedImageView.setVisibility(View.VISIBLE);


        if (ApiConstant.app_type.equalsIgnoreCase("grocery")) {
            Log.e("grocery", "grocery");
            homeTag = "home_grocery";

            // A missing multi_store key reads as "", which is not "0", so it takes the multi-store
            // branch.
            if(sharedPreferences.getString("multi_store", "").equalsIgnoreCase("0")) {

                Log.e("single", "single");
                String store_id = sharedPreferences.getString("store_id", "");
                String store_name = sharedPreferences.getString("store_title", "");
                replaceFragment(R.id.container, grocerySingleStoreHomeFragment, this, homeTag, "order", "notification", "profile");

            }
            else{
                Log.e("multiple", "multiple");
                // Replaces the "home_grocery" tag set above, so a multi-store grocery app shares
                // the plain "home" tag.
                homeTag = "home";

                replaceFragment(R.id.container, homeFragment, this, homeTag, "order", "notification", "profile");

            }

        } else if (ApiConstant.app_type.equalsIgnoreCase("laundry")) {

            Log.e("laundry", "laundry");
            homeTag = "laundry";

            if(sharedPreferences.getString("multi_store", "").equalsIgnoreCase("0")) {

                Log.e("single", "single");
                String store_id = sharedPreferences.getString("store_id", "");
                String store_name = sharedPreferences.getString("store_title", "");
                replaceFragment(R.id.container, laundryHomeFragment, this, homeTag, "order", "notification", "profile");

            }
            else{
                Log.e("multiple", "multiple");
                homeTag = "home";

                replaceFragment(R.id.container, homeFragment, this, homeTag, "order", "notification", "profile");

            }

        }
        else {
            Log.e("foodfood", "food");
            homeTag = "home";

            replaceFragment(R.id.container, homeFragment, this, homeTag, "order", "notification", "profile");
        }

    }

    /**
     * homeTag is among the tags to hide, so it must already hold a value; onCreate opens the home
     * tab before any tab click can reach here.
     */
    private void profileFragment() {

        profileUnselectedImageView.setVisibility(View.GONE);
        profileSelectedImageView.setVisibility(View.VISIBLE);

        notificationUnselectedImageView.setVisibility(View.VISIBLE);
        notificationSelectedImageView.setVisibility(View.GONE);

        orderUnselectedImageView.setVisibility(View.VISIBLE);
        orderSelectedImageView.setVisibility(View.GONE);

        homeUnSelectedImageView.setVisibility(View.VISIBLE);
        homeSelectedImageView.setVisibility(View.GONE);

        replaceFragment(R.id.container, profileFragment, this, "profile", "order", "notification", homeTag);

    }

    private void orderFragment() {

        profileUnselectedImageView.setVisibility(View.VISIBLE);
        profileSelectedImageView.setVisibility(View.GONE);

        notificationUnselectedImageView.setVisibility(View.VISIBLE);
        notificationSelectedImageView.setVisibility(View.GONE);

        orderUnselectedImageView.setVisibility(View.GONE);
        orderSelectedImageView.setVisibility(View.VISIBLE);

        homeUnSelectedImageView.setVisibility(View.VISIBLE);
        homeSelectedImageView.setVisibility(View.GONE);

        replaceFragment(R.id.container, orderFragment, this, "order", homeTag, "notification", "profile");

    }

    private void notificationFragment() {

        profileUnselectedImageView.setVisibility(View.VISIBLE);
        profileSelectedImageView.setVisibility(View.GONE);

        notificationUnselectedImageView.setVisibility(View.GONE);
        notificationSelectedImageView.setVisibility(View.VISIBLE);

        orderUnselectedImageView.setVisibility(View.VISIBLE);
        orderSelectedImageView.setVisibility(View.GONE);

        homeUnSelectedImageView.setVisibility(View.VISIBLE);
        homeSelectedImageView.setVisibility(View.GONE);

        replaceFragment(R.id.container, offerNotificationFragment, this, "notification", "order", homeTag, "profile");

    }

    /**
     * Ids other than the four tab layouts fall through with no action.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.homeRelativeLayout:
                homeFragment();
                break;

            case R.id.ordersRelativeLayout:
                orderFragment();
                break;

            case R.id.notificationRelativeLayout:
                notificationFragment();
                break;

            case R.id.profileRelativeLayout:
                profileFragment();
                break;
        }

    }

    /**
     * Back never pops the fragment back stack or finishes this activity; it sends the user to the
     * launcher instead.
     */
    @Override
    public void onBackPressed() {

        minimizeApp();
    }

    /**
     * Resets both static flags, then starts the home screen in a new task, so this activity is
     * left in the background, not finished.
     */
    public void minimizeApp() {
        offerNotificationFragmentLoadFirstTime = false;
        offerOderFragmentLoadFirstTime = false;
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }


}

/*
 * Shows the laundry home screen: it reads the saved store and user from shared preferences, sets
 * up a store list, and loads banner photos that become a header entry at the top of that list.
 * onCreateView calls intentSetUp, initView, setAdapter and then getBannerService in that order,
 * because the banner callback uses the shimmer view found in initView and adds to the list created
 * in setAdapter. The four buttons all go through onClick, which opens the cart, goes back, opens
 * store details, or builds an empty pickup order and opens checkout. onResume refreshes the
 * greeting and the cart badge from the application-wide list of selected items.
 */
package com.fenreto.zonion.Fragments.HomeActivityFragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenreto.zonion.Adapters.StoresAdapter;
import com.fenreto.zonion.CartActivity;
import com.fenreto.zonion.ModalClasses.StoresPojo;
import com.fenreto.zonion.OrderActivities.CheckoutActivity;
import com.fenreto.zonion.R;
import com.fenreto.zonion.StoreActivities.StoreDetailsActivity;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaundryHomeFragment extends Fragment implements View.OnClickListener {
    View fragmentView;
    RecyclerView storeItemsRecyclerView;
    RelativeLayout backRelativeLayout,cartRelativeLayout,requestPickupRelative,selectServicesRelative;
    SharedPreferences sharedPreferences;
    /**
     * Filled from shared preferences: store and user in intentSetUp, names in onResume; a missing
     * key gives an empty string, which is passed on as it is.
     */
    String user_id,store_id,store_name,first_name,last_name;
    GlobalAccessActivity globalAccessActivity;
    StoresAdapter adapter;
    KProgressHUD progressDialog;
    TextView itemTextView;
    /**
     * Reused by each click that starts store details or checkout, so it holds whichever intent was
     * built last.
     */
    Intent intent;

    RelativeLayout noDataCardView;
    TextView titleTextView;
    LinearLayout buttonLinearLayout;

    ArrayList<StoresPojo> storesPojoArrayList;
    ShimmerFrameLayout shimmer_view_container;

    /**
     * Set as the item type of the banner entry that getBannerService puts at index 0.
     */
    private int TYPE_HEADER = 0;   // Declaring Variable to Understand which View is being worked on
    private int TYPE_ITEM = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the returned view is attached by the fragment framework;
        // attaching it here as well would add it twice.
        fragmentView = inflater.inflate(R.layout.fragment_laundry_home, container, false);

        intentSetUp();
        initView();
        setAdapter();
        getBannerService();

        return fragmentView;
    }

    private void setAdapter() {
        // getBannerService adds to this same list object and then notifies the adapter built from
        // it, so swapping the list for a new one would keep banners from showing.
        storesPojoArrayList = new ArrayList<>();

        storeItemsRecyclerView = fragmentView.findViewById(R.id.storeItemsRecyclerView);
        storeItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StoresAdapter(getActivity(), storesPojoArrayList);
        storeItemsRecyclerView.setAdapter(adapter);

    }

    private void intentSetUp() {
        // Store id and title are read once per view creation; they feed both the store-details
        // extras and the direct pickup order.
        sharedPreferences = getActivity().getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        store_id = sharedPreferences.getString("store_id","");
        store_name = sharedPreferences.getString("store_title","");
        user_id = sharedPreferences.getString("user_id", "");
    }

    private void initView() {
        // The HUD is a non-cancellable spinner that dims the screen behind it to 0.7.
        progressDialog = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(1)
                .setDimAmount(0.7f);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), ApiConstant.FONT_SEMIBOLD);

        cartRelativeLayout = fragmentView.findViewById(R.id.cartRelativeLayout);
        // The cast throws ClassCastException unless the application object is a
        // GlobalAccessActivity; onResume reads its userSelectedItemsArrayList for the badge.
        globalAccessActivity = (GlobalAccessActivity) getActivity().getApplicationContext();
        itemTextView = fragmentView.findViewById(R.id.itemTextView);
        titleTextView = fragmentView.findViewById(R.id.titleTextView);
        backRelativeLayout = fragmentView.findViewById(R.id.backRelativeLayout);
        noDataCardView = fragmentView.findViewById(R.id.noDataCardView);
        selectServicesRelative = fragmentView.findViewById(R.id.selectServicesRelative);
        requestPickupRelative = fragmentView.findViewById(R.id.requestPickupRelative);
        shimmer_view_container = fragmentView.findViewById(R.id.shimmer_view_container);
        buttonLinearLayout = fragmentView.findViewById(R.id.buttonLinearLayout);



        titleTextView.setTypeface(typeface);

        // All four views share this fragment as listener, and onClick tells them apart by view id.
        cartRelativeLayout.setOnClickListener(this);
        backRelativeLayout.setOnClickListener(this);
        selectServicesRelative.setOnClickListener(this);
        requestPickupRelative.setOnClickListener(this);

    }

    private void getBannerService() {
        // The shimmer shows while banners load, and both callbacks hide it and stop its animation.
        shimmer_view_container.setVisibility(View.VISIBLE);
        shimmer_view_container.startShimmerAnimation();
        ServiceHandler.GetApiCalling(getActivity(), Request.Method.GET, ApiConstant.GET_BANNERS_LIST, new VolleyListener() {
            @Override
            public void onError(String error) {
                shimmer_view_container.setVisibility(View.GONE);
                shimmer_view_container.stopShimmerAnimation();
            }

            @Override
            public void onResponse(String response) throws JSONException {
                shimmer_view_container.setVisibility(View.GONE);
                shimmer_view_container.stopShimmerAnimation();

                // A malformed body or a missing status_text throws JSONException out of
                // onResponse, which is declared to throw it.
                JSONObject object = new JSONObject(response);
                String status_text = object.getString("status_text");

                // The status check ignores case, and the button row becomes visible only after a
                // successful response.
                if (status_text.equalsIgnoreCase("Success")) {
                    buttonLinearLayout.setVisibility(View.VISIBLE);
                    JSONArray mainArray = object.getJSONArray("data");
                    ArrayList<String> bannerArrayList = new ArrayList<>();
                    // Each element's "photo" string is collected in order; for example, a data
                    // array of three objects gives a three-entry list, and an element without
                    // "photo" throws JSONException.
                    for (int i = 0; i < mainArray.length(); i++) {
                        JSONObject mainObject = mainArray.getJSONObject(i);
                        bannerArrayList.add(mainObject.getString("photo"));
                    }

                    // All banners go into one entry marked TYPE_HEADER, and inserting it at index
                    // 0 keeps it ahead of any store entries already in the list.
                    StoresPojo pojo = new StoresPojo();
                    pojo.setBanner_images_list(bannerArrayList);
                    pojo.setItem_type(TYPE_HEADER);
                    storesPojoArrayList.add(0,pojo);

                    adapter.notifyDataSetChanged();
                } else {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cartRelativeLayout:
                startActivity(new Intent(getActivity(), CartActivity.class));
                break;

            case R.id.backRelativeLayout:
                getActivity().onBackPressed();
                break;

            case R.id.selectServicesRelative:

                intent = new Intent(getActivity(), StoreDetailsActivity.class);
                intent.putExtra("store_id",store_id);
                intent.putExtra("store_title",store_name);
                startActivity(intent);
                break;

            case R.id.requestPickupRelative:

                // The direct pickup order carries the customer and store ids, an empty items
                // array, empty area and coupon, "0" loyalty points and an empty order_meta;
                // checkout gets it as the "json_string" extra.
                JSONObject mainObject = new JSONObject();
                JSONObject orderMetaObject = new JSONObject();
                JSONArray itemsArray = new JSONArray();
                try {
                    mainObject.put("customer_id", user_id);
                    mainObject.put("items", itemsArray);
                    mainObject.put("area_id", "");
                    mainObject.put("coupon_code", "");
                    mainObject.put("loyalty_points", "0");
                    mainObject.put("store_id", store_id);
                    mainObject.put("order_meta", orderMetaObject);


                    intent = new Intent(getActivity(), CheckoutActivity.class);
                    intent.putExtra("directOrderForLaundry", "directOrderForLaundry");
                    intent.putExtra("store_name", store_name);
                    intent.putExtra("store_id",store_id);
                    intent.putExtra("json_string", mainObject.toString());
                    startActivity(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preferences are read again on each resume so that a name saved on another screen shows
        // in the greeting.
        sharedPreferences = getActivity().getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        first_name = sharedPreferences.getString("first_name", "");
        last_name = sharedPreferences.getString("last_name", "");

        titleTextView.setText("Hi " + first_name);

        // The badge shows the total item count rather than the number of entries, so counts of 2
        // and 3 show "5"; it is hidden when nothing is selected.
        if (globalAccessActivity.userSelectedItemsArrayList.isEmpty()) {
            itemTextView.setVisibility(View.GONE);
        } else {
            int sum = 0;
            for (int i = 0; i < globalAccessActivity.userSelectedItemsArrayList.size(); i++) {
                sum += globalAccessActivity.userSelectedItemsArrayList.get(i).getItem_count();
            }
            itemTextView.setText(String.valueOf(sum));
            itemTextView.setVisibility(View.VISIBLE);
        }

    }
}

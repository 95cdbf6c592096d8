/*
 * Lists the user's coupon offers: it fetches them from the coupon endpoint with the user id
 * appended on every resume and on pull-to-refresh, parses each one into a CouponModel in
 * couponList, and has the adapter show that list. After each response it updates the offer count
 * label and the no-data and no-connection cards. The static flag
 * HomeActivity.offerNotificationFragmentLoadFirstTime decides whether the shimmer placeholder is
 * shown, so only the first load shows it and later refreshes rely on the pull spinner. onPause
 * cancels pending coupon requests and clears the flag again if the shimmer is still showing, so
 * the next fetch counts as the first and stops it. onCreateView finds the views, wires the refresh
 * listener and attaches the adapter before onResume starts the first fetch.
 */
package com.fenreto.zonion.Fragments.HomeActivityFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.baoyz.widget.PullRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenreto.zonion.Adapters.OfferNotificationAdapter;
import com.fenreto.zonion.HomeActivity;
import com.fenreto.zonion.ModalClasses.CouponModel;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.VariantModelBottomSheet;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleySingleton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferNotificationFragment extends Fragment {
    View fragmentView;
    RecyclerView notificationRecyclerView;
    RelativeLayout noDataCardView,noConnectionCardView;
    SharedPreferences sharedPreferences;
    String userId;
    TextView noRecordTextView,notifiedTextView,titleTextView, offerCountTextView;
    ProgressDialog progressDialog;
    OfferNotificationAdapter offerNotificationAdapter;
    /**
     * Created with the fragment and never replaced; each response clears and refills this same
     * list, which the adapter was built with.
     */
    List<CouponModel> couponList = new ArrayList<>();
    PullRefreshLayout pull_to_refresh;
    ShimmerFrameLayout shimmer_view_container;
    RelativeLayout notificationSettingRelativeLayout;
    LoadingTaskOffers loadingTaskOffers;
    Handler handler;
    String fragment = "fragment";
    EditText couponCodeEditText;
    TextView couponCodeTextView;
    VariantModelBottomSheet variantModelBottomSheet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.fragment_notifications, container, false);

        Log.e("OnCreate", "OnCreateNotifications");
        setViews();
        listeners();
        setAdapters();

        return fragmentView;
    }

    private void setAdapters() {
        // A vertical, non-reversed layout, so coupons appear in the order the server returns them.
        notificationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        offerNotificationAdapter = new OfferNotificationAdapter(getActivity(), couponList,fragment,couponCodeEditText,couponCodeTextView, variantModelBottomSheet);
        // The recycled view pool is cleared before the adapter is attached, so no cached item
        // views are reused under it.
        notificationRecyclerView.getRecycledViewPool().clear();
        notificationRecyclerView.setAdapter(offerNotificationAdapter);
    }

    private void getOfferService() {
        // The flag is copied into a local so both callbacks see its value from when this request
        // began, even though it is set to true just below; only the call that showed the shimmer
        // hides it.
        boolean check = HomeActivity.offerNotificationFragmentLoadFirstTime;

        if (!check) {
            shimmer_view_container.startShimmerAnimation();
            shimmer_view_container.setVisibility(View.VISIBLE);
            HomeActivity.offerNotificationFragmentLoadFirstTime = true;
        }

        // The URL is the coupon constant followed by the user id, which may be empty; onPause
        // matches requests by that same constant prefix.
        ServiceHandler.GetApiCalling(getActivity(), Request.Method.GET, ApiConstant.GET_COUPANS+userId, new VolleyListener() {
            @Override
            public void onError(String error) {
                // On error the pull spinner stops and the no-connection card shows, while the list
                // keeps its earlier coupons.
                pull_to_refresh.setRefreshing(false);
                if (!check) {
                    shimmer_view_container.stopShimmerAnimation();
                    shimmer_view_container.setVisibility(View.GONE);
                }
                noConnectionCardView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response) {
                noConnectionCardView.setVisibility(View.GONE);

                // The list is emptied before parsing, so a response always replaces earlier
                // coupons and never adds to them.
                if (couponList!=null)
                couponList.clear();
                pull_to_refresh.setRefreshing(false);
                if (!check) {
                    shimmer_view_container.stopShimmerAnimation();
                    shimmer_view_container.setVisibility(View.GONE);
                }
                try {
                    JSONObject object = new JSONObject(response);
                    String status_text = object.getString("status_text");
                    if (status_text.equalsIgnoreCase("Success")){
                        // Coupons sit two levels down: an array "data" inside the object "data".
                        JSONObject dataObject = object.getJSONObject("data");
                        JSONArray mainArray = dataObject.getJSONArray("data");
                        for (int i = 0;i < mainArray.length();i++){
                            JSONObject mainObject = mainArray.getJSONObject(i);
                            CouponModel model = new CouponModel();
                            // Each field is read with getString, so a coupon missing any of these
                            // keys throws JSONException and control jumps to the catch below.
                            model.setCouponId(mainObject.getString("id"));
                            model.setCouponTitle(mainObject.getString("coupon_title"));
                            model.setCouponDescription(mainObject.getString("coupon_desc"));
                            model.setCouponImage(mainObject.getString("coupon_image"));
                            model.setCouponCode(mainObject.getString("coupon_code"));
                            model.setDiscount(mainObject.getString("discount"));
                            model.setValidFrom(mainObject.getString("valid_from"));
                            model.setExpiry(mainObject.getString("expiry"));
                            model.setMaxDiscount(mainObject.getString("max_discount"));
                            model.setItemsIncluded(mainObject.getString("items_included"));
                            model.setLimitTotal(mainObject.getString("limit_total"));
                            model.setLimitUser(mainObject.getString("limit_user"));
                            model.setMinimumOrderAmount(mainObject.getString("minimum_order_amount"));
                            model.setMaximumOrderAmount(mainObject.getString("maximum_order_amount"));
                            model.setActiveStatus(mainObject.getString("active_status"));
                            model.setStoreId(mainObject.getString("store_id"));
                            couponList.add(model);
                        }
                        ArrayList<CouponModel> filtered_list = new ArrayList<>();
                        filtered_list.addAll(couponList);
                        couponList.clear();
                        couponList.addAll(filtered_list);

                        // The adapter is notified once after every coupon is added, and nested
                        // scrolling is turned off for this list.
                        offerNotificationAdapter.notifyDataSetChanged();
                        notificationRecyclerView.setNestedScrollingEnabled(false);

                        int total_coupon = couponList.size();
                        // getResources needs the fragment to be attached and throws otherwise, so
                        // the label is only set while it is added; for example 1 gives "1 " plus
                        // the offer string, and 0 or 3 use the plural string.
                        if (isAdded()){
                            if (total_coupon == 1){
                                offerCountTextView.setText(total_coupon+" "+getResources().getString(R.string.offer)+" ");
                            } else {
                                offerCountTextView.setText(total_coupon+" "+getResources().getString(R.string.offers_text)+" ");
                            }
                        }

                        // Emptiness is judged from the returned array, so a successful response
                        // with no coupons shows the no-data card.
                        if (mainArray.length() == 0) {
                            noDataCardView.setVisibility(View.VISIBLE);
                        } else {
                            noDataCardView.setVisibility(View.GONE);
                        }
                    } else {
                        // A status other than "Success" also shows the no-data card.
                        noDataCardView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The list was cleared above, so the adapter is told and the no-data card shows.
                    offerNotificationAdapter.notifyDataSetChanged();
                    noDataCardView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void listeners() {
        // A pull always refetches; after the first load the flag is true, so only the pull spinner
        // shows and it is stopped in either callback.
        pull_to_refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOfferService();
            }
        });
    }

    private void setViews() {
        handler = new Handler();
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),ApiConstant.FONT_SEMIBOLD);
        sharedPreferences = getActivity().getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        // A missing user id gives an empty string, which is then appended to the coupon URL.
        userId = sharedPreferences.getString("user_id", "");

        notificationRecyclerView = fragmentView.findViewById(R.id.notificationRecyclerView);
        shimmer_view_container = fragmentView.findViewById(R.id.shimmer_view_container);
        // The animation starts here, while getOfferService controls whether the shimmer is
        // visible.
        shimmer_view_container.startShimmerAnimation();
        noConnectionCardView = fragmentView.findViewById(R.id.noConnectionCardView);
        noDataCardView = fragmentView.findViewById(R.id.noDataCardView);
        pull_to_refresh = fragmentView.findViewById(R.id.pull_to_refresh);
        offerCountTextView = fragmentView.findViewById(R.id.offerCountTextView);
        titleTextView = fragmentView.findViewById(R.id.titleTextView);
        noRecordTextView = fragmentView.findViewById(R.id.noRecordTextView);
        notifiedTextView = fragmentView.findViewById(R.id.notifiedTextView);

        notifiedTextView.setTypeface(typeface);
        noRecordTextView.setTypeface(typeface);
        titleTextView.setTypeface(typeface);
        // The current typeface is kept and only its style is changed to bold italic.
        offerCountTextView.setTypeface(offerCountTextView.getTypeface(), Typeface.BOLD_ITALIC);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("OnResume", "OnResumeNotifications");
        // Fetching on every resume refreshes the offers each time the screen comes back, and the
        // first call after creation finds the views and adapter already set up.
        getOfferService();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancel this fragment's pending coupon requests when it is paused; onResume fetches
        // again. Other screens' requests in the shared RequestQueue go on.
        VolleySingleton.mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // The prefix match cancels coupon requests for any user id, and requests to other
                // URLs in the shared queue are left running.
                return request.getUrl().startsWith(ApiConstant.GET_COUPANS);
            }
        });
        // A cancelled fetch gets no callback, so a first fetch's shimmer still shows; the fetch
        // on resume then counts as the first again and stops it.
        if (shimmer_view_container.getVisibility() == View.VISIBLE) {
            HomeActivity.offerNotificationFragmentLoadFirstTime = false;
        }

        if (loadingTaskOffers != null) {
            loadingTaskOffers.cancel(true);
        }

    }

    private class LoadingTaskOffers extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void result) {
        }
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }
}

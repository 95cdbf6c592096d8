/*
 * Loads the orders of the customer whose id is stored under user_id in shared preferences, page by
 * page, and lists them in a RecyclerView inside a NestedScrollView. The first page is requested
 * from onResume and from pull-to-refresh, both of which rebuild finalUrl from that id and the
 * device time zone; scrolling to the bottom requests the page named by the last response's
 * next_page_url. Every request goes through getUserOrdersService, whose callback replaces or
 * extends the shared items list depending on scrollingCheck and then notifies the adapter. The
 * static HomeActivity.offerOderFragmentLoadFirstTime flag decides whether the shimmer placeholder
 * shows while a request runs, and the bound views are cleared in onDestroyView, so callbacks check
 * getView() before touching them.
 */
package com.fenreto.zonion.Fragments.HomeActivityFragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.baoyz.widget.PullRefreshLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fenreto.zonion.Adapters.OrdersAdapter;
import com.fenreto.zonion.HomeActivity;
import com.fenreto.zonion.ModalClasses.YourOrdersPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.ViewsHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Shows the user's orders with pull-to-refresh and pagination.

public class OrdersFragment extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; after that every
     * bound view field below is null.
     */
    Unbinder unbinder;
    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.offerCountTextView)
    TextView offerCountTextView;
    @BindView(R.id.orderCountRelativeLayout)
    RelativeLayout orderCountRelativeLayout;
    @BindView(R.id.orderListRecyclerView)
    RecyclerView orderListRecyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.pull_to_refresh)
    PullRefreshLayout pullToRefresh;
    @BindView(R.id.mainRelativeLayout)
    RelativeLayout mainRelativeLayout;
    @BindView(R.id.noRecordImageView)
    ImageView noRecordImageView;
    @BindView(R.id.noRecordTextView)
    TextView noRecordTextView;
    @BindView(R.id.notifiedTextView)
    TextView notifiedTextView;
    @BindView(R.id.orderNowButton)
    TextView orderNowButton;
    @BindView(R.id.noDataCardView)
    RelativeLayout noDataCardView;
    @BindView(R.id.noConnectionImageView)
    ImageView noConnectionImageView;
    @BindView(R.id.noNetworkTextView)
    TextView noNetworkTextView;
    @BindView(R.id.contentTextView)
    TextView contentTextView;
    @BindView(R.id.refreshButton)
    TextView refreshButton;
    @BindView(R.id.noConnectionCardView)
    RelativeLayout noConnectionCardView;
    @BindView(R.id.storeImageView)
    View storeImageView;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout shimmerViewContainer;
    @BindView(R.id.progressMore)
    ProgressBar progressMore;



    //Adapter classes
    OrdersAdapter mAdapter;

    //LoadingTasks and Asynctasks in Fragments
    LoadingTaskOrders loadingTaskOrders;

    //SharedPreferences
    SharedPreferences sharedPreferences;
    String userId = "";
    String timeZone = "";
    String ordersUrl = "";
    /**
     * URL the next getUserOrdersService call requests: the first page after onCreateView, a
     * refresh or onResume, or the next page after a bottom scroll.
     */
    String finalUrl = "";
    /**
     * Holds the last next_page_url from a Success response and stays empty until the first one
     * arrives; the scroll listener only follows it when it is non-empty and not the text "null".
     */
    String nextPageUrl = "";
    PullRefreshLayout pull_to_refresh;

    //Other Values
    YourOrdersPojo yourOrdersPojo = new YourOrdersPojo();
    /**
     * True while a next-page request is in flight; it blocks further scroll-triggered requests and
     * tells the response handler to append to items instead of clearing them.
     */
    boolean scrollingCheck = false;
    /**
     * Created once in setViews and afterwards only cleared and refilled, never reassigned, so the
     * list object handed to the adapter in paginationListener stays the same object.
     */
    List<YourOrdersPojo> items;
    /**
     * Set from each response's per_page and reset to 0 when a page holds fewer orders than that;
     * the adapter receives the value 0 that it holds at construction.
     */
    int paginationLimitInt = 0;
    String order_id;
    //Views
    View fragmentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before setViews, which sets a font on titleTextView, and setViews must
        // come before paginationListener so items is already a list when the adapter is built.
        Log.e("OnCreate", "OnCreateOrders");
        fragmentView = inflater.inflate(R.layout.fragment_orders, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        setViews();
        paginationListener();
        listeners();
        // userId and timeZone are filled by setViews just above; with id 42 and zone Europe/London
        // this gives WEB_URL + "orders?customer_id=42&per_page=20&timezone=Europe/London".
        ordersUrl = ApiConstant.WEB_URL + "orders?customer_id=" + userId + "&per_page=20&timezone=" + timeZone;
        finalUrl = ordersUrl;
        return fragmentView;
    }

    private void listeners() {
        pullToRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting the flag makes getUserOrdersService skip the shimmer, since the
                // pull-to-refresh spinner already shows progress; clearing items first empties the
                // list before the first page arrives.
                HomeActivity.offerOderFragmentLoadFirstTime = true;
                ordersUrl = ApiConstant.WEB_URL + "orders?customer_id=" + userId + "&per_page=20&timezone=" + timeZone;
                finalUrl = ordersUrl;
                items.clear();
                getUserOrdersService();
            }
        });
    }

    //Pagination To fetch content on the scrollview
    private void paginationListener() {

        //Pagination Recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        orderListRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new OrdersAdapter(getActivity(), items, paginationLimitInt);
        orderListRecyclerView.getRecycledViewPool().clear();
        orderListRecyclerView.setAdapter(mAdapter);
        orderListRecyclerView.setNestedScrollingEnabled(false);

        //Pagination ScrollView
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The last child is the scroll content; diff is its height minus the viewport
                // height, so with content 3000 px and viewport 1000 px the bottom is reached once
                // scrollY is 2000 or more.
                View view = v.getChildAt(v.getChildCount() - 1);

                if (view != null) {
                    int diff = (view.getMeasuredHeight() - (v.getMeasuredHeight()));
                    if (scrollY >= diff) {
                        // Only a downward move triggers loading, so settling at the bottom or
                        // scrolling back up does not fire another request.
                        if (scrollY > oldScrollY) {
                            if (nextPageUrl != null && !nextPageUrl.isEmpty()) {
                                String nextPageUrl1 = nextPageUrl;
                                // The literal text "null" is rejected because org.json's getString
                                // turns a JSON null next_page_url on the last page into that text.
                                if (!nextPageUrl1.equalsIgnoreCase("null")
                                        && !nextPageUrl1.isEmpty()
                                        && nextPageUrl1 != null) {

                                    // The customer id is appended to the server's next page URL,
                                    // and the first-page query with the time zone is not reused.
                                    finalUrl = nextPageUrl + "&customer_id=" + userId;
                                    if (!ViewsHandler.isNetworkAvailable(getActivity())) {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // scrollingCheck is set before the call so
                                        // getUserOrdersService shows progressMore and the callback
                                        // appends, and repeated scroll events during the request
                                        // are ignored.
                                        if (!scrollingCheck) {
                                            scrollingCheck = true;
                                            getUserOrdersService();
                                        }
                                    }

                                } else {
                                    Log.e("Url", nextPageUrl1);
                                }
                            }
                            Log.e("Hello", "EndScroll");

                        }

                    }
                }
            }
        });

    }

    //Gets the user Orders information
    private void getUserOrdersService() {
        // The flag is captured at call time so the callback hides the same shimmer it started even
        // if the static flag changes while the request runs.
        final boolean check = HomeActivity.offerOderFragmentLoadFirstTime;
        if (!check) {
            shimmerViewContainer.startShimmerAnimation();
            shimmerViewContainer.setVisibility(View.VISIBLE);
        }
        if (scrollingCheck) {
            progressMore.setVisibility(View.VISIBLE);
        }

        ServiceHandler.GetApiCalling(getActivity(), Request.Method.GET, finalUrl, new VolleyListener() {
            @Override
            public void onError(String errorMessage) {
                // The view was destroyed while the request was in flight: its fields are null.
                if (getView() == null) return;
                // On error, items stay as they are; the loading indicators and the pull-to-refresh
                // spinner are hidden, the no-connection card shows, and scrollingCheck is reset so
                // a later scroll can retry.
                pullToRefresh.setRefreshing(false);
                noConnectionCardView.setVisibility(View.VISIBLE);
                // Uses the captured check rather than reading the static flag again, matching what
                // was shown at request time.
                if (!check) {
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                }
                if (scrollingCheck) {
                    progressMore.setVisibility(View.GONE);
                    scrollingCheck = false;
                }
            }

            @Override
            public void onResponse(String response) throws JSONException {
                if (getView() == null) return;
                // Any response that arrives stops the refresh spinner and hides the no-connection
                // card shown by an earlier error.
                pullToRefresh.setRefreshing(false);
                noConnectionCardView.setVisibility(View.GONE);
                if (!check) {
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                } else {
                    Log.e("clearingItems1", "yfsgdf");
                }
                // A first-page response replaces the list; a next-page response keeps the existing
                // orders and only resets the in-flight flag.
                if (!scrollingCheck) {
                    Log.e("clearingItems2", "yfsgdf");
                    items.clear();
                } else {
                    progressMore.setVisibility(View.GONE);
                    scrollingCheck = false;
                }
                Log.e("orderList", finalUrl);
                JSONObject mainObject = new JSONObject(response);
                // Only a status_text of Success, compared ignoring case, is parsed; any other
                // status leaves items as they stand after the step above and shows the no-data
                // card.
                if (mainObject.getString("status_text").equalsIgnoreCase("Success")) {
                    noDataCardView.setVisibility(View.GONE);
                    JSONObject dataObject = mainObject.getJSONObject("data");

                    //Total Orders Count
                    String totalCountString = dataObject.getString("total");
                    if (isAdded()) {

                        // A total of "1" takes the singular string; any other total takes the
                        // plural one.
                        if (totalCountString.equalsIgnoreCase("1")) {
                            offerCountTextView.setText(totalCountString + " " + getResources().getString(R.string.order_text));
                        } else {
                            offerCountTextView.setText(totalCountString + " " + getResources().getString(R.string.orders_text));
                        }
                    }

                    //To store Next Page Url
                    if (dataObject.getString("next_page_url") != null
                            || !dataObject.getString("next_page_url").isEmpty()
                            || !dataObject.getString("next_page_url").equalsIgnoreCase("null")) {
                        // Overwritten on every Success page, so on the last page it becomes "null"
                        // and the scroll listener stops requesting more.
                        nextPageUrl = dataObject.getString("next_page_url");
                    }

                    //Getting Per Page Limit
                    String perPageLimitString = dataObject.getString("per_page");

                    //Orders Array
                    JSONArray orderArray = dataObject.getJSONArray("data");
                    // For example per_page 20 with 7 orders in this page gives 0, while a full
                    // page of 20 keeps 20.
                    paginationLimitInt = Integer.parseInt(perPageLimitString);

                    if (paginationLimitInt > orderArray.length()) {
                        paginationLimitInt = 0;
                    }

                    for (int i = 0; i < orderArray.length(); i++) {
                        // A new object per order keeps each list entry distinct; the field ends up
                        // holding the last order parsed.
                        yourOrdersPojo = new YourOrdersPojo();
                        JSONObject orderObject = orderArray.getJSONObject(i);

                        //Order ID
                        order_id = orderObject.getString("order_id");

                        //Order Status
                        String orderStatusString = orderObject.getString("order_status_display");

                        //Order Total Amount
                        String orderTotalString = orderObject.getString("total");

                        // To Get the Created_AT
                        String createdAtString = orderObject.getString("created_at_formatted");

                        //Get Order Color
                        String orderColor = "#" + orderObject.getString("label_color");

                        //Store Info JsonObject
                        JSONObject storeObject = orderObject.getJSONObject("store_info");

                        //Store Title
                        String storeTitle = storeObject.getString("store_title");

                        //Store Image
                        String storePhoto = storeObject.getString("store_photo");

                        //Storing In POJO Class
                        yourOrdersPojo.setId(order_id);
                        yourOrdersPojo.setOrderStatus(orderStatusString);
                        yourOrdersPojo.setTotal(orderTotalString);
                        yourOrdersPojo.setCreatedAt(createdAtString);
                        yourOrdersPojo.setStoreTitle(storeTitle);
                        yourOrdersPojo.setOrderColor(orderColor);
                        yourOrdersPojo.setStorePhoto(storePhoto);
                        items.add(yourOrdersPojo);
                    }
                    List<YourOrdersPojo> yourOrdersPojoList = new ArrayList<>();

                    // The list is copied out, cleared and refilled from the copy, which leaves the
                    // same orders in the same order inside the same list object before the adapter
                    // is notified.
                    yourOrdersPojoList.addAll(items);
                    items.clear();
                    items.addAll(yourOrdersPojoList);
                    mAdapter.notifyDataSetChanged();

                } else {

                    // Notifying here makes the adapter redraw after the first-page clear above, so
                    // an unsuccessful first page shows an empty list under the no-data card.
                    mAdapter.notifyDataSetChanged();

                    noDataCardView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //Sets the Views and Fonts
    private void setViews() {
        items = new ArrayList<>();
        // Stores the device's zone ID, such as Europe/London, which is sent with every first-page
        // request.
        timeZone = TimeZone.getDefault().getID();
        sharedPreferences = getActivity().getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        // Falls back to an empty id when no user_id is stored, which leaves customer_id empty in
        // the request URLs.
        userId = sharedPreferences.getString("user_id", "");
        titleTextView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), ApiConstant.FONT_SEMIBOLD));
    }

    //Reloads the first page of orders on every resume
    @Override
    public void onResume() {
        super.onResume();
        Log.e("OnResume", "OnResumeOrders");
        // The first page is rebuilt and requested on every resume, so returning to the fragment
        // replaces any extra pages loaded earlier.
        ordersUrl = ApiConstant.WEB_URL + "orders?customer_id=" + userId + "&per_page=20&timezone=" + timeZone;
        finalUrl = ordersUrl;
        getUserOrdersService();
    }

    @Override
    public void onPause() {
        if (loadingTaskOrders != null) {
            loadingTaskOrders.cancel(true);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound views; callbacks of requests still in flight return early because
        // getView() is null by then.
        unbinder.unbind();
    }

    private class LoadingTaskOrders extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }
}

/*
 * Shows one store's header and the list of its customer reviews, which it fetches from the server.
 * The store's name, image and rating come from the launching Intent. onCreate binds the views,
 * fills the header from the extras, builds the progress HUD, wires the clicks and attaches an
 * adapter to the shared reviewList, then starts the GET request. The response callback fills
 * reviewList in place, updates the count label and toggles the no-data and no-connection panels.
 * Each setup step relies on fields set by the one before it, so their order matters.
 */
package com.fenreto.zonion.StoreActivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.fenreto.zonion.Adapters.ReviewAdapter;
import com.fenreto.zonion.ModalClasses.ReviewModel;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ReviewsActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.resturantNameTextView)
    TextView resturantNameTextView;
    @BindView(R.id.totalReviewTextView)
    TextView totalReviewTextView;
    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;
@BindView(R.id.view) View view;
@BindView(R.id.img) ImageView img;
@BindView(R.id.laundry_name) TextView laundryName;
@BindView(R.id.ratingBar) RatingBar ratingBar;
@BindView(R.id.deliver_in) TextView deliverIn;
@BindView(R.id.starting_from) TextView startingFrom;
@BindView(R.id.dollar) TextView dollar;
@BindView(R.id.review) RelativeLayout review;
@BindView(R.id.commentTextView) TextView commentTextView;

    @BindView(R.id.recycler_review) RecyclerView recyclerReview;
//no Data
@BindView(R.id.noRecordImageView) ImageView noRecordImageView;
@BindView(R.id.noRecordTextView) TextView noRecordTextView;
@BindView(R.id.notifiedTextView) TextView notifiedTextView;
@BindView(R.id.okayButton) TextView okayButton;
    @BindView(R.id.noDataCardView) RelativeLayout noDataCardView;

    //no internet connection
    @BindView(R.id.noConnectionImageView) ImageView noConnectionImageView;
    @BindView(R.id.noNetworkTextView) TextView noNetworkTextView;
    @BindView(R.id.contentTextView) TextView contentTextView;
    @BindView(R.id.refreshButton) TextView refreshButton;
    @BindView(R.id.noConnectionCardView) RelativeLayout noConnectionCardView;
    Intent intent;
        KProgressHUD progressDialog;
SharedPreferences sharedPreferences;
String user_id;
/**
 * store_id is appended to the review URL, and rating must parse as a float for the header's
 * RatingBar.
 */
String store_id,store_title,storeImage,rating;
    ReviewModel reviewModel;
    ReviewAdapter reviewAdapter;
    /**
     * The adapter holds this same list object, so adding to it and calling notifyDataSetChanged is
     * enough to refresh the RecyclerView.
     */
    ArrayList<ReviewModel> reviewList;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default font before setContentView, so the inflated views pick it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_reviews);
        // Must come before getIntentValues and initView, which write to the bound ratingBar, img
        // and resturantNameTextView.
        ButterKnife.bind(this);
        getIntentValues();
        initView();
        listeners();
        setAdapter();
        // Runs last because it needs progressDialog from initView and reviewList and reviewAdapter
        // from setAdapter.
        getReviewService();
    }

    private void setAdapter() {
        // Created once here, and the adapter below is handed this instance.
        reviewList=new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerReview.setLayoutManager(layoutManager);
        reviewAdapter=new ReviewAdapter(this,reviewList);
        recyclerReview.setAdapter(reviewAdapter);
    }

    private void listeners() {
        backRelativeLayout.setOnClickListener(this);
        okayButton.setOnClickListener(this);
    }

    private void getReviewService() {
        // The HUD was made non-cancellable in initView, so it stays up until one of the callbacks
        // below dismisses it.
        progressDialog.show();
        ServiceHandler.GetApiCalling(getApplicationContext(), Request.Method.GET, ApiConstant.STORE_REVIEW+store_id, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("Response",String.valueOf(response));
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status=jsonObject.getString("status_text");
                    // The status check ignores case, so "Success" and "SUCCESS" both count; any
                    // other status_text shows the no-data panel and leaves the list untouched.
                    if(status.equalsIgnoreCase("Success")){
                        JSONObject object = jsonObject.getJSONObject("data");
                        JSONArray array = object.getJSONArray("data");
                        // Rows are appended without clearing the list; this method is only called
                        // from onCreate, so the list starts empty. A missing key in any row throws
                        // JSONException, which stops the loop with only the earlier rows added.
                        for(int i = 0; i < array.length(); i++) {
                            JSONObject json_data = array.getJSONObject(i);
                            reviewModel=new ReviewModel();
                            reviewModel.setRating(json_data.getString("rating"));
                            reviewModel.setReview(json_data.getString("review"));
                            reviewModel.setUserName(json_data.getString("customer_name"));
                            reviewModel.setUserPhoto(json_data.getString("customer_photo"));
                            reviewModel.setCreatedAt(json_data.getString("created_at_formatted"));
                            reviewList.add(reviewModel);
                        }
                        reviewAdapter.notifyDataSetChanged();
                        noDataCardView.setVisibility(View.GONE);
                        // The label comes from the list size, e.g. 0 gives "No reviews", 1 gives
                        // "1 Review" and 3 gives "3 Reviews".
                        int count = reviewList.size();
                        if(count==0){
                            totalReviewTextView.setText("No reviews");
                        }
                        else if (count==1){
                            totalReviewTextView.setText(count+" Review");
                        }
                        else {
                            totalReviewTextView.setText(count+" Reviews");
                        }
                        noConnectionCardView.setVisibility(View.GONE);
                        noDataCardView.setVisibility(View.GONE);
                    }
                    else {
                        noDataCardView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String message) {
                // Any request error shows the no-connection panel; refreshButton has no listener
                // here, so nothing retries.
                progressDialog.dismiss();
                noConnectionCardView.setVisibility(View.VISIBLE);
            }
        });

    }

    private void initView() {
        // The HUD is only built here; it is shown later in getReviewService.
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)

                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Keeps the current typeface but forces bold, so it overrides the default font set through
        // Calligraphy.
        resturantNameTextView.setTypeface(resturantNameTextView.getTypeface(), Typeface.BOLD);


    }

    private void getIntentValues() {
        intent=getIntent();
        intent.hasExtra("store_id");
        store_title=intent.getStringExtra("store_title");
sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES , Context.MODE_PRIVATE);
user_id = sharedPreferences.getString("user_id","");
        store_id=intent.getStringExtra("store_id");
            storeImage=intent.getStringExtra("storeImage");
            rating=intent.getStringExtra("rating");
            // Float.parseFloat throws if the "rating" extra is missing (null) or not numeric, e.g.
            // "4.5" gives 4.5 stars.
            ratingBar.setRating(Float.parseFloat(rating));
            // Picasso shows the placeholder until the image at storeImage loads into img.
            Picasso.get().load(storeImage).placeholder(R.drawable.store_placeholder).into(img);
            resturantNameTextView.setText(store_title);
    }

    @Override
    public void onClick(View view) {
        // Both the okay button on the no-data panel and the back area simply close the screen.
        switch (view.getId()) {
            case R.id.okayButton:
                onBackPressed();
                break;
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
        }
    }
}

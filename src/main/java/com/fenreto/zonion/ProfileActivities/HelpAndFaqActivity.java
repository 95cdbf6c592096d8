/*
 * Loads FAQ entries and category headers from one GET request and shows them as tabs in a
 * ViewPager, with pull-to-refresh, a no-data card and a no-connection card. onCreate binds views,
 * then setViews creates the item list and progress HUD, then listeners registers handlers, and
 * only then getFAQService runs, because the request and the refresh handler use objects those
 * steps create. A successful reply appends HelpPojo entries to items, publishes that list on the
 * application object, builds a header list led by an All entry, and the tab adapter is rebuilt
 * from it; a refresh first clears items and headers.
 */
package com.fenreto.zonion.ProfileActivities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.baoyz.widget.PullRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenreto.zonion.Adapters.FaqTabAdapter;
import com.fenreto.zonion.ModalClasses.HeaderPojo;
import com.fenreto.zonion.ModalClasses.HelpPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HelpAndFaqActivity extends AppCompatActivity implements View.OnClickListener, TabLayout.BaseOnTabSelectedListener {

    @BindView(R.id.topQuestionsTextView)
    TextView topQuestionsTextView;
    @BindView(R.id.backButton)
    RelativeLayout backButton;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.supportTextView)
    TextView supportTextView;
    @BindView(R.id.headingLayout)
    RelativeLayout headingLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tabRelativeLayout)
    RelativeLayout tabRelativeLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.pull_to_refresh)
    PullRefreshLayout pullToRefresh;
    @BindView(R.id.noRecordImageView)
    ImageView noRecordImageView;
    @BindView(R.id.noRecordTextView)
    TextView noRecordTextView;
    @BindView(R.id.notifiedTextView)
    TextView notifiedTextView;
    @BindView(R.id.okayButton)
    TextView okayButton;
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

    /**
     * Blocking spinner created in setViews; shown for each request and dismissed on both reply
     * paths.
     */
    KProgressHUD progressDialog;
    /**
     * The application object, cast; it receives the parsed FAQ list.
     */
    GlobalAccessActivity globalAccessActivity;
    List<HelpPojo> items;
    /**
     * Tab headers: an All entry first, then one per server header; it is the data source for
     * faqTabAdapter.
     */
    ArrayList<HeaderPojo> headerPojoArrayList;
    ArrayList<String> titleList;
    FaqTabAdapter faqTabAdapter;
    /**
     * Holds the type of the last header parsed.
     */
    String type = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_help_and_faq);
        ButterKnife.bind(this);

        // The cast succeeds only if the application class is GlobalAccessActivity; otherwise it
        // throws ClassCastException.
        globalAccessActivity = (GlobalAccessActivity) getApplicationContext();

        headerPojoArrayList = new ArrayList<HeaderPojo>();
        titleList = new ArrayList<String>();

        setViews();
        listeners();

        getFAQService();

    }

    private void listeners() {
        okayButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        supportTextView.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(this);

        pullToRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both lists before reloading stops a refresh from appending a second
                // copy of every entry and header.
                items.clear();
                headerPojoArrayList.clear();
                getFAQService();
            }
        });
    }

    private void getFAQService() {
        // progressDialog must exist already, which setViews ensures by running first in onCreate.
        progressDialog.show();
        ServiceHandler.GetApiCalling(getApplicationContext(), Request.Method.GET, ApiConstant.GET_FAQ, new VolleyListener() {
            @Override
            public void onError(String errorMessage) {
                progressDialog.dismiss();
                pullToRefresh.setRefreshing(false);
                // On failure only the no-connection card is shown; the adapter is not rebuilt, so
                // the tabs stay as they were.
                noConnectionCardView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onResponse(String response) {
                Log.e("FaqUrl: ", ApiConstant.GET_FAQ);
                Log.e("FaqResponse: ", response);
                progressDialog.dismiss();
                pullToRefresh.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Success in any letter case of status_text hides both cards; any other status
                    // shows the no-data card.
                    if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                        noDataCardView.setVisibility(View.GONE);
                        noConnectionCardView.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dataObject = jsonArray.getJSONObject(i);
                            // Any missing key in an entry raises JSONException, which ends parsing
                            // there, so the headers below are skipped for that reply.
                            String id = dataObject.getString("id");
                            String question = dataObject.getString("question");
                            String answer = dataObject.getString("answer");
                            String likeCount = dataObject.getString("like_count");
                            String helpType = dataObject.getString("type");
                            String dislikeCount = dataObject.getString("dislike_count");
                            HelpPojo helpPojo = new HelpPojo(id, question, answer, likeCount, dislikeCount, headerPojoArrayList, helpType, true);
                            items.add(helpPojo);
                            // Called once per entry with the same list, so the application object
                            // ends up holding all parsed entries.
                            globalAccessActivity.setHelpPojoArrayList(items);
                        }
                        // On success an All tab with type all is put first, so a reply with 3
                        // headers yields 4 tabs.
                        HeaderPojo headerPojo = new HeaderPojo();
                        headerPojo.setTitle("All");
                        headerPojo.setType("all");
                        headerPojoArrayList.add(headerPojo);

                        JSONArray headerArray = jsonObject.getJSONArray("header");
                        for (int j = 0; j < headerArray.length(); j++) {
                            JSONObject headerObject = headerArray.getJSONObject(j);
                            String title = headerObject.getString("title");
                            titleList.add(title);
                            type = headerObject.getString("type");

                            HeaderPojo headerPojos = new HeaderPojo();
                            headerPojos.setType(type);
                            headerPojos.setTitle(title);
                            headerPojoArrayList.add(headerPojos);
                        }
                    } else {
                        noDataCardView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after the try block on every reply, including a failed status or a parse
                // error, so the pager is rebuilt from whatever headerPojoArrayList holds, possibly
                // nothing.
                faqTabAdapter = new FaqTabAdapter(getSupportFragmentManager(), headerPojoArrayList);
                viewpager.setAdapter(faqTabAdapter);
                tabLayout.setupWithViewPager(viewpager);
                tabLayout.addOnTabSelectedListener(HelpAndFaqActivity.this);
            }
        });
    }

    private void setViews() {
        // items must be created here before listeners, since the refresh handler clears it.
        items = new ArrayList<>();
        titleList = new ArrayList<>();
        // Passing null removes the tab ripple effect.
        tabLayout.setTabRippleColor(null);
        // Not cancellable, so the user can't dismiss it while a request is pending; it half-dims
        // the screen behind it.
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Keeps the current typeface family and only adds bold style.
        okayButton.setTypeface(okayButton.getTypeface(), Typeface.BOLD);
        noRecordTextView.setTypeface(noRecordTextView.getTypeface(), Typeface.BOLD);
        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
        topQuestionsTextView.setTypeface(topQuestionsTextView.getTypeface(), Typeface.BOLD);

    }

    /**
     * Tab selection needs no handling here; setupWithViewPager already links tab taps to pager
     * pages.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        // Back and okay both close the screen; the support text opens UserSupportActivity.
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.okayButton:
                finish();
                break;
            case R.id.supportTextView:
                startActivity(new Intent(HelpAndFaqActivity.this, UserSupportActivity.class));
                break;
        }
    }
}

/*
 * Shows a screen of social links whose targets come from the server. onCreate binds views,
 * prepares the spinner and title font, hooks up the back arrow, then fetches the link list once.
 * For each entry whose key_title matches facebook, twitter or google, ignoring case, the matching
 * row gets its label and a click listener that opens key_value with ACTION_VIEW. A row with no
 * matching entry gets no click listener from this code.
 */
package com.fenreto.zonion.ProfileActivities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The class-level onClick handles only the back arrow; the three social rows get their own
 * listeners inside the response callback.
 */
public class SocialMediaActivity extends AppCompatActivity implements View.OnClickListener {

    KProgressHUD progressDialog;

    @BindView(R.id.arrowImg)
    RelativeLayout arrowImg;

    @BindView(R.id.socialTitleTextview)
    TextView socialTitleTextview;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @BindView(R.id.facebookRelative)
    RelativeLayout facebookRelative;

    @BindView(R.id.twitterRelative)
    RelativeLayout twitterRelative;

    @BindView(R.id.googleRelative)
    RelativeLayout googleRelative;

    @BindView(R.id.linear)
    LinearLayout linear;

    @BindView(R.id.facebookImage)
    ImageView facebookImage;

    @BindView(R.id.facebookTextView)
    TextView facebookTextView;

    @BindView(R.id.twitterImage)
    ImageView twitterImage;

    @BindView(R.id.twitterTextView)
    TextView twitterTextView;

    @BindView(R.id.googleImage)
    ImageView googleImage;

    @BindView(R.id.googleTextView)
    TextView googleTextView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the fontPath attribute to inflated
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default font is set before setContentView so the inflated layout uses it.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        setContentView(R.layout.activity_social_media);
        // Binding comes first because initView reads socialTitleTextview, and initView must
        // precede the request because it creates the progressDialog that the request shows.
        ButterKnife.bind(this);
        initView();
        listeners();
        getSocialMediaService();
    }

    private void getSocialMediaService() {
        // The spinner cannot be cancelled, so it stays until one of the two callbacks dismisses
        // it.
        progressDialog.show();
        ServiceHandler.GetApiCalling(SocialMediaActivity.this, Request.Method.GET, ApiConstant.GET_SOCIAL_MEDIA,
                new VolleyListener() {
                    @Override
                    public void onError(String error) {
                        // On failure only the spinner is removed; the social rows keep no click
                        // listeners.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) throws JSONException {
                        Log.e("socialMediaUrl", ApiConstant.GET_SOCIAL_MEDIA);
                        // Dismissing before parsing means the spinner goes away even if the
                        // parsing below throws.
                        progressDialog.dismiss();
                        JSONObject obj = new JSONObject(response);

                        String status = obj.getString("status_text");
                        if (status.equalsIgnoreCase("Success")) {
                            // Here data is the array itself, with no nested data object.
                            JSONArray jsonArray = obj.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String key_title = jsonObject.getString("key_title");
                                // Declared final so each anonymous listener below can capture the
                                // link from its own loop pass.
                                final String key_value = jsonObject.getString("key_value");

                                // Titles are matched ignoring case, and a later entry with the
                                // same title sets a new listener in place of the earlier one. For
                                // example, two facebook entries leave the row opening the second
                                // entry's link.
                                if (key_title.equalsIgnoreCase("facebook")) {
                                    facebookTextView.setText("Facebook");
                                    facebookRelative.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The stored key_value is parsed as is, and the system
                                            // picks which app opens it.
                                            Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(key_value));
                                            startActivity(facebookIntent);
                                        }
                                    });
                                } else if (key_title.equalsIgnoreCase("twitter")) {
                                    twitterTextView.setText("Twitter");
                                    twitterRelative.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(key_value));
                                            startActivity(twitterIntent);
                                        }
                                    });

                                } else if (key_title.equalsIgnoreCase("google")) {
                                    googleTextView.setText("Google");
                                    googleRelative.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent google = new Intent(Intent.ACTION_VIEW, Uri.parse(key_value));
                                            startActivity(google);
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    private void listeners() {
        arrowImg.setOnClickListener(this);
    }

    private void initView() {
        progressDialog = KProgressHUD.create(SocialMediaActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        Typeface semibold = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        socialTitleTextview.setTypeface(semibold);

    }

    @Override
    public void onClick(View v) {
        // Ids other than arrowImg fall through the switch and do nothing.
        switch (v.getId()) {

            case R.id.arrowImg:
                onBackPressed();
                break;
        }

    }
}

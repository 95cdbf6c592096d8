/*
 * Shows terms and conditions text fetched from the server. onCreate sets the Calligraphy default
 * font, inflates the layout, binds the views, styles the title and wires the back button, then
 * starts a GET request. The response callback scans the returned data array for the entry keyed
 * terms_and_conditions and renders its HTML value into the text view. If the request fails or no
 * entry matches, the text view keeps whatever the layout defines.
 */
package com.fenreto.zonion.ProfileActivities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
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

public class TermsAndConditionsActivity extends AppCompatActivity {
    /**
     * HTML string from the last matching terms entry; null until a response containing that key
     * arrives.
     */
    String termsValue;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.termsAndConditionTextView)
    TextView termsAndConditionTextView;
    KProgressHUD progressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default font before the layout is inflated below, so the regular
        // font and the fontPath attribute reach this screen's views.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_terms_and_conditions);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and setViews and listeners then use the bound fields.
        ButterKnife.bind(this);
        setViews();
        listeners();
        getAppInitDataService();
    }

    private void listeners() {
        backRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    private void getAppInitDataService() {

        ServiceHandler.GetApiCalling(TermsAndConditionsActivity.this, Request.Method.GET, ApiConstant.GET_TERMS_AND_CONDITIONS, new VolleyListener() {
            @Override
            public void onResponse(String response) throws JSONException {

                // The expected shape is an object with a data array of key/value entries, such as
                // {"data":[{"key":"terms_and_conditions","value":"<p>...</p>"}]}. A missing data
                // field makes getJSONArray throw the declared JSONException.
                JSONObject object = new JSONObject(response);

                JSONArray jsonArray = object.getJSONArray("data");

                // Every entry is checked and keys are compared case-sensitively. If several
                // entries carry the key, the text of the last one stays on screen.
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getString("key").equals("terms_and_conditions")){
                        termsValue = jsonObject.getString("value");
                        // Html.fromHtml turns the markup into styled text, so tags appear as
                        // formatting rather than literal characters.
                        termsAndConditionTextView.setText(Html.fromHtml(termsValue));
                    }
                }


            }

            @Override
            public void onError(String response) {

            }
        });

    }
    private void setViews() {
        // Spinner overlay the user cannot dismiss, with the screen behind it dimmed to half.
        progressDialog = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        // Only the title gets the semibold asset font. The body text keeps the Calligraphy
        // default.
        Typeface faceNormal = Typeface.createFromAsset(getAssets(),ApiConstant.FONT_SEMIBOLD);
        titleTextView.setTypeface(faceNormal);

    }
}

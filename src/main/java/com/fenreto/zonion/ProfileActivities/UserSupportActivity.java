/*
 * Support screen that lets the user dial or email an administrator whose contact details come from
 * the server. onCreate inflates and binds the layout, and setViews builds the progress overlay and
 * registers the click listeners. getSettingsService then shows the overlay and requests the
 * support settings. The response copies the admin_phone and admin_email values from a key/value
 * array into fields, and onClick reads those fields when the call or email row is tapped, so what
 * it uses depends on whether the response has arrived yet.
 */
package com.fenreto.zonion.ProfileActivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * Acts as the single click listener for the back, call and email rows and dispatches by view id.
 */
public class UserSupportActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.callNowTextView)
    TextView callNowTextView;
    @BindView(R.id.callLinearlayout)
    LinearLayout callLinearlayout;
    @BindView(R.id.sendEmailTextView)
    TextView sendEmailTextView;
    @BindView(R.id.emailLinearLayout)
    LinearLayout emailLinearLayout;
    @BindView(R.id.checkFAQTextView)
    TextView checkFAQTextView;
    SharedPreferences sharedPreferences;
    KProgressHUD progressDialog;
    /**
     * The contact fields start as empty strings, so onClick never builds a URI or recipient list
     * from null before the response arrives.
     */
    String admin_email = "", admin_phone = "", keyValue;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_support);
        // Sets the process-wide default font that Calligraphy applies to views inflated through
        // the wrapped context.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build());
        // Must run before setViews, which uses the bound fields.
        ButterKnife.bind(this);
        setViews();
        getSettingsService();
    }

    private void getSettingsService() {
        // progressDialog is created in setViews, so that method must run before this call. The
        // overlay cannot be cancelled by the user and is dismissed in both callbacks.
        progressDialog.show();

        ServiceHandler.GetApiCalling(UserSupportActivity.this, Request.Method.GET, ApiConstant.GET_SUPPORTS, new VolleyListener() {
            @Override
            public void onError(String response) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) throws JSONException {
                // Dismissed before parsing, so a malformed response that throws still leaves the
                // screen usable.
                progressDialog.dismiss();
                JSONObject object = new JSONObject(response);
                JSONArray jsonArray = object.getJSONArray("data");
                // Keys are matched case-insensitively. For example, an entry
                // {"key":"ADMIN_PHONE","value":"12345"} sets admin_phone to 12345. A repeated key
                // overwrites the earlier value, and entries with other keys change nothing but
                // keyValue.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String key = jsonObject.getString("key");
                    // keyValue ends up holding the value of the last entry in the array, whatever
                    // its key.
                    keyValue = jsonObject.getString("value");
                    if (key.equalsIgnoreCase("admin_phone")) {
                        admin_phone = jsonObject.getString("value");
                        Log.e("support_phone", admin_phone);
                    } else if (key.equalsIgnoreCase("admin_email")) {
                        admin_email = jsonObject.getString("value");
                        Log.e("support_email", admin_email);
                    }
                }
            }
        });
    }

    private void setViews() {
        progressDialog = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        Typeface faceNormal = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        // Bold is applied on top of each label's current typeface, so its family is kept.
        sendEmailTextView.setTypeface(sendEmailTextView.getTypeface(), Typeface.BOLD);
        callNowTextView.setTypeface(callNowTextView.getTypeface(), Typeface.BOLD);
        titleTextView.setTypeface(faceNormal);
        backRelativeLayout.setOnClickListener(this);
        emailLinearLayout.setOnClickListener(this);
        callLinearlayout.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // Only these three rows are registered in setViews. Any other id falls through without
        // action.
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
            case R.id.callLinearlayout:
                // ACTION_DIAL opens the dialer with the number prefilled and needs no call
                // permission. With admin_phone still empty, the URI is just "tel:".
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + admin_phone));
                startActivity(callIntent);
                break;
            case R.id.emailLinearLayout:
                Intent intent = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL takes an array of recipients, here the single admin address.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{admin_email});
                intent.putExtra(Intent.EXTRA_SUBJECT, "App");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                // The message/rfc822 type limits the chooser to apps that handle email messages.
                intent.setType("message/rfc822");
                // The chooser lists every matching app on each tap instead of using a saved
                // default.
                startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                break;


        }
    }
}

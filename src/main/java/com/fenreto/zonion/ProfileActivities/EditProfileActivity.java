/*
 * Loads the user's profile form, builds one editable row per field, and on Done checks required
 * fields, sends the values and copies them into the preferences. onCreate binds the views, reads
 * user_id and starts the GET. A successful answer fills fieldsJSONArray and calls setFormViews,
 * which rebuilds the rows and valueEditTextList together. Done runs checkValidation, which writes
 * the trimmed text back into fieldsJSONArray, and then updateProfileService builds the PUT body
 * from that same array. Because the rows, the validation, the request body and the preference
 * writes all walk that array by index in server order, it is the one shared state. A failed
 * request only hides the spinner.
 */
package com.fenreto.zonion.ProfileActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Profile form. The fields come from the server and get one row each (label and value) in
 * viewCollectionLinearLayout. Done saves the edited values, stores them in the preferences, where
 * the profile tab reads them on resume, and closes the screen.
 *
 * GET profile/form?user_id=42 answers
 * {"status_text":"Success","message":"","data":[{"identifier":"first_name","title":"First Name","value":"Ann","required_or_not":"1"},...]}
 * with the identifiers first_name, last_name, email and phone, which are also the preference keys.
 * PUT profile/form sends {"user_id":"42","first_name":"Ann","last_name":"Lee","email":"ann@example.com","phone":"9999999999"}
 * and reads status_text and message.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.doneTextView)
    TextView doneTextView;
    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;
    @BindView(R.id.viewCollectionLinearLayout)
    LinearLayout viewCollectionLinearLayout;

    /**
     * Shown and dismissed around both requests; setCancellable(false) keeps the user from closing
     * it while a call is in flight.
     */
    KProgressHUD progressDialog;
    SharedPreferences sharedPreferences;
    /**
     * Read once in setViews. If the preference is missing it is "", so the GET is sent with an
     * empty user_id query value.
     */
    String user_id;
    /**
     * The form as the server sent it. Row i of the layout and valueEditTextList index i belong to
     * entry i.
     */
    JSONArray fieldsJSONArray = new JSONArray();
    /**
     * Rebuilt only in setFormViews. Until the form arrives it is empty, and so is fieldsJSONArray,
     * so Done then validates nothing but still sends a PUT carrying only user_id.
     */
    ArrayList<EditText> valueEditTextList = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // The Calligraphy wrapper must be in place before the views inflate, or the default font
        // from onCreate is not applied to them.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default font before setContentView, so the layout inflated next picks it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath).build());
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        // setViews has to run first, because the GET below reads user_id and the dialog that it
        // creates.
        setViews();
        listeners();
        getProfileFormService();
    }

    private void listeners() {
        backRelativeLayout.setOnClickListener(this);
        doneTextView.setOnClickListener(this);
    }

    private void setViews() {
        // Spinning, dimmed dialog that cannot be cancelled.
        progressDialog = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("user_id", "");

        Typeface typeface = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        titleTextView.setTypeface(typeface);
        doneTextView.setTypeface(typeface);
    }

    private void getProfileFormService() {
        progressDialog.show();
        // Uses the token variant, so the saved access token goes in the Authorization header.
        ServiceHandler.GetApiCalling(this, Request.Method.GET, ApiConstant.GET_USER_PROFILE + "?user_id=" + user_id, new VolleyListener() {
            @Override
            public void onError(String error) {
                // An error only hides the spinner. The form stays empty and nothing tells the
                // user.
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) throws JSONException {
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                // Any other status_text, compared ignoring case, counts as failure and its message
                // is shown.
                if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                    fieldsJSONArray = jsonObject.getJSONArray("data");
                    setFormViews();
                } else {
                    Toast.makeText(EditProfileActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * One row per field, in the order the server lists them.
     */
    private void setFormViews() throws JSONException {
        // Clearing both the rows and the list keeps row i, valueEditTextList entry i and array
        // entry i aligned if the form loads again.
        viewCollectionLinearLayout.removeAllViews();
        valueEditTextList.clear();
        for (int i = 0; i < fieldsJSONArray.length(); i++) {
            JSONObject fieldObject = fieldsJSONArray.getJSONObject(i);
            // Inflates with attachToRoot false so the row takes its layout params from the parent;
            // it is added explicitly after being filled.
            View rowView = LayoutInflater.from(this).inflate(R.layout.edit_profile_item_layout, viewCollectionLinearLayout, false);
            TextView fieldTitleTextView = rowView.findViewById(R.id.fieldTitleTextView);
            EditText fieldValueEditText = rowView.findViewById(R.id.fieldValueEditText);
            fieldTitleTextView.setText(fieldObject.getString("title"));
            fieldValueEditText.setText(fieldObject.getString("value"));
            // Added in the same order as the array, so checkValidation can pair them by index.
            valueEditTextList.add(fieldValueEditText);
            viewCollectionLinearLayout.addView(rowView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
            case R.id.doneTextView:
                try {
                    // A JSON error while validating or building the body is only logged, and
                    // nothing is sent.
                    checkValidation();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Copies every row into its field and stops at the first required field left blank. The
     * profile tab shows the first letter of first_name, so the server marks it required.
     */
    private void checkValidation() throws JSONException {
        for (int i = 0; i < fieldsJSONArray.length(); i++) {
            JSONObject fieldObject = fieldsJSONArray.getJSONObject(i);
            // Trimmed, so text that is only spaces counts as blank for a required field.
            String value = valueEditTextList.get(i).getText().toString().trim();
            // Only the exact text "1", in any case, marks a field as required. For example, a
            // first_name marked "1" and left as "  " shows "First Name" followed by the required
            // text, and the method returns.
            if (fieldObject.getString("required_or_not").equalsIgnoreCase("1") && value.isEmpty()) {
                Toast.makeText(this, fieldObject.getString("title") + " " + getResources().getString(R.string.value_is_require), Toast.LENGTH_SHORT).show();
                return;
            }
            // Written back as it goes. If a later required field is blank, the earlier entries
            // have already changed, but nothing is sent until every field passes.
            fieldObject.put("value", value);
        }
        // Reached only when no field failed.
        updateProfileService();
    }

    private void updateProfileService() throws JSONException {
        JSONObject profileJsonObject = new JSONObject();
        profileJsonObject.put("user_id", user_id);
        for (int i = 0; i < fieldsJSONArray.length(); i++) {
            JSONObject fieldObject = fieldsJSONArray.getJSONObject(i);
            // Each identifier becomes a top-level key beside user_id; if two fields share an
            // identifier, the later value wins.
            profileJsonObject.put(fieldObject.getString("identifier"), fieldObject.getString("value"));
        }

        progressDialog.show();
        ServiceHandler.SendJsonApiCalling(this, Request.Method.PUT, ApiConstant.UPDATE_USER_PROFILE, profileJsonObject.toString(), new VolleyListener() {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) throws JSONException {
                progressDialog.dismiss();
                JSONObject jsonObject = new JSONObject(response);
                // The server's message is shown for both success and failure.
                Toast.makeText(EditProfileActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                    // The field identifiers are the preference keys (first_name, last_name, email,
                    // phone).
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    for (int i = 0; i < fieldsJSONArray.length(); i++) {
                        JSONObject fieldObject = fieldsJSONArray.getJSONObject(i);
                        // Reads the values checkValidation stored, which are the ones that were
                        // sent.
                        editor.putString(fieldObject.getString("identifier"), fieldObject.getString("value"));
                    }
                    // apply() writes in the background, and the in-memory values change at once,
                    // so the screen that resumes after finish() already sees them.
                    editor.apply();
                    // Closes only on success; on failure the user stays on the form with their
                    // edits.
                    finish();
                }
            }
        });
    }
}

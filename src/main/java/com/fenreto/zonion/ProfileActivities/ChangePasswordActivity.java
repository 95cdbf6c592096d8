/*
 * Lets a signed-in user replace their password. onCreate sets Calligraphy's default font, inflates
 * the layout and binds views with ButterKnife, then setViews and listeners prepare state and click
 * handling. The user id that setViews reads from shared preferences is later appended to the
 * change-password URL, so setViews has to run before any update. A tap on the update button goes
 * through checkValidation, which calls updatePasswordService only when every check passes. That
 * method sends the old and new passwords as JSON in a PUT and shows the server's message; the back
 * and forgot-password controls leave the screen instead.
 */
package com.fenreto.zonion.ProfileActivities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.fenreto.zonion.PasswordRelatedActivities.ForgotPasswordActivity;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.ViewsHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * One click listener serves the back layout, the forgot-password text and the update button;
 * onClick routes each click by view id.
 */
public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.currentPasswordEditText)
    EditText currentPasswordEditText;
    @BindView(R.id.newPasswordEditText)
    EditText newPasswordEditText;
    @BindView(R.id.confirmNewPasswordEditText)
    EditText confirmNewPasswordEditText;
    @BindView(R.id.dataLayout)
    LinearLayout dataLayout;
    @BindView(R.id.updatePasswordButton)
    Button updatePasswordButton;
    @BindView(R.id.forgotPasswordTextView)
    TextView forgotPasswordTextView;

    /**
     * Built in setViews as a non-cancellable spinner, shown just before the request and dismissed
     * first thing in both callbacks, so a response or an error each release it.
     */
    KProgressHUD progressDialog;

    SharedPreferences sharedPreferences;
    /**
     * Empty string when no id is stored, in which case the request URL is CHANGE_PASSWORD with
     * nothing appended.
     */
    String user_id;
    /**
     * Rebuilt on every update call, so it only ever holds the body of the latest request.
     */
    JSONObject passwordJsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calligraphy's default font is configured before setContentView so the views inflated
        // next pick it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath).build());
        setContentView(R.layout.activity_change_password);

        // Must follow setContentView because binding searches the inflated layout; setViews and
        // listeners then dereference the bound fields, so they must come after it.
        ButterKnife.bind(this);
        setViews();
        listeners();
    }

    private void listeners() {
        backRelativeLayout.setOnClickListener(this);
        forgotPasswordTextView.setOnClickListener(this);
        updatePasswordButton.setOnClickListener(this);
    }

    private void setViews() {
        // Dim amount 0.5 darkens the background halfway; setCancellable(false) keeps the back key
        // from hiding the spinner while a request is running.
        progressDialog = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, MODE_PRIVATE);
        // Missing preference yields "", not null, so the URL concatenation below never prints
        // "null".
        user_id = sharedPreferences.getString("user_id", ""); //  User id from SharedPreferences

        Typeface typeface = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        titleTextView.setTypeface(typeface);

        // setStateListAnimator exists only from API 21 (Lollipop); passing null removes the
        // button's pressed elevation animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            updatePasswordButton.setStateListAnimator(null);
        }
        updatePasswordButton.setTypeface(typeface);
        forgotPasswordTextView.setTypeface(typeface);

        // When the current-password field loses focus with fewer than 6 characters, a toast warns
        // but nothing is cleared or blocked; for example "abc" shows the length message on focus
        // loss.
        currentPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if(currentPasswordEditText.getText().toString().length() < 6){
                        Toast.makeText(ChangePasswordActivity.this, getResources().getString(R.string.password_length_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
            case R.id.forgotPasswordTextView:
                Intent intent = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
                intent.putExtra("changePass", "changePass");
                startActivity(intent);
                break;
            case R.id.updatePasswordButton:
                checkValidation();
                break;
        }
    }

    /**
     * Each gate must pass before the next runs: all three ViewsHandler.hasText calls return true,
     * then every field has at least 6 characters, then new equals confirm. && stops at the first
     * hasText call that returns false. A 5-character entry such as "abcde" fails the length gate.
     */
    private void checkValidation() {
        if (ViewsHandler.hasText(currentPasswordEditText, getResources().getString(R.string.enter_current_password)) && ViewsHandler.hasText(newPasswordEditText, getResources().getString(R.string.enter_new_password)) && ViewsHandler.hasText(confirmNewPasswordEditText, getResources().getString(R.string.enter_confirm_new_password))) {
            if (currentPasswordEditText.getText().toString().length() >= 6 && newPasswordEditText.getText().toString().length() >= 6 && confirmNewPasswordEditText.getText().toString().length() >= 6) {
                if (!newPasswordEditText.getText().toString().equals(confirmNewPasswordEditText.getText().toString())) {
                    // On a mismatch only the new and confirm fields are cleared; the current
                    // password stays so the user retypes just the pair.
                    newPasswordEditText.getText().clear();
                    confirmNewPasswordEditText.getText().clear();
                    Toast.makeText(this, getResources().getString(R.string.password_not_matched), Toast.LENGTH_SHORT).show();
                } else {
                    // updatePasswordService reads the fields into the JSON body synchronously, so
                    // the clears below run only after the values are captured; clearing first
                    // would send empty passwords.
                    updatePasswordService();
                    currentPasswordEditText.getText().clear();
                    newPasswordEditText.getText().clear();
                    confirmNewPasswordEditText.getText().clear();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.password_length_text), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updatePasswordService() {
        passwordJsonObject = new JSONObject();
        try {
            passwordJsonObject.put("new_password", newPasswordEditText.getText().toString());
            passwordJsonObject.put("old_password", currentPasswordEditText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressDialog.show();
        String requestBody = passwordJsonObject.toString();
        // PUT to CHANGE_PASSWORD with the user id appended directly, with no separator; user id
        // "7" gives CHANGE_PASSWORD followed by "7".
        ServiceHandler.SendJsonApiCalling(this, Request.Method.PUT, ApiConstant.CHANGE_PASSWORD + user_id, requestBody, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // status_text "Success" in any letter case shows the server message and closes
                    // the screen; any other status shows the message and stays. A missing key
                    // throws JSONException, which is only printed, so no toast appears.
                    if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                        Toast.makeText(ChangePasswordActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else {
                        Toast.makeText(ChangePasswordActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // On error only the spinner goes away: no message is shown and the fields, already
                // cleared, stay empty.
                progressDialog.dismiss();
            }
        });
    }
}

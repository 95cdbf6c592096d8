/*
 * Runs a three-step password reset. Submitting a valid email POSTs it to the server, and on
 * success a bottom sheet opens with an OTP box and a 60-second countdown. Verifying POSTs the
 * email and OTP; on success a dialog asks for a new password, which is PUT together with the email
 * and OTP before the activity finishes. The email and otp fields carry values from one step to the
 * next. The single onClick dispatcher also serves buttons that exist only after the sheet or
 * dialog has been built.
 */
package com.fenreto.zonion.PasswordRelatedActivities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.NonDraggableBottomSheet;
import com.fenreto.zonion.UtilityClasses.ViewsHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Implements OnClickListener so one onClick handles the header back area, the submit button, and
 * the verify and done buttons, which register this activity as their listener when their sheet or
 * dialog is created.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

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
    @BindView(R.id.resetTextView)
    TextView resetTextView;
    @BindView(R.id.linkTextView)
    TextView linkTextView;
    @BindView(R.id.emailEditText)
    EditText emailEditText;
    @BindView(R.id.textInputEmail)
    TextInputLayout textInputEmail;
    @BindView(R.id.dataLayout)
    RelativeLayout dataLayout;
    @BindView(R.id.submitButton)
    Button submitButton;
    RelativeLayout bottomSheetBackRelative;
    SharedPreferences sharedPreferences;
    KProgressHUD progressDialog;
    Dialog newPasswordDialog;
    JSONObject emailJSONObject;
    JSONObject updateNewPasswordJSONObject;
    /**
     * Captured from the email field when submit is accepted, then sent in the verify-OTP and
     * new-password bodies.
     */
    String email;
    /**
     * Overwritten from the OTP field before verification and sent again with the new password, so
     * it must hold the verified code by the time done is pressed.
     */
    String otp;
    /**
     * The stored account email, or an empty string when none is saved.
     */
    String user_email;
    /**
     * Bottom-sheet and dialog views below stay null until bottomSheetOTP or newPasswordDialogBox
     * builds them.
     */
    Dialog otpDialog;
    NonDraggableBottomSheet BottomSheetOtp;
    EditText otpEditText;
    Button verifyButton;
    JSONObject verifyOtpJsonObject;
    /**
     * Two-digit hours, minutes and seconds; for example 45000 ms renders as 00:00:45.
     */
    final String FORMAT = "%02d:%02d:%02d";
    EditText newPassworEditText;
    Button doneButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets Calligraphy's default font path and attribute before the layout is inflated below.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        setContentView(R.layout.activity_forgot_password);
        // Must follow setContentView so the bound views exist, and must precede setViews, which
        // uses the bound fields.
        ButterKnife.bind(this);
        setViews();

    }

    private void setViews() {
        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        // The empty-string default lets the isEmpty check below run without a null check.
        user_email = sharedPreferences.getString("email", "");
        Typeface typeface = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        // Not cancellable, so the spinner stays until a request callback dismisses it.
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        resetTextView.setTypeface(typeface);
        submitButton.setTypeface(typeface);
        titleTextView.setTypeface(typeface);

        // StateListAnimator exists only from API 21; clearing it removes the button's press
        // elevation animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            submitButton.setStateListAnimator(null);
        }
        // Only when launched with the changePass extra is the field pre-filled with the stored
        // email and locked; without that extra it keeps its layout defaults.
        if (getIntent().hasExtra("changePass")) {

            if (!user_email.isEmpty()) {
                emailEditText.setText(user_email);
                emailEditText.setFocusable(false);
            } else {
                emailEditText.setFocusable(true);
            }
        }
        backRelativeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
            case R.id.submitButton:
                // Email validation runs before the network check, so an invalid address never
                // triggers a request or a connectivity toast.
                if (ViewsHandler.isEmailValid(emailEditText, getResources().getString(R.string.enter_valid_email))) {
                    if (!ViewsHandler.isNetworkAvailable(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
                    } else {
                        email = emailEditText.getText().toString();
                        verifyEmailService();
                    }
                }
                break;
            case R.id.verifyButton:
                if (!ViewsHandler.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
                } else {
                    otp = otpEditText.getText().toString();
                    if (!TextUtils.isEmpty(otpEditText.getText().toString())) {

                        if (otpEditText.getText().toString().equalsIgnoreCase(otp)) {
                            // The sheet is dismissed before the request starts, so a failed
                            // verification shows only a toast.
                            BottomSheetOtp.dismiss();
                            verifyOtpService();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.otp_not_matched), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        otpEditText.setError(getResources().getString(R.string.enter_otp));
                        otpEditText.requestFocus();
                        // Leaves onClick early after flagging the empty OTP field.
                        return;
                    }

                }
                break;
            case R.id.doneButton:
                // Empty input gets an inline error; input shorter than six characters gets a toast
                // instead, e.g. a five-character password is rejected.
                if (TextUtils.isEmpty(newPassworEditText.getText().toString())) {
                    newPassworEditText.setError(getResources().getString(R.string.enter_new_password));
                    newPassworEditText.requestFocus();
                    return;
                } else if (newPassworEditText.getText().toString().length() < 6) {
                    Toast.makeText(this, getResources().getString(R.string.password_length_text), Toast.LENGTH_SHORT).show();
                } else {
                    if (!ViewsHandler.isNetworkAvailable(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
                    } else {
                        // Reached only after the dialog from newPasswordDialogBox has set
                        // newPassworEditText.
                        updateNewPasswordService();
                    }
                }
                break;
        }
    }

    private void updateNewPasswordService() {
        updateNewPasswordJSONObject = new JSONObject();
        try {
            updateNewPasswordJSONObject.put("email", email);
            updateNewPasswordJSONObject.put("password", newPassworEditText.getText().toString());
            // Sends the OTP stored during verification, not a fresh read of the OTP field.
            updateNewPasswordJSONObject.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        final String requestBody = updateNewPasswordJSONObject.toString();

        // PUT without an auth token, since the user is not signed in during a reset.
        ServiceHandler.SendJsonApiCallingWithoutToken(this, Request.Method.PUT, ApiConstant.FORGET_PASSWORD_CHANGE_PASSWORD, requestBody, new VolleyListener() {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                JSONObject jsonObject = new JSONObject(response);
                // Status is matched case-insensitively; a missing status_text or message key
                // throws JSONException, which is only printed, leaving the dialog open.
                if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                    // The dialog exists here because this request is started only from its done
                    // button.
                    newPasswordDialog.dismiss();
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    // Closing the activity returns the user to the previous screen after a
                    // successful change.
                    ForgotPasswordActivity.this.finish();
                } else {
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        });

    }

    private void verifyOtpService() {
        verifyOtpJsonObject = new JSONObject();
        try {
            verifyOtpJsonObject.put("email", email);
            verifyOtpJsonObject.put("otp", otpEditText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Kept for updateNewPasswordService, which sends it with the new password.
        otp = otpEditText.getText().toString();
        progressDialog.show();

        // String.valueOf calls the object's toString, yielding the same JSON text as a request
        // body.
        ServiceHandler.SendJsonApiCallingWithoutToken(this, Request.Method.POST, ApiConstant.FORGET_PASSWORD_VERIFY_OTP, String.valueOf(verifyOtpJsonObject), new VolleyListener() {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                JSONObject jsonObject = new JSONObject(response);
                // On success the password dialog is created and shown; on failure the server's
                // message is shown as a toast.
                if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                    newPasswordBottomSheet();
                    newPasswordDialogBox();
                } else {
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        });
    }


    private void newPasswordBottomSheet() {
    }

    private void newPasswordDialogBox() {
        // Each call builds a new Dialog and rebinds newPassworEditText and doneButton to it.
        newPasswordDialog = new Dialog(this);
        newPasswordDialog.setContentView(R.layout.new_password_layout);
        // The dialog is closed by the success path in updateNewPasswordService rather than by
        // outside touches.
        newPasswordDialog.setCanceledOnTouchOutside(false);
        // The window animation style is set on the attributes before show so it applies to the
        // opening animation.
        newPasswordDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        newPassworEditText = newPasswordDialog.findViewById(R.id.newPassworEditText);
        doneButton = newPasswordDialog.findViewById(R.id.doneButton);
        doneButton.setOnClickListener(this);

        newPasswordDialog.show();

    }

    private void verifyEmailService() {
        emailJSONObject = new JSONObject();
        try {
            // Reads the field directly rather than the email field, so the resend path picks up
            // whatever the field holds at that moment.
            emailJSONObject.put("email", emailEditText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.show();
        final String requestBody = emailJSONObject.toString();
        Log.e("requestBody", String.valueOf(emailJSONObject));
        ServiceHandler.SendJsonApiCallingWithoutToken(this, Request.Method.POST, ApiConstant.FORGET_PASSWORD_EMAIL, requestBody, new VolleyListener() {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                        // Each successful email request opens a new OTP sheet with its own
                        // countdown.
                        bottomSheetOTP();
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bottomSheetOTP() {

        // Inflated with no parent, so its views can be looked up at once, before the sheet is
        // attached.
        View modalBottomSheet = View.inflate(this, R.layout.otp_dialog_layout, null);
        BottomSheetOtp = new NonDraggableBottomSheet(modalBottomSheet);
        // Shown through the support fragment manager with a fixed tag.
        BottomSheetOtp.show(getSupportFragmentManager(), "tag");
        otpEditText = modalBottomSheet.findViewById(R.id.otpEditText);
        verifyButton = modalBottomSheet.findViewById(R.id.verifyButton);
        bottomSheetBackRelative = modalBottomSheet.findViewById(R.id.bottomSheetBackRelative);
        // Verification clicks go to the shared onClick in the verifyButton case.
        verifyButton.setOnClickListener(this);
        TextView timeTextView = modalBottomSheet.findViewById(R.id.timeTextView);
        TextView regenerateOtpTextView = modalBottomSheet.findViewById(R.id.regenerateOtpTextView);
        // The sheet's own back control only dismisses the sheet; the email screen stays open.
        bottomSheetBackRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetOtp.dismiss();
            }
        });
        // Counts down 60000 ms with a tick each 1000 ms; a tick at 59000 ms shows " (00:00:59)",
        // computed as 0 hours, 0 minutes left after whole hours, and 59 seconds left after whole
        // minutes.
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Kept visible while the countdown runs and hidden once it finishes.
                regenerateOtpTextView.setVisibility(View.VISIBLE);

                //convert milliseconds to hh:mm:ss format
                timeTextView.setText(" (" + String.format(FORMAT,
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + ")");

            }

            // HtmlCompat reads the link's HTML on every API level; the two-argument Html.fromHtml
            // exists only from API 24.
            @Override
            public void onFinish() {

                regenerateOtpTextView.setVisibility(View.GONE);
                // The resend text is a string resource containing HTML, rendered with HtmlCompat
                // in compact mode.
                timeTextView.setText(HtmlCompat.fromHtml(getResources().getString(R.string.resend_otp), HtmlCompat.FROM_HTML_MODE_COMPACT));

                // After expiry, tapping the time text closes this sheet and repeats the email
                // request, which opens a fresh sheet on success.
                timeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BottomSheetOtp.dismiss();
                        verifyEmailService();
                    }
                });
            }


        };
        // Started as soon as the sheet is shown.
        countDownTimer.start();
    }
}

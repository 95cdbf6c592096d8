/*
 * Collects sign-up details and registers the user in two server calls that share mainJsonObject.
 * Tapping sign up runs checkValidations; once every check passes, updateJsonValues builds an OTP
 * request and checkSignUpCredentialsService posts it to OTP_CONFIRMATION. On Success, dialogBoxOTP
 * opens a bottom sheet with a 60-second countdown. Verify then calls updateJsonForSignup, which
 * rebuilds the JSON with the OTP and posts it to REGISTER through updateSignUpCredentialsService.
 * On success that call closes the sheet and opens LoginActivity with the email and phone the
 * server returned. Each update method must build mainJsonObject before its service method reads
 * it.
 */
package com.fenreto.zonion.LoginSignUpRelatedActivities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.fenreto.zonion.ProfileActivities.TermsAndConditionsActivity;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.NonDraggableBottomSheet;
import com.fenreto.zonion.UtilityClasses.ViewsHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    Intent intent;

    @BindView(R.id.backImageView)
    ImageView backImageView;

    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;

    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;

    @BindView(R.id.firstNameEditText)
    EditText firstNameEditText;

    @BindView(R.id.lastNameEditText)
    EditText lastNameEditText;

    @BindView(R.id.emailEditText)
    EditText emailEditText;

    @BindView(R.id.mobileEditText)
    EditText mobileEditText;

    @BindView(R.id.passwordEditText)
    EditText passwordEditText;

    @BindView(R.id.confirmPasswordEditText)
    EditText confirmPasswordEditText;

    @BindView(R.id.referalCodeEditText)
    EditText referalCodeEditText;

    @BindView(R.id.checkBox)
    CheckBox checkBox;

    @BindView(R.id.termsAndConditionTextView)
    TextView termsAndConditionTextView;

    @BindView(R.id.signupButton)
    Button signupButton;

    /**
     * Replaced on each dialogBoxOTP call; the register success path and the resend click dismiss
     * whichever sheet was opened last.
     */
    NonDraggableBottomSheet BottomSheetOtp;
    RelativeLayout bottomSheetBackRelative;

    private String email, phone;

    /**
     * Holds the body of the next request. updateJsonValues fills it for the OTP call and
     * updateJsonForSignup for registration, and each service method serializes whatever it holds
     * when called.
     */
    JSONObject mainJsonObject;
    /**
     * Built in setViews and not cancellable, so it stays up until a service callback dismisses it
     * on response or error.
     */
    KProgressHUD progressDialog;
    EditText otpEditText;
    /**
     * Two-digit hours, minutes and seconds for the countdown label.
     */
    final String FORMAT = "%02d:%02d:%02d";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        // Pans the window to keep the focused field above the keyboard instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setViews();
        listeners();


    }

    private void listeners() {
        signupButton.setOnClickListener(this);
        headerRelativeLayout.setOnClickListener(this);
        termsAndConditionTextView.setOnClickListener(this);
    }

    private void setViews() {

        // The spinner dims the screen by half and spins at double speed while a request is in
        // flight.
        progressDialog = KProgressHUD.create(SignUpActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        mobileEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Checks the number only when focus leaves a non-empty field; matches("") is
                    // true only for empty text, so an empty field gets no error here. For example,
                    // "98765" gets the error and "9876543210" does not.
                    if (!mobileEditText.getText().toString().matches("")) {
                        if (mobileEditText.getText().toString().length() < 10) {
                            mobileEditText.setError("Enter valid mobile number");
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headerRelativeLayout:
                // The header acts as the back control.
                onBackPressed();
                break;

            case R.id.signupButton:
                checkValidations();
                break;

            case R.id.termsAndConditionTextView:
                startActivity(new Intent(SignUpActivity.this, TermsAndConditionsActivity.class));

                break;
        }
    }

    private void checkValidations() {

        // Checks stop at the first failure, in this order: first name, email and mobile are
        // present; mobile has at least 10 characters; password is present; first name has at least
        // 3 characters; email is valid; password has at least 6 characters and matches the
        // confirmation; terms are accepted; network is up; first name holds only letters and
        // spaces. Last name, confirmation and referral code may be empty.
        if (ViewsHandler.hasText(firstNameEditText, getResources().getString(R.string.enter_first_name))) {
            if (ViewsHandler.hasText(emailEditText, getResources().getString(R.string.enter_email))) {
                if (ViewsHandler.hasText(mobileEditText, getResources().getString(R.string.enter_mobile))) {

                    // Counts characters rather than digits; any text of 10 or more characters
                    // passes this check.
                    if (mobileEditText.getText().toString().length() < 10) {
                        mobileEditText.setError("Enter valid mobile number");
                    } else {
                        if (ViewsHandler.hasText(passwordEditText, getResources().getString(R.string.enter_password))) {

                            if (firstNameEditText.getText().toString().length() < 3) {
                                firstNameEditText.setError(
                                        getResources().getString(R.string.first_name_atleast_3_chracters));
                                firstNameEditText.requestFocus();
                            } else if (ViewsHandler.isEmailValid(emailEditText,
                                    getResources().getString(R.string.enter_valid_email))) {
                                if (passwordEditText.getText().toString().length() < 6) {
                                    passwordEditText.setError(
                                            getResources().getString(R.string.password_length_text));
                                    passwordEditText.requestFocus();
                                } else {
                                    if (!passwordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
                                        Toast.makeText(SignUpActivity.this, getResources().getString(R.string.password_not_matched), Toast.LENGTH_SHORT).show();
                                    } else if (!checkBox.isChecked()) {
                                        Toast.makeText(SignUpActivity.this, getResources().getString(R.string.accept_terms_and_conditions), Toast.LENGTH_SHORT).show();
                                    }else if(mobileEditText.getText().toString().length()<10 ){
                                        mobileEditText.setError(
                                                getResources().getString(R.string.number_should_be_ten));
                                    }

                                    else {
                                        // Connectivity is checked only after every field passes,
                                        // so input errors are shown even when offline.
                                        if (!ViewsHandler.isNetworkAvailable(getApplicationContext())) {
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
                                        } else if (!Pattern.compile("^[a-zA-Z ]+$").matcher(firstNameEditText.getText().toString()).matches()) {
                                            Toast.makeText(SignUpActivity.this, getResources().getString(R.string.name_must_be_characters_only), Toast.LENGTH_SHORT).show();
                                        } else {
                                            updateJsonValues();
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void updateJsonValues() {
        // The OTP request carries first name, email, phone, password and invitation code, but no
        // last name or OTP. The catch only logs, and the request is sent either way.
        mainJsonObject = new JSONObject();
        try {
            mainJsonObject.put("first_name", firstNameEditText.getText().toString());
            mainJsonObject.put("email", emailEditText.getText().toString());
            mainJsonObject.put("phone", mobileEditText.getText().toString());
            mainJsonObject.put("password", passwordEditText.getText().toString());
            mainJsonObject.put("invitation_code", referalCodeEditText.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        checkSignUpCredentialsService();

    }

    private void checkSignUpCredentialsService() {
        progressDialog.show();
        // Serialized after the spinner is shown, from the object updateJsonValues just built.
        String requestBody = mainJsonObject.toString();
        ServiceHandler.SendJsonApiCallingWithoutToken(SignUpActivity.this, Request.Method.POST,
                ApiConstant.OTP_CONFIRMATION,
                requestBody, new VolleyListener() {
                    @Override
                    public void onError(String ErrorMessage) {
                        // On error the spinner is dismissed and nothing is shown to the user.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) throws JSONException {
                        progressDialog.dismiss();
                        try {
                            final JSONObject obj = new JSONObject(response);
                            // status_text is compared without regard to case; any value other than
                            // Success shows the server's message. A response missing status_text
                            // or message falls into the catch, which only logs.
                            if (obj.getString("status_text").equalsIgnoreCase("Success")) {
                                dialogBoxOTP();

                            } else {
                                Toast.makeText(SignUpActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (
                                JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                });
    }

    private void dialogBoxOTP() {
        // Each call inflates a new sheet and view, so resending builds a fresh sheet and timer.
        View view = View.inflate(this, R.layout.otp_dialog_layout, null);
        BottomSheetOtp = new NonDraggableBottomSheet(view);
        BottomSheetOtp.show(getSupportFragmentManager(), "tag");

        Button verifyButton = view.findViewById(R.id.verifyButton);
        final TextView timeTextView = view.findViewById(R.id.timeTextView);
        final TextView regenerateOtpTextView = view.findViewById(R.id.regenerateOtpTextView);
        bottomSheetBackRelative = view.findViewById(R.id.bottomSheetBackRelative);
        otpEditText = view.findViewById(R.id.otpEditText);

        bottomSheetBackRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomSheetOtp.dismiss();
            }
        });

        // Counts down 60 seconds in one-second ticks. For example, 59 000 ms left gives "
        // (00:00:59)": 0 hours, 0 minutes, and 59 seconds left after whole minutes are removed.
        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Keeps the regenerate text visible for as long as the countdown runs.
                regenerateOtpTextView.setVisibility(View.VISIBLE);

                timeTextView.setText(" (" + String.format(FORMAT,
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))) + ")");
            }

            public void onFinish() {
                regenerateOtpTextView.setVisibility(View.GONE);
                timeTextView.setText(getResources().getString(R.string.resend_otp));
                // Resend is clickable only after the countdown ends. It closes the sheet and
                // repeats the OTP request from the current form fields; a Success reply opens a
                // new sheet.
                timeTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      BottomSheetOtp.dismiss();
                      updateJsonValues();
                    }
                });

            }
        }.start();

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty code is caught here; any other text is sent as entered.
                if (otpEditText.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(SignUpActivity.this, getResources().getString(R.string.enter_otp), Toast.LENGTH_SHORT).show();

                } else {
                    // The server checks the code at sign-up; the sheet stays open until it accepts it.
                    updateJsonForSignup();

                }
            }
        });

    }

    private void updateJsonForSignup() {

        // Replaces the OTP request body. It adds last_name, the entered otp and user_type "1", so
        // the current field values are read again at verify time.
        mainJsonObject = new JSONObject();
        try {
            mainJsonObject.put("first_name", firstNameEditText.getText().toString());
            mainJsonObject.put("last_name", lastNameEditText.getText().toString());
            mainJsonObject.put("email", emailEditText.getText().toString());
            mainJsonObject.put("phone", mobileEditText.getText().toString());
            mainJsonObject.put("password", passwordEditText.getText().toString());
            mainJsonObject.put("otp", otpEditText.getText().toString());
            // The value is sent as the string "1", not a number.
            mainJsonObject.put("user_type", "1");
            mainJsonObject.put("invitation_code", referalCodeEditText.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        updateSignUpCredentialsService();

    }
    private void updateSignUpCredentialsService() {
        progressDialog.show();
        String requestBody = mainJsonObject.toString();
        ServiceHandler.SendJsonApiCallingWithoutToken(SignUpActivity.this, Request.Method.POST,
                ApiConstant.REGISTER,
                requestBody, new VolleyListener() {
                    @Override
                    public void onError(String ErrorMessage) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) throws JSONException {
                        progressDialog.dismiss();
                        // Logs the raw register response at error level.
                        Log.e("Response: ", response);
                        try {
                            final JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status_text");
                            if (status.equalsIgnoreCase("Success")) {
                                // The sheet closes only on Success, so after a Failed reply the
                                // user can fix the code and verify again.
                                BottomSheetOtp.dismiss();
                                JSONObject data = obj.getJSONObject("data");

                                // Email and phone come from the server's data object, not from the
                                // form fields, and are passed to LoginActivity as extras.
                                email = data.getString("email");
                                phone = data.getString("phone");

                                Toast.makeText(SignUpActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
                                intent.putExtra("email", email);
                                intent.putExtra("phone", phone);
                                // NEW_TASK with CLEAR_TOP starts login; this activity does not
                                // call finish() here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            } else if (status.equalsIgnoreCase("Failed")) {
                                Toast.makeText(SignUpActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                });
    }
}

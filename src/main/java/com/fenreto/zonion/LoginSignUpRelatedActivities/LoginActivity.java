/*
 * Runs the email-and-password sign-in screen. A login tap checks location permission, validates
 * the fields, posts the credentials with device details, requests an access token, and then opens
 * the home screen. onCreate gathers what the request needs beforehand: screen size, device id,
 * time zone, API level, last known coordinates and, asynchronously, the push player id.
 * loginService saves the returned profile and settings to the MyPREFERENCES preferences and leaves
 * the editor and store_default_id in fields. generateToken and getStoreDetailsService rely on
 * those fields, so they must run only after a successful login response. One progress indicator
 * spans the chain and is shown before each network call and closed in that call's callbacks or in
 * the next step's.
 */
package com.fenreto.zonion.LoginSignUpRelatedActivities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.fenreto.zonion.HomeActivity;
import com.fenreto.zonion.PasswordRelatedActivities.ForgotPasswordActivity;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.ViewsHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.onesignal.OneSignal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Handles clicks for the create-account, forgot-password and login views itself; listeners()
 * registers them.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.appIconImageView)
    ImageView appIconImageView;
    @BindView(R.id.signInTextView)
    TextView signInTextView;
    @BindView(R.id.mainLinearLayout)
    LinearLayout mainLinearLayout;
    @BindView(R.id.emailEditText)
    EditText emailEditText;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    @BindView(R.id.codeEditText)
    EditText codeEditText;
    @BindView(R.id.forgotPasswordTextView)
    TextView forgotPasswordTextView;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.inputLinearLayout)
    LinearLayout inputLinearLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.createAccountTextView)
    TextView createAccountTextView;
    /**
     * Both come from the app_data object of the login response; store_default_id later chooses
     * which store's details are fetched once the token arrives.
     */
    String multi_store, store_default_id;
    /**
     * Assigned in the login success callback; getStoreDetailsService writes through editor, so
     * editor is null until a login response has succeeded.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    KProgressHUD progressDialog;
    String keyValue;
    private String android_id;
    /**
     * Pixel counts kept as strings and joined as height*width for screen_size.
     */
    private String height;
    private String width;
    private String deviceOS;
    private String versionName = "";
    private String timeZoneName = "";
    /**
     * Empty until the push service reports a player id, so a login sent before then carries an
     * empty notification_token.
     */
    private String notificationToken = "";
    private String city = "";
    /**
     * Stay 0.0 when location permission is missing or no enabled provider has a cached fix, and
     * are then sent as "0.0".
     */
    private double latitude, longitude;
    Dialog teamIdDialog;
    EditText teamIdEditText;
    /**
     * Filled from the a_c_version setting and the installed version name, each parsed with its
     * dots removed.
     */
    String appVersion = "";
    int currentVersion = 0;
    int appVersionNewInt = 0;
    String versionText;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the font configured in onCreate apply to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView, so the layout is inflated with this default font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // Incoming notifications show as system notifications even while the app is open, and the
        // device unsubscribes when the user turns notifications off.
        OneSignal
                .startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // ButterKnife.bind needs the inflated layout, so it must come after setContentView.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        new ApiConstant(ApiConstant.app_identifier);
        // Creates the progress indicator before any click can need it.
        setViews();
        listeners();
        getAndroidId();
        getScreenSize();
        oneSignalInit();
        // Reads only cached fixes, and only if permission is already granted; otherwise the
        // coordinates stay at 0.0.
        getCurrentLocation();
    }

    private void getScreenSize() {
        // Metrics of the default display in pixels, such as height "1920" and width "1080" on a
        // portrait screen of that size.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = String.valueOf(dm.heightPixels);
        width = String.valueOf(dm.widthPixels);
    }

    private void listeners() {
        createAccountTextView.setOnClickListener(this);
        forgotPasswordTextView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }


    private void getAndroidId() {
        // Sent as device_id in the login request.
        android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String getVersionName() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void getCurrentLocation() {

        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are asked, in the order the system lists them; the first one with
        // a non-null last known location supplies both coordinates. An empty list leaves them
        // unchanged.
        List<String> providers = mLocationManager.getProviders(true);
        for (int i = 0; i < providers.size(); i++) {
            // When neither fine nor coarse permission is granted, the method returns on the first
            // pass without reading any provider.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Location l = mLocationManager.getLastKnownLocation(providers.get(i));
            if (l != null) {
                latitude = l.getLatitude();
                longitude = l.getLongitude();
                break;
            }
        }
    }

    private void setViews() {
        // The user cannot cancel it, so only the network callbacks close it.
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        TimeZone tz = TimeZone.getDefault();

        // A zone ID such as "Europe/Berlin", sent as timezone.
        timeZoneName = tz.getID();
        // The API level as text, for example "30".
        deviceOS = String.valueOf(Build.VERSION.SDK_INT);
        // These lookups repeat ones ButterKnife already made; teamIdEditText is assigned only
        // here.
        emailEditText = findViewById(R.id.emailEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        loginButton = findViewById(R.id.loginButton);
        createAccountTextView = findViewById(R.id.createAccountTextView);
        forgotPasswordTextView = findViewById(R.id.forgotPasswordTextView);
        teamIdEditText = findViewById(R.id.teamIdEditText);
    }

    private void oneSignalInit() {
        OneSignal.startInit(getApplicationContext()).init();
        // The callback runs asynchronously; the player id goes into the field read by loginService
        // and into MyPREFERENCES under "notification_token".
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String playerId, String registrationId) {
                notificationToken = playerId;
                Log.e("notificationTokenShow", ":" + notificationToken);
                SharedPreferences.Editor editor = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE).edit();
                editor.putString("notification_token", notificationToken);
                editor.apply();
            }
        });
        OneSignal.enableSound(true);
        OneSignal
                .startInit(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.createAccountTextView:
                sendUserToSignupActivity();
                break;
            case R.id.forgotPasswordTextView:
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                intent.putExtra("login", "login");
                startActivity(intent);
                break;
            case R.id.loginButton:
                Log.e("LoginButtonClicked", "Clicked");
                // A tap without fine location permission first raises the request. checkValidation
                // runs once the user has answered it, whether or not permission was granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 0 is the one onRequestPermissionsResult looks for.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                } else {
                    checkValidation();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant result is not inspected, and getCurrentLocation does not run again, so the
        // login sends the coordinates read in onCreate.
        if (requestCode == 0) {
            checkValidation();
        }
    }

    private void checkValidation() {
        // Checks stop at the first failure: empty email, then empty password, each marking its
        // field with an error and taking focus. A value made only of spaces counts as filled.
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        if (email.isEmpty()) {
            emailEditText.setError(getResources().getString(R.string.enter_email));
            emailEditText.requestFocus();
        } else if (password.isEmpty()) {
            passwordEditText.setError(getResources().getString(R.string.enter_password));
            passwordEditText.requestFocus();
        } else if (ViewsHandler.isEmailValid(emailEditText, getResources().getString(R.string.enter_valid_email))) {
            if (!ViewsHandler.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConnection), Toast.LENGTH_SHORT).show();
            } else {
                loginService();
            }
        }
    }

    /**
     * Password-grant token request: posts the credentials with fixed client fields to
     * GENERATE_TOKEN, stores the returned tokens under TOKEN_SHARED, then routes by
     * ApiConstant.app_type.
     */
    private void generateToken(String userName, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("grant_type", "password");
        params.put("client_secret", "YOUR_CLIENT_SECRET");
        params.put("client_id", "2");
        params.put("username", userName);
        params.put("password", password);
        Log.e("params", String.valueOf(params.keySet()));
        ServiceHandler.getAccessTokenForLogin(LoginActivity.this, ApiConstant.GENERATE_TOKEN, params, new VolleyListener() {
            @Override
            public void onError(String message) {
                // The login data saved in MyPREFERENCES, including login=true, stays in place when
                // this call fails.
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) throws JSONException {
                progressDialog.dismiss();

                // getString throws JSONException if any of the four keys is missing, before
                // anything is saved.
                JSONObject jsonObject = new JSONObject(response);
                String token_type = jsonObject.getString("token_type");
                String expiry_time = jsonObject.getString("expires_in");
                String access_token = jsonObject.getString("access_token");
                String refresh_token = jsonObject.getString("refresh_token");

                SharedPreferences sharedPreferences = getApplication().getSharedPreferences(ApiConstant.TOKEN_SHARED, Context.MODE_PRIVATE);
                // Each key is written through its own editor and apply.
                sharedPreferences.edit().putString("token_type", token_type).apply();
                sharedPreferences.edit().putString("access_token", access_token).apply();
                sharedPreferences.edit().putString("refresh_token", refresh_token).apply();

                // expires_in is in seconds. For example, 3600 received at 10:00:00 adds 3,600,000
                // ms and is stored as 11:00:00 on the same day. A value that is not a whole number
                // makes parseLong throw.
                long expiry_mills = (System.currentTimeMillis()) + (Long.parseLong(expiry_time) * 1000);

                Date currendDate = new Date(expiry_mills);
                // Locale.US keeps the digits Western whatever the device locale is; no time zone
                // is set, so the device's default zone formats the date.
                DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);

                sharedPreferences.edit().putString("expires_in_date_time", dateFormat.format(currendDate)).apply();
                sharedPreferences.edit().apply();
                // grocery always fetches the store named by store_default_id. laundry fetches it
                // only when MyPREFERENCES holds store_id, which the login handler writes for each
                // returned user. Any other app type goes straight home with food extras.
                if (ApiConstant.app_type.equalsIgnoreCase("grocery")) {
                    getStoreDetailsService(store_default_id,ApiConstant.app_type);

                }else if(ApiConstant.app_type.equalsIgnoreCase("laundry")){

                    if (getApplication().getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE).contains("store_id")) {
                        getStoreDetailsService(store_default_id,ApiConstant.app_type);

                    }
                }else {
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    // NEW_TASK with CLEAR_TOP, followed by finish(), takes the login screen off
                    // the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("market","food");
                    intent.putExtra("mType","food");
                    intent.putExtra("intent_value","food");
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    /**
     * Appends store_id straight to GET_STORE_DETAILS. It writes through the editor field that
     * loginService assigns, so it must only run after a successful login.
     */
    private void getStoreDetailsService(String store_id , String apptype) {
        progressDialog.show();
        ServiceHandler.GetApiCalling(LoginActivity.this, Request.Method.GET,
                ApiConstant.GET_STORE_DETAILS + store_id, new VolleyListener() {
                    @Override
                    public void onError(String message) {
                        // On failure only the indicator closes, and the user stays on the login
                        // screen.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) throws JSONException {
                        progressDialog.dismiss();
                        Log.e("storeDetauil", ApiConstant.GET_STORE_DETAILS + store_id);
                        JSONObject jsonObject = new JSONObject(response);
                        // The status is compared case-insensitively; any other value shows the
                        // server's message and stays here.
                        if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {

                            JSONObject data = jsonObject.getJSONObject("data");
                            String storeTitle = data.getString("store_title");
                            editor.putString("store_id", store_id);
                            editor.putString("store_title", storeTitle);
                            editor.apply();
                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                            // CLEAR_TASK together with NEW_TASK clears the existing task,
                            // including this activity, so no finish() is needed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("store_id", store_id);
                            intent.putExtra("store_title", storeTitle);
                            startActivity(intent);
                        } else {
                            Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Posts the credentials and device details to LOGIN without a token. After a successful
     * response the indicator stays up until generateToken's callback closes it.
     */
    private void loginService() {
        progressDialog.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("user", emailEditText.getText().toString());
        params.put("password", passwordEditText.getText().toString());
        params.put("notification_token", notificationToken);
        params.put("device_id", android_id);
        // Height comes first, for example "1920*1080".
        params.put("screen_size", height + "*" + width);
        params.put("device_os", deviceOS);
        params.put("location_name", city);
        // Coordinates are sent as plain decimal strings, for example "0.0" when no fix was found.
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("ip_address", "");
        params.put("timezone", timeZoneName);
        params.put("device_type", "android");
        params.put("user_type", "1");

        ServiceHandler.ApiCallingWithoutToken(LoginActivity.this, Request.Method.POST, ApiConstant.LOGIN, params, new VolleyListener() {
            @Override
            public void onError(String message) {
                // Only the indicator closes on failure; both fields keep their text.
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                    JSONArray userLoginArray = jsonObject.getJSONArray("data");
                    JSONArray settingsArray = jsonObject.getJSONArray("settings");
                    // Assigns the shared fields that getStoreDetailsService later uses.
                    LoginActivity.this.sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
                    editor = sharedPreferences.edit();
                    // Each settings entry is a key/value pair. Unknown keys are skipped, and a
                    // later duplicate overwrites an earlier one in the editor.
                    for (int i = 0; i < settingsArray.length(); i++) {
                        JSONObject object = settingsArray.getJSONObject(i);
                        String settingsKey = object.getString("key");
                        if (settingsKey.equalsIgnoreCase("currency_symbol")) {
                            keyValue = object.getString("value");
                            Log.e("currencySymbol", keyValue);
                            editor.putString("currency_symbol", keyValue);
                        } else if (settingsKey.equalsIgnoreCase("default_location")) {
                            // This value is an object with title, lat and lng, and it is saved
                            // only while no default_loc_title is stored, so a title saved earlier
                            // survives later logins.
                            JSONObject value = object.getJSONObject("value");
                            String title = value.getString("title");
                            String lat = value.getString("lat");
                            String lng = value.getString("lng");
                            String default_loc_title = sharedPreferences.getString("default_loc_title", "");
                            if (default_loc_title.equalsIgnoreCase("")) {
                                editor.putString("default_loc_title", title);
                                editor.putString("default_lat", lat);
                                editor.putString("default_long", lng);
                            }
                        } else if (settingsKey.equalsIgnoreCase("a_c_version")) {
                            appVersion = object.getString("value");
                            // Dots are removed before parsing, so "2.1.0" becomes 210; a part that
                            // is not a digit makes parseInt throw.
                            appVersionNewInt = Integer.parseInt(appVersion.replace(".", ""));
                            PackageInfo pInfo = null;
                            try {
                                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            // The installed version name is turned into a number the same way, so
                            // "1.4" becomes 14.
                            String version = pInfo.versionName.replace(".", "");
                            currentVersion = Integer.parseInt(version);
                            float versionCode = (float) pInfo.versionCode;
                            Log.e("versionCode", String.valueOf(versionCode));

                        } else if (settingsKey.equalsIgnoreCase("vu_text")) {
                            versionText = object.getString("value");
                        }

                    }
                    // Every entry writes the same keys. With several entries, the last one's
                    // values are kept, and its store_default_id is the one used after the token
                    // arrives.
                    for (int i = 0; i < userLoginArray.length(); i++) {
                        JSONObject json_data = userLoginArray.getJSONObject(i);
                        JSONObject appDataObject = json_data.getJSONObject("app_data");
                        String id = json_data.getString("id");
                        Log.e("userId", id);
                        String first_name = json_data.getString("first_name");
                        String last_name = json_data.getString("last_name");
                        String email = json_data.getString("email");
                        String phone = json_data.getString("phone");
                        String photo = json_data.getString("photo");
                        String status = json_data.getString("status");
                        String vendor_id = json_data.getString("vendor_id");
                        String user_type = json_data.getString("user_type");
                        String referral_code = json_data.getString("referral_code");
                        String user_session_id = json_data.getString("user_session_id");
                        // Read from the nested app_data object; if that object or either key is
                        // missing, JSONException is thrown.
                        store_default_id = appDataObject.getString("store_default_id");
                        multi_store = appDataObject.getString("multi_store");
                        editor.putString("user_id", id);
                        editor.putString("first_name", first_name);
                        editor.putString("last_name", last_name);
                        editor.putString("email", email);
                        editor.putString("phone", phone);
                        editor.putString("photos", photo);
                        editor.putString("status", status);
                        editor.putString("vendor_id", vendor_id);
                        editor.putString("user_type", user_type);
                        editor.putString("referral_code", referral_code);
                        editor.putString("user_session_id", user_session_id);
                        editor.putString("store_id", store_default_id);
                        editor.putString("multi_store", multi_store);
                        editor.putBoolean("login", true);
                    }
                    // One apply commits the settings and the user fields together.
                    editor.apply();
                    // The token request sends the email trimmed and the password exactly as typed,
                    // the same password the login request sent.
                    generateToken(emailEditText.getText().toString().trim(), passwordEditText.getText().toString());

                } else {
                    // On a rejected login the indicator closes, both fields are cleared, and the
                    // server's message is shown.
                    progressDialog.dismiss();
                    emailEditText.setText("");
                    passwordEditText.setText("");
                    Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void facebookSDKInitialize() {

    }

    private void sendUserToSignupActivity() {

        // Sign-up opens on top, so this screen stays in the back stack.
        startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
    }

    private void keyHash() {
        // Print out the key hash
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.fenreto.mymm", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }
    }
}

/*
 * Shows the launch screen, fetches key settings from the server, and then either holds the user on
 * a mandatory update dialog or sends them to onboarding, login or home. onCreate sets the default
 * font for the Calligraphy wrapper installed in attachBaseContext and binds the views. It then
 * reads the stored login flag and calls setViews, setVersion, getSettingsService and splashHandler
 * in that order. The settings callback fills appVersion, currentVersion and versionText while it
 * scans the response array, and compares the versions only after the loop. Leaving the screen
 * happens only from a successful settings response.
 */
package com.fenreto.zonion.LoginSignUpRelatedActivities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.fenreto.zonion.HomeActivity;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashActivity extends AppCompatActivity {

    /**
     * sharedPreferences points at MyPREFERENCES. loginShared points at LOGIN_PREFERENCES and is
     * opened only inside the settings callback, where it supplies the onboarding flag.
     */
    SharedPreferences sharedPreferences, loginShared;
    /**
     * Read in onCreate and read again in the settings callback, so routing uses the value stored
     * when the response arrives.
     */
    boolean login;
    /**
     * The "verify" flag from LOGIN_PREFERENCES; when it is false the user goes to OnBoardActivity
     * whatever the login flag says.
     */
    boolean boardCheck;
    /**
     * Holds the last currency_symbol value seen in the settings array; a later duplicate key
     * overwrites an earlier one.
     */
    String keyValue;

    /**
     * Assigned directly by SplashActivity_ViewBinding, so these fields must not be private, and
     * they are null until ButterKnife.bind runs.
     */
    @BindView(R.id.byFenretoTextView)
    TextView byFenretoTextView;
    @BindView(R.id.versionCodeTextView)
    TextView versionCodeTextView;

    /**
     * Stays empty when the response has no a_c_version entry, and then the update check is skipped
     * entirely.
     */
    String appVersion = "";
    /**
     * Used as the update dialog's message; it is null if the response carries no vu_text entry.
     */
    String versionText;
    /**
     * The installed versionName, filled only when the response contains a_c_version.
     */
    String currentVersion = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped here, before any layout is inflated, so that the Calligraphy font
        // settings reach every view this activity creates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView so that the layout below is inflated with the default
        // font path.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        setContentView(R.layout.activity_splash);
        // Runs after setContentView because the bound views are looked up in the inflated layout.
        ButterKnife.bind(this);
        // Parses the bundled asset and logs the "age" field of the first "list" element; a missing
        // array or key throws JSONException, which is only printed, and onCreate carries on.
        try {
            JSONObject obj = new JSONObject(readJSONFromAsset());
            JSONArray jsonArray = obj.getJSONArray("list");
            String name  = jsonArray.getJSONObject(0).getString("age");
            Log.e("vfdb",name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        login = sharedPreferences.getBoolean("login", false);
        // The new instance is discarded, so any effect comes from the ApiConstant constructor
        // itself.
        new ApiConstant(ApiConstant.app_identifier);

        // setViews and setVersion both need the views bound above, and getSettingsService starts
        // the request that eventually leaves this screen.
        setViews();
        setVersion();
        getSettingsService();
        splashHandler();

    }



    /**
     * Reads all of fake.json into one buffer sized by available(), filled in a single read call,
     * and decodes it as UTF-8. It returns null if opening or reading throws IOException.
     */
    public String readJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("fake.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Its single View parameter fits an XML onClick handler, and every call throws a
     * RuntimeException.
     */
    public void forceCrash(View view) {
        throw new RuntimeException("This is a crash");
    }

    private void splashHandler() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2500);
    }

    /**
     * Settings keys are matched case-insensitively and written to MyPREFERENCES in one apply().
     * Unknown keys are ignored. A failed request shows its message and leaves the user on the
     * splash screen.
     */
    private void getSettingsService() {
        Log.e("ApiConstan", "dfxc");
        Log.e("ApiConstan", ApiConstant.GET_KEY_SETTINGS);
        // A GET request sent without an auth token; the listener below handles both the parsed
        // reply and the error message.
        ServiceHandler.GetApiCallingWithoutToken(SplashActivity.this, Request.Method.GET, ApiConstant.GET_KEY_SETTINGS, new VolleyListener() {
            @Override
            public void onResponse(String response) throws JSONException {
                JSONObject jsonObject = new JSONObject(response);

                // The status is compared case-insensitively, so "SUCCESS" also passes; any other
                // status shows the response's "message" text and leaves the user on this screen.
                if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {
                    sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
                    login = sharedPreferences.getBoolean("login", false);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    SharedPreferences settingsSharedPreferences;
                    SharedPreferences.Editor settingsSharedEditor;
                    // All recognised keys go through one editor, which is applied only after the
                    // whole array has been scanned.
                    settingsSharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
                    settingsSharedEditor = settingsSharedPreferences.edit();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String key = jsonObject1.getString("key");
                        if (key.equalsIgnoreCase("currency_symbol")) {
                            keyValue = jsonObject1.getString("value");
                            Log.e("currencySymbol", keyValue);
                            settingsSharedEditor.putString("currency_symbol", keyValue);
                        } else if (key.equalsIgnoreCase("default_location")) {
                            JSONObject locObject = jsonObject1.getJSONObject("value");
                            String defLocTitle = locObject.getString("title");
                            String defLocLat = locObject.getString("lat");
                            String defLocLng = locObject.getString("lng");

                            // A default location is stored only while no title is saved yet, so a
                            // saved location is never replaced by the server default. The check
                            // reads committed values, so a second default_location entry in the
                            // same response would still be written before apply.
                            String check = settingsSharedPreferences.getString("default_loc_title", "");

                            if (check.equalsIgnoreCase("")) {
                                settingsSharedEditor.putString("default_loc_title", defLocTitle);
                                settingsSharedEditor.putString("default_lat", defLocLat);
                                settingsSharedEditor.putString("default_long", defLocLng);
                            }

                        } else if (key.equalsIgnoreCase("a_c_version")) {
                            // The server's version is compared with the installed one after the
                            // loop, part by part (see compareVersions).
                            appVersion = jsonObject1.getString("value");
                            // Looks up the installed package to get the versionName that is
                            // compared against the server value.
                            PackageInfo pInfo = null;
                            try {
                                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            currentVersion = pInfo.versionName;
                            // versionCode is only logged; the comparison uses versionName.
                            float versionCode = (float) pInfo.versionCode;
                            Log.e("versionCode", String.valueOf(versionCode));

                        } else if (key.equalsIgnoreCase("vu_text")) {
                            versionText = jsonObject1.getString("value");
                        }
                    }
                    // apply() writes to disk in the background, but the in-memory preferences
                    // already hold the new values when the routing below runs.
                    settingsSharedEditor.apply();

                    if (!appVersion.equalsIgnoreCase("")) {
                        // Example: installed "1.2" against server "1.10" compares 2 with 10, the
                        // result is negative, and the dialog is shown.
                        if (compareVersions(currentVersion, appVersion) < 0) {

                            // The dialog cannot be cancelled and has only an Update button, and
                            // the return below skips routing, so an outdated install never reaches
                            // the next screen from here.
                            AlertDialog alertDialog = new AlertDialog.Builder(SplashActivity.this).create();
                            alertDialog.setTitle(R.string.app_name);
                            alertDialog.setMessage(versionText);
                            alertDialog.setCancelable(false);
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                    try {
                                        // The market: URI is tried first; if no activity handles
                                        // it, ActivityNotFoundException falls back to the web
                                        // store URL. finish() runs after either path.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                    finish();
                                }
                            });
                            alertDialog.show();
                            return;
                        }
                    }

                    // Routing: verify false goes to OnBoardActivity; verify true with login true
                    // goes to HomeActivity with a "login" extra; verify true with login false goes
                    // to LoginActivity.
                    loginShared = getSharedPreferences(ApiConstant.LOGIN_PREFERENCES, Context.MODE_PRIVATE);
                    boardCheck = loginShared.getBoolean("verify", false);
                    Log.e("login", String.valueOf(login));
                    if (boardCheck) {
                        if (login) {
                            Log.e("LOvkfjvc", "Login");
                            Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                            intent.putExtra("login", "login");
                            // NEW_TASK|CLEAR_TOP together with finish() keeps the splash screen
                            // off the back stack in each branch.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(SplashActivity.this, OnBoardActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(SplashActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onError(String msg) {
                // Network or server errors show the message and start no navigation, so the user
                // stays on the splash screen.
                Toast.makeText(SplashActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Compares dot-separated versions part by part as numbers, a missing part counting as 0. It is
     * below zero when installed is older than server, e.g. "1.2.3" against "1.3" or "1.9" against
     * "1.10".
     */
    private static int compareVersions(String installed, String server) {
        // split takes a regex, so the dot is escaped. A part that is not a number, such as
        // "3-beta", makes parseInt throw NumberFormatException.
        String[] a = installed.split("\\."), b = server.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Example: "2.0" against "2" compares 2 with 2 and then 0 with the missing part, which
            // counts as 0, so the method returns 0 and no update is prompted.
            int diff = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /**
     * Shows "V " followed by versionName, for example "V 1.4". If the package lookup throws
     * NameNotFoundException, the label keeps its layout text.
     */
    private void setVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            versionCodeTextView.setText("V " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing the current typeface keeps each view's font family, including the Calligraphy
     * default, and only adds bold.
     */
    private void setViews() {
        versionCodeTextView.setTypeface(versionCodeTextView.getTypeface(), Typeface.BOLD);
        byFenretoTextView.setTypeface(byFenretoTextView.getTypeface(), Typeface.BOLD);
    }
}

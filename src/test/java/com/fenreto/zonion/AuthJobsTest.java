/*
 * Drives the app's start and account flows end to end under Robolectric. Each test builds real
 * activities, types into their fields and clicks their buttons. It then waits with idleUntil,
 * inherited from ShopTest, until the server's answer has reached the main looper, and asserts on
 * shared preferences, toasts, dialogs or the next started activity. The private helpers below the
 * divider wrap the repeated steps: launching the splash and reading its route, typing and reading
 * field errors, finding the OTP bottom sheet by its fragment tag, and collecting visible texts.
 * Tests change the server's settings and config partway through, so the steps after each change
 * see the new answers.
 */
package com.fenreto.zonion;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenreto.zonion.LoginSignUpRelatedActivities.LoginActivity;
import com.fenreto.zonion.LoginSignUpRelatedActivities.OnBoardActivity;
import com.fenreto.zonion.LoginSignUpRelatedActivities.SignUpActivity;
import com.fenreto.zonion.LoginSignUpRelatedActivities.SplashActivity;
import com.fenreto.zonion.ProfileActivities.ChangePasswordActivity;
import com.fenreto.zonion.UtilityClasses.NonDraggableBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and account jobs, each through its real screens against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest extends ShopTest {

    /**
     * Runs the splash several times against changing state. A fresh install routes to onboarding.
     * A stored OnBoard "verify" flag routes to login. After login() the route is home. Each route
     * is read through splashRoute, which builds a new splash every time.
     */
    @Test
    public void appStartLoadsSettingsAndRoutesOnboardingLoginHome() throws Exception {
        // The first splash run also stores the server's settings, so the currency symbol and the
        // default location title can be read from prefs right after it.
        assertEquals(OnBoardActivity.class.getName(), splashRoute());
        assertEquals("$", prefs().getString("currency_symbol", ""));
        assertEquals("Downtown", prefs().getString("default_loc_title", ""));

        // commit() writes synchronously, unlike apply(), so the very next splash run already sees
        // the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("OnBoard", Context.MODE_PRIVATE).edit().putBoolean("verify", true).commit();
        assertEquals(LoginActivity.class.getName(), splashRoute());

        // The logged-in state outlives the login screen, so a new splash goes straight to home.
        login();
        assertEquals(HomeActivity.class.getName(), splashRoute());
        // The server still names an older version than the installed 1.0: no update is asked for.
        server.setting("a_c_version", "0.9.9");
        // The version is compared as a version and not as plain text: 0.9.9 is older than the
        // installed 1.0, so the route to home is unchanged.
        assertEquals(HomeActivity.class.getName(), splashRoute());

        // A newer app version on the server: the splash stays behind its update dialog.
        server.setting("a_c_version", "1.1");
        // Built directly rather than through splashRoute, because no activity is expected to
        // start; the checks are on the dialog and on the splash not finishing.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits up to 10 seconds for the latest dialog to be an AppCompat AlertDialog that is
        // showing, which gives the settings request time to return.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(splash.isFinishing());

        // The server cannot be reached: the splash says why it stays.
        System.setProperty("zonion.api.host", "http://127.0.0.1:1/api/");
        // With the host property pointing at port 1 on loopback, the request cannot connect, and
        // the test expects the toast text to name ConnectException.
        Activity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertFalse(offline.isFinishing());
    }

    /**
     * The pager has two pages. The first page's button reads Next and the last page's reads the
     * done string. A tap on the last page starts login.
     */
    @Test
    public void onboardingPagesLeadToLogin() throws Exception {
        Activity board = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        ViewPager pager = board.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Next", text(board, R.id.nextTextView));

        board.findViewById(R.id.nextRelativeLayout).performClick();
        // frames gives the pager 40 steps of 16 ms, about 640 ms of looper time with a draw after
        // each step, so the scroll to page 1 has settled before getCurrentItem is read.
        frames(board, 40);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(board.getString(R.string.done), text(board, R.id.nextTextView));

        board.findViewById(R.id.nextRelativeLayout).performClick();
        // getNextStartedActivity consumes the recorded intent, so it is read once here.
        assertEquals(LoginActivity.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStoresUserAndTokenAndOpensHome() throws Exception {
        // A user who denies location access when the login tap asks for it still logs in.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location permission is denied before the screen is built. The login tap first asks for
        // it, and the test answers with PERMISSION_DENIED before login carries on to home.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.emailEditText, "customer@example.com");
        type(login, R.id.passwordEditText, "secret123");
        login.findViewById(R.id.loginButton).performClick();
        // Robolectric records requestPermissions as a started intent with
        // ACTION_REQUEST_PERMISSIONS. Consuming it here leaves home as the next started intent for
        // next(login).
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(login).getNextStartedActivity().getAction());
        login.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        Activity home = next(login);
        assertTrue(home instanceof HomeActivity);
        // A successful login leaves the user id and store title from the server in prefs, and a
        // non-empty access_token in the TokenShared preferences.
        assertEquals("1", prefs().getString("user_id", ""));
        assertEquals("Green Basket", prefs().getString("store_title", ""));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("TokenShared", Context.MODE_PRIVATE)
                .getString("access_token", "").isEmpty());
    }

    @Test
    public void loginShowsServerMessageAndFieldErrors() throws Exception {
        // A wrong password brings the server's message as a toast. The empty and malformed emails
        // are then refused on the screen as field errors, and no activity starts.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.emailEditText, "customer@example.com");
        type(login, R.id.passwordEditText, "wrong-pass");
        login.findViewById(R.id.loginButton).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("The email or password is incorrect", ShadowToast.getTextOfLatestToast());
        // After the failed attempt the email field reads empty, so the next tap checks an empty
        // email and sets the enter_email error.
        assertEquals("", text(login, R.id.emailEditText));

        type(login, R.id.passwordEditText, "secret123");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(login.getString(R.string.enter_email), error(login, R.id.emailEditText));
        // An address without a dotted domain, such as customer@example, gets the enter_valid_email
        // error instead.
        type(login, R.id.emailEditText, "customer@example");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(login.getString(R.string.enter_valid_email), error(login, R.id.emailEditText));
        // Neither field error starts an activity, so the next started intent is still null.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpChecksTheForm() throws Exception {
        // The asserts follow the order in which the form checks its fields. With first name Jo,
        // email jo@example, mobile 55501 and password abc, the first error is on mobile. Fixing
        // mobile to ten digits brings up the first-name length error, then the email error, then
        // the password error. signUpError clears each field's old error before tapping.
        SignUpActivity signUp = openSignUp();
        assertEquals(signUp.getString(R.string.enter_first_name), signUpError(signUp, R.id.firstNameEditText));
        type(signUp, R.id.firstNameEditText, "Jo");
        type(signUp, R.id.emailEditText, "jo@example");
        type(signUp, R.id.mobileEditText, "55501");
        type(signUp, R.id.passwordEditText, "abc");
        assertEquals("Enter valid mobile number", signUpError(signUp, R.id.mobileEditText));
        type(signUp, R.id.mobileEditText, "5550100999");
        // Jo has two letters, under the three-character minimum.
        assertEquals(signUp.getString(R.string.first_name_atleast_3_chracters), signUpError(signUp, R.id.firstNameEditText));
        // Jo4n passes the length check but holds a digit; that is refused only at the final step,
        // as name_must_be_characters_only.
        type(signUp, R.id.firstNameEditText, "Jo4n");
        assertEquals(signUp.getString(R.string.enter_valid_email), signUpError(signUp, R.id.emailEditText));
        type(signUp, R.id.emailEditText, "jo@example.com");
        assertEquals(signUp.getString(R.string.password_length_text), signUpError(signUp, R.id.passwordEditText));
        type(signUp, R.id.passwordEditText, "joanpass");
        // joanpas and joanpass differ by one letter. The mismatch shows as a toast, not as a field
        // error.
        type(signUp, R.id.confirmPasswordEditText, "joanpas");
        signUp.findViewById(R.id.signupButton).performClick();
        assertEquals(signUp.getString(R.string.password_not_matched), ShadowToast.getTextOfLatestToast());
        type(signUp, R.id.confirmPasswordEditText, "joanpass");
        signUp.findViewById(R.id.signupButton).performClick();
        assertEquals(signUp.getString(R.string.accept_terms_and_conditions), ShadowToast.getTextOfLatestToast());
        signUp.findViewById(R.id.checkBox).performClick();
        signUp.findViewById(R.id.signupButton).performClick();
        // With the terms ticked, the digit in the name is the last failing check, so otpSheet
        // stays null and the form never reaches the OTP step.
        assertEquals(signUp.getString(R.string.name_must_be_characters_only), ShadowToast.getTextOfLatestToast());
        assertNull(otpSheet(signUp));
    }

    @Test
    public void signUpWithOtpCreatesAccountThatLogsIn() throws Exception {
        // Both passwords end in a space and the form accepts them. The OTP sheet opens with a
        // countdown, and once the countdown ends the resend link asks the server for a new code.
        SignUpActivity signUp = openSignUp();
        type(signUp, R.id.firstNameEditText, "Joan");
        type(signUp, R.id.lastNameEditText, "Lee");
        type(signUp, R.id.emailEditText, "joan@example.com");
        type(signUp, R.id.mobileEditText, "5550100999");
        type(signUp, R.id.passwordEditText, "joanpass ");
        type(signUp, R.id.confirmPasswordEditText, "joanpass ");
        signUp.findViewById(R.id.checkBox).performClick();
        signUp.findViewById(R.id.signupButton).performClick();
        idleUntil(() -> otpSheet(signUp) != null, 10000);
        // The regex allows 00:00:ss or 00:01:ss, so a countdown showing either 00:01:00 at its
        // start or 00:00:59 after a tick matches. The 61-second idle below shows that it runs out
        // within that time.
        assertTrue(sheetText(signUp, R.id.timeTextView).matches(" \\(00:0[01]:\\d\\d\\)"));
        // The first code is kept to prove that resend replaces it and that the server then refuses
        // it.
        String first = server.lastCode("joan@example.com");

        // idleFor moves the main looper's clock on by 61 s and runs every countdown tick queued in
        // that span.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(signUp.getString(R.string.resend_otp), sheetText(signUp, R.id.timeTextView));
        otpSheet(signUp).findViewById(R.id.timeTextView).performClick();
        // The wait also needs the sheet showing, because sheetType looks it up again by its tag.
        idleUntil(() -> !first.equals(server.lastCode("joan@example.com")) && otpSheet(signUp) != null, 10000);

        // The server checks the code: the stale one is refused and the sheet stays for the new one.
        sheetType(signUp, first);
        idleUntil(() -> "The code is not correct".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("The code is not correct", ShadowToast.getTextOfLatestToast());
        sheetType(signUp, server.lastCode("joan@example.com"));
        // Success is detected by the started activity first; then the toast and the login target
        // are checked.
        idleUntil(() -> shadowOf(signUp).peekNextStartedActivity() != null, 10000);
        assertEquals("Your account has been created. Log in to continue.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        // The password keeps its trailing space, at login and for the token alike.
        assertTrue(login("joan@example.com", "joanpass ") instanceof HomeActivity);
    }

    @Test
    public void forgotPasswordSetsNewPassword() throws Exception {
        // The forgot-password link opens a screen where the email brings an OTP sheet, and the
        // right code brings a dialog for the new password. Done finishes that screen. Afterwards
        // the old password is refused and the new one logs in.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgotPasswordTextView).performClick();
        AppCompatActivity forgot = (AppCompatActivity) next(login);
        type(forgot, R.id.emailEditText, "customer@example.com");
        forgot.findViewById(R.id.submitButton).performClick();
        idleUntil(() -> otpSheet(forgot) != null, 10000);
        sheetType(forgot, server.lastCode("customer@example.com"));
        // The wait checks for the new-password field in the latest dialog, not just for any
        // dialog, so the check goes on only once that dialog is shown.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.newPassworEditText) != null, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.newPassworEditText)).setText("newsecret1");
        dialog.findViewById(R.id.doneButton).performClick();
        idleUntil(forgot::isFinishing, 10000);
        assertEquals("Your password has been changed. Log in with the new password.", ShadowToast.getTextOfLatestToast());

        assertOldPasswordFails("secret123");
        assertTrue(login("customer@example.com", "newsecret1") instanceof HomeActivity);
    }

    @Test
    public void changePasswordFromProfile() throws Exception {
        // The profile tab on home leads to the password screen. Three bad submissions are tried
        // before a good one: an empty current password gives a field error, a three-letter new
        // password a length toast, and differing new passwords a mismatch toast.
        Activity home = login();
        home.findViewById(R.id.profileRelativeLayout).performClick();
        // Idling lets the profile tab's fragment attach, so its changePasswordButton can be found
        // from home.
        shadowOf(getMainLooper()).idle();
        home.findViewById(R.id.changePasswordButton).performClick();
        Activity change = next(home);
        assertTrue(change instanceof ChangePasswordActivity);

        change.findViewById(R.id.updatePasswordButton).performClick();
        assertEquals(change.getString(R.string.enter_current_password), error(change, R.id.currentPasswordEditText));
        fillPasswords(change, "secret123", "abc", "abc");
        assertEquals(change.getString(R.string.password_length_text), ShadowToast.getTextOfLatestToast());
        fillPasswords(change, "secret123", "newsecret1", "newsecret2");
        assertEquals(change.getString(R.string.password_not_matched), ShadowToast.getTextOfLatestToast());
        // Only this full, matching set leads the screen to finish, which happens once the update
        // has been answered.
        fillPasswords(change, "secret123", "newsecret1", "newsecret1");
        idleUntil(change::isFinishing, 10000);
        assertEquals("Your password has been updated", ShadowToast.getTextOfLatestToast());

        // assertOldPasswordFails opens a fresh login screen with the old password and expects the
        // refusal toast and no started activity.
        assertOldPasswordFails("secret123");
        assertTrue(login("customer@example.com", "newsecret1") instanceof HomeActivity);
    }

    @Test
    public void chooseDeliveryAreaFromHome() throws Exception {
        // Home starts ChooseYourLocationActivity for a result. The test builds that screen from
        // the recorded intent, filters the areas by typing, taps the one match and hands the
        // result back. The chosen area has no stores, so home shows its empty message and drops
        // the old store.
        Activity home = login();
        idleUntil(() -> shown(home).contains("Green Basket"), 10000);
        home.findViewById(R.id.locationNameTextView).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity choose = Robolectric.buildActivity(ChooseYourLocationActivity.class, pick).setup().get();
        RecyclerView areas = choose.findViewById(R.id.areaRecyclerView);
        // Four areas come from the server; typing "alb" leaves one, which the later asserts show
        // to be Albany at latitude 42.6526.
        idleUntil(() -> areas.getAdapter().getItemCount() == 4, 10000);

        type(choose, R.id.searchAreaEditText, "alb");
        assertEquals(1, areas.getAdapter().getItemCount());
        // Measuring and laying out by hand in a 1000 px box gives the filtered row a view holder
        // that can be clicked.
        areas.measure(0, 0);
        areas.layout(0, 0, 1000, 1000);
        areas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addressRelativeLayout).performClick();
        assertTrue(choose.isFinishing());

        // Separately built activities do not pass results to each other under Robolectric, so the
        // choose screen's result code and intent are delivered to home here.
        shadowOf(home).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        idleUntil(() -> shown(home).contains("No stores found near this location"), 10000);
        assertFalse(shown(home).contains("Green Basket"));
        assertEquals("Albany", text(home, R.id.locationNameTextView));
        assertEquals("42.6526", prefs().getString("default_lat", ""));
    }

    @Test
    @Config(shadows = AuthJobsTest.GeocoderService.class)
    public void chooseCurrentLocationWithGpsFix() throws Exception {
        // GPS is enabled and holds a last known fix. The choose screen reads "Using GPS", a tap on
        // current location returns that fix, and GeocoderService names it.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7549);
        fix.setLongitude(-73.9840);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Activity home = login();
        home.findViewById(R.id.locationNameTextView).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity choose = Robolectric.buildActivity(ChooseYourLocationActivity.class, pick).setup().get();
        assertEquals("Using GPS", text(choose, R.id.useGpsTextView));
        choose.findViewById(R.id.currentLocationRelativeLayout).performClick();
        assertTrue(choose.isFinishing());

        shadowOf(home).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        idleUntil(() -> shown(home).contains("Green Basket"), 10000);
        // The title is the first geocoded address line: 40.7549 followed by " W 44th St, Midtown"
        // from GeocoderService.
        assertEquals("40.7549 W 44th St, Midtown", text(home, R.id.locationNameTextView));
        assertEquals("40.7549", prefs().getString("default_lat", ""));
    }

    /** The device's geocoding service: names the street at a fix. */
    @Implements(Geocoder.class)
    public static class GeocoderService {
        /**
         * Replaces Geocoder.getFromLocation for this test's Config. It ignores longitude and max
         * and answers one US address whose first line begins with the latitude, so the test can
         * see which fix was geocoded.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, latitude + " W 44th St, Midtown");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void homeShellTabsAndUserData() throws Exception {
        // After login, the wallet points and the invite text reach prefs. Each bottom-tab tap
        // shows only that tab's fragment. With multi_store set to "0", a second login opens the
        // single-store grocery home instead.
        AppCompatActivity home = (AppCompatActivity) login();
        idleUntil(() -> !prefs().getString("wallet_points_count", "").isEmpty(), 10000);
        assertEquals("65", prefs().getString("wallet_points_count", ""));
        assertTrue(prefs().getString("invite_string", "").contains("ALEX0001"));
        assertTrue(tab(home, "home").isVisible());

        int[] tabs = {R.id.ordersRelativeLayout, R.id.notificationRelativeLayout, R.id.profileRelativeLayout, R.id.homeRelativeLayout};
        String[] tags = {"order", "notification", "profile", "home"};
        // For each tapped tab, every tag is checked: only the tapped tab's fragment exists and is
        // visible. The assert message is the tag, so a failure names the tab.
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            shadowOf(getMainLooper()).idle();
            for (String tag : tags) {
                assertEquals(tag, tag.equals(tags[i]), tab(home, tag) != null && tab(home, tag).isVisible());
            }
        }

        // The config change applies only to answers after this call, so a fresh login() is made to
        // see it.
        server.config("multi_store", "0");
        AppCompatActivity single = (AppCompatActivity) login();
        assertTrue(tab(single, "home_grocery").isVisible());
        idleUntil(() -> shown(single).contains("Fruits & Vegetables"), 10000);
        assertTrue(shown(single).contains("Fruits & Vegetables"));
    }

    // ---------------------------------------------------------------------------------------------

    /** Launches the splash screen and answers the class of the screen it routes to. */
    private static String splashRoute() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        // Consuming the started intent here means each of several splash runs in one test reads
        // its own route.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** Lets the screen draw frames for a while, as a device does while the pager scrolls. */
    private static void frames(Activity activity, int count) {
        View decor = activity.getWindow().getDecorView();
        // The canvas takes the decor view's laid-out size. Bitmap.createBitmap refuses a zero
        // width or height, so this needs an activity after setup().
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            // 16 ms is one frame at 60 Hz; each step runs the callbacks queued in that span and
            // then draws.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Answers null when the field shows no error, so asserts can compare the result directly.
        return error == null ? null : error.toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static SignUpActivity openSignUp() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.createAccountTextView).performClick();
        return (SignUpActivity) next(login);
    }

    private static String signUpError(Activity signUp, int id) {
        ((EditText) signUp.findViewById(id)).setError(null);
        signUp.findViewById(R.id.signupButton).performClick();
        return error(signUp, id);
    }

    /** The shown OTP sheet's dialog, or null. */
    private static Dialog otpSheet(AppCompatActivity activity) {
        // The sheet counts as shown only if the fragment under "tag" is a NonDraggableBottomSheet,
        // is added and has a showing dialog; a dismissed or replaced sheet reads as null.
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("tag");
        if (!(sheet instanceof NonDraggableBottomSheet) || !sheet.isAdded()) return null;
        Dialog dialog = ((NonDraggableBottomSheet) sheet).getDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String sheetText(AppCompatActivity activity, int id) {
        return ((TextView) otpSheet(activity).findViewById(id)).getText().toString();
    }

    private static void sheetType(AppCompatActivity activity, String code) {
        ((EditText) otpSheet(activity).findViewById(R.id.otpEditText)).setText(code);
        otpSheet(activity).findViewById(R.id.verifyButton).performClick();
    }

    private static void fillPasswords(Activity change, String current, String fresh, String confirm) {
        type(change, R.id.currentPasswordEditText, current);
        type(change, R.id.newPasswordEditText, fresh);
        type(change, R.id.confirmNewPasswordEditText, confirm);
        change.findViewById(R.id.updatePasswordButton).performClick();
    }

    /**
     * The wait is on that exact text and not on any toast, because an earlier toast from the same
     * test can still be the latest one.
     */
    private void assertOldPasswordFails(String old) throws InterruptedException {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.emailEditText, "customer@example.com");
        type(login, R.id.passwordEditText, old);
        login.findViewById(R.id.loginButton).performClick();
        idleUntil(() -> "The email or password is incorrect".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("The email or password is incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static Fragment tab(AppCompatActivity home, String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The texts the screen shows now, one a line. */
    private static String shown(Activity activity) {
        // Idling first lets pending answers and layout land before the texts are read.
        shadowOf(getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Keeps empty texts and only filters by isShown; callers search the joined lines with
        // contains.
        if (view instanceof TextView && view.isShown()) texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}

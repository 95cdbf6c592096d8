/*
 * Robolectric tests that walk the customer's profile features through the real screens. Each test
 * gets a session from ShopTest's login(), opens the Profile tab, and taps rows or buttons. open()
 * then follows the intent each tap starts into the next activity, and idleUntil waits for the
 * server's asynchronous answers. Most tests check both what a screen shows and, through call(),
 * what the test server now stores. The private helpers at the end lay out RecyclerViews so their
 * rows can be read, reach the fragments inside the FAQ pager and the map screen, and query the
 * server with the token the app saved.
 */
package com.fenreto.zonion;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baoyz.widget.PullRefreshLayout;
import com.fenreto.zonion.LoginSignUpRelatedActivities.LoginActivity;
import com.fenreto.zonion.LoginSignUpRelatedActivities.SignUpActivity;
import com.fenreto.zonion.ProfileActivities.ChangePasswordActivity;
import com.fenreto.zonion.ProfileActivities.EditProfileActivity;
import com.fenreto.zonion.ProfileActivities.FaqAnswersActivity;
import com.fenreto.zonion.ProfileActivities.HelpAndFaqActivity;
import com.fenreto.zonion.ProfileActivities.InvitesAndEarnActivity;
import com.fenreto.zonion.ProfileActivities.MapsAddressActivity;
import com.fenreto.zonion.ProfileActivities.SelectDeliveryAddressActivity;
import com.fenreto.zonion.ProfileActivities.SocialMediaActivity;
import com.fenreto.zonion.ProfileActivities.TermsAndConditionsActivity;
import com.fenreto.zonion.ProfileActivities.UserSupportActivity;
import com.fenreto.zonion.ProfileActivities.UserWalletActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile jobs, each from the Profile tab (or its own start) through the real screens against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends ShopTest {

    @Test
    public void profileTabShowsTheUserAndOpensEachRow() throws Exception {
        // The header is filled from the logged-in account: the greeting with the full name, the
        // phone, and the name's first letter in a text avatar, while the image view stays hidden.
        Activity home = profileTab(login());
        assertEquals("Hi, Alex Morgan", text(home, R.id.userNameTextView));
        assertEquals("5550100100", text(home, R.id.userContactTextView));
        assertEquals("A", text(home, R.id.userProfileTextView));
        assertEquals(View.GONE, home.findViewById(R.id.profileImageView).getVisibility());
        assertEquals("V 1.0", text(home, R.id.versionTextView));

        // rows and screens are parallel arrays: the view at rows[i] must start screens[i]. Two
        // rows lead to the edit form and the how-it-works row opens the terms screen, so a new row
        // needs its activity at the same index.
        int[] rows = {R.id.editProfileButtonTextView, R.id.profileDetailLayout, R.id.deliveryAddressButton, R.id.changePasswordButton, R.id.userWalletLinearLayout,
                R.id.invitesAndEarnLinearLayout, R.id.helpAndFaqButton, R.id.supportButton, R.id.socialMediaButton, R.id.howWorksButton};
        Class<?>[] screens = {EditProfileActivity.class, EditProfileActivity.class, SelectDeliveryAddressActivity.class, ChangePasswordActivity.class,
                UserWalletActivity.class, InvitesAndEarnActivity.class, HelpAndFaqActivity.class, UserSupportActivity.class,
                SocialMediaActivity.class, TermsAndConditionsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so each pass
            // checks only its own click; the started activities are never created here.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void editProfileSavesTheFormAndTheTabShowsTheNewName() throws Exception {
        // The home screen is kept as a controller, so the return from the form resumes it as a device does.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, login().getIntent()).setup();
        // Opening the tab on the controller's activity keeps home and controller the same
        // instance, which the pause and resume below depend on.
        Activity home = profileTab(controller.get());
        home.findViewById(R.id.profileDetailLayout).performClick();
        EditProfileActivity edit = open(home, EditProfileActivity.class).get();
        LinearLayout rows = edit.findViewById(R.id.viewCollectionLinearLayout);
        // The form's rows appear only after an asynchronous load, so wait for all four; index 0 is
        // the first name and index 2 the email, as the assertions read them.
        idleUntil(() -> rows.getChildCount() == 4, 10000);
        assertEquals("First Name", ((TextView) rows.getChildAt(0).findViewById(R.id.fieldTitleTextView)).getText().toString());
        assertEquals("Alex", field(rows, 0).getText().toString());
        assertEquals("customer@example.com", field(rows, 2).getText().toString());

        // Only the two name fields change; the email row is left as loaded.
        field(rows, 0).setText("Sam");
        field(rows, 1).setText("Lee");
        edit.findViewById(R.id.doneTextView).performClick();
        // The form finishes itself once the save completes, so isFinishing marks the end of the
        // round trip before the toast is read.
        idleUntil(edit::isFinishing, 10000);
        assertEquals("Your profile has been updated", ShadowToast.getTextOfLatestToast());
        // The test expects the header to show the new name only after this pause and resume, which
        // is what a return from the form does on a device.
        controller.pause().resume();
        assertEquals("Hi, Sam Lee", text(home, R.id.userNameTextView));
        assertEquals("S", text(home, R.id.userProfileTextView));
        // The server must hold the new first name too, so the edit is checked beyond what the
        // screen shows.
        assertEquals("Sam", call("GET", "me/1", null).getJSONObject("data").getString("first_name"));
    }

    @Test
    public void deliveryAddressesListTheirCountAndChooseTheDefault() throws Exception {
        // addressList() has already waited for both saved addresses, so rows 0 and 1 exist.
        SelectDeliveryAddressActivity list = addressList().get();
        assertEquals("2 Saved Addresses", text(list, R.id.addressCountTextView));
        assertEquals("Home", rowText(list, 0, R.id.addressTypeTextView));
        assertEquals("200 Broadway, Floor 12, New York, NY, United States", rowText(list, 1, R.id.addressLineTextView));
        // At the start the first address is the default, so its radio is the checked one.
        assertTrue(radio(list, 0).isChecked());

        // The toast appears only after the change has gone through, hence the wait before the
        // radios are read.
        radio(list, 1).performClick();
        idleUntil(() -> "Default address changed".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("Default address changed", ShadowToast.getTextOfLatestToast());
        // Exactly one radio is checked after the switch: the old default clears as the new one
        // sets.
        assertFalse(radio(list, 0).isChecked());
        assertTrue(radio(list, 1).isChecked());
        // The server keeps the default flag as the strings "0" and "1", one flag per address in
        // list order.
        JSONArray saved = addresses();
        assertEquals("0", saved.getJSONObject(0).getString("default"));
        assertEquals("1", saved.getJSONObject(1).getString("default"));
    }

    @Test
    public void addressListPulledToRefreshWhileScrolledAndOffline() throws Exception {
        SelectDeliveryAddressActivity list = addressList().get();
        // Eight addresses are added straight on the server, behind the screen's back, so the list
        // still shows two until it refreshes: 2 + 8 = 10.
        for (int i = 1; i <= 8; i++) {
            call("POST", "address", "{\"address_title\":\"Other\",\"linked_id\":\"1\",\"address_line1\":\"" + i + " Pine St\",\"address_line2\":\"\","
                    + "\"address_phone\":\"5550100100\",\"city\":\"New York\",\"state\":\"NY\",\"pincode\":\"10001\",\"country\":\"United States\"}");
        }
        PullRefreshLayout pull = list.findViewById(R.id.pull_to_refresh);
        // pull() comes from ShopTest and starts the layout's refresh; the count and header text
        // follow once the reload answers.
        pull(pull);
        idleUntil(() -> rows(list).getAdapter().getItemCount() == 10, 10000);
        assertEquals("10 Saved Addresses", text(list, R.id.addressCountTextView));

        // The user pulls again and scrolls the list before the answer is in: no row is bound from the emptied list.
        pull(pull);
        // The scroll runs while the refresh is still in flight. It must not throw, and the count
        // returning to 10 shows the refresh still finished.
        rows(list).scrollBy(0, 2000);
        idleUntil(() -> rows(list).getAdapter().getItemCount() == 10, 10000);
        assertEquals(10, rows(list).getAdapter().getItemCount());

        // Offline, a pull ends on the no-connection card and its spinner stops.
        server.stop();
        // With the server stopped, the reload's connection fails, and the screen is expected to
        // show its no-connection card.
        pull(pull);
        idleUntil(() -> list.findViewById(R.id.noConnectionCardView).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, list.findViewById(R.id.noConnectionCardView).getVisibility());
        // Any ProgressBar child of the pull layout counts as the refresh spinner and must be GONE.
        // If there is no such child, the loop checks nothing.
        for (int i = 0; i < pull.getChildCount(); i++) {
            if (pull.getChildAt(i) instanceof ProgressBar) assertEquals(View.GONE, pull.getChildAt(i).getVisibility());
        }
    }

    @Test
    public void addressPickerReturnsTheChosenAddressToCheckout() throws Exception {
        // Only the session matters here; the home screen that login() returns is not used.
        login();
        // As CheckoutActivity starts it for its delivery_address field (position 1 of its form).
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SelectDeliveryAddressActivity.class)
                .putExtra("fromCheckout", "fromCheckout").putExtra("identifier", "delivery_address").putExtra("position", 1)
                .putExtra("json_object", "{\"identifier\":\"delivery_address\",\"input_type\":\"address\",\"value\":\"\"}");
        // No tap leads here: the picker is built straight from the intent, with the extras a
        // checkout form passes.
        SelectDeliveryAddressActivity list = Robolectric.buildActivity(SelectDeliveryAddressActivity.class, pick).setup().get();
        idleUntil(() -> rows(list).getAdapter().getItemCount() == 2, 10000);
        // In picker mode the row hides its default-address radio, because a tap on the row itself
        // picks the address.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.radioLayout).getVisibility());

        // The pick needs no server round trip: finishing and the result are asserted right after
        // the click, with no wait.
        row(list, 1).findViewById(R.id.mainRelativeLayout).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        // The result echoes the position and json_object it was given, so the caller can find its
        // form field again. address_value joins the row's title and address line with ", ", and
        // selected_address carries the row's address_id.
        assertEquals(1, result.getIntExtra("position", 0));
        assertEquals("Work, 200 Broadway, Floor 12, New York, NY, United States", result.getStringExtra("address_value"));
        assertEquals("delivery_address", new JSONObject(result.getStringExtra("json_object")).getString("identifier"));
        assertEquals("2", new JSONObject(result.getStringExtra("selected_address")).getString("address_id"));
    }

    @Test
    public void addAddressOnTheMapWithDefaultLocationAndPlaceSearch() throws Exception {
        // The controller is kept so the list can be resumed after the map screen closes.
        ActivityController<SelectDeliveryAddressActivity> listController = addressList();
        SelectDeliveryAddressActivity list = listController.get();
        // Location services are off on this device: the map offers the default location.
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        list.findViewById(R.id.addAddressRelativeLayout).performClick();
        MapsAddressActivity maps = open(list, MapsAddressActivity.class).get();
        // The map asks how to place itself because location is off, so wait until that dialog is
        // showing and has its buttons.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.noButton) != null, 5000);
        Dialog where = ShadowDialog.getLatestDialog();
        assertEquals("Use Default", ((TextView) where.findViewById(R.id.noButton)).getText().toString());
        where.findViewById(R.id.noButton).performClick();
        // Exact equality on latitude holds because the camera goes to the stored value unchanged.
        idleUntil(() -> camera(maps).latitude == 40.7128, 5000);
        assertEquals(-74.0060, camera(maps).longitude, 1e-9);
        assertEquals("Downtown", ((EditText) maps.findViewById(R.id.addressOneEditText)).getText().toString());

        AutoCompleteTextView search = maps.findViewById(R.id.input_search);
        search.setText("Aga Khan");
        // Typing runs the place search asynchronously; exactly one prediction is expected in the
        // field's adapter.
        idleUntil(() -> search.getAdapter().getCount() == 1, 10000);
        // The predictions' drop-down (Robolectric gives no window focus, which shows it on a device);
        // the first one is picked as the keyboard commits a completion.
        search.showDropDown();
        shadowOf(getMainLooper()).idle();
        // Completion position 0 picks the first and only prediction, as a keyboard commit would.
        search.onCommitCompletion(new CompletionInfo(0, 0, null));
        assertTrue(search.getText().toString().startsWith("Aga Khan Palace"));
        // Picking a prediction looks up that place and moves the camera there; a 1e-6 tolerance
        // absorbs parsed coordinates.
        idleUntil(() -> Math.abs(camera(maps).latitude - 18.5523) < 1e-6, 5000);
        assertEquals(73.9015, camera(maps).longitude, 1e-6);

        // The work tag sets the address title, which the list later shows as "Work" on the new
        // row.
        maps.findViewById(R.id.workTagRelativeLayout).performClick();
        ((EditText) maps.findViewById(R.id.addressOneEditText)).setText("7 Samrat Ashok Path");
        ((EditText) maps.findViewById(R.id.addressTwoEditText)).setText("Gate 2");
        // The mobile field starts with the account's phone and is changed, so the saved address
        // must carry the edited number.
        assertEquals("5550100100", ((EditText) maps.findViewById(R.id.MobileEditText)).getText().toString());
        ((EditText) maps.findViewById(R.id.MobileEditText)).setText("5550100199");
        // The switch marks the new address as the default; the radios and the server's default
        // flag below check it.
        maps.findViewById(R.id.switchButton).performClick();
        maps.findViewById(R.id.addAddressTextView).performClick();
        idleUntil(maps::isFinishing, 10000);
        assertEquals("Address added", ShadowToast.getTextOfLatestToast());

        // Resuming the list reloads it from the server, which now holds three addresses.
        listController.pause().resume();
        idleUntil(() -> rows(list).getAdapter().getItemCount() == 3, 10000);
        assertEquals("3 Saved Addresses", text(list, R.id.addressCountTextView));
        assertEquals("Work", rowText(list, 2, R.id.addressTypeTextView));
        // The new default moves the radio: only its row is checked.
        assertFalse(radio(list, 0).isChecked());
        assertTrue(radio(list, 2).isChecked());
        // The server stores the map's coordinates with the address, so the searched place's
        // latitude is saved too.
        JSONObject added = addresses().getJSONObject(2);
        assertEquals("1", added.getString("default"));
        assertEquals("7 Samrat Ashok Path", added.getString("address_line1"));
        assertEquals("5550100199", added.getString("address_phone"));
        assertEquals(18.5523, added.getDouble("latitude"), 1e-6);
    }

    @Test
    public void addAddressMapStartsOnTheGrantAndWorksWithoutDefaultOrFix() throws Exception {
        SelectDeliveryAddressActivity list = addressList().get();
        // The user has not allowed location yet, location services are off and no default location is stored.
        Application app = RuntimeEnvironment.getApplication();
        // Denying both location permissions makes the map screen request them when it opens, which
        // the grant below answers.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        // With the default location keys gone, "Use Default" has no location to move to. apply()
        // updates the in-memory prefs at once, so the screen already reads them as removed.
        prefs().edit().remove("default_loc_title").remove("default_lat").remove("default_long").apply();
        list.findViewById(R.id.addAddressRelativeLayout).performClick();
        ActivityController<MapsAddressActivity> controller = open(list, MapsAddressActivity.class);
        MapsAddressActivity maps = controller.get();

        // The user allows location in the system's dialog: the map starts and asks how to place it.
        ShadowActivity.PermissionsRequest asked = shadowOf(maps).getLastRequestedPermission();
        // Granting in the shadow first keeps permission checks made during the callback consistent
        // with the results passed in.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        maps.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.noButton) != null, 5000);
        Dialog where = ShadowDialog.getLatestDialog();
        where.findViewById(R.id.noButton).performClick();
        // With no stored default, "Use Default" still closes the dialog rather than leaving it up.
        assertFalse(where.isShowing());

        // With no device fix, the point the user drags the map to is still looked up (this device's
        // geocoder knows no address, which the screen says).
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(getMainLooper()).idle();
        // Counting toasts first ties exactly one new toast to the lookup the camera move triggers.
        int toasts = ShadowToast.shownToastCount();
        // Moving the camera stands for the user's drag; once the looper idles, the screen looks up
        // the new centre.
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.7306, -73.9866), 15f));
        shadowOf(getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(maps.getString(R.string.service_not_provide), ShadowToast.getTextOfLatestToast());

        // Back from the settings with GPS alone on, the GPS fix places the map and the spinner goes.
        shadowOf(locations).setLocationEnabled(true);
        // Network off with location on leaves only the GPS provider, so the fix below has to come
        // from GPS.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // This runs the lifecycle that a return from the system's location settings runs, so the
        // screen starts listening for a fix again.
        controller.pause().stop().restart().resume();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7484);
        fix.setLongitude(-73.9857);
        // simulateLocation hands the fix to the listeners registered on the shadow
        // LocationManager, and the screen moves the camera to it.
        shadowOf(locations).simulateLocation(fix);
        idleUntil(() -> camera(maps).latitude == 40.7484, 5000);
        assertEquals(-73.9857, camera(maps).longitude, 1e-9);
        // The latest dialog (the map's wait) must be closed once the fix has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editAddressFillsTheMapScreenAndSavesTheChange() throws Exception {
        ActivityController<SelectDeliveryAddressActivity> listController = addressList();
        SelectDeliveryAddressActivity list = listController.get();
        // Edit is chosen from the first row's menu, so the map screen opens in update mode for the
        // default address.
        menu(list, 0, R.id.edit);
        MapsAddressActivity maps = open(list, MapsAddressActivity.class).get();
        // The edit screen centres the map on the saved address's coordinates before the form is
        // checked.
        idleUntil(() -> camera(maps).latitude == 40.7152, 5000);
        assertEquals("Update Address", text(maps, R.id.titleTextView));
        assertEquals("40 Warren St", ((EditText) maps.findViewById(R.id.addressOneEditText)).getText().toString());
        assertEquals("Apt 5B", ((EditText) maps.findViewById(R.id.addressTwoEditText)).getText().toString());
        assertEquals("5550100100", ((EditText) maps.findViewById(R.id.MobileEditText)).getText().toString());
        assertEquals("10007", ((EditText) maps.findViewById(R.id.pincodeEditText)).getText().toString());
        // The switch starts checked because the edited address is the current default.
        assertTrue(((CompoundButton) maps.findViewById(R.id.switchButton)).isChecked());

        ((EditText) maps.findViewById(R.id.addressTwoEditText)).setText("Apt 7C");
        // The same button saves in update mode; the screen finishes after the server accepts.
        maps.findViewById(R.id.addAddressTextView).performClick();
        idleUntil(maps::isFinishing, 10000);

        listController.pause().resume();
        // The reload empties the list until its answer is in.
        idleUntil(() -> rows(list).getAdapter().getItemCount() == 2 && rowText(list, 0, R.id.addressLineTextView).contains("Apt 7C"), 10000);
        assertEquals("40 Warren St, Apt 7C, New York, NY, United States", rowText(list, 0, R.id.addressLineTextView));
        // The title is not touched by the edit, so the server keeps the original title.
        assertEquals("Home", addresses().getJSONObject(0).getString("address_title"));
    }

    @Test
    public void deleteAddressAfterConfirmation() throws Exception {
        SelectDeliveryAddressActivity list = addressList().get();
        // Deleting the second address, which is not the default.
        menu(list, 1, R.id.delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete Address", ((TextView) confirm.findViewById(R.id.dialogTitleTextView)).getText().toString());
        confirm.findViewById(R.id.yesButton).performClick();
        // Both the toast and the singular header must appear, so the wait covers the delete and
        // the list's reload.
        idleUntil(() -> "Address deleted".equals(ShadowToast.getTextOfLatestToast())
                && "1 Saved Address".equals(text(list, R.id.addressCountTextView)), 10000);
        assertEquals(1, rows(list).getAdapter().getItemCount());
        assertEquals("Home", rowText(list, 0, R.id.addressTypeTextView));
        // The server now holds a single address.
        assertEquals(1, addresses().length());
    }

    @Test
    public void walletShowsPointsTheirWorthAndHistory() throws Exception {
        Activity home = profileTab(login());
        home.findViewById(R.id.userWalletLinearLayout).performClick();
        UserWalletActivity wallet = open(home, UserWalletActivity.class).get();
        // The total is loaded asynchronously. The worth is points times a dollar each: 65 × $1.00
        // gives "$65.00".
        idleUntil(() -> text(wallet, R.id.totalPointsTextView).equals("65"), 10000);
        assertEquals("$65.00", text(wallet, R.id.pointPerRsTextView));
        RecyclerView history = wallet.findViewById(R.id.walletHistoryRecyclerView);
        // Three history entries: earned points show a "+" and the added icon, used points a "-"
        // and the used icon.
        assertEquals(3, history.getAdapter().getItemCount());
        // row() lays the RecyclerView out first, so holders for positions 0 and 1 exist.
        View earned = row(history, 0), used = row(history, 1);
        assertEquals("Earned on order #1001", ((TextView) earned.findViewById(R.id.contentTextView)).getText().toString());
        assertEquals("+25", ((TextView) earned.findViewById(R.id.pointUsedTextView)).getText().toString());
        assertEquals(R.drawable.added_point_icon, icon(earned));
        assertEquals("-10", ((TextView) used.findViewById(R.id.pointUsedTextView)).getText().toString());
        assertEquals(R.drawable.user_point_icon, icon(used));
        assertEquals(View.GONE, wallet.findViewById(R.id.noHistoryLinearLayout).getVisibility());

        // A new customer has no points yet: the no-history view.
        call("POST", "signup-otp", "{\"first_name\":\"Nia\",\"email\":\"nia@example.com\",\"phone\":\"5550100300\",\"password\":\"secret123\"}");
        // Sign-up takes two calls: the first makes the server issue a code, and the second sends
        // back the code the server recorded for that email.
        call("POST", "signup", "{\"first_name\":\"Nia\",\"email\":\"nia@example.com\",\"phone\":\"5550100300\",\"password\":\"secret123\",\"otp\":\""
                + server.lastCode("nia@example.com") + "\"}");
        // Logging in as the new customer replaces the stored session, so the wallet below loads
        // that account.
        login("nia@example.com", "secret123");
        // Built directly with no intent, because the wallet needs only the stored session.
        UserWalletActivity empty = Robolectric.buildActivity(UserWalletActivity.class).setup().get();
        idleUntil(() -> text(empty, R.id.totalPointsTextView).equals("0"), 10000);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noHistoryLinearLayout).getVisibility());
    }

    @Test
    public void helpAndFaqTabsAnswerAndFeedback() throws Exception {
        Activity home = profileTab(login());
        home.findViewById(R.id.helpAndFaqButton).performClick();
        HelpAndFaqActivity help = open(home, HelpAndFaqActivity.class).get();
        TabLayout tabs = help.findViewById(R.id.tabLayout);
        // The tabs come from the server's FAQ categories, so wait until all three are there.
        idleUntil(() -> tabs.getTabCount() == 3, 10000);
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("Orders", tabs.getTabAt(1).getText().toString());
        assertEquals("Payments", tabs.getTabAt(2).getText().toString());
        // "All" holds every question, so its count is at least as large as any single category's.
        assertEquals(4, faqPage(help, 0).getAdapter().getItemCount());
        assertEquals(2, faqPage(help, 1).getAdapter().getItemCount());

        // Filtering by a type no question has leaves no row on screen, and an empty query brings them all back.
        RecyclerView all = faqPage(help, 0);
        ((Filterable) all.getAdapter()).getFilter().filter("shipping");
        // Filter results are posted to the main looper and reach the adapter only when it idles.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, all.getAdapter().getItemCount());
        // A child count of 0 shows the RecyclerView dropped its row views, not just its item
        // count.
        assertEquals(0, all.getChildCount());
        ((Filterable) all.getAdapter()).getFilter().filter("");
        shadowOf(getMainLooper()).idle();
        assertEquals(4, all.getAdapter().getItemCount());

        tabs.getTabAt(2).select();
        // faqPage also sets the pager to tab 2, so the page read belongs to the selected tab.
        RecyclerView payments = faqPage(help, 2);
        assertEquals("Which payment methods can I use?", ((TextView) row(payments, 0).findViewById(R.id.textView)).getText().toString());
        // Tapping the second payments question opens its answer screen with that question and
        // answer.
        row(payments, 1).findViewById(R.id.mainRelativeLayout).performClick();
        FaqAnswersActivity answer = open(help, FaqAnswersActivity.class).get();
        assertEquals("How do reward points work?", text(answer, R.id.questionTextView));
        assertEquals("Each point is worth $1.00 and can pay for up to 20% of an order.", text(answer, R.id.answerTextView));

        // Yes and No each produce one toast once the server answers, so the counts order the two
        // votes.
        int toasts = ShadowToast.shownToastCount();
        answer.findViewById(R.id.yesButton).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() == toasts + 1, 10000);
        answer.findViewById(R.id.noButton).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() == toasts + 2, 10000);
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
        // The voted question is the fourth item of faq/1; its like and dislike counts are asserted
        // after the two votes.
        JSONObject question = call("GET", "faq/1", null).getJSONArray("data").getJSONObject(3);
        assertEquals(4, question.getInt("like_count"));
        assertEquals(1, question.getInt("dislike_count"));
    }

    @Test
    public void supportCallsAndMailsTheSupportContacts() throws Exception {
        Activity home = profileTab(login());
        home.findViewById(R.id.supportButton).performClick();
        UserSupportActivity support = open(home, UserSupportActivity.class).get();
        // The support screen shows a dialog while its contacts load; wait until it is dismissed
        // before tapping.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);

        support.findViewById(R.id.callLinearlayout).performClick();
        // The call row starts ACTION_DIAL with a tel: URI, which only opens the dialer.
        Intent dial = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100200", dial.getDataString());

        support.findViewById(R.id.emailLinearLayout).performClick();
        // Email goes through a chooser; the wrapped intent carries the recipient in EXTRA_EMAIL.
        Intent chooser = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@zonion.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void socialLinksOpenTheirAddresses() throws Exception {
        Activity home = profileTab(login());
        home.findViewById(R.id.socialMediaButton).performClick();
        SocialMediaActivity social = open(home, SocialMediaActivity.class).get();
        // The link labels arrive asynchronously; the Google label showing means the links are
        // loaded.
        idleUntil(() -> text(social, R.id.googleTextView).equals("Google"), 10000);
        // links and addresses are parallel arrays: each row must start ACTION_VIEW on the address
        // at the same index.
        int[] links = {R.id.facebookRelative, R.id.twitterRelative, R.id.googleRelative};
        String[] addresses = {"https://facebook.example/zonion", "https://twitter.example/zonion", "https://google.example/zonion"};
        for (int i = 0; i < links.length; i++) {
            social.findViewById(links[i]).performClick();
            Intent view = shadowOf(social).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(addresses[i], view.getDataString());
        }
    }

    @Test
    public void termsShowTheServersTextFromProfileAndSignUp() throws Exception {
        // Sign-up reaches the terms before any login, so the terms load without a session.
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.findViewById(R.id.termsAndConditionTextView).performClick();
        TermsAndConditionsActivity beforeLogin = open(signUp, TermsAndConditionsActivity.class).get();
        idleUntil(() -> text(beforeLogin, R.id.termsAndConditionTextView).contains("Orders are accepted"), 10000);

        // After login the same screen is reached from the Profile tab and shows the same text.
        Activity home = profileTab(login());
        home.findViewById(R.id.howWorksButton).performClick();
        TermsAndConditionsActivity terms = open(home, TermsAndConditionsActivity.class).get();
        idleUntil(() -> text(terms, R.id.termsAndConditionTextView).contains("Orders are accepted"), 10000);
        assertTrue(text(terms, R.id.termsAndConditionTextView).startsWith("Terms and Conditions"));
    }

    @Test
    public void inviteAndEarnShowsPointsCodeAndSharesTheInvite() throws Exception {
        Activity home = profileTab(login());
        // The invite screen shows the referral code and invite text stored in prefs, so wait until
        // the home screen has saved both before opening it.
        idleUntil(() -> !prefs().getString("referral_code", "").isEmpty() && prefs().contains("invite_string"), 10000);
        home.findViewById(R.id.invitesAndEarnLinearLayout).performClick();
        InvitesAndEarnActivity invite = open(home, InvitesAndEarnActivity.class).get();
        assertEquals("You have 65 reward points", text(invite, R.id.rewardPointsTextview));
        assertEquals("ALEX0001", text(invite, R.id.referalTextView));

        // The invite goes through a chooser around an ACTION_SEND whose text embeds the referral
        // code.
        invite.findViewById(R.id.inviteButton).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Get your groceries delivered with Zonion. Sign up with my code ALEX0001 and we both earn points.",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() throws Exception {
        Activity home = profileTab(login());
        // Signing out first asks for confirmation in a dialog.
        home.findViewById(R.id.signOutTextView).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Sign Out", ((TextView) confirm.findViewById(R.id.dialogTitleTextView)).getText().toString());
        confirm.findViewById(R.id.yesButton).performClick();
        // The login screen is started only after the confirmed sign-out completes, so wait for the
        // intent.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null, 10000);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // The session is gone locally, and me/1, called with whatever token TokenShared still
        // holds, now answers Unauthorized.
        assertFalse(prefs().contains("user_id"));
        assertEquals("Unauthorized", call("GET", "me/1", null).getString("status_text"));
    }

    // ---------------------------------------------------------------------------------------------

    private Activity profileTab(Activity home) throws InterruptedException {
        // The profile tab's views exist only after its content is inflated, so wait for the name
        // view.
        home.findViewById(R.id.profileRelativeLayout).performClick();
        idleUntil(() -> home.findViewById(R.id.userNameTextView) != null, 5000);
        return home;
    }

    /** Follows the screen the given one started. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) throws InterruptedException {
        // Some screens start the next one only after an asynchronous step, so wait for the intent.
        // The activity is built from that intent so its extras carry over, and setup() runs it up
        // to resumed and visible.
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The address list opened from the Profile tab, loaded. */
    private ActivityController<SelectDeliveryAddressActivity> addressList() throws Exception {
        // Each call logs in again and goes through the Profile tab, so every address test starts
        // from the two seeded addresses.
        Activity home = profileTab(login());
        home.findViewById(R.id.deliveryAddressButton).performClick();
        ActivityController<SelectDeliveryAddressActivity> list = open(home, SelectDeliveryAddressActivity.class);
        idleUntil(() -> rows(list.get()).getAdapter().getItemCount() == 2, 10000);
        return list;
    }

    /** Taps a row's overflow and the given item of its menu. */
    private static void menu(Activity list, int position, int item) {
        // The overflow opens a PopupMenu, and its click listener is called with the chosen item,
        // as a tap on that item would do.
        row(list, position).findViewById(R.id.buttonRelativeLayout).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    private static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.deliverAddressRecyclerView);
    }

    private static View row(Activity list, int position) {
        return row(rows(list), position);
    }

    private static View row(RecyclerView rows, int position) {
        // Robolectric does not lay out the list on its own. An exact 1080 × 4000 layout creates
        // holders for the rows that fit; a position outside them makes
        // findViewHolderForAdapterPosition return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static CompoundButton radio(Activity list, int position) {
        return row(list, position).findViewById(R.id.checkBox);
    }

    private static EditText field(LinearLayout rows, int position) {
        return rows.getChildAt(position).findViewById(R.id.fieldValueEditText);
    }

    private static int icon(View row) {
        // Compares the resource id the row's drawable was created from, so rows with different
        // icon resources give different values.
        return shadowOf(((ImageView) row.findViewById(R.id.typeImageView)).getDrawable()).getCreatedFromResId();
    }

    /** The questions of a FAQ tab's page. */
    private static RecyclerView faqPage(FragmentActivity help, int tab) {
        ViewPager pager = help.findViewById(R.id.viewpager);
        // Switching without animation, then idling, lets the pager's fragment transactions run.
        pager.setCurrentItem(tab, false);
        shadowOf(getMainLooper()).idle();
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        // instantiateItem returns the page's fragment, and finishUpdate commits any pending
        // transaction so the page's view exists before it is read.
        Fragment page = (Fragment) pages.instantiateItem(pager, tab);
        pages.finishUpdate(pager);
        return page.getView().findViewById(R.id.helpAndFaqRecyclerView);
    }

    /** Where the map's camera is now. */
    private static LatLng camera(FragmentActivity maps) {
        SupportMapFragment fragment = (SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        // The map callback is posted to the main looper; idling runs it before the camera is read.
        fragment.getMapAsync(m -> map[0] = m);
        shadowOf(getMainLooper()).idle();
        return map[0].getCameraPosition().target;
    }

    /** The customer's addresses as the server now answers them. */
    private JSONArray addresses() throws Exception {
        // The list sits two levels deep: data, then data again.
        return call("GET", "address/1", null).getJSONObject("data").getJSONArray("data");
    }

    /** A call to the server with the token the app holds, answering its JSON. */
    private JSONObject call(String method, String path, String body) throws Exception {
        // The URL is the server's API host plus "zonion/c/" plus the path, for example
        // "zonion/c/me/1".
        HttpURLConnection http = (HttpURLConnection) new URL(server.apiHost() + "zonion/c/" + path).openConnection();
        http.setRequestMethod(method);
        // With no stored token, the empty default still sends "Bearer ", which the server answers
        // as unauthorized.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("TokenShared", Context.MODE_PRIVATE).getString("access_token", "");
        http.setRequestProperty("Authorization", "Bearer " + token);
        // A null body sends no payload and no content type, as the GET calls do.
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // For status 400 and above the error stream is read, so error answers such as Unauthorized
        // still parse as JSON.
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}

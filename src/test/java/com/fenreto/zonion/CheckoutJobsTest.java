/*
 * Robolectric tests that drive the shop app as a customer through the cart, the checkout form, the
 * delivery-slot picker, payment with coupon and points, and PayPal, checking the prices, toasts
 * and server state each step yields. The helpers build on each other: openPayment calls
 * openCheckout, which calls openCart, which logs in and adds items, so each test starts on the
 * screen it needs. The find and near helpers locate a row by its visible text and then the control
 * inside that row. Tests share the application's userSelectedItemsArrayList and a scripted shop
 * server, which some tests change mid-run through server.clear, server.config or server.stop.
 */
package com.fenreto.zonion;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenreto.zonion.OrderActivities.PaymentActivityy;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.google.android.material.tabs.TabLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-5 of the orders issue: cart, checkout form, delivery slot, payment and placing, PayPal. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest extends ShopTest {

    /**
     * Apple shows 3.20 and the footer 4.60, so Banana costs 1.40. One plus on Apple adds 3.20,
     * giving 7.80. A minus on Banana at quantity 1 removes that row, leaving 6.40.
     */
    @Test
    public void cartPricesLinesAndRepricesOnPlusAndMinus() throws Exception {
        Activity cart = openCart("Apple", "Banana");
        View root = cart.getWindow().getDecorView();
        TextView footer = cart.findViewById(R.id.totalAllAmountTextView);
        assertEquals("$4.60", footer.getText().toString());
        assertEquals("3.20 / 1 kg", text(near(root, "Apple", R.id.itemPriceTextView)));
        assertEquals("$3.20", text(near(root, "Apple", R.id.itemTotalTextView)));
        assertEquals("$4.60", text(near(root, "Sub Total", R.id.subItemAmountTextView)));
        assertEquals("$4.60", text(cart.findViewById(R.id.totalAmountTextView)));
        assertEquals("2 Items", text(cart.findViewById(R.id.totalItemsTextView)));

        near(root, "Apple", R.id.plusButton).performClick();
        // The footer is not read right after the click; idleUntil waits up to 10000 ms for the
        // expected text.
        idleUntil(() -> "$7.80".contentEquals(footer.getText()), 10000);
        assertEquals("2", text(near(root, "Apple", R.id.quantityTextView)));
        assertEquals("$6.40", text(near(root, "Apple", R.id.itemTotalTextView)));

        near(root, "Banana", R.id.minusButton).performClick();
        idleUntil(() -> "$6.40".contentEquals(footer.getText()), 10000);
        assertEquals("1 Item", text(cart.findViewById(R.id.totalItemsTextView)));
        // find skips hidden views, so null means no visible Banana text is left in the cart.
        assertNull(find(root, "Banana"));

        near(root, "Apple", R.id.minusButton).performClick();
        idleUntil(() -> "$3.20".contentEquals(footer.getText()), 10000);
        // Apple is at quantity 1 here, so this minus empties the cart: the screen finishes and the
        // application-wide selection list ends up empty.
        near(root, "Apple", R.id.minusButton).performClick();
        assertTrue(cart.isFinishing());
        assertTrue(((GlobalAccessActivity) RuntimeEnvironment.getApplication()).userSelectedItemsArrayList.isEmpty());
    }

    @Test
    public void cartRowBelowARemovedOneKeepsItsItemWhenRepricingFails() throws Exception {
        Activity cart = openCart("Apple", "Banana", "Mango");
        View root = cart.getWindow().getDecorView();
        // With products cleared, the server no longer knows the cart's items, so the repricing
        // after the Banana minus fails with the toast.
        server.clear("products");
        near(root, "Banana", R.id.minusButton).performClick();
        idleUntil(() -> "An item in your cart is no longer sold".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // This tap must still act on Mango's own row after the failed repricing. Mango at 2 and
        // Apple at 1 show that no row took over another's item.
        near(root, "Mango", R.id.plusButton).performClick();
        // The rows are hidden behind the loading shimmer until the repricing answer comes.
        idleUntil(() -> find(root, "Mango") != null, 10000);
        assertEquals("2", text(near(root, "Mango", R.id.quantityTextView)));
        assertEquals("1", text(near(root, "Apple", R.id.quantityTextView)));
    }

    @Test
    public void checkoutFormNamesMissingFieldsAppliesShowRulesAndOpensPayment() throws Exception {
        Activity checkout = openCheckout("Apple", "Banana");
        View root = checkout.getWindow().getDecorView();
        TextView total = checkout.findViewById(R.id.totalAllAmountTextView);
        // No address block is shown until a delivery type is chosen.
        assertNull(find(root, "Delivery Address"));
        checkout.findViewById(R.id.footerRelativeLayout).performClick();
        // With nothing chosen, the first required field the footer names is the delivery type.
        assertEquals("Delivery Type is required", ShadowToast.getTextOfLatestToast());

        near(root, "Home Delivery", R.id.mainRelativeLayout).performClick();
        // Home delivery adds the 2.00 fee: 4.60 + 2.00 = 6.60.
        idleUntil(() -> "$6.60".contentEquals(total.getText()), 10000);
        assertEquals("$2.00", text(near(root, "Delivery Fee", R.id.subItemAmountTextView)));
        assertEquals("Home, 40 Warren St, Apt 5B, New York, NY, United States", text(near(root, "Delivery Address", R.id.address)));
        near(root, "Store Pickup", R.id.mainRelativeLayout).performClick();
        // Store pickup drops the fee back to 4.60 and hides both the address and the store notes.
        idleUntil(() -> "$4.60".contentEquals(total.getText()), 10000);
        assertNull(find(root, "Delivery Address"));
        assertNull(find(root, "Notes for the store"));
        near(root, "Home Delivery", R.id.mainRelativeLayout).performClick();
        idleUntil(() -> "$6.60".contentEquals(total.getText()), 10000);

        near(root, "Delivery Address", R.id.selectAddressLinearLayout).performClick();
        // peek leaves the started intent in place, and the kept intent is passed as the request to
        // receiveResult below.
        Intent request = shadowOf(checkout).peekNextStartedActivity();
        Activity picker = next(checkout);
        idleUntil(() -> find(picker.getWindow().getDecorView(), "Work") != null, 10000);
        near(picker.getWindow().getDecorView(), "Work", R.id.mainRelativeLayout).performClick();
        // Hands the picker's result code and data back to the checkout screen as an activity
        // result.
        shadowOf(checkout).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Work, 200 Broadway, Floor 12, New York, NY, United States", text(near(root, "Delivery Address", R.id.address)));

        checkout.findViewById(R.id.footerRelativeLayout).performClick();
        assertEquals("Delivery Time is required", ShadowToast.getTextOfLatestToast());
        // The address is set but the time is not, so the second toast names the delivery time;
        // pickSlot then fills it in.
        pickSlot(checkout, "Tomorrow", "9:00 AM - 12:00 PM");
        ((EditText) near(root, "Notes for the store", R.id.instructionEditText)).setText("Ring twice");
        checkout.findViewById(R.id.footerRelativeLayout).performClick();
        Activity payment = next(checkout);
        assertEquals(PaymentActivityy.class, payment.getClass());
        TextView pay = payment.findViewById(R.id.payAmountTextView);
        idleUntil(() -> "$6.60".contentEquals(pay.getText()), 10000);
        // The main_json_array extra carries the form's fields, so both the notes and the chosen
        // Work address must reach payment.
        String fields = payment.getIntent().getStringExtra("main_json_array");
        assertTrue(fields.contains("Ring twice") && fields.contains("200 Broadway"));
    }

    @Test
    public void deliverySlotPickerShowsDaysAndReturnsTheSlot() throws Exception {
        Activity checkout = openCheckout("Apple");
        near(checkout.getWindow().getDecorView(), "Delivery Time", R.id.selectAddressLinearLayout).performClick();
        Activity picker = next(checkout);
        TabLayout tabs = picker.findViewById(R.id.tabLayout);
        idleUntil(() -> tabs.getTabCount() > 0, 10000);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) days.add(String.valueOf(tabs.getTabAt(i).getText()));
        // The picker must offer at least three day tabs, one of them Tomorrow.
        assertTrue(days.contains("Tomorrow") && days.size() >= 3);
        View page = page(picker, "Tomorrow");
        for (String slot : new String[]{"9:00 AM - 12:00 PM", "12:00 PM - 3:00 PM", "3:00 PM - 6:00 PM"}) assertNotNull(find(page, slot));

        // A swipe to the next day's page selects that day too.
        ViewPager pager = picker.findViewById(R.id.pager);
        // The page after Tomorrow is the day after tomorrow, hence plusDays(2) in the default
        // zone, formatted with the same EEE, dd MMM US pattern as the tab titles.
        pager.setCurrentItem(days.indexOf("Tomorrow") + 1);
        LocalDate day = LocalDate.now(TimeZone.getDefault().toZoneId()).plusDays(2);
        String title = day.format(DateTimeFormatter.ofPattern("EEE, dd MMM", Locale.US));
        // A null day taps no tab, so this returns whichever page the swipe left current.
        View swiped = page(picker, null);
        assertEquals(title, String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
        near(swiped, "12:00 PM - 3:00 PM", R.id.dateFragmentRelativeLayout).performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The returned value uses LocalDate's ISO form (year-month-day), while the form below must
        // show it under the tab title's format.
        assertEquals(day + ", 12:00 PM - 3:00 PM", result.getStringExtra("selected_value"));
        // The picker's own intent is passed as the request when handing its result back to
        // checkout.
        shadowOf(checkout).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), result);
        assertEquals(title + ", 12:00 PM - 3:00 PM", text(near(checkout.getWindow().getDecorView(), "Delivery Time", R.id.address)));
    }

    @Test
    public void paymentWithCouponAndPointsPlacesCashOrder() throws Exception {
        Activity payment = openPayment("Apple", "Mango", "Watermelon", "Blueberry");
        View root = payment.getWindow().getDecorView();
        TextView pay = payment.findViewById(R.id.payAmountTextView);
        // Four items plus the 2.00 fee give 20.80, so the items alone come to 18.80.
        assertEquals("$20.80", pay.getText().toString());
        assertNotNull(find(root, "Cash on Delivery"));
        assertNotNull(find(root, "PayPal"));
        payment.findViewById(R.id.paymentDetailsRelativeLayout).performClick();
        assertEquals("$2.00", text(near(root, "Delivery Fee", R.id.subItemAmountTextView)));

        payment.findViewById(R.id.couponLinearLayout).performClick();
        payment.findViewById(R.id.couponListButton).performClick();
        View sheet = sheet(payment);
        idleUntil(() -> find(sheet, "FLAT5") != null, 10000);
        assertNotNull(find(sheet, "SAVE10"));
        near(sheet, "FLAT5", R.id.mainRelativeLayout).performClick();
        sheet.findViewById(R.id.applyButton).performClick();
        // 18.80 of items is under FLAT5's 30.00 minimum, so that coupon is refused with this
        // toast.
        idleUntil(() -> "Add items worth $30.00 to use this coupon".equals(ShadowToast.getTextOfLatestToast()), 10000);
        ((EditText) sheet.findViewById(R.id.couponCodeEditText)).setText("SAVE10");
        sheet.findViewById(R.id.applyButton).performClick();
        // SAVE10 takes 10% of the 18.80 items, not of the fee: 1.88 off, and 20.80 - 1.88 = 18.92.
        idleUntil(() -> "$18.92".contentEquals(pay.getText()), 10000);
        assertEquals("Coupon SAVE10 applied", ShadowToast.getTextOfLatestToast());
        assertEquals("SAVE10", text(payment.findViewById(R.id.couponCodeTextView)));
        assertEquals("$-1.88", text(near(root, "Coupon Discount (SAVE10)", R.id.subItemAmountTextView)));
        payment.findViewById(R.id.removeCouponButton).performClick();
        idleUntil(() -> "$20.80".contentEquals(pay.getText()), 10000);
        assertEquals("Apply coupon code", text(payment.findViewById(R.id.couponCodeTextView)));

        payment.findViewById(R.id.pointsLinearLayout).performClick();
        assertEquals("Use 3 of your 65 points to save $3.00", text(payment.findViewById(R.id.userPointsTextView)));
        // The shop stops points on orders meanwhile: the rejected points are dropped and the coupon tab opens.
        server.config("points_max_percent", "0");
        payment.findViewById(R.id.usePointsButton).performClick();
        idleUntil(() -> "You can use at most 0 points on this order".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The rejected request leaves the points offer text as it was.
        assertEquals("Use 3 of your 65 points to save $3.00", text(payment.findViewById(R.id.userPointsTextView)));
        payment.findViewById(R.id.couponLinearLayout).performClick();
        assertEquals(View.VISIBLE, payment.findViewById(R.id.promoCodeLayout).getVisibility());
        server.config("points_max_percent", "20");
        payment.findViewById(R.id.pointsLinearLayout).performClick();
        payment.findViewById(R.id.usePointsButton).performClick();
        // With the coupon removed, 3 points worth 3.00 give 20.80 - 3.00 = 17.80.
        idleUntil(() -> "$17.80".contentEquals(pay.getText()), 10000);
        assertEquals("3 points worth $3.00 discount applied", text(payment.findViewById(R.id.userPointsTextView)));
        assertEquals("$-3.00", text(near(root, "Points Discount", R.id.subItemAmountTextView)));

        payment.findViewById(R.id.placeOrderButton).performClick();
        // The order is not placed until a payment method is chosen.
        assertEquals("Choose a payment method", ShadowToast.getTextOfLatestToast());
        near(root, "Cash on Delivery", R.id.mainRelativeLayout).performClick();
        payment.findViewById(R.id.placeOrderButton).performClick();
        Activity placed = next(payment);
        assertEquals("1004", text(placed.findViewById(R.id.orderNumberTextView)));
        assertTrue(((GlobalAccessActivity) RuntimeEnvironment.getApplication()).userSelectedItemsArrayList.isEmpty());
        Activity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.noDataCardView).getVisibility());
        // The balance drops from 65 to 62 after spending 3. With the 20% cap set, the server
        // offers 20 points on an amount of 100.
        assertTrue(get("order/points?user_id=1&amount=100").contains("Use 20 of your 62 points"));
    }

    @Test
    public void payPalRunEndsUnpaidAndAPaidResultPlacesTheOrder() throws Exception {
        Activity payment = openPayment("Apple", "Banana");
        near(payment.getWindow().getDecorView(), "PayPal", R.id.mainRelativeLayout).performClick();
        payment.findViewById(R.id.placeOrderButton).performClick();
        Intent paypal = shadowOf(payment).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), paypal.getComponent().getClassName());
        PayPalPayment asked = paypal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        // PayPal is asked for the items' 4.60 plus the 2.00 fee, in USD.
        assertEquals("6.60", asked.toJSONObject().getString("amount"));
        assertEquals("USD", asked.toJSONObject().getString("currency_code"));

        shadowOf(payment).receiveResult(paypal, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        // A canceled PayPal run opens no next screen, keeps both cart items, and leaves order 1004
        // without a Success state.
        assertNull(shadowOf(payment).getNextStartedActivity());
        assertEquals(2, ((GlobalAccessActivity) RuntimeEnvironment.getApplication()).userSelectedItemsArrayList.size());
        assertFalse(get("orders/1004?user_id=1").contains("Success"));

        // setAccessible lets the test call these declared constructors whatever their access. The
        // confirmation wraps the exact payment that was asked for, plus fixed proof values.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        proof.setAccessible(true);
        confirmation.setAccessible(true);
        PaymentConfirmation paid = confirmation.newInstance("sandbox", asked, proof.newInstance("approved", "PAY-TEST-42", "2024-06-03T10:00:00Z", "sale", "TX-42"));
        // RESULT_OK with a confirmation under EXTRA_RESULT_CONFIRMATION is what places the order;
        // the server then records paypal as the payment value.
        shadowOf(payment).receiveResult(paypal, Activity.RESULT_OK, new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, paid));
        Activity placed = next(payment);
        assertEquals("1004", text(placed.findViewById(R.id.orderNumberTextView)));
        assertTrue(get("orders/1004?user_id=1").contains("\"value\":\"paypal\""));

        // An item is no longer sold: the reopened screen has no price, so a PayPal tap starts nothing.
        server.clear("products");
        Activity again = Robolectric.buildActivity(PaymentActivityy.class, payment.getIntent()).setup().get();
        View root = again.getWindow().getDecorView();
        idleUntil(() -> find(root, "PayPal") != null && "An item in your cart is no longer sold".equals(ShadowToast.getTextOfLatestToast()), 10000);
        near(root, "PayPal", R.id.mainRelativeLayout).performClick();
        again.findViewById(R.id.placeOrderButton).performClick();
        // No intent is started, so PayPal is not opened without a price.
        assertNull(shadowOf(again).getNextStartedActivity());

        // Offline, the coupon list does not load, and pulling the sheet to refresh tries again.
        server.stop();
        again.findViewById(R.id.couponLinearLayout).performClick();
        again.findViewById(R.id.couponListButton).performClick();
        View sheet = sheet(again);
        // Loading counts as any shown KProgressHUD dialog that is still showing.
        BooleanSupplier loading = () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof KProgressHUD && d.isShowing());
        idleUntil(() -> !loading.getAsBoolean(), 10000);
        pull(sheet.findViewById(R.id.pull_to_refresh));
        // The HUD reappears right after the pull, which shows a new load was started; the test
        // then waits for it to go away.
        assertTrue(loading.getAsBoolean());
        idleUntil(() -> !loading.getAsBoolean(), 10000);
    }

    /** Logs in, opens Green Basket from the store list, its fruits, adds the named items and opens the cart. */
    private Activity openCart(String... items) throws Exception {
        Activity home = login();
        View homeRoot = home.getWindow().getDecorView();
        idleUntil(() -> find(homeRoot, "Green Basket") != null, 10000);
        near(homeRoot, "Green Basket", R.id.mainRelativeLayout).performClick();
        Activity store = next(home);
        View storeRoot = store.getWindow().getDecorView();
        // The section title is matched exactly as the screen shows it, trailing space included.
        idleUntil(() -> find(storeRoot, "Fruits & Vegetables ") != null, 10000);
        near(storeRoot, "Fruits & Vegetables ", R.id.viewAllButton).performClick();
        Activity fruits = next(store);
        View fruitsRoot = fruits.getWindow().getDecorView();
        for (String item : items) {
            // Each row is waited for before its add tap, since items appear only after the store's
            // list loads.
            idleUntil(() -> find(fruitsRoot, item) != null, 10000);
            near(fruitsRoot, item, R.id.addItemsRelativeLayout).performClick();
        }
        fruits.findViewById(R.id.footerRelativeLayout).performClick();
        Activity cart = next(fruits);
        TextView footer = cart.findViewById(R.id.totalAllAmountTextView);
        // A non-empty footer total marks the cart as priced before it is returned.
        idleUntil(() -> footer.getText().length() > 0, 10000);
        return cart;
    }

    /** The cart's footer opens checkout; answers it once the form and its price are shown. */
    private Activity openCheckout(String... items) throws Exception {
        Activity cart = openCart(items);
        cart.findViewById(R.id.footerRelativeLayout).performClick();
        Activity checkout = next(cart);
        View footer = checkout.findViewById(R.id.footerRelativeLayout);
        // Checkout counts as ready only when the footer is visible and the Home Delivery option is
        // shown.
        idleUntil(() -> footer.getVisibility() == View.VISIBLE && find(checkout.getWindow().getDecorView(), "Home Delivery") != null, 10000);
        return checkout;
    }

    /** Home delivery to the default address, tomorrow's first slot, then proceed to payment. */
    private Activity openPayment(String... items) throws Exception {
        Activity checkout = openCheckout(items);
        TextView total = checkout.findViewById(R.id.totalAllAmountTextView);
        // The total before the fee is kept so the wait works for any item set without hard-coding
        // the new sum.
        String before = total.getText().toString();
        near(checkout.getWindow().getDecorView(), "Home Delivery", R.id.mainRelativeLayout).performClick();
        idleUntil(() -> !before.contentEquals(total.getText()), 10000);
        pickSlot(checkout, "Tomorrow", "9:00 AM - 12:00 PM");
        checkout.findViewById(R.id.footerRelativeLayout).performClick();
        Activity payment = next(checkout);
        TextView pay = payment.findViewById(R.id.payAmountTextView);
        // Payment counts as ready only when the amount, the PayPal option and the points offer are
        // all shown, since the tests read each of them.
        idleUntil(() -> pay.getText().length() > 0 && find(payment.getWindow().getDecorView(), "PayPal") != null
                && ((TextView) payment.findViewById(R.id.userPointsTextView)).getText().length() > 0, 10000);
        return payment;
    }

    /** Opens the slot picker from the form, taps the day's tab and the slot, and hands the result back. */
    private void pickSlot(Activity checkout, String day, String slot) throws Exception {
        near(checkout.getWindow().getDecorView(), "Delivery Time", R.id.selectAddressLinearLayout).performClick();
        Activity picker = next(checkout);
        idleUntil(() -> ((TabLayout) picker.findViewById(R.id.tabLayout)).getTabCount() > 0, 10000);
        // The tap on the slot row sets the picker's result, which is then handed back to checkout.
        near(page(picker, day), slot, R.id.dateFragmentRelativeLayout).performClick();
        shadowOf(checkout).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the day's tab (none when null) and answers the page the pager then shows. */
    private static View page(Activity picker, String day) {
        TabLayout tabs = picker.findViewById(R.id.tabLayout);
        // A null day makes the loop condition false at once, so no tab is selected.
        for (int i = 0; day != null && i < tabs.getTabCount(); i++) {
            if (day.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        // Advances the main looper by 300 ms of simulated time so the pager's page change after
        // the tab tap takes effect before its current item is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewPager pager = picker.findViewById(R.id.pager);
        // The adapter is asked for the fragment of the current page, and that fragment's view is
        // the page content.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** The content of the bottom sheet the payment screen shows. */
    private static View sheet(Activity payment) {
        // Runs pending main-thread work so the sheet's dialog fragment has been added before it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        // The fragment is found by its tag. If no sheet is shown, the lookup yields null and the
        // chain throws.
        return ((DialogFragment) ((AppCompatActivity) payment).getSupportFragmentManager()
                .findFragmentByTag("BottomSheet Fragment")).getDialog().getWindow().getDecorView();
    }

    /** What the shop server answers the logged-in customer for this path. */
    private static String get(String path) throws Exception {
        // Mode 0 is MODE_PRIVATE. These preferences hold the login token used for the header
        // below.
        SharedPreferences token = RuntimeEnvironment.getApplication().getSharedPreferences("TokenShared", 0);
        HttpURLConnection c = (HttpURLConnection) new URL(ApiConstant.WEB_URL + path).openConnection();
        // The header is token_type, a space, then access_token, each empty when missing.
        c.setRequestProperty("Authorization", token.getString("token_type", "") + " " + token.getString("access_token", ""));
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole body a single token. An empty body makes next throw
            // NoSuchElementException, and an error status makes getInputStream throw IOException.
            return in.useDelimiter("\\A").next();
        }
    }

    /** Builds the activity the given one started last. */

    /** The first shown TextView reading text, or null. */
    private static TextView find(View view, String text) {
        // Views that are not VISIBLE are pruned along with their whole subtree, so text on GONE or
        // INVISIBLE views is never matched.
        if (view.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares against any CharSequence, so styled text still matches its plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first in child order, and the first match ends it.
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with this id in the nearest block around the text, as a user finds a row's button. */
    private static View near(View root, String text, int id) {
        // If the text is not shown, find returns null and the loop below throws
        // NullPointerException.
        View view = find(root, text);
        while (view.findViewById(id) == null) view = (View) view.getParent();
        return view.findViewById(id);
    }

    /**
     * The view must be a TextView, or the cast throws ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

/*
 * Robolectric tests that drive the app's order screens against the test server: the Orders tab's
 * list, refresh and paging, an order's details, cancelling, reviewing, tracking the driver, the
 * order chat and paying a pending charge through PayPal. The tests log in, move between screens by
 * clicking views, then build the next activity from the intent the previous one started. Network
 * answers arrive asynchronously, so checks wait with idleUntil rather than asserting at once.
 * Private helpers at the bottom find the Orders fragment, the last bottom sheet, a details section
 * and every visible text; the opened field lets the review test recreate the screen openOrder
 * built.
 */
package com.fenreto.zonion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.fenreto.zonion.ChatFIles.ChatActivity;
import com.fenreto.zonion.Fragments.HomeActivityFragments.OrdersFragment;
import com.fenreto.zonion.OrderActivities.OrderDetailsActivity;
import com.fenreto.zonion.OrderActivities.OrderPlacedActivity;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleySingleton;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-12 of the orders issue: the Orders tab, an order's details and what can be done with it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderJobsTest extends ShopTest {
    /** The details screen openOrder opened last. */
    private ActivityController<OrderDetailsActivity> opened;

    /**
     * Three orders exist at start, listed newest first, so #1003 is on top and #1001 at the
     * bottom. Placing 18 more gives 21: the refreshed first page shows 20 while the label already
     * reads 21, and scrolling to the bottom appends the 21st.
     */
    @Test
    public void ordersTabListsRefreshesPagesAndOpensAnOrder() throws Exception {
        Activity home = login();
        RecyclerView list = ordersTab(home);
        View tab = ordersView(home);
        assertEquals("3 Orders", text(tab, R.id.offerCountTextView));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("#1003", text(row, R.id.orderNumberTextView));
        assertTrue(text(row, R.id.orderAmountTextView).startsWith("$"));
        assertEquals("Pending", text(row, R.id.orderStatusTextView));
        assertFalse(text(row, R.id.dateTextView).isEmpty());
        // The pending colour is checked on the status badge's GradientDrawable background, not on
        // its text.
        assertEquals(0xFFF5A623, ((GradientDrawable) row.findViewById(R.id.statusRelativeLayout).getBackground()).getColor().getDefaultColor());

        // 3 + 18 = 21 orders, one more than the 20 the refreshed page holds, so paging has
        // something to load.
        placeOrders(home, 18);
        pull(tab.findViewById(R.id.pull_to_refresh));
        idleUntil(() -> "21 Orders".equals(text(tab, R.id.offerCountTextView)), 10000);
        // Only the first page is in the adapter after the refresh, although the count label covers
        // all 21.
        assertEquals(20, list.getAdapter().getItemCount());

        NestedScrollView scroll = tab.findViewById(R.id.scrollView);
        // The list sits inside the NestedScrollView, so the outer view is scrolled; 100000 is
        // simply past any content height, and the test then waits for the 21st order to be
        // appended.
        scroll.scrollTo(0, 100000);
        idleUntil(() -> list.getAdapter().getItemCount() == 21, 10000);
        assertEquals(21, list.getAdapter().getItemCount());

        list.scrollToPosition(20);
        // RecyclerView binds rows lazily, so position 20 has no view holder until the list has
        // scrolled and laid it out.
        idleUntil(() -> list.findViewHolderForAdapterPosition(20) != null, 2000);
        View last = list.findViewHolderForAdapterPosition(20).itemView;
        // The last row is the oldest order, which confirms the newest-first order holds across the
        // page boundary.
        assertEquals("#1001", text(last, R.id.orderNumberTextView));
        last.findViewById(R.id.mainCardView).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its number without the "#" as the order_id extra.
        assertEquals("1001", next.getStringExtra("order_id"));

        // Home closes while the tab's orders are on their way: the answer finds no view and is dropped.
        ActivityController<HomeActivity> left = Robolectric.buildActivity(HomeActivity.class).setup();
        // Finished requests are counted by URL on the shared queue, so the test can tell when the
        // orders answer came back even though no view is left to show it.
        AtomicInteger answered = new AtomicInteger();
        RequestQueue.RequestFinishedListener<Object> count = r -> {
            if (r.getUrl().contains("/orders?")) answered.incrementAndGet();
        };
        VolleySingleton.getRequestQueue(home).addRequestFinishedListener(count);
        // Holding the server object's lock across the tap and the destroy keeps the sequence the
        // comment above states: the orders request goes out, then home is destroyed before its
        // answer is handled.
        synchronized (server) {
            left.get().findViewById(R.id.ordersRelativeLayout).performClick();
            shadowOf(getMainLooper()).idle();
            left.pause().stop().destroy();
        }
        idleUntil(() -> answered.get() >= 1, 10000);
        VolleySingleton.getRequestQueue(home).removeRequestFinishedListener(count);
        // Exactly one orders answer finished, and reaching this line means handling it after
        // destroy did not throw.
        assertEquals(1, answered.get());

        // A pull that fails stops the spinner and says so.
        server.stop();
        // The pull is made with the scroll view back at its top.
        scroll.scrollTo(0, 0);
        pull(tab.findViewById(R.id.pull_to_refresh));
        idleUntil(() -> tab.findViewById(R.id.noConnectionCardView).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.noConnectionCardView).getVisibility());
        // spinning looks for a visible ProgressBar among the pull layout's direct children.
        assertFalse(spinning(tab.findViewById(R.id.pull_to_refresh)));
    }

    /**
     * The order-placed screen's extras say Pending, but the details show Completed, so the status
     * on screen comes from the loaded order, not from the extra. The dial intent starts only after
     * the confirmation dialog's yes button.
     */
    @Test
    public void orderDetailsShowsSectionsCallsStoreAndFollowsOrderPlaced() throws Exception {
        login();
        Intent placed = new Intent().putExtra("orderPlaced", "orderPlaced").putExtra("orderId", "1001").putExtra("order_status", "Pending");
        Activity done = Robolectric.buildActivity(OrderPlacedActivity.class, placed).setup().get();
        done.findViewById(R.id.continueForShoppingButton).performClick();
        Intent next = shadowOf(done).getNextStartedActivity();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup().get();
        idleUntil(() -> details.findViewById(R.id.actionButton).getVisibility() == View.VISIBLE, 10000);

        // texts joins every visible text one per line, so the checks below use contains and do not
        // depend on layout order.
        String shown = texts(details.findViewById(R.id.mainRelativeLayout));
        assertEquals("#1001", text(details, R.id.orderNumberTextView));
        assertEquals("Completed", text(details, R.id.orderTypeTextView));
        for (String s : new String[]{"2 Items", "Payment Summary", "Grand Total (Cash on Delivery)", "Order Information",
                "Home Delivery", "Store", "Green Basket", "Customer", "Alex Morgan", "Delivery Address", "Rate this Order"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        assertEquals(View.VISIBLE, details.findViewById(R.id.homeButton).getVisibility());

        View store = section(details, "Store");
        store.findViewById(R.id.phoneImageView).performClick();
        // The phone tap opens a confirmation dialog; the dial intent exists only after yes is
        // clicked.
        android.app.Dialog call = ShadowDialog.getLatestDialog();
        call.findViewById(R.id.yesButton).performClick();
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));
    }

    /**
     * Order #1003 is pending, so its action button offers cancelling: a yes/no sheet comes first,
     * then a second sheet with the reasons, which validates before sending.
     */
    @Test
    public void cancelOrderAsksYesThenAReasonAndShowsItCancelled() throws Exception {
        OrderDetailsActivity details = openOrder("1003");
        details.findViewById(R.id.actionButton).performClick();
        sheetView(details).findViewById(R.id.yesButton).performClick();
        // The reasons sheet is recognised by its cancelButton once it has become the last
        // fragment.
        idleUntil(() -> sheetView(details).findViewById(R.id.cancelButton) != null, 2000);
        View reasons = sheetView(details);
        reasons.findViewById(R.id.cancelButton).performClick();
        // Submitting with no radio button checked is refused with a toast and sends nothing.
        assertEquals("Select a reason", ShadowToast.getTextOfLatestToast());

        // The last reason needs typed text: choosing it and submitting with an empty message gives
        // the second toast below.
        RadioGroup group = reasons.findViewById(R.id.cancelReasonsRadioGroup);
        ((RadioButton) group.getChildAt(group.getChildCount() - 1)).setChecked(true);
        reasons.findViewById(R.id.cancelButton).performClick();
        assertEquals("Enter a reason", ShadowToast.getTextOfLatestToast());
        ((EditText) reasons.findViewById(R.id.messageEditText)).setText("Wrong address");
        // With a reason and its text set, the cancel is sent and the screen is reloaded with the
        // new status.
        reasons.findViewById(R.id.cancelButton).performClick();

        idleUntil(() -> "Cancelled".equals(text(details, R.id.orderTypeTextView)), 10000);
        assertEquals("Your order has been cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("Cancel reason: Wrong address", text(details, R.id.cancelReasonTextView));
        // The pending extra-payment card (the gift-wrapping charge) is gone once the order is
        // cancelled.
        assertEquals(0, ((ViewGroup) details.findViewById(R.id.containerForExtraPaymentLinear)).getChildCount());
    }

    /**
     * Order #1001 is completed, so the action opens the review sheet. The screen is recreated with
     * the sheet up, then the review is checked for a required rating, a thank-you toast, a
     * disabled button and no duplicated sections.
     */
    @Test
    public void reviewCompletedOrderNeedsARatingAndIsThanked() throws Exception {
        openOrder("1001").findViewById(R.id.actionButton).performClick();
        // sheetView idles the looper first, so this makes sure the sheet has really been added
        // before recreate.
        sheetView(opened.get());
        // The phone turns with the sheet up: the screen comes back without it.
        OrderDetailsActivity details = opened.recreate().get();
        // The recreated activity reloads the order, so the test waits for the action button as
        // after a first open.
        idleUntil(() -> details.findViewById(R.id.actionButton).getVisibility() == View.VISIBLE, 10000);
        // No DialogFragment survives the recreation: the sheet must be opened again.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) assertFalse(f instanceof DialogFragment);
        details.findViewById(R.id.actionButton).performClick();
        View sheet = sheetView(details);
        sheet.findViewById(R.id.submitButton).performClick();
        assertEquals("Please give a rating", ShadowToast.getTextOfLatestToast());

        ((RatingBar) sheet.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) sheet.findViewById(R.id.feedbackEditText)).setText("Fresh and quick");
        sheet.findViewById(R.id.submitButton).performClick();
        idleUntil(() -> "Thanks for your feedback".equals(ShadowToast.getTextOfLatestToast()), 10000);
        idleUntil(() -> !details.findViewById(R.id.actionButton).isEnabled(), 10000);
        assertEquals("Completed", text(details, R.id.actiontextView));
        String shown = texts(details.findViewById(R.id.viewCollectionLinearLayout));
        // indexOf equals lastIndexOf only if the heading occurs at most once, so reloading after
        // the review did not append a second set of sections.
        assertEquals(shown.indexOf("Payment Summary"), shown.lastIndexOf("Payment Summary"));
    }

    /**
     * Order #1002 is out for delivery: tracking opens a sheet with the driver and a map marker at
     * the driver's coordinates. Closing the sheet must stop its repeated polling, and tracking the
     * delivered order must report the failure once.
     */
    @Test
    public void trackDriverShowsDriverAndMarkerAtDriversPosition() throws Exception {
        OrderDetailsActivity details = openOrder("1002");
        assertEquals("Track Order", text(details, R.id.actiontextView));
        details.findViewById(R.id.actionButton).performClick();
        // Advances the main looper's clock by one second so delayed work posted by the tap runs
        // before the sheet is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View sheet = sheetView(details);
        assertEquals("Driver: Sam Rivera", text(sheet, R.id.driverNameTextView));
        assertEquals("Order # 1002", text(sheet, R.id.orderIdTextView));

        // A one-element array lets the getMapAsync callback hand the map out of the lambda, which
        // cannot assign a local.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) sheet.findViewById(R.id.maps)).getMapAsync(m -> map[0] = m);
        // The marker is added after a driver answer, so the wait needs both the map and a marker.
        idleUntil(() -> map[0] != null && !map[0].getMarkers().isEmpty(), 10000);
        List<Marker> markers = map[0].getMarkers();
        assertEquals(1, markers.size());
        assertEquals(40.7211, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(-74.0010, markers.get(0).getPosition().longitude, 1e-6);
        assertEquals("Sam Rivera Location", markers.get(0).getTitle());

        // Closing the sheet stops the poll: once the order is delivered, no "no driver" dialog comes up.
        sheet.findViewById(com.google.android.material.R.id.touch_outside).performClick();
        // touch_outside is the Material bottom sheet's area outside the sheet; clicking it
        // dismisses the sheet. Completing the order afterwards would make any still-running poll
        // fail.
        server.orderStatus("1002", "completed");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // This wait only gives a wrongly shown dialog time to appear; the assertion after it is
        // the real check.
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing(), 2000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Tracking the delivered order again: the failing poll says so once, and polls no more.
        details.findViewById(R.id.actionButton).performClick();
        // Three ten-second steps give a still-running poll three chances; each short wait returns
        // early only if a second "no driver" dialog appears.
        for (int i = 1; i <= 3; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
            idleUntil(() -> noDriverDialogs() > 1, 1000);
        }
        // Exactly one dialog: the first failing poll reported it and no later poll added another.
        assertEquals(1, noDriverDialogs());
    }

    /**
     * The Store section's notification icon opens the order chat, which starts with one message.
     * The chat refuses an empty send, clears the box after sending, keeps all 20 messages for a
     * new screen and keeps 20 after a refresh made while the list moves.
     */
    @Test
    public void chatShowsOrderMessagesAndSendsOne() throws Exception {
        OrderDetailsActivity details = openOrder("1002");
        section(details, "Store").findViewById(R.id.customOrderNotification).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        RecyclerView messages = chat.findViewById(R.id.reyclerview_message_list);
        idleUntil(() -> messages.getAdapter().getItemCount() == 1, 10000);
        assertTrue(texts(messages).contains("Your order is on its way."));

        // The message box is empty here, so sending is refused with a toast.
        chat.findViewById(R.id.button_chatbox_send).performClick();
        assertEquals("Enter a message", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.edittext_chatbox)).setText("Please leave it at the door");
        chat.findViewById(R.id.button_chatbox_send).performClick();
        idleUntil(() -> messages.getAdapter().getItemCount() == 2, 10000);
        idleUntil(() -> texts(messages).contains("Please leave it at the door"), 2000);
        assertEquals("", text(chat, R.id.edittext_chatbox));
        // i is the expected total: 1 existing + 1 sent = 2, and each pass sends "Message i" and
        // waits until the adapter holds i items, ending at 20.
        for (int i = 3; i <= 20; i++) {
            ((EditText) chat.findViewById(R.id.edittext_chatbox)).setText("Message " + i);
            chat.findViewById(R.id.button_chatbox_send).performClick();
            // Copied into an effectively final local so the lambda can read the loop value.
            int sent = i;
            idleUntil(() -> messages.getAdapter().getItemCount() == sent, 10000);
        }

        // A new screen from the same intent must load the 20 messages again, not keep them only in
        // the first screen.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        RecyclerView stored = again.findViewById(R.id.reyclerview_message_list);
        idleUntil(() -> stored.getAdapter().getItemCount() == 20, 10000);
        assertEquals(20, stored.getAdapter().getItemCount());

        // Pulled from its top, the list is scrolled down while the answer is on its way.
        stored.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        // The pull happens at the top of the list, and the scroll to the bottom happens while the
        // server's lock is held, so the refresh answer arrives after the list has moved; the count
        // must stay 20, not grow or shrink.
        synchronized (server) {
            pull(again.findViewById(R.id.pull_to_refresh));
            assertTrue(spinning(again.findViewById(R.id.pull_to_refresh)));
            stored.scrollBy(0, 100000);
            shadowOf(getMainLooper()).idle();
        }
        idleUntil(() -> stored.getAdapter().getItemCount() == 20, 10000);
        assertEquals(20, stored.getAdapter().getItemCount());
    }

    /**
     * Order #1003 carries a pending 1.50 gift-wrapping charge. Paying goes through a method sheet
     * (PayPal at position 1), or straight to PayPal when it is the only gateway. A cancelled
     * PayPal result keeps the card; a paid one gets a thank-you toast, reloads the sections and
     * empties it.
     */
    @Test
    public void pendingPaymentGoesToPayPalAndIsRecordedOnlyWhenPaid() throws Exception {
        OrderDetailsActivity details = openOrder("1003");
        ViewGroup card = details.findViewById(R.id.containerForExtraPaymentLinear);
        assertTrue(texts(card).contains("Extra charge for gift wrapping"));
        ViewGroup sections = details.findViewById(R.id.viewCollectionLinearLayout);
        pull(details.findViewById(R.id.pull_to_refresh));
        // The refresh clears the sections at once, before its answer arrives; the next wait sees
        // them refilled.
        assertEquals(0, sections.getChildCount());
        idleUntil(() -> texts(sections).contains("Payment Summary"), 10000);
        assertEquals(1, card.getChildCount());
        card.findViewById(R.id.pendingPaymentLinearLayout).performClick();
        RecyclerView methods = sheetView(details).findViewById(R.id.selectionRecyclerView);
        idleUntil(() -> methods.findViewHolderForAdapterPosition(1) != null, 2000);
        assertEquals("PayPal", text(methods.findViewHolderForAdapterPosition(1).itemView, R.id.textViewPaymentMethod));
        methods.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.paymentLinearLayout).performClick();

        Intent paypal = shadowOf(details).getNextStartedActivity();
        // Other activities may be started before PayPal's, so started intents are skipped until
        // PaymentActivity; running out gives null and the assertion fails.
        while (paypal != null && !PaymentActivity.class.getName().equals(paypal.getComponent().getClassName())) {
            paypal = shadowOf(details).getNextStartedActivity();
        }
        assertNotNull(paypal);
        PayPalPayment payment = paypal.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        // compareTo ignores scale, so an amount of "1.5" or "1.50" both equal the 1.50 charge.
        assertEquals(0, new BigDecimal("1.50").compareTo(new BigDecimal(payment.toJSONObject().getString("amount"))));

        // The cancelled result goes to the first details screen, which started PayPal.
        shadowOf(details).receiveResult(paypal, Activity.RESULT_CANCELED, new Intent());
        server.dropGateway("cod");
        // With "cod" dropped from the server, a second details screen from the same intent sees
        // PayPal as the only gateway; the card is still present because the cancel recorded
        // nothing.
        OrderDetailsActivity again = Robolectric.buildActivity(OrderDetailsActivity.class, details.getIntent()).setup().get();
        idleUntil(() -> again.findViewById(R.id.actionButton).getVisibility() == View.VISIBLE, 10000);
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.containerForExtraPaymentLinear)).getChildCount());
        // With PayPal as the only option, a tap on the card goes straight to PayPal.
        again.findViewById(R.id.pendingPaymentLinearLayout).performClick();
        // A null intent is mapped to a null class name, so a missing start fails the equality
        // check instead of throwing.
        Intent single = shadowOf(again).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), single == null ? null : single.getComponent().getClassName());

        // The paid result is delivered to the first screen, which started the payment, and it
        // records the payment and reloads.
        shadowOf(details).receiveResult(paypal, Activity.RESULT_OK, new Intent()
                .putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, paid(payment)));
        idleUntil(() -> "Thank you, the payment was received".equals(ShadowToast.getTextOfLatestToast()), 10000);
        idleUntil(() -> texts(sections).contains("Payment Summary"), 10000);
        assertEquals(0, card.getChildCount());
    }

    // ---------------------------------------------------------------------------------------------

    /** Taps the Orders tab of home and waits for its first page. */
    private RecyclerView ordersTab(Activity home) throws InterruptedException {
        // The fragment is added asynchronously and its rows are bound after the first answer, so
        // the wait checks for both; ordersView returns null until then.
        home.findViewById(R.id.ordersRelativeLayout).performClick();
        idleUntil(() -> ordersView(home) != null
                && ((RecyclerView) ordersView(home).findViewById(R.id.orderListRecyclerView)).findViewHolderForAdapterPosition(0) != null, 10000);
        return ordersView(home).findViewById(R.id.orderListRecyclerView);
    }

    /** The Orders tab's view (the other tabs stay in home, hidden). */
    private static View ordersView(Activity home) {
        // Home keeps its tabs as fragments, so the Orders view is found by fragment type; null
        // means the tab has not been added yet.
        for (Fragment f : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrdersFragment) return f.getView();
        }
        return null;
    }

    /** Logs in, opens the Orders tab, taps the order's row and opens the details it starts. */
    private OrderDetailsActivity openOrder(String id) throws Exception {
        // Every adapter position is visited and the row whose number matches is clicked. The
        // controller is kept in opened so a test can recreate the screen; the wait ends once the
        // loaded order has shown its action button.
        Activity home = login();
        RecyclerView list = ordersTab(home);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, R.id.orderNumberTextView).equals("#" + id)) row.findViewById(R.id.mainCardView).performClick();
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        opened = Robolectric.buildActivity(OrderDetailsActivity.class, next).setup();
        OrderDetailsActivity details = opened.get();
        idleUntil(() -> details.findViewById(R.id.actionButton).getVisibility() == View.VISIBLE, 10000);
        return details;
    }

    /** New orders for the logged-in customer, placed through the app's own calls (a pickup of one item). */
    private void placeOrders(Activity context, int count) throws InterruptedException {
        // The same pickup order with one item and cash payment is sent count times through the
        // app's ServiceHandler. Only answers containing "Success" are counted and errors are
        // ignored, so any failure shows as a timeout and a count mismatch.
        String body = "{\"customer_id\":\"1\",\"store_id\":\"1\",\"items\":[{\"item_id\":\"1\",\"quantity\":1}],"
                + "\"order_meta\":{\"fields\":[{\"identifier\":\"delivery_type\",\"value\":\"pickup\"}]},"
                + "\"payment_details\":{\"payment_gateway\":\"cod\",\"type\":\"offline\"}}";
        AtomicInteger placed = new AtomicInteger();
        for (int i = 0; i < count; i++) {
            ServiceHandler.SendJsonApiCalling(context, 1, ApiConstant.PLACE_ORDER, body, new VolleyListener() {
                public void onResponse(String response) {
                    if (response.contains("Success")) placed.incrementAndGet();
                }

                public void onError(String error) {
                }
            });
        }
        idleUntil(() -> placed.get() == count, 20000);
        assertEquals(count, placed.get());
    }

    /** Whether the pull layout shows its spinner. */
    private static boolean spinning(ViewGroup layout) {
        // Only direct children are checked, so a spinner nested deeper in the layout is not seen.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ProgressBar && layout.getChildAt(i).getVisibility() == View.VISIBLE) return true;
        }
        return false;
    }

    /** What PayPal hands back for a paid payment. */
    private static PaymentConfirmation paid(PayPalPayment payment) throws Exception {
        // ProofOfPayment and PaymentConfirmation have no public constructors here, so both are
        // built by reflection after setAccessible.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        proof.setAccessible(true);
        Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        confirmation.setAccessible(true);
        return confirmation.newInstance("sandbox", payment, proof.newInstance("approved", "PAY-TEST-1", "2024-06-02T10:05:00Z", "sale", "TXN-1"));
    }

    /** The view of the bottom sheet shown last. */
    private static View sheetView(AppCompatActivity activity) {
        // The looper is idled first so pending fragment transactions commit; the last fragment is
        // then taken as the sheet, and its window's decor view lets findViewById search the whole
        // dialog.
        shadowOf(getMainLooper()).idle();
        List<Fragment> shown = activity.getSupportFragmentManager().getFragments();
        return ((DialogFragment) shown.get(shown.size() - 1)).getDialog().getWindow().getDecorView();
    }

    /** The details section whose heading is the given title. */
    private static View section(Activity details, String title) {
        // Each direct child of the sections layout is matched by the exact text of its
        // customerInfoTextView heading; no match throws an AssertionError naming the title, which
        // fails the test.
        ViewGroup sections = details.findViewById(R.id.viewCollectionLinearLayout);
        for (int i = 0; i < sections.getChildCount(); i++) {
            TextView heading = sections.getChildAt(i).findViewById(R.id.customerInfoTextView);
            if (heading != null && heading.getText().toString().equals(title)) return sections.getChildAt(i);
        }
        throw new AssertionError("no section " + title);
    }

    /** The "no driver" dialogs on screen. */
    private static int noDriverDialogs() {
        // A "no driver" dialog is recognised by containing cancelOrderTextView; dismissed dialogs
        // remain in Robolectric's shown list, so only those still showing are counted.
        int shown = 0;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.cancelOrderTextView) != null) shown++;
        }
        return shown;
    }

    /** Every text shown in the view, one a line. */
    private static String texts(View view) {
        // Texts are collected depth-first, and any view that is not VISIBLE (INVISIBLE or GONE)
        // hides its whole subtree. A visible layout holding "A" and a GONE "B" yields "A\n".
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}

package com.fenreto.zonion;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-5 of the orders issue: cart, checkout form, delivery slot, payment and placing, PayPal. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest extends ShopTest {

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
        idleUntil(() -> "$7.80".contentEquals(footer.getText()), 10000);
        assertEquals("2", text(near(root, "Apple", R.id.quantityTextView)));
        assertEquals("$6.40", text(near(root, "Apple", R.id.itemTotalTextView)));

        near(root, "Banana", R.id.minusButton).performClick();
        idleUntil(() -> "$6.40".contentEquals(footer.getText()), 10000);
        assertEquals("1 Item", text(cart.findViewById(R.id.totalItemsTextView)));
        assertNull(find(root, "Banana"));

        near(root, "Apple", R.id.minusButton).performClick();
        idleUntil(() -> "$3.20".contentEquals(footer.getText()), 10000);
        near(root, "Apple", R.id.minusButton).performClick();
        assertTrue(cart.isFinishing());
        assertTrue(((GlobalAccessActivity) RuntimeEnvironment.getApplication()).userSelectedItemsArrayList.isEmpty());
    }

    /** Logs in, opens Green Basket from the store list, its fruits, adds the named items and opens the cart. */
    private Activity openCart(String... items) throws Exception {
        Activity home = login();
        View homeRoot = home.getWindow().getDecorView();
        idleUntil(() -> find(homeRoot, "Green Basket") != null, 10000);
        near(homeRoot, "Green Basket", R.id.mainRelativeLayout).performClick();
        Activity store = next(home);
        View storeRoot = store.getWindow().getDecorView();
        idleUntil(() -> find(storeRoot, "Fruits & Vegetables ") != null, 10000);
        near(storeRoot, "Fruits & Vegetables ", R.id.viewAllButton).performClick();
        Activity fruits = next(store);
        View fruitsRoot = fruits.getWindow().getDecorView();
        for (String item : items) {
            idleUntil(() -> find(fruitsRoot, item) != null, 10000);
            near(fruitsRoot, item, R.id.addItemsRelativeLayout).performClick();
        }
        fruits.findViewById(R.id.footerRelativeLayout).performClick();
        Activity cart = next(fruits);
        TextView footer = cart.findViewById(R.id.totalAllAmountTextView);
        idleUntil(() -> footer.getText().length() > 0, 10000);
        return cart;
    }

    /** Builds the activity the given one started last. */
    private static Activity next(Activity from) throws Exception {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The first shown TextView reading text, or null. */
    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with this id in the nearest block around the text, as a user finds a row's button. */
    private static View near(View root, String text, int id) {
        View view = find(root, text);
        while (view.findViewById(id) == null) view = (View) view.getParent();
        return view.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

package com.fenreto.zonion;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.widget.PullRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The browse jobs (stores, a store's categories and products, search, reviews, offers), each from login. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest extends ShopTest {

    @Test
    public void storeListShowsGreetingBannersStoresAndRefreshesOnPull() throws Exception {
        Activity home = login();
        RecyclerView stores = storeList(home);
        assertEquals("Hi Alex Morgan,", text(home, R.id.categoryTitleTextView));
        assertEquals("Downtown", text(home, R.id.locationNameTextView));
        RecyclerView banners = row(stores, 0).findViewById(R.id.productsRecyclerView);
        assertEquals(3, banners.getAdapter().getItemCount());
        assertEquals("3 Stores", text(row(stores, 1), R.id.totalStoreTextView));
        View green = storeRow(home, 0), closed = storeRow(home, 2);
        assertEquals("Green Basket", text(green, R.id.storeNameTextView));
        assertEquals("12 Chambers St, Downtown", text(green, R.id.addressTextView));
        assertEquals("4.5", text(green, R.id.resturantRateTextView));
        assertNotNull(((ImageView) green.findViewById(R.id.storeImageView)).getDrawable());
        assertNull(((ImageView) green.findViewById(R.id.storeImageView)).getColorFilter());
        assertEquals("Night Owl Grocery", text(closed, R.id.storeNameTextView));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.closedTextView).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.rateRelativeLayout).getVisibility());
        assertNotNull(((ImageView) closed.findViewById(R.id.storeImageView)).getColorFilter());

        pull(home.findViewById(R.id.pull_to_refresh));
        idleUntil(() -> stores.getAdapter().getItemCount() == 2 && home.findViewById(R.id.mainRelativeLayout).isShown(), 10000);
        assertEquals(2, stores.getAdapter().getItemCount());
        assertEquals("3 Stores", text(row(stores, 1), R.id.totalStoreTextView));
        assertEquals("Green Basket", text(storeRow(home, 0), R.id.storeNameTextView));
    }

    // ---------------------------------------------------------------------------------------------

    /** Waits for home's store list (the banner strip and the store block) and answers it. */
    private static RecyclerView storeList(Activity home) throws InterruptedException {
        RecyclerView stores = home.findViewById(R.id.storesRecyclerView);
        idleUntil(() -> stores.getAdapter().getItemCount() == 2 && home.findViewById(R.id.mainRelativeLayout).isShown(), 10000);
        assertEquals(2, stores.getAdapter().getItemCount());
        return stores;
    }

    /** The store row at position in home's store block. */
    private static View storeRow(Activity home, int position) throws InterruptedException {
        RecyclerView rows = row(home.findViewById(R.id.storesRecyclerView), 1).findViewById(R.id.storeListRecyclerView);
        return row(rows, position);
    }

    /** The laid-out row at position, waiting for the list to lay it out. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger pulls the layout's content down from its top and lets go, as on a device. */
    private static void pull(PullRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = 50, end = y + 400 * layout.getResources().getDisplayMetrics().density;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (y + end) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, end, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, end, 0));
    }
}

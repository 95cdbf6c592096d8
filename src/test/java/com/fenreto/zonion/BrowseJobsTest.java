/*
 * Exercises browsing after login: home's store list with banners, sort and filter, a store's home
 * of banners and categories, category pages with tabs and item sheets, the cart's add, plus and
 * minus, search over stores and products, reviews and offers. Every test reaches its screen
 * through real clicks and reads list rows through row, which scrolls a RecyclerView to a position
 * and waits until that row has a view holder. Screens started by a click are taken with next(),
 * while screens started for a result are built from the recorded intent and their result is handed
 * back with receiveResult. Cart lines are read from userSelectedItemsArrayList on the application
 * object.
 */
package com.fenreto.zonion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenreto.zonion.ModalClasses.SubCategoryItemsPojo;
import com.fenreto.zonion.StoreActivities.GrocerySingleStoreActivity;
import com.fenreto.zonion.StoreActivities.GroceryStoreDetailsActivity;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.IntStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browse jobs (stores, a store's categories and products, search, reviews, offers), each from login. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest extends ShopTest {

    @Test
    public void storeListShowsGreetingBannersStoresAndRefreshesOnPull() throws Exception {
        // Home's list has two rows: row 0 is the banner strip and row 1 is the store block, whose
        // own inner list holds the stores. Store 2 is closed, so it shows the closed label, hides
        // its rating and has a color filter on its image, while the open store's image has none.
        Activity home = login();
        RecyclerView stores = storeList(home);
        assertEquals("Hi Alex Morgan,", text(home, R.id.categoryTitleTextView));
        assertEquals("Downtown", text(home, R.id.locationNameTextView));
        // Row 0's inner list holds three entries.
        assertEquals(3, ((RecyclerView) row(stores, 0).findViewById(R.id.productsRecyclerView)).getAdapter().getItemCount());
        assertEquals("3 Stores", text(row(stores, 1), R.id.totalStoreTextView));
        View green = storeRow(home, 0), closed = storeRow(home, 2);
        assertEquals("Green Basket", text(green, R.id.storeNameTextView));
        assertEquals("12 Chambers St, Downtown", text(green, R.id.addressTextView));
        assertEquals("Fresh fruit, vegetables and bakes", text(green, R.id.typeOfFoodTextView));
        assertEquals("4.5", text(green, R.id.resturantRateTextView));
        assertNotNull(((ImageView) green.findViewById(R.id.storeImageView)).getDrawable());
        assertNull(((ImageView) green.findViewById(R.id.storeImageView)).getColorFilter());
        assertEquals("Night Owl Grocery", text(closed, R.id.storeNameTextView));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.closedTextView).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.rateRelativeLayout).getVisibility());
        assertNotNull(((ImageView) closed.findViewById(R.id.storeImageView)).getColorFilter());

        // A pull empties the list before reloading, so it reads zero rows right after; storeList
        // then waits for the two rows again.
        pull(home.findViewById(R.id.pull_to_refresh));
        assertEquals(0, stores.getAdapter().getItemCount());
        storeList(home);
        assertEquals("3 Stores", text(row(stores, 1), R.id.totalStoreTextView));
        assertEquals("Green Basket", text(storeRow(home, 0), R.id.storeNameTextView));

        // A shop with no banners answers the banner call with a failure; its stores still show.
        server.clear("banners");
        pull(home.findViewById(R.id.pull_to_refresh));
        // Without banners the list drops to one row, so the store block now sits at position 0.
        idleUntil(() -> stores.getAdapter().getItemCount() == 1 && stores.isShown(), 10000);
        assertTrue(stores.isShown());
        assertEquals("3 Stores", text(row(stores, 0), R.id.totalStoreTextView));
    }

    @Test
    public void sortAndFilterStoresThenClearAll() throws Exception {
        // Picking area row 1 through the location screen reloads the store block first. In the
        // sheet, the Name sort is chosen, two store types are ticked in group 1 and two choices in
        // group 2, and Apply leaves two stores with the filter dot shown. Clear all then brings
        // back all three in their first order and hides the dot.
        Activity home = login();
        storeList(home);
        home.findViewById(R.id.changeButton).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity choose = Robolectric.buildActivity(ChooseYourLocationActivity.class, pick).setup().get();
        row(choose.findViewById(R.id.areaRecyclerView), 1).findViewById(R.id.addressRelativeLayout).performClick();
        shadowOf(home).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // Row 1 is the store block, which holds the sort and filter link.
        View block = row(storeList(home), 1);
        View sheet = openSortSheet(home, block);
        RecyclerView groups = sheet.findViewById(R.id.sortOrFilterCategoryRecyclerView);
        RecyclerView options = sheet.findViewById(R.id.sortOrFilterItemRecyclerView);
        assertEquals("Sort by", text(row(groups, 0), R.id.filterTitleTExtView));
        assertEquals("Store type", text(row(groups, 1), R.id.filterTitleTExtView));
        assertEquals("Name", text(row(options, 2), R.id.radioButton));
        row(options, 2).findViewById(R.id.radioButton).performClick();
        // The group row shows the chosen option's title for the sort group and a tick count for a
        // filter group, as in "2 selected".
        assertEquals("Name", text(row(groups, 0), R.id.sortTypeTextView));
        row(groups, 1).findViewById(R.id.mainLinearLayout).performClick();
        // Tapping a group swaps the options list to that group's choices, which arrive
        // asynchronously: four for group 1 and ten for group 2.
        idleUntil(() -> options.getAdapter().getItemCount() == 4, 5000);
        assertEquals("Snacks", text(row(options, 2), R.id.checkbox));
        row(options, 2).findViewById(R.id.checkbox).performClick();
        row(options, 3).findViewById(R.id.checkbox).performClick();
        assertEquals("2 selected", text(row(groups, 1), R.id.sortTypeTextView));
        // A second filter group sends its own choices under its own name; a choice stays when its
        // row scrolls away and back.
        row(groups, 2).findViewById(R.id.mainLinearLayout).performClick();
        idleUntil(() -> options.getAdapter().getItemCount() == 10, 5000);
        row(options, 0).findViewById(R.id.checkbox).performClick();
        row(options, 4).findViewById(R.id.checkbox).performClick();
        // Twenty 40 px scrolls move row 0 out of view so its holder can be recycled; row() scrolls
        // back to it, and the box must still be ticked.
        for (int i = 0; i < 20; i++) { options.scrollBy(0, 40); shadowOf(getMainLooper()).idle(); }
        assertTrue(((CheckBox) row(options, 0).findViewById(R.id.checkbox)).isChecked());
        sheet.findViewById(R.id.applyButton).performClick();
        // The Name sort with these filters leaves two stores, listed by name.
        assertStores(home, "Daily Fresh Mart", "Night Owl Grocery");
        assertEquals(View.VISIBLE, row(home.<RecyclerView>findViewById(R.id.storesRecyclerView), 1).findViewById(R.id.filterDotView).getVisibility());

        block = row(home.findViewById(R.id.storesRecyclerView), 1);
        openSortSheet(home, block).findViewById(R.id.clearAllTextView).performClick();
        assertStores(home, "Night Owl Grocery", "Daily Fresh Mart", "Green Basket");
        assertEquals(View.GONE, row(home.<RecyclerView>findViewById(R.id.storesRecyclerView), 1).findViewById(R.id.filterDotView).getVisibility());
    }

    @Test
    public void homeAndStoreHomeTurnedKeepOneOfEachScreenAndOneSetOfSortGroups() throws Exception {
        // Recreates a store screen and a home screen, as a configuration change does. The store
        // must keep one fragment, and home's sort sheet must offer three groups and not a second
        // set.
        Activity first = login();
        storeList(first);
        storeRow(first, 0).findViewById(R.id.mainRelativeLayout).performClick();
        // The store screen is built from the intent that home recorded; recreate() then destroys
        // and rebuilds it.
        ActivityController<GrocerySingleStoreActivity> store = Robolectric.buildActivity(GrocerySingleStoreActivity.class, shadowOf(first).getNextStartedActivity()).setup();
        store.recreate();
        // After recreate the store holds one fragment, not a restored one plus a newly added one.
        assertEquals(1, store.get().getSupportFragmentManager().getFragments().size());

        // The first home's banner answer arrives only after the turn.
        ActivityController<HomeActivity> turned;
        // Holding the server object's lock across setup, the tab tap and recreate is what holds
        // the first home's banner answer back until after the turn, as stated above.
        synchronized (server) {
            turned = Robolectric.buildActivity(HomeActivity.class).setup();
            turned.get().findViewById(R.id.notificationRelativeLayout).performClick();
            turned.recreate();
        }
        Activity home = turned.get();
        home.findViewById(R.id.notificationRelativeLayout).performClick();
        home.findViewById(R.id.homeRelativeLayout).performClick();
        RecyclerView groups = openSortSheet(home, row(storeList(home), 1)).findViewById(R.id.sortOrFilterCategoryRecyclerView);
        // Three groups means the sort group plus two filter groups; a late answer to the home from
        // before the turn must not add more.
        idleUntil(() -> groups.getAdapter().getItemCount() == 3, 5000);
        assertEquals(3, groups.getAdapter().getItemCount());
    }

    @Test
    public void openStoreShowsItsHomeAndClosedStoreShowsDialog() throws Exception {
        // Tapping closed store 2 opens a dialog and starts nothing; the dialog's add button closes
        // it. Store 0 opens with four rows: banners, then three categories.
        Activity home = login();
        storeList(home);
        storeRow(home, 2).findViewById(R.id.mainRelativeLayout).performClick();
        Dialog closed = ShadowDialog.getLatestDialog();
        assertTrue(closed.isShowing());
        assertNull(shadowOf(home).peekNextStartedActivity());
        closed.findViewById(R.id.addButton).performClick();
        assertFalse(closed.isShowing());

        Activity store = openStore(home, 0, 4);
        RecyclerView rows = store.findViewById(R.id.storeItemsRecyclerView);
        assertEquals("Hi Alex", text(store, R.id.resturantNameTextView));
        assertEquals(3, ((RecyclerView) row(rows, 0).findViewById(R.id.productsRecyclerView)).getAdapter().getItemCount());
        // Category titles end with a space on this screen.
        assertEquals("Fruits & Vegetables ", text(row(rows, 1), R.id.categoryTitleTextView));
        RecyclerView subs = row(rows, 1).findViewById(R.id.productsRecyclerView);
        assertEquals("Fresh Fruits", text(row(subs, 0), R.id.subCategoryTextView));
        assertEquals("Fresh Vegetables", text(row(subs, 1), R.id.subCategoryTextView));
        assertEquals("Dairy & Bakery ", text(row(rows, 2), R.id.categoryTitleTextView));
        assertEquals("Beverages ", text(row(rows, 3), R.id.categoryTitleTextView));
        assertTrue(store.findViewById(R.id.backRelativeLayout).isShown());
        store.findViewById(R.id.backRelativeLayout).performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void browseCategoryTabsPagesAndItemDetails() throws Exception {
        // Opening tile 1 of category row 1 selects tab 1. Vegetables hold three items, and fruits
        // show 20 at first and 25 once the page is scrolled to its end.
        Activity details = openCategory(login(), 0, 1, 1);
        TabLayout tabs = details.findViewById(R.id.tabLayout);
        assertEquals("Fruits & Vegetables", text(details, R.id.categoryTitleTextView));
        assertEquals(2, tabs.getTabCount());
        assertEquals("Fresh Fruits", tabs.getTabAt(0).getText().toString());
        assertEquals("Fresh Vegetables", tabs.getTabAt(1).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        RecyclerView vegetables = items(details, 1, 3);
        assertEquals("Tomato", text(row(vegetables, 0), R.id.itemTitleTextView));

        RecyclerView fruits = items(details, 0, 20);
        assertEquals("Apple", text(row(fruits, 0), R.id.itemTitleTextView));
        assertEquals("$3.20", text(row(fruits, 0), R.id.itemPriceTextView));
        assertEquals("1 kg", text(row(fruits, 0), R.id.itemDescriptionTextView));
        // Row 19, the last of the first twenty, has its itemsNotRelativeLayout visible.
        assertEquals(View.VISIBLE, row(fruits, 19).findViewById(R.id.itemsNotRelativeLayout).getVisibility());
        NestedScrollView scroll = page(details, 0).getView().findViewById(R.id.scrollView);
        // Scrolling the NestedScrollView by its child's full height reaches the bottom, which
        // loads more rows: the count goes from 20 to 25.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        RecyclerView all = items(details, 0, 25);
        assertEquals("Avocado", text(row(all, 24), R.id.itemTitleTextView));

        row(all, 0).findViewById(R.id.imageRelativeLayout).performClick();
        // Tapping the image opens the item sheet under "tag". It shows the price joined with the
        // unit, two photos in the slider and the dots.
        View sheet = sheet(details, "tag");
        assertEquals("Apple", text(sheet, R.id.itemTitleTextView));
        assertEquals("$3.20/1 kg", text(sheet, R.id.itemPrice1TextView));
        assertEquals("Crisp red apples", text(sheet, R.id.itemDescriptionTextView));
        assertEquals(2, ((ViewPager) sheet.findViewById(R.id.sliderViewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.dotsIndicator).getVisibility());

        // A category without subcategories opens with no tabs.
        Intent empty = new Intent(details.getIntent()).putExtra("sub_category_array", "[]");
        // The copied intent keeps every extra but sets sub_category_array to an empty JSON array,
        // so no tab is made.
        assertEquals(0, Robolectric.buildActivity(GroceryStoreDetailsActivity.class, empty).setup().get().<TabLayout>findViewById(R.id.tabLayout).getTabCount());
        // With the connection gone, a category's first page shows its no-data card.
        server.stop();
        // The connection was stopped just above, so the rebuilt screen's first page shows its
        // no-data card.
        Activity offline = Robolectric.buildActivity(GroceryStoreDetailsActivity.class, details.getIntent()).setup().get();
        View noItems = page(offline, 0).getView().findViewById(R.id.noDataCardView);
        idleUntil(noItems::isShown, 10000);
        assertTrue(noItems.isShown());
    }

    @Test
    public void addPlainItemPlusMinusAndReplaceAnotherStoresCart() throws Exception {
        // Add sets the quantity to 1 and shows the footer. Plus and minus move the quantity, and
        // minus from 1 gives 0, brings back the add button and hides the footer. Adding from
        // another store's category then asks to replace the cart, and Yes leaves only the new
        // item.
        Activity home = login();
        Activity details = openCategory(home, 0, 1, 0);
        View apple = row(items(details, 0, 20), 0);
        apple.findViewById(R.id.addItemsRelativeLayout).performClick();
        // The footer uses the singular for one, "1 Item", and the plural from two up, "2 Items".
        assertCart(details, apple, "1", "1 Item");
        apple.findViewById(R.id.plusButton).performClick();
        assertCart(details, apple, "2", "2 Items");
        apple.findViewById(R.id.minusButton).performClick();
        assertCart(details, apple, "1", "1 Item");
        apple.findViewById(R.id.minusButton).performClick();
        assertEquals("0", text(apple, R.id.quantityTextView));
        assertEquals(View.VISIBLE, apple.findViewById(R.id.addItemsRelativeLayout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.footerRelativeLayout).getVisibility());
        // Apple is added again so the cart holds a line from store 0 when store 1's chips are
        // added, which brings up the replace dialog.
        apple.findViewById(R.id.addItemsRelativeLayout).performClick();

        // For store 1, openCategory waits for two rows in that store's home.
        Activity snacks = openCategory(home, 1, 1, 0);
        View chips = row(items(snacks, 0, 2), 0);
        chips.findViewById(R.id.addItemsRelativeLayout).performClick();
        Dialog replace = ShadowDialog.getLatestDialog();
        // The dialog's title is read from its content view.
        assertEquals("Replace cart items?", text(replace.findViewById(android.R.id.content), R.id.dialogTitleTextView));
        replace.findViewById(R.id.yesButton).performClick();
        assertCart(snacks, chips, "1", "1 Item");
        assertEquals("Salted Chips", cart().get(0).getItem_title());
        assertEquals(1, cart().size());
    }

    @Test
    public void addItemWithVariantsChecksChoicesAndMakesCartLine() throws Exception {
        // The sheet's option controls are found by number. The asserts show that 902 is the Size
        // choice Medium (1 kg) and 913 the Nuts topping.
        Activity details = openCategory(login(), 0, 2, 1);
        View cake = row(items(details, 1, 2), 1);
        assertEquals("Birthday Cake", text(cake, R.id.itemTitleTextView));
        cake.findViewById(R.id.addItemsRelativeLayout).performClick();
        View sheet = sheet(details, "tag");
        // Each label starts with three spaces; here the Size option shows its price and the
        // topping a "+ $1.00" extra.
        assertEquals("   Medium (1 kg) ( $20.00 )", ((TextView) sheet.findViewById(902)).getText().toString());
        assertEquals("   Nuts ( + $1.00 )", ((TextView) sheet.findViewById(913)).getText().toString());
        sheet.findViewById(R.id.addItemButton).performClick();
        // Adding with nothing chosen fails the Size minimum of 1. Ticking 902 and the three
        // toppings 911, 912 and 913 then fails the Toppings maximum of 2, and unticking 913 leaves
        // two.
        assertEquals("Minimum selection for Size is : 1", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{902, 911, 912, 913}) sheet.findViewById(id).performClick();
        sheet.findViewById(R.id.addItemButton).performClick();
        assertEquals("Maximum selection for Toppings is : 2", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(913).performClick();
        // Each multiple group counts and adds its own ticks: two toppings and one extra pass.
        sheet.findViewById(921).performClick();
        sheet.findViewById(R.id.addItemButton).performClick();
        // The sheet's fragment is removed once the line is added, so waiting for it to disappear
        // shows that the add finished.
        idleUntil(() -> ((FragmentActivity) details).getSupportFragmentManager().findFragmentByTag("tag") == null, 5000);

        assertEquals("1", text(row(items(details, 1, 2), 1), R.id.quantityTextView));
        assertEquals("1 Item", text(details, R.id.totalItemsTextView));
        SubCategoryItemsPojo line = cart().get(0);
        assertEquals(1, cart().size());
        // The stored ids run 911, 912, 921 and then 902, while the variant JSON puts Medium first
        // and Candles fourth, so the two lists are in different orders.
        assertEquals(Arrays.asList("911", "912", "921", "902"), line.getSelectedVariantArrayList());
        assertEquals(4, line.getVariantJSONArray().length());
        assertEquals("Medium (1 kg)", line.getVariantJSONArray().getJSONObject(0).getString("item_variant_value_title"));
        assertEquals("Candles", line.getVariantJSONArray().getJSONObject(3).getString("item_variant_value_title"));
    }

    @Test
    public void searchStoresAndProducts() throws Exception {
        // Store search lists three stores, narrows as text is typed, shows "No Store Found" when
        // nothing matches, and opens the found store. The store's product search lists 20 items.
        // "apple" narrows it to Apple, Pineapple and Apple Juice, so a product matches when its
        // title contains the text anywhere, whatever the case.
        Activity home = login();
        storeList(home);
        home.findViewById(R.id.searchRelativeLayout).performClick();
        Activity search = next(home);
        RecyclerView results = search.findViewById(R.id.searchedRecyclerViewList);
        idleUntil(() -> results.getAdapter().getItemCount() == 3, 10000);
        // The list narrows as the text changes, with no submit step.
        type(search, "night");
        idleUntil(() -> results.getAdapter().getItemCount() == 1, 10000);
        assertEquals("Night Owl Grocery", text(row(results, 0), R.id.storeNameTextView));
        assertEquals("Late night essentials", text(row(results, 0), R.id.typeOfFoodTextView));
        type(search, "zzz");
        idleUntil(() -> search.findViewById(R.id.noDataCardView).isShown(), 10000);
        assertEquals("No Store Found", text(search, R.id.noRecordTextView));
        type(search, "green");
        idleUntil(() -> results.getAdapter().getItemCount() == 1 && !search.findViewById(R.id.noDataCardView).isShown(), 10000);
        row(results, 0).findViewById(R.id.mainRelativeLayout).performClick();
        Activity store = next(search);
        assertEquals("GrocerySingleStoreActivity", store.getClass().getSimpleName());

        store.findViewById(R.id.searchRelativeLayout).performClick();
        Activity products = next(store);
        RecyclerView found = products.findViewById(R.id.searchedRecyclerViewList);
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 20, 10000);
        type(products, "apple");
        idleUntil(() -> found.getAdapter().getItemCount() == 3, 10000);
        assertEquals("Apple", text(row(found, 0), R.id.itemTitleTextView));
        assertEquals("Pineapple", text(row(found, 1), R.id.itemTitleTextView));
        assertEquals("Apple Juice", text(row(found, 2), R.id.itemTitleTextView));
        // The rows' photos land first, since a late photo lays the list out anew and that would hide stale rows.
        idleUntil(() -> IntStream.range(0, 3).mapToObj(i -> ((ImageView) found.getChildAt(i).findViewById(R.id.itemImageView)).getDrawable())
                .allMatch(photo -> photo instanceof BitmapDrawable && ((BitmapDrawable) photo).getBitmap().getWidth() == 200), 10000);
        // With no match the card shows, and after idling the list holds no child views, so no old
        // rows are left.
        type(products, "zzz");
        idleUntil(() -> products.findViewById(R.id.noDataCardView).isShown(), 10000);
        assertEquals("No Product Found", text(products, R.id.noRecordTextView));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, found.getChildCount());
        type(products, "orange juice");
        idleUntil(() -> found.getAdapter().getItemCount() == 1 && !products.findViewById(R.id.noDataCardView).isShown(), 10000);
        assertEquals("Orange Juice", text(row(found, 0), R.id.itemTitleTextView));
        // "juice" matches two products; row 0 is Orange Juice, whose sheet opens from its image.
        type(products, "juice");
        idleUntil(() -> found.getAdapter().getItemCount() == 2 && !products.findViewById(R.id.noDataCardView).isShown(), 10000);
        row(found, 0).findViewById(R.id.imageRelativeLayout).performClick();
        assertEquals("Orange Juice", text(sheet(products, "tag"), R.id.itemTitleTextView));

        // With the connection gone, a pull on one store search and a keystroke in another empty
        // the shown lists at once, leaving no rows of the last results.
        Activity[] again = new Activity[2];
        // Two store search screens are opened from home, and each waits until all three rows have
        // loaded photos, so an empty list later cannot come from rows not yet drawn.
        for (int i = 0; i < 2; i++) {
            home.findViewById(R.id.searchRelativeLayout).performClick();
            RecyclerView stores = (again[i] = next(home)).findViewById(R.id.searchedRecyclerViewList);
            idleUntil(() -> stores.getAdapter().getItemCount() == 3 && stores.getChildCount() > 0 && IntStream.range(0, stores.getChildCount())
                    .allMatch(r -> ((ImageView) stores.getChildAt(r).findViewById(R.id.storeImageView)).getDrawable() instanceof BitmapDrawable), 10000);
            assertTrue(stores.getChildCount() > 0);
        }
        // After the server stops, a pull on the first screen and typing in the second must both
        // clear their rows, which is checked after a single idle.
        server.stop();
        pull(again[0].findViewById(R.id.pull_to_refresh));
        type(again[1], "night");
        shadowOf(getMainLooper()).idle();
        assertEquals(0, again[0].<RecyclerView>findViewById(R.id.searchedRecyclerViewList).getChildCount());
        assertEquals(0, again[1].<RecyclerView>findViewById(R.id.searchedRecyclerViewList).getChildCount());
    }

    @Test
    public void storeReviewsShowNameTextRatingDateAndCount() throws Exception {
        // Tapping store 0's rating opens its reviews: two reviews, a store rating of 4.5, the
        // count text and the header photo, and for each row the name, initial, text, rating and
        // date. Row 0 is the latest.
        Activity home = login();
        storeList(home);
        storeRow(home, 0).findViewById(R.id.rateRelativeLayout).performClick();
        Activity reviews = next(home);
        RecyclerView list = reviews.findViewById(R.id.recycler_review);
        idleUntil(() -> list.getAdapter().getItemCount() == 2, 10000);
        assertEquals("Green Basket", text(reviews, R.id.resturantNameTextView));
        assertEquals(4.5f, ((RatingBar) reviews.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        assertEquals("2 Reviews", text(reviews, R.id.totalReviewTextView));
        ImageView photo = reviews.findViewById(R.id.img);
        // Picasso hands decoded photos over in a batch 200 ms later by the device's clock, so the clock moves on.
        idleUntil(() -> { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250)); return photo.getDrawable() instanceof BitmapDrawable; }, 10000);
        assertTrue(photo.getDrawable() instanceof BitmapDrawable);
        View latest = row(list, 0);
        assertEquals("Tom B", text(latest, R.id.usernameTextView));
        // The profile text is the name's first letter: T for Tom B.
        assertEquals("T", text(latest, R.id.userProfileTextView));
        assertEquals("Good bread, one banana was bruised.", text(latest, R.id.reviewTextView));
        assertEquals("4", text(latest, R.id.rateTextView));
        assertEquals("22 Apr 2024", text(latest, R.id.reviewCreatedTextView));
        assertEquals("Priya N", text(row(list, 1), R.id.usernameTextView));
    }

    @Test
    public void offersTabShowsCouponsOrNoDataCard() throws Exception {
        // The notification tab lists two coupons with their titles and codes. After the server's
        // coupons are cleared, a pull empties the list, the count reads zero and the no-data card
        // shows.
        Activity home = login();
        storeList(home);
        home.findViewById(R.id.notificationRelativeLayout).performClick();
        idleUntil(() -> ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("notification") != null, 5000);
        View tab = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("notification").getView();
        RecyclerView offers = tab.findViewById(R.id.notificationRecyclerView);
        idleUntil(() -> offers.getAdapter().getItemCount() == 2, 10000);
        // The count text ends with a space: "2 Offers ".
        assertEquals("2 Offers ", text(tab, R.id.offerCountTextView));
        assertEquals("10% off", text(row(offers, 0), R.id.couponTitleTextView));
        assertEquals("SAVE10", text(row(offers, 0), R.id.couponCodeTextView));
        assertEquals("FLAT5", text(row(offers, 1), R.id.couponCodeTextView));
        assertFalse(tab.findViewById(R.id.noDataCardView).isShown());

        server.clear("coupons");
        pull(tab.findViewById(R.id.pull_to_refresh));
        idleUntil(() -> offers.getAdapter().getItemCount() == 0, 10000);
        assertEquals("0 Offers ", text(tab, R.id.offerCountTextView));
        assertTrue(tab.findViewById(R.id.noDataCardView).isShown());
    }

    // ---------------------------------------------------------------------------------------------

    /** Waits for home's store list (the banner strip and the store block) and answers it. */
    private static RecyclerView storeList(Activity home) throws InterruptedException {
        RecyclerView stores = home.findViewById(R.id.storesRecyclerView);
        // Both the two rows and the list being on screen are required. If the wait ends without
        // two rows, the assert below fails the test.
        idleUntil(() -> stores.getAdapter().getItemCount() == 2 && stores.isShown(), 10000);
        assertEquals(2, stores.getAdapter().getItemCount());
        return stores;
    }

    /** The store row at position in home's store block. */
    private static View storeRow(Activity home, int position) throws InterruptedException {
        // Stores sit in a list nested inside row 1 of the outer list, so two row() calls are
        // needed, each waiting for its own layout.
        RecyclerView rows = row(home.findViewById(R.id.storesRecyclerView), 1).findViewById(R.id.storeListRecyclerView);
        return row(rows, position);
    }

    private static void assertStores(Activity home, String... titles) throws InterruptedException {
        RecyclerView stores = storeList(home);
        // The total reads the number of titles given, for example "2 Stores" for two; then each
        // store row is checked in order.
        assertEquals(titles.length + " Stores", text(row(stores, 1), R.id.totalStoreTextView));
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], text(storeRow(home, i), R.id.storeNameTextView));
    }

    private static View openSortSheet(Activity home, View storeBlock) throws InterruptedException {
        storeBlock.findViewById(R.id.sortAndFilterTextView).performClick();
        // The sort sheet is a DialogFragment under "BottomSheet Fragment"; sheet() waits for its
        // dialog and answers the dialog's decor view.
        return sheet(home, "BottomSheet Fragment");
    }

    /** Taps the open store at position on home and answers its home, once its rows (banners + categories) show. */
    private static Activity openStore(Activity home, int position, int rows) throws Exception {
        storeList(home);
        storeRow(home, position).findViewById(R.id.mainRelativeLayout).performClick();
        Activity store = next(home);
        RecyclerView list = store.findViewById(R.id.storeItemsRecyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == rows, 10000);
        assertEquals(rows, list.getAdapter().getItemCount());
        return store;
    }

    /** Opens a store from home, then the subcategory tile of a category row, answering the category screen. */
    private static Activity openCategory(Activity home, int store, int category, int tile) throws Exception {
        // Store 0's home has four rows and every other store's home has two.
        Activity storeHome = openStore(home, store, store == 0 ? 4 : 2);
        View row = row(storeHome.findViewById(R.id.storeItemsRecyclerView), category);
        row(row.findViewById(R.id.productsRecyclerView), tile).findViewById(R.id.mainRelativeLayout).performClick();
        return next(storeHome);
    }

    private static Fragment page(Activity details, int tab) {
        for (Fragment f : ((FragmentActivity) details).getSupportFragmentManager().getFragments()) {
            // Category pages are fragments told apart by their "position" argument; fragments
            // without arguments or with another position are skipped, and a missing page fails
            // with the tab number.
            if (f.getArguments() != null && f.getArguments().getInt("position", -1) == tab) return f;
        }
        throw new AssertionError("no page " + tab);
    }

    /** The item list of a tab's page, once it holds count items. */
    private static RecyclerView items(Activity details, int tab, int count) throws InterruptedException {
        RecyclerView list = page(details, tab).getView().findViewById(R.id.categoryNameRecyclerView);
        // The adapter can be unset until the page has loaded, so the wait checks for null before
        // counting.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 10000);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private static void assertCart(Activity details, View row, String quantity, String footer) {
        assertEquals(quantity, text(row, R.id.quantityTextView));
        assertEquals(View.VISIBLE, row.findViewById(R.id.plusMinusButtonLayout).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.footerRelativeLayout).getVisibility());
        assertEquals(footer, text(details, R.id.totalItemsTextView));
        assertEquals(quantity, text(details, R.id.itemTextView));
    }

    private static ArrayList<SubCategoryItemsPojo> cart() {
        // The cart is the list held on the application object, cast to GlobalAccessActivity; the
        // tests read added lines from it.
        return ((GlobalAccessActivity) RuntimeEnvironment.getApplication()).userSelectedItemsArrayList;
    }

    /** The content of the bottom sheet shown under tag. */
    private static View sheet(Activity activity, String tag) throws InterruptedException {
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // Both checks are needed because the fragment can be found under its tag before getDialog
        // answers non-null.
        idleUntil(() -> fm.findFragmentByTag(tag) instanceof DialogFragment && ((DialogFragment) fm.findFragmentByTag(tag)).getDialog() != null, 5000);
        return ((DialogFragment) fm.findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** The laid-out row at position, scrolled to and waiting for the list to lay it out. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolls only when the row has no holder yet, so a row already on screen is not moved;
        // the wait lets the layout pass after the scroll create the holder.
        if (list.findViewHolderForAdapterPosition(position) == null) list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * Both search screens use the searchEditText id, so this one helper types into either of them.
     */
    private static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.searchEditText)).setText(text);
    }
}

/*
 * Binds a store's items to RecyclerView rows, each showing title, price, unit and a thumbnail, and
 * lets the user add or remove items in a cart list kept on the application object
 * (globalVariable.userSelectedItemsArrayList). Items whose variant_exist is "0" are counted up and
 * down directly through increaseItemCount and decreaseItemCount. Other items open a variant bottom
 * sheet built from globalVariable.variantAllDataHashMap, and addVariantItemToSelectedList stores
 * each chosen option set as its own cart entry. Adding an item from a different store first goes
 * through clearCartDialog, which asks before emptying the cart. After each change totalItems
 * recomputes the footer count and toggles the surrounding bars. Before CartActivity opens,
 * makeOldList snapshots the catalogue and the cart as clones.
 */
package com.fenreto.zonion.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenreto.zonion.CartActivity;
import com.fenreto.zonion.Fragments.StoreFragments.StoreDetailsViewPagerFragment;
import com.fenreto.zonion.ModalClasses.CategoryPojo;
import com.fenreto.zonion.ModalClasses.SubCategoryItemsPojo;
import com.fenreto.zonion.ModalClasses.SubCategoryPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.NonDraggableBottomSheet;
import com.fenreto.zonion.UtilityClasses.VariantModelBottomSheet;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows read and write counts on the SubCategoryItemsPojo objects in subCategoryItemsPojoArrayList.
 * increaseItemCount puts those same objects into the cart for non-variant items, so a count change
 * there shows in both lists. Variant items are stored in the cart as clones instead.
 */
public class CategoryItemAdapter extends RecyclerView.Adapter<CategoryItemAdapter.ViewHolder> {
    private FragmentActivity context;
    private ArrayList<SubCategoryItemsPojo> subCategoryItemsPojoArrayList;
    private RelativeLayout footerRelativeLayout;
    private TextView totalItemsTextView;
    private SharedPreferences sharedPreferences;
    private String currency_symbol;
    private String app_type;
    private JSONArray instruction_array = new JSONArray();
    /**
     * Replaced by each addVariants call, so they describe only the sheet opened last.
     * selectedVariantArrayList holds ticked option ids as strings, plus the radio ids once Add
     * succeeds. selectedVariantJSONArrayList holds each ticked option's JSON text.
     * selectedRadioValue gathers checked radio ids during one Add press.
     */
    private ArrayList<String> selectedVariantArrayList, selectedVariantJSONArrayList, selectedRadioValue;
    /**
     * Holds one RadioGroup per "single" variant group, in the order of variant_main_array, so the
     * Add handler can reach the matching group by its running index.
     */
    private ArrayList<RadioGroup> radioGroupArrayList;
    /**
     * When this equals "searchActivity" (ignoring case), totalItems leaves
     * StoreDetailsViewPagerFragment.itemTextView untouched.
     */
    private String class_type = "";
    RelativeLayout skipSelectionRelativeLayout;
    RelativeLayout bottomBarRelativeLayout;
    private GlobalAccessActivity globalVariable;
    private ProductItemActionListener actionListener;
    List<CategoryPojo> allDataList;
    /**
     * Only when true does tapping a row's image open the item details sheet.
     */
    boolean itemClickableOrNot;
    ItemDetailsPagerAdapter itemDetailsPagerAdapter;

    ArrayList<SubCategoryItemsPojo> cloneableSubList= new ArrayList<>();


    /**
     * Stores the views and lists it is given without copying them. The cast of the application
     * context throws ClassCastException if the app's Application object is not a
     * GlobalAccessActivity.
     */
    public CategoryItemAdapter(FragmentActivity context, ArrayList<SubCategoryItemsPojo> subCategoryItemsPojoArrayList,
                               String app_type, RelativeLayout footerRelativeLayout,
                               TextView totalItemsTextView, String class_type,
                               RelativeLayout bottomBarRelativeLayout,
                               List<CategoryPojo> allDataList,
                               boolean itemClickableOrNot,
                               RelativeLayout skipSelectionRelativeLayout) {
        this.context = context;
        this.subCategoryItemsPojoArrayList = subCategoryItemsPojoArrayList;
        this.app_type = app_type;
        this.footerRelativeLayout = footerRelativeLayout;
        this.totalItemsTextView = totalItemsTextView;
        this.class_type = class_type;
        this.bottomBarRelativeLayout = bottomBarRelativeLayout;
        this.allDataList = allDataList;
        this.itemClickableOrNot = itemClickableOrNot;
        this.skipSelectionRelativeLayout = skipSelectionRelativeLayout;

        // Preferences are read only once here, so a currency_symbol saved later shows only in an
        // adapter built after that.
        sharedPreferences = context.getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        currency_symbol = sharedPreferences.getString("currency_symbol", "");

        // The application object holds the shared cart list, the variant map and the catalogue, so
        // every adapter in the same process works on one cart.
        globalVariable = (GlobalAccessActivity) context.getApplicationContext();
    }

    public void setActionListener(ProductItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.custom_add_items_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        if (itemClickableOrNot){
            holder.imageRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("vjkfvnjfcx", String.valueOf(subCategoryItemsPojoArrayList.get(position).getImagesArray()));
                    openItemDetailsBottomSheet(subCategoryItemsPojoArrayList.get(position).getImagesArray(),position);
                }
            });
        }
        // In this adapter the plus-icon layout is always hidden and the plain layout always shown.
        holder.plusIconRelativeLayout.setVisibility(View.GONE);
        holder.withoutPlusIconRelativeLayout.setVisibility(View.VISIBLE);
        // Reads ApiConstant.app_type, not the app_type field, to decide whether the laundry
        // skip-selection bar shows.
        if (ApiConstant.app_type.equalsIgnoreCase("laundry")) {
            skipSelectionRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            skipSelectionRelativeLayout.setVisibility(View.GONE);
        }
        holder.itemTitleTextView.setTypeface(holder.itemTitleTextView.getTypeface(), Typeface.BOLD);
        holder.itemPriceTextView.setTypeface(holder.itemPriceTextView.getTypeface(), Typeface.BOLD);
        holder.itemTitleTextView.setText(subCategoryItemsPojoArrayList.get(position).getItem_title());
        holder.itemPriceTextView.setText(currency_symbol + subCategoryItemsPojoArrayList.get(position).getItem_price());
        holder.itemDescriptionTextView.setText(subCategoryItemsPojoArrayList.get(position).getUnit());
        // A blank unit hides the description view; the "N/A" text is set but not visible.
        if (subCategoryItemsPojoArrayList.get(position).getUnit().trim().isEmpty()) {
            holder.itemDescriptionTextView.setText("N/A");
            holder.itemDescriptionTextView.setVisibility(View.GONE);
        } else {
            holder.itemDescriptionTextView.setText(subCategoryItemsPojoArrayList.get(position).getUnit());
        }
        // The URL is IMAGE_URL_ITEMS followed by the item's thumb_photo name. Glide first shows a
        // half-size thumbnail and scales the image to 200x200. DiskCacheStrategy.ALL keeps both
        // the source and the transformed image on disk, and store_placeholder shows until loading
        // ends.
        final String imageUri = ApiConstant.IMAGE_URL_ITEMS + subCategoryItemsPojoArrayList.get(position).getThumb_photo();
        Log.e("imageUri", imageUri);
        Glide
                .with(context)
                .load(imageUri)
                .thumbnail(0.5f)
                .override(200, 200)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .centerCrop()
                .placeholder(R.drawable.store_placeholder)
                .into(holder.itemImageView);

        // An active_status of "0" marks the item unavailable: the image is greyed and only the
        // not-available block shows. Any other value restores colour and shows the add and
        // plus/minus controls, which the cart check below then narrows.
        if (subCategoryItemsPojoArrayList.get(position).getActive_status().equalsIgnoreCase("0")) {
            filterImage(holder.itemImageView);
            holder.plusMinusButtonLayout.setVisibility(View.GONE);
            holder.addItemsRelativeLayout.setVisibility(View.GONE);
            holder.itemsNotRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            unFilterImage(holder.itemImageView);
            holder.plusMinusButtonLayout.setVisibility(View.VISIBLE);
            holder.addItemsRelativeLayout.setVisibility(View.VISIBLE);
            holder.itemsNotRelativeLayout.setVisibility(View.GONE);
        }
        // When the cart has entries, itemCount sums every entry with this item id, variant entries
        // included. A non-empty result shows the plus/minus block with that sum and hides the add
        // button. An empty result shows the add button with "0" and repeats the active-status
        // check, because the lines just before it forced the not-available block off.
        if (!globalVariable.userSelectedItemsArrayList.isEmpty()) {
            if (!itemCount(subCategoryItemsPojoArrayList.get(position).getItem_id(), position).equalsIgnoreCase("")) {
                holder.plusMinusButtonLayout.setVisibility(View.VISIBLE);
                holder.addItemsRelativeLayout.setVisibility(View.INVISIBLE);
                holder.quantityTextView.setText(itemCount(subCategoryItemsPojoArrayList.get(position).getItem_id(), position));
                holder.itemsNotRelativeLayout.setVisibility(View.GONE);
            } else {
                holder.plusMinusButtonLayout.setVisibility(View.INVISIBLE);
                holder.addItemsRelativeLayout.setVisibility(View.VISIBLE);
                holder.quantityTextView.setText("0");
                holder.itemsNotRelativeLayout.setVisibility(View.GONE);
                if (subCategoryItemsPojoArrayList.get(position).getActive_status().equalsIgnoreCase("0")) {
                    filterImage(holder.itemImageView);
                    holder.plusMinusButtonLayout.setVisibility(View.GONE);
                    holder.addItemsRelativeLayout.setVisibility(View.GONE);
                    holder.itemsNotRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    unFilterImage(holder.itemImageView);
                    holder.plusMinusButtonLayout.setVisibility(View.VISIBLE);
                    holder.addItemsRelativeLayout.setVisibility(View.VISIBLE);
                    holder.itemsNotRelativeLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // With an empty cart each bound row's stored count is reset to 0, so counts left from
            // an earlier cart do not reappear.
            subCategoryItemsPojoArrayList.get(position).setItem_count(0);
        }
        // Runs on every bind, so the footer and badge follow the cart even after it was changed on
        // another screen.
        totalItems();

        //to open bottom sheet for items add
        holder.addItemsRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first cart entry's store_id is compared on the premise that the cart holds
                // one store's items at a time. With the same store or an empty cart, a plain item
                // goes up by one and the row swaps to the plus/minus block, while a variant item
                // opens the variant sheet. A different store opens clearCartDialog instead.
                final SubCategoryItemsPojo subCategoryItemsPojo = subCategoryItemsPojoArrayList.get(position);
                if (!globalVariable.userSelectedItemsArrayList.isEmpty()) {
                    if (subCategoryItemsPojo.getStore_id().equalsIgnoreCase(globalVariable.userSelectedItemsArrayList.get(0).getStore_id())) {
                        if (subCategoryItemsPojo.getVariant_exist().equalsIgnoreCase("0")) {
                            // increaseItemCount updates both the pojo and the cart and returns the
                            // new count as text, which is shown as-is. It does not refresh totals
                            // itself, hence the totalItems call after it.
                            holder.quantityTextView.setText(increaseItemCount(position));
                            holder.addItemsRelativeLayout.setVisibility(View.INVISIBLE);
                            holder.plusMinusButtonLayout.setVisibility(View.VISIBLE);
                            totalItems();
                        } else {
                            try {
                                addVariants(position, subCategoryItemsPojo.getItem_id(), holder);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        //Cart has item from different store
                        clearCartDialog(holder, position);
                    }
                } else {
                    if (subCategoryItemsPojo.getVariant_exist().equalsIgnoreCase("0")) {
                        holder.quantityTextView.setText(increaseItemCount(position));
                        holder.addItemsRelativeLayout.setVisibility(View.INVISIBLE);
                        holder.plusMinusButtonLayout.setVisibility(View.VISIBLE);
                        totalItems();
                    } else {
                        try {
                            addVariants(position, subCategoryItemsPojo.getItem_id(), holder);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        //to open bottom sheet for items add
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a variant item, plus opens the variant sheet again, so each press picks a new
                // option set instead of repeating the previous one. On a plain item it adds one
                // unit.
                final SubCategoryItemsPojo subCategoryItemsPojo = subCategoryItemsPojoArrayList.get(position);
                if (subCategoryItemsPojo.getVariant_exist().equalsIgnoreCase("0")) {
                    holder.quantityTextView.setText(increaseItemCount(position));
                    totalItems();
                } else {
                    try {
                        addVariants(position, subCategoryItemsPojo.getItem_id(), holder);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a plain item, minus removes one unit and swaps back to the add button when
                // the text reaches "0". On a variant item no cart entry is removed here; the
                // handler snapshots state with makeOldList and opens CartActivity.
                final SubCategoryItemsPojo subCategoryItemsPojo = subCategoryItemsPojoArrayList.get(position);
                if (subCategoryItemsPojo.getVariant_exist().equalsIgnoreCase("0")) {
                    holder.quantityTextView.setText(decreaseItemCount(position));
                    if (holder.quantityTextView.getText().toString().equalsIgnoreCase("0")) {
                        holder.addItemsRelativeLayout.setVisibility(View.VISIBLE);
                        holder.plusMinusButtonLayout.setVisibility(View.INVISIBLE);
                    } else {
                        holder.addItemsRelativeLayout.setVisibility(View.INVISIBLE);
                        holder.plusMinusButtonLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    makeOldList();
                    Intent intent = new Intent(context, CartActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // This listener is set again on every bind, and each copy does the same thing: snapshot
        // the catalogue and cart, then open CartActivity.
        footerRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeOldList();
                Intent intent = new Intent(context, CartActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Fills the details sheet for one row: title, description, and a price that gets "/unit"
     * appended when the unit is non-empty. For example, symbol "$", price "40" and unit "kg" give
     * "$40/kg", while an empty unit gives "$40". The image pager is fed the "photo" string of each
     * element of imagesArray.
     */
    private void openItemDetailsBottomSheet(JSONArray imagesArray, int position) {
        final View sheetView = View.inflate(context, R.layout.bottom_sheet_item_details, null);

        final VariantModelBottomSheet variantModelBottomSheet = new VariantModelBottomSheet(sheetView);

        //to show bottom sheet dialog

        variantModelBottomSheet.show(context.getSupportFragmentManager(), "tag");
        // The views are looked up on sheetView, the view inflated above, so they can be filled
        // even after show was called.
        ViewPager sliderViewpager = sheetView.findViewById(R.id.sliderViewpager);
        SpringDotsIndicator dotsIndicator =
                sheetView.findViewById(R.id.dotsIndicator);
        TextView itemTitleTextView = sheetView.findViewById(R.id.itemTitleTextView);
        TextView itemPrice1TextView = sheetView.findViewById(R.id.itemPrice1TextView);
        TextView itemDescriptionTextView = sheetView.findViewById(R.id.itemDescriptionTextView);

        itemTitleTextView.setText(subCategoryItemsPojoArrayList.get(position).getItem_title());
        if (subCategoryItemsPojoArrayList.get(position).getUnit().equalsIgnoreCase("")) {
            itemPrice1TextView.setText(currency_symbol + subCategoryItemsPojoArrayList.get(position).getItem_price());
        } else {
            itemPrice1TextView.setText(currency_symbol + subCategoryItemsPojoArrayList.get(position).getItem_price() + "/" +
                    subCategoryItemsPojoArrayList.get(position).getUnit());
        }
        itemDescriptionTextView.setText(subCategoryItemsPojoArrayList.get(position).getDescription());

        // Keeps up to three pages on each side of the current one alive, so swiping back and forth
        // among a few images does not rebuild them.
        sliderViewpager.setOffscreenPageLimit(3);

        int n = imagesArray.length();
        ArrayList<String> paths=new ArrayList<String>();
        for(int i = 0; i <n; i++)
        {
            // An element without a "photo" string only prints its JSONException and is skipped, so
            // paths can end up shorter than imagesArray.
            JSONObject image = null;
            try {
                image = imagesArray.getJSONObject(i);
                String name = image.getString("photo");
                paths.add(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The dots appear only when imagesArray has two or more elements.
        if (imagesArray.length()>1){
            dotsIndicator.setVisibility(View.VISIBLE);
        } else {
            dotsIndicator.setVisibility(View.GONE);
        }
        itemDetailsPagerAdapter = new ItemDetailsPagerAdapter(context, paths);
        sliderViewpager.setAdapter(itemDetailsPagerAdapter);
        // The margin between pager pages is 20 pixels.
        sliderViewpager.setPageMargin(20);

        dotsIndicator.setViewPager(sliderViewpager);
    }

    /**
     * Takes the snapshot used when the cart screen opens. It clones globalVariable.allDataList
     * three levels deep into the static StoreDetailsViewPagerFragment.oldList, then clones each
     * cart entry into selectedItemsOldList. Each level first clones the parent and then replaces
     * its children by index with clones. That works because i, j and k advance in step with the
     * for-each loops over the same lists.
     */
    private void makeOldList(){

        StoreDetailsViewPagerFragment.oldList = new ArrayList<>();
        // The outer list is copied before iterating, so the loop walks a fixed list of categories
        // even if globalVariable.allDataList is reassigned or changed meanwhile.
        List<CategoryPojo> newAllDataList = new ArrayList<>(globalVariable.allDataList);
        try {

            int i = 0;
            for (CategoryPojo o: newAllDataList){
                StoreDetailsViewPagerFragment.oldList.add((CategoryPojo) o.clone());
                int j=0;
                for (SubCategoryPojo o1: newAllDataList.get(i).getSubCategoryPojoArrayList()){
                    StoreDetailsViewPagerFragment.oldList.get(i).getSubCategoryPojoArrayList().set(j, (SubCategoryPojo) o1.clone());
                    int k = 0;
                    for (SubCategoryItemsPojo o2: newAllDataList.get(i).getSubCategoryPojoArrayList().get(j).getSubCategoryItemsPojoArrayList()){
                        StoreDetailsViewPagerFragment.oldList.get(i).getSubCategoryPojoArrayList().get(j).getSubCategoryItemsPojoArrayList().set(k, o2.clone());
                        k++;
                    }
                    j++;
                }
                i++;
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // The cart snapshot is rebuilt from scratch each time, with one clone per cart entry in
        // cart order.
        globalVariable.selectedItemsOldList = new ArrayList<>();


        for(SubCategoryItemsPojo sp : globalVariable.userSelectedItemsArrayList){
            try {
                globalVariable.selectedItemsOldList.add(sp.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lowers the row's count by one and mirrors it in the cart. The first entry with the same item
     * id is removed when the count reaches 0, and otherwise replaced by this row's pojo. It then
     * refreshes totals and returns the new count as text. For example, count 2 gives "1" and the
     * entry stays; count 1 gives "0" and the entry is removed.
     */
    private String decreaseItemCount(int position) {
        int item_count = subCategoryItemsPojoArrayList.get(position).getItem_count();
        item_count = item_count - 1;
        subCategoryItemsPojoArrayList.get(position).setItem_count(item_count);

        for (int i = 0; i < globalVariable.userSelectedItemsArrayList.size(); i++) {
            if (subCategoryItemsPojoArrayList.get(position).getItem_id().equalsIgnoreCase(globalVariable.userSelectedItemsArrayList.get(i).getItem_id())) {
                if (item_count == 0) {
                    // Breaking right after remove keeps the loop from reading the shifted indexes
                    // that follow a removal.
                    globalVariable.userSelectedItemsArrayList.remove(i);
                } else {
                    globalVariable.userSelectedItemsArrayList.set(i, subCategoryItemsPojoArrayList.get(position));
                }
                break;
            }
        }
        totalItems();
        return String.valueOf(item_count);
    }

    /**
     * Raises the row's count by one and makes sure the cart holds this very pojo object. Every
     * cart entry whose item id matches is overwritten with it; if none matches, it is appended.
     * For example, count 0 becomes "1" with the pojo appended, and count 1 becomes "2" with the
     * existing entry replaced by the same object.
     */
    private String increaseItemCount(int position) {
        int item_count = subCategoryItemsPojoArrayList.get(position).getItem_count();
        item_count = item_count + 1;
        subCategoryItemsPojoArrayList.get(position).setItem_count(item_count);


        if (globalVariable.userSelectedItemsArrayList.isEmpty()) {

            globalVariable.userSelectedItemsArrayList.add(subCategoryItemsPojoArrayList.get(position));
        } else {
            boolean found = false;
            for (int i = 0; i < globalVariable.userSelectedItemsArrayList.size(); i++) {
                if (subCategoryItemsPojoArrayList.get(position).getItem_id().equalsIgnoreCase(globalVariable.userSelectedItemsArrayList.get(i).getItem_id())) {
                    globalVariable.userSelectedItemsArrayList.set(i, subCategoryItemsPojoArrayList.get(position));
                    found = true;
                }
            }
            if (!found) {
                globalVariable.userSelectedItemsArrayList.add(subCategoryItemsPojoArrayList.get(position));
            }
        }
        return String.valueOf(item_count);
    }

    /**
     * Builds and shows the variant sheet from the JSON stored under this item id in
     * globalVariable.variantAllDataHashMap. A "single" group becomes a RadioGroup of RadioButtons
     * and a "multiple" group becomes a column of CheckBoxes; other selection types add no views.
     * Each option view's id is its item_variant_value_id, and its tag is the option's JSON text. A
     * missing map entry makes toString throw NullPointerException, and malformed JSON throws
     * JSONException to the caller.
     */
    private void addVariants(final int position, String item_id, ViewHolder holder) throws JSONException {
        selectedVariantArrayList = new ArrayList<>();
        selectedVariantJSONArrayList = new ArrayList<>();
        radioGroupArrayList = new ArrayList<>();
        selectedRadioValue = new ArrayList<>();

        final View sheetView = View.inflate(context, R.layout.bottom_sheet_variants, null);

        //to show bottom sheet dialog
        final NonDraggableBottomSheet nonDraggableBottomSheet = new NonDraggableBottomSheet(sheetView);
        nonDraggableBottomSheet.show(context.getSupportFragmentManager(), "tag");

        // The regular font is loaded from assets once per sheet and applied to every option view.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), ApiConstant.FONT_REGULAR);

        final RelativeLayout typeRelativeLayout = sheetView.findViewById(R.id.typeRelativeLayout);
        final TextView typeTextView = sheetView.findViewById(R.id.typeTextView);
        final LinearLayout variantContainerLinearLayout = sheetView.findViewById(R.id.variantContainerLinearLayout);
        final RelativeLayout bottomSheetBackRelative = sheetView.findViewById(R.id.bottomSheetBackRelative);
        final RelativeLayout addItemButton = sheetView.findViewById(R.id.addItemButton);

        // Tapping the type row reveals the option container and colours the type title with
        // appColor.
        typeRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                variantContainerLinearLayout.setVisibility(View.VISIBLE);
                typeTextView.setTextColor(context.getResources().getColor(R.color.appColor));
                //change textview color
            }
        });

        bottomSheetBackRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nonDraggableBottomSheet.dismiss();
            }
        });

        Log.e("variantJson", globalVariable.variantAllDataHashMap.get(item_id).toString());
        JSONArray variant_main_array = new JSONArray(globalVariable.variantAllDataHashMap.get(item_id).toString());
        Log.e("gfhjkhfjh", String.valueOf(variant_main_array));

        for (int i = 0; i < variant_main_array.length(); i++) {
            JSONObject jsonObject = variant_main_array.getJSONObject(i);
            String selection_type = jsonObject.getString("selection_type");
            String title = jsonObject.getString("item_setting_variant_type_title");
            // This is set once per group, so the type title ends up showing the last group's
            // title.
            typeTextView.setText(title);
            // The limits are read here as well, but they are checked only when Add is pressed.
            final String maximumSelectionNeeded = jsonObject.getString("maximum_selection_needed");
            final String minimumSelectionNeeded = jsonObject.getString("minimum_selection_needed");
            final String price_status = jsonObject.getString("price_status");
            if (selection_type.equalsIgnoreCase("single")) {
                View customVariantLayout = LayoutInflater.from(context)
                        .inflate(R.layout.custom_variant_layout, variantContainerLinearLayout, false);
                final TextView titleTextView = customVariantLayout.findViewById(R.id.titleTextView);
                titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
                titleTextView.setText(title);

                final LinearLayout optionsContainer = customVariantLayout.findViewById(R.id.checkBoxConatinerLinearLayout);
                final RadioGroup radioGroup = new RadioGroup(context);
                radioGroup.setOrientation(LinearLayout.VERTICAL);

                JSONArray optionsArray = jsonObject.getJSONArray("options");
                for (int j = 0; j < optionsArray.length(); j++) {
                    JSONObject jsonOptionObject = optionsArray.getJSONObject(j);
                    final String item_variant_value_title = jsonOptionObject.getString("item_variant_value_title");
                    final String item_variant_value_id = jsonOptionObject.getString("item_variant_value_id");

                    final String item_variant_price = jsonOptionObject.getString("item_variant_price");
                    RadioButton radioButton = new RadioButton(context);
                    // Integer.parseInt needs a numeric item_variant_value_id, or
                    // NumberFormatException escapes addVariants. Using it as the view id lets the
                    // Add handler and the CheckBox listener read the option id back through getId.
                    radioButton.setId(Integer.parseInt(item_variant_value_id));
                    radioButton.setTag(jsonOptionObject.toString());
                    radioButton.setButtonDrawable(R.drawable.custom_radio_button_drawable);
                    radioButton.setScaleX(0.85f);
                    radioButton.setScaleY(0.85f);
                    // A price_status of "1" shows the price as an extra, so title Large, symbol
                    // "$" and price "20" give "   Large ( + $20 )". A status of "2" drops the
                    // plus: "   Large ( $20 )". Any other value shows the title alone.
                    if (price_status.equalsIgnoreCase("1")) {
                        radioButton.setText("   " + item_variant_value_title + " ( + " + currency_symbol + item_variant_price + " )");
                    } else if (price_status.equalsIgnoreCase("2")) {
                        radioButton.setText("   " + item_variant_value_title + " ( " + currency_symbol + item_variant_price + " )");
                    } else {
                        radioButton.setText("   " + item_variant_value_title);
                    }
                    radioButton.setTextSize(20);
                    radioButton.setTypeface(typeface);
                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each button is pulled 50 pixels left and set 35 pixels below the previous
                    // option.
                    params.setMargins(-50, 35, 0, 0);
                    radioButton.setLayoutParams(params);
                    radioGroup.addView(radioButton);
                }
                // Groups are added in sheet order, matching the index counter the Add handler
                // keeps over "single" groups only.
                radioGroupArrayList.add(radioGroup);
                optionsContainer.addView(radioGroup);
                variantContainerLinearLayout.addView(customVariantLayout);
            } else if (selection_type.equalsIgnoreCase("multiple")) {
                View customVariantLayout = LayoutInflater.from(context)
                        .inflate(R.layout.custom_variant_layout, variantContainerLinearLayout, false);
                final TextView titleTextView = customVariantLayout.findViewById(R.id.titleTextView);
                titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
                titleTextView.setText(title);

                final LinearLayout optionsContainer = customVariantLayout.findViewById(R.id.checkBoxConatinerLinearLayout);
                JSONArray optionsArray = jsonObject.getJSONArray("options");
                for (int j = 0; j < optionsArray.length(); j++) {
                    JSONObject jsonOptionObject = optionsArray.getJSONObject(j);
                    final String item_variant_value_title = jsonOptionObject.getString("item_variant_value_title");
                    final String item_variant_value_id = jsonOptionObject.getString("item_variant_value_id");
                    final String item_variant_price = jsonOptionObject.getString("item_variant_price");
                    final CheckBox checkBox = new CheckBox(context);
                    checkBox.setId(Integer.parseInt(item_variant_value_id));
                    checkBox.setTag(jsonOptionObject.toString());
                    checkBox.setButtonDrawable(R.drawable.variants_checkbox_selector);
                    checkBox.setScaleX(0.75f);
                    checkBox.setScaleY(0.75f);
                    if (price_status.equalsIgnoreCase("1")) {
                        checkBox.setText("   " + item_variant_value_title + " ( + " + currency_symbol + item_variant_price + " )");
                    } else if (price_status.equalsIgnoreCase("2")) {
                        checkBox.setText("   " + item_variant_value_title + " ( " + currency_symbol + item_variant_price + " )");
                    } else {
                        checkBox.setText("   " + item_variant_value_title);
                    }
                    checkBox.setTextSize(22);
                    checkBox.setTypeface(typeface);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Checkboxes sit 35 pixels apart and are pulled 85 pixels left.
                    params.topMargin = 35;
                    params.leftMargin = -85;

                    optionsContainer.addView(checkBox, params);
                    // Ticking adds the box's id and JSON text to the shared lists; unticking
                    // removes one equal string from each. The lists therefore mirror the ticked
                    // boxes across all multiple groups of this sheet.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                selectedVariantArrayList.add(String.valueOf(checkBox.getId()));
                                selectedVariantJSONArrayList.add(String.valueOf(checkBox.getTag()));
                            } else {
                                selectedVariantArrayList.remove(String.valueOf(checkBox.getId()));
                                selectedVariantJSONArrayList.remove(String.valueOf(checkBox.getTag()));
                            }
                        }
                    });
                }
                variantContainerLinearLayout.addView(customVariantLayout);
            }
        }

        // Checks every group in variant_main_array order and collects the chosen option objects
        // into selected_variant_array. The first group that fails shows a Toast and returns,
        // leaving the sheet open. On success the radio ids join selectedVariantArrayList, the item
        // is added through checkInstructionsExistOrNot, the sheet closes, and the footer and
        // bottom bar are shown.
        addItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This counter advances only on "single" groups, so it points at the matching
                // RadioGroup in radioGroupArrayList even when multiple groups sit between them.
                int index = 0;
                // Every press starts afresh, so choices taken by a press that failed are not
                // added twice.
                final JSONArray selected_variant_array = new JSONArray();
                selectedRadioValue.clear();
                for (int i = 0; i < variant_main_array.length(); i++) {
                    try {
                        JSONObject jsonObject = variant_main_array.getJSONObject(i);
                        String selection_type = jsonObject.getString("selection_type");
                        String title = jsonObject.getString("item_setting_variant_type_title");
                        String maximumSelectionNeeded = jsonObject.getString("maximum_selection_needed");
                        String minimumSelectionNeeded = jsonObject.getString("minimum_selection_needed");
                        Log.e("maximumSelectionNeeded", maximumSelectionNeeded);

                        if (selection_type.equalsIgnoreCase("single")) {
                            final RadioGroup radioGroup = radioGroupArrayList.get(index);
                            // A value of -1 means no button is checked. For a single group that
                            // fails whatever minimumSelectionNeeded says, though the Toast still
                            // quotes that minimum.
                            if (radioGroup.getCheckedRadioButtonId() == -1) {
                                Toast.makeText(context, context.getResources().getString(R.string.select_atleadt_variant) + " " + title + " is : " + minimumSelectionNeeded, Toast.LENGTH_SHORT).show();
                                selectedRadioValue.clear();
                                return;
                            }
                            RadioButton radioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                            // The tag holds the option JSON written when the sheet was built; it
                            // is parsed back here into an object for the cart entry.
                            final String jsonOptionObjectRadio = (String) radioButton.getTag();
                            selectedRadioValue.add(String.valueOf(radioGroup.getCheckedRadioButtonId()));
                            try {
                                final JSONObject jsonOption = new JSONObject(jsonOptionObjectRadio);
                                selected_variant_array.put(selected_variant_array.length(), jsonOption);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            index = index + 1;
                        } else if (selection_type.equalsIgnoreCase("multiple")) {
                            // Every multiple group ticks into the one selectedVariantJSONArrayList,
                            // so only the ticks among this group's own options are counted against
                            // its minimum and maximum and added, once each. Both limits must be
                            // integer strings, or Integer.valueOf throws.
                            String groupOptions = jsonObject.getJSONArray("options").toString();
                            ArrayList<String> groupTicks = new ArrayList<>();
                            for (String tick : selectedVariantJSONArrayList) {
                                if (groupOptions.contains(tick)) {
                                    groupTicks.add(tick);
                                }
                            }
                            // For example, minimum "1", maximum "2" and two of this group's boxes
                            // ticked give a groupTicks size of 2, so both options are appended. A
                            // third tick would fail the maximum check, and none would fail the
                            // minimum.
                            if (groupTicks.size() < Integer.valueOf(minimumSelectionNeeded)) {
                                Toast.makeText(context, context.getResources().getString(R.string.select_atleadt_variant) + " " + title + " is : " + minimumSelectionNeeded, Toast.LENGTH_SHORT).show();
                                return;
                            } else if (groupTicks.size() > Integer.valueOf(maximumSelectionNeeded)) {
                                Toast.makeText(context, context.getResources().getString(R.string.select_more_than_variant) + " " + title + " is : " + maximumSelectionNeeded, Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                for (int k = 0; k < groupTicks.size(); k++) {
                                    try {
                                        final JSONObject jsonObjectVariantOption = new JSONObject(groupTicks.get(k));
                                        selected_variant_array.put(selected_variant_array.length(), jsonObjectVariantOption);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Radio ids are appended only after every check has passed, so a failed press adds
                // none. Ticked ids are already in the list from the CheckBox listeners.
                selectedVariantArrayList.addAll(selectedRadioValue);
                checkInstructionsExistOrNot(position, item_id, selected_variant_array);
                nonDraggableBottomSheet.dismiss();
                footerRelativeLayout.setVisibility(View.VISIBLE);
                bottomBarRelativeLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void checkInstructionsExistOrNot(final int position, String item_id, final JSONArray selected_variant_array) {
        try {
            addVariantItemToSelectedList(position, item_id, selected_variant_array, instruction_array, false, selectedVariantArrayList);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /*
     * common method add item to local cart list
     * */
    private void addVariantItemToSelectedList(int position, String item_id, JSONArray selected_variant_array, JSONArray instructionsJSONArray,
                                              boolean todo_place_order, ArrayList<String> selectedVariantArrayList) throws CloneNotSupportedException {
        int item_count = subCategoryItemsPojoArrayList.get(position).getItem_count();
        item_count = item_count + 1;
        subCategoryItemsPojoArrayList.get(position).setItem_count(item_count);

        if (!todo_place_order) {
            if (!globalVariable.userSelectedItemsArrayList.isEmpty()) {
                boolean found = false;
                for (int i = 0; i < globalVariable.userSelectedItemsArrayList.size(); i++) {
                    if (item_id.equalsIgnoreCase(globalVariable.userSelectedItemsArrayList.get(i).getItem_id())) {
                        if (globalVariable.userSelectedItemsArrayList.get(i).getSelectedVariantArrayList().containsAll(selectedVariantArrayList) &&
                                selectedVariantArrayList.size() == globalVariable.userSelectedItemsArrayList.get(i).getSelectedVariantArrayList().size()) {
                            if (globalVariable.userSelectedItemsArrayList.get(i).getInstructionsJSONArray() == null) {
                                SubCategoryItemsPojo sp = globalVariable.userSelectedItemsArrayList.get(i);
                                sp.setItem_count(sp.getItem_count() + 1);
                                globalVariable.userSelectedItemsArrayList.set(i, sp);
                                found = true;
                                break;
                            }
                        }
                    }
                }
                if (!found) {
                    SubCategoryItemsPojo subCategoryItemsPojo = subCategoryItemsPojoArrayList.get(position).clone();
                    subCategoryItemsPojo.setItem_count(1);
                    subCategoryItemsPojo.setVariantJSONArray(selected_variant_array);
                    // The clone keeps the list object passed in. Later addVariants calls assign a
                    // new list to the field instead of clearing this one.
                    subCategoryItemsPojo.setSelectedVariantArrayList(selectedVariantArrayList);
                    globalVariable.userSelectedItemsArrayList.add(subCategoryItemsPojo);
                }
            } else {
                SubCategoryItemsPojo subCategoryItemsPojo = subCategoryItemsPojoArrayList.get(position).clone();
                subCategoryItemsPojo.setVariantJSONArray(selected_variant_array);
                subCategoryItemsPojo.setItem_count(1);
                subCategoryItemsPojo.setSelectedVariantArrayList(selectedVariantArrayList);
                globalVariable.userSelectedItemsArrayList.add(subCategoryItemsPojo);
            }
        }
        // The rebind makes onBindViewHolder replace the row count with the cart total from
        // itemCount.
        notifyItemChanged(position);
    }

    /**
     * Asks before replacing the cart with an item from another store, and tapping outside does not
     * close the dialog. No only closes it. Yes empties the cart list and then adds the item the
     * way the add button does: a plain item at once, a variant item through the variant sheet.
     */
    private void clearCartDialog(final ViewHolder holder, final int position) {
        final Dialog clearCartConfirmationDialog = new Dialog(context);
        clearCartConfirmationDialog.setContentView(R.layout.confirmation_dialog);
        clearCartConfirmationDialog.setCanceledOnTouchOutside(false);
        TextView title_txt = clearCartConfirmationDialog.findViewById(R.id.dialogTitleTextView);
        TextView message = clearCartConfirmationDialog.findViewById(R.id.dialogDesctextView);
        title_txt.setText(R.string.replace_cart_item);
        message.setText(R.string.replace_cart_items_desc);
        Button no = clearCartConfirmationDialog.findViewById(R.id.noButton);
        Button yes = clearCartConfirmationDialog.findViewById(R.id.yesButton);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCartConfirmationDialog.dismiss();

            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCartConfirmationDialog.dismiss();
                // 1. Clear local cart list
                globalVariable.userSelectedItemsArrayList.clear();

                //Add item to cart

                if (subCategoryItemsPojoArrayList.get(position).getVariant_exist().equalsIgnoreCase("0")) {
                    holder.quantityTextView.setText(increaseItemCount(position));
                    holder.addItemsRelativeLayout.setVisibility(View.INVISIBLE);
                    holder.plusMinusButtonLayout.setVisibility(View.VISIBLE);
                    totalItems();
                } else {
                    try {
                        addVariants(position, subCategoryItemsPojoArrayList.get(position).getItem_id(), holder);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        clearCartConfirmationDialog.show();
    }

    /**
     * Keeps the bars around the list in step with the cart. An empty cart hides the footer and the
     * fragment badge, and in laundry mode shows the bottom bar and skip bar. Otherwise the skip
     * bar hides and the total is the sum of item_count over all entries; for example, a plain item
     * at 2 and a variant entry at 1 give 3. That total is followed by R.string.items, or by
     * R.string.item when it is exactly 1.
     */
    private void totalItems() {
        Log.e("dddhksdjf", "vcfkldvkf");
        if (globalVariable.userSelectedItemsArrayList.isEmpty()) {
            if (ApiConstant.app_type.equalsIgnoreCase("laundry")) {
                bottomBarRelativeLayout.setVisibility(View.VISIBLE);
                skipSelectionRelativeLayout.setVisibility(View.VISIBLE);
            }
            footerRelativeLayout.setVisibility(View.GONE);
            if (!class_type.equalsIgnoreCase("searchActivity")) {
                // Outside the search screen, the static itemTextView of
                // StoreDetailsViewPagerFragment must already be set, or these calls throw
                // NullPointerException.
                StoreDetailsViewPagerFragment.itemTextView.setVisibility(View.GONE);
            }
        } else {
            Log.e("dddhksdjf", "vcfkldvkf2");
            skipSelectionRelativeLayout.setVisibility(View.GONE);
            bottomBarRelativeLayout.setVisibility(View.VISIBLE);

            footerRelativeLayout.setVisibility(View.VISIBLE);
            if (!class_type.equalsIgnoreCase("searchActivity")) {
                StoreDetailsViewPagerFragment.itemTextView.setVisibility(View.VISIBLE);
            }

            int total_items = 0;
            for (int i = 0; i < globalVariable.userSelectedItemsArrayList.size(); i++) {
                total_items = total_items + globalVariable.userSelectedItemsArrayList.get(i).getItem_count();
            }
            if (!class_type.equalsIgnoreCase("searchActivity")) {
                StoreDetailsViewPagerFragment.itemTextView.setText(String.valueOf(total_items));
            }
            if (total_items == 1) {
                totalItemsTextView.setText(total_items + " " + context.getResources().getString(R.string.item));
            } else {
                totalItemsTextView.setText(total_items + " " + context.getResources().getString(R.string.items));
            }
        }
    }

    /**
     * Sums item_count over every cart entry with this item id, so a variant item added with two
     * option sets shows their total; entries of 2 and 1 give "3". A zero sum returns the empty
     * string, which onBindViewHolder reads as not in the cart. A positive sum is also written back
     * to the row's pojo, so later plus and minus steps start from it.
     */
    private String itemCount(String item_id, int position) {
        int total_item_count = 0;
        Log.e("munishsjsddkds", "True");
        for (int i = 0; i < globalVariable.userSelectedItemsArrayList.size(); i++) {
            if (item_id.equalsIgnoreCase(globalVariable.userSelectedItemsArrayList.get(i).getItem_id())) {
                Log.e("munishsjsddkds", "True" + i);
                total_item_count = total_item_count + globalVariable.userSelectedItemsArrayList.get(i).getItem_count();
            }
        }
        if (total_item_count == 0) {
            Log.e("munishsjsddkds", "0");
            return "";
        } else {
            Log.e("munishsjsddkds", "False");
            subCategoryItemsPojoArrayList.get(position).setItem_count(total_item_count);
            return String.valueOf(total_item_count);
        }
    }

    private void unFilterImage(ImageView iv) {
        iv.setColorFilter(null);
    }

    /**
     * Saturation 0 turns the image grey to mark an unavailable item. unFilterImage clears the
     * filter again, which recycled rows need, since the grey filter would otherwise stay on the
     * reused ImageView.
     */
    private void filterImage(ImageView iv) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);  //0 means grayscale
        ColorFilter cf = new ColorMatrixColorFilter(matrix);
        iv.setColorFilter(cf);
    }

    /**
     * There is one row per element of the list passed to the constructor, so changes to that list
     * need a notify call to show.
     */
    @Override
    public int getItemCount() {
        return subCategoryItemsPojoArrayList.size();
    }

    /**
     * Looks up the row's views once per holder. As an inner class it reads the adapter's context
     * to load the semi-bold asset font for the title, and onBindViewHolder later adds the bold
     * style on top of that font.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout plusIocnButton;
        ImageView itemAnimationImageView;
        RelativeLayout imageRelativeLayout;
        RelativeLayout marketAddRelativeLayout;
        RelativeLayout addItemsRelativeLayout;
        RelativeLayout plusIconRelativeLayout;
        TextView itemTitleTextView;
        TextView itemDescriptionTextView;
        TextView itemPriceTextView;
        TextView quantityTextView;
        TextView setInstructionsTextView;
        TextView addTextView;
        ImageView itemImageView;
        LinearLayout plusButton, minusButton, plusMinusButtonLayout, notAvailableLinearLayout;
        LinearLayout mainLinearLayout;
        RelativeLayout withoutPlusIconRelativeLayout, itemsNotRelativeLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            plusIocnButton = itemView.findViewById(R.id.plusIocnButton);
            addItemsRelativeLayout = itemView.findViewById(R.id.addItemsRelativeLayout);
            itemDescriptionTextView = itemView.findViewById(R.id.itemDescriptionTextView);
            plusButton = itemView.findViewById(R.id.plusButton);
            minusButton = itemView.findViewById(R.id.minusButton);
            itemPriceTextView = itemView.findViewById(R.id.itemPriceTextView);
            itemTitleTextView = itemView.findViewById(R.id.itemTitleTextView);
            addTextView = itemView.findViewById(R.id.addTextView);
            plusMinusButtonLayout = itemView.findViewById(R.id.plusMinusButtonLayout);
            itemImageView = itemView.findViewById(R.id.itemImageView);
            quantityTextView = itemView.findViewById(R.id.quantityTextView);
            setInstructionsTextView = itemView.findViewById(R.id.setInstructionsTextView);
            notAvailableLinearLayout = itemView.findViewById(R.id.notAvailableLinearLayout);
            marketAddRelativeLayout = itemView.findViewById(R.id.marketAddRelativeLayout);
            withoutPlusIconRelativeLayout = itemView.findViewById(R.id.withoutPlusIconRelativeLayout);
            plusIconRelativeLayout = itemView.findViewById(R.id.plusIconRelativeLayout);
            itemAnimationImageView = itemView.findViewById(R.id.itemAnimationImageView);
            itemsNotRelativeLayout = itemView.findViewById(R.id.itemsNotRelativeLayout);
            mainLinearLayout = itemView.findViewById(R.id.mainLinearLayout);
            imageRelativeLayout = itemView.findViewById(R.id.imageRelativeLayout);

            Typeface typeface = Typeface.createFromAsset(context.getAssets(), ApiConstant.FONT_SEMIBOLD);
            itemTitleTextView.setTypeface(typeface);
        }
    }

    /**
     * This is the callback type that setActionListener stores, and it receives the tapped row's
     * ImageView.
     */
    public interface ProductItemActionListener {
        void onItemTap(final ImageView imageView);
    }
}

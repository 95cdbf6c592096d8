/*
 * Shows the cart rows, binding each item's title, quantity, unit price and total, plus a
 * comma-joined list of variant titles for items with variants. The plus and minus controls change
 * the count of the item at the row's current position in the application-wide selected-items list.
 * They then ask the hosting CartActivity to rebuild its order data or recount its items, and
 * notify the adapter so the row is redrawn or removed. Emptying that list with the minus control
 * finishes the activity. The context must be a CartActivity, because the click handlers cast it,
 * and its application object must be a GlobalAccessActivity.
 */
package com.fenreto.zonion;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenreto.zonion.ModalClasses.SubCategoryItemsPojo;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.VariantModelBottomSheet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {
    Context context;
    ArrayList<SubCategoryItemsPojo> selectedItemsArrayList;
    /**
     * Prefix for every total shown in a row, read once in the constructor, so a later change in
     * preferences reaches only adapters created afterwards; it is empty when nothing was stored.
     */
    String currency_symbol;
    SharedPreferences sharedPreferences;
    /**
     * The plus, minus and edit-instruction handlers change this object's
     * userSelectedItemsArrayList, not the list passed to the constructor.
     */
    GlobalAccessActivity globalAccessActivity;

    public CartAdapter(Context context, ArrayList<SubCategoryItemsPojo> selectedItemsArrayList) {
        this.context = context;
        this.selectedItemsArrayList = selectedItemsArrayList;
        sharedPreferences = context.getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        currency_symbol = sharedPreferences.getString("currency_symbol", "");
        // The cast throws ClassCastException when the application class is not
        // GlobalAccessActivity, so the adapter cannot be built in any other app setup.
        globalAccessActivity = (GlobalAccessActivity) context.getApplicationContext();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.basket_items_add_layout, parent, false);
        return new CartAdapter.MyViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The typeface is loaded from assets again on every bind; only the title uses it.
        final Typeface font_semiBold = Typeface.createFromAsset(context.getAssets(), ApiConstant.FONT_SEMIBOLD);
        final SubCategoryItemsPojo subCategoryItemsPojo = selectedItemsArrayList.get(position);
        holder.itemTitleTextView.setText(subCategoryItemsPojo.getItem_title());
        holder.quantityTextView.setText(String.valueOf(subCategoryItemsPojo.getItem_count()));
        holder.itemPriceTextView.setVisibility(View.VISIBLE);
        // An empty unit falls back to the word "unit": a price of 40 with unit "" shows "40 /
        // unit", and with unit "kg" shows "40 / kg".
        if (subCategoryItemsPojo.getUnit().equalsIgnoreCase("")) {
            holder.itemPriceTextView.setText(subCategoryItemsPojo.getItem_price_single() + " / unit");
        } else {
            holder.itemPriceTextView.setText(subCategoryItemsPojo.getItem_price_single() + " / " + subCategoryItemsPojo.getUnit());
        }
        String imageUrl = ApiConstant.IMAGE_URL_ITEMS + subCategoryItemsPojo.getThumb_photo();
        Glide.with(context).load(imageUrl).placeholder(R.drawable.store_placeholder).into(holder.itemImageView);
        // set view when customized or not.

        holder.itemTitleTextView.setTypeface(font_semiBold);
        // Keeps the row's current typeface and only adds bold to it.
        holder.itemTotalTextView.setTypeface(holder.itemTotalTextView.getTypeface(), Typeface.BOLD);
        // The flag is compared as the string "1"; any other value, including "0", takes the
        // plain-item branch at the bottom.
        if (subCategoryItemsPojo.getVariant_exist().equalsIgnoreCase("1")) {
            try {
                // With at least one variant, the total comes from the stored item total and the
                // variant titles are joined into the variant line.
                if (subCategoryItemsPojo.getVariantJSONArray().length() > 0) {
                    Log.e("varjds", String.valueOf(subCategoryItemsPojo.getVariantJSONArray()));
                    holder.customizedTextViews.setVisibility(View.VISIBLE);
                    holder.customizedTextViews.setText("");
                    holder.itemTotalTextView.setText(currency_symbol + subCategoryItemsPojo.getItem_price_total());
                    String variantTitle = "";
                    for (int i = 0; i < subCategoryItemsPojo.getVariantJSONArray().length(); i++) {
                        // A separator is appended after every title except the last: entries
                        // titled "Large" and "Extra cheese" become "Large, Extra cheese".
                        if (subCategoryItemsPojo.getVariantJSONArray().length() - 1 == i) {
                            variantTitle = variantTitle + subCategoryItemsPojo.getVariantJSONArray().getJSONObject(i).getString("item_variant_value_title");
                        } else {
                            variantTitle = variantTitle + subCategoryItemsPojo.getVariantJSONArray().getJSONObject(i).getString("item_variant_value_title") + ", ";
                        }
                    }
                    // If the first variant lacks this key, getString throws, and the catch below
                    // leaves the row with the views set before the throw.
                    String variantPrice = subCategoryItemsPojo.getVariantJSONArray().getJSONObject(0).getString("item_variant_price");
                    holder.customizedTextViews.setVisibility(View.GONE);
                    // The total is rewritten only when the stored total string is non-empty.
                    if (!subCategoryItemsPojo.getItem_price_total().equalsIgnoreCase("")) {
                        holder.itemTotalTextView.setText(currency_symbol + subCategoryItemsPojo.getItem_price_total());
                    }
                    holder.customizedTextViews.setVisibility(View.VISIBLE);
                    holder.customizedTextViews.setText(variantTitle);
                } else if (subCategoryItemsPojo.getVariantJSONArray().length() == 0) {
                    holder.customizedTextViews.setVisibility(View.GONE);
                    Log.e("secondarray", String.valueOf(subCategoryItemsPojo.getVariantJSONArray()));
                    holder.itemTotalTextView.setText(currency_symbol + subCategoryItemsPojo.getItem_price_single());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only variant items can show the instructions link, and it shows whenever the array
            // object exists, even if it holds no entries.
            if (subCategoryItemsPojo.getInstructionsJSONArray() != null) {
                holder.setInstructionsTextView.setVisibility(View.VISIBLE);
            } else {
                holder.setInstructionsTextView.setVisibility(View.GONE);
            }
        } else {
            // Plain items show the stored total and hide the description, instructions link and
            // variant line.
            holder.itemDescriptionTextView.setVisibility(View.GONE);
            holder.itemTotalTextView.setText(currency_symbol + subCategoryItemsPojo.getItem_price_total());
            holder.setInstructionsTextView.setVisibility(View.GONE);
            holder.customizedTextViews.setVisibility(View.GONE);
        }
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the row's position now, as rows above it may have been removed since it was bound.
                int position = holder.getAdapterPosition();
                // The count is read and written in the global list at the adapter position, so
                // that list must keep the same order as the list this adapter shows.
                int itemCount = globalAccessActivity.userSelectedItemsArrayList.get(position).getItem_count();
                itemCount = itemCount + 1;
                globalAccessActivity.userSelectedItemsArrayList.get(position).setItem_count(itemCount);
                // Asks the activity to rebuild its order data with the new count; a JSONException
                // there is only printed, and the row is still refreshed.
                try {
                    ((CartActivity) context).jsonForOrderData(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Rebinding the row makes it show the new quantity.
                notifyItemChanged(position);
            }
        });
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                int itemCount = globalAccessActivity.userSelectedItemsArrayList.get(position).getItem_count();
                // A count of 1 removes the row: for example, 3 goes to 2 and the row is redrawn,
                // while 1 drops the item from the list. Removal happens before notifyItemRemoved,
                // so the adapter's size already matches when RecyclerView asks for it.
                if (itemCount == 1) {
                    itemCount = itemCount - 1;
                    globalAccessActivity.userSelectedItemsArrayList.get(position).setItem_count(itemCount);
                    globalAccessActivity.userSelectedItemsArrayList.remove(position);
                    ((CartActivity) context).totalItemsCount();
                    notifyItemRemoved(position);
                } else {
                    itemCount = itemCount - 1;
                    globalAccessActivity.userSelectedItemsArrayList.get(position).setItem_count(itemCount);
                    notifyItemChanged(position);
                }
                // Once the last item is gone, the activity is finished instead of rebuilding order
                // data for an empty cart.
                if (globalAccessActivity.userSelectedItemsArrayList.isEmpty()) {
                    ((CartActivity) context).finish();
                } else {
                    try {
                        ((CartActivity) context).jsonForOrderData(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        holder.setInstructionsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The position is taken at tap time, as in the quantity handlers.
                    instructionDialogBox(holder.getAdapterPosition());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens a full-width animated dialog that cannot be closed by touching outside it; both the
     * close button and the edit area dismiss it.
     */
    private void instructionDialogBox(int position) throws JSONException {
        final Dialog setInstructionsDialog = new Dialog(context);
        setInstructionsDialog.setContentView(R.layout.cart_instructions_layout);
        setInstructionsDialog.setCanceledOnTouchOutside(false);
        setInstructionsDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = setInstructionsDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        setInstructionsDialog.show();
        window.setAttributes(lp);
        LinearLayout itemLinearLayout = setInstructionsDialog.findViewById(R.id.itemLinearLayout);
        RelativeLayout editInstructionRelativeLayout = setInstructionsDialog.findViewById(R.id.editInstructionRelativeLayout);
        Button closeButton = setInstructionsDialog.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInstructionsDialog.dismiss();
            }
        });
        editInstructionRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInstructionsDialog.dismiss();
            }
        });
        selectedItemsArrayList.get(position).getInstructionsJSONArray();
    }

    /**
     * Reuses the variant bottom-sheet layout for editing instructions: the type and variant
     * sections are hidden, only the instruction editors are shown, and the button reads UPDATE.
     */
    private void editInstructionBottomSheet(int position) throws JSONException {
        View view = View.inflate(context, R.layout.bottom_sheet_variants, null);
        final VariantModelBottomSheet bsd = new VariantModelBottomSheet(view);
        bsd.show(((CartActivity) context).getSupportFragmentManager(), "BottomSheet Fragment");
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        final RelativeLayout typeRelativeLayout = view.findViewById(R.id.typeRelativeLayout);
        final RelativeLayout instructionsRelativeLayout = view.findViewById(R.id.instructionsRelativeLayout);
        final TextView typeTextView = view.findViewById(R.id.typeTextView);
        final TextView instructionsTextView = view.findViewById(R.id.instructionsTextView);
        final LinearLayout variantContainerLinearLayout = view.findViewById(R.id.variantContainerLinearLayout);
        final LinearLayout instructionsContainerLinearLayout = view.findViewById(R.id.instructionsContainerLinearLayout);
        Button addItemButton = view.findViewById(R.id.addItemButton);
        typeRelativeLayout.setVisibility(View.GONE);
        variantContainerLinearLayout.setVisibility(View.GONE);
        instructionsContainerLinearLayout.setVisibility(View.VISIBLE);
        addItemButton.setText("UPDATE");
        instructionsTextView.setText("Edit Instructions");
        instructionsTextView.setTextColor(context.getResources().getColor(R.color.appColor));
        // The array is copied by round-tripping it through its string form, so edits go into the
        // copy. Only tapping UPDATE stores the copy, and closing the sheet in any other way leaves
        // the item's instructions unchanged.
        final JSONArray instruction_array = new JSONArray(selectedItemsArrayList.get(position).getInstructionsJSONArray().toString());
        for (int i = 0; i < instruction_array.length(); i++) {
            final JSONObject object = instruction_array.getJSONObject(i);
            // Each entry must have a title, value and placeholder key; a missing one throws and
            // the JSONException reaches the caller.
            String title = object.getString("order_item_instructions_type_title");
            String item_value = object.getString("value");
            String placeholder = object.getString("order_item_instructions_type_placeholder");

            View instruction_list = LayoutInflater.from(context).inflate(R.layout.instructions_list, instructionsContainerLinearLayout, false);
            TextView instructionTitleTextView = instruction_list.findViewById(R.id.instructionTitleTextView);
            EditText instrucionEditText = instruction_list.findViewById(R.id.instrucionEditText);
            instrucionEditText.setHint(placeholder);
            instructionTitleTextView.setText(title);
            instrucionEditText.setText(item_value);
            // Each field writes its text back into its own JSON entry after every change, so the
            // copy always holds what is typed when UPDATE is tapped.
            instrucionEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        object.put("value", editable.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            instructionsContainerLinearLayout.addView(instruction_list);
        }
        // Stores the edited copy in the global list at the position given when the sheet was
        // opened, then redraws every row.
        addItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bsd.dismiss();
                globalAccessActivity.userSelectedItemsArrayList.get(position).setInstructionsJSONArray(instruction_array);
                Toast.makeText(context, "Instructions updated successfully", Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the list given to the constructor.
        return selectedItemsArrayList.size();
    }

    /**
     * Caches each row's views once per inflated row; the plus and minus controls are LinearLayouts
     * used as buttons.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView setInstructionsTextView, itemPriceTextView, itemTitleTextView, itemTotalTextView, itemDescriptionTextView, quantityTextView, customizedTextViews;
        ImageView itemImageView;
        LinearLayout contentLinearLayout, plusButton, minusButton;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLinearLayout = itemView.findViewById(R.id.contentLinearLayout);
            customizedTextViews = itemView.findViewById(R.id.customizedTextViews);
            setInstructionsTextView = itemView.findViewById(R.id.setInstructionsTextView);
            plusButton = itemView.findViewById(R.id.plusButton);
            quantityTextView = itemView.findViewById(R.id.quantityTextView);
            minusButton = itemView.findViewById(R.id.minusButton);
            itemTotalTextView = itemView.findViewById(R.id.itemTotalTextView);
            itemDescriptionTextView = itemView.findViewById(R.id.itemDescriptionTextView);
            itemTitleTextView = itemView.findViewById(R.id.itemTitleTextView);
            itemImageView = itemView.findViewById(R.id.itemImageView);
            itemPriceTextView = itemView.findViewById(R.id.itemPriceTextView);
        }
    }
}

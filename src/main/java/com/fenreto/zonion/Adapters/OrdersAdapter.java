/*
 * Binds a list of YourOrdersPojo to order-history rows built from the orders_list layout. Each row
 * shows the order number, store name and image, the date, the total rounded to two places after
 * the stored currency symbol, and a status badge tinted with the order's own color string. Tapping
 * a row opens OrderDetailsActivity with the order's id, status, color and creation date as extras.
 * The row count can be capped by the pagination limit given to the constructor. The ViewHolder is
 * an inner class, so it reaches the adapter's context to load fonts from assets.
 */
package com.fenreto.zonion.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenreto.zonion.ModalClasses.YourOrdersPojo;
import com.fenreto.zonion.OrderActivities.OrderDetailsActivity;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;

import java.math.BigDecimal;
import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {

    Context context;
    List<YourOrdersPojo> items;
    SharedPreferences sharedPreferences;
    String currency_symbol;
    /**
     * Set only by the constructor and read by getItemCount to cap the rows shown.
     */
    int paginationLimit = 0;

    public OrdersAdapter(Context context, List<YourOrdersPojo> items, int paginationLimit) {
        this.context = context;
        this.items = items;
        this.paginationLimit = paginationLimit;
        // The currency symbol is read once here, so a later change is only
        // seen by a new adapter.
        sharedPreferences = this.context.getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        // When the preference is absent, the supplied default is used as the amount prefix.
        currency_symbol = sharedPreferences.getString("currency_symbol", "");
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // the RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orders_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        String orderId = items.get(position).getId();
        String orderStatus = items.get(position).getOrderStatus();
        String total = items.get(position).getTotal();
        String createdAt = items.get(position).getCreatedAt();
        String storeTitle = items.get(position).getStoreTitle();
        String storePhoto = items.get(position).getStorePhoto();
        String orderColor = items.get(position).getOrderColor();

        // A non-empty total that is not a number makes Double.valueOf throw NumberFormatException,
        // and a null total fails on isEmpty.
        if (!total.isEmpty()) {
            // For example "12.345" becomes 12.35 and "10" becomes 10.00, because the scale is
            // always set to 2.
            BigDecimal roundedTotal = round(Double.valueOf(total), 2);
            holder.orderAmountTextView.setText(currency_symbol + roundedTotal);
        } else {
            holder.orderAmountTextView.setText(currency_symbol);
        }

        // The bold style is added on top of the fonts set in the ViewHolder constructor, and it is
        // reapplied at every bind.
        holder.orderNumberTextView.setTypeface(holder.orderNumberTextView.getTypeface(), Typeface.BOLD);
        holder.orderAmountTextView.setTypeface(holder.orderAmountTextView.getTypeface(), Typeface.BOLD);
        holder.orderNumberTextView.setTypeface(holder.orderNumberTextView.getTypeface(), Typeface.BOLD);
        holder.storeTextView.setTypeface(holder.storeTextView.getTypeface(), Typeface.BOLD);

        holder.dateTextView.setText(createdAt);
        holder.orderStatusTextView.setText(orderStatus);
        holder.orderNumberTextView.setText("#" + orderId);
        holder.storeTextView.setText(storeTitle);


        // The store's photo name is appended to the fixed base URL for store images.
        String store_image = ApiConstant.IMAGE_URL_STORES + storePhoto;

        // Glide shows the placeholder until the image loads. Loading into the same ImageView
        // replaces any earlier request for a recycled row.
        Glide.with(context)
                .load(store_image)
                .placeholder(R.drawable.store_placeholder)

                .into(holder.storeImageView);

        ShapeDrawable oval = new ShapeDrawable();
        oval.getPaint().setColor(Color.parseColor(orderColor));

        // Rounded status badge tinted with the order's color
        GradientDrawable shape = new GradientDrawable();
        // orderColor must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise it
        // throws IllegalArgumentException.
        shape.setColor(Color.parseColor(orderColor));
        // GradientDrawable takes the radius in pixels, so the rounding varies with screen density.
        shape.setCornerRadius(40);
        holder.statusRelativeLayout.setBackground(shape);
        // The status text is white so it stays readable on the colored badge.
        holder.orderStatusTextView.setTextColor(Color.parseColor("#ffffff"));

        // The click reads the item again from the list, using the position captured when this row
        // was bound.
        holder.mainCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the lookups below against a list that has been emptied since binding.
                if (items.size() != 0) {
                    String orderId = items.get(position).getId();
                    String orderStatus = items.get(position).getOrderStatus();
                    String color = items.get(position).getOrderColor();
                    String orderDate = items.get(position).getCreatedAt();
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("status", orderStatus);
                    intent.putExtra("color", color);
                    intent.putExtra("created", orderDate);
                    context.startActivity(intent);

                }
            }
        });
    }

    /**
     * Going through Double.toString keeps the decimal form the double prints as. 2.675 becomes
     * "2.675" and rounds half-up to 2.68, whereas new BigDecimal(2.675) holds 2.67499… and would
     * round to 2.67.
     */
    public BigDecimal round(double d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Double.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd;
    }

    @Override
    public int getItemCount() {
        // A limit of 0 means show every item. Any other limit caps the count, which never exceeds
        // the items the list holds.
        if (paginationLimit == 0) {
            return items.size();
        }
        // For example, a limit of 5 with 3 items shows 3 rows, and a limit of 5 with 20 items
        // shows 5.
        return Math.min(paginationLimit, items.size());

    }

    /**
     * Non-static, so the constructor can use the outer adapter's context to read font assets.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView orderStatusTextView,orderAmountTextView;
        TextView orderNumberTextView, dateTextView, addressTextView, storeTextView;
        RelativeLayout mainCardView,statusRelativeLayout;
        ImageView storeImageView, appIconImageView;

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public ViewHolder(View itemView) {
            super(itemView);
            statusRelativeLayout = itemView.findViewById(R.id.statusRelativeLayout);
            storeTextView = itemView.findViewById(R.id.storeTextView);
            mainCardView = itemView.findViewById(R.id.mainCardView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            orderNumberTextView = itemView.findViewById(R.id.orderNumberTextView);
            orderAmountTextView = itemView.findViewById(R.id.orderAmountTextView);
            orderStatusTextView = itemView.findViewById(R.id.orderStatusTextView);
            addressTextView = itemView.findViewById(R.id.addressTextView);
            storeImageView = itemView.findViewById(R.id.storeImageView);
            appIconImageView = itemView.findViewById(R.id.appIconImageView);

            // The font assets are loaded again for every holder created, not once per adapter.
            Typeface font_italic = Typeface.createFromAsset(context.getAssets(), ApiConstant.FONT_ITALIC);
            orderStatusTextView.setTypeface(font_italic);
            Typeface custom_font = Typeface.createFromAsset(context.getAssets(), ApiConstant.FONT_SEMIBOLD);
            orderNumberTextView.setTypeface(custom_font);
            orderAmountTextView.setTypeface(custom_font);
            storeTextView.setTypeface(custom_font);
            dateTextView.setTypeface(custom_font);
            // Clearing the state list animator removes the default press and elevation animation
            // from the badge. This call needs API 21, which is why the constructor carries the
            // RequiresApi annotation.
            statusRelativeLayout.setStateListAnimator(null);

        }
    }

}

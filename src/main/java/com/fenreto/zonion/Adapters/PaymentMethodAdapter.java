/*
 * Shows a list of PaymentModePojo in one of two layouts, chosen by the type string given to the
 * constructor. With "fromPaymentActivity" each row is selectable and shows a tick. A tap marks
 * that mode as the only one with default key "1", stores its identifier in the application's
 * GlobalAccessActivity.paymentMethod and calls paymentMethod(key, type) on the host, which must
 * then be a PaymentActivityy. Any other type gives plain rows whose tap calls paymentMethod on a
 * host that must be an OrderDetailsActivity. Binding a selectable row whose default key is "1"
 * also reports it to the host, so a rebind repeats the current choice.
 */
package com.fenreto.zonion.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.ModalClasses.PaymentModePojo;
import com.fenreto.zonion.OrderActivities.OrderDetailsActivity;
import com.fenreto.zonion.OrderActivities.PaymentActivityy;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;

import java.util.ArrayList;

/**
 * Uses the base ViewHolder type because two holder classes are created and told apart in
 * onBindViewHolder.
 */
public class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<PaymentModePojo> paymentModePojoArrayList;
    String type, userId, currency_symbol;
    /**
     * Holds the last tapped position and is -1 until a row is tapped.
     */
    private int row_index = -1;
    SharedPreferences sharedPreferences;
    private GlobalAccessActivity globalVariable;

    public PaymentMethodAdapter(Context context, ArrayList<PaymentModePojo> paymentModePojoArrayList, String type) {
        this.context = context;
        this.paymentModePojoArrayList = paymentModePojoArrayList;
        this.type = type;
        sharedPreferences = context.getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("user_id", "");
        currency_symbol = sharedPreferences.getString("currency_symbol", "");
        // The application object must be a GlobalAccessActivity, or this cast throws
        // ClassCastException.
        globalVariable = (GlobalAccessActivity) context.getApplicationContext();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // The layout depends only on the adapter's type, matched ignoring case, so every row of
         // one adapter uses the same layout and viewType is ignored.
         if (type.equalsIgnoreCase("fromPaymentActivity")) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_selection_list, parent, false);
            return new PaymentActivityViewHolder(view);
        } else{
             View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_selected_new_list, parent, false);
             return new OrderDetailsActivityViewHolder(view);
         }


    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder's class, which onCreateViewHolder fixed from the adapter's
        // type.
        if(holder instanceof PaymentActivityViewHolder)
            configurePaymentActivityViewHolder((PaymentActivityViewHolder) holder, position);

        else if (holder instanceof OrderDetailsActivityViewHolder)
            configureOrderDetailsActivityViewHolder((OrderDetailsActivityViewHolder) holder, position);

    }

    private void configureOrderDetailsActivityViewHolder(OrderDetailsActivityViewHolder holder, int position) {

        holder.textViewPaymentMethod.setText(paymentModePojoArrayList.get(position).getTitle());

        holder.paymentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The identifier and type are read at tap time from the position captured at bind.
                String key = paymentModePojoArrayList.get(position).getIdentifier();
                String type = paymentModePojoArrayList.get(position).getType();

                // The context must be the OrderDetailsActivity, or the cast throws
                // ClassCastException.
                OrderDetailsActivity orderDetailsActivity = (OrderDetailsActivity)context;
                orderDetailsActivity.paymentMethod(key, type);

            }
        });

    }

    private void configurePaymentActivityViewHolder(PaymentActivityViewHolder holder, int position) {

        holder.paymentTitleTextView.setText(paymentModePojoArrayList.get(position).getTitle());
        // The radio button carries the mode's identifier as its tag.
        holder.checkBox.setTag(paymentModePojoArrayList.get(position).getIdentifier());
        String key = paymentModePojoArrayList.get(position).getIdentifier();

        Log.e("default",String.valueOf(paymentModePojoArrayList.get(position).getDefaultKey()));
        holder.mainRelativeLayout.setOnClickListener(new View.OnClickListener() {
            // context.getColor needs API 23, hence the annotation on this click handler.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // The tapped position is stored in row_index.
                row_index = position;

                String key = paymentModePojoArrayList.get(position).getIdentifier();
                key.equalsIgnoreCase("card");
                // Mark the tapped method as the default and clear the rest
                for (int i = 0; i < paymentModePojoArrayList.size(); i++) {

                    // After this loop exactly one item has default key "1" and it is also stored
                    // as the global payment method; the rebind then redraws ticks, title colours
                    // and backgrounds from those keys.
                    if (i == position) {
                        holder.paymentTitleTextView.setTextColor(context.getColor(R.color.appColor));
                        paymentModePojoArrayList.get(i).setDefaultKey("1");
                        // The chosen identifier is also published app-wide through the application
                        // object.
                        globalVariable.paymentMethod = paymentModePojoArrayList.get(position).getIdentifier();

                        notifyDataSetChanged();
                    } else {
                        holder.paymentTitleTextView.setTextColor(context.getColor(R.color.checkout_gray));
                        paymentModePojoArrayList.get(i).setDefaultKey("0");

                    }


                }

                String type = paymentModePojoArrayList.get(position).getType();
                // The context must be a PaymentActivityy here; other hosts throw
                // ClassCastException.
                PaymentActivityy paymentActivityy = (PaymentActivityy) context;
                paymentActivityy.paymentMethod(key, type);


                // Rebinding every row re-runs the default-key branch below. The host therefore
                // gets paymentMethod once from this tap and again when the selected row is
                // rebound.
                notifyDataSetChanged();

            }
        });

        // Matched ignoring case against "1". A null default key would throw NullPointerException
        // here.
        if (paymentModePojoArrayList.get(position).getDefaultKey().equalsIgnoreCase("1")) {

            String key1 = paymentModePojoArrayList.get(position).getIdentifier();
            String type = paymentModePojoArrayList.get(position).getType();
            PaymentActivityy paymentActivityy = (PaymentActivityy) context;
            paymentActivityy.paymentMethod(key1, type);

            // The selected row shows the tick, the app color and the bordered background. All
            // other rows fall to the grey styling below, so recycled holders never keep a stale
            // tick.
            holder.tickImageView.setVisibility(View.VISIBLE);
            holder.paymentTitleTextView.setTextColor(context.getResources().getColor(R.color.appColor));
                       holder.mainRelativeLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.custom_button_rectangle_border_alpha));

        } else {
            holder.tickImageView.setVisibility(View.GONE);
            holder.paymentTitleTextView.setTextColor(context.getResources().getColor(R.color.checkout_gray));
            holder.mainRelativeLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grey_round_corner));
        }
    }

    @Override
    public int getItemCount() {

        // Every mode in the list is shown, with no cap.
        return paymentModePojoArrayList.size();
    }

    class PaymentActivityViewHolder extends RecyclerView.ViewHolder {

        RadioButton checkBox;
        RelativeLayout mainRelativeLayout;
        TextView paymentTitleTextView;
        ImageView tickImageView;

        public PaymentActivityViewHolder(View itemView) {
            super(itemView);
            tickImageView = itemView.findViewById(R.id.tickImageView);
            paymentTitleTextView = itemView.findViewById(R.id.paymentTitleTextView);
            checkBox = itemView.findViewById(R.id.checkBox);
            mainRelativeLayout = itemView.findViewById(R.id.mainRelativeLayout);



        }
    }

    public class OrderDetailsActivityViewHolder extends RecyclerView.ViewHolder {

        TextView textViewPaymentMethod;
        LinearLayout paymentLinearLayout;


        public OrderDetailsActivityViewHolder( @NonNull View itemView) {
            super(itemView);

            textViewPaymentMethod = itemView.findViewById(R.id.textViewPaymentMethod);
            paymentLinearLayout = itemView.findViewById(R.id.paymentLinearLayout);

        }
    }
}

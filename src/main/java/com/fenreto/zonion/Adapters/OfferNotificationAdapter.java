package com.fenreto.zonion.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.ModalClasses.CouponModel;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.VariantModelBottomSheet;

import java.util.List;

/**
 * One coupon per row: title, description, code and expiry. In "fragment" mode (offers tab) the
 * rows are display only, and the edit text, label and sheet are null. In "activity" mode (the
 * payment screen's coupon sheet) a tap puts the coupon code into the sheet's edit text, and the
 * sheet's apply button then sends it.
 */
public class OfferNotificationAdapter extends RecyclerView.Adapter<OfferNotificationAdapter.MyViewHolder> {

    Context context;
    List<CouponModel> couponList;
    String type;
    EditText couponCodeEditText;
    TextView couponCodeTextView;
    VariantModelBottomSheet variantModelBottomSheet;

    public OfferNotificationAdapter(Context context, List<CouponModel> couponList, String type, EditText couponCodeEditText, TextView couponCodeTextView, VariantModelBottomSheet variantModelBottomSheet) {
        this.context = context;
        this.couponList = couponList;
        this.type = type;
        this.couponCodeEditText = couponCodeEditText;
        this.couponCodeTextView = couponCodeTextView;
        this.variantModelBottomSheet = variantModelBottomSheet;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_notification_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final CouponModel couponModel = couponList.get(position);
        holder.couponTitleTextView.setText(couponModel.getCouponTitle());
        holder.couponDescriptionTextView.setText(couponModel.getCouponDescription());
        holder.couponCodeTextView.setText(couponModel.getCouponCode());
        holder.expiryTextView.setText(couponModel.getExpiry());

        holder.mainRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the payment screen passes a live edit text; the offers tab does nothing.
                if (type.equalsIgnoreCase("activity") && couponCodeEditText != null) {
                    couponCodeEditText.setText(couponModel.getCouponCode());
                    couponCodeEditText.setSelection(couponCodeEditText.getText().length());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainRelativeLayout;
        TextView couponTitleTextView, couponDescriptionTextView, couponCodeTextView, expiryTextView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mainRelativeLayout = itemView.findViewById(R.id.mainRelativeLayout);
            couponTitleTextView = itemView.findViewById(R.id.couponTitleTextView);
            couponDescriptionTextView = itemView.findViewById(R.id.couponDescriptionTextView);
            couponCodeTextView = itemView.findViewById(R.id.couponCodeTextView);
            expiryTextView = itemView.findViewById(R.id.expiryTextView);
        }
    }
}

/*
 * Shows wallet history entries as rows with a date, a points value and a description. The icon is
 * chosen from the entry's earn value. The adapter reads the list it was given directly, so the row
 * count and contents follow that list.
 */
package com.fenreto.zonion.Adapters.ProfileAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.ModalClasses.UserWalletPojo;
import com.fenreto.zonion.R;

import java.util.ArrayList;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.MyViewHolder> {

    Context context;
    ArrayList<UserWalletPojo> userWalletPojoArrayList;

    public WalletHistoryAdapter(Context context, ArrayList<UserWalletPojo> userWalletPojoArrayList) {
        this.context = context;
        this.userWalletPojoArrayList = userWalletPojoArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallet_history_items_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        // The semibold font is loaded from the app's assets on every bind and is applied only to
        // the points text.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf");
        holder.pointUsedTextView.setTypeface(typeface);

        UserWalletPojo userWalletPojo = userWalletPojoArrayList.get(position);
        holder.dateTextView.setText(userWalletPojo.getDate());
        holder.pointUsedTextView.setText(userWalletPojo.getPoints());
        holder.contentTextView.setText(userWalletPojo.getText());
        String earn = userWalletPojo.getEarn();

        // An earn value of "0" picks user_point_icon; any other value, such as "1" or "25", picks
        // added_point_icon. Both branches set an image, so a recycled row never keeps the previous
        // entry's icon.
        if (earn.equalsIgnoreCase("0")){

            holder.typeImageView.setImageResource(R.drawable.user_point_icon);
        }
        else {
            holder.typeImageView.setImageResource(R.drawable.added_point_icon);
        }


    }

    @Override
    public int getItemCount() {
        return userWalletPojoArrayList.size();
    }

    /**
     * Caches the icon and the three text views of one history row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView typeImageView;
        TextView dateTextView, pointUsedTextView, contentTextView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            typeImageView = itemView.findViewById(R.id.typeImageView);
            dateTextView = itemView.findViewById(R.id.dateTextView);
            pointUsedTextView = itemView.findViewById(R.id.pointUsedTextView);
            contentTextView = itemView.findViewById(R.id.contentTextView);

        }
    }


}

/*
 * Lists delivery date and time slots; each row shows the slot's show date and its end time. A tap
 * joins the slot's from and to times into a range, combines it with the date held in the
 * application-wide GlobalAccessActivity, and acts according to identifier. pickup_time and
 * request_time write static fields on CheckoutActivity and then finish the host, while
 * delivery_time calls getSelectedDate on the host and leaves it open. For that last case the host
 * must be a DeliveryDateAndTimeActivity, and deliveryDate should be set before any row is tapped.
 */
package com.fenreto.zonion.Adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.ModalClasses.DateSlotPojo;
import com.fenreto.zonion.OrderActivities.CheckoutActivity;
import com.fenreto.zonion.OrderActivities.DeliveryDateAndTimeActivity;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeliveryDateFragmentRecyclerViewAdapter extends RecyclerView.Adapter<DeliveryDateFragmentRecyclerViewAdapter.MyViewHolder> {

    List<DateSlotPojo> items;
    Context context;
    /**
     * Compared ignoring case; a value that matches none of pickup_time, delivery_time or
     * request_time makes a tap do nothing beyond logging.
     */
    String identifier;
    GlobalAccessActivity globalAccessActivity;

    public DeliveryDateFragmentRecyclerViewAdapter(Context context, List<DateSlotPojo> items, String identifier) {
        this.context = context;
        this.items = items;
        this.identifier = identifier;
        // Throws ClassCastException unless the app's Application class is GlobalAccessActivity.
        globalAccessActivity = (GlobalAccessActivity) context.getApplicationContext();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_date_fragment, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.startingTime.setText(items.get(position).getShow_date());
        holder.endingTime.setText(items.get(position).getToTime());

        holder.dateFragmentRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Check for which type of Date selection
                String timeValue = items.get(position).getFromTime() + " - " + items.get(position).getToTime();
                //Sending data back to CheckOut Activity
                Log.e("dateValue", globalAccessActivity.deliveryDate);
                // The range joins the from and to times, so "10:00" and "11:00" become "10:00 -
                // 11:00".
                if (identifier.equalsIgnoreCase("pickup_time")) {
                    // The stored date is parsed and formatted again with the same yyyy-MM-dd
                    // pattern in the US locale, so pickUpValue holds only the date, while
                    // pickUpTime holds the date followed by the time range.
                    SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    String reformattedStr = null;
                    Date date = null;

                    try {
                        date = originalFormat.parse(globalAccessActivity.deliveryDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    reformattedStr = targetFormat.format(date);
                    Log.e("FinalDate", reformattedStr);
                    CheckoutActivity.pickUpValue = reformattedStr;
                    CheckoutActivity.pickUpTime = globalAccessActivity.deliveryDate + ", " + timeValue;
                    Log.e("pickupDate", CheckoutActivity.pickUpTime);

                    ((Activity) context).finish();
                } else if (identifier.equalsIgnoreCase("delivery_time")) {
                    ((DeliveryDateAndTimeActivity) context)
                            .getSelectedDate(globalAccessActivity.deliveryDate + ", " + items.get(position).getShow_date(), globalAccessActivity.selectedDeliveryDate + ", " + timeValue);
                } else if (identifier.equalsIgnoreCase("request_time")) {

                    // Request time is the stored date, a comma and the range, for example the date
                    // followed by ", 10:00 - 11:00".
                    CheckoutActivity.requestTime = globalAccessActivity.deliveryDate + ", " + timeValue;
                    Log.e("delDate", CheckoutActivity.requestTime);

                    ((Activity) context).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView startingTime;
        TextView endingTime;
        RelativeLayout dateFragmentRelativeLayout;

        public MyViewHolder(View v) {
            super(v);

            startingTime = v.findViewById(R.id.startingTime);
            endingTime = v.findViewById(R.id.endingTime);
            dateFragmentRelativeLayout = v.findViewById(R.id.dateFragmentRelativeLayout);

        }
    }


}

/*
 * Shows a list of area results, each row displaying its model's title. Tapping a row sends that
 * row's latitude, longitude and title back to the calling screen as a RESULT_OK Intent and then
 * closes the hosting Activity. The rows shown always come from whatever list localList points to
 * at the time, so updateList replaces that reference and redraws every row.
 */
package com.fenreto.zonion.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.ModalClasses.AreaListModel;
import com.fenreto.zonion.R;

import java.util.ArrayList;
import java.util.List;

public class AreaAddressAdapter extends RecyclerView.Adapter<AreaAddressAdapter.ViewHolder> {

    Activity context;
    public static String address;
    ArrayList<AreaListModel> localList;
    ArrayList<AreaListModel> localListFilterd;
    CardView noDataCardView;

    /**
     * Stores a reference to the caller's list, not a copy, so later changes the caller makes to it
     * appear after the next notify call.
     */
    public AreaAddressAdapter(Activity context, ArrayList<AreaListModel> localList, CardView noDataCardView) {
        this.context = context;
        this.localList = localList;
        localListFilterd = localList;
        this.noDataCardView = noDataCardView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.area_address_list, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The title is held in a final local so the click listener returns exactly the text shown
        // in this row.
        final String addressName = localList.get(position).getTitle();
        holder.addressTextView.setText(addressName);

        holder.addressRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The coordinates are sent as strings through String.valueOf, so the receiver must
                // read them with getStringExtra and parse them itself.
                intent.putExtra("location_latitude", String.valueOf(localList.get(position).getLatitude()));
                intent.putExtra("location_longitude", String.valueOf(localList.get(position).getLongitude()));
                intent.putExtra("location_address", addressName);
                // The result must be set before finish so the caller receives it; the holder's
                // Activity is the same one passed to the constructor.
                holder.mActivity.setResult(Activity.RESULT_OK, intent);
                context.finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return localList.size();
    }

    /**
     * The cast means any List that is not an ArrayList throws ClassCastException; only the
     * reference is replaced, and the old list is not changed.
     */
    public void updateList(List<AreaListModel> list) {
        localList = (ArrayList<AreaListModel>) list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView addressTextView;
        RelativeLayout addressRelativeLayout;
        private Activity mActivity;

        public ViewHolder(View v, Activity mActivity) {
            super(v);
            this.mActivity = mActivity;
            addressTextView = v.findViewById(R.id.addressTextView);
            addressRelativeLayout = v.findViewById(R.id.addressRelativeLayout);
        }
    }

}

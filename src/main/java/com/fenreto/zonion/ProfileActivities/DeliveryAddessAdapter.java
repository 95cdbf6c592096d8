/*
 * Shows a user's saved addresses in a RecyclerView for SelectDeliveryAddressActivity, which must
 * be the context given, because several handlers cast back to it. Each row shows a joined address
 * line and its title. In the "delivery_address" and "pickup_address" modes a row tap hands the
 * chosen address to the activity and the default radio is hidden; otherwise the radio marks one
 * address as default through a PUT. A per-row overflow menu offers edit, which opens
 * MapsAddressActivity with the row's fields, and delete, which confirms in a dialog, removes the
 * row locally, then calls the delete API. Server errors make the activity reload its list.
 */
package com.fenreto.zonion.ProfileActivities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.fenreto.zonion.ModalClasses.DeliverAddressPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryAddessAdapter extends RecyclerView.Adapter<DeliveryAddessAdapter.MyHolder> {
    public static String defaultAddress1;
    List<String> checkingList = new ArrayList<>();
    List<DeliverAddressPojo> deliverList;
    /**
     * intentValue selects the mode; userId is reread from preferences on each bind and is sent as
     * linked_id in the default-address request body.
     */
    String intentValue, addressId, userId, deafultCode;
    boolean onCreate;
    Dialog deleteAddressConfirmationDialog;
    SharedPreferences sharedPreferences;

    Context context;

    /**
     * The parameter type is SelectDeliveryAddressActivity, which keeps the casts in the click
     * handlers valid; the list is kept by reference, so removals and default-flag changes made
     * here act on the caller's list.
     */
    public DeliveryAddessAdapter(SelectDeliveryAddressActivity selectDeliveryAddressActivity, List<DeliverAddressPojo> deliverAddressPojoList, String delivery_address, boolean onCreate) {
        this.context = selectDeliveryAddressActivity;
        this.deliverList = deliverAddressPojoList;
        this.intentValue = delivery_address;
        this.onCreate = onCreate;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating the address row
        View view = LayoutInflater.from(context).inflate(R.layout.address_list_layout, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Preferences are read again on every bind; user_id falls back to "" when absent.
        sharedPreferences = context.getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("user_id", ""); //  User id from SharedPreferences

        addressId = deliverList.get(position).getId();

        // Parts are joined with ", " as they are: "12 Main St", "Flat 3", "Pune", "MH", "India"
        // give "12 Main St, Flat 3, Pune, MH, India", and a null part appears as the text "null".
        String address = deliverList.get(position).getAddressLine1() + ", " +
                deliverList.get(position).getAddressLine2() + ", " +
                deliverList.get(position).getCity() + ", " +
                deliverList.get(position).getState() + ", " +
                deliverList.get(position).getCountry();

        holder.addressLineTextView.setText(address);
        holder.addressTypeTextView.setText(deliverList.get(position).getAddressTitle());
        final String defaultAddress = deliverList.get(position).getDefaultAddress();

        // intentValue must be non-null, since it is logged here and then used as the receiver of
        // equalsIgnoreCase.
        Log.e("intentValue", intentValue);

        // The two picker modes hide the radio; any other mode value shows it.
        if (intentValue.equalsIgnoreCase("delivery_address") || intentValue.equalsIgnoreCase("pickup_address")) {
            holder.radioLayout.setVisibility(View.GONE);
        } else {
            holder.radioLayout.setVisibility(View.VISIBLE);
        }

        //  Clicking on RelativeLayout
        holder.mainRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (intentValue.equalsIgnoreCase("delivery_address")) {
                    ((SelectDeliveryAddressActivity) context).getAddress(deliverList, position);
                } else if (intentValue.equalsIgnoreCase("pickup_address")) {
                    ((SelectDeliveryAddressActivity) context).getAddress(deliverList, position);
                }
            }
        });

        //  Clicking on OverFlow button
        holder.buttonRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is the index captured when this row was bound, not looked up again at
                // click time.
                showPopup(holder.buttonRelativeLayout, holder, position);
            }
        });

        // getDefaultAddress must be non-null. "1", in any case, marks this row checked, so each row
        // follows its own address's flag after a reload.
        if (defaultAddress.equalsIgnoreCase("1")) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        // Sends the request first, then sets "1" on the clicked row and "0" on every other, and
        // redraws all rows so exactly one radio is checked; with three rows, clicking index 2
        // leaves flags "0", "0", "1". Local flags change without waiting for the server; an error
        // triggers a reload.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDefaultAddressJson(position);
                for (int i = 0; i < deliverList.size(); i++) {
                    if (i == position) {
                        deliverList.get(i).setDefaultAddress("1");
                    } else {
                        deliverList.get(i).setDefaultAddress("0");
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

     // Dialog to show confirmation of deleting the address
    private void deleteAddressConfirmationDialog(int position) {
        // A fresh dialog is built each time; touching outside does not close it, so only No or Yes
        // dismisses it.
        deleteAddressConfirmationDialog = new Dialog(context);
        deleteAddressConfirmationDialog.setContentView(R.layout.confirmation_dialog);
        deleteAddressConfirmationDialog.setCanceledOnTouchOutside(false);
        deleteAddressConfirmationDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView titleTextView = deleteAddressConfirmationDialog.findViewById(R.id.dialogTitleTextView);
        TextView descriptionTextView = deleteAddressConfirmationDialog.findViewById(R.id.dialogDesctextView);
        Button noButton = deleteAddressConfirmationDialog.findViewById(R.id.noButton);
        Button yesButton = deleteAddressConfirmationDialog.findViewById(R.id.yesButton);

        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
        noButton.setTypeface(noButton.getTypeface(), Typeface.BOLD);
        yesButton.setTypeface(yesButton.getTypeface(), Typeface.BOLD);

        titleTextView.setText(context.getString(R.string.deleteA));
        descriptionTextView.setText(context.getString(R.string.delete_addressA));

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAddressConfirmationDialog.dismiss();
            }
        });

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read before removal because remove shifts later rows down one index;
                // position is the value captured at bind time.
                String deleteId = deliverList.get(position).getId();
                // The row leaves the screen before the server call; if the delete call fails,
                // onError asks the activity to reload the list.
                deliverList.remove(position);
                notifyItemRemoved(position);
                notifyItemChanged(position);
                notifyDataSetChanged();
                deleteAddressService(deleteId);
                deleteAddressConfirmationDialog.dismiss();
            }
        });

        deleteAddressConfirmationDialog.show();
    }


    /**
     * Shared by updateDefaultAddressJson and setAsDefaultAddressService: it must be built before
     * the latter reads it, which the call order in updateDefaultAddressJson ensures.
     */
    JSONObject mainJsonObject;

    // Updating the default Address JsonObject
    private void updateDefaultAddressJson(int position) {
        mainJsonObject = new JSONObject();
        try {
            // Body always asks for default 1 with the user id as linked_id, e.g.
            // {"default":1,"linked_id":"7"}; which address is meant comes only from the URL.
            mainJsonObject.put("default", 1);
            mainJsonObject.put("linked_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setAsDefaultAddressService(position);
    }

    // OverFlow Item
    public void showPopup(LinearLayout linearLayout, MyHolder holder, int position) {
        // Menu is anchored to the row's overflow layout so it opens next to the tapped row.
        PopupMenu popup = new PopupMenu(context, linearLayout);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.address_popup, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete:
                        deleteAddressConfirmationDialog(position);
                        break;
                    case R.id.edit:
                        sendUserToUpdateAddressPage(position);
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    // sending user to  MapsAddressActivity.java page to edit the address with all the values appended
    private void sendUserToUpdateAddressPage(int position) {
        SelectDeliveryAddressActivity.onCreate = false;
        Intent intent = new Intent(context, MapsAddressActivity.class);
        // The "edit" extra marks the intent, and the rest carry the row's current values, default
        // flag included, so the map screen can open prefilled.
        intent.putExtra("edit", "edit");
        intent.putExtra("addressId", deliverList.get(position).getId());
        intent.putExtra("address1", deliverList.get(position).getAddressLine1());
        intent.putExtra("address2", deliverList.get(position).getAddressLine2());
        intent.putExtra("addressTitle", deliverList.get(position).getAddressTitle());
        intent.putExtra("latitude", deliverList.get(position).getLatitude());
        intent.putExtra("longitude", (deliverList.get(position).getLongitude()));
        Log.e("latLongnew", String.valueOf(deliverList.get(position).getLatitude() + " " + deliverList.get(position).getLongitude()));
        intent.putExtra("pincode", (deliverList.get(position).getPincode()));
        intent.putExtra("mobile", (deliverList.get(position).getMobile()));
        intent.putExtra("default", (deliverList.get(position).getDefaultAddress()));
        context.startActivity(intent);
    }

    // Updating Default Address
    private void setAsDefaultAddressService(int position) {
        String id = deliverList.get(position).getId();

        String requestBody = mainJsonObject.toString();
        Log.e("requestBody", String.valueOf(mainJsonObject));

        // The URL is UPDATE_ADDRESS + "/" + id; id "42" gives UPDATE_ADDRESS followed by "/42". A
        // toast appears only on success; an error reloads the list from the server.
        ServiceHandler.SendJsonApiCalling(context, Request.Method.PUT, ApiConstant.UPDATE_ADDRESS + "/" + id, requestBody, new VolleyListener() {
            @Override
            public void onResponse(String response) throws JSONException {
                // A status_text other than "success" (any case) passes silently; bad JSON or a
                // missing key throws JSONException out of onResponse, which its signature allows.
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status_text").equalsIgnoreCase("success")) {
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                ((SelectDeliveryAddressActivity) context).getDeliveryAddressList();
            }
        });
    }

    // CALLING DELETE ADDRESS API
    private void deleteAddressService(String deleteId) {
        // deleteId is appended to DELETE_AN_ADDRESS with no "/", unlike the update URL
        // above. An error reloads the list from the server.
        ServiceHandler.GetApiCalling(context, Request.Method.DELETE, ApiConstant.DELETE_AN_ADDRESS + deleteId, new VolleyListener() {
            @Override
            public void onResponse(String response) throws JSONException {
                Log.e("onResponse: ", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ((SelectDeliveryAddressActivity) context).getDeliveryAddressList();
                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                ((SelectDeliveryAddressActivity) context).getDeliveryAddressList();
            }
        });
    }

    // Number of addresses in the list
    @Override
    public int getItemCount() {
        // Reads the live list, so the count drops at once when a row is removed for deletion.
        return deliverList.size();
    }


    /**
     * Finds each row's views once when the row is inflated, and every later bind reuses them; the
     * title is made bold here so recycled rows keep it.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView addressTypeTextView, addressLineTextView;
        RadioButton radioButton;
        RelativeLayout editRelativeLayout, deleteRelativeLayout, mainRelativeLayout, radioLayout;
        LinearLayout buttonRelativeLayout;
        Button editButton, deleteButton;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            editButton = itemView.findViewById(R.id.editButton);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            addressTypeTextView = itemView.findViewById(R.id.addressTypeTextView);
            // Radio button's id in the row layout is checkBox, so it is looked up by that id.
            radioButton = itemView.findViewById(R.id.checkBox);
            addressLineTextView = itemView.findViewById(R.id.addressLineTextView);
            mainRelativeLayout = itemView.findViewById(R.id.mainRelativeLayout);
            buttonRelativeLayout = itemView.findViewById(R.id.buttonRelativeLayout);
            radioLayout = itemView.findViewById(R.id.radioLayout);

            addressTypeTextView.setTypeface(addressTypeTextView.getTypeface(), Typeface.BOLD);
        }
    }

}

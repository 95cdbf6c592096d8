/*
 * Binds each ordered item to a row with a title, price, quantity with unit, an optional variant
 * line and an optional instruction block. The instruction block is built from the item's own JSON
 * array of instruction objects. The variant and instruction views are hidden when there is nothing
 * to show, and shown again otherwise.
 */
package com.fenreto.zonion.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.ModalClasses.InstructionsModel;
import com.fenreto.zonion.ModalClasses.ItemsModal;
import com.fenreto.zonion.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Ordered items of one order, one per row under the item / price / qty header: title, variants
 * and instructions, then the line price and the quantity with its unit.
 */
public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.MyViewHolder> {

    Context context;
    ArrayList<ItemsModal> orderItemsList;
    ArrayList<InstructionsModel> instructionsModelArrayList;

    public OrderItemAdapter(Context context, ArrayList<ItemsModal> orderItemsList, ArrayList<InstructionsModel> instructionsModelArrayList) {
        this.context = context;
        this.orderItemsList = orderItemsList;
        this.instructionsModelArrayList = instructionsModelArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated unattached; the RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ItemsModal itemsModal = orderItemsList.get(position);
        holder.itemTitleTextView.setText(itemsModal.getItemTitle());
        // Price is shown as the text held in the model, with no formatting here.
        holder.priceTextView.setText(itemsModal.getItemPrice());
        // Quantity and unit are joined by a space, so quantity "2" with unit "kg" shows "2 kg".
        holder.qtyTextView.setText(itemsModal.getOrderItemQuantity() + " " + itemsModal.getOrderItemUnit());

        // Both rows are set in each branch, because holders are recycled.
        if (itemsModal.getVaraintDesc() == null || itemsModal.getVaraintDesc().isEmpty()) {
            holder.variantTextView.setVisibility(View.GONE);
        } else {
            holder.variantTextView.setVisibility(View.VISIBLE);
            holder.variantTextView.setText(itemsModal.getVaraintDesc());
        }

        // The item's own instruction array is used: the shared list holds the instructions of
        // every item. The array is only set when the item has instructions.
        String instructions = "";
        JSONArray instructionsArray = itemsModal.getInstructionsJsonArray();
        if (instructionsArray != null) {
            for (int i = 0; i < instructionsArray.length(); i++) {
                try {
                    JSONObject instructionObject = instructionsArray.getJSONObject(i);
                    // Each entry becomes "type title: value", with a line break before every entry
                    // after the first. Two entries {"Spice","Mild"} and {"Note","No onions"} give
                    // "Spice: Mild" then "Note: No onions" on the next line.
                    instructions = instructions + (i == 0 ? "" : "\n") + instructionObject.getString("order_item_instructions_type_title") + ": " + instructionObject.getString("value");
                } catch (JSONException e) {
                    // An entry that is not an object, or lacks either key, is skipped, and the
                    // remaining entries still appear.
                    e.printStackTrace();
                }
            }
        }
        // Also hit when the array is null or empty, so the view is hidden rather than left showing
        // a recycled row's text.
        if (instructions.isEmpty()) {
            holder.instructionsTextView.setVisibility(View.GONE);
        } else {
            holder.instructionsTextView.setVisibility(View.VISIBLE);
            holder.instructionsTextView.setText(instructions);
        }
    }

    @Override
    public int getItemCount() {
        return orderItemsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView itemTitleTextView, variantTextView, instructionsTextView, priceTextView, qtyTextView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemTitleTextView = itemView.findViewById(R.id.itemTitleTextView);
            variantTextView = itemView.findViewById(R.id.variantTextView);
            instructionsTextView = itemView.findViewById(R.id.instructionsTextView);
            priceTextView = itemView.findViewById(R.id.priceTextView);
            qtyTextView = itemView.findViewById(R.id.qtyTextView);
        }
    }
}

/*
 * Lays out a chat thread, choosing per message between a sent and a received bubble layout. The
 * choice compares each message's sender id with the user id read from shared preferences when the
 * adapter is built. One view holder type serves both layouts and finds its views by id, so a view
 * absent from a layout is null.
 */
package com.fenreto.zonion.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.ModalClasses.UserMessage;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;

import java.util.ArrayList;

/**
 * Chat bubbles. A message whose sender is the stored user is drawn as sent, any other as
 * received with the sender's name.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MyViewHolder> {

    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder; the two
     * must stay distinct.
     */
    private static final int VIEW_TYPE_SENT = 1;
    private static final int VIEW_TYPE_RECEIVED = 2;

    Context context;
    ArrayList<UserMessage> messageList;
    String user_id;

    public MessageListAdapter(Context context, ArrayList<UserMessage> messageList) {
        this.context = context;
        this.messageList = messageList;
        // Read once here, so a user id stored later is not seen until a new adapter is built.
        user_id = context.getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE).getString("user_id", "");
    }

    @Override
    public int getItemViewType(int position) {
        // Called on the stored id, so a message with a null sender id compares false and is drawn
        // as received.
        if (user_id.equals(messageList.get(position).getSender_id())) {
            return VIEW_TYPE_SENT;
        }
        return VIEW_TYPE_RECEIVED;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_SENT gets the received layout.
        int layout = viewType == VIEW_TYPE_SENT ? R.layout.message_sent_item : R.layout.message_received_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        UserMessage userMessage = messageList.get(position);
        holder.messageTextView.setText(userMessage.getMessage());
        holder.timeTextView.setText(userMessage.getTime());
        // Only the received row has a name view.
        if (holder.nameTextView != null) {
            holder.nameTextView.setText(userMessage.getUsername());
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView messageTextView, timeTextView, nameTextView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            messageTextView = itemView.findViewById(R.id.messageTextView);
            timeTextView = itemView.findViewById(R.id.timeTextView);
            // findViewById returns null when the inflated layout has no such id, which is what the
            // bind step's null check relies on.
            nameTextView = itemView.findViewById(R.id.nameTextView);
        }
    }
}

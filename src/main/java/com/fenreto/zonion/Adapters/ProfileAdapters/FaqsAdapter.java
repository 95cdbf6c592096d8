/*
 * Shows FAQ questions in a RecyclerView and, on a tap, opens FaqAnswersActivity with that
 * question's text, answer, id and like/dislike values as intent extras. Two list fields are kept:
 * filterItems holds the full list given at construction, and items holds what is on screen now,
 * which every bind, click and item count reads. The Filter from getFilter builds a list from
 * filterItems of the rows that have a header whose type equals the query, ignoring case.
 * publishResults then swaps that list into items and redraws.
 */
package com.fenreto.zonion.Adapters.ProfileAdapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.ModalClasses.HelpPojo;
import com.fenreto.zonion.ProfileActivities.FaqAnswersActivity;
import com.fenreto.zonion.R;

import java.util.ArrayList;
import java.util.List;

public class FaqsAdapter extends RecyclerView.Adapter<FaqsAdapter.ViewHolder> implements Filterable {


    /**
     * Caches the question text view and the clickable row container so binding does no view
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mainRelativeLayout;
        TextView textView;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            textView = itemView.findViewById(R.id.textView);
            mainRelativeLayout = itemView.findViewById(R.id.mainRelativeLayout);

        }
    }

    Context context;
    /**
     * items is the displayed list and filterItems the full source list; both start as the same
     * list reference, so they are identical until a filter publishes.
     */
    List<HelpPojo> items, filterItems;

    public FaqsAdapter(Context context, List<HelpPojo> items) {
        this.context = context;
        this.items = items;
        this.filterItems = items;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.help_and_faq_row, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Text comes from items, not filterItems, so after a filter the position indexes the
        // filtered list.
        holder.textView .setText(items.get(position).getQuestion());

        holder.mainRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All five values come from the same entry of the displayed list and are sent as
                // string extras under matching key names.
                String question = items.get(position).getQuestion();
                String answer = items.get(position).getAnswer();
                String id = items.get(position).getId();
                String like = items.get(position).getLike();
                String dislike = items.get(position).getDislike();


                    Intent intent = new Intent(context, FaqAnswersActivity.class);
                    intent.putExtra("question",question);
                    intent.putExtra("answer",answer);
                    intent.putExtra("id",id);
                    intent.putExtra("like",like);
                    intent.putExtra("dislike",dislike);
                    context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        // The count follows the displayed list, so it shrinks after a filter and returns to the
        // full size when the query is empty.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                // This runs on a worker thread, so the result is built apart from items, which
                // only publishResults replaces. An empty query shows the full list again.
                List<HelpPojo> filteredList = new ArrayList<>();
                if (charString.isEmpty()) {
                    filteredList = filterItems;
                } else {
                    // Every header of every row is compared, and a row is added once for each
                    // matching header; a row with two headers of the queried type is added twice.
                    for (HelpPojo row : filterItems) {
                        // keep rows having a header whose type matches the query
                        for(int i = 0 ; i<row.getHeaderPojos().size() ;i++) {
                            if (row.getHeaderPojos().get(i).getType().toLowerCase().equalsIgnoreCase(charString.toLowerCase())) {
                                Log.e("File", String.valueOf(row));
                                filteredList.add(row);
                            }

                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list with the filter result; notifyDataSetChanged redraws
                // every row because no item-level changes are computed.
                items = (ArrayList<HelpPojo>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}

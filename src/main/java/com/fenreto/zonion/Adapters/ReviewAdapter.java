/*
 * Binds a list of ReviewModel to rows from the custom_restaurant_review_layout layout. Each row
 * shows the reviewer's name, the review text, the rating, the creation date and a one-letter
 * avatar taken from the name. The constructor accepts only a ReviewsActivity as its context.
 */
package com.fenreto.zonion.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenreto.zonion.ModalClasses.ReviewModel;
import com.fenreto.zonion.R;
import com.fenreto.zonion.StoreActivities.ReviewsActivity;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.MyViewHolder> {

    Context context;
    ArrayList<ReviewModel> reviewList;
    ArrayList<String> service_type;
    ArrayList<String> names;


    /**
     * The ReviewsActivity is kept only as a plain Context.
     */
    public ReviewAdapter(ReviewsActivity context, ArrayList<ReviewModel> reviewList) {
        this.context = context;
        this.reviewList = reviewList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_restaurant_review_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The name must be non-empty: charAt(0) throws StringIndexOutOfBoundsException on "" and
        // NullPointerException on null. "Alice" gives the avatar "A".
        String name = reviewList.get(position).getUserName();

        holder.usernameTextView.setText(reviewList.get(position).getUserName());
        holder.reviewTextView.setText(reviewList.get(position).getReview());

        // First letter of the user name serves as the avatar
        holder.userProfileTextView.setText(String
                .valueOf(name.charAt(0)));


        holder.rateTextView.setText(reviewList.get(position).getRating());
        holder.reviewCreatedTextView.setText(reviewList.get(position).getCreatedAt());

    }

    @Override
    public int getItemCount() {
        // Every review in the list gets a row.
        return reviewList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView reviewTextView, userProfileTextView,usernameTextView;
        TextView rateTextView;
        TextView reviewCreatedTextView;

        public MyViewHolder(View itemView) {
            super(itemView);

            rateTextView = itemView.findViewById(R.id.rateTextView);
            reviewCreatedTextView = itemView.findViewById(R.id.reviewCreatedTextView);
            userProfileTextView = itemView.findViewById(R.id.userProfileTextView);
            usernameTextView = itemView.findViewById(R.id.usernameTextView);
            reviewTextView = itemView.findViewById(R.id.reviewTextView);

        }
    }
}

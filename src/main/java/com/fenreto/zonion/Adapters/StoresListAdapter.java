/*
 * Lists stores with name, address, rating, description and photo, and greys out any store whose
 * available status is not "1". Tapping a row opens a store only when the saved multi_store
 * preference is not "0". In that case grocery builds save the chosen id and title to shared
 * preferences and open GrocerySingleStoreActivity, while other builds pass them as extras to
 * StoreDetailsActivity. Tapping the rating area opens ReviewsActivity. Any tap on a closed store
 * shows a closed-store dialog instead of navigating.
 */
package com.fenreto.zonion.Adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenreto.zonion.ModalClasses.StoreListPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.StoreActivities.GrocerySingleStoreActivity;
import com.fenreto.zonion.StoreActivities.ReviewsActivity;
import com.fenreto.zonion.StoreActivities.StoreDetailsActivity;
import com.fenreto.zonion.UtilityClasses.ApiConstant;

import java.util.ArrayList;

public class StoresListAdapter extends RecyclerView.Adapter<StoresListAdapter.ViewHolder> {

    /**
     * A non-static inner class, so it can read the adapter's context to load the regular font; the
     * constructor sets context before any holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView locationImageView, storeImageView;
        RelativeLayout rateRelativeLayout, mainRelativeLayout;
        TextView closedTextView, resturantRateTextView, typeOfFoodTextView, addressTextView, storeNameTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);



            locationImageView = itemView.findViewById(R.id.locationImageView);
            rateRelativeLayout = itemView.findViewById(R.id.rateRelativeLayout);
            mainRelativeLayout = itemView.findViewById(R.id.mainRelativeLayout);
            closedTextView = itemView.findViewById(R.id.closedTextView);
            storeImageView = itemView.findViewById(R.id.storeImageView);
            resturantRateTextView = itemView.findViewById(R.id.resturantRateTextView);
            typeOfFoodTextView = itemView.findViewById(R.id.typeOfFoodTextView);
            addressTextView = itemView.findViewById(R.id.addressTextView);
            storeNameTextView = itemView.findViewById(R.id.storeNameTextView);



            // The regular font is applied once per inflated row; each bind only adds bold styling
            // to two of these views.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    ApiConstant.FONT_REGULAR);
            storeNameTextView.setTypeface(typeface);
            addressTextView.setTypeface(typeface);
            resturantRateTextView.setTypeface(typeface);
            closedTextView.setTypeface(typeface);
            typeOfFoodTextView.setTypeface(typeface);

        }
    }

    Context context;
    ArrayList<StoreListPojo> allStoreListPojoArrayList;

    /**
     * Assigned on each row tap and read right after, so it holds no state between taps.
     */
    SharedPreferences sharedPreferences;
    String intent_value;

    public StoresListAdapter(Context context, ArrayList<StoreListPojo> allStoreListPojoArrayList) {
        this.context = context;
        this.allStoreListPojoArrayList = allStoreListPojoArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_categories_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@SuppressLint("RecyclerView") @NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        StoreListPojo store_pojo = allStoreListPojoArrayList.get(position);

        // Bold is layered over the holder's current typeface on every bind, keeping the regular
        // font family set in the holder.
        holder.storeNameTextView.setTypeface(holder.storeNameTextView.getTypeface(), Typeface.BOLD);
        holder.storeNameTextView.setText(store_pojo.getStore_title());
        holder.addressTextView.setText(store_pojo.getAddress());
        holder.resturantRateTextView.setText(store_pojo.getStore_rating());
        holder.typeOfFoodTextView.setText(store_pojo.getStore_description());

        // The image URL is the stores image base followed by the store's photo name; the
        // placeholder shows while the image loads.
        Glide.with(context)
                .load(ApiConstant.IMAGE_URL_STORES + store_pojo.getStore_photo())
                .centerCrop()
                .placeholder(R.drawable.store_placeholder)
                .into(holder.storeImageView);

        holder.mainRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("click", "click");
                String store_id = allStoreListPojoArrayList.get(position).getStore_id();
                String store_title = allStoreListPojoArrayList.get(position).getStore_title();


                // The preference is read at tap time, so a value changed elsewhere applies on the
                // next tap. A missing value defaults to the empty string, which is not "0", so
                // navigation goes ahead.
                sharedPreferences = context.getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
                String multi_store = sharedPreferences.getString("multi_store", "");
                Log.e("multi_store232", "ffdvfd");
                Log.e("multi_store232", multi_store);
                 // Only the value "0", ignoring case, blocks navigation; in that case the tap only
                 // logs.
                 if(!multi_store.equalsIgnoreCase("0")) {

                    Log.e("multi_store", "not0");
                    // Grocery builds pass the store through shared preferences under "store_id" and
                    // "store_title" and send no extras. Other app types pass store_id and
                    // store_title as extras to StoreDetailsActivity.
                    if (ApiConstant.app_type.equalsIgnoreCase("grocery")) {

                        Log.e("multi_store", "grocery");
                        // In both app-type branches a store whose status is not "1" gets the
                        // closed-store dialog instead of a new screen.
                        if (store_pojo.getAvailable_status().equalsIgnoreCase("1")) {

                            // apply writes to disk in the background but updates the in-memory
                            // preferences at once, so the activity started next can read the new
                            // store id and title.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("store_id", store_id);
                            editor.putString("store_title", store_title);
                            editor.apply();

                            Intent intent = new Intent(context, GrocerySingleStoreActivity.class);
                            context.startActivity(intent);

                            Log.e("sdffvf", store_id);

                        } else {

                            alertUserAboutError();

                        }
                    }else{

                        if (store_pojo.getAvailable_status().equalsIgnoreCase("1")) {

                            Intent intent = new Intent(context, StoreDetailsActivity.class);
                            Log.e("sdffvf", store_id);
                            intent.putExtra("store_id", store_id);
                            intent.putExtra("store_title", store_title);
                            context.startActivity(intent);

                        } else {

                            alertUserAboutError();

                        }
                    }
                 }else {

                     Log.e("multi_store","0");

                 }
            }
        });

        holder.rateRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Unlike the row tap, this does not check multi_store; it only needs the store to
                // be open. The photo URL is built the same way as in the list and sent as
                // storeImage.
                if (store_pojo.getAvailable_status().equalsIgnoreCase("1")) {

                    String store_id = allStoreListPojoArrayList.get(position).getStore_id();
                    String store_title = allStoreListPojoArrayList.get(position).getStore_title();
                    String rating = allStoreListPojoArrayList.get(position).getStore_rating();

                    Intent intent = new Intent(context, ReviewsActivity.class);
                    intent.putExtra("store_id", store_id);
                    intent.putExtra("store_title", store_title);
                    intent.putExtra("rating", rating);
                    intent.putExtra("storeImage", ApiConstant.IMAGE_URL_STORES + store_pojo.getStore_photo());
                    context.startActivity(intent);



                } else {

                    alertUserAboutError();

                }
            }
        });

        holder.closedTextView.setTypeface(holder.closedTextView.getTypeface(), Typeface.BOLD);

        // Both states set every affected view, because holders are recycled: without
        // unFilterImage, a row reused from a closed store would stay grey and keep its rating area
        // hidden.
        if (store_pojo.getAvailable_status().equalsIgnoreCase("1")) {

            holder.closedTextView.setVisibility(View.GONE);

            unFilterImage(holder.storeImageView);
            unFilterImage(holder.locationImageView);
            holder.rateRelativeLayout.setVisibility(View.VISIBLE);

        } else {

            holder.closedTextView.setVisibility(View.VISIBLE);
            filterImage(holder.storeImageView);
            filterImage(holder.locationImageView);
            holder.rateRelativeLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Removes any colour filter, bringing back the image's original colours.
     */
    private void unFilterImage(ImageView imgView){
        imgView.setColorFilter(null);
    }

    // Shows the image in greyscale
    private void filterImage(ImageView imgView){
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every colour to a grey of the same brightness.
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        imgView.setColorFilter(filter);
    }

    /**
     * Shows a dismissible closed-store dialog built from the closed_store_dialog layout.
     */
    private void alertUserAboutError() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.closed_store_dialog, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // getWindow is only available after create(), so the animation and transparent background
        // are set between create and show; the transparency lets the layout's own background show.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The button is found in the inflated view and closes this dialog when tapped.
        Button addButton = view.findViewById(R.id.addButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor.
        return allStoreListPojoArrayList.size();
    }


}

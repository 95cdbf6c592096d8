/*
 * Serves place suggestions to an AutoCompleteTextView through a Filter. Each text the user types
 * goes to performFiltering on a worker thread, which blocks on the Places prediction call.
 * publishResults then swaps mResultList on the UI thread, and getCount, getItem and getView read
 * only that list, not ArrayAdapter's own storage. When a row is picked, its full text is what goes
 * into the field.
 */
package com.fenreto.zonion.UtilityClasses;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Place suggestions for an AutoCompleteTextView. Each typed text is sent to the Places API,
 * biased to the given bounds and limited by the filter (null allows every place type); a row
 * shows the place's main text in bold over its secondary text.
 */
public class PlaceAutocompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {

    /**
     * One shared span instance that every row uses to mark the matched part in bold.
     */
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);

    /**
     * Replaced as a whole by each published result, never edited in place, and starts empty, so
     * the list shows nothing until the first filter run.
     */
    private ArrayList<AutocompletePrediction> mResultList = new ArrayList<>();
    private GoogleApiClient mGoogleApiClient;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;

    public PlaceAutocompleteAdapter(Context context, GoogleApiClient googleApiClient, LatLngBounds bounds, AutocompleteFilter filter) {
        // The two-line system layout gives the text1 and text2 views that getView fills.
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        mGoogleApiClient = googleApiClient;
        mBounds = bounds;
        mPlaceFilter = filter;
    }

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return mResultList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The parent inflates or reuses the row and fills text1 from getItem's toString(); the two
        // lines below then overwrite both texts.
        View row = super.getView(position, convertView, parent);
        AutocompletePrediction item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getPrimaryText(STYLE_BOLD));
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getSecondaryText(STYLE_BOLD));
        return row;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            /**
             * Runs on a background thread, so it may wait for the predictions.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint, which is what clearing the field gives, yields an empty list
                // and clears the suggestions.
                ArrayList<AutocompletePrediction> list = new ArrayList<>();
                if (constraint != null) {
                    list = getAutocomplete(constraint);
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, so the list is only ever replaced there, where getCount
                // and getView read it.
                mResultList = (ArrayList<AutocompletePrediction>) results.values;
                if (results.count > 0) {
                    // With results, the view redraws; with none, notifyDataSetInvalidated tells it
                    // the old data is gone and the drop-down can close.
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            /**
             * The text put in the field when a suggestion is picked.
             */
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Passing null asks for plain text with no style spans.
                return ((AutocompletePrediction) resultValue).getFullText(null);
            }
        };
    }

    /**
     * Copies the predictions out of the buffer and releases it; an unsuccessful answer gives an
     * empty list.
     */
    private ArrayList<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        // Sends the whole typed text with the bounds and the filter kept from construction.
        PendingResult<AutocompletePredictionBuffer> results = Places.GeoDataApi
                .getAutocompletePredictions(mGoogleApiClient, constraint.toString(), mBounds, mPlaceFilter);
        // Blocks this thread for up to 60 seconds, which is why it may only be called from
        // performFiltering.
        AutocompletePredictionBuffer buffer = results.await(60, TimeUnit.SECONDS);
        ArrayList<AutocompletePrediction> list = new ArrayList<>();
        if (buffer.getStatus().isSuccess()) {
            for (int i = 0; i < buffer.getCount(); i++) {
                // Copies each entry out of the buffer into a plain list before the buffer is
                // released.
                list.add(buffer.get(i));
            }
        }
        // Released on every path, successful or not, once the copy has been made.
        buffer.release();
        return list;
    }
}

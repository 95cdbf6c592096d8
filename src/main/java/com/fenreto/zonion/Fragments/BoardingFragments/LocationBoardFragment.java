/*
 * Shows the location-access onboarding page, whose allow button asks for fine location permission.
 * onCreateView inflates the layout, and initViews bolds the title and wires the button to
 * askForPermission. That method issues the request through the hosting activity with the request
 * code LOCATION, so the result is delivered to the activity rather than handled here.
 */
package com.fenreto.zonion.Fragments.BoardingFragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenreto.zonion.R;

public class LocationBoardFragment extends Fragment{

    private TextView locationAccessTitleText;
    private Button allowButton;

    /**
     * Request code 1, sent with the permission request and handed back in the activity's
     * permission result callback so the response can be matched to this request.
     */
    static final Integer LOCATION = 0x1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_location_board, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        locationAccessTitleText = view.findViewById(R.id.locationAccessTitleText);
        locationAccessTitleText.setTypeface(locationAccessTitleText.getTypeface(), Typeface.BOLD);

        allowButton = view.findViewById(R.id.allowButton);
        // Removing the state list animator drops the button's default press elevation animation.
        allowButton.setStateListAnimator(null);
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                askForPermission(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION);
            }
        });

    }


    private void askForPermission(String permission, Integer requestCode) {
        // Nothing happens when the permission is already granted; otherwise both branches below
        // make the same request call, so the request is issued whether or not a rationale is due.
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
            }
        }
    }

}

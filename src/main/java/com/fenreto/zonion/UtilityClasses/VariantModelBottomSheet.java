package com.fenreto.zonion.UtilityClasses;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenreto.zonion.R;

/**
 * Bottom sheet that shows the view it is given.
 */
public class VariantModelBottomSheet extends BottomSheetDialogFragment {
    /**
     * The framework recreates fragments through this constructor, which leaves contentView null.
     */
    public VariantModelBottomSheet() {
    }

    View contentView;

    @SuppressLint("ValidFragment")
    public VariantModelBottomSheet(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return contentView;
    }
}

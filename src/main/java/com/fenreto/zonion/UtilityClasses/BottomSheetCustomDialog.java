/*
 * Bottom-sheet dialog fragment that shows a view given at construction, styled with
 * CustomBottomSheetDialogTheme and closable by back or by touching outside.
 */
package com.fenreto.zonion.UtilityClasses;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenreto.zonion.R;

public class BottomSheetCustomDialog extends BottomSheetDialogFragment {
    /**
     * The framework recreates fragments through this constructor, which leaves contentView null;
     * such a sheet has nothing to show and closes (see setupDialog).
     */
    public BottomSheetCustomDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the theme applies to it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    View contentView;

    /**
     * Keeps the view for setupDialog. The view is not saved in fragment state, so a recreated
     * instance returns through the no-argument constructor without it.
     */
    @SuppressLint("ValidFragment")
    public BottomSheetCustomDialog(View contentView) {
        this.contentView = contentView;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        if (contentView == null) {
            // Allowing state loss lets the dismissal go through even after the fragment's state
            // has been saved.
            dismissAllowingStateLoss();
            return;
        }
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }
}

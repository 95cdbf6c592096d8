package com.fenreto.zonion.UtilityClasses;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Bottom sheet that shows the view it is given.
 */
public class VariantModelBottomSheet extends BottomSheetCustomDialog {
    public VariantModelBottomSheet() {
    }

    @SuppressLint("ValidFragment")
    public VariantModelBottomSheet(View contentView) {
        super(contentView);
    }
}

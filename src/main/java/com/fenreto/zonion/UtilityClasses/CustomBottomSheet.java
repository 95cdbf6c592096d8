package com.fenreto.zonion.UtilityClasses;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * Bottom sheet that shows the view it is given (the order tracking map).
 */
public class CustomBottomSheet extends BottomSheetCustomDialog {
    public CustomBottomSheet() {
    }

    @SuppressLint("ValidFragment")
    public CustomBottomSheet(View contentView) {
        super(contentView);
    }
}

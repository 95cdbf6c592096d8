/*
 * Shows the confirmation screen for a placed order. It reads the order id and status from the
 * launching intent and shows the id in bold. The continue button and the back key both forward the
 * id and status to OrderDetailsActivity and close this screen. Fonts come from the Calligraphy
 * wrapper set up in attachBaseContext and onCreate, and ButterKnife fills the view fields before
 * initView uses them.
 */
package com.fenreto.zonion.OrderActivities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OrderPlacedActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;
    @BindView(R.id.orderPlaceImageView)
    ImageView orderPlaceImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.placingTextView)
    TextView placingTextView;
    @BindView(R.id.orderTextView)
    TextView orderTextView;
    @BindView(R.id.orderNumberTextView)
    TextView orderNumberTextView;
    @BindView(R.id.orderPlaceTextView)
    TextView orderPlaceTextView;
    @BindView(R.id.orderFutureInfoTextView)
    TextView orderFutureInfoTextView;
    @BindView(R.id.continueForShoppingButton)
    Button continueForShoppingButton;
    @BindView(R.id.viewLineOne)
    View viewLineOne;
    @BindView(R.id.view)
    View view;

    Intent intent;
    /**
     * Both stay null when the launching intent has no "orderId" extra, and are then forwarded to
     * OrderDetailsActivity as null extras.
     */
    String orderId, orderStatus;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrap has to be applied to the base context, before any layout is inflated, so that
        // Calligraphy can apply the fontPath attribute to the views it creates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


//      Default font
        CalligraphyConfig.initDefault(
                new CalligraphyConfig.Builder().setDefaultFontPath(ApiConstant.FONT_REGULAR)
                        .setFontAttrId(R.attr.fontPath)
                        .build());

        // The order matters: the font config is set before inflation, ButterKnife.bind needs the
        // inflated views, and initView needs the bound fields.
        setContentView(R.layout.activity_order_pplaced);
        ButterKnife.bind(this);
        initView();

        intent = getIntent();
        // The status is read only inside this check and without its own check, so an intent with
        // "orderId" but no "order_status" leaves orderStatus null.
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
            orderStatus = intent.getStringExtra("order_status");
            orderNumberTextView.setText(orderId);
        }
    }

    private void initView() {
        // Registering the activity itself routes the button's clicks to onClick below.
        continueForShoppingButton.setOnClickListener(this);


//      Bold Text
        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
        // Passing each view's current typeface keeps the Calligraphy font and only adds the bold
        // style.
        orderNumberTextView.setTypeface(orderNumberTextView.getTypeface(), Typeface.BOLD);
        orderPlaceTextView.setTypeface(orderPlaceTextView.getTypeface(), Typeface.BOLD);
        continueForShoppingButton.setTypeface(continueForShoppingButton.getTypeface(), Typeface.BOLD);
    }



    @Override
    public void onClick(View v) {

        // Only the continue button is handled, and it takes the same path as the back key.
        switch (v.getId()) {

            case R.id.continueForShoppingButton:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the new screen is then started and finish is
        // called afterwards.
        super.onBackPressed();

        Intent orderDetailsIntent = new Intent(getApplicationContext(), OrderDetailsActivity.class);
        // CLEAR_TOP closes any activities above an existing OrderDetailsActivity in the task, so
        // they do not stay stacked above it.
        orderDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "orderPlaced" extra tells the details screen it was reached from this confirmation,
        // alongside the id, status and a fixed colour string.
        orderDetailsIntent.putExtra("orderPlaced", "orderPlaced");
        orderDetailsIntent.putExtra("orderId", orderId);
        orderDetailsIntent.putExtra("order_status", orderStatus);
        orderDetailsIntent.putExtra("orderColor", "#22A9F2");


        startActivity(orderDetailsIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty override; changes in pointer capture have no effect on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}

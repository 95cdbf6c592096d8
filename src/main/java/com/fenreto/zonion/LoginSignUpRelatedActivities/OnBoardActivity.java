/*
 * Runs the onboarding pager. onCreate sets up fonts, stores verify=true in the login preferences,
 * binds the views and wires the ViewPager to a fragment adapter and a dots indicator. The scroll
 * listener rewrites the button label to Next on page 0 and Done on any later page, and shows the
 * back control only after page 0. onClick reads that label back to decide whether Next moves the
 * pager forward or opens LoginActivity and closes this screen.
 */
package com.fenreto.zonion.LoginSignUpRelatedActivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenreto.zonion.Adapters.OnBoardAdapter;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class OnBoardActivity extends AppCompatActivity implements View.OnClickListener {
    private SharedPreferences sharedPreferences;
    private SharedPreferences loginShared;
    private OnBoardAdapter onBoardingAdapter;

    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;

    @BindView(R.id.nextTextView)
    TextView nextTextView;

    @BindView(R.id.nextRelativeLayout)
    RelativeLayout nextRelativeLayout;

    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.dots_indicator)
    SpringDotsIndicator dotsIndicator;



    @Override
    protected void attachBaseContext(Context newBase){
        // Wrapping the base context lets Calligraphy apply the configured fonts to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default font to ApiConstant.FONT_REGULAR and lets a view choose another through
        // the fontPath attribute; this runs before setContentView, so the layout inflated there
        // uses it.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder().setDefaultFontPath(ApiConstant.FONT_REGULAR).setFontAttrId(R.attr.fontPath).build());

        setContentView(R.layout.activity_on_board);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);

        loginShared = getSharedPreferences(ApiConstant.LOGIN_PREFERENCES, Context.MODE_PRIVATE);
        // This runs every time the screen is created, and apply() writes in the background without
        // blocking.
        SharedPreferences.Editor editor = loginShared.edit();
        editor.putBoolean("verify",true);
        editor.apply();

        setView();
        listeners();

        setupViewPager(viewpager);



    }

    private void setupViewPager(ViewPager viewPager) {
        onBoardingAdapter =new OnBoardAdapter(getSupportFragmentManager());

        viewPager.setAdapter(onBoardingAdapter);
        // The adapter is set first, so the indicator attaches to a pager that already has its
        // pages.
        dotsIndicator.setViewPager(viewPager);

        onBoardingAdapter.notifyDataSetChanged();

    }

    private void listeners() {
        backRelativeLayout.setOnClickListener(this);
        nextRelativeLayout.setOnClickListener(this);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Position is the leftmost visible page, so while dragging from page 0 to page 1
                // the label stays Next until page 1 fills the view.
                if(position==0){
                    backRelativeLayout.setVisibility(View.GONE);
                    nextTextView.setText(getResources().getString(R.string.next));
                }else{
                    backRelativeLayout.setVisibility(View.VISIBLE);
                    nextTextView.setText(getResources().getString(R.string.done));
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setView() {
        nextTextView.setTypeface(nextTextView.getTypeface(), Typeface.BOLD);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backRelativeLayout:
                // Steps back one page; the back control is hidden on page 0, so this runs only
                // from later pages.
                viewpager.setCurrentItem(getItem(-1));
                break;

            case R.id.nextRelativeLayout:
                // The branch follows the label last set in onPageScrolled: text equal to "Next"
                // (any case) advances, and any other text ends onboarding.
                if(nextTextView.getText().toString().equalsIgnoreCase("Next")){

                    int pos = getItem(1);

                    // Next only moves to index 0 or 1; from page 0 it goes to page 1, where the
                    // label becomes Done and the next tap leaves.
                    if (pos < 2) {
                        viewpager.setCurrentItem(pos);
                    }
                }else{


                    Intent intent = new Intent(OnBoardActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // finish() removes onboarding, so Back from login does not come back here.
                    finish();



                }

                break;
        }
    }

    private int getItem(int i) {
        // Offsets the current page index, e.g. page 1 with i = -1 gives 0.
        return viewpager.getCurrentItem() + i;
    }

}

/*
 * Shows the invite-and-earn screen. On creation it sets a default font, inflates the layout and
 * binds its views. It then fills the views from the private preferences store and wires the two
 * clickable views. The stored point count and referral code are only read and displayed here,
 * while the invite text loaded in the same step is what the invite button later hands to the
 * system share chooser. setViews must run after ButterKnife.bind because it writes to the bound
 * view fields, and onClick relies on invite_text having been loaded there.
 */
package com.fenreto.zonion.ProfileActivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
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
import com.kaopiz.kprogresshud.KProgressHUD;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as its own click listener, and onClick tells the two registered views apart by their id.
 */
public class InvitesAndEarnActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * The bound view fields are package-private so the binding class in this package can assign
     * them directly; each stays null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;

    @BindView(R.id.titleInviteAndEarn)
    TextView titleInviteAndEarn;

    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;

    @BindView(R.id.rewardPointsTextview)
    TextView rewardPointsTextview;

    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.getRewardPointsTextview)
    TextView getRewardPointsTextview;

    @BindView(R.id.inviteFriensTextview)
    TextView inviteFriensTextview;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.sharePromoCodeTextview)
    TextView sharePromoCodeTextview;

    @BindView(R.id.referalTextView)
    TextView referalTextView;

    @BindView(R.id.referalCodeLayout)
    RelativeLayout referalCodeLayout;

    @BindView(R.id.inviteButton)
    Button inviteButton;

    @BindView(R.id.mainRelativeLayout)
    RelativeLayout mainRelativeLayout;

    String currency_symbol;
    String referral_code;
    String user_id;
    /**
     * Defaults to an empty string both here and in setViews when the preference key is absent.
     */
    String invite_text="";
    KProgressHUD progressDialog;
    SharedPreferences sharedPreferences;
    String points;

    /**
     * Wraps the base context so the font library can apply fontPath attributes to views this
     * activity inflates.
     */
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default font before setContentView, so views inflated from the
        // layout pick it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_invites_and_earn);
        // Binding has to follow setContentView because views are looked up in the inflated
        // hierarchy; setViews and listeners both use the bound fields.
        ButterKnife.bind(this);
        setViews();
        listeners();
    }

    private void listeners() {
        inviteButton.setOnClickListener(this);
        backRelativeLayout.setOnClickListener(this);

        // setStateListAnimator exists only from API 21, hence the guard; passing null removes the
        // button's default press elevation animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inviteButton.setStateListAnimator(null);
        }
    }

    private void setViews() {
        // Progress overlay set up as non-cancellable, with the background dimmed by 0.7.
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(1)
                .setDimAmount(0.7f);
        // Each value read below falls back to an empty string when its key is absent.
        sharedPreferences=getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        currency_symbol = sharedPreferences.getString("currency_symbol", "");
        user_id = sharedPreferences.getString("user_id", "");
        invite_text = sharedPreferences.getString("invite_string", "");
        points = sharedPreferences.getString("wallet_points_count", "");
        referral_code = sharedPreferences.getString("referral_code", "");
        Typeface typeface_medium = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        titleInviteAndEarn.setTypeface(typeface_medium);
        getRewardPointsTextview.setTypeface(typeface_medium);
        // Joins the two string resources around the point count with single spaces, so a stored
        // count of "40" yields the you_have text, a space, 40, a space, then the reward_points
        // text.
        rewardPointsTextview.setText(getResources().getString(R.string.you_have)+" "+points+" "+getResources().getString(R.string.reward_points));
        referalTextView.setText(referral_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
            case R.id.inviteButton:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // ACTION_SEND with type text/plain lets any app that accepts plain text receive
                // the invite; createChooser shows the picker every time instead of going straight
                // to a default app.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "E-Food");
                sendIntent.putExtra(Intent.EXTRA_TEXT, invite_text);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;
        }
    }
}

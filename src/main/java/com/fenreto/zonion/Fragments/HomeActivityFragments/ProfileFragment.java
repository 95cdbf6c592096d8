/*
 * Shows the signed-in user's profile screen. It reads the user's ids, name, phone and photo from
 * the app's shared preferences, fills the views, shows the app version and sends taps on menu rows
 * to other activities. onCreateView binds the views, then setViews loads preferences and fonts,
 * setVersion writes the version text and listeners wires the clicks. onResume refreshes the name,
 * phone and avatar each time the screen returns. Sign out goes through a confirmation dialog that
 * builds a JSON body and calls logoutService; a success reply clears the app-wide item lists and
 * all stored preferences, then restarts at the login screen.
 */
package com.fenreto.zonion.Fragments.HomeActivityFragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.fenreto.zonion.HomeActivity;
import com.fenreto.zonion.LoginSignUpRelatedActivities.LoginActivity;
import com.fenreto.zonion.ProfileActivities.ChangePasswordActivity;
import com.fenreto.zonion.ProfileActivities.EditProfileActivity;
import com.fenreto.zonion.ProfileActivities.HelpAndFaqActivity;
import com.fenreto.zonion.ProfileActivities.InvitesAndEarnActivity;
import com.fenreto.zonion.ProfileActivities.SelectDeliveryAddressActivity;
import com.fenreto.zonion.ProfileActivities.SocialMediaActivity;
import com.fenreto.zonion.ProfileActivities.TermsAndConditionsActivity;
import com.fenreto.zonion.ProfileActivities.UserSupportActivity;
import com.fenreto.zonion.ProfileActivities.UserWalletActivity;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.GlobalClasses.GlobalAccessActivity;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; setViews reads it, so it must be assigned before
     * setViews runs.
     */
    View fragmentView;
    /**
     * Opened in setViews and read again in onResume, so onResume relies on setViews having already
     * run during onCreateView.
     */
    SharedPreferences sharedPreferences;
    Unbinder unbinder;
    /**
     * Filled from preferences in setViews, with empty strings kept when a key is absent. userId is
     * appended to the logout URL and notificationToken goes into the logout body.
     */
    String userId= "", userSessionId = "", notificationToken="", userPhone="";
    /**
     * Built anew each time the sign-out text is tapped.
     */
    Dialog signoutConfirmation;
    /**
     * Logout request body, built by the dialog's Yes handler just before logoutService reads it.
     */
    JSONObject logoutJsonObject;
    /**
     * Modal spinner shown while the logout request runs; it is not cancellable, so it stays up
     * until onError or onResponse dismisses it.
     */
    KProgressHUD progressDialog;
    /**
     * Application object, cast in setViews; its item lists are cleared on a successful logout.
     */
    GlobalAccessActivity globalVariable;

    /**
     * ButterKnife.bind sets these view fields in onCreateView and unbind sets them to null in
     * onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.userProfileTextView)
    TextView userProfileTextView;

    @BindView(R.id.userImageRelativeLayout)
    RelativeLayout userImageRelativeLayout;

    @BindView(R.id.profileImageView)
    CircleImageView profileImageView;

    @BindView(R.id.userNameTextView)
    TextView userNameTextView;

    @BindView(R.id.userContactTextView)
    TextView userContactTextView;

    @BindView(R.id.editProfileButtonTextView)
    TextView editProfileButtonTextView;

    @BindView(R.id.profileDetailLayout)
    RelativeLayout profileDetailLayout;

    @BindView(R.id.deliveryTexView)
    TextView deliveryTexView;

    @BindView(R.id.deliveryAddressButton)
    LinearLayout deliveryAddressButton;

    @BindView(R.id.changePasswordTextView)
    TextView changePasswordTextView;

    @BindView(R.id.changePasswordButton)
    LinearLayout changePasswordButton;

    @BindView(R.id.userWalletLinearLayout)
    LinearLayout userWalletLinearLayout;

    @BindView(R.id.invitesAndEarnLinearLayout)
    LinearLayout invitesAndEarnLinearLayout;

    @BindView(R.id.helpAndFaqButton)
    LinearLayout helpAndFaqButton;

    @BindView(R.id.supportTextView)
    TextView supportTextView;

    @BindView(R.id.supportButton)
    LinearLayout supportButton;

    @BindView(R.id.socialMediaTextView)
    TextView socialMediaTextView;

    @BindView(R.id.socialMediaButton)
    LinearLayout socialMediaButton;

    @BindView(R.id.howWorksButton)
    LinearLayout howWorksButton;

    @BindView(R.id.signOutTextView)
    TextView signOutTextView;

    @BindView(R.id.signOutRelativeLayout)
    RelativeLayout signOutRelativeLayout;

    @BindView(R.id.versionTextView)
    TextView versionTextView;

    @BindView(R.id.walletTextView)
    TextView walletTextView;

    @BindView(R.id.inviteAndEarnTextView)
    TextView inviteAndEarnTextView;

    @BindView(R.id.helpAndFaqTextView)
    TextView helpAndFaqTextView;

    @BindView(R.id.termsAndConditionsTextView)
    TextView termsAndConditionsTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        fragmentView = inflater.inflate(R.layout.fragment_profile, container, false);
        // Must run before setViews and listeners, which use the bound fields; the returned
        // Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, fragmentView);

        Log.e("OnCreate", "OnCreateProfile");

        // Order matters: setViews reads preferences and sets versionTextView's font before
        // setVersion writes its text and listeners attaches the click handlers.
        setViews();
        setVersion();
        listeners();

        return fragmentView;
    }

    /**
     * Sends every menu row to this fragment's onClick, which branches on the view id.
     * signOutRelativeLayout gets no listener, so only the sign-out text opens the dialog.
     */
    private void listeners()
    {
        editProfileButtonTextView.setOnClickListener(this);
        deliveryAddressButton.setOnClickListener(this);
        changePasswordButton.setOnClickListener(this);
        supportButton.setOnClickListener(this);
        signOutTextView.setOnClickListener(this);
        helpAndFaqButton.setOnClickListener(this);
        socialMediaButton.setOnClickListener(this);
        howWorksButton.setOnClickListener(this);
        profileDetailLayout.setOnClickListener(this);
        invitesAndEarnLinearLayout.setOnClickListener(this);
        userWalletLinearLayout.setOnClickListener(this);

    }

    /**
     * Reads the installed package's versionName and shows it after a "V " prefix. A
     * NameNotFoundException is only logged and leaves the text unchanged.
     */
    private void setVersion()
    {
        try {
            // Flags 0 asks for the basic package info, which already includes versionName.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            Log.e("Version", version);
            versionTextView.setText("V " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored user id, session id and token, builds the progress spinner, gets the
     * application object and applies asset fonts to the labels.
     */
    private void setViews()
    {
        versionTextView = fragmentView.findViewById(R.id.versionTextView);

        sharedPreferences = getActivity().getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("user_id", "");
        userSessionId = sharedPreferences.getString("user_session_id", "");
        // The default is the field's own current value, so a missing key keeps the field's initial
        // value.
        notificationToken = sharedPreferences.getString("notification_token", notificationToken);

        // Created once here and reused for every logout call; setCancellable(false) keeps the user
        // from dismissing it with Back.
        progressDialog = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(.5f);

        // The cast requires the application class to be GlobalAccessActivity; any other class
        // throws ClassCastException here.
        globalVariable = (GlobalAccessActivity) getActivity().getApplicationContext();

        Typeface.createFromAsset(getActivity().getAssets(), ApiConstant.FONT_BOLD);
        // Typefaces come from asset paths held in ApiConstant; the user name gets the semi-bold
        // face and every other label the regular one.
        Typeface font_semi_bold = Typeface.createFromAsset(getActivity().getAssets(), ApiConstant.FONT_SEMIBOLD);
        Typeface font_regular = Typeface.createFromAsset(getActivity().getAssets(), ApiConstant.FONT_REGULAR);

        deliveryTexView.setTypeface(font_regular);
        changePasswordTextView.setTypeface(font_regular);
        walletTextView.setTypeface(font_regular);
        inviteAndEarnTextView.setTypeface(font_regular);
        helpAndFaqTextView.setTypeface(font_regular);
        supportTextView.setTypeface(font_regular);
        socialMediaTextView.setTypeface(font_regular);
        termsAndConditionsTextView.setTypeface(font_regular);
        signOutTextView.setTypeface(font_regular);
        versionTextView.setTypeface(font_regular);

        userNameTextView.setTypeface(font_semi_bold);
        userContactTextView.setTypeface(font_regular);

    }

    @Override
    public void onResume()
    {
        super.onResume();

        Log.e("OnResume", "OnResumeProfile");

        // Read again on each resume rather than once in setViews, so changes written to these
        // preferences while another screen was open show up on return.
        userPhone = sharedPreferences.getString("phone", "");
        userContactTextView.setText(userPhone);

        // Joined as "Hi, <first_name> <last_name>" with single spaces between the parts.
        userNameTextView.setText("Hi, "+sharedPreferences.getString("first_name", null)+" "+sharedPreferences.getString("last_name",null));
        // Holds a path relative to IMAGE_URL_USER; an empty value means no photo is stored.
        String profileImageUrl = sharedPreferences.getString("photos","");

        // With no photo, show the initial-letter badge and hide the image view; the badge shows
        // the first character of first_name, so "Sam" shows "S".
        if (profileImageUrl.equalsIgnoreCase(""))
        {
            userImageRelativeLayout.setVisibility(View.VISIBLE);
            userProfileTextView.setText(String.valueOf(sharedPreferences.getString("first_name",null).charAt(0)));
            profileImageView.setVisibility(View.GONE);
        }
        else
            {
                userImageRelativeLayout.setVisibility(View.GONE);
                profileImageView.setVisibility(View.VISIBLE);
                // The stored path is appended to IMAGE_URL_USER, the image is scaled to 250 by 250
                // pixels, and the placeholder drawable shows until it loads.
                Picasso.get().load(ApiConstant.IMAGE_URL_USER+profileImageUrl)
                        .resize(250,250)
                        .placeholder(R.drawable.placeholder)
                        .into(profileImageView);
            }

    }

    /**
     * Releases the bound view fields through ButterKnife; from here until the next onCreateView
     * those fields are null.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onClick(View view)
    {
        // Branches on the clicked view's id; an id with no case here does nothing.
        switch (view.getId())
        {
            case R.id.changePasswordButton:
                Intent changePasswordIntent = new Intent(getActivity(), ChangePasswordActivity.class);
                startActivity(changePasswordIntent);
                break;

            case R.id.deliveryAddressButton:
                Intent selectDeliveryAddressIntent = new Intent(getActivity(), SelectDeliveryAddressActivity.class);
                startActivity(selectDeliveryAddressIntent);
                break;

            case R.id.helpAndFaqButton:
                Intent helpAndFaqIntent = new Intent(getActivity(), HelpAndFaqActivity.class);
                startActivity(helpAndFaqIntent);
                break;

            // The how-it-works row opens TermsAndConditionsActivity.
            case R.id.howWorksButton:
                Intent termsAndConditionsIntent = new Intent(getActivity(), TermsAndConditionsActivity.class);
                startActivity(termsAndConditionsIntent);
                break;

            case R.id.invitesAndEarnLinearLayout:
                Intent inviteAndEarnIntent = new Intent(getActivity(), InvitesAndEarnActivity.class);
                startActivity(inviteAndEarnIntent);
                break;

            // Both the edit-profile text and the whole profile header open EditProfileActivity.
            case R.id.editProfileButtonTextView:
            case R.id.profileDetailLayout:
                Intent editProfileIntent = new Intent(getActivity(), EditProfileActivity.class);
                startActivity(editProfileIntent);
                break;

            case R.id.signOutTextView:
                signOutConfirmationDialog();
                break;

            case R.id.socialMediaButton:
                Intent socialMediaIntent = new Intent(getActivity(), SocialMediaActivity.class);
                startActivity(socialMediaIntent);
                break;

            case R.id.supportButton:
                Intent userSupportIntent = new Intent(getActivity(), UserSupportActivity.class);
                startActivity(userSupportIntent);
                break;

            case R.id.userWalletLinearLayout:
                Intent userWalletIntent = new Intent(getActivity(), UserWalletActivity.class);
                startActivity(userWalletIntent);
                break;

        }
    }

    /**
     * Builds and shows a two-button dialog from the confirmation_dialog layout. No only dismisses
     * it; Yes builds the logout body, calls logoutService and then dismisses it.
     */
    private void signOutConfirmationDialog()
    {
        signoutConfirmation = new Dialog(getActivity());
        signoutConfirmation.setContentView(R.layout.confirmation_dialog);
        // Touching outside does not close the dialog, so the user has to pick a button.
        signoutConfirmation.setCanceledOnTouchOutside(false);
        // Sets the window's enter and exit animation style before show is called.
        signoutConfirmation.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        Button noButton = signoutConfirmation.findViewById(R.id.noButton);
        Button yesButton = signoutConfirmation.findViewById(R.id.yesButton);
        TextView dialogTitleTextView = signoutConfirmation.findViewById(R.id.dialogTitleTextView);
        // Keeps the view's current typeface and adds bold style to it.
        dialogTitleTextView.setTypeface(dialogTitleTextView.getTypeface(), Typeface.BOLD);
        TextView dialogDescTextView = signoutConfirmation.findViewById(R.id.dialogDesctextView);

        dialogTitleTextView.setText(R.string.sign_out_title);
        dialogDescTextView.setText(R.string.sign_out_desc);
        noButton.setTypeface(noButton.getTypeface(), Typeface.BOLD);
        yesButton.setTypeface(yesButton.getTypeface(), Typeface.BOLD);

        noButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                signoutConfirmation.dismiss();
            }

        });

        yesButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The body has a single key, notification_token, whose value setViews read from
                // preferences.
                logoutJsonObject = new JSONObject();

                // JSONObject.put declares a checked JSONException; with a literal key and a String
                // value this call is not expected to throw.
                try {
                    logoutJsonObject.put("notification_token", notificationToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The dialog is dismissed right after logoutService returns; the spinner that
                // logoutService shows covers the wait for the reply.
                logoutService();

                signoutConfirmation.dismiss();
            }
        });

        signoutConfirmation.show();
    }

    /**
     * POSTs the JSON body to LOGOUT_USER with userId appended, so user id 42 gives LOGOUT_USER +
     * "42". The spinner is dismissed on both error and response. Only a reply whose status_text
     * equals "Success", ignoring case, signs the user out locally; any other status or an
     * unparsable reply leaves the user signed in.
     */
    private void logoutService()
    {
        progressDialog.show();
        String logoutUrl = ApiConstant.LOGOUT_USER+userId;
        // Reads the field that the Yes handler builds, so this method has to run after that
        // handler has set it.
        String body = this.logoutJsonObject.toString();

        ServiceHandler.SendJsonApiCalling(getActivity(), Request.Method.POST,logoutUrl , body, new VolleyListener() {
            @Override
            public void onError(String resp)
            {
                progressDialog.dismiss();
            }

            @Override
            public void onResponse(String resp)
            {
                progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    // getString throws JSONException when status_text is absent, and the catch
                    // below only logs it.
                    final String statusText = jsonObject.getString("status_text");

                    if (statusText.equalsIgnoreCase("Success"))
                    {

                        // Resets a static flag on HomeActivity; being static, it outlives the
                        // activity that finish closes below.
                        HomeActivity.offerOderFragmentLoadFirstTime = false;

                        HomeActivity.offerOderFragmentLoadFirstTime = false;

                        // Empties the item lists held on the application object, which survives
                        // the move to LoginActivity.
                        globalVariable.userSelectedItemsArrayList.clear();
                        globalVariable.oldList.clear();
                        globalVariable.allDataList.clear();
                        globalVariable.groceryOnlyCategoriesList.clear();

                        // clear removes every key in the preferences file, including user_id and
                        // user_session_id; apply writes the change to disk asynchronously.
                        SharedPreferences sSharedPreferences = getActivity().getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sSharedPreferences.edit();
                        editor.clear();
                        editor.apply();

                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // CLEAR_TOP removes any activities above an existing LoginActivity in the
                        // task, and finish closes the hosting activity so Back does not return to
                        // it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(intent);
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

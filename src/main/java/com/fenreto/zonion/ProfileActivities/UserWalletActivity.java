/*
 * Shows the user's wallet totals and point history. onCreate binds the views, then setViews reads
 * the stored user id and builds the progress overlay, and setAdapter attaches an empty list to the
 * recycler view. getUserWalletDetailsService then fetches the wallet for that user id. On a
 * Success status the callback fills in the totals, appends each history entry to the shared list
 * and notifies the adapter; otherwise it toasts the server message and hides the content. The
 * order in onCreate matters, because the request needs user_id and progressDialog from setViews,
 * and the callback needs the list and adapter from setAdapter.
 */
package com.fenreto.zonion.ProfileActivities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.fenreto.zonion.Adapters.ProfileAdapters.WalletHistoryAdapter;
import com.fenreto.zonion.ModalClasses.UserWalletPojo;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class UserWalletActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.backRelativeLayout)
    RelativeLayout backRelativeLayout;
    @BindView(R.id.titleInviteAndEarn)
    TextView titleInviteAndEarn;
    @BindView(R.id.headerRelativeLayout)
    RelativeLayout headerRelativeLayout;
    @BindView(R.id.pointPerRsTextView)
    TextView pointPerRsTextView;
    @BindView(R.id.totalTextView)
    TextView totalTextView;
    @BindView(R.id.totalPointsTextView)
    TextView totalPointsTextView;
    @BindView(R.id.walletHistoryRecyclerView)
    RecyclerView walletHistoryRecyclerView;
    /**
     * The adapter and userWalletPojoArrayList share one ArrayList instance. The callback adds to
     * the list and then notifies the adapter.
     */
    WalletHistoryAdapter adapter;
    ArrayList<UserWalletPojo> userWalletPojoArrayList;
    SharedPreferences sharedPreferences;
    /**
     * Read from preferences in setViews. If no user_id was stored it is empty, and the request URL
     * is just the endpoint.
     */
    String currency_symbol, user_id;
    KProgressHUD progressDialog;
    @BindView(R.id.noHistoryLinearLayout)
    LinearLayout noHistoryLinearLayout;
    @BindView(R.id.historyTextView)
    TextView historyTextView;
    @BindView(R.id.mainLinearLayout)
    LinearLayout mainLinearLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wallet);
        ButterKnife.bind(this);
        setViews();
        setAdapter();
        getUserWalletDetailsService();
    }

    private void getUserWalletDetailsService() {
        progressDialog.show();
        // user_id is appended directly to the endpoint string; a stored id of 42 gives the
        // endpoint followed by 42.
        ServiceHandler.GetApiCalling(this, Request.Method.GET, ApiConstant.GET_USER_WALLET_DETAILS + user_id, new VolleyListener() {
            @Override
            public void onResponse(String response) throws JSONException {
                progressDialog.dismiss();

                Log.e("userWallet", ApiConstant.GET_USER_WALLET_DETAILS + user_id);
                JSONObject object = new JSONObject(response);

                String result = object.getString("status_text");

                // The status is compared case-insensitively, so "success" and "SUCCESS" also
                // count.
                if (result.equalsIgnoreCase("Success")) {

                    JSONObject dataObject = object.getJSONObject("data");

                    // total_points goes to totalPointsTextView and total_money to
                    // pointPerRsTextView, both shown as the raw strings.
                    String total_points = dataObject.getString("total_points");
                    String total_money = dataObject.getString("total_money");

                    totalPointsTextView.setText(total_points);
                    pointPerRsTextView.setText(total_money);

                    JSONArray jsonArray = dataObject.getJSONArray("history");

                    // Each history entry needs date, earn, points and text, or getString throws
                    // and the remaining entries are not added. The totals are already on screen by
                    // that point.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String date = jsonObject.getString("date");
                        String earn = jsonObject.getString("earn");
                        String points = jsonObject.getString("points");
                        String text = jsonObject.getString("text");

                        UserWalletPojo pojo = new UserWalletPojo();
                        pojo.setDate(date);
                        pojo.setEarn(earn);
                        pojo.setPoints(points);
                        pojo.setText(text);
                        // Entries are appended to the existing list. It starts empty, and this
                        // request runs once per onCreate.
                        userWalletPojoArrayList.add(pojo);
                    }

                    // A single full refresh after the loop instead of one per item.
                    adapter.notifyDataSetChanged();
                    mainLinearLayout.setVisibility(View.VISIBLE);

                    // With an empty history array, the placeholder shows alongside the totals in
                    // mainLinearLayout.
                    if (jsonArray.length() == 0) {
                        noHistoryLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        noHistoryLinearLayout.setVisibility(View.GONE);
                    }
                }else {
                    // success false...
                    noHistoryLinearLayout.setVisibility(View.VISIBLE);
                    // Hiding the main content leaves only the placeholder. The response must carry
                    // a message field, or getString throws after the visibility changes.
                    mainLinearLayout.setVisibility(View.GONE);
                    Toast.makeText(UserWalletActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onError(String response) {
                // On failure the overlay closes and the main content stays hidden. No message is
                // shown, and noHistoryLinearLayout keeps the visibility set in the layout.
                progressDialog.dismiss();
                mainLinearLayout.setVisibility(View.GONE);


            }
        });
    }

    private void setAdapter() {
        // The adapter keeps this instance, so replacing the list later also needs a new adapter.
        userWalletPojoArrayList = new ArrayList<>();
        // Looks up the same id the field was already bound to by ButterKnife.bind.
        walletHistoryRecyclerView = findViewById(R.id.walletHistoryRecyclerView);
        walletHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WalletHistoryAdapter(this, userWalletPojoArrayList);
        walletHistoryRecyclerView.setAdapter(adapter);
    }

    private void setViews() {
        // Spinner the user cannot dismiss, turning at speed 1 over a background dimmed to 0.7.
        progressDialog = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(1)
                .setDimAmount(0.7f);
        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, Context.MODE_PRIVATE);
        currency_symbol = sharedPreferences.getString("currency_symbol", "");
        user_id = sharedPreferences.getString("user_id", "");
        // Hidden until a Success response makes it visible, so an empty layout is not shown while
        // loading.
        mainLinearLayout.setVisibility(View.GONE);

        Typeface faceNormal = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        titleInviteAndEarn.setTypeface(faceNormal);
        pointPerRsTextView.setTypeface(pointPerRsTextView.getTypeface(), Typeface.BOLD);
        totalTextView.setTypeface(totalTextView.getTypeface(), Typeface.BOLD);
        totalPointsTextView.setTypeface(totalPointsTextView.getTypeface(), Typeface.BOLD);
        backRelativeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back row is registered as a click target on this screen.
        switch (v.getId()) {
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
        }
    }
}

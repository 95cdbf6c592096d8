/*
 * Shows one FAQ question and its answer taken from the launching intent, and lets the user rate it
 * as helpful or not. The yes and no buttons each send a GET request to a like or dislike endpoint
 * built from the stored id, then show a toast chosen by the status_text in the JSON reply. Views
 * are bound in onCreate before listeners and intent data are applied, since both touch the bound
 * fields.
 */
package com.fenreto.zonion.ProfileActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FaqAnswersActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.noButton)
    Button noButton;
    @BindView(R.id.yesButton)
    Button yesButton;
    @BindView(R.id.textViewHelpful)
    TextView textViewHelpful;
    @BindView(R.id.categoryTitleTextView)
    TextView categoryTitleTextView;
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.backButton)
    RelativeLayout backButton;
    @BindView(R.id.headingLayout)
    RelativeLayout headingLayout;
    @BindView(R.id.questionTextView)
    TextView questionTextView;
    @BindView(R.id.answerTextView)
    TextView answerTextView;
    /**
     * Filled from intent extras by getIntentData; id feeds the like and dislike request URLs.
     */
    private String id, question, answer,dislike,like;
    Intent intent;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply the configured font to
        // views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default font config is set before setContentView so the layout is inflated with it.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_faq_answers);

        // Binding must precede listeners and getIntentData, which both dereference the bound
        // views.
        ButterKnife.bind(this);

        listeners();

        getIntentData();

    }

    private void getIntentData() {
        intent = getIntent();
        // All fields are read only when an id extra exists; otherwise they stay null, the text
        // views are left unchanged, and string concatenation makes the request URLs end in the
        // text null.
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
            question = intent.getStringExtra("question");
            answer = intent.getStringExtra("answer");

            like = intent.getStringExtra("like");
            dislike = intent.getStringExtra("dislike");

            questionTextView.setText(question);
            answerTextView.setText(answer);
        }

    }

    private void listeners() {
        backButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the three views registered in listeners reach
        // here.
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.noButton:
                dislikeService();
                break;
            case R.id.yesButton:
                likeService();
                break;
        }
    }

    private void dislikeService() {
        // Appends the FAQ id to the dislike endpoint path, so the request targets this question.
        ServiceHandler.GetApiCalling(this, Request.Method.GET, ApiConstant.DISLIKE_HELP + id, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                Log.e("dislikeUrl", ApiConstant.DISLIKE_HELP + id);
                Log.e("dislikeResponse", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A status_text of Success in any letter case shows the thanks string; any
                    // other value shows the server's message field, and a missing key raises
                    // JSONException, which is only printed, so no toast appears.
                    if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {

                        Toast.makeText(FaqAnswersActivity.this, getResources().getString(R.string.thanks_for_feedback), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(FaqAnswersActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are not reported to the user.
            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    private void likeService() {
        // Same flow as dislikeService, using the like endpoint.
        ServiceHandler.GetApiCalling(this, Request.Method.GET, ApiConstant.LIKE_HELP + id, new VolleyListener() {
            @Override
            public void onResponse(String response) {
                Log.e("likeUrl", ApiConstant.LIKE_HELP + id);
                Log.e("likeResponse", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status_text").equalsIgnoreCase("Success")) {

                        Toast.makeText(FaqAnswersActivity.this, getResources().getString(R.string.thanks_for_feedback), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(FaqAnswersActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }
}

/*
 * Shows the message thread for one order and lets the user post to it. onCreate sets up the views,
 * then the adapter, then the listeners, and then issues a GET for the order's messages. Each fetch
 * parses the server's data array into UserMessage objects, appends them to messageList and
 * notifies the adapter that renders that list. Sending builds a JSON body from the text box and
 * the stored user id and POSTs it. On a Success status it appends a local copy of the message
 * instead of fetching again. Both requests show the same progress HUD and dismiss it whether they
 * succeed or fail.
 */
package com.fenreto.zonion.ChatFIles;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.baoyz.widget.PullRefreshLayout;
import com.fenreto.zonion.Adapters.MessageListAdapter;
import com.fenreto.zonion.ModalClasses.UserMessage;
import com.fenreto.zonion.R;
import com.fenreto.zonion.UtilityClasses.ApiConstant;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.ServiceHandler;
import com.fenreto.zonion.UtilityClasses.VolleyUtilities.VolleyListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Handles clicks for both the back area and the send button through onClick, switching on the
 * clicked view's id.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mMessageRecycler;
    private MessageListAdapter mMessageAdapter;
    /**
     * Created in setAdapter before any request runs; fetch and send both append to it and then
     * notify mMessageAdapter.
     */
    ArrayList<UserMessage>messageList;
    private RelativeLayout backRelativeLayout;
    RelativeLayout mainRelativeLayout;
    EditText edittext_chatbox ;
    /**
     * created and size come from the launching Intent's extras. They stay null when the intent has
     * no order_id extra, and string concatenation then shows them as the text null.
     */
    String receiverId,created,size;
    Button button_chatbox_send;
   SharedPreferences sharedPreferences;
    String user_id,username;
    /**
     * Reused field; every parsed or sent message gets a fresh UserMessage before it is added to
     * the list.
     */
    UserMessage userMessage;
    KProgressHUD progressDialog;
    /**
     * Built by updateJsonValues and read by sendMessageService, so it must be rebuilt before every
     * send.
     */
    JSONObject mainJsonObject;
    PullRefreshLayout pull_to_refresh;
    Typeface semibold;
    String order_id;
    TextView laundryTitleImageView;
    TextView itemsDetailsTextView;
    Intent intent;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy can apply its font settings to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default font is configured before setContentView so that the inflated layout picks
        // it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(ApiConstant.FONT_REGULAR)
                .setFontAttrId(R.attr.fontPath)
                .build());
        setContentView(R.layout.activity_chat);
        // Order matters: initView finds the views that setAdapter and listeners use. setAdapter
        // must run before the fetch, because the response appends to messageList and calls
        // mMessageAdapter.
        initView();
        setAdapter();
        listeners();
        getOrderMessagesService();

    }

    private void listeners() {
        backRelativeLayout.setOnClickListener(this);
        button_chatbox_send.setOnClickListener(this);
        pull_to_refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A fetch appends every message the server returns, so the list is emptied first
                // to avoid showing each message twice, and the adapter is told at once.
                messageList.clear();
                mMessageAdapter.notifyDataSetChanged();
                getOrderMessagesService();
            }
        });

    }

    private void setAdapter() {
        messageList = new ArrayList<>();
        mMessageRecycler.setLayoutManager(new LinearLayoutManager(this));
        mMessageAdapter = new MessageListAdapter(this, messageList);
        mMessageRecycler.setAdapter(mMessageAdapter);
    }

    private void initView() {
        // The HUD cannot be cancelled, so it stays up until a request callback dismisses it.
        progressDialog = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        semibold = Typeface.createFromAsset(getAssets(), ApiConstant.FONT_SEMIBOLD);
        sharedPreferences = getSharedPreferences(ApiConstant.MyPREFERENCES, MODE_PRIVATE);
        // If no id is stored, user_id is the empty string, and that value is sent as sender_id.
        user_id  = sharedPreferences.getString("user_id","");
        // If both names are missing the result is a single space.
        username = sharedPreferences.getString("first_name","")+" "+sharedPreferences.getString("last_name","");
        backRelativeLayout  = findViewById(R.id.backRelativeLayout);
        mMessageRecycler    = findViewById(R.id.reyclerview_message_list);
        edittext_chatbox    = findViewById(R.id.edittext_chatbox);
        button_chatbox_send = findViewById(R.id.button_chatbox_send);
        pull_to_refresh     = findViewById(R.id.pull_to_refresh);
        laundryTitleImageView = findViewById(R.id.laundryTitleImageView);
        laundryTitleImageView.setTypeface(semibold);
        itemsDetailsTextView = findViewById(R.id.itemsDetailsTextView);
        mainRelativeLayout   = findViewById(R.id.mainRelativeLayout);
        // Repeat the chat background image as a tiled pattern
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.chat_background);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
        mainRelativeLayout.setBackgroundDrawable(bitmapDrawable);
        intent = getIntent();
        // The three extras are read together, and only when order_id is present.
        if(intent.hasExtra("order_id")){
            order_id  = intent.getStringExtra("order_id");
            created   = intent.getStringExtra("created");
            size      = intent.getStringExtra("size");
        }
        // The header reads created, a pipe, the size and the items label. For example, created
        // "Mon" and size "3" give "Mon | 3 " followed by the label.
        itemsDetailsTextView.setText(created+" | "+size+" "+getResources().getString(R.string.items));
        laundryTitleImageView.setText(getResources().getString(R.string.custom_order_notification)+" #"+order_id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backRelativeLayout:
                onBackPressed();
                break;
            case R.id.button_chatbox_send:
                // Only a completely empty box is rejected; text made only of spaces passes and is
                // sent.
                if(edittext_chatbox.getText().toString().equalsIgnoreCase("")){
                    Toast.makeText(this, getResources().getString(R.string.enter_message), Toast.LENGTH_SHORT).show();
                }else{
                    // updateJsonValues builds the body and then calls sendMessageService itself.
                    updateJsonValues();
                }
                break;
        }
    }

    private void updateJsonValues() {
        mainJsonObject = new JSONObject();
        try {
            mainJsonObject.put("text", edittext_chatbox.getText().toString());
            mainJsonObject.put("sender_id", user_id);
            mainJsonObject.put("order_id", order_id);
            mainJsonObject.put("user_type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessageService();
    }

    private void sendMessageService() {
        progressDialog.show();
        // The body is fixed here, before the asynchronous call, so later changes to mainJsonObject
        // do not affect this request.
        final String requestBody = mainJsonObject.toString();
        Log.e("requestBody", String.valueOf(mainJsonObject));
        ServiceHandler.SendJsonApiCalling(this, Request.Method.POST, ApiConstant.ORDER_MESSAGE_SEND, requestBody, new VolleyListener() {
            @Override
            public void onError(String object) {
                progressDialog.dismiss();
            }
            @Override
            public void onResponse(String result) throws JSONException {
                progressDialog.dismiss();
                Log.e("Response: ", result);
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    String responcestatus = jsonObject1.getString("status_text");
                    // Only a status_text of Success, in any letter case, adds the message; other
                    // statuses just close the HUD.
                    if(responcestatus.equalsIgnoreCase("Success")){
                        JSONObject data_json  = jsonObject1.getJSONObject("data");
                        userMessage = new UserMessage();
                        userMessage.setId(user_id);
                        userMessage.setUsername(username);
                        userMessage.setTime(getResources().getString(R.string.second_ago));
                        // The text is read from the box at response time, before the box is
                        // cleared below.
                        userMessage.setMessage(edittext_chatbox.getText().toString());
                        // The sender id shown comes from the server's data object, while the id is
                        // the local user_id.
                        userMessage.setSender_id(data_json.getString("sender_id"));
                        messageList.add(userMessage);
                        mMessageAdapter.notifyDataSetChanged();
                        edittext_chatbox.setText("");
                        // Scrolls to the last index so the message just added comes into view.
                        mMessageRecycler.smoothScrollToPosition(messageList.size()-1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
    private void getOrderMessagesService() {
        progressDialog.show();
        // The URL is ORDER_MESSAGE with order_id appended directly to it.
        ServiceHandler.GetApiCalling(this, Request.Method.GET, ApiConstant.ORDER_MESSAGE+order_id, new VolleyListener() {
            @Override
            public void onError(String object) {
                progressDialog.dismiss();
                // The pull-to-refresh spinner is stopped on both error and success, so the user
                // can pull again.
                pull_to_refresh.setRefreshing(false);
            }
            @Override
            public void onResponse(String result) throws JSONException {
                Log.e("chatResponse", result);
                progressDialog.dismiss();
                pull_to_refresh.setRefreshing(false);
                // A missing data key or any missing per-item key makes getJSONArray or getString
                // throw JSONException, which onResponse declares.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray data_array = jsonObject.getJSONArray("data");
                for(int i=0;i<data_array.length();i++){
                    JSONObject data_json = data_array.getJSONObject(i);
                    String id           = data_json.getString("id");
                    String sender_id    = data_json.getString("sender_id");
                    String user_name    = data_json.getString("user_name");
                    String text         = data_json.getString("text");
                    String time         = data_json.getString("created_at_formatted");
                    userMessage = new UserMessage();
                    userMessage.setId(id);
                    userMessage.setUsername(user_name);
                    userMessage.setMessage(text);
                    userMessage.setTime(time);
                    userMessage.setSender_id(sender_id);
                    messageList.add(userMessage);
                }
                // One notify call after the loop covers every message appended by this fetch.
                mMessageAdapter.notifyDataSetChanged();
                mMessageRecycler.smoothScrollToPosition(messageList.size());

            }
        });
    }

}

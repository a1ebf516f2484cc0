package com.taltatro.post.vci.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taltatro.post.vci.utils.ApiRequest;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.model.Channel_Model;
import com.taltatro.post.vci.model.StandardRemoteButtonModel;
import com.taltatro.post.vci.utils.ActionListener;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.BtnClickListener;
import com.taltatro.post.vci.utils.Connection;
import com.taltatro.post.vci.utils.MqttTraceCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Besides the click handling through ButterKnife, this activity is itself the MqttCallback
 * registered on each client it builds, so connectionLost, messageArrived and deliveryComplete from
 * the broker arrive on this object.
 */
public class TvRemoteActivity extends AppCompatActivity implements BtnClickListener,MqttCallback {


    /**
     * The same drawer view as drawerLayoutRemote, looked up by id in onCreate so the drawer toggle
     * can be attached before any ButterKnife field is read.
     */
    DrawerLayout dLayout;
    ListView dList;
    /**
     * Replaced with a new adapter on every successful favourites response and never updated in
     * place.
     */
    ArrayAdapter<String> adapter;
    @BindView(R.id.t_0)
    ImageButton t0;
    @BindView(R.id.t_1)
    ImageButton t1;
    @BindView(R.id.t_2)
    ImageButton t2;
    @BindView(R.id.t_3)
    ImageButton t3;
    @BindView(R.id.t_4)
    ImageButton t4;
    @BindView(R.id.t_5)
    ImageButton t5;
    @BindView(R.id.t_6)
    ImageButton t6;
    @BindView(R.id.t_7)
    ImageButton t7;
    @BindView(R.id.t_8)
    ImageButton t8;
    @BindView(R.id.t_9)
    ImageButton t9;
    @BindView(R.id.star)
    ImageButton star;
    @BindView(R.id.hash)
    ImageButton hash;
    @BindView(R.id.volum_up)
    ImageView volumUp;
    @BindView(R.id.volum_down)
    ImageView volumDown;
    @BindView(R.id.channelup)
    ImageView channelup;
    @BindView(R.id.channel_down)
    ImageView channelDown;
    @BindView(R.id.red)
    ImageButton red;
    @BindView(R.id.green)
    ImageButton green;
    @BindView(R.id.yellow)
    ImageButton yellow;
    @BindView(R.id.blue)
    ImageButton blue;
    @BindView(R.id.onoff)
    ImageButton onoff;
    @BindView(R.id.menu)
    ImageButton menu;
    @BindView(R.id.up)
    ImageButton up;
    @BindView(R.id.home)
    ImageButton home;
    @BindView(R.id.left)
    ImageButton left;
    @BindView(R.id.logout)
    ImageButton logout;
    @BindView(R.id.right)
    ImageButton right;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.down)
    ImageButton down;
    @BindView(R.id.exlamation)
    ImageButton exlamation;
    @BindView(R.id.linear_circle)
    RelativeLayout linearCircle;
    @BindView(R.id.lyt_channel)
    LinearLayout lytChannel;
    @BindView(R.id.navList)
    ListView navList;
    @BindView(R.id.drawer_layout_remote)
    DrawerLayout drawerLayoutRemote;


    Dialog dialogPerm;
    /**
     * The button table for the current brand and model, filled by getALL_REMOTE_MODEL. Until that
     * response arrives the list is empty, so key taps and favourite taps find no match and publish
     * nothing.
     */
    List<StandardRemoteButtonModel> standardRemoteButtonModelList = new ArrayList<>();
    int tappedPosition = 0;

    /**
     * Read from intent extras in onCreate; getStringExtra gives null for any extra the caller left
     * out. topicSubName is the topic commands are published to, and topicPubName is one of the two
     * topics subscribed after connecting.
     */
    String topicSubName, topicPubName, hubId, tv_brand_id, tv_model_id;

    @BindView(R.id.toolbar1)
    Toolbar toolbar1;

    /**
     * Channel names in the same order as fabourite_channel_List, so drawer row i and list entry i
     * describe the same channel.
     */
    String[] favourites;


    /**
     * Holds only the most recently shown progress dialog; hideProgressDialog dismisses just that
     * instance.
     */
    ProgressDialog progressdialog;

    /**
     * Given a new list in onCreate and cleared at the start of every favourites fetch, then
     * refilled by the response.
     */
    public static List<Channel_Model> fabourite_channel_List;


    /**
     * Holds whichever of the connection-problem or access-denied dialogs was built last; each
     * dialog's button dismisses through this field.
     */
    Dialog dialog;
    /**
     * Retry counter shared by the connect retries and the publish retries. pushdata and the
     * connection dialog's button reset it to zero.
     */
    int count = 0;


    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * The live client. connectClient replaces it on every attempt, and publishData, subscribeData
     * and onDestroy always act on whatever it holds at the time.
     */
    public MqttAndroidClient client1;


    /**
     * Order matters here: preferences are loaded before either request is queued because both
     * getParams bodies read ActivityConstants.USER_ID_P, and dList is assigned before the
     * favourites fetch in onResume can deliver a response.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_drawer);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);


        // Preferences and the user id go into static fields of ActivityConstants, which getParams
        // and onOptionsItemSelected read later; USER_ID_P is null if no id was ever stored.
        ActivityConstants.PREF = getSharedPreferences(ActivityConstants.PREF_NAME, MODE_PRIVATE);
        ActivityConstants.PREF_EDITOR = ActivityConstants.PREF.edit();
        ActivityConstants.USER_ID_P = ActivityConstants.PREF.getString(ActivityConstants.PREF_VALUE_ID, null);

        // Created here because onResume, which Android always runs after onCreate, calls clear()
        // on this list straight away.
        fabourite_channel_List = new ArrayList<>();

        tv_brand_id = getIntent().getStringExtra("brand_id");
        hubId = getIntent().getStringExtra("hubId");
        tv_model_id = getIntent().getStringExtra("model_id");
        topicSubName = getIntent().getStringExtra("topic_sub");
        topicPubName = getIntent().getStringExtra("topic_pub");


        dLayout = findViewById(R.id.drawer_layout_remote);
        // Both overrides call invalidateOptionsMenu so the options menu is rebuilt whenever the
        // drawer finishes opening or closing.
        mDrawerToggle = new ActionBarDrawerToggle(this, dLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {

                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }


            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

        };
        dLayout.addDrawerListener(mDrawerToggle);


        // Brings the toggle's indicator into line with the drawer's current open or closed state.
        mDrawerToggle.syncState();

        getSupportActionBar().setHomeButtonEnabled(true);

        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_favorite);

        // The drawer's ListView; the favourites response gives it its adapter and its click
        // listener.
        dList = findViewById(R.id.navList);
        // The button-table request and the MQTT connection start together and neither waits for
        // the other, so the connection may be ready before any button can be matched.
        getALL_REMOTE_MODEL();
        connectClient();

    }

    @Override
    protected void onResume() {
        // Runs the favourites fetch after onCreate and again each time the user comes back from
        // another screen.
        super.onResume();
        // The favourites can change on the channel screens this one opens
        getALL_Favourite_Channels();
    }

    /**
     * Builds a fresh client for every attempt, including retries from the failure handler and the
     * dialog's button. It discards any previous client, sets the options, assigns client1 before
     * connecting so later calls use the new one, then subscribes on success or schedules a retry
     * on failure.
     */
    void connectClient() {


        String host=ActivityConstants.BROKER_URL;
        // Kept as a string for the URI; the same port is passed as the int 8883 to Connection
        // below, so both must change together.
        String port="8883";

        String clientId = MqttClient.generateClientId();
        String serverUri = "ssl://" + host + ":" + port ;
        String clientHandle =  serverUri + clientId;

        final String actionArgs[]={clientId};

        if (client1 != null) {
            // a retry: let the client that failed go
            client1.unregisterResources();
            client1.close();
        }

        // generateClientId above gives a new id on every call, so each retry connects under a
        // different client identity.
        MqttAndroidClient client = new MqttAndroidClient(this, serverUri, clientId);

        Connection connection = new Connection(clientHandle, clientId, host, 8883, TvRemoteActivity.this, client, false);
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // With clean session off the broker keeps subscriptions and queued QoS 1 messages for this
        // client id. Because the id changes on every attempt, a reconnect does not resume the
        // earlier session.
        mqttConnectOptions.setCleanSession(false);
        mqttConnectOptions.setConnectionTimeout(ActivityConstants.defaultTimeOut);
        // Keep-alive in seconds: the client pings the broker when nothing else has been sent for
        // this long.
        mqttConnectOptions.setKeepAliveInterval(60);
        ActionListener callback = new ActionListener(this, ActionListener.Action.CONNECT, clientHandle, actionArgs);
        client1 = client;
        // Routes connectionLost, messageArrived and deliveryComplete for this client to this
        // activity.
        client1.setCallback(this);

        client1.setTraceCallback(new MqttTraceCallback());
        connection.addConnectionOptions(mqttConnectOptions);

        // Connect to the server
        IMqttToken token = null;

        // If connect throws synchronously the method returns at once: no token callback is
        // attached and no retry is scheduled, so count is left as it was.
        try {
            token = client1.connect(mqttConnectOptions,null, callback);
        } catch (MqttException e) {
            e.printStackTrace();
            return;
        }

        // Callback on the connect token: subscribe on success, schedule a delayed retry on
        // failure.
        token.setActionCallback(new IMqttActionListener() {

            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d("", "onSuccess");

                // The two subscriptions are issued from the UI thread once the broker has accepted
                // the connection.
                TvRemoteActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        String actionId[] = {""};

                        // Both topics are subscribed at QoS 1, passed as the string "1" and parsed
                        // in subscribeData.
                        subscribeData("DebugESP", "1");
                        subscribeData(topicPubName, "1");


                    }
                });
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Log.d("", "onFailure");

                // Retry up to five times, then ask the user to check the connection
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                // A delayed retry can fire after the activity has been destroyed,
                                // and this return stops it reconnecting, or showing a dialog, for
                                // a dead activity.
                                if (isDestroyed()) {
                                    return;
                                }

                                // Trace: the first failure moves count from 0 to 1 and reconnects,
                                // and this repeats until count reaches 5. The next failure then
                                // shows the dialog, so there are six attempts in all unless
                                // pushdata resets count in between.
                                if (count < 5) {
                                    count++;
                                    connectClient();
                                } else {
                                    dialogConnectToInternet();
                                }
                            }

                        }, 2000);
            }
        });
    }

    /**
     * Releases the MQTT client when the activity goes away; a pending delayed retry is stopped by
     * its isDestroyed check rather than here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (client1 != null) {
                // unregisterResources runs first so the client stops delivering callbacks to this
                // activity before the asynchronous disconnect.
                client1.unregisterResources();
                client1.disconnect();
            }

        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown once the automatic retries are used up; its button is the only path back into
     * connectClient after that.
     */
    public void dialogConnectToInternet() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_connection_problem);
        // Full screen width and wrap-content height; the transparent decor view lets the layout's
        // own background show through.
        dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);


        Button btnNext = dialog.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Resetting the counter before reconnecting gives the manual attempt a fresh set
                // of five automatic retries.
                count = 0;
                connectClient();


            }
        });


        dialog.show();
    }


    /**
     * Publishes at QoS 0 with no retain flag, payload encoded through String.getBytes with the
     * platform default charset. A failed delivery is retried with the same topic and payload every
     * two seconds while count is below 5.
     */
    private void publishData(final String topic, final String payload) {

        try {
            IMqttDeliveryToken token = client1.publish(topic, payload.getBytes(), 0, false);
            token.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {

                    Log.e("Mqtt", "Published!");

                    // Dismisses any progress dialog still showing; the only place one is opened is
                    // getALL_REMOTE_MODEL.
                    hideProgressDialog();
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    Log.w("Mqtt", "Published fail!");

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Same guard as the connect retry: the delayed publish is dropped if
                            // the activity is already destroyed.
                            if (isDestroyed()) {
                                return;
                            }
                            // count was set to 0 by pushdata before this publish, so one key tap
                            // can be retried up to five times before the connection dialog
                            // appears.
                            if (count < 5) {
                                count++;
                                publishData(topic, payload);
                            } else {
                                hideProgressDialog();
                                dialogConnectToInternet();
                            }

                        }
                    }, 2000);
                }
            });


        } catch (MqttException e) {
            // A synchronous MqttException is only logged: no retry is scheduled and the progress
            // dialog is not touched.
            e.printStackTrace();
        }
    }

    /**
     * qos must be a decimal integer string; Integer.valueOf throws NumberFormatException for
     * anything else, and the catch below handles only MqttException. The subscription's outcome is
     * only logged.
     */
    private void subscribeData(final String topic, final String qos) {
        try {
            IMqttToken token = client1.subscribe(topic, Integer.valueOf(qos));
            token.setActionCallback(new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    Log.e("Mqtt", "Subscribed!");
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    Log.w("Mqtt", "Subscribed fail!");

                }
            });


        } catch (MqttException e) {
            e.printStackTrace();
        }
    }


    /**
     * The first back press closes an open drawer, and only a press with the drawer closed leaves
     * the activity.
     */
    @Override
    public void onBackPressed() {


        // Looks up the same drawer view that dLayout and drawerLayoutRemote already point to.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout_remote);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the remote menu, which holds the block, all-channels and favourites entries
        // handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.remotemenu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.block_channels) {

            // A stored user type of "main_user" can always open blocking. Any other user needs the
            // block/unblock permission stored as "1", and the defaults "sub_user" and "0" mean a
            // user with nothing stored is sent to accessDenied.
            if (ActivityConstants.PREF.getString(ActivityConstants.PREF_USER_TYPE, "sub_user").equals("main_user")) {
                startActivity(new Intent(this, BlockActivity.class));

            } else {
                String block_unblock_channel = ActivityConstants.PREF.getString(ActivityConstants.PREF_PERMISSION_BLOCKUNBLOCKCHANNEL, "0");

                if (block_unblock_channel.equals("1")) {
                    startActivity(new Intent(this, BlockActivity.class));
                } else {
                    accessDenied();

                }

            }
            return true;
        } else if (id == R.id.all_channels) {
            // All-channels and favourites screens open for any user; returning from the favourites
            // screen triggers onResume and so a fresh favourites fetch.
            startActivity(new Intent(this, AllChannelsActivity.class));

            return true;
        } else if (id == R.id.favourite_channels) {
            startActivity(new Intent(this, FavouriteManageActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Informational dialog only: its button dismisses it and nothing else changes.
     */
    public void accessDenied() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_access_denied);
        dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);


        Button btnNext = dialog.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();


            }
        });


        dialog.show();
    }


    /**
     * A new dialog is built on every call, so calling this twice leaves the first one unreachable
     * through progressdialog.
     */
    void showProgressDialog() {
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    /**
     * The null check covers hide calls that come before any dialog was shown, such as a publish
     * success after the table dialog was already gone.
     */
    void hideProgressDialog() {
        if (progressdialog != null) {

            progressdialog.dismiss();
        }
    }


    // Loads the user's favourite channels into the drawer list

    private void getALL_Favourite_Channels() {

        // Emptied before the request so the response rebuilds the list from scratch instead of
        // appending to the previous load.
        fabourite_channel_List.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActivityConstants.GET_ALL_FAVOURITE_CHANNELS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jObject = new JSONObject(response);

                            // Status is compared as the string "true"; any other value leaves the
                            // drawer with its previous adapter.
                            String status = jObject.getString("status");
                            if (status.equals("true")) {


                                // getString on an array value gives its JSON text, so this works
                                // whether "result" holds an array or a string that contains one.
                                JSONArray jsonArray = new JSONArray(jObject.getString("result"));

                                // Sized to the response, so an empty result gives the drawer an
                                // empty adapter.
                                favourites = new String[jsonArray.length()];


                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    Channel_Model model = new Channel_Model();
                                    model.setId(jsonObject.getString("id"));
                                    model.setChannelName(jsonObject.getString("channel_name"));
                                    model.setDishId(jsonObject.getString("dish_id"));
                                    model.setChannelNumber(jsonObject.getString("channel_number"));
                                    model.setIsActive(jsonObject.getString("is_active"));

                                    // Row i of the drawer shows favourites[i], and a click at
                                    // position i reads fabourite_channel_List.get(i), so the two
                                    // must stay in step.
                                    favourites[i] = model.getChannelName();

                                    fabourite_channel_List.add(model);
                                }



                                 adapter = new ArrayAdapter<String>(TvRemoteActivity.this,
                                        android.R.layout.simple_list_item_1,
                                        favourites);

                                dList.setAdapter(adapter);
                                dList.setSelector(android.R.color.holo_blue_dark);
                                // The listener is set again on each load and always reads the
                                // static list as it stands at click time.
                                dList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        Log.e("Selection", fabourite_channel_List.get(position).getChannelName());

                                        // Send the channel number digit by digit
                                        for (int i = 0; i < fabourite_channel_List.get(position).getChannelNumber().length(); i++) {

                                            // Each character of the channel number is matched
                                            // against button names in turn. For channel "105" the
                                            // entries named "1", "0" and "5" are published in that
                                            // order, and a character with no matching button is
                                            // skipped.
                                            for(int j = 0; j<standardRemoteButtonModelList.size(); j++){

                                                if(standardRemoteButtonModelList.get(j).getRButtonName().equals(fabourite_channel_List.get(position).getChannelNumber().substring(i, i + 1))){

                                                    // pushdata resets count for each digit, so every
                                                    // digit gets its own five publish retries.
                                                    pushdata(standardRemoteButtonModelList.get(j).getRButtonValue());
                                                    break;

                                                }

                                            }

                                        }
                                    }
                                });


                            }

                        } catch (Exception e) {
                            // Any parse failure or missing key abandons the update after logging
                            // it; entries added before the failure stay in fabourite_channel_List
                            // while the old adapter stays on screen.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the progress dialog is hidden; the drawer keeps its previous contents.
                hideProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // The user id comes from preferences loaded in onCreate; device_type is always
                // "1".
                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("device_type", "1");


                return params;
            }


        };


        RequestQueue requestQueue = ApiRequest.queue(this);
        // With Volley's default retry count and backoff multiplier, a timed-out request is tried
        // again with the timeout grown from 6000 ms to 12000 ms.
        int MY_SOCKET_TIMEOUT_MS = 6000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    // For Remote Model Remote Button List
    private void getALL_REMOTE_MODEL() {

        // The dialog stays until the table arrives or the request fails, so the user waits before
        // pressing keys that would otherwise find no match.
        showProgressDialog();

        // Emptied first so a second load cannot leave duplicate button names, where the
        // first-match searches would use the older entry.
        standardRemoteButtonModelList.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, ActivityConstants.GET_REMOTE_BUTTONS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Hidden before parsing so the dialog goes away even if the JSON below
                            // turns out to be malformed.
                            hideProgressDialog();


                            JSONObject jObject = new JSONObject(response);

                            String status = jObject.getString("status");
                            if (status.equals("true")) {


                                JSONArray jsonArray = new JSONArray(jObject.getString("result"));


                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                                    StandardRemoteButtonModel model = new StandardRemoteButtonModel();
                                    model.setId(jsonObject.getString("id"));
                                    model.setBrandId(jsonObject.getString("brand_id"));
                                    model.setModelId(jsonObject.getString("model_id"));
                                    // The name is what onViewClicked and the favourite digits
                                    // search for, and the value is the payload actually published.
                                    model.setRButtonName(jsonObject.getString("r_button_name"));
                                    model.setRButtonValue(jsonObject.getString("r_button_value"));
                                    model.setRBrandName(jsonObject.getString("r_brand_name"));
                                    model.setRModelName(jsonObject.getString("r_model_name"));

                                    standardRemoteButtonModelList.add(model);

                                }

                            }

                        } catch (JSONException e) {
                            // On a parse error the list keeps whatever entries were added before
                            // the bad element.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // The server is asked for the buttons of the brand and model passed in through the
                // intent extras.
                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("brand_id", tv_brand_id);
                params.put("model_id", tv_model_id);
                params.put("device_type", "1");


                return params;
            }


        };


        RequestQueue requestQueue = ApiRequest.queue(this);
        int MY_SOCKET_TIMEOUT_MS = 6000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * All 30 bound remote views land here. Each case does a linear search of the button table for
     * an exact, case-sensitive name and publishes the first match's value; if no entry has that
     * name nothing is sent.
     */
    @OnClick({R.id.t_0, R.id.volum_up, R.id.channelup, R.id.red, R.id.blue, R.id.home, R.id.back, R.id.down, R.id.exlamation, R.id.t_4, R.id.volum_down, R.id.channel_down, R.id.green, R.id.onoff, R.id.menu, R.id.up, R.id.left, R.id.logout, R.id.right, R.id.t_9,R.id.t_5, R.id.t_3, R.id.t_1, R.id.t_6, R.id.t_7, R.id.t_8, R.id.star, R.id.hash, R.id.t_2, R.id.yellow})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.back:

                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("BACK")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;


            // Digit keys look up entries named with that single digit, the same names the
            // favourite-channel path searches for each character.
            case R.id.t_0:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("0")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.t_1:

                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("1")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.t_3:

                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("3")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.t_2:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("2")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.t_4:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("4")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;


            case R.id.t_6:

                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("6")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;


            case R.id.t_5:

                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("5")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.t_7:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("7")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.t_8:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("8")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.t_9:

                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("9")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;


            // Star and hash use the literal "*" and "#" as names.
            case R.id.star:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("*")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.hash:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("#")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            // Names such as "VOLUME INCREASE" must match the server's r_button_name text exactly,
            // spaces included.
            case R.id.volum_up:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("VOLUME INCREASE")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;


            case R.id.volum_down:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("VOLUME DECREASE")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            // Note the mixed case: the up key needs "Channel change (UP)" and the down key
            // "Channel change (down)", exactly as the server spells them.
            case R.id.channelup:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("Channel change (UP)")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.channel_down:

                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("Channel change (down)")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            // Each colour key looks up its colour name in capitals.
            case R.id.red:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("RED")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.green:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("GREEN")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.yellow:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("YELLOW")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.blue:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("BLUE")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            // The on/off key sends the entry named "ACTIVE".
            case R.id.onoff:

                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("ACTIVE")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.menu:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("MENU")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.up:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("UP")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            // The home key publishes the entry named "HELP".
            case R.id.home:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("HELP")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.left:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("LEFT ARROW")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.right:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("RIGHT ARROW")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            case R.id.down:
                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("DOWN")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;

            // The exclamation key sends the entry named with a lowercase "i".
            case R.id.exlamation:

                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("i")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;


            // The logout key publishes the entry named "EXIT"; it does not end the session or
            // close this screen.
            case R.id.logout:


                for (int i = 0; i < standardRemoteButtonModelList.size(); i++) {
                    if (standardRemoteButtonModelList.get(i).getRButtonName().equals("EXIT")) {
                        pushdata(standardRemoteButtonModelList.get(i).getRButtonValue());
                        break;
                    }
                }
                break;


        }
    }


    /**
     * Every command starts with count at zero, so earlier failures do not use up its retries. It
     * is published to the topic from the "topic_sub" extra, not to the subscribed "topic_pub"
     * topic.
     */
    private void pushdata(String name) {
        count = 0;

        publishData(topicSubName, name);
    }

    /**
     * Required by BtnClickListener; taps on this screen arrive through onViewClicked instead, and
     * this body is empty.
     */
    @Override
    public void onBtnClick(int position, String name) {

    }

    /**
     * Called by the client when an established connection drops. The body is empty, so nothing
     * reconnects from here; only a later connect failure or the dialog's button starts
     * connectClient again.
     */
    @Override
    public void connectionLost(Throwable cause) {

    }

    /**
     * Messages on the two subscribed topics are delivered here and discarded, since the body is
     * empty.
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {

    }

    /**
     * Called when an outgoing publish finishes delivery; publishData already tracks each publish
     * through its own token callback.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }

}

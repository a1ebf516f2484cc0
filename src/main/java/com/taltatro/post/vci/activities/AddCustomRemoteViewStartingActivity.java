/*
 * Reads launch extras that decide which remote screen comes next, loads the signed-in user's hubs
 * from the server into an editable spinner, and passes the chosen hub's id and topic names on to
 * that screen. onCreate stores the extras and starts the hub request. The response fills
 * hub_detail_modelList and hub_names in the same order, and the item click listener copies hubId
 * and the topic names out of the list by position. Submit passes only after such a pick; it then
 * starts CustomRemoteViewActivity, TvRemoteActivity or AcRemoteActivity and finishes this
 * activity.
 */
package com.taltatro.post.vci.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.taltatro.post.vci.utils.ApiRequest;
import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.model.Hub_Detail_Model;
import com.taltatro.post.vci.model.Room_Detail_Model;
import com.taltatro.post.vci.utils.ActivityConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick a hub before opening a custom, TV or AC remote.
 */
public class AddCustomRemoteViewStartingActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener
{
    EditText etdevice_name;
    Button btnSubmit;
    ProgressDialog progressdialog;
    Dialog dialog;
    String switchName;
    /**
     * Stays "0" until a hub is clicked in the spinner; the click listener overwrites it.
     */
    String hubId = "0";
    String serialNo;
    String slaveNo;
    /**
     * Only the fields for the branch chosen by nextstep are filled: remote_id for CUSTOM, the
     * brand and model ids otherwise.
     */
    String tv_brand_id, tv_model_id, remote_id;
    EditSpinner Spinner_hub;
    List<Room_Detail_Model> room_detail_modelList;
    List<Hub_Detail_Model> hub_detail_modelList;
    String[] room_names;
    String[] hub_names;

    String[] deviceTypes = {"FAN", "TV", "AC", "FRIDGE", "LIGHTS", "OTHERS"};
    ImageView left_arrow;
    String nextstep, remote_device_type;

    /**
     * topicSubName and topicPubName are set together from the clicked hub and stay null until a
     * click, which is what isValid checks.
     */
    String topicSubName, topicPubName, topicSenseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_remote_button_starting);
        //get the shared preferences
        ActivityConstants.PREF = getSharedPreferences(ActivityConstants.PREF_NAME, Context.MODE_PRIVATE);
        ActivityConstants.PREF_EDITOR = ActivityConstants.PREF.edit();
        // The caller must supply this extra: it is dereferenced with equals here and again on
        // submit.
        this.nextstep = this.getIntent().getStringExtra("nextstep");
        // condition for next step
        // CUSTOM opens a custom remote, anything else a brand remote
        if (this.nextstep.equals("CUSTOM")) {
            this.remote_id = this.getIntent().getStringExtra("remote_id");
        } else {
            this.tv_brand_id = this.getIntent().getStringExtra("brand_id");
            this.tv_model_id = this.getIntent().getStringExtra("model_id");
            // On submit, "TV" opens TvRemoteActivity and any other value opens AcRemoteActivity.
            this.remote_device_type = this.getIntent().getStringExtra("remote_device_type");
        }


        // The hub request below sends USER_ID_P as users_id, so it has to be set before
        // getALL_USER_HUBS runs.
        ActivityConstants.USER_ID_P = ActivityConstants.PREF.getString(ActivityConstants.PREF_VALUE_ID, "1");
        // stored user id of the logged-in user

        left_arrow = findViewById(R.id.left_arrow);
        left_arrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Spinner_hub = findViewById(R.id.spinner_hub);
        // The request is asynchronous. Until the response arrives the spinner has no adapter and
        // no click listener, so submit fails validation.
        getALL_USER_HUBS();

        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isValid())
                {
                    // Every branch passes hubId and both topic names. CUSTOM also sends remote_id;
                    // the others also send the brand and model ids.
                    if (AddCustomRemoteViewStartingActivity.this.nextstep.equals("CUSTOM")) {
                        Intent customRemotestartingActivty = new Intent(AddCustomRemoteViewStartingActivity.this, CustomRemoteViewActivity.class);
                        customRemotestartingActivty.putExtra("remote_id", AddCustomRemoteViewStartingActivity.this.remote_id);
                        customRemotestartingActivty.putExtra("hubId", hubId);
                        customRemotestartingActivty.putExtra("topic_sub", topicSubName);
                        customRemotestartingActivty.putExtra("topic_pub", topicPubName);
                        startActivity(customRemotestartingActivty);
                        // Finishing removes this chooser from the back stack, so back from the
                        // remote screen skips it.
                        finish();

                    } else {
                        // For example, remote_device_type "AC" or "FRIDGE" both reach the
                        // AcRemoteActivity branch.
                        if (remote_device_type.equals("TV")) {
                            Intent customRemotestartingActivty = new Intent(AddCustomRemoteViewStartingActivity.this, TvRemoteActivity.class);
                            customRemotestartingActivty.putExtra("brand_id", tv_brand_id);
                            customRemotestartingActivty.putExtra("model_id", tv_model_id);
                            customRemotestartingActivty.putExtra("hubId", hubId);
                            customRemotestartingActivty.putExtra("topic_sub", topicSubName);
                            customRemotestartingActivty.putExtra("topic_pub", topicPubName);

                            startActivity(customRemotestartingActivty);
                        } else {
                            Intent customRemotestartingActivty = new Intent(AddCustomRemoteViewStartingActivity.this, AcRemoteActivity.class);
                            customRemotestartingActivty.putExtra("brand_id", tv_brand_id);
                            customRemotestartingActivty.putExtra("model_id", tv_model_id);
                            customRemotestartingActivty.putExtra("hubId", hubId);
                            customRemotestartingActivty.putExtra("topic_sub", topicSubName);
                            customRemotestartingActivty.putExtra("topic_pub", topicPubName);

                            startActivity(customRemotestartingActivty);
                        }
                        finish();
                    }

                }
            }
        });
    }

    // this is validation on this form
    private boolean isValid() {
        // The trimmed spinner text is kept in switchName. An empty text fails just like a missing
        // pick.
        switchName = Spinner_hub.getText().toString().trim();
        // a hub counts once it is picked from the list: a typed name names none
        if (switchName.equals("") || topicSubName == null) {
            Spinner_hub.setError("Please Select Hub");
            Spinner_hub.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    // loads the user's hubs into the hub spinner
    private void getALL_USER_HUBS()
    {

        hub_detail_modelList = new ArrayList<>();

        // Volley delivers both listeners on the main thread, so they can touch the spinner and
        // show toasts directly.
        StringRequest postReq = new StringRequest(Request.Method.POST, ActivityConstants.GET_HUB
                , new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    // Only the string "true" fills the spinner. Any other status leaves it empty
                    // and shows no message.
                    if (json.getString("status").equals("true")) {


                        // Every element must carry each key read below. A missing key throws
                        // JSONException, which drops the whole list and shows the error toast.
                        JSONArray jsonarray = new JSONArray(json.getString("result"));

                        // Sized to the array, so index i in hub_names names the same hub as index
                        // i in hub_detail_modelList. The click listener depends on that match.
                        hub_names = new String[jsonarray.length()];

                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonresponseObject = (JSONObject) jsonarray.get(i);
                            Hub_Detail_Model hub_detail_model = new Hub_Detail_Model();

                            hub_detail_model.setHubId(jsonresponseObject.getString("hub_id"));
                            hub_detail_model.setUserId(jsonresponseObject.getString("user_id"));
                            hub_detail_model.setFirstName(jsonresponseObject.getString("first_name"));
                            hub_detail_model.setUserName(jsonresponseObject.getString("user_name"));
                            hub_detail_model.setHubName(jsonresponseObject.getString("hub_name"));
                            hub_detail_model.setSerialNo(jsonresponseObject.getString("serial_no"));
                            hub_detail_model.setSlaveNo(jsonresponseObject.getString("slave_no"));
                            hub_detail_model.setIsActive(jsonresponseObject.getString("is_active"));
                            hub_detail_model.setTopicPub(jsonresponseObject.getString("topic_pub"));
                            hub_detail_model.setTopicSub(jsonresponseObject.getString("topic_sub"));

                            hub_detail_modelList.add(hub_detail_model);
                            hub_names[i] = hub_detail_model.getHubName();

                        }
                        ArrayAdapter<String> hubAdapter = new ArrayAdapter<String>(AddCustomRemoteViewStartingActivity.this, android.R.layout.simple_spinner_dropdown_item, hub_names);
                        Spinner_hub.setAdapter(hubAdapter);
                        Spinner_hub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // The position indexes the model list. Clicking the third name
                                // gives position 2 and copies the third hub's id and topics.
                                hubId = hub_detail_modelList.get(position).getHubId();
                                topicSubName = hub_detail_modelList.get(position).getTopicSub();
                                topicPubName = hub_detail_modelList.get(position).getTopicPub();
                            }
                        });
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    Toast.makeText(AddCustomRemoteViewStartingActivity.this, "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures only toast, so the spinner stays empty until the
                // activity is opened again.
                Toast.makeText(AddCustomRemoteViewStartingActivity.this, "Some error occurred, please try again", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("device_type", "1");

                return params;
            }
        };
        RequestQueue requestQueue = ApiRequest.queue(this);
        // Sets a 6000 ms first timeout with Volley's default retry count and backoff multiplier.
        // Each retry grows the timeout by multiplier times the current value, so with a multiplier
        // of 1, 6000 ms becomes 12000 ms.
        postReq.setRetryPolicy(new DefaultRetryPolicy(6000
                , DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postReq);
    }

    /**
     * Creates a new dialog on every call and replaces the reference, so hideProgressDialog
     * dismisses only the latest one.
     */
    void showProgressDialog() {
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    void hideProgressDialog() {
        // The null check allows a hide before any show.
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
    }
}

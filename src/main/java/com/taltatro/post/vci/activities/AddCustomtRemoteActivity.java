/*
 * Collects brand, model and remote names from three text fields and posts them with the stored
 * user id to the add-custom-remote endpoint. ButterKnife.bind wires the views and sends back-arrow
 * and submit clicks to onViewClicked. On submit, isValid copies the trimmed texts into the fields
 * that getParams later reads, then registerCustomRemote shows a progress dialog and sends the
 * request. Success toasts and finishes. A false status or any error toasts and leaves the form
 * open for another try.
 */
package com.taltatro.post.vci.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.taltatro.post.vci.utils.ApiRequest;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.utils.ActivityConstants;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomtRemoteActivity extends AppCompatActivity {

    /**
     * isValid refreshes these before every request, so getParams sends the values from the last
     * successful validation.
     */
    String brandName = "", modelName = "", remoteName="";

    ProgressDialog progressdialog;

    @BindView(R.id.left_arrow)
    ImageView leftArrow;
    @BindView(R.id.etTvBrandName)
    EditText etTvBrandName;
    @BindView(R.id.etTvModelName)
    EditText etTvModelName;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_custom_remote);
        // Must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);
        ActivityConstants.PREF = getSharedPreferences(ActivityConstants.PREF_NAME, Context.MODE_PRIVATE);
        // USER_ID_P is a shared static field. It is read here so registerCustomRemote sends the
        // current preference value.
        ActivityConstants.USER_ID_P = ActivityConstants.PREF.getString(ActivityConstants.PREF_VALUE_ID, null);
    }

    /**
     * Checks brand, model, then remote name; the first empty one gets the error and focus.
     * Example: brand filled and model blank gives the model error and returns false without
     * checking the remote name.
     */
    private boolean isValid() {
        brandName = etTvBrandName.getText().toString().trim();
        modelName = etTvModelName.getText().toString().trim();
        remoteName = tvName.getText().toString().trim();
        if (brandName.equals("")) {
            etTvBrandName.setError("Please Enter Brand Name");
            etTvBrandName.requestFocus();
            return false;
        }
        // this is  modelName Validation
        if (modelName.equals("")) {
            etTvModelName.setError("Please Enter Model Name");
            etTvModelName.requestFocus();
            return false;
        }
        // this is  customremote Validation
        if (remoteName.equals("")) {
            tvName.setError("Please Enter TV Remote Name");
            tvName.requestFocus();
            return false;
        }

        return true;
    }

    void showProgressDialog() {
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    void hideProgressDialog() {
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
    }

    public void registerCustomRemote() {


        // Both listeners below hide this dialog, so it closes on success, on a false status and on
        // failure.
        showProgressDialog();

        StringRequest postReq = new StringRequest(Request.Method.POST, ActivityConstants.ADD_MY_CUSTOM_REMOTE
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Hiding before parsing means the dialog closes even when the body is not
                    // valid JSON.
                    hideProgressDialog();
                    JSONObject jsonResponse = new JSONObject(response);

                    // Only the string "true" counts as success and closes the screen.
                    if (jsonResponse.getString("status").equals("true")) {
                        Toast.makeText(getApplicationContext(), "Remote Added Successfully ", Toast.LENGTH_LONG).show();
                        AddCustomtRemoteActivity.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                Toast.makeText(getApplicationContext(), "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                // networkResponse exists only when the server actually replied; timeouts and
                // connection failures get just the generic toast.
                NetworkResponse networkResponse = error.networkResponse;

                if (error instanceof ServerError && networkResponse != null) {
                    try {
                        // Decodes the body with the charset from the response headers, or utf-8
                        // when none is given.
                        String res = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));

                        // Shows the raw server body as a second toast after the generic one.
                        Toast.makeText(AddCustomtRemoteActivity.this,  res, Toast.LENGTH_SHORT).show();

                        // parsed only to detect a non-JSON body
                        JSONObject obj = new JSONObject(res);
                    } catch (UnsupportedEncodingException e1) {
                        // Couldn't properly decode data to string
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        // returned data is not JSONObject?
                        e2.printStackTrace();
                    }
                }

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("brand_name", brandName);
                params.put("model_name", modelName);
                params.put("remote_name", remoteName);

                return params;
            }
        };
        RequestQueue requestQueue = ApiRequest.queue(this);
        // Sets a 5000 ms first timeout, with Volley's default retry count and backoff multiplier.
        postReq.setRetryPolicy(new DefaultRetryPolicy(5000
                , DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postReq);
    }

    @OnClick({R.id.left_arrow, R.id.btn_submit})
    public void onViewClicked(View view) {
        // One method serves both bound clicks, so the view id picks the action.
        switch (view.getId()) {
            case R.id.left_arrow:
                finish();
                break;
            case R.id.btn_submit:
                if (isValid()) {
                    registerCustomRemote();
                }

                break;
        }
    }
}

package com.taltatro.post.vci.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A form POST to the API server with the "Please wait...." dialog the screens show, for the screens
 * that share this way of asking: the answer's JSON goes to the callback, a network error is toasted.
 */
public class ApiRequest {

    private static RequestQueue queue;

    public interface Answer {
        void onAnswer(JSONObject answer) throws JSONException;
    }

    /** Posts users_id, device_type=1 and the given pairs (key, value, key, value...) to url. */
    public static void post(final Context context, String url, final Answer answer, String... pairs) {
        final Map<String, String> params = new HashMap<>();
        params.put("users_id", ActivityConstants.USER_ID_P);
        params.put("device_type", "1");
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        final ProgressDialog progressdialog = new ProgressDialog(context);
        progressdialog.setMessage("Please wait....");
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressdialog.dismiss();
                try {
                    answer.onAnswer(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressdialog.dismiss();
                Toast.makeText(context, "Some error occurred, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue(context).add(request);
    }

    /** The app's one request queue, so that its worker threads are started once, not once a request. */
    public static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}

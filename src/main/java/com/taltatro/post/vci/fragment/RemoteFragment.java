/*
 * Lists the user's remotes. On every resume it POSTs the user id to the remotes endpoint, turns
 * the two arrays in the JSON result into CustomRemoteModel entries, and shows them through a new
 * RemoteAdapter on the RecyclerView. onCreateView binds the views and sets the layout manager
 * before onResume can start a load. The two add controls open activities for picking or creating a
 * remote, and coming back from them resumes the fragment, which reloads the list. A progress
 * dialog covers each request and is hidden on a response or on an error.
 */
package com.taltatro.post.vci.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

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
import com.taltatro.post.vci.activities.AddCustomtRemoteActivity;
import com.taltatro.post.vci.activities.SelectRemoteActivity;
import com.taltatro.post.vci.adapter.RemoteAdapter;
import com.taltatro.post.vci.model.CustomRemoteModel;
import com.taltatro.post.vci.model.Remote;
import com.taltatro.post.vci.utils.ActivityConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteFragment extends Fragment {

    @BindView(R.id.add_remote)
    LinearLayout addRemote;
    @BindView(R.id.add_custom_remote)
    Button addCustomRemote;
    @BindView(R.id.rv_remote)
    RecyclerView rvRemote;
    List<Remote> listRemote = new ArrayList<>();
    /**
     * Rebuilt by each load: it is cleared when the request starts and filled from the response
     * before it is handed to a new adapter.
     */
    List<CustomRemoteModel> customRemoteModelList = new ArrayList<>();
    private RemoteAdapter remoteAdapter;
    private Context context;
    /**
     * Replaced by each showProgressDialog call, so hideProgressDialog dismisses only the most
     * recent dialog.
     */
    ProgressDialog progressdialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored once; the parse-error toast and the adapter use it later.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_remote, container, false);
        ButterKnife.bind(this, v);
        // Sets the layout manager once per view creation, before onResume triggers the first load.
        setRecyclerView();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including after returning from the add-remote activities.
        getALL_MY_REMOTES();
    }

    private void setRecyclerView() {
        LinearLayoutManager mLinearLayoutManager;
        mLinearLayoutManager = new LinearLayoutManager(context);
        rvRemote.setLayoutManager(mLinearLayoutManager);
        rvRemote.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.add_remote, R.id.add_custom_remote})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_remote:
                startActivity(new Intent(getActivity(), SelectRemoteActivity.class));
                break;

            case R.id.add_custom_remote:
                startActivity(new Intent(getActivity(), AddCustomtRemoteActivity.class));
                break;
        }
    }
    /**
     * Each call creates a new dialog, and touching outside it does not close it, so it stays until
     * the request's response or error handler hides it.
     */
    void showProgressDialog() {
        progressdialog = new ProgressDialog(getActivity());
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    void hideProgressDialog() {
        // The null check covers a hide call made before any dialog was ever shown.
        if (progressdialog != null) {
            progressdialog.dismiss();
        }
    }
    private void getALL_MY_REMOTES() {
        // Clearing before the request stops a reload from appending the same rows a second time.
        customRemoteModelList.clear();
        showProgressDialog();
        StringRequest sr = new StringRequest(Request.Method.POST,
                ActivityConstants.GET_ALL_MY_REMOTES, new Response.Listener<String>() {
            @Override
            public void onResponse(String responce) {
                try {
                    // Hidden before parsing, so the dialog closes even when the JSON turns out to
                    // be malformed.
                    hideProgressDialog();
                    JSONObject jsonResponse = new JSONObject(responce);
                    String status = jsonResponse.getString("status");

                    // Any status other than the exact string "true" skips parsing, but an adapter
                    // is still set over the cleared list. For example, status "false" leaves zero
                    // rows, and the screen shows an empty list.
                    if (status.equals("true")) {
                        // A missing key or wrong type throws JSONException, which is caught below.
                        // Rows already added stay in the list, but no new adapter is set.
                        JSONObject dataObj = new JSONObject(jsonResponse.getString("result"));
                        JSONArray rowsArray = new JSONArray(dataObj.getString("custome_remote"));
                        for (int i = 0; i < rowsArray.length(); i++) {
                            JSONObject json = (JSONObject) rowsArray.get(i);
                            CustomRemoteModel model = new CustomRemoteModel();
                            model.setId(json.getString("id"));
                            model.setBrandName(json.getString("brand_name"));
                            model.setModelName(json.getString("model_name"));
                            model.setRemoteName(json.getString("remote_name"));
                            // Tags each entry with the name of the array it came from.
                            model.setRemoteType("custome_remote");
                            customRemoteModelList.add(model);
                        }

                        JSONArray rowsArray1 = new JSONArray(dataObj.getString("my_remote"));

                        for (int i = 0; i < rowsArray1.length(); i++) {
                            JSONObject json = (JSONObject) rowsArray1.get(i);
                            CustomRemoteModel model = new CustomRemoteModel();
                            model.setId(json.getString("id"));
                            // my_remote entries put brand_id and model_id into the brand and model
                            // name fields, and they also carry remote_type as the device type,
                            // which custom entries leave unset.
                            model.setBrandName(json.getString("brand_id"));
                            model.setModelName(json.getString("model_id"));
                            model.setRemoteName(json.getString("remote_name"));
                            model.setRemoteType("my_remote");
                            model.setRemoteDeviceType(json.getString("remote_type"));
                            customRemoteModelList.add(model);
                        }
                    }

                    // Custom remotes come first, then the user's own remotes, each group in the
                    // order the server sent them.
                    remoteAdapter = new RemoteAdapter(context, customRemoteModelList);
                    rvRemote.setAdapter(remoteAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is hidden, and the RecyclerView keeps
                // whatever adapter it had before.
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
                Map<String, String> params = new HashMap<>();

                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("device_type", "1");

                return params;
            }
        };
        // Starts with a 6000 ms timeout and uses Volley's default retry count, and the backoff
        // multiplier lengthens the timeout on each retry.
        sr.setRetryPolicy(new DefaultRetryPolicy(6000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue comes from ApiRequest for the host activity, and adding the request there
        // sends it asynchronously.
        RequestQueue queue = ApiRequest.queue(getActivity());
        queue.add(sr);

    }
}

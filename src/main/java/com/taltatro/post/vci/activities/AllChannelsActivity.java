/*
 * Shows the TV channels of one dish chosen from a spinner, and lets the user favourite,
 * unfavourite or block a channel. On create it requests the dish list, fills the spinner, selects
 * the first dish and loads its channels; picking another dish reloads the channel list. Each
 * channel is flagged as a favourite by matching its dish id and channel number against the static
 * favourite list held by TvRemoteActivity, and successful add or remove requests rebuild that list
 * from the server. Every request is a form-encoded Volley POST carrying users_id and device_type
 * "1". Each request shows a progress dialog first and hides it in both the success and error
 * callbacks.
 */
package com.taltatro.post.vci.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.adapter.All_Channel_Adapter;
import com.taltatro.post.vci.model.Channel_Model;
import com.taltatro.post.vci.model.DishModel;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the adapter's button listener, so row buttons call back into onBtnClick with a row
 * position and an action name.
 */
public class AllChannelsActivity extends AppCompatActivity implements BtnClickListener{
    /**
     * Holds the channel rows; a new adapter is attached to it after each successful channel load.
     */
    RecyclerView rv_item;
    /**
     * Stays null until the first channel load succeeds, which is why getALL_Dish_Channels checks
     * it before notifying.
     */
    private All_Channel_Adapter dishadapter;
    /**
     * Created once in onCreate and refilled in place; the adapter gets this same list, and row
     * positions from onBtnClick index into it.
     */
    private List<Channel_Model> channel_modelList;
    /**
     * Kept in the same order as dish_names, so a spinner position maps straight to a dish id.
     */
    List<DishModel> dishModelList;

    @BindView(R.id.left_arrow)
    ImageView leftArrow;
    /**
     * Last dish id picked in the spinner; the error placeholder sets it to "0".
     */
    String dishTypeID;
    EditSpinner Spinner_dish_type;
    /**
     * Labels for the spinner, filled at the same index as dishModelList.
     */
    String[] dish_names;
    /**
     * Only the most recently shown dialog is referenced, so hideProgressDialog dismisses that one
     * alone.
     */
    ProgressDialog progressdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dishsetting);
        ButterKnife.bind(this);

        rv_item =  findViewById(R.id.rv_dish);
        Spinner_dish_type = findViewById(R.id.spinner_dish_type);

        // Caches the preferences and stored user id in static fields; the id is null if nothing
        // was ever saved under PREF_VALUE_ID, and it is sent as users_id in every request here.
        ActivityConstants.PREF = getSharedPreferences(ActivityConstants.PREF_NAME, MODE_PRIVATE);
        ActivityConstants.USER_ID_P = ActivityConstants.PREF.getString(ActivityConstants.PREF_VALUE_ID, null);

        // Both lists must exist before the first request, because the response callbacks clear and
        // append to them.
        channel_modelList = new ArrayList<Channel_Model>();
        dishModelList = new ArrayList<DishModel>();

        // The dish request is asynchronous, so the layout manager set next is in place before any
        // adapter arrives.
        getALL_DISH_TYPE();
        setRecyclerView();

    }

    private void setRecyclerView() {
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_item.setLayoutManager(mLayoutManager);
        rv_item.setItemAnimator(new DefaultItemAnimator());
    }
    void showProgressDialog()
    {
        // A new dialog is built on every call rather than reusing the old one.
        progressdialog = new ProgressDialog(this);
        progressdialog.setMessage("Please wait....");
        progressdialog.setTitle("");
        // Touching outside the dialog does not close it.
        progressdialog.setCanceledOnTouchOutside(false);
        progressdialog.show();
    }

    void hideProgressDialog()
    {
        // Guards against a hide that comes before any show.
        if ( progressdialog != null )
        { progressdialog.dismiss();
        }
    }

    /**
     * Loads the channels for one dish and rebuilds the list, marking favourites from
     * TvRemoteActivity's shared list.
     */
    private void getALL_Dish_Channels(final String dishTypeID) {

        // Empties the rows and notifies the old adapter so stale channels disappear while the new
        // request runs.
        channel_modelList.clear();
        if (dishadapter != null) {
            dishadapter.notifyDataSetChanged();
        }
        showProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, ActivityConstants.GET_ALL_DISH_CHANNELS,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            hideProgressDialog();
                            // Any parse failure or missing key throws and lands in the catch,
                            // which shows the error toast.
                            JSONObject jsonRootObject = new JSONObject(response);

                            String status = jsonRootObject.getString("status");
                            // A status other than the string "true" leaves the list empty and
                            // shows no message.
                            if ( status.equals("true") ) {
                                // The result is read as a string and parsed again, which works
                                // whether the server sends an array or a string holding one.
                                JSONArray jsonArray = new JSONArray(jsonRootObject.getString("result"));

                                // Build a channel model for each entry and mark it if it is a favourite
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Channel_Model channelModel = new Channel_Model();
                                    channelModel.setId(jsonObject.getString("id"));
                                    channelModel.setChannelName(jsonObject.getString("channel_name"));
                                    channelModel.setChannelDiscription(jsonObject.getString("channel_discription"));
                                    channelModel.setDishName(jsonObject.getString("dish_name"));
                                    channelModel.setDishId(jsonObject.getString("dish_id"));
                                    channelModel.setChannelNumber(jsonObject.getString("channel_number"));
                                    channelModel.setIsActive(jsonObject.getString("is_active"));
                                    // Every row starts as not favourite; the loop below may set it
                                    // to 1.
                                    channelModel.setFabourite(0);

                                    // A row counts as a favourite only when both dish id and
                                    // channel number match one favourite entry, e.g. favourite
                                    // dish "3" channel "101" marks only the row with dish_id "3"
                                    // and channel_number "101", not channel "101" on another dish.
                                    for (int ii = 0; ii < TvRemoteActivity.fabourite_channel_List.size(); ii++) {
                                        if (channelModel.getDishId().equals(TvRemoteActivity.fabourite_channel_List.get(ii).getDishId()) &&
                                                channelModel.getChannelNumber().equals(TvRemoteActivity.fabourite_channel_List.get(ii).getChannelNumber())) {
                                            channelModel.setFabourite(1);
                                        }
                                    }
                                    channel_modelList.add(channelModel);
                                }

                                // A fresh adapter is built on each load with this activity as its
                                // button listener.
                                dishadapter = new All_Channel_Adapter(AllChannelsActivity.this, channel_modelList, AllChannelsActivity.this);
                                rv_item.setAdapter(dishadapter);

                            }


                        } catch (Exception e) {

                            e.printStackTrace();
                            Toast.makeText(AllChannelsActivity.this, "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                        }
                    }

                },
                new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the list stays cleared from the start of the call.
                        hideProgressDialog();
                        Toast.makeText(AllChannelsActivity.this, "Some error occurred, please try again", Toast.LENGTH_LONG).show();


                    }
                }
        ) {


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // Declares the body as form-encoded to match the parameters from getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }


            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                // The id passed in, not the dishTypeID field, decides which dish is loaded.
                params.put("dish_id", dishTypeID);
                params.put("device_type", "1");
                return params;
            }

        };


        // The queue comes from ApiRequest, and each method here adds its request to it the same
        // way.
        RequestQueue queue = ApiRequest.queue(this);
        // 6000 ms initial timeout, with the library's default retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * Loads the dish list into the spinner and starts the first channel load.
     */
    private void getALL_DISH_TYPE() {

        // Clearing first keeps dishModelList aligned with the new dish_names array, which is sized
        // from this response only.
        dishModelList.clear();
        showProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, ActivityConstants.GET_ALL_DISH,
                new Response.Listener<String>()

                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            hideProgressDialog();
                            JSONObject jsonRootObject = new JSONObject(response);

                            String status = jsonRootObject.getString("status");
                            if ( status.equals("true") ) {
                                JSONArray jsonArray = new JSONArray(jsonRootObject.getString("result"));
                                // Sized to the result length, so an empty result gives an empty
                                // spinner and no channel load.
                                dish_names = new String[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                                    DishModel dishModel = new DishModel();
                                    dishModel.setId(jsonObject.getString("id"));
                                    dishModel.setDishName(jsonObject.getString("dish_name"));
                                    dishModel.setIsActive(jsonObject.getString("is_active"));

                                    dishModelList.add(dishModel);
                                    dish_names[i]=dishModel.getDishName();
                                }
                                ArrayAdapter dish_name_adapter = new ArrayAdapter(AllChannelsActivity.this, android.R.layout.simple_spinner_dropdown_item, dish_names);
                                Spinner_dish_type.setAdapter(dish_name_adapter);
                                // The click position indexes dishModelList, which holds because
                                // both arrays were filled in the same loop order.
                                Spinner_dish_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                                        dishTypeID=dishModelList.get(position).getId();
                                        getALL_Dish_Channels(dishTypeID);
                                    }
                                });
                                // The first dish is selected and its channels requested directly,
                                // without going through the click listener.
                                if (dishModelList.size() > 0) {
                                    Spinner_dish_type.selectItem(0);
                                    getALL_Dish_Channels(dishModelList.get(0).getId());
                                }


                            }



                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AllChannelsActivity.this, "Some error occurred, please try again", Toast.LENGTH_LONG).show();
                        }
                    }

                },
                new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                        // On a network error the spinner shows one placeholder entry; choosing it
                        // sets dishTypeID to "0" and requests no channels.
                        dish_names = new String[1];
                        dish_names[0] = "No Dish Available";
                        ArrayAdapter dish_name_adapter = new ArrayAdapter(AllChannelsActivity.this, android.R.layout.simple_spinner_dropdown_item, dish_names);
                        Spinner_dish_type.setAdapter(dish_name_adapter);
                        Spinner_dish_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                                dishTypeID = "0";

                            }
                        });

                    }
                }
        ) {


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }


            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                // No dish_id is sent, since this call asks for all dishes.
                params.put("device_type", "1");
                return params;
            }

        };


        RequestQueue queue = ApiRequest.queue(this);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * Action names come from the adapter; any other name is ignored, and pos indexes
     * channel_modelList.
     */
    @Override
    public void onBtnClick(int pos, String name) {

        if(name.equals("FAVOURITE")){getAddToFavourite(pos);}

        if(name.equals("UNFAVOURITE")){removefromFavourite(pos);}

        if(name.equals("BLOCK")){getAddToBlock(pos);}

    }

    /**
     * Removes one channel from the user's favourites by channel id only, then refreshes the shared
     * favourite list.
     */
    private void removefromFavourite(final int pos) {

         showProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, ActivityConstants.REMOVE_FROM_FAVOURITE,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            hideProgressDialog();
                            JSONObject jsonRootObject = new JSONObject(response);
                            String status = jsonRootObject.getString("status");
                            if ( status.equals("true") ) {
                                // The favourites are reloaded only when the server reports
                                // success.
                                getALL_Favourite_Channels();
                            }
                            // The server message is shown whether or not the status was "true"; if
                            // the message key is missing, the exception is only logged and nothing
                            // is shown.
                            String message = jsonRootObject.getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                         // A network error only hides the dialog, with no toast.
                         hideProgressDialog();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                // The row is looked up when Volley builds the request body, so pos must still be a
                // valid index into the current list at that time.
                params.put("channel_id", channel_modelList.get(pos).getId());
                params.put("device_type", "1");


                return params;
            }


        };
        RequestQueue queue = ApiRequest.queue(this);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Replaces the contents of TvRemoteActivity's static favourite list with the server's copy.
     */
    private void getALL_Favourite_Channels() {

        showProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, ActivityConstants.GET_ALL_FAVOURITE_CHANNELS,

                new Response.Listener<String>()

                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            hideProgressDialog();
                            JSONObject jsonRootObject = new JSONObject(response);

                            String status = jsonRootObject.getString("status");
                            if ( status.equals("true") ) {

                                // The list is cleared only after a "true" status, so a failed or
                                // error response leaves the previous favourites in place.
                                TvRemoteActivity.fabourite_channel_List.clear();
                                JSONArray jsonArray = new JSONArray(jsonRootObject.getString("result"));

                                // If an entry fails to parse, the entries already added stay in
                                // the list and the rest are skipped.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Channel_Model channelModel = new Channel_Model();
                                    // Only the fields used for favourite matching and display are
                                    // copied; description and dish name are left unset.
                                    channelModel.setId(jsonObject.getString("id"));
                                    channelModel.setChannelName(jsonObject.getString("channel_name"));
                                    channelModel.setDishId(jsonObject.getString("dish_id"));
                                    channelModel.setChannelNumber(jsonObject.getString("channel_number"));
                                    channelModel.setIsActive(jsonObject.getString("is_active"));
                                    TvRemoteActivity.fabourite_channel_List.add(channelModel);

                                }

                            }

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();


                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }

            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("device_type", "1");


                return params;
            }

        };
        RequestQueue queue = ApiRequest.queue(this);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * Adds a channel to the user's favourites, sending both its dish id and channel id, then
     * refreshes the shared list on success.
     */
    private void getAddToFavourite(final int pos) {


         showProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, ActivityConstants.ADD_TO_FAVOURITE,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            hideProgressDialog();
                            JSONObject jsonRootObject = new JSONObject(response);
                            String status = jsonRootObject.getString("status");
                            if ( status.equals("true") ) {
                                getALL_Favourite_Channels();
                            }
                            // As with removal, the message toast appears for both success and
                            // failure statuses.
                            String message = jsonRootObject.getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();
                    }
                }
        ) {


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }


            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                params.put("dish_id", channel_modelList.get(pos).getDishId());
                params.put("channel_id", channel_modelList.get(pos).getId());

                params.put("device_type", "1");


                return params;
            }

        };
        RequestQueue queue = ApiRequest.queue(this);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }


    /**
     * Sends a block request for the chosen channel; the channel list and favourites are not
     * reloaded afterwards.
     */
    private void getAddToBlock(final int pos) {


        showProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, ActivityConstants.ADD_TO_BLOCK_LIST,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            hideProgressDialog();
                            JSONObject jsonRootObject = new JSONObject(response);

                            // The status value is read but not checked, so the message toast shows
                            // for any status; a response without a status key goes to the catch
                            // and shows nothing.
                            jsonRootObject.getString("status");
                            String message = jsonRootObject.getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideProgressDialog();


                    }
                }
        ) {


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");


                return headers;
            }


            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("users_id", ActivityConstants.USER_ID_P);
                // Same dish and channel id pair as the add-to-favourite request.
                params.put("dish_id", channel_modelList.get(pos).getDishId());
                params.put("channel_id", channel_modelList.get(pos).getId());

                params.put("device_type", "1");


                return params;
            }

        };


        RequestQueue queue = ApiRequest.queue(this);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(6000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);

    }

    /**
     * The back arrow closes this screen; the binding class routes the click here.
     */
    @OnClick(R.id.left_arrow)
    public void onViewClicked() {
        finish();
    }
}

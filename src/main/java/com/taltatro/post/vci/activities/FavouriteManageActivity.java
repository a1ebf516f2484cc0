/*
 * Lists the user's favourite channels from the server and lets one be removed. onCreate builds the
 * list view through openChannelList, then getChannels posts the request, replaces channelList with
 * the rows that channels parses, and binds a new adapter that reports clicks back to onBtnClick.
 * An "UNFAVOURITE" click sends that channel's id, shows the server's message and fetches the whole
 * list again, so what is shown always comes from the latest answer. Both static helpers are
 * package-visible so another screen can reuse them.
 */
package com.taltatro.post.vci.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.adapter.Favoutite_Channel_Adapter;
import com.taltatro.post.vci.model.Channel_Model;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.ApiRequest;
import com.taltatro.post.vci.utils.BtnClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite channels; "UNFAVOURITE" takes one off the list.
 */
public class FavouriteManageActivity extends AppCompatActivity implements BtnClickListener {

    RecyclerView rvChannels;
    /**
     * Replaced by each answer and handed to the adapter bound at the same time, so a click
     * position from the adapter indexes this list.
     */
    List<Channel_Model> channelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_manage);
        // Must be set before getChannels, whose answer sets the adapter on it.
        rvChannels = openChannelList(this);
        getChannels();
    }

    /** Sets up the screen's back arrow and channel list; shared with BlockActivity. */
    static RecyclerView openChannelList(final AppCompatActivity screen) {
        screen.findViewById(R.id.left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen.finish();
            }
        });
        RecyclerView list = screen.findViewById(R.id.rv_channels);
        list.setLayoutManager(new LinearLayoutManager(screen));
        return list;
    }

    /** The channels of a channel-list answer (id, channel_name, channel_number, dish_id, dish_name). */
    static List<Channel_Model> channels(JSONObject answer) throws JSONException {
        List<Channel_Model> channels = new ArrayList<>();
        // Any status other than "true" yields an empty list without reading "result", so the
        // screen then shows no channels.
        if (answer.getString("status").equals("true")) {
            // "result" carries the array as a string, so it is parsed a second time here.
            JSONArray rows = new JSONArray(answer.getString("result"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Channel_Model channel = new Channel_Model();
                // Each of the five fields is read with getString, so a row lacking one makes the
                // whole call throw a JSONException instead of skipping that row.
                channel.setId(row.getString("id"));
                channel.setChannelName(row.getString("channel_name"));
                channel.setChannelNumber(row.getString("channel_number"));
                channel.setDishId(row.getString("dish_id"));
                channel.setDishName(row.getString("dish_name"));
                channels.add(channel);
            }
        }
        return channels;
    }

    private void getChannels() {
        ApiRequest.post(this, ActivityConstants.GET_ALL_FAVOURITE_CHANNELS, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                channelList = channels(answer);
                rvChannels.setAdapter(new Favoutite_Channel_Adapter(FavouriteManageActivity.this, channelList, FavouriteManageActivity.this));
            }
        });
    }

    @Override
    public void onBtnClick(int position, String value) {
        // Any other button value is ignored.
        if (value.equals("UNFAVOURITE")) {
            // The request carries only the channel id taken from channelList at the clicked
            // position.
            ApiRequest.post(this, ActivityConstants.REMOVE_FROM_FAVOURITE, new ApiRequest.Answer() {
                @Override
                public void onAnswer(JSONObject answer) throws JSONException {
                    Toast.makeText(getApplicationContext(), answer.getString("message"), Toast.LENGTH_LONG).show();
                    // Reloads whatever the status, so a failed removal still leaves the list
                    // matching the server.
                    getChannels();
                }
            }, "channel_id", channelList.get(position).getId());
        }
    }
}

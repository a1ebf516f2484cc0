/*
 * Fetches the blocked channels and shows them through BlockChannelsAdapter, with this screen as
 * the button listener. An "UNBLOCK" press sends that channel's id and dish id to the server, then
 * reloads the whole list.
 */
package com.taltatro.post.vci.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.adapter.BlockChannelsAdapter;
import com.taltatro.post.vci.model.Channel_Model;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.ApiRequest;
import com.taltatro.post.vci.utils.BtnClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's blocked channels; "UNBLOCK" gives one back.
 */
public class BlockActivity extends AppCompatActivity implements BtnClickListener {

    RecyclerView rvChannels;
    /**
     * Replaced on every load. It must be the same list the adapter was given, because button
     * positions index into it.
     */
    List<Channel_Model> channelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block);
        // The list view is set up by the helper shared with FavouriteManageActivity.
        rvChannels = FavouriteManageActivity.openChannelList(this);
        getChannels();
    }

    private void getChannels() {
        ApiRequest.post(this, ActivityConstants.GET_ALL_BLOCKED_CHANNELS, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                // Parsing is shared with FavouriteManageActivity, and a fresh adapter is set on
                // every reload.
                channelList = FavouriteManageActivity.channels(answer);
                rvChannels.setAdapter(new BlockChannelsAdapter(BlockActivity.this, channelList, BlockActivity.this));
            }
        });
    }

    @Override
    public void onBtnClick(int position, String value) {
        // Other button values are ignored on this screen.
        if (value.equals("UNBLOCK")) {
            ApiRequest.post(this, ActivityConstants.ADD_TO_UNBLOCK_LIST, new ApiRequest.Answer() {
                @Override
                public void onAnswer(JSONObject answer) throws JSONException {
                    Toast.makeText(getApplicationContext(), answer.getString("message"), Toast.LENGTH_LONG).show();
                    // Reloads whatever the answer was, so the list always matches the server after
                    // the toast.
                    getChannels();
                }
            }, "channel_id", channelList.get(position).getId(), "dish_id", channelList.get(position).getDishId());
        }
    }
}

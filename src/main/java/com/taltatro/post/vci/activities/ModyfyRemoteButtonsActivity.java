/*
 * Lists the buttons of one custom remote and lets the user delete a button or learn it again. The
 * remote id comes from the "remote_id" extra in onCreate, and the list is fetched in onResume, so
 * it loads on first show and again on each return, including from the learning screens. getButtons
 * replaces buttonList with the parsed rows and binds a new adapter whose clicks come back to
 * onBtnClick. Deleting goes through the package-visible static deleteButton, then reloads.
 */
package com.taltatro.post.vci.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.adapter.CustomButtonListAdapter;
import com.taltatro.post.vci.model.CustomButtonModel;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.ApiRequest;
import com.taltatro.post.vci.utils.BtnClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of custom remote "remote_id": "DELETE_TIMER" deletes one, "EDIT_TIMER" learns its code
 * again through the learning screens (there is no other way to change a button).
 */
public class ModyfyRemoteButtonsActivity extends AppCompatActivity implements BtnClickListener {

    RecyclerView rvButtons;
    List<CustomButtonModel> buttonList = new ArrayList<>();
    /**
     * Sent with every fetch and passed on when a button is learned again.
     */
    String remoteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_remote_buttons);
        remoteId = getIntent().getStringExtra("remote_id");
        rvButtons = findViewById(R.id.rv_buttons);
        rvButtons.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so this is also the first load.
        getButtons();
    }

    private void getButtons() {
        ApiRequest.post(this, ActivityConstants.GET_CUSTOM_BUTTON, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                buttonList = new ArrayList<>();
                // A failed status gives an empty array, clearing the list.
                JSONArray rows = answer.getString("status").equals("true") ? new JSONArray(answer.getString("result")) : new JSONArray();
                for (int i = 0; i < rows.length(); i++) {
                    CustomButtonModel button = new CustomButtonModel();
                    // Each of the three fields is read with getString, so a row lacking one throws
                    // and no adapter is bound.
                    button.setId(rows.getJSONObject(i).getString("id"));
                    button.setRemoteId(rows.getJSONObject(i).getString("remote_id"));
                    button.setButtonName(rows.getJSONObject(i).getString("button_name"));
                    buttonList.add(button);
                }
                rvButtons.setAdapter(new CustomButtonListAdapter(ModyfyRemoteButtonsActivity.this, buttonList, ModyfyRemoteButtonsActivity.this));
            }
        }, "remote_id", remoteId);
    }

    /**
     * Takes any Context and the caller's own callback, and posts only the button id.
     */
    static void deleteButton(Context context, String buttonId, ApiRequest.Answer answer) {
        ApiRequest.post(context, ActivityConstants.DELETE_BUTTON, answer, "button_id", buttonId);
    }

    @Override
    public void onBtnClick(int position, String value) {
        if (value.equals("DELETE_TIMER")) {
            deleteButton(this, buttonList.get(position).getId(), new ApiRequest.Answer() {
                @Override
                public void onAnswer(JSONObject answer) {
                    // Reloads whatever the status, so the list matches the server after each
                    // delete.
                    getButtons();
                }
            });
        } else if (value.equals("EDIT_TIMER")) {
            // the button learned again goes along the learning screens to AddCustomRemoteButtonActivity
            startActivity(new Intent(this, AddCustomRemoteButtonStartingActivity.class).putExtra("remote_id", remoteId)
                    .putExtra("button_id", buttonList.get(position).getId()).putExtra("button_name", buttonList.get(position).getButtonName()));
        }
    }
}

/*
 * Shows the main user's name and phone and manages the sub-users. onCreate fetches the main
 * profile and the sub-user list; the list is rebuilt from each answer and bound to a new adapter
 * whose clicks come back to onBtnClick. Delete, activate or deactivate, edit and permission saves
 * each post a request whose callback comes from refresh, which shows the message and fetches the
 * sub-users again. Editing opens a dialog with name and phone; permissions first fetch the granted
 * set, then show a checklist and send every permission back.
 */
package com.taltatro.post.vci.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.adapter.ManageUsersAdapter;
import com.taltatro.post.vci.model.SubUsers;
import com.taltatro.post.vci.utils.ActivityConstants;
import com.taltatro.post.vci.utils.ApiRequest;
import com.taltatro.post.vci.utils.BtnClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The main user's name and phone, and the sub-users: each can be deleted, edited (name and phone),
 * given permissions, and activated or deactivated. "Manage profile" opens EditHostActivity.
 */
public class ManageUserActivity extends AppCompatActivity implements BtnClickListener {

    /**
     * Parallel to PERMISSION_NAMES: index i of one is the label of index i of the other, and
     * editPermissions sizes its check array by this one and its dialog items by the names, so both
     * must keep the same length and order.
     */
    static final String[] PERMISSIONS = {ActivityConstants.PREF_PERMISSION_MANAGEDEVICE, ActivityConstants.PREF_PERMISSION_BLOCKUNBLOCKCHANNEL,
            ActivityConstants.PREF_PERMISSION_LOCK, ActivityConstants.PREF_PERMISSION_CUSTOMREMOTE};
    static final String[] PERMISSION_NAMES = {"Manage devices", "Block and unblock channels", "Lock", "Custom remotes"};

    ImageView backbutton;
    TextView mainUserName;
    TextView mainUserPhone;
    TextView manageProfile;
    RecyclerView rvUsers;
    List<SubUsers> subUserList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_user);
        ButterKnife.bind(this);
        rvUsers = findViewById(R.id.rv_manage_users);
        rvUsers.setLayoutManager(new LinearLayoutManager(this));
        manageProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ManageUserActivity.this, EditHostActivity.class));
            }
        });
        // "result" is a JSON object sent as a string; on any status other than "true" the name and
        // phone views keep their layout text.
        ApiRequest.post(this, ActivityConstants.GET_MAIN_USER_PROFILE, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                if (answer.getString("status").equals("true")) {
                    JSONObject user = new JSONObject(answer.getString("result"));
                    mainUserName.setText(user.getString("first_name") + " " + user.getString("last_name"));
                    mainUserPhone.setText(user.getString("mobile"));
                }
            }
        });
        getSubUsers();
    }

    public void onViewClicked() {
        finish();
    }

    private void getSubUsers() {
        ApiRequest.post(this, ActivityConstants.GET_ALL_SUB_USER_WITH_ID, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                // A new list on each answer, bound at once to a new adapter, so click positions
                // always index the rows last shown.
                subUserList = new ArrayList<>();
                // A failed status gives an empty array, which clears the list rather than keeping
                // old rows.
                JSONArray rows = answer.getString("status").equals("true") ? new JSONArray(answer.getString("result")) : new JSONArray();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    SubUsers user = new SubUsers();
                    // getString on each of the five fields throws if a row lacks one, and no rows
                    // are bound then.
                    user.setId(row.getString("id"));
                    user.setSubFirstName(row.getString("sub_first_name"));
                    user.setSubUserName(row.getString("sub_user_name"));
                    user.setSubMobileName(row.getString("sub_mobile_name"));
                    user.setIsActive(row.getString("is_active"));
                    subUserList.add(user);
                }
                rvUsers.setAdapter(new ManageUsersAdapter(ManageUserActivity.this, subUserList, ManageUserActivity.this));
            }
        });
    }

    /** Shows the answer's message and lists the sub-users again. */
    private ApiRequest.Answer refresh() {
        // A new callback per request; it reloads whatever the status, so the list always reflects
        // the server after a change.
        return new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                Toast.makeText(getApplicationContext(), answer.getString("message"), Toast.LENGTH_LONG).show();
                getSubUsers();
            }
        };
    }

    @Override
    public void onBtnClick(int position, String value) {
        // Looked up before the switch, so position must be valid for every value; values not
        // listed below do nothing.
        SubUsers user = subUserList.get(position);
        switch (value) {
            case "DELETE":
                ApiRequest.post(this, ActivityConstants.DELETE_SUB_USER_WITH_ID, refresh(), "sub_user_id", user.getId());
                break;
            case "EDIT":
                editUser(user);
                break;
            case "EDITPERMISSIONS":
                editPermissions(user);
                break;
            case "ACTIVATE":
            case "DEACTIVATE":
                // "ACTIVATE" sends is_active "1" and "DEACTIVATE" sends "0"; both share the same
                // endpoint.
                ApiRequest.post(this, ActivityConstants.ACTIVE_DEACTVE_SUB_USER, refresh(), "sub_user_id", user.getId(),
                        "is_active", value.equals("ACTIVATE") ? "1" : "0");
                break;
        }
    }

    private void editUser(final SubUsers user) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_edit_user);
        final EditText name = dialog.findViewById(R.id.et_sub_name);
        final EditText phone = dialog.findViewById(R.id.et_sub_phone);
        // The dialog opens filled with the current first name and mobile.
        name.setText(user.getSubFirstName());
        phone.setText(user.getSubMobileName());
        dialog.findViewById(R.id.btn_save_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name is checked before phone, so at most one error shows per tap; the dialog
                // stays open until both are non-blank, and the trimmed values are what is sent.
                if (name.getText().toString().trim().isEmpty()) {
                    name.setError("Please Enter Name");
                } else if (phone.getText().toString().trim().isEmpty()) {
                    phone.setError("Please Enter Mobile Number");
                } else {
                    // Dismissed before the request, so a failed update shows only the server's
                    // message and the dialog must be opened again.
                    dialog.dismiss();
                    ApiRequest.post(ManageUserActivity.this, ActivityConstants.UPDATE_SUB_USER_WITH_ID, refresh(), "sub_user_id", user.getId(),
                            "sub_first_name", name.getText().toString().trim(), "sub_mobile_name", phone.getText().toString().trim());
                }
            }
        });
        dialog.show();
    }

    private void editPermissions(final SubUsers user) {
        ApiRequest.post(this, ActivityConstants.GET_SUB_USER_PERMISSIONS, new ApiRequest.Answer() {
            @Override
            public void onAnswer(JSONObject answer) throws JSONException {
                // A failed status gives an empty object, so every box starts unchecked.
                JSONObject granted = answer.getString("status").equals("true") ? new JSONObject(answer.getString("result")) : new JSONObject();
                // Final so the checklist listener and the Save button share it; it holds the
                // boxes' current state.
                final boolean[] checked = new boolean[PERMISSIONS.length];
                for (int i = 0; i < PERMISSIONS.length; i++) {
                    // Only the exact string "1" counts as granted; optString gives an empty string
                    // for a missing key, which reads as not granted.
                    checked[i] = granted.optString(PERMISSIONS[i]).equals("1");
                }
                new AlertDialog.Builder(ManageUserActivity.this).setTitle("Permissions")
                        .setMultiChoiceItems(PERMISSION_NAMES, checked, new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                checked[which] = isChecked;
                            }
                        })
                        .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // With four permissions this is ten entries: "sub_user_id", the
                                // id, then each permission key followed by "1" or "0", so every
                                // permission is sent, not just the changed ones.
                                String[] pairs = new String[2 + 2 * PERMISSIONS.length];
                                pairs[0] = "sub_user_id";
                                pairs[1] = user.getId();
                                for (int i = 0; i < PERMISSIONS.length; i++) {
                                    pairs[2 + 2 * i] = PERMISSIONS[i];
                                    pairs[3 + 2 * i] = checked[i] ? "1" : "0";
                                }
                                // Closing the dialog any way other than Save sends nothing.
                                ApiRequest.post(ManageUserActivity.this, ActivityConstants.ADD_SUB_USER_PERMISSIONS, refresh(), pairs);
                            }
                        }).show();
            }
        }, "sub_user_id", user.getId());
    }
}

/*
 * Shows sub-users in a RecyclerView, one row per list entry, and passes row actions back to the
 * caller. Each row is inflated from row_manage_users and filled from the SubUsers at the bound
 * position. Its menu icon opens a popup, and the chosen item is reported to the BtnClickListener
 * given at construction as the position plus an action string. The list is stored by reference, so
 * the count and contents follow whatever the caller puts in it.
 */
package com.taltatro.post.vci.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.model.SubUsers;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.List;

public class ManageUsersAdapter extends RecyclerView.Adapter<ManageUsersAdapter.ViewHolder> {


    private Context context;
    private List<SubUsers> listManageUsers;
    /**
     * Receives each popup choice as (position, action string), so it must be non-null before any
     * menu item is picked.
     */
    BtnClickListener btnClickListener;


    public ManageUsersAdapter(Context context, List<SubUsers> listManageUsers, BtnClickListener btnClickListener) {
        this.context = context;
        this.listManageUsers = listManageUsers;
        this.btnClickListener = btnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's own size parameters apply.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_manage_users,
                parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
                                        holder.txtUsername.setText(listManageUsers.get(position).getSubFirstName());
                                        holder.txtWork.setText(listManageUsers.get(position).getSubUserName());


                                        // An active flag of exactly "0" shows ACTIVATE on green,
                                        // and any other value shows DEACTIVATE on red. equals is
                                        // called on the getter's result, so the flag must be
                                        // non-null.
                                        if (listManageUsers.get(position).getIsActive().equals("0")) {
                                            holder.activeDeactive.setText("ACTIVATE");
                                            holder.activeDeactive.setBackgroundColor(context.getResources().getColor(R.color.green));
                                        } else {
                                            holder.activeDeactive.setText("DEACTIVATE");
                                            holder.activeDeactive.setBackgroundColor(context.getResources().getColor(R.color.red));
                                        }


        // A new listener is set on every bind, replacing the one from the holder's previous row,
        // so a recycled holder reports the position it was last bound to.
        holder.menuUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, holder.menuUser);
                popupMenu.inflate(R.menu.user_options_menu);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_delete_user:
                                btnClickListener.onBtnClick(position, "DELETE");
                                return true;
                            case R.id.menu_edit_user:
                                btnClickListener.onBtnClick(position, "EDIT");
                                return true;
                            case R.id.menu_manage_permissions:
                                btnClickListener.onBtnClick(position, "EDITPERMISSIONS");
                                return true;
                            case R.id.menu_active_deactive:
                                // Sends the button's current label, so a row whose flag is "0"
                                // reports ACTIVATE and any other row reports DEACTIVATE. One menu
                                // item can therefore toggle in either direction.
                                btnClickListener.onBtnClick(position, holder.activeDeactive.getText().toString());
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popupMenu.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size; after changing the list, the caller must notify
        // the adapter for the rows to follow.
        return listManageUsers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_username)
        TextView txtUsername;
        @BindView(R.id.txt_work)
        TextView txtWork;
        @BindView(R.id.delete_user)
        ImageView deleteUser;
        @BindView(R.id.edit_user)
        ImageView editUser;
        @BindView(R.id.edit_permissions)
        ImageView editPermissions;
        @BindView(R.id.activedeactive)
        Button activeDeactive;
        @BindView(R.id.menu_user)
        ImageView menuUser;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through ManageUsersAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}

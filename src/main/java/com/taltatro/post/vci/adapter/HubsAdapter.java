/*
 * Lists hubs by name; each row can open a details screen for its hub, or report a delete or
 * password-change request to the BtnClickListener. The details screen is started straight from the
 * adapter, and only the row position travels in the intent, under the key "position", not the hub
 * itself. Delete and change-password clicks send "DELETE_HUB" and "CHANGE_PASSWORD_H" with the
 * position, and the listener does the rest.
 */
package com.taltatro.post.vci.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.activities.HubsDetailsActivity;
import com.taltatro.post.vci.model.Hub_Detail_Model;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.List;

public class HubsAdapter extends RecyclerView.Adapter<HubsAdapter.ViewHolder> {
    BtnClickListener btnClickListener;
    private Context context;
    private List<Hub_Detail_Model> hubsModelList;

    public HubsAdapter(Context context, List<Hub_Detail_Model> hubsModelList, BtnClickListener btnClickListener) {
        this.context = context;
        this.hubsModelList = hubsModelList;
        this.btnClickListener = btnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_hubs, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtUsername.setText(hubsModelList.get(position).getHubName());

        holder.nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored context must be able to start activities; Android requires
                // FLAG_ACTIVITY_NEW_TASK when starting from a non-activity context, and that flag
                // is not set here.
                Intent i = new Intent(context, HubsDetailsActivity.class);
                // The position goes in as an int extra, so the receiving screen has to read it
                // with getIntExtra under the same "position" key.
                i.putExtra("position", position);
                context.startActivity(i);

            }
        });

        holder.deleteHub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClickListener.onBtnClick(position, "DELETE_HUB");
            }
        });

        holder.changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password action word ends in _H, so the listener receives CHANGE_PASSWORD_H,
                // not CHANGE_PASSWORD.
                btnClickListener.onBtnClick(position, "CHANGE_PASSWORD_H");
            }
        });


    }

    @Override
    public int getItemCount() {
        return hubsModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_username)
        TextView txtUsername;
        @BindView(R.id.next_image)
        ImageView nextImage;
        @BindView(R.id.delete_hub)
        ImageView deleteHub;
        @BindView(R.id.change_password)
        ImageView changePassword;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields through the matching ViewBinding class; binding
            // throws if the itemview_hubs layout lacks any of their ids.
            ButterKnife.bind(this, itemView);
        }
    }

}

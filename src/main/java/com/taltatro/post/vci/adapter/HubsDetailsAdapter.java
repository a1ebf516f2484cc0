/*
 * Lists the devices of a hub by switch name, and each row has delete and edit controls that report
 * "DELETE" or "EDIT" with the row position to the BtnClickListener. The adapter reads the caller's
 * DeviceItem list directly, so the listener can use the position to find the device in that same
 * list. The holder's views come from ButterKnife bindings.
 */
package com.taltatro.post.vci.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.model.DeviceItem;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.List;

public class HubsDetailsAdapter extends RecyclerView.Adapter<HubsDetailsAdapter.ViewHolder> {
    BtnClickListener btnClickListener;
    private Context context;
    private List<DeviceItem> hubsDetailsModelList;

    public HubsDetailsAdapter(Context context, List<DeviceItem> hubsDetailsModelList, BtnClickListener btnClickListener) {
        this.context = context;
        this.hubsDetailsModelList = hubsDetailsModelList;
        this.btnClickListener = btnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_hubs_detail, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The switch name goes into the txt_username view; the hubs row uses the same id for the
        // hub name.
        holder.txtUsername.setText(hubsDetailsModelList.get(position).getSwitchName());

        holder.deleteDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These action words are plain DELETE and EDIT, unlike the DELETE_HUB word of the
                // hubs list, so a listener serving both screens can tell the two apart.
                btnClickListener.onBtnClick(position, "DELETE");
            }
        });

        holder.editDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClickListener.onBtnClick(position, "EDIT");
            }
        });

    }

    @Override
    public int getItemCount() {
        return hubsDetailsModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_username)
        TextView txtUsername;
        @BindView(R.id.delete_device)
        ImageView deleteDevice;
        @BindView(R.id.edit_device)
        ImageView editDevice;

        public ViewHolder(View itemView) {
            super(itemView);
            // The three @BindView fields are filled here and stay null until this returns; binding
            // throws if itemview_hubs_detail lacks any of their ids.
            ButterKnife.bind(this, itemView);
        }
    }
}

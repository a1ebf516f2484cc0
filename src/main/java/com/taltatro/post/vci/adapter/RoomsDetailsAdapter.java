/*
 * Shows a list of DeviceItem entries as rows with a name and delete and edit icons, and passes
 * icon taps back to the caller. The adapter keeps the list given to its constructor, so changes
 * the caller makes to that list show once the RecyclerView is told to refresh. Taps are reported
 * as the row position plus an action string, and the caller looks up which item that is.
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

public class RoomsDetailsAdapter extends RecyclerView.Adapter<RoomsDetailsAdapter.ViewHolder> {

    private Context context;
    private List<DeviceItem> roomsDetailsModelList;
    BtnClickListener btnClickListener;

    public RoomsDetailsAdapter(Context context, List<DeviceItem> roomsDetailsModelList, BtnClickListener btnClickListener){
        this.context = context;
        this.roomsDetailsModelList = roomsDetailsModelList;
        this.btnClickListener = btnClickListener;
    }

    @Override
    public RoomsDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_rooms_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoomsDetailsAdapter.ViewHolder holder, int position) {
        // Each row shows only the item's switch name; the holder's views are bound by ButterKnife
        // in the holder's constructor.
        holder.txtRoomname.setText(roomsDetailsModelList.get(position).getSwitchName());

        holder.deleteDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete and edit taps reach the same listener and differ only in the string, for
                // example position 2 with "DELETE" versus position 2 with "EDIT", so the caller
                // must handle both names.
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
        return roomsDetailsModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_roomname)
        TextView txtRoomname;
        @BindView(R.id.delete_device)
        ImageView deleteDevice;

        @BindView(R.id.edit_device)
        ImageView editDevice;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Lists RoomItem entries as rows with a room name and counts of the devices that are on and off.
 * The adapter keeps the caller's list and reads the item at each position when a row is bound.
 * Tapping anywhere on a row reports that position to the BtnClickListener with the string
 * "DELETE".
 */
package com.taltatro.post.vci.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.model.RoomItem;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.List;

public class SwitchAdapter extends RecyclerView.Adapter<SwitchAdapter.ViewHolder> {

    private Context context;
    private List<RoomItem> listSwitchs;

    BtnClickListener btnClickListener;

    public SwitchAdapter(Context context, List<RoomItem> listSwitchs, BtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
        this.context = context;
        this.listSwitchs = listSwitchs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_switch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The room name is always set. The counts are only shown when the room has a device list,
        // and cleared otherwise, so that a recycled holder keeps no other room's counts.
        holder.tvRoom.setText(listSwitchs.get(position).getRoomName());
        if (listSwitchs.get(position).getDevice() != null) {
            // The counts come from getOn_Devices and getOff_Devices and are shown as labelled
            // text; for example, a room with 3 on and 1 off shows "On Devices: 3" and "Off
            // Devices: 1".
            holder.tvOndevices.setText("On Devices: " + String.valueOf(listSwitchs.get(position).getOn_Devices()));
            holder.tvOffDevices.setText("Off Devices: " + String.valueOf(listSwitchs.get(position).getOff_Devices()));
        } else {
            holder.tvOndevices.setText("");
            holder.tvOffDevices.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row is the tap target. The listener receives the position captured at
                // bind time together with "DELETE", and the caller decides what that action does.
                btnClickListener.onBtnClick(position,"DELETE");
            }
        });

    }

    @Override
    public int getItemCount() {
        return listSwitchs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title_room)
        TextView tvRoom;
        @BindView(R.id.tv_title_on_devices)
        TextView tvOndevices;
        @BindView(R.id.tv_title_off_devices)
        TextView tvOffDevices;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Lays out each DeviceItem of a room as a grid cell with a name, a type icon, a state button, a
 * plug indicator and a timer icon. onBindViewHolder reads the item at the position each time. It
 * picks the icon from two parallel arrays and the button background from the relay type and on/off
 * state, then wires the button so taps go back to the caller as a position and a command string.
 * The timer icon instead starts TimerActivity directly, passing the device's serial number, slave
 * number, id and the topic pair chosen by hub id.
 */
package com.taltatro.post.vci.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rm.rmswitch.RMSwitch;
import com.taltatro.post.vci.R;
import com.taltatro.post.vci.activities.TimerActivity;
import com.taltatro.post.vci.model.DeviceItem;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.List;

public class Rview_gridAdapter extends RecyclerView.Adapter<Rview_gridAdapter.ViewHolder> {

    private Context context;
    private List<DeviceItem> roomdeviceList;
    boolean mychnage = false;
    /**
     * deviceTypes and icons are parallel arrays: the type at index i selects the drawable at the
     * same index, so both must keep the same order and length.
     */
    String[] deviceTypes = {"FAN", "TV", "AC", "FRIDGE", "LIGHTS", "OTHERS", "RELAY"};
    int[] icons = {R.drawable.fan_blue, R.drawable.tv_blue, R.drawable.ac_blue,
            R.drawable.fridge_blue, R.drawable.light_blue, R.drawable.other_blue, R.drawable.relay_blue};
    BtnClickListener btnClickListener;


    public Rview_gridAdapter(Context context, List<DeviceItem> roomdeviceList, BtnClickListener btnClickListener) {
        this.context = context;
        this.roomdeviceList = roomdeviceList;
        this.btnClickListener = btnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rview_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.txtUsername.setText(roomdeviceList.get(position).getSwitchName());

        // Compares the type against each name in order. A type such as "AC" matches index 2 and
        // shows icons[2], while a type not found in the array sets no image here.
        if (roomdeviceList.get(position).getSwitchType().equals(deviceTypes[0])) {
            holder.appliances_image.setImageResource(icons[0]);
        } else if (roomdeviceList.get(position).getSwitchType().equals(deviceTypes[1])) {
            holder.appliances_image.setImageResource(icons[1]);
        } else if (roomdeviceList.get(position).getSwitchType().equals(deviceTypes[2])) {
            holder.appliances_image.setImageResource(icons[2]);
        } else if (roomdeviceList.get(position).getSwitchType().equals(deviceTypes[3])) {
            holder.appliances_image.setImageResource(icons[3]);
        } else if (roomdeviceList.get(position).getSwitchType().equals(deviceTypes[4])) {
            holder.appliances_image.setImageResource(icons[4]);
        } else if (roomdeviceList.get(position).getSwitchType().equals(deviceTypes[5])) {
            holder.appliances_image.setImageResource(icons[5]);
        } else if (roomdeviceList.get(position).getSwitchType().equals(deviceTypes[6])) {
            holder.appliances_image.setImageResource(icons[6]);
        }

        // if Type of Switch is SWITCHING
        if (roomdeviceList.get(position).getTypesOfRelaySwitch().equals("S")) {
            // A switching relay ("S") shows onbg or offbg according to its state; any other relay
            // type gets controlbg whatever its state.
            if (roomdeviceList.get(position).isOn_off()) {
                holder.testb.setBackground(context.getResources().getDrawable(R.drawable.onbg));
            } else {
                holder.testb.setBackground(context.getResources().getDrawable(R.drawable.offbg));
            }
        } else {
            holder.testb.setBackground(context.getResources().getDrawable(R.drawable.controlbg));
        }


        mychnage = true;

        holder.testb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //If the selected switch configured is SWITCHING
                if (roomdeviceList.get(position).getTypesOfRelaySwitch().equals("S")) {
                    // If the switch state is OFF and user click the ON button
                    if (!roomdeviceList.get(position).isOn_off()) {
                        // The command sent is the opposite of the current state: an item that is
                        // off sends "ON", and one that is on sends "OFF". This adapter never
                        // changes isOn_off itself, so the new state shows only after the caller
                        // updates the item and the row is bound again.
                        btnClickListener.onBtnClick(position, "ON");
                    } else {
                        // Switch is ON and user want to OFF
                        btnClickListener.onBtnClick(position, "OFF");
                    }
                } else {
                    // Non-switching relays send "RELAY_NEXT" on every tap, with no state check.
                    btnClickListener.onBtnClick(position, "RELAY_NEXT");
                }
            }
        });

        // isIn_out picks the plug picture: true shows the in drawable, false the out drawable.
        if (roomdeviceList.get(position).isIn_out())
            holder.plug.setImageResource(R.drawable.in);
        else
            holder.plug.setImageResource(R.drawable.out);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pass the data to send the timer data to the device
                String topicsub, topicpub;
                // if hubid is 0 means the timer is only for the single device
                if (roomdeviceList.get(position).getHubId().equals("0")) {
                    // A hub id of "0" marks a device used on its own, so its own subscribe and
                    // publish topics are used; any other hub id uses the hub's topics instead.
                    topicsub = roomdeviceList.get(position).getTopicSub();
                    topicpub = roomdeviceList.get(position).getTopicPub();
                } else {
                    topicsub = roomdeviceList.get(position).getTopicHubSub();
                    topicpub = roomdeviceList.get(position).getTopicHubPub();
                }

                // Starts TimerActivity from the adapter's context, putting the device's serial
                // number, the chosen topics, slave number and id under these keys. Any code that
                // looks them up must use the same key strings.
                Intent i = new Intent(context, TimerActivity.class);
                i.putExtra("serialNo", roomdeviceList.get(position).getSerialNo());
                i.putExtra("topicsub", topicsub);
                i.putExtra("topicpub", topicpub);
                i.putExtra("slaveNo", roomdeviceList.get(position).getSlaveNo());
                i.putExtra("s_id", roomdeviceList.get(position).getId());
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return roomdeviceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_username)
        TextView txtUsername;
        /**
         * Only txtUsername is bound through ButterKnife; the other views are looked up by id in
         * the constructor after the bind call.
         */
        ImageView appliances_image, timer, plug;
        RMSwitch mRMSwitch8;
        TextView mTxtRMSwitchState8;
        Button testb;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mRMSwitch8 = view.findViewById(R.id.rm_switch8);
            appliances_image = view.findViewById(R.id.appliances_image);
            mTxtRMSwitchState8 = view.findViewById(R.id.txt_rm_switch_state8);
            timer = view.findViewById(R.id.timer);
            plug = view.findViewById(R.id.plug);
            testb = view.findViewById(R.id.testb);
        }
    }
}

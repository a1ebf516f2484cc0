/*
 * Shows a grid of switch buttons, one per ButtonItem, each with a name, an on/off background and
 * an in/out plug icon. Tapping the toggle button does not change the item. Instead it asks the
 * BtnClickListener to switch that position on or off based on the item's stored state, so the
 * caller has to update the item and rebind. Tapping the timer icon opens TimerActivity with the
 * item's serial number, slave number, id, identity and a topic pair chosen by its hub id.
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
import com.taltatro.post.vci.model.ButtonItem;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.List;

public class RelayButton_gridAdapter extends RecyclerView.Adapter<RelayButton_gridAdapter.ViewHolder> {


    private Context context;
    private List<ButtonItem> roomdeviceList;
    BtnClickListener btnClickListener;
    boolean mychnage = false;
    /**
     * deviceTypes and icons are parallel arrays of seven entries each, pairing a type label with a
     * drawable by index.
     */
    String[] deviceTypes = {"FAN", "TV", "AC", "FRIDGE", "LIGHTS","OTHERS","RELAY"};
    int[] icons = {R.drawable.fan_black, R.drawable.tv_black, R.drawable.ac_black, R.drawable.ac_black, R.drawable.light_black,R.drawable.speske,R.drawable.speske};


    public RelayButton_gridAdapter(Context context, List<ButtonItem> roomdeviceList, BtnClickListener btnClickListener) {
        this.context = context;
        this.roomdeviceList = roomdeviceList;
        this.btnClickListener = btnClickListener;

    }

    @Override
    public RelayButton_gridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rview_grid,
                parent, false);
        return new RelayButton_gridAdapter.ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final RelayButton_gridAdapter.ViewHolder holder, final int position) {

        holder.txtUsername.setText(roomdeviceList.get(position).getSwitchName());


        // default display
        holder.appliances_image.setVisibility(View.GONE);

        // The background shows the stored state at bind time: onbg when isOn_off is true, offbg
        // otherwise.
        if (roomdeviceList.get(position).isOn_off()) {
            holder.testb.setBackground(context.getResources().getDrawable(R.drawable.onbg));
        }
        else {
            holder.testb.setBackground(context.getResources().getDrawable(R.drawable.offbg));
        }

        mychnage = true;

        holder.testb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request is the opposite of the stored state: an item stored as off sends
                // SWON, and one stored as on sends SWOFF.
                if (!roomdeviceList.get(position).isOn_off()) {

                    btnClickListener.onBtnClick(position, "SWON");
                }
                else {
                    btnClickListener.onBtnClick(position, "SWOFF");
                }

            }
        });
        if (roomdeviceList.get(position).isIn_out()) {
            holder.plug.setImageResource(R.drawable.in);
        }
        else {
            holder.plug.setImageResource(R.drawable.out);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        holder.timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String subto;
                String publishto;
                // A hub id of exactly "0" selects the item's own topic pair, and any other hub id
                // selects the hub topic pair. Either pair goes out under the same extras, topicsub
                // and topicpub.
                if (roomdeviceList.get(position).getHubId().equals("0")) {
                    subto = roomdeviceList.get(position).getTopicSub();
                    publishto = roomdeviceList.get(position).getTopicPub();
                } else {
                    subto = roomdeviceList.get(position).getTopicHubSub();
                    publishto = roomdeviceList.get(position).getTopicHubPub();
                }
                // context must be able to start an activity as it is; no new-task flag is added to
                // the intent.
                Intent intent = new Intent(context, TimerActivity.class);
                intent.putExtra("serialNo", roomdeviceList.get(position).getSerialNo());
                intent.putExtra("topicsub", subto);
                intent.putExtra("topicpub", publishto);
                intent.putExtra("slaveNo", roomdeviceList.get(position).getSlaveNo());
                intent.putExtra("s_id", roomdeviceList.get(position).getId());
                intent.putExtra("identity", roomdeviceList.get(position).getIdentity());
                context.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        return roomdeviceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RMSwitch mRMSwitch8;
        TextView mTxtRMSwitchState8;
        ImageView appliances_image, timer, plug;
        Button testb;
        @BindView(R.id.txt_username)
        TextView txtUsername;


        /**
         * Only txtUsername goes through ButterKnife. The other views are looked up directly by id,
         * so findViewById leaves null for any id missing from row_rview_grid instead of failing
         * here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mRMSwitch8 = itemView.findViewById(R.id.rm_switch8);
            appliances_image = itemView.findViewById(R.id.appliances_image);
            mTxtRMSwitchState8 = itemView.findViewById(R.id.txt_rm_switch_state8);
            timer = itemView.findViewById(R.id.timer);
            plug = itemView.findViewById(R.id.plug);
            testb = itemView.findViewById(R.id.testb);

        }
    }
}

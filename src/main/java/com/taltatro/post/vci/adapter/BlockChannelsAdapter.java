/*
 * Lists blocked channels with their name, number and dish name, and gives each row one control
 * that reports "UNBLOCK" with the row position to the BtnClickListener. The adapter keeps the
 * caller's list and never changes it itself, so any change to the list after an unblock is left to
 * the listener's implementation.
 */
package com.taltatro.post.vci.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.model.Channel_Model;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.List;

public class BlockChannelsAdapter extends RecyclerView.Adapter<BlockChannelsAdapter.ViewHolder> {

    BtnClickListener btnClickListener;
    private Context context;
    private List<Channel_Model> all_ChannelList;

    public BlockChannelsAdapter(Context context, List<Channel_Model> all_ChannelList, BtnClickListener btnClickListener) {
        this.context = context;
        this.all_ChannelList = all_ChannelList;
        this.btnClickListener = btnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_block, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtChannel_Name.setText(all_ChannelList.get(position).getChannelName());
        holder.txtChannel_No.setText(all_ChannelList.get(position).getChannelNumber());
        holder.txtDish_Name.setText(all_ChannelList.get(position).getDishName());

        // The listener captures the position at bind time. When this view is reused for another
        // row, its next bind sets a new listener, which replaces this one.
        holder.my_block_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClickListener.onBtnClick(position, "UNBLOCK");
            }
        });
    }

    @Override
    public int getItemCount() {
        return all_ChannelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtChannel_Name, txtChannel_No, txtDish_Name;
        /**
         * Uses the same block_channel id as the all-channels row, but here a click means unblock.
         */
        TextView my_block_channel;

        public ViewHolder(View itemView) {
            super(itemView);
            txtChannel_Name = itemView.findViewById(R.id.channel_name);
            txtChannel_No = itemView.findViewById(R.id.txt_channel_no);
            txtDish_Name = itemView.findViewById(R.id.txt_dish_name);
            my_block_channel = itemView.findViewById(R.id.block_channel);
        }
    }
}

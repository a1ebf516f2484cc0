/*
 * Lists channels with their name, number and dish name, and lets each row toggle a favourite flag
 * or ask for the channel to be blocked. At bind time the favourite button's background shows the
 * model's flag. A click flips that flag in the shared model list, swaps the drawable at once, and
 * then reports the row position with an action word to the BtnClickListener. A block click changes
 * nothing locally and only reports "BLOCK" to the listener.
 */
package com.taltatro.post.vci.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.model.Channel_Model;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.List;

public class All_Channel_Adapter extends RecyclerView.Adapter<All_Channel_Adapter.ViewHolder> {

    private Context context;
    private List<Channel_Model> all_ChannelList;
    /**
     * Receives every row action as a position plus an action word; this adapter sends FAVOURITE,
     * UNFAVOURITE and BLOCK.
     */
    BtnClickListener buttonclick;

    public All_Channel_Adapter(Context context, List<Channel_Model> all_ChannelList, BtnClickListener buttonclick) {
        this.context = context;
        this.all_ChannelList = all_ChannelList;
        this.buttonclick = buttonclick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_channel, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.txtChannel_Name.setText(all_ChannelList.get(position).getChannelName());
        holder.txtChannel_No.setText(all_ChannelList.get(position).getChannelNumber());
        holder.txtDish_Name.setText(all_ChannelList.get(position).getDishName());

        // Only a flag of exactly 1 shows the filled like2 drawable; 0 or any other value shows the
        // plain like drawable.
        if (all_ChannelList.get(position).getFabourite() == 1) {
            holder.add_To_Favourite.setBackground(context.getResources().getDrawable(R.drawable.like2));
        } else {
            holder.add_To_Favourite.setBackground(context.getResources().getDrawable(R.drawable.like));
        }

        holder.add_To_Favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click tests for 0 rather than 1. A flag of 0 becomes 1 and sends FAVOURITE,
                // while any other value becomes 0 and sends UNFAVOURITE, which brings an odd value
                // such as 2 back to 0.
                if (all_ChannelList.get(position).getFabourite() == 0) {
                    // The model is updated before the listener is called, so the listener already
                    // sees the new flag value when it reads the list.
                    all_ChannelList.get(position).setFabourite(1);
                    holder.add_To_Favourite.setBackground(context.getResources().getDrawable(R.drawable.like2));
                    buttonclick.onBtnClick(position, "FAVOURITE");
                } else {
                    all_ChannelList.get(position).setFabourite(0);
                    holder.add_To_Favourite.setBackground(context.getResources().getDrawable(R.drawable.like));
                    buttonclick.onBtnClick(position, "UNFAVOURITE");
                }
            }
        });

        holder.my_block_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonclick.onBtnClick(position, "BLOCK");
            }
        });
    }

    @Override
    public int getItemCount() {
        return all_ChannelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtChannel_Name, txtChannel_No, txtDish_Name;
        Button add_To_Favourite;
        /**
         * The block control is a TextView, not a Button; any view can take a click listener.
         */
        TextView my_block_channel;

        public ViewHolder(View itemView) {
            super(itemView);
            txtChannel_Name = itemView.findViewById(R.id.channel_name);
            txtChannel_No = itemView.findViewById(R.id.txt_channel_no);
            txtDish_Name = itemView.findViewById(R.id.txt_dish_name);
            add_To_Favourite = itemView.findViewById(R.id.add_to_favourite);
            my_block_channel =  itemView.findViewById(R.id.block_channel);
        }
    }
}

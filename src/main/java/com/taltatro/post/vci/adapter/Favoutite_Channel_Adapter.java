/*
 * Lists favourite channels with their name, number and dish name, and gives each row a button that
 * reports "UNFAVOURITE" with the row position to the BtnClickListener. Unlike the all-channels
 * adapter, it does not change the model's favourite flag or the button's drawable on a click. The
 * list and the button's look stay as they are until something outside the adapter changes the list
 * and refreshes it.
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

public class Favoutite_Channel_Adapter extends RecyclerView.Adapter<Favoutite_Channel_Adapter.ViewHolder> {

    BtnClickListener buttonclick;
    private Context context;
    private List<Channel_Model> all_ChannelList;

    public Favoutite_Channel_Adapter(Context context, List<Channel_Model> all_ChannelList, BtnClickListener buttonclick) {
        this.context = context;
        this.all_ChannelList = all_ChannelList;
        this.buttonclick = buttonclick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_favourite_channel, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtChannel_Name.setText(all_ChannelList.get(position).getChannelName());
        holder.txtChannel_No.setText(all_ChannelList.get(position).getChannelNumber());
        holder.txtDish_Name.setText(all_ChannelList.get(position).getDishName());

        holder.unfavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing local changes before this call, so the row keeps showing until the list
                // is updated and the adapter is notified.
                buttonclick.onBtnClick(position, "UNFAVOURITE");
            }
        });
    }

    @Override
    public int getItemCount() {
        return all_ChannelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtChannel_Name, txtChannel_No, txtDish_Name;
        Button unfavourite;
        TextView my_block_channel;

        public ViewHolder(View itemView) {
            super(itemView);
            txtChannel_Name = itemView.findViewById(R.id.channel_name);
            txtChannel_No = itemView.findViewById(R.id.txt_channel_no);
            txtDish_Name = itemView.findViewById(R.id.txt_dish_name);
            // The unfavourite button is the view with the add_to_favourite id, the same id the
            // all-channels row uses for its favourite toggle.
            unfavourite = itemView.findViewById(R.id.add_to_favourite);
            my_block_channel = itemView.findViewById(R.id.block_channel);
        }
    }
}

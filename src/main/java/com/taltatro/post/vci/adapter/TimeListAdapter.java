/*
 * Shows a list of TimerList entries, one row per timer, with its action, its time and icons to
 * edit or delete it. Each bind reads the entry at that position and labels it ON or OFF from its
 * message text. It also attaches listeners that report the position with "EDIT_TIMER" or
 * "DELETE_TIMER" to the caller's BtnClickListener.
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
import com.taltatro.post.vci.model.TimerList;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.List;

public class TimeListAdapter extends RecyclerView.Adapter<TimeListAdapter.ViewHolder> {

    private Context context;
    private List<TimerList> listRemote;
    BtnClickListener btnClickListener;

    public TimeListAdapter(Context context, List<TimerList> listRemote, BtnClickListener btnClickListener){
        this.context = context;
        this.listRemote = listRemote;
        this.btnClickListener = btnClickListener;
    }

    @Override
    public TimeListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_time_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TimeListAdapter.ViewHolder holder, final int position) {

        String onOff = listRemote.get(position).getMessage();
        // The label depends on a substring match on the message: any message containing "ON"
        // anywhere reads as "ON Time", and every other message, including "OFF", reads as "OFF
        // Time".
        if(onOff.contains("ON")) {
            holder.nameAction.setText("ON Time");
        } else {
            holder.nameAction.setText("OFF Time");
        }
        // The timer value is shown as getTimer returns it, prefixed with "Time: ".
        holder.timeDate.setText("Time: " + listRemote.get(position).getTimer());

        holder.editTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit and delete taps go to the same listener and differ only in the string, so
                // the caller must handle both action names.
                btnClickListener.onBtnClick(position, "EDIT_TIMER");
            }
        });

        holder.deleteTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClickListener.onBtnClick(position, "DELETE_TIMER");
            }
        });
    }

    @Override
    public int getItemCount() {
        return listRemote.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_action)
        TextView nameAction;
        @BindView(R.id.timedate)
        TextView timeDate;

        @BindView(R.id.edit_timer)
        ImageView editTimer;
        @BindView(R.id.delete_timer)
        ImageView deleteTimer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

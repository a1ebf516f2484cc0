/*
 * Shows custom remote buttons in a grid-cell layout, one Button per model, each labelled with its
 * button name. Pressing a button reports the row position with the action word "ON" to the
 * BtnClickListener. The listener has to map that position back to the list it shares with this
 * adapter to know which button was pressed.
 */
package com.taltatro.post.vci.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.model.CustomButtonModel;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.List;

public class CustomRemoteViewAdapter extends RecyclerView.Adapter<CustomRemoteViewAdapter.ViewHolder> {

    BtnClickListener btnClickListener;
    boolean mychnage = false;
    private Context context;
    private List<CustomButtonModel> customButtonModelList;

    public CustomRemoteViewAdapter(Context context, List<CustomButtonModel> list, BtnClickListener btnClickListener) {
        this.context = context;
        // The caller's list is used directly, so its order decides both the grid order and what
        // each reported position refers to.
        this.customButtonModelList = list;
        this.btnClickListener = btnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_remote_rview_grid, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.remotebutton.setText(customButtonModelList.get(position).getButtonName());
        holder.remotebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every button reports the same word, so the position is the only thing that tells
                // the buttons apart.
                btnClickListener.onBtnClick(position, "ON");
            }
        });
    }

    @Override
    public int getItemCount() {
        return customButtonModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        Button remotebutton;

        public ViewHolder(View itemView) {
            super(itemView);
            remotebutton = itemView.findViewById(R.id.remotebutton);

        }
    }
}

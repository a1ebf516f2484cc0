/*
 * Shows one row for each device, giving its switch name and two image buttons. A button press does
 * nothing itself: it passes the row position and an action string to the BtnClickListener supplied
 * at construction. The adapter keeps the caller's list object, not a copy, so getItemCount and
 * binding read it as it stands at that moment.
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

public class WithoutHubsAdapter extends RecyclerView.Adapter<WithoutHubsAdapter.ViewHolder> {
    BtnClickListener btnClickListener;
    private List<DeviceItem> withoutHubsModelList;
    private Context context;

    public WithoutHubsAdapter(Context context, List<DeviceItem> withoutHubsModelList, BtnClickListener btnClickListener) {
        this.context = context;
        this.withoutHubsModelList = withoutHubsModelList;
        this.btnClickListener = btnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // applies the row layout's params.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_withouthubs, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both listeners are replaced on every bind and capture the position as it was at bind
        // time. The callback therefore gets the position the holder was last bound to.
        holder.txtUsername.setText(withoutHubsModelList.get(position).getSwitchName());
        holder.deleteDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener tells the actions apart only by this string and
                // "CHANGE_PASSWORD_S", so both sides must spell them the same way.
                btnClickListener.onBtnClick(position, "DELETE_DEVICE");
            }
        });
        holder.changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClickListener.onBtnClick(position, "CHANGE_PASSWORD_S");
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on each call, so the list must not be null.
        return withoutHubsModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_username)
        TextView txtUsername;
        @BindView(R.id.delete_device)
        ImageView deleteDevice;
        @BindView(R.id.change_password)
        ImageView changePassword;

        public ViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields from view. Their ids must exist in
            // itemview_withouthubs.
            ButterKnife.bind(this, view);
        }
    }

}

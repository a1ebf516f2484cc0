/*
 * Lists rooms by name and gives each row three actions. The forward arrow opens
 * RoomsDetailsActivity, passing only the row position as an int extra named position rather than
 * any room field. Delete and rename are not handled here; they go to the BtnClickListener as the
 * position with DELETE_ROOM or CHANGE_ROOM_NAME.
 */
package com.taltatro.post.vci.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.activities.RoomsDetailsActivity;
import com.taltatro.post.vci.model.RoomItem;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.List;

public class RoomWithDeviceAdapter extends RecyclerView.Adapter<RoomWithDeviceAdapter.ViewHolder> {


    private Context context;
    /**
     * Its order defines the positions sent to both the activity and the listener, and it is kept
     * by reference rather than copied.
     */
    private List<RoomItem> hubsModelList;
    BtnClickListener btnClickListener;

    public RoomWithDeviceAdapter(Context context, List<RoomItem> hubsModelList, BtnClickListener btnClickListener) {
        this.context = context;
        this.hubsModelList = hubsModelList;
        this.btnClickListener = btnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_room_with_device,
                parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.txtUsername.setText(hubsModelList.get(position).getRoomName());
        holder.nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RoomsDetailsActivity.class);
                // The position is stored as an int extra; for example, the third row sends 2.
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

        holder.deleteRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be non-null; a null one would only fail when a delete or edit
                // icon is tapped.
                btnClickListener.onBtnClick(position, "DELETE_ROOM");
            }
        });
        holder.editRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnClickListener.onBtnClick(position, "CHANGE_ROOM_NAME");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size.
        return hubsModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_username)
        TextView txtUsername;
        @BindView(R.id.next_image)
        ImageView nextImage;
        @BindView(R.id.delete_room)
        ImageView deleteRoom;
        @BindView(R.id.edit_room)
        ImageView editRoom;

        public ViewHolder(View itemView) {
            super(itemView);
            // Requires all four ids resolved by RoomWithDeviceAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}

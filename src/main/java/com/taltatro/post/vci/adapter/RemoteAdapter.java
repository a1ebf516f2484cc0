/*
 * Lists saved remotes by name and opens AddCustomRemoteViewStartingActivity when a row is tapped.
 * The remote type decides what the activity receives. A custom remote is identified by its id with
 * nextstep CUSTOM, and any other type by brand, model and device type with nextstep STD.
 */
package com.taltatro.post.vci.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.activities.AddCustomRemoteViewStartingActivity;
import com.taltatro.post.vci.model.CustomRemoteModel;

import java.util.List;

public class RemoteAdapter extends RecyclerView.Adapter<RemoteAdapter.ViewHolder> {


    private Context context;
    private List<CustomRemoteModel> listRemote;


    public RemoteAdapter(Context context, List<CustomRemoteModel> listRemote) {
        this.context = context;
        this.listRemote = listRemote;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from row_remote with attachToRoot false, leaving attachment to
        // RecyclerView.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_remote,
                parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.tvRemote.setText(listRemote.get(position).getRemoteName());
        // The listener captures this bind's position and reads the list entry again when tapped,
        // so it sends the entry's values as they are at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the exact, case-sensitive type "custome_remote" takes the custom path.
                // equals is called on the getter's result, so the type must be non-null.
                if(listRemote.get(position).getRemoteType().equals("custome_remote")){
                    Intent intent = new Intent(context, AddCustomRemoteViewStartingActivity.class);
                    intent.putExtra("nextstep", "CUSTOM");
                    intent.putExtra("remote_id", listRemote.get(position).getId());
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, AddCustomRemoteViewStartingActivity.class);
                    intent.putExtra("nextstep", "STD");
                    // Standard remotes keep their brand and model ids in the name fields, so ids
                    // are passed under the "_id" keys.
                    intent.putExtra("brand_id", listRemote.get(position).getBrandName());
                    intent.putExtra("model_id", listRemote.get(position).getModelName());
                    intent.putExtra("remote_device_type", listRemote.get(position).getRemoteDeviceType());
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the size of the caller's list, which is held without copying.
        return listRemote.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_remote)
        TextView tvRemote;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

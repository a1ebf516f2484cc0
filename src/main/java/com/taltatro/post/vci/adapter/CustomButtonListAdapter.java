/*
 * Lists custom buttons by name, and each row has edit and delete controls that report "EDIT_TIMER"
 * or "DELETE_TIMER" with the row position to the BtnClickListener. The holder's views are bound
 * through ButterKnife annotations, so each field's id and view type must match the
 * row_manage_button_list layout, or binding throws when a row is created.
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
import com.taltatro.post.vci.model.CustomButtonModel;
import com.taltatro.post.vci.utils.BtnClickListener;

import java.util.List;

public class CustomButtonListAdapter extends RecyclerView.Adapter<CustomButtonListAdapter.ViewHolder> {

    BtnClickListener btnClickListener;
    private List<CustomButtonModel> listRemote;
    private Context context;

    /**
     * The list is stored, not copied; whoever changes it must notify the adapter so that
     * getItemCount and the bound rows agree.
     */
    public CustomButtonListAdapter(Context context, List<CustomButtonModel> listRemote, BtnClickListener btnClickListener) {
        this.context = context;
        this.listRemote = listRemote;
        this.btnClickListener = btnClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_manage_button_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Only the button name is shown; the edit and delete actions identify the item by position
        // alone.
        holder.nameAction.setText(listRemote.get(position).getButtonName());

        holder.editTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        @BindView(R.id.delete_timer)
        ImageView deleteTimer;
        @BindView(R.id.edit_timer)
        ImageView editTimer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the matching ViewBinding class, which fills the three @BindView fields; they
            // stay null until this call returns.
            ButterKnife.bind(this, itemView);
        }
    }
}

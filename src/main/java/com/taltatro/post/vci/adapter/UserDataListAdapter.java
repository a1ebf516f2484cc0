/*
 * Lists SubUserModel entries, showing each sub-user's full name in a row. The holder finds its
 * views by id in its constructor. onBindViewHolder fills only the first text view and attaches no
 * click handling.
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
import com.taltatro.post.vci.model.SubUserModel;

import java.util.List;

public class UserDataListAdapter extends RecyclerView.Adapter<UserDataListAdapter.MyViewHolder>  {

    Context context;
    List<SubUserModel> subUserModelList;

    public UserDataListAdapter(Context context, List<SubUserModel> subUserModelList){
        this.context = context;
        this.subUserModelList = subUserModelList;
    }

    @Override
    public UserDataListAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subuser_row_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserDataListAdapter.MyViewHolder holder, final int position) {
       // The full name is the first name, one space, then the last name; for example, "Sam" and
       // "Lee" give "Sam Lee". Java string concatenation turns a null part into the text "null".
       holder.ut1.setText(subUserModelList.get(position).getSubFirstName() +" "+subUserModelList.get(position).getSubLastName());
    }

    @Override
    public int getItemCount() {
        return subUserModelList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView ut1, ut2;
        Button ub1;

        public MyViewHolder(View itemView) {
            super(itemView);

            ut1 = itemView.findViewById(R.id.ut1);
            ut2 = itemView.findViewById(R.id.ut2);
            ub1 = itemView.findViewById(R.id.ub3);
        }
    }
}

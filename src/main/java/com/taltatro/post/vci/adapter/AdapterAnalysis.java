/*
 * Feeds a RecyclerView with rows built from a list of Anaylsis records, each row showing a serial
 * number, the from and to times and a voltage string. The constructor keeps the caller's list
 * itself, so the row count and the row contents follow whatever that list holds when the
 * RecyclerView asks for them. Each holder looks up its text views once, when a row layout is
 * inflated, and binding then only sets their text.
 */
package com.taltatro.post.vci.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltatro.post.vci.R;
import com.taltatro.post.vci.model.Anaylsis;

import java.util.ArrayList;
import java.util.List;

public class AdapterAnalysis extends RecyclerView.Adapter<AdapterAnalysis.MyViewHolder> {

    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, so the
     * empty one only lasts until construction finishes.
     */
    List<Anaylsis> listAnalysis = new ArrayList<>();
    Context context;

    public AdapterAnalysis(Context context,List<Anaylsis> listAnalysis){
        this.context=context;
        this.listAnalysis=listAnalysis;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_anaylsis, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(AdapterAnalysis.MyViewHolder holder, final int position) {

        holder.from_date.setText(listAnalysis.get(position).getFromTime());
        // The serial number is the adapter position itself, so the first row shows 0 and the tenth
        // row shows 9.
        holder.srno.setText(String.valueOf(position));
        holder.to_date.setText(listAnalysis.get(position).getToTime());
        holder.voltage.setText(listAnalysis.get(position).getVoltage());

    }

    @Override
    public int getItemCount() {
        return listAnalysis.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView srno,to_date,from_date,voltage,voltage_total;

        public MyViewHolder(View itemView) {
            super(itemView);
            srno = itemView.findViewById(R.id.srno);
            to_date = itemView.findViewById(R.id.to_date);
            from_date = itemView.findViewById(R.id.from_date);
            voltage = itemView.findViewById(R.id.voltage);
            voltage_total = itemView.findViewById(R.id.voltage_total);
        }
    }

}

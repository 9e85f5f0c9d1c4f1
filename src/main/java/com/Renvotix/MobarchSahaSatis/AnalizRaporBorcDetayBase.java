/*
 * Adapts a list of AnalizRaporBorcDetay records to rows inflated from the rapordetay layout, each
 * record filling seven text columns. getView creates a row and its ViewHolder once, stores the
 * holder as the row's tag, and reads it back when the view is recycled. The list passed to the
 * constructor is held by reference and read on each getCount, getItem and getView call.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class AnalizRaporBorcDetayBase extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Each instance keeps the list passed to its own constructor call.
     */
    private ArrayList<AnalizRaporBorcDetay> searchArrayList;


    /**
     * Keeps the given list itself, not a copy. The list must be non-null, and the caller must call
     * notifyDataSetChanged after changing it so the list view rereads the count.
     */
    public AnalizRaporBorcDetayBase(Context context,ArrayList<AnalizRaporBorcDetay> veriler) {
        searchArrayList=veriler;
        mInflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return searchArrayList.size();
    }
    @Override
    public Object getItem(int i) {
        return searchArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the position as the id, so ids follow list slots, not records.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null)
        {
            // Runs only when no recycled row is offered. The eight view lookups happen here once
            // per row and are cached in the holder.
            view=mInflater.inflate(R.layout.rapordetay,null);
            holder=new ViewHolder();
            holder.txtEvrakNo = view.findViewById(R.id.rapordetay_col1);
            holder.txtBelgeTutari = view.findViewById(R.id.rapordetay_col2);
            holder.txtAcikTutari = view.findViewById(R.id.rapordetay_col3);
            holder.txtBelgeTarihi = view.findViewById(R.id.rapordetay_col4);
            holder.txtVadeTarihi = view.findViewById(R.id.rapordetay_col5);
            holder.txtFatGecenGun = view.findViewById(R.id.rapordetay_col6);
            holder.txtVadeGecenGun = view.findViewById(R.id.rapordetay_col7);
            holder.lnSatir=view.findViewById(R.id.rpaylik_genel);
            view.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)view.getTag();
        }
        // Both colors are set explicitly because recycled rows keep their previous background;
        // Baslik 1 gives icoback and any other value gives Back.
        if (searchArrayList.get(position).getBaslik()==1)
        {
            holder.lnSatir.setBackgroundColor(ContextCompat.getColor(view.getContext(),R.color.icoback));

        }
        else
        {
            holder.lnSatir.setBackgroundColor(ContextCompat.getColor(view.getContext(),R.color.Back));
        }
        // EvrakNo and BelgeTutari go straight to setText, while the next five pass through
        // String.valueOf. If one of those five was set to null, its cell shows the word null.
        holder.txtEvrakNo.setText(searchArrayList.get(position).getEvrakNo());
        holder.txtBelgeTutari.setText(searchArrayList.get(position).getBelgeTutari());
        holder.txtAcikTutari.setText(String.valueOf(searchArrayList.get(position).getAcikTutar()));
        holder.txtBelgeTarihi.setText(String.valueOf(searchArrayList.get(position).getBelgeTarihi()));
        holder.txtVadeTarihi.setText(String.valueOf(searchArrayList.get(position).getVadeTarihi()));
        holder.txtFatGecenGun.setText(String.valueOf(searchArrayList.get(position).getFaturaGecenGun()));
        holder.txtVadeGecenGun.setText(String.valueOf(searchArrayList.get(position).getVadeGecenGun()));
        return view;
    }
    static class ViewHolder{

        TextView txtEvrakNo,txtBelgeTutari,txtAcikTutari,txtBelgeTarihi,txtVadeTarihi,txtFatGecenGun,txtVadeGecenGun;
        LinearLayoutCompat lnSatir;
    }
}

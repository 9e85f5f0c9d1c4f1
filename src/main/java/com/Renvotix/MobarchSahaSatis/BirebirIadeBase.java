/*
 * Binds BirebirIade entries to rows inflated from the birebiriadeliste layout, with four text
 * views per row. On first use getView inflates a row and caches its views in a ViewHolder tag.
 * Recycled rows reuse that tag, and all four texts are rewritten on every call.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BirebirIadeBase extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Each instance keeps the list passed to its own constructor call.
     */
    private ArrayList<BirebirIade> searchArrayList;


    /**
     * Holds the caller's list by reference. It must be non-null, and the caller must call
     * notifyDataSetChanged after changing it.
     */
    public BirebirIadeBase(Context context,ArrayList<BirebirIade> veriler) {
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
        // The id is the position itself, so it tracks the slot rather than the entry.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null)
        {
            view=mInflater.inflate(R.layout.birebiriadeliste,null);
            holder=new ViewHolder();
            holder.Kod=view.findViewById(R.id.birebir_txtMusteriKod);
            holder.Isim=view.findViewById(R.id.birebir_txtmusteriad);
            holder.Tarih=view.findViewById(R.id.birebir_txttarih);
            holder.Saat=view.findViewById(R.id.birebir_txtsaat);


            view.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)view.getTag();
        }
        // All four fields are written on each call, so a recycled row never keeps text from an
        // earlier entry.
        holder.Kod.setText(searchArrayList.get(position).getMusteriKod());
        holder.Isim.setText(searchArrayList.get(position).getMusteriUnvan());
        holder.Tarih.setText(searchArrayList.get(position).getTarih());
        holder.Saat.setText(searchArrayList.get(position).getSaat());
        return view;
    }
    static class ViewHolder{
        TextView Kod,Isim,Tarih,Saat;
    }
}

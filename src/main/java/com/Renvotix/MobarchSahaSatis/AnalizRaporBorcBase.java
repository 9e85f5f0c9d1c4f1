/*
 * Binds a list of AnalizRaporBorc records to rows inflated from the rpyaslandirma layout, one row
 * per record. The caller's list is held by reference, so getCount, getItem and getView always read
 * its current contents. getView either inflates a new row and caches its views in a ViewHolder
 * stored as the row's tag, or reuses a recycled row through that tag. It then colors the row by
 * the record's Baslik value and writes every column as text.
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

public class AnalizRaporBorcBase extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Each instance of this adapter reads the list passed to its own constructor call.
     */
    private ArrayList<AnalizRaporBorc> searchArrayList;


    /**
     * Keeps the given list itself, not a copy. A null list makes getCount throw a
     * NullPointerException on first use. Changes the caller makes later show once
     * notifyDataSetChanged is called.
     */
    public AnalizRaporBorcBase(Context context,ArrayList<AnalizRaporBorc> veriler) {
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
        // The position doubles as the id, so an id names a list slot rather than a record and
        // shifts when items are inserted or removed before it.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is offered. The layout is inflated here, and the
        // fourteen text views plus the row container are looked up once and kept in the holder, so
        // scrolling never repeats findViewById.
        if (view==null)
        {
            view=mInflater.inflate(R.layout.rpyaslandirma,null);
            holder=new ViewHolder();
            holder.txtCariKodu = view.findViewById(R.id.rpyaslandirma_carikodu);
            holder.txtCariAdi = view.findViewById(R.id.rpyaslandirma_cariadi);
            holder.txtTutar30 = view.findViewById(R.id.rpyaslandirma_tutar30);

            holder.txtTutar60 = view.findViewById(R.id.rpyaslandirma_tutar60);
            holder.txtTutar90 = view.findViewById(R.id.rpyaslandirma_tutar90);

            holder.txtTutar120 = view.findViewById(R.id.rpyaslandirma_tutar120);
            holder.txtTutar150 = view.findViewById(R.id.rpyaslandirma_tutar150);

            holder.txtTutar180 = view.findViewById(R.id.rpyaslandirma_tutar180);
            holder.txtTutar210 = view.findViewById(R.id.rpyaslandirma_tutar210);

            holder.txtTutar240 = view.findViewById(R.id.rpyaslandirma_tutar240);
            holder.txtTutar270 = view.findViewById(R.id.rpyaslandirma_tutar270);

            holder.txtTutar300 = view.findViewById(R.id.rpyaslandirma_tutar300);
            holder.txtBakiye = view.findViewById(R.id.rpyaslandirma_bakiye);
            holder.txtYaslandirmaTop = view.findViewById(R.id.rpyaslandirma_yaslandirmatoplam);


            // The container found by rpaylik_genel is the view whose background is recolored for
            // each record below.
            holder.lnSatir=view.findViewById(R.id.rpaylik_genel);




            view.setTag(holder);
        }
        else
        {
            // The cast relies on every recycled row having been built by the branch above, whose
            // tag is this adapter's ViewHolder.
            holder=(ViewHolder)view.getTag();
        }


        // Both branches set a color because a recycled row keeps the background of the record it
        // showed before. Baslik 1 selects icoback; any other value, such as 0, selects Back.
        if (searchArrayList.get(position).getBaslik()==1)
        {
            holder.lnSatir.setBackgroundColor(ContextCompat.getColor(view.getContext(),R.color.icoback));

        }
        else
        {
            holder.lnSatir.setBackgroundColor(ContextCompat.getColor(view.getContext(),R.color.Back));
        }

        holder.txtCariKodu.setText(searchArrayList.get(position).getCariKodu());
        holder.txtCariAdi.setText(searchArrayList.get(position).getCariIsim());
        // Each amount goes through String.valueOf with no locale formatting; if a getter returns
        // the double 1500, the cell shows 1500.0.
        holder.txtTutar30.setText(String.valueOf(searchArrayList.get(position).getTutar30()));

        holder.txtTutar60.setText(String.valueOf(searchArrayList.get(position).getTutar60()));
        holder.txtTutar90.setText(String.valueOf(searchArrayList.get(position).getTutar90()));

        holder.txtTutar120.setText(String.valueOf(searchArrayList.get(position).getTutar120()));
        holder.txtTutar150.setText(String.valueOf(searchArrayList.get(position).getTutar150()));

        holder.txtTutar180.setText(String.valueOf(searchArrayList.get(position).getTutar180()));
        holder.txtTutar210.setText(String.valueOf(searchArrayList.get(position).getTutar210()));

        holder.txtTutar240.setText(String.valueOf(searchArrayList.get(position).getTutar240()));
        holder.txtTutar270.setText(String.valueOf(searchArrayList.get(position).getTutar270()));
        holder.txtTutar300.setText(String.valueOf(searchArrayList.get(position).getTutar300()));

        holder.txtBakiye.setText(String.valueOf(searchArrayList.get(position).getBakiye()));
        holder.txtYaslandirmaTop.setText(String.valueOf(searchArrayList.get(position).getYasTop()));


        return view;
    }
    /**
     * Static, so a holder keeps only its row's views and no reference to the adapter.
     */
    static class ViewHolder{

        TextView txtCariKodu,txtCariAdi,txtTutar30,txtTutar60,txtTutar90,txtTutar120,txtTutar150,txtTutar180,txtTutar210,txtTutar240,txtTutar270,txtTutar300,txtBakiye,txtYaslandirmaTop;
        LinearLayoutCompat lnSatir;


    }
}

/*
 * Binds a list of BelgeDetay records to rows inflated from the stokhareket layout. Each of a
 * record's thirteen String values is copied into its own text view. The list from the constructor
 * is held by reference and read by getCount, getItem and getView. getView creates the row and its
 * ViewHolder once, keeps the holder as the row's tag, and then writes every text view on each
 * call.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BelgeDetayBase extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Each instance keeps the list passed to its own constructor call.
     */
    private ArrayList<BelgeDetay> searchArrayList;


    /**
     * Keeps the list itself, not a copy. A null list makes getCount throw a NullPointerException,
     * and changes by the caller show after notifyDataSetChanged.
     */
    public BelgeDetayBase(Context context,ArrayList<BelgeDetay> veriler) {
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
        // Ids are positions, so they shift when items before a row are added or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null)
        {
            // Reached only when the list view has no row to recycle. The thirteen lookups run here
            // once and are cached in the holder.
            view=mInflater.inflate(R.layout.stokhareket,null);
            holder=new ViewHolder();
            holder.Kod=view.findViewById(R.id.stokhareket_stokkod);
            holder.Ad=view.findViewById(R.id.stokhareket_stokad);
            holder.Miktar=view.findViewById(R.id.stokhareket_miktar);
            holder.Fiyat=view.findViewById(R.id.stokhareket_fiyat);
            holder.Tutar=view.findViewById(R.id.stokhareket_tutar);
            holder.NetFiyat=view.findViewById(R.id.stokhareket_netfiyat);
            holder.NetTutar=view.findViewById(R.id.stokhareket_nettutar);
            holder.Isk1=view.findViewById(R.id.stokhareket_isk1);
            holder.Isk2=view.findViewById(R.id.stokhareket_isk2);
            holder.Isk3=view.findViewById(R.id.stokhareket_isk3);
            holder.Isk4=view.findViewById(R.id.stokhareket_isk4);
            holder.Isk5=view.findViewById(R.id.stokhareket_isk5);
            holder.Isk6=view.findViewById(R.id.stokhareket_isk6);

            view.setTag(holder);
        }
        else
        {
            // The tag set when the row was built is its ViewHolder, so a recycled row costs no
            // view lookups.
            holder=(ViewHolder)view.getTag();
        }

        // Every text view is rewritten on each bind, because a recycled row still shows the
        // previous record's text. Values are passed exactly as stored.
        holder.Kod.setText(searchArrayList.get(position).getKod());
        holder.Ad.setText(searchArrayList.get(position).getAd());
        holder.Miktar.setText(searchArrayList.get(position).getMiktar());
        holder.Fiyat.setText(searchArrayList.get(position).getFiyat());
        holder.Tutar.setText(searchArrayList.get(position).getTutar());
        holder.NetFiyat.setText(searchArrayList.get(position).getNetFiyat());
        holder.NetTutar.setText(searchArrayList.get(position).getNetTutar());
        holder.Isk1.setText(searchArrayList.get(position).getIsk1());
        holder.Isk2.setText(searchArrayList.get(position).getIsk2());
        holder.Isk3.setText(searchArrayList.get(position).getIsk3());
        holder.Isk4.setText(searchArrayList.get(position).getIsk4());
        holder.Isk5.setText(searchArrayList.get(position).getIsk5());
        holder.Isk6.setText(searchArrayList.get(position).getIsk6());


        return view;
    }
    static class ViewHolder{

        TextView Kod,Ad,Miktar,Fiyat,Tutar,NetFiyat,NetTutar,Isk1,Isk2,Isk3,Isk4,Isk5,Isk6;
    }
}

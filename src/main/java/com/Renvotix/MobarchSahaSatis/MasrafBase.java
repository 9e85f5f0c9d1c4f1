/*
 * List adapter that shows Masraf entries as rows of the masraf layout, one text view per field. It
 * reads the caller's list by position and reuses row views through a ViewHolder set as the row's
 * tag.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MasrafBase  extends BaseAdapter {


    private LayoutInflater mInflater;
    /**
     * Kept by reference, so later changes to the caller's list are what getView reads.
     */
    private ArrayList<Masraf> searchArrayList;

    public MasrafBase(Context context, ArrayList<Masraf> results){
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount(){
        return searchArrayList.size();
    }

    public Object getItem(int position){
        return searchArrayList.get(position);
    }

    public long getItemId(int position){
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its four text views are cached only when no recycled view is
        // supplied. Otherwise the cached holder comes back from the tag.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.masraf, null);
            holder = new ViewHolder();
            holder.Aciklama = (TextView) convertView.findViewById(R.id.masraf_aciklama);
            holder.Tutar = (TextView) convertView.findViewById(R.id.masraf_tutar);
            holder.Tarih = (TextView) convertView.findViewById(R.id.masraf_tarih);
            holder.Saat = (TextView) convertView.findViewById(R.id.masraf_saat);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four values are already Strings and are set as they are. An entry left unset shows
        // blank because the fields default to "".
        holder.Aciklama.setText(searchArrayList.get(position).getAciklama());
        holder.Tutar.setText(searchArrayList.get(position).getTutar());
        holder.Tarih.setText(searchArrayList.get(position).getTarih());
        holder.Saat.setText(searchArrayList.get(position).getSaat());

        return convertView;
    }

    static class ViewHolder {
        TextView Aciklama;
        TextView Tutar;
        TextView Tarih;
        TextView Saat;


    }
}

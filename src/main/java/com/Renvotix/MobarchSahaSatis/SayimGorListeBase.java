/*
 * Shows SayimGorListe items in an AdapterView using the sayimgor row layout. Its four labels are
 * cached in a ViewHolder kept as the view tag, so reused rows skip findViewById. Each getView
 * writes the item's stock code, name, counted quantity and unit into those labels.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SayimGorListeBase extends BaseAdapter {

    /**
     * The internal View holder class.
     */
    static class ViewHolder {
        TextView StokKod;
        TextView StokIsim;
        TextView txtMiktar;
        TextView txtBirim;
    }

    private LayoutInflater mInflater;
    /**
     * Each instance keeps the list passed to its own constructor call.
     */
    private ArrayList<SayimGorListe> searchArrayList;

    public SayimGorListeBase(Context context,
                      ArrayList<SayimGorListe> results) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return searchArrayList.size();
    }

    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sayimgor, null);
            holder = new ViewHolder();
            holder.StokKod = (TextView) convertView.findViewById(R.id.sayimgor_lblstokkod);
            holder.StokIsim = (TextView) convertView.findViewById(R.id.sayimgor_lblstokad);
            holder.txtMiktar = (TextView) convertView.findViewById(R.id.sayimgor_lblsayilanmiktar);
            holder.txtBirim = (TextView) convertView.findViewById(R.id.sayimgor_lblbirim);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.StokKod.setText(searchArrayList.get(position).getStokKod());
        holder.StokIsim.setText(searchArrayList.get(position).getStokAdi());
        // Miktar is a double, so String.valueOf prints Java's double form with no locale or
        // rounding: 12.5 gives 12.5 and 3 gives 3.0.
        holder.txtMiktar.setText(String.valueOf(searchArrayList.get(position).getMiktar()));
        // getBirim returns a String, which String.valueOf returns unchanged; a null unit would
        // show as the text null instead of throwing.
        holder.txtBirim.setText(String.valueOf(searchArrayList.get(position).getBirim()));
        return convertView;
    }
}

/*
 * Supplies SatisRapor rows to an AdapterView, inflating the satisraporu layout once per new row
 * and caching its seven labels in a ViewHolder stored as the view tag. Each getView call copies
 * the seven strings of the item at that position into the labels. Before that, it checks the
 * static modDeclare.StokKisaIsmiOlanKayitYok flag to decide whether the short-name label is
 * hidden.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SatisRaporBase extends BaseAdapter {

    /**
     * The internal View holder class.
     */
    static class ViewHolder {
        TextView StokAd;
        TextView StokKisaAd;
        TextView Miktar;
        TextView Tutar;
        TextView iskontoTutar;
        TextView KdvTutar;
        TextView GenelToplam;
    }

    private LayoutInflater mInflater;
    /**
     * Each instance keeps the list passed to its own constructor call.
     */
    private ArrayList<SatisRapor> searchArrayList;

    public SatisRaporBase(Context context,
                      ArrayList<SatisRapor> results) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Reads the caller's list on each call, so an empty list gives no rows.
     */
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
            // With a null parent the row comes back unattached, and the adapter view attaches it.
            convertView = mInflater.inflate(R.layout.satisraporu, null);
            holder = new ViewHolder();
            holder.StokAd = (TextView) convertView.findViewById(R.id.stokraporu_stokkad);
            holder.StokKisaAd = (TextView) convertView.findViewById(R.id.stokrapor_txtkisastok);
            holder.Miktar = (TextView) convertView.findViewById(R.id.stokraporu_miktar);
            holder.Tutar = (TextView) convertView.findViewById(R.id.stokraporu_tutar);
            holder.iskontoTutar = (TextView) convertView.findViewById(R.id.stokraporu_iskontotutar);
            holder.KdvTutar = (TextView) convertView.findViewById(R.id.stokraporu_kdvtutar);
            holder.GenelToplam = (TextView) convertView.findViewById(R.id.stokraporu_geneltoplam);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The static flag is read on every getView call, so it must hold its value before the list
        // is drawn. When it is true the short-name label is removed with GONE, and its text is
        // still filled in below.
        if (modDeclare.StokKisaIsmiOlanKayitYok==true){
            holder.StokKisaAd.setVisibility(View.GONE);
        }
        holder.StokKisaAd.setText(searchArrayList.get(position).getStokKisaAdi());
        holder.StokAd.setText(searchArrayList.get(position).getStokAdi());
        holder.Miktar.setText(searchArrayList.get(position).getMiktar());
        holder.Tutar.setText(searchArrayList.get(position).getTutar());
        holder.iskontoTutar.setText(searchArrayList.get(position).getIskontoTutar());
        holder.KdvTutar.setText(searchArrayList.get(position).getKdvTutar());
        holder.GenelToplam.setText(searchArrayList.get(position).getGenelToplam());
        return convertView;
    }
}

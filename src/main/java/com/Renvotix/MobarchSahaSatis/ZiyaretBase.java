/*
 * Binds a caller-owned list of Ziyaret records to rows of the ziyaret layout, showing customer
 * code, title, visit reason, date and time. The list is kept by reference, so changes to it appear
 * once the adapter is notified.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ZiyaretBase extends BaseAdapter {
    private ArrayList<Ziyaret> searchArrayList;

    private LayoutInflater mInflater;


    public ZiyaretBase(Context context, ArrayList<Ziyaret> results) {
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

    /**
     * Reuses the ViewHolder stored in a recycled row's tag, so findViewById runs only for newly
     * inflated rows. All five texts are set on every call, so a reused row carries nothing from an
     * earlier record.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ZiyaretBase.ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ziyaret, null);
            holder = new ZiyaretBase.ViewHolder();
            holder.MusteriKod = (TextView) convertView.findViewById(R.id.ziyaret_MusteriKod);
            holder.MusteriUnvan = (TextView) convertView.findViewById(R.id.ziyaret_MusteriUnvan);
            holder.ZiyaretSebebi = (TextView) convertView.findViewById(R.id.ziyaret_ziyaretsebeb);
            holder.ZiyaretTarih = (TextView) convertView.findViewById(R.id.ziyaret_tarih);
            holder.ZiyaretSaat = (TextView) convertView.findViewById(R.id.ziyaret_saat);
            convertView.setTag(holder);
        } else {
            holder = (ZiyaretBase.ViewHolder) convertView.getTag();
        }


        holder.MusteriKod.setText(searchArrayList.get(position).getMusteriKod());
        holder.MusteriUnvan.setText(searchArrayList.get(position).getMusteriUnvan());
        holder.ZiyaretSebebi.setText(searchArrayList.get(position).getZiyaretSebebi());
        holder.ZiyaretTarih.setText(searchArrayList.get(position).getZiyaretTarihi());
        // getZiyaretSaati already returns a String, so String.valueOf only changes a null into the
        // text "null".
        holder.ZiyaretSaat.setText(String.valueOf(searchArrayList.get(position).getZiyaretSaati()));

        return convertView;
    }

    static class ViewHolder {
        TextView MusteriKod;
        TextView MusteriUnvan;
        TextView ZiyaretSebebi;
        TextView ZiyaretTarih;
        TextView ZiyaretSaat;

    }
}

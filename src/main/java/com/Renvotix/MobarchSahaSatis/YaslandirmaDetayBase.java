/*
 * Binds a list of YaslandirmaDetay records to list rows, one row per record, each built from the
 * yasborcdetay layout and showing amount, description, document number, date and due date. The
 * caller hands in the list, and getCount, getItem and getView all read it directly, so changes to
 * it show once the adapter is told to refresh.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class YaslandirmaDetayBase extends BaseAdapter {
    /**
     * Held by reference, not copied, so the adapter always sees what the caller later adds to or
     * removes from this list.
     */
    private ArrayList<YaslandirmaDetay> searchArrayList;

    private LayoutInflater mInflater;

    public YaslandirmaDetayBase(Context context, ArrayList<YaslandirmaDetay> results) {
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
     * A recycled row carries its ViewHolder in its tag, so the five TextViews are looked up only
     * when a row is first inflated. Every call still rewrites all five texts, so a reused row
     * keeps no value from an earlier position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.yasborcdetay, null);
            holder = new ViewHolder();
            holder.Tutar = (TextView) convertView.findViewById(R.id.yasborcdetay_lblyasborc);
            holder.Aciklama = (TextView) convertView.findViewById(R.id.yasborcdetay_lblaciklama);
            holder.BelgeNo = (TextView) convertView.findViewById(R.id.yasborcdetay_lblfatno);
            holder.Tarih = (TextView) convertView.findViewById(R.id.yasborcdetay_lbltarih);
            holder.VadeTarihi = (TextView) convertView.findViewById(R.id.yasborcdetay_lblvadetarih);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.Aciklama.setText(searchArrayList.get(position).getAciklama());
        // The amount goes through String.valueOf so it is shown as text; if getTutar returns an
        // int, passing it straight to setText would pick the resource-id overload instead.
        holder.Tutar.setText(String.valueOf(searchArrayList.get(position).getTutar()));
        holder.BelgeNo.setText(searchArrayList.get(position).getBelgeNo());
        holder.Tarih.setText(searchArrayList.get(position).getTarih());
        holder.VadeTarihi.setText(searchArrayList.get(position).getVadeTarihi());

        return convertView;
    }

    static class ViewHolder {
        TextView Tutar;
        TextView Aciklama;
        TextView BelgeNo;
        TextView Tarih;
        TextView VadeTarihi;
    }
}

/*
 * Feeds a list-style view from a list of AltHesap records, showing each record's code,
 * description, balance and type in four text views from the althesap layout. The row count and
 * items come straight from the list passed to the constructor, and each position doubles as the
 * row id. getView reuses a recycled row when one is offered, reading its cached view references
 * back from the row's tag instead of searching the layout again.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AltHesapBase extends BaseAdapter {

    /**
     * This list belongs to this instance, so each adapter reports and draws only its own rows.
     */
    private ArrayList<AltHesap> searchArrayList;

    private LayoutInflater mInflater;

    public AltHesapBase(Context context, ArrayList<AltHesap> results) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return searchArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id shifts when rows are inserted or removed
        // ahead of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is built only when no recycled view is offered, and the holder stored in its
        // tag is what the else branch reads back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.althesap, null);
            holder = new ViewHolder();
            holder.Kod = (TextView) convertView
                    .findViewById(R.id.althesap_kod);
            holder.Aciklama = (TextView) convertView
                    .findViewById(R.id.althesap_aciklama);
            holder.Bakiye = (TextView) convertView
                    .findViewById(R.id.althesap_bakiye);
            holder.Tip = (TextView) convertView.findViewById(R.id.althesap_tip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text is reset on every call, recycled rows included, so a reused row never keeps the
        // previous record's values.
        holder.Kod.setText(searchArrayList.get(position).getKod());
        holder.Aciklama.setText(searchArrayList.get(position).getAciklama());
        holder.Bakiye.setText(searchArrayList.get(position).getBakiye());
        holder.Tip.setText(searchArrayList.get(position).getTip());
        return convertView;
    }

    static class ViewHolder {
        TextView Kod;
        TextView Aciklama;
        TextView Bakiye;
        TextView Tip;
    }
}

/*
 * List adapter that turns a list of IskontoTalep objects into rows built from the
 * iskontotalepurunler layout. The caller passes in the list, and each getView call reads one
 * element by position and writes its code, name, formatted price and quantity-with-unit into four
 * text views. Views are reused through a ViewHolder stored as the row's tag.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class IskontoTalepBase extends BaseAdapter {
    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list reach the
     * adapter.
     */
    private ArrayList<IskontoTalep> searchArrayList;

    private LayoutInflater mInflater;

    public IskontoTalepBase(Context context, ArrayList<IskontoTalep> results) {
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
        // The id is just the position, so it is not stable when rows are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its four text
        // views are looked up once. A reused row gets them back from the tag, which avoids
        // repeated findViewById calls while scrolling.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.iskontotalepurunler, null);
            holder = new ViewHolder();
            holder.StokKod = (TextView) convertView
                    .findViewById(R.id.iskontotalepurunler_txtStokKod);
            holder.StokIsim = (TextView) convertView
                    .findViewById(R.id.iskontotalepurunler_txtStokAd);
            holder.StokFiyat = (TextView) convertView
                    .findViewById(R.id.iskontotalepurunler_txtFiyat);
            holder.StokMiktar = (TextView) convertView
                    .findViewById(R.id.iskontotalepurunler_txtDepoMik);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both formatters use the device's default locale and are created again on every getView
        // call.
        NumberFormat defaultFormat = NumberFormat.getCurrencyInstance();
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        holder.StokKod.setText(searchArrayList.get(position).getStokKod());
        holder.StokIsim.setText(searchArrayList.get(position).getStokAdi());
        holder.StokFiyat.setText(defaultFormat.format(searchArrayList.get(position).getStokFiyat()));
        // Example: a quantity of 1234.5 with unit "KG" shows as "1,234.5 KG" under a US English
        // locale.
        holder.StokMiktar.setText(numberFormat.format(searchArrayList.get(position).getStokMiktar()) + " " + searchArrayList.get(position).getBirimAdi());
        return convertView;
    }

    static class ViewHolder {
        TextView StokKod;
        TextView StokIsim;
        TextView StokMiktar;
        TextView StokFiyat;
    }
}

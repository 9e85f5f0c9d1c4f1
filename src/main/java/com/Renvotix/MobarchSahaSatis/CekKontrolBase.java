/*
 * Adapter that lists CekKontrol items in cekvadekontrolucekler rows, showing each due date as
 * stored and each amount as a currency string. Rows are recycled through a ViewHolder kept in the
 * view tag, and the caller's list is used by reference rather than copied.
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

public class CekKontrolBase extends BaseAdapter {
    private ArrayList<CekKontrol> searchArrayList;

    private LayoutInflater mInflater;

    public CekKontrolBase(Context context, ArrayList<CekKontrol> results) {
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
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cekvadekontrolucekler, null);
            holder = new ViewHolder();

            holder.VadeTarihi = convertView.findViewById(R.id.cekvadekontrolucekler_txtVadeTarihi);
            holder.Tutar = convertView.findViewById(R.id.cekvadekontrolucekler_txtTutar);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new formatter is created on each call and uses the device's default locale, so the
        // symbol, separators and decimals follow that locale. In a US locale, 1234.5 shows as
        // $1,234.50.
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        holder.VadeTarihi.setText(searchArrayList.get(position).getVadeTarihi());
        holder.Tutar.setText(formatter.format(searchArrayList.get(position).getTutar()));

        return convertView;
    }

    static class ViewHolder {
        TextView VadeTarihi;
        TextView Tutar;

    }
}

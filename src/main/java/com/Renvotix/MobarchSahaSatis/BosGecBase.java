/*
 * Adapter that shows each BosGec in the given list as a bosgec row, whose one text view holds the
 * item's Kod. It keeps the caller's list by reference. It reuses recycled rows through a
 * ViewHolder kept in the view tag, so each row's text view is looked up only once.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BosGecBase extends BaseAdapter {
    private ArrayList<BosGec> searchArrayList;

    private LayoutInflater mInflater;

    public BosGecBase(Context context, ArrayList<BosGec> results) {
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
        // Position doubles as the row id.
        return arg0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bosgec, null);
            holder = new ViewHolder();
            holder.Kod = convertView.findViewById(R.id.bosgec_lblsebep);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Runs for fresh and recycled rows alike, so a reused row always shows the current item's
        // text.
        holder.Kod.setText(searchArrayList.get(position).getKod());

        return convertView;
    }

    static class ViewHolder {

        TextView Kod;
    }
}

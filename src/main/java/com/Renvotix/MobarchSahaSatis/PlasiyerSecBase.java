/*
 * Feeds a list of PlasiyerSec items to an AdapterView, inflating a plasiyersec row for each new
 * view and filling its three labels with the item's code, name and type. Rows are recycled: a new
 * row stores its ViewHolder as the view tag and a reused row reads it back, so findViewById runs
 * only once per inflated row.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PlasiyerSecBase extends BaseAdapter {
    //view holder class, to cache the views of a search result
    static class ViewHolder{
        TextView PlasiyerKod;
        TextView PlasiyerAd;
        TextView PlasiyerTip;
    }
    //member variable to keep the layout inflater
    private LayoutInflater mInflater;

    /**
     * Each instance keeps the list passed to its own constructor call.
     */
    private ArrayList<PlasiyerSec> searchArrayList;

    public PlasiyerSecBase (Context context,
                         ArrayList<PlasiyerSec> results){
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
        // The position serves as the id, so an item's id changes if the list is reordered.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null){
            // With a null parent the row comes back unattached, and the adapter view adds it
            // itself.
            convertView = mInflater.inflate(R.layout.plasiyersec, null);
            viewHolder = new ViewHolder();
            viewHolder.PlasiyerKod = (TextView) convertView.findViewById(R.id.plasiyersec_lblplskod);

            viewHolder.PlasiyerAd = (TextView) convertView.findViewById(R.id.plasiyersec_lblplsad);
            viewHolder.PlasiyerTip = (TextView) convertView.findViewById(R.id.plasiyersec_lbltip);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.PlasiyerKod.setText(searchArrayList.get(position).getPlasiyerKodu());

        viewHolder.PlasiyerAd.setText(searchArrayList.get(position).getPlasiyerAdi());
        viewHolder.PlasiyerTip.setText(searchArrayList.get(position).getPlasiyerTip());
        return convertView;
    }
}

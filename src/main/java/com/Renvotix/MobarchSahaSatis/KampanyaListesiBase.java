/*
 * List adapter that shows Kampanyalistesi objects as rows of the kampanyalistesi layout. Each row
 * holds seven text fields: code, description, start, end, customer group, type and KampanyaintNo.
 * A ViewHolder holding the seven text views is attached as the row's tag. It is created once when
 * a row is inflated and reused when Android passes back a recycled row.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class KampanyaListesiBase extends BaseAdapter {


    private LayoutInflater mInflater;
    private ArrayList<Kampanyalistesi> searchArrayList;

    /**
     * Stores the given list by reference, so the adapter always reads the caller's current
     * contents.
     */
    public KampanyaListesiBase(Context context, ArrayList<Kampanyalistesi> results) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return searchArrayList.size();
    }

    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    /**
     * Returns the position as the id, so ids shift whenever the list order changes.
     */
    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The text views are only looked up when a new row is inflated. A recycled row gets its
        // holder back from the tag set below.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.kampanyalistesi, null);
            holder = new ViewHolder();
            holder.KampanyaKodu = (TextView) convertView.findViewById(R.id.KampanyaKodu);
            holder.Aciklama = (TextView) convertView.findViewById(R.id.KamAciklama);
            holder.Baslangis = (TextView) convertView.findViewById(R.id.KamBaslangic);
            holder.Bitis = (TextView) convertView.findViewById(R.id.KamBitis);
            holder.CariGrup = (TextView) convertView.findViewById(R.id.KamCariGrup);
            holder.KampanyaTipi = (TextView) convertView.findViewById(R.id.KamTipi);
            holder.KampanyaintNo = (TextView) convertView.findViewById(R.id.KamintNo);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each bind, so a recycled row never keeps text from the item
        // it showed before. All the values are Strings and are passed straight to setText.
        holder.KampanyaKodu.setText(searchArrayList.get(position).getKampanyaKod());
        holder.Aciklama.setText(searchArrayList.get(position).getKampanyaAciklama());
        holder.Baslangis.setText(searchArrayList.get(position).getBaslangic());
        holder.Bitis.setText(searchArrayList.get(position).getBitis());
        holder.CariGrup.setText(searchArrayList.get(position).getCariGrupKod());
        holder.KampanyaTipi.setText(searchArrayList.get(position).getKampanyaTipi());
        holder.KampanyaintNo.setText(searchArrayList.get(position).getKampanyaintNo());
        return convertView;
    }

    /**
     * Caches the seven text views of one row so they are not searched again on every bind.
     */
    static class ViewHolder {
        TextView KampanyaKodu;
        TextView Aciklama;
        TextView Baslangis;
        TextView Bitis;
        TextView CariGrup;
        TextView KampanyaTipi;
        TextView KampanyaintNo;

    }
}

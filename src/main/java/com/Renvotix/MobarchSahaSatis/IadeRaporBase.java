/*
 * Feeds a list of IadeRapor rows into list views, each row using the iaderaporu layout. getView
 * inflates a row only when no recycled view is offered and caches its six TextViews in a
 * ViewHolder stored as the view's tag. Every call then rebinds the texts from the row at that
 * position. The short stock-name column is hidden whenever modDeclare.StokKisaIsmiOlanKayitYok is
 * true.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class IadeRaporBase extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Each instance keeps the list passed to its own constructor call. The list is referenced, not
     * copied.
     */
    private ArrayList<IadeRapor> searchArrayList;

    public IadeRaporBase(Context context, ArrayList<IadeRapor> results) {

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
     * Ids are positions, so they are not stable when the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            // Inflating with a null parent means the layout_ attributes on the row's root are not
            // applied.
            convertView = mInflater.inflate(R.layout.iaderaporu, null);

            holder = new ViewHolder();

            holder.txtStokKodu = (TextView) convertView.findViewById(R.id.iade_stokkodu);
            holder.txtStokAdi = (TextView) convertView.findViewById(R.id.iade_stokadi);
            holder.txtFaturaliBozuk = (TextView) convertView.findViewById(R.id.iade_faturalibozuk);
            holder.txtBirebirBozuk = (TextView) convertView.findViewById(R.id.iade_birebirbozuk);
            holder.txtToplam = (TextView) convertView.findViewById(R.id.iade_miktartoplam);
            holder.txtStokKisaAdi = (TextView) convertView.findViewById(R.id.iade_txtkisastok);
            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();

        }
        // The flag is checked on every bind, and hidden views are never made visible again here.
        // The UlusalIade value is not bound to any view.
        if (modDeclare.StokKisaIsmiOlanKayitYok) holder.txtStokKisaAdi.setVisibility(View.GONE);
        holder.txtStokKodu.setText(searchArrayList.get(position).getStokKodu());
        holder.txtStokKisaAdi.setText(searchArrayList.get(position).getStokKisaAdi());
        holder.txtStokAdi.setText(searchArrayList.get(position).getStokAdi());
        holder.txtFaturaliBozuk.setText(searchArrayList.get(position).getFatBozuk());
        holder.txtBirebirBozuk.setText(searchArrayList.get(position).getBirebirBozuk());
        holder.txtToplam.setText(searchArrayList.get(position).getToplam());
        return convertView;
    }

    static class ViewHolder {
        TextView txtStokKodu;
        TextView txtStokAdi;
        TextView txtFaturaliBozuk;
        TextView txtBirebirBozuk;
        TextView txtToplam;
        TextView txtStokKisaAdi;
    }
}

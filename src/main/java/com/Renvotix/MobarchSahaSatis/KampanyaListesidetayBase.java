/*
 * Read-only list adapter that fills rows of the kampanyalistesidetay layout from
 * Kampanyalistesidetay objects. Each row shows the product type, stock code and name, quantity,
 * campaign type, discount rate, term option and promotion flag. Text views are cached in a
 * ViewHolder set as the row's tag, so a recycled row skips the lookups.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class KampanyaListesidetayBase extends BaseAdapter {


    private LayoutInflater mInflater;
    /**
     * The caller's list, kept by reference. getCount, getItem and getView all read it by position.
     */
    private ArrayList<Kampanyalistesidetay> searchArrayList;

    public KampanyaListesidetayBase(Context context, ArrayList<Kampanyalistesidetay> results) {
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


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its eight text views. A recycled row reuses the
        // holder from its tag.
        if (convertView == null) {


            convertView = mInflater.inflate(R.layout.kampanyalistesidetay, null);
            holder = new ViewHolder();
            holder.UrunTip = (TextView) convertView.findViewById(R.id.detay_Tip);
            holder.StokKodu = (TextView) convertView.findViewById(R.id.detay_StokKod);
            holder.StokAdi = (TextView) convertView.findViewById(R.id.detay_StokAdi);
            holder.Miktar = (TextView) convertView.findViewById(R.id.detay_ProMiktar);
            holder.KampanyaTip = (TextView) convertView.findViewById(R.id.detay_KamTipi);
            holder.KamiskontoOrani = (TextView) convertView.findViewById(R.id.detay_KamIskOran);
            holder.VadeSecenegi = (TextView) convertView.findViewById(R.id.detay_VadeSecenegi);
            holder.PromosyonUrunu = (TextView) convertView.findViewById(R.id.detay_UrunTipiPro);



            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.UrunTip.setText(searchArrayList.get(position).getUrunTip());
        holder.StokKodu.setText(searchArrayList.get(position).getStokKodu());
        holder.StokAdi.setText(searchArrayList.get(position).getStokAdi());
        // Miktar is a double, so String.valueOf shows it with a decimal part. Example: 5 shows as
        // "5.0".
        holder.Miktar.setText(String.valueOf(searchArrayList.get(position).getMiktar()));
        holder.KampanyaTip.setText(searchArrayList.get(position).getKamTip());
        // The discount rate is printed raw by String.valueOf, with no percent sign or rounding.
        // Example: 12.5 shows as "12.5".
        holder.KamiskontoOrani.setText(String.valueOf(searchArrayList.get(position).getKamIskOran()));
        holder.VadeSecenegi.setText(searchArrayList.get(position).getVadeSecenegi());
        // The int is turned into text before setText. Passing the int directly would call the
        // setText overload that expects a string resource id.
        holder.PromosyonUrunu.setText(String.valueOf(searchArrayList.get(position).getPromosyonUrunu()));
        return convertView;
    }

    /**
     * Caches the eight text views of one row so later binds can write to them directly.
     */
    static class ViewHolder {
        TextView UrunTip;
        TextView StokKodu;
        TextView StokAdi;
        TextView Miktar;
        TextView KampanyaTip;
        TextView KamiskontoOrani;
        TextView VadeSecenegi;
        TextView PromosyonUrunu;


    }
}

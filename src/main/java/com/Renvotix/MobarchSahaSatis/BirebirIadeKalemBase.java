/*
 * Feeds a ListView with rows built from a list of BirebirIadeKalem items, one
 * birebiriadelistedetay layout per row. The constructor keeps the caller's list by reference, so
 * later changes to that list show up once the adapter is told to refresh. getView reuses recycled
 * row views through a ViewHolder stored in the view's tag and fills the row from the item at the
 * given position. Two modDeclare values decide whether the short-name field and the Skt field are
 * hidden.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class BirebirIadeKalemBase extends BaseAdapter {

    private ArrayList<BirebirIadeKalem> searchArrayList;

    private LayoutInflater mInflater;

    public BirebirIadeKalemBase(Context context, ArrayList<BirebirIadeKalem> results) {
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
        // The row id is just the position, so ids do not stay with an item when the list changes.
        return arg0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once. Recycled rows get the same
        // holder back from the tag, so findViewById is not repeated.
        if (convertView == null) {
            // Inflating with a null parent means the root layout's own layout parameters are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.birebiriadelistedetay, null);
            holder = new ViewHolder();
            holder.StokKod = convertView.findViewById(R.id.birebirliste_txtstokkod);
            holder.StokIsim = convertView.findViewById(R.id.birebirliste_txtstokadi);
            holder.StokKisaIsim = convertView.findViewById(R.id.birebirliste_txtkisastok);
            holder.StokMiktar = convertView.findViewById(R.id.birebirliste_txtmiktar);
            holder.Skt = convertView.findViewById(R.id.birebirliste_txtskt);
            holder.IadeSebebi = convertView.findViewById(R.id.birebirliste_txtiadesebeb);
            holder.lblSkt = convertView.findViewById(R.id.ziyaret_lblskt);
            holder.lblIadeSebep = convertView.findViewById(R.id.ziyaret_lblziyarettarih);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.StokKod.setText(searchArrayList.get(position).getStokKod());
        holder.StokIsim.setText(searchArrayList.get(position).getStokAdi());
        // The double quantity is turned into text directly, with no number formatting.
        holder.StokMiktar.setText(String.valueOf(searchArrayList.get(position).getStokMiktar()));
        holder.IadeSebebi.setText(searchArrayList.get(position).getIadeSebebi());
        holder.Skt.setText(searchArrayList.get(position).getSkt());
        holder.StokKisaIsim.setText(searchArrayList.get(position).getStokKisaAdi());
        // kisa stok ismi kontrol.
        if (modDeclare.StokKisaIsmiOlanKayitYok)
        {
            // When modDeclare reports that no record has a short name, the short-name view is
            // removed from the layout (GONE), not just made invisible.
            holder.StokKisaIsim.setVisibility(View.GONE);
        }
        // When the SKT module value is 0, both the Skt text and its label are removed from the
        // layout. Any other value leaves their visibility as it is.
        if (modDeclare.SKTModuluKullanilir == 0) {
            holder.Skt.setVisibility(View.GONE);
            holder.lblSkt.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so getView looks them up only when a row is first inflated.
     */
    static class ViewHolder {
        TextView StokKod;
        TextView StokIsim;
        TextView StokKisaIsim;
        TextView StokMiktar;
        TextView Skt;
        TextView IadeSebebi;
        TextView lblSkt;
        TextView lblIadeSebep;
    }
}

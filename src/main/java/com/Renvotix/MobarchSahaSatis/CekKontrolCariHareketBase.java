/*
 * Adapter that lists CekKontrolCariHareket items in cekvadekontrolu rows. It writes both amounts
 * with String.valueOf, so 250 shows as 250.0, and colors the header panel by how CekKapatanTutar
 * compares with Tutar. Rows are recycled through a ViewHolder kept in the view tag, and the
 * caller's list is used by reference.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class CekKontrolCariHareketBase extends BaseAdapter {
    private ArrayList<CekKontrolCariHareket> searchArrayList;

    private LayoutInflater mInflater;

    public CekKontrolCariHareketBase(Context context, ArrayList<CekKontrolCariHareket> results) {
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cekvadekontrolu, null);
            holder = new ViewHolder();

            holder.Tutar = convertView.findViewById(R.id.cekvadekontrolu_lblTutar);
            holder.txtCekKapatan = convertView.findViewById(R.id.cekvadekontrolu_lblCekTutar);
            holder.Aciklama = convertView.findViewById(R.id.cekvadekontrolu_txtAciklama);
            holder.BelgeNo = convertView.findViewById(R.id.cekvadekontrolu_txtBelgeNo);
            holder.Tarih = convertView.findViewById(R.id.cekvadekontrolu_txtTarih);
            holder.VadeTarihi = convertView.findViewById(R.id.cekvadekontrolu_txtVadeTarihi);
            holder.pnlBaslik = convertView.findViewById(R.id.cekvadekontrolu_pnlBaslik);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.Aciklama.setText(searchArrayList.get(position).getAciklama());
        holder.Tutar.setText(String.valueOf(searchArrayList.get(position).getTutar()));
        holder.txtCekKapatan.setText(String.valueOf(searchArrayList.get(position).getCekKapatanTutar()));
        holder.BelgeNo.setText(searchArrayList.get(position).getBelgeNo());
        holder.Tarih.setText(searchArrayList.get(position).getTarih());
        holder.VadeTarihi.setText(searchArrayList.get(position).getVadeTarihi());

        // The three checks run in order and the last match wins. Tutar 500 with 0 closed gives
        // musteriborc, 500 with 500 gives musterialacak, and 500 with 200 gives musteritasima.
        // When both are 0, the first check sets musteriborc and the second overrides it with
        // musterialacak. Every row ends with one of the three colors, so a recycled row never
        // keeps the previous row's color.
        if(searchArrayList.get(position).getCekKapatanTutar() == 0) {
            //cari borc
            holder.pnlBaslik.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.musteriborc));
        }
        // Uses exact double equality, so amounts that differ only by rounding, such as 0.1+0.2
        // against 0.3, count as unequal and fall to the third case.
        if(searchArrayList.get(position).getTutar() == (searchArrayList.get(position).getCekKapatanTutar())) {
            //cari alacak
            holder.pnlBaslik.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.musterialacak));
        }
        // Needs a non-zero closed amount that differs from Tutar, so it never fires together with
        // either check above.
        if(searchArrayList.get(position).getTutar() != (searchArrayList.get(position).getCekKapatanTutar()) && searchArrayList.get(position).getCekKapatanTutar() != 0) {
            //cari tasima
            holder.pnlBaslik.setBackgroundColor(ContextCompat.getColor(convertView.getContext(), R.color.musteritasima));
        }

        return convertView;
    }

    /**
     * Caches the row's text views and the header panel, whose background is recolored on every
     * bind.
     */
    static class ViewHolder {
        TextView BelgeNo;
        TextView Tutar;
        TextView txtCekKapatan;
        TextView Aciklama;
        TextView Tarih;
        TextView VadeTarihi;
        LinearLayoutCompat pnlBaslik;
    }
}

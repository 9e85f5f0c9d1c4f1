/*
 * List adapter for choosing how much to give from each campaign line. Each row shows a
 * KampanyaListesiSecimli with plus and minus buttons that change its VerilenMiktar. After each
 * change, KalanHesapla sums VerilenMiktar over all rows, subtracts the sum from a fixed total
 * passed to the constructor, and writes the result into a shared label outside the list. The same
 * method also assigns the list to modDeclare.KampanyaSecimliResponse. The plus button reads that
 * label before acting, so the label is the state that limits further increases.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;

public class KampanyaListesiSecimliBase extends BaseAdapter {


    private LayoutInflater mInflater;
    private ArrayList<KampanyaListesiSecimli> searchArrayList;
    /**
     * Shared with the caller's screen. Every row writes the remaining amount here, and the plus
     * button parses it back as an integer.
     */
    AppCompatTextView lblKalanGenel;
    /**
     * The overall amount that the per-row VerilenMiktar values are subtracted from.
     */
    int KamMiktarGenel=0;


    public KampanyaListesiSecimliBase(Context context, ArrayList<KampanyaListesiSecimli> results, AppCompatTextView lblKalan, int KampanyaMikGenel) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
        lblKalanGenel = lblKalan;
        KamMiktarGenel =KampanyaMikGenel;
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


    /**
     * Listeners are attached again on every bind rather than only at inflate time. This way a
     * recycled row's buttons always act on the current position and holder.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {


            convertView = mInflater.inflate(R.layout.promosyonsecimli, null);
            holder = new ViewHolder();
            holder.StokKodu = (TextView) convertView.findViewById(R.id.promosyonsecimli_lblStokKodu);
            holder.StokAdi = (TextView) convertView.findViewById(R.id.promosyonsecimli_lblStokAdi);
            holder.Miktar = (TextView) convertView.findViewById(R.id.promosyonsecimli_lblMiktar);
            holder.KamiskontoOrani = (TextView) convertView.findViewById(R.id.promosyonsecimli_lblIskonto);
            holder.VerilenMiktar = (TextView) convertView.findViewById(R.id.promosyonsecimli_lblVerilenMiktar);
            holder.btnArti = (CardView) convertView.findViewById(R.id.promosyonsecimli_btnMiktarArti);
            holder.btnEksi = (CardView) convertView.findViewById(R.id.promosyonsecimli_btnMiktarEksi);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.StokKodu.setText(searchArrayList.get(position).getStokKodu());
        holder.StokAdi.setText(searchArrayList.get(position).getStokAdi());
        holder.Miktar.setText(String.valueOf(searchArrayList.get(position).getMiktar()));
        holder.KamiskontoOrani.setText(String.valueOf(searchArrayList.get(position).getKamIskOran()));
        holder.VerilenMiktar.setText(String.valueOf(searchArrayList.get(position).getVerilenMiktar()));


        holder.btnArti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int verilenmik = 0;

                // An empty label counts as 0. Any other text must be an integer, or
                // Integer.valueOf throws NumberFormatException.
                if(!holder.VerilenMiktar.getText().toString().equalsIgnoreCase("")) {
                    verilenmik = Integer.valueOf(holder.VerilenMiktar.getText().toString());
                }
                verilenmik++;
                // The remaining amount is read from the shared label, not recomputed. If that
                // label holds text that is not an integer, this line throws.
                int Kalan = Integer.valueOf(lblKalanGenel.getText().toString());
                // Nothing is left to hand out, so the row keeps its value and only the label is
                // refreshed.
                if (Kalan==0)
                {
                    KalanHesapla();
                    return;
                }
                if(Kalan!=0) {
                    // The new value is accepted only up to the row's Miktar. Example: Miktar 3
                    // with 3 already given tries 4, the check fails, and the row stays at 3.
                    if (searchArrayList.get(position).getMiktar() >= verilenmik) {
                        holder.VerilenMiktar.setText(String.valueOf(verilenmik));
                        searchArrayList.get(position).setVerilenMiktar(verilenmik);
                        KalanHesapla();

                    } else {
                        KalanHesapla();
                    }
                }
            }
        });
        holder.btnEksi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int verilenmik = 0;

                if(!holder.VerilenMiktar.getText().toString().equalsIgnoreCase("")) {
                    verilenmik = Integer.valueOf(holder.VerilenMiktar.getText().toString());
                }
                // Decrementing from 0 or 1 lands at or below 0. The else branch then writes 0, so
                // the value never goes negative.
                verilenmik--;
                if (verilenmik > 0) {
                    holder.VerilenMiktar.setText(String.valueOf(verilenmik));
                } else {
                    verilenmik = 0;
                    holder.VerilenMiktar.setText("0");
                }


                // The model is updated even when the value is unchanged at 0, so KalanHesapla
                // always sums the stored values.
                searchArrayList.get(position).setVerilenMiktar(verilenmik);
                KalanHesapla();
            }
        });
        return convertView;
    }

    /**
     * Assigns the list to modDeclare.KampanyaSecimliResponse, then sums VerilenMiktar over every
     * row and shows KamMiktarGenel minus that sum. Example: KamMiktarGenel 10 with rows at 2 and 3
     * gives a label of 5.
     */
    private void KalanHesapla()
    {
        modDeclare.KampanyaSecimliResponse = searchArrayList;
        int verilenmiktoplam = 0;
        for(int i = 0; i<searchArrayList.size(); i++)
        {
            verilenmiktoplam += searchArrayList.get(i).getVerilenMiktar();
        }
        lblKalanGenel.setText(String.valueOf(KamMiktarGenel - verilenmiktoplam));
    }

    /**
     * Holds a row's five text views and its two button cards. It is tagged on the row so a
     * recycled view can reuse them.
     */
    static class ViewHolder {
        TextView StokKodu;
        TextView StokAdi;
        TextView Miktar;
        TextView KamiskontoOrani;
        TextView VerilenMiktar;
        CardView btnArti;
        CardView btnEksi;
    }
}

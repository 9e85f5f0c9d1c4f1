/*
 * Binds a list of stoksecimi records to rows of the stoksatisurunler layout, finding each row's
 * child views once and keeping them in a ViewHolder stored as the view's tag so recycled rows skip
 * the lookups. getCount and getItem read the list passed to the constructor, and getItemId returns
 * the position itself. getView fills code, name, barcode, unit and short name, then picks one of
 * two displays from getSiparistenGeldi.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class stoksecimibase extends BaseAdapter {

    /**
     * Each instance keeps the list passed to its own constructor call.
     */
    private ArrayList<stoksecimi> searchArrayList;

    private LayoutInflater mInflater;

    public stoksecimibase(Context context, ArrayList<stoksecimi> stok) {
        searchArrayList = stok;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.stoksatisurunler, null);
            holder = new ViewHolder();
            holder.StokKod = (TextView) view.findViewById(R.id.dep_StokKod);
            holder.StokMiktar = (TextView) view.findViewById(R.id.stoksecimi_lbldepomiktar);
            holder.StokFiyat = (TextView) view.findViewById(R.id.stoksecimi_lblfiyat);
            holder.StokIsim = (TextView) view.findViewById(R.id.dep_StokAd);
            holder.imgStok = (ImageView) view.findViewById(R.id.stoksatisurunler_img1);
            // Keeps the layout's own image so a recycled row that last showed an order icon can
            // get it back when it is reused for a plain row.
            holder.imgStokVarsayilan = holder.imgStok.getDrawable();
            holder.StokKisaIsim = (TextView) view.findViewById(R.id.stoksatisurunler_txtkisastok);
            holder.StokIsim.setSelected(true);
            holder.Birim = (TextView) view.findViewById(R.id.stoksecimi_lblbirim);
            holder.Barkod = (TextView) view.findViewById(R.id.StokBarkod);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The shared modDeclare flag only ever sets this view to GONE here, never back to VISIBLE,
        // so once hidden it stays hidden in that recycled row.
        if (modDeclare.StokKisaIsmiOlanKayitYok) {
            holder.StokKisaIsim.setVisibility(View.GONE);
        }
        holder.StokKod.setText(searchArrayList.get(position).getStokKod());
        holder.StokIsim.setText(searchArrayList.get(position).getStokAdi());
        holder.Barkod.setText(searchArrayList.get(position).getBarkod());
        holder.Birim.setText(searchArrayList.get(position).getBirim());
        holder.StokKisaIsim.setText(searchArrayList.get(position).getStokKisaAdi());

        // Only the value 1 selects this display; any other value, including 0, falls to the else
        // branch.
        if (searchArrayList.get(position).getSiparistenGeldi() == 1) {
            holder.StokMiktar.setText("S : " + String.valueOf(searchArrayList.get(position).getStokMiktar()));
            holder.StokFiyat.setText("T : " + String.valueOf(searchArrayList.get(position).getTeslimMiktar()));
            holder.imgStok.setImageResource(R.drawable.ic_bekleyensip_24dp);
            // With stock quantity 5 and delivery quantity 5 the icon becomes ic_onay; with 5 and 3
            // it stays ic_bekleyensip_24dp.
            if (searchArrayList.get(position).getStokMiktar() <= searchArrayList.get(position).getTeslimMiktar()) {
                holder.imgStok.setImageResource(R.drawable.ic_onay);
            }
        } else {
            holder.StokMiktar.setText(String.valueOf(searchArrayList.get(position).getStokMiktar()));
            holder.StokFiyat.setText(searchArrayList.get(position).getStokFiyat());
            // Restoring the saved drawable undoes any icon set on an earlier use of this recycled
            // view.
            holder.imgStok.setImageDrawable(holder.imgStokVarsayilan);
        }
        return view;
    }

    /**
     * Static nested class, so it holds no reference to the adapter.
     */
    static class ViewHolder {
        TextView StokKod;
        TextView StokMiktar;
        TextView StokFiyat;
        TextView StokIsim;
        TextView Birim;
        TextView Barkod;
        ImageView imgStok;
        android.graphics.drawable.Drawable imgStokVarsayilan;
        TextView StokKisaIsim;
    }

}

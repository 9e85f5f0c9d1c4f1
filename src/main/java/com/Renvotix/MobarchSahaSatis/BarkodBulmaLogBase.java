/*
 * Shows a list of BarkodBulmaLog entries as rows inflated from the stokokutulanbarkod layout. Each
 * row has stock code, name, barcode, a formatted quantity with its unit, the time, and an icon for
 * the type. The constructor's context is kept for resolving colors, and its list is held by
 * reference. getView builds a ViewHolder once per inflated row, keeps it as the row's tag, and
 * rewrites all text and the icon on every call.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class BarkodBulmaLogBase extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Each instance keeps the list passed to its own constructor call.
     */
    private ArrayList<BarkodBulmaLog> searchArrayList;
    /**
     * Kept from the constructor so getView can resolve the GreenCard and RedCard colors.
     */
    Context co;


    public BarkodBulmaLogBase(Context context,ArrayList<BarkodBulmaLog> veriler) {
        searchArrayList=veriler;
        mInflater=LayoutInflater.from(context);
        this.co=context;
    }
    @Override
    public int getCount() {
        return searchArrayList.size();
    }
    @Override
    public Object getItem(int i) {
        return searchArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null)
        {
            view=mInflater.inflate(R.layout.stokokutulanbarkod,null);
            holder=new ViewHolder();
            holder.Kod=view.findViewById(R.id.stokokutulanbarkod_txtStokKod);
            holder.Adi=view.findViewById(R.id.stokokutulanbarkod_txtStokAd);
            holder.Barkod=view.findViewById(R.id.stokokutulanbarkod_txtBarkod);
            holder.Miktar=view.findViewById(R.id.stokokutulanbarkod_txtMiktar);
            holder.imgTip=view.findViewById(R.id.stokokutulanbarkod_imgTip);
            holder.Zaman=view.findViewById(R.id.stokokutulanbarkod_txtzaman);

            view.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)view.getTag();
        }
        // Built on each bind with the device's default locale, so grouping and decimal marks
        // follow that locale. Its default keeps at most three fraction digits; 1234.5678 becomes
        // 1,234.568 in an English locale.
        NumberFormat formatter = NumberFormat.getNumberInstance();
        holder.Kod.setText(searchArrayList.get(position).getStokKodu());
        holder.Adi.setText(searchArrayList.get(position).getStokAdi());
        holder.Barkod.setText(searchArrayList.get(position).getBarkod());
        // The unit is appended after one space, so Miktar 2.5 with Birim KG shows as 2.5 KG. A
        // null Birim is concatenated as the text null.
        holder.Miktar.setText(formatter.format(searchArrayList.get(position).getMiktar())+" "+searchArrayList.get(position).getBirim());
        holder.Zaman.setText(searchArrayList.get(position).getZaman());
        // Tip 1 shows the plus icon tinted GreenCard; any other value, including the default 0,
        // shows the minus icon tinted RedCard. Each branch sets both image and filter, so nothing
        // from a recycled row's earlier entry stays.
        if (searchArrayList.get(position).getTip()==1)
        {
            holder.imgTip.setImageResource(R.drawable.ic_arti_24dp);
            holder.imgTip.setColorFilter(co.getResources().getColor(R.color.GreenCard), PorterDuff.Mode.SRC_ATOP);
        }
        else
        {
            holder.imgTip.setImageResource(R.drawable.ic_eksi_24dp);
            holder.imgTip.setColorFilter(co.getResources().getColor(R.color.RedCard), PorterDuff.Mode.SRC_ATOP);
        }
        return view;
    }
    static class ViewHolder{
        TextView Kod,Adi,Barkod,Miktar,Zaman;
        AppCompatImageView imgTip;
    }
}

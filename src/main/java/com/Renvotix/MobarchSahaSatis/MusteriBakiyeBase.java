/*
 * Binds a list of MusteriBakiye entries to the rows of a list view. getCount and getItem read the
 * list given to the constructor. getView inflates the musteribakiye layout only for new row views
 * and caches their child views in a ViewHolder stored as the view's tag. Every bind then fills in
 * code, title, formatted balance and first letter, and the sign of getDblBakiye picks one of three
 * colour pairs for the image filter and the letter text.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;

public class MusteriBakiyeBase extends BaseAdapter {

    /**
     * Each instance keeps the list passed to its own constructor call.
     */
    private ArrayList<MusteriBakiye> searchArrayList;

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater mInflater;

    public MusteriBakiyeBase(Context context, ArrayList<MusteriBakiye> results) {
        this.searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return searchArrayList.size();
    }

    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    public long getItemId(int position) {
        // The row index doubles as the id, so ids follow positions rather than entries.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so only then is the layout
        // inflated and its views looked up; later binds reuse the holder from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.musteribakiye, null);
            holder = new ViewHolder();
            holder.MusteriKod = (TextView) convertView.findViewById(R.id.musteribakiye_musterikod);
            holder.MusteriUnvan = (TextView) convertView.findViewById(R.id.musteribakiye_unvan);
            holder.Bakiye = (TextView) convertView.findViewById(R.id.musteribakiye_bakiye);
            holder.MusteriAdIlk = (TextView) convertView.findViewById(R.id.musteribakiye_lblmusteriharf);
            holder.img = (ImageView) convertView.findViewById(R.id.musteribakiye_imageView1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.MusteriKod.setText(searchArrayList.get(position).getMusteriKod());
        holder.MusteriUnvan.setText(searchArrayList.get(position).getMusteriUnvan());
        // Uses the currency format of the device's default locale, so symbol, grouping and
        // decimals follow the device settings.
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        holder.Bakiye.setText(String.valueOf(nf.format(searchArrayList.get(position).getDblBakiye())));
        holder.MusteriAdIlk.setText(String.valueOf(searchArrayList.get(position).getIlkHarf()));
        // Exactly one of the three sign tests matches a non-NaN balance and overwrites the colours
        // left by the row's previous use; for example, -12.5 takes only the second branch.
        if (searchArrayList.get(position).getDblBakiye() > 0)
        {

            holder.img.setColorFilter(Color.parseColor("#EF9A9A"), android.graphics.PorterDuff.Mode.SRC_ATOP);
            holder.MusteriAdIlk.setTextColor(Color.parseColor("#C62828"));
        }
        if (searchArrayList.get(position).getDblBakiye() < 0)
        {
            holder.img.setColorFilter(Color.parseColor("#A5D6A7"), android.graphics.PorterDuff.Mode.SRC_ATOP);
            holder.MusteriAdIlk.setTextColor(Color.parseColor("#2E7D32"));
        }
        if (searchArrayList.get(position).getDblBakiye() == 0)
        {
            holder.img.setColorFilter(Color.parseColor("#E0E0E0"), android.graphics.PorterDuff.Mode.SRC_ATOP);
            holder.MusteriAdIlk.setTextColor(Color.parseColor("#424242"));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView MusteriKod;
        TextView MusteriUnvan;
        TextView Bakiye;
        TextView MusteriAdIlk;
        ImageView img;
    }
}

/*
 * Adapts a list of SayimListe entries to rows of the sayim layout, and each row shows the entry's
 * stock code and stock name. The list given to the constructor is not copied, so getCount, getItem
 * and getView all read it directly each time they are called.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SayimListeBase extends BaseAdapter {
	    private LayoutInflater mInflater;

	    /**
	     * Each instance keeps the list passed to its own constructor call.
	     */
	    private ArrayList<SayimListe> searchArrayList;

	    public SayimListeBase(Context context, ArrayList<SayimListe> results) {
	        searchArrayList=results;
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
	        // The row id is just the position, so the id that belongs to an entry changes when
	        // entries before it are inserted or removed.
	        return position;
	    }

	    /**
	     * Inflates the layout only when no recycled view is passed in, and caches both TextViews
	     * in a ViewHolder stored as the view's tag. A recycled view reuses that holder, which is
	     * why both texts are overwritten on every call: otherwise a previous row's data would stay
	     * visible.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder;

	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.sayim, null);
	            holder = new ViewHolder();
	            holder.StokKod = (TextView) convertView.findViewById(R.id.sayim_lblstokkod);
	            holder.StokIsim = (TextView) convertView.findViewById(R.id.sayim_lblstokad);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }

	        holder.StokKod.setText(searchArrayList.get(position).getStokKod());
	        holder.StokIsim.setText(searchArrayList.get(position).getStokAdi());
	       
	        return convertView;
	    }

	    static class ViewHolder {
	        TextView StokIsim;
	        TextView StokKod;
	    }
}

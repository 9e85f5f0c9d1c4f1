/*
 * Lists serial entries, each with a text view and a delete card, and lets the user remove an entry
 * in place. A delete removes the item from the shared list that was passed in. It then calls the
 * form's ListeDoldur, so the form is what refreshes the display.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;

public class EmanetSeriBase extends BaseAdapter {
	private ArrayList<EmanetSeri> searchArrayList;
	private FrmUrunBulunduEmanet frm;
	private LayoutInflater mInflater;

	public EmanetSeriBase(Context context, ArrayList<EmanetSeri> results, FrmUrunBulunduEmanet frm) {
		searchArrayList = results;
		this.frm=frm;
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.emanetseri, null);
			holder = new ViewHolder();
			holder.Seri = (TextView) convertView
					.findViewById(R.id.emanetseri_txtSeri);
			holder.btnSil = (CardView) convertView
					.findViewById(R.id.emanetseri_btnSil);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.Seri.setText(searchArrayList.get(position).getSeri());
		// The listener is set again on every bind because a recycled row would otherwise keep the
		// listener, and with it the position, of the row it showed before.
		holder.btnSil.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchArrayList.remove(position);
				frm.ListeDoldur();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView Seri;
		CardView btnSil;
	}
}

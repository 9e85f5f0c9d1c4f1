/*
 * Binds a list of MusteriSecimiBarkod rows to a list view, where each row shows customer fields
 * plus a collapsible detail panel, a map button and a call button. getView inflates
 * musterisecimbarkod only when no recycled view is passed, and caches every child view in a
 * ViewHolder kept in the view's tag. Each bind then rewrites all texts, picks balance colours from
 * getAsilBakiye, resets the detail panel to closed and attaches fresh click listeners bound to the
 * current position. The listeners start activities through the constructor's context and report
 * failures with UtilBlt.MsgBox.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class MusteriSecimiBarkodBase extends BaseAdapter {

    /**
     * Each instance keeps the list passed to its own constructor call.
     */
    private ArrayList<MusteriSecimiBarkod> searchArrayList;
    /**
     * Kept so that colour lookups and the startActivity calls made from click listeners can use it
     * after the constructor returns.
     */
    private Context co;

    private LayoutInflater mInflater;

    public MusteriSecimiBarkodBase(Context context, ArrayList<MusteriSecimiBarkod> results) {
        this.co = context;
        this.searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }
    public int getCount() {
        return searchArrayList.size();
    }

    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    /**
     * The row index is used as the id, so an id names a position, not a customer.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the findViewById lookups happen only for new row views, while recycled
        // views get the holder back from their tag; any view added to the layout must therefore
        // also be looked up and stored here.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.musterisecimbarkod, null);
            holder = new ViewHolder();
            holder.MusteriKod = (TextView) convertView.findViewById(R.id.musterisecimibarkod_MusteriKod);
            holder.MusteriUnvan = (TextView) convertView.findViewById(R.id.musterisecimibarkod_MusteriUnvan);
            holder.MusteriAdres = (TextView) convertView.findViewById(R.id.musterisecimibarkod_MusteriAdres);
            holder.MusteriTel = (TextView) convertView.findViewById(R.id.musterisecimibarkod_MusteriTel);
            holder.MusteriRootSira = (TextView) convertView.findViewById(R.id.musterisecimibarkod_txtRootSira);
            holder.MusteriZiyaret = (TextView) convertView.findViewById(R.id.musterisecimibarkod_ziyaret);
            holder.MusteriTelGercek = (TextView) convertView.findViewById(R.id.txtMusteriTelefonbarkod);
            holder.MusteriAciklama = (TextView) convertView.findViewById(R.id.frmMusteribarkod_txtAciklama);
            holder.MusteriAdIlk = (TextView) convertView.findViewById(R.id.musterisecimbarkod_lblmusteriharf);
            holder.btnAra = (CardView) convertView.findViewById(R.id.musterisecimbarkod_telbuton);
            holder.btnAcKapa = (CardView) convertView.findViewById(R.id.musterisecimbarkod_btnackapa);
            holder.imgAcKapa = (AppCompatImageView) convertView.findViewById(R.id.musterisecimibarkod_imgackapa);
            holder.lnsubmenu = (LinearLayoutCompat) convertView.findViewById(R.id.musterisecimbarkod_detaypanel);
            holder.btnHarita = (CardView) convertView.findViewById(R.id.musterisecimbarkod_haritabuton);
            holder.txtBakiye = (TextView) convertView.findViewById(R.id.musterisecimbarkod_lblbakiye);
            holder.txtRisk = (TextView) convertView.findViewById(R.id.musterisecimbarkod_lblrisk);
            holder.img = (ImageView) convertView.findViewById(R.id.imageView1barkod);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.MusteriKod.setText(searchArrayList.get(position).getMusteriKod());
        holder.MusteriUnvan.setText(searchArrayList.get(position).getMusteriUnvan());
        holder.MusteriAdres.setText(searchArrayList.get(position).getMusteriAdres());
        holder.MusteriTel.setText(searchArrayList.get(position).getMusteriTel());
        // The int is turned into text first, because passing an int straight to setText would
        // select the resource-id overload.
        holder.MusteriRootSira.setText(String.valueOf(searchArrayList.get(position).getMusteriRootSira()));
        holder.MusteriZiyaret.setText(String.valueOf(searchArrayList.get(position).getMusteriZiyaret()));
        holder.MusteriTelGercek.setText(String.valueOf(searchArrayList.get(position).getGercekTel()));
        holder.MusteriAciklama.setText(String.valueOf(searchArrayList.get(position).getAciklama()));
        holder.MusteriAdIlk.setText(String.valueOf(searchArrayList.get(position).getIlkHarf()));
        // A null Bakiye or Risk goes through String.valueOf(Object) and shows as the text "null".
        holder.txtBakiye.setText(String.valueOf(searchArrayList.get(position).getBakiye()));
        holder.txtRisk.setText(String.valueOf(searchArrayList.get(position).getRisk()));

        // clickHolder gives the toggle listener a final reference to this bind's holder.
        final ViewHolder clickHolder = holder;
        // A balance from -0.01 to 0.01 inclusive is shown with the neutral colours.
        if (searchArrayList.get(position).getAsilBakiye() > 0.01)
        {
            holder.img.setColorFilter(Color.parseColor("#EF9A9A"), android.graphics.PorterDuff.Mode.SRC_ATOP);
            holder.MusteriAdIlk.setTextColor(ContextCompat.getColor(co, R.color.musteriborc));
        }
        // Together with the > 0.01 test above and the <= 0.01 test below, exactly one branch runs
        // for any non-NaN balance; for example, 0.005 takes only the neutral branch and -3 only
        // this one.
        if (searchArrayList.get(position).getAsilBakiye() < -0.01)
        {
            holder.img.setColorFilter(Color.parseColor("#A5D6A7"), android.graphics.PorterDuff.Mode.SRC_ATOP);
            holder.MusteriAdIlk.setTextColor(ContextCompat.getColor(co, R.color.musterialacak));
        }

        if (Math.abs(searchArrayList.get(position).getAsilBakiye()) <= 0.01)
        {
            holder.img.setColorFilter(Color.parseColor("#E0E0E0"), android.graphics.PorterDuff.Mode.SRC_ATOP);
            holder.MusteriAdIlk.setTextColor(ContextCompat.getColor(co, R.color.musterinotr));
        }
        // Visibility and the arrow icon change together. Each bind starts the panel closed, so a
        // recycled row does not keep the previous row's open state.
        holder.lnsubmenu.setVisibility(View.GONE);
        holder.imgAcKapa.setImageResource(R.drawable.ic_menusagok_24dp);
        holder.btnAcKapa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The panel's current visibility is the only toggle state; nothing is stored per
                // position, so a rebind closes the panel again.
                if (clickHolder.lnsubmenu.getVisibility() == View.VISIBLE)
                {
                    clickHolder.lnsubmenu.setVisibility(View.GONE);
                    clickHolder.imgAcKapa.setImageResource(R.drawable.ic_menusagok_24dp);
                }
                else
                {
                    clickHolder.lnsubmenu.setVisibility(View.VISIBLE);
                    clickHolder.imgAcKapa.setImageResource(R.drawable.ic_menuasagiok_24dp);
                }

            }
        });
        // Listeners are replaced on each bind, so the captured position always matches the row
        // currently shown.
        holder.btnHarita.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                try
                {
                    // Example: latitude "41.0", longitude "29.0" and title "A" give
                    // geo:41.0,29.0?q=41.0,29.0(A ), where the q part asks for a labelled pin at
                    // that point.
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "geo:" + searchArrayList.get(position).getLatitude() + "," +
                                    searchArrayList.get(position).getLongitude() + "?" +
                                    "q=" + searchArrayList.get(position).getLatitude() + "," +
                                    searchArrayList.get(position).getLongitude() + "(" + searchArrayList.get(position).getMusteriUnvan() + " )"));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when co is not an Activity
                    // context.
                    mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    co.startActivity(mapIntent);
                }
                catch (Exception ex)
                {
                    // Any failure, such as no installed app handling the intent, is shown in a
                    // message box on the list's context.
                    UtilBlt.MsgBox(ex.getMessage().toString(),"Harita İşleminde Hata",parent.getContext());

                }

            }
        });
        holder.btnAra.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                try
                {
                    // ACTION_CALL dials getGercekTel directly without opening the dialer; without
                    // the CALL_PHONE permission startActivity throws, and the catch below reports
                    // it.
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + searchArrayList.get(position).getGercekTel()));
                    co.startActivity(callIntent);
                }
                catch (Exception ex)
                {
                    UtilBlt.MsgBox(ex.getMessage().toString(),"Arama İşleminde Hata",parent.getContext());
                }

            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView MusteriKod;
        TextView MusteriUnvan;
        TextView MusteriAdIlk;
        TextView MusteriAdres;
        TextView MusteriTel;
        TextView MusteriRootSira;
        TextView MusteriZiyaret;
        TextView MusteriTelGercek;
        TextView MusteriAciklama;
        TextView txtBakiye;
        TextView txtRisk;
        AppCompatImageView imgAcKapa;
        CardView btnAcKapa;
        CardView btnAra;
        CardView btnHarita;
        LinearLayoutCompat lnsubmenu;
        ImageView img;
    }



}

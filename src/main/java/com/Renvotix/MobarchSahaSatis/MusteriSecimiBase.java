/*
 * Binds a list of MusteriSecimi customers into RecyclerView rows and turns taps into customer
 * selection. onBindViewHolder fills each row's text, tints the initial badge by dealer flag or
 * balance sign, and wires two listeners. A tap on the card passes the customer straight to
 * FrmMusteri.BaseSecimi. The open button builds a detail dialog whose buttons either set one of
 * three static modDeclare flags before making that same call, or start a map or phone activity.
 * Button permissions and the three Acilacak flags are static modDeclare fields, so the adapter
 * reads and writes app-wide state.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Two contexts are kept: co comes from the constructor and is used for colors, the detail dialog
 * and starting activities, while musto is taken from the RecyclerView parent and passed to
 * FrmMusteri.BaseSecimi and UtilBlt.MsgBox.
 */
class MusteriSecimiBase extends RecyclerView.Adapter<MusteriSecimiBase.ViewHolder> {
    final Context co;
    LayoutInflater mInflater;
    ArrayList<MusteriSecimi> mArrayList;
    ArrayList<MusteriSecimi> listContacts;
    Context musto;


    /**
     * Both list fields take the caller's list reference without copying it, so getItemCount and
     * onBindViewHolder see whatever that list holds when they run.
     */
    public MusteriSecimiBase(Context co, ArrayList<MusteriSecimi> listContacts) {
        this.co = co;
        this.listContacts = listContacts;
        this.mArrayList = listContacts;
    }


    @Override
    public MusteriSecimiBase.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // musto is overwritten each time a holder is created, and listeners read the field at
        // click time, so they use the latest parent context.
        musto=parent.getContext();
        // attachToRoot false gives the row the parent's layout params but leaves attaching the row
        // to RecyclerView, which requires it to be done that way.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.musterisecim, parent, false);
      return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MusteriSecimiBase.ViewHolder holder, int position) {


        // contacts is final so the listeners created below capture this row's customer; each bind
        // replaces the listeners, so a reused holder acts on its new customer.
        final MusteriSecimi contacts = listContacts.get(position);
        holder.MusteriKod.setText(contacts.getMusteriKod());
        holder.MusteriUnvan.setText(contacts.getMusteriUnvan());
        holder.MusteriAdres.setText(contacts.getMusteriAdres());
        holder.MusteriTel.setText(contacts.getMusteriTel());
        holder.MusteriRootSira.setText(String.valueOf(contacts.getMusteriRootSira()));
        holder.MusteriZiyaret.setText(String.valueOf(contacts.getMusteriZiyaret()));
        holder.MusteriAciklama.setText(String.valueOf(contacts.getAciklama()));
        holder.MusteriAdIlk.setText(String.valueOf(contacts.getIlkHarf()));
        // A Bayimi value of 1 wins over the balance; otherwise the sign of getAsilBakiye picks the
        // color. For example, Bayimi 0 with AsilBakiye 250 gives musteriborc, -40 gives
        // musterialacak and 0 gives musterinotr, while Bayimi 1 with 250 still gives
        // musteritasima. Each branch sets the icon tint and the letter color together.
        if (contacts.getBayimi()==1){
            ImageViewCompat.setImageTintList(holder.img,  ColorStateList.valueOf(ContextCompat.getColor(co,R.color.musteritasima)));
            holder.MusteriAdIlk.setTextColor(ContextCompat.getColor(co,R.color.musteritasima));
        }else {

            if (contacts.getAsilBakiye() > 0) {
                ImageViewCompat.setImageTintList(holder.img, ColorStateList.valueOf(ContextCompat.getColor(co, R.color.musteriborc)));
                holder.MusteriAdIlk.setTextColor(ContextCompat.getColor(co, R.color.musteriborc));
            }
            if (contacts.getAsilBakiye() < 0) {
                ImageViewCompat.setImageTintList(holder.img, ColorStateList.valueOf(ContextCompat.getColor(co, R.color.musterialacak)));
                holder.MusteriAdIlk.setTextColor(ContextCompat.getColor(co, R.color.musterialacak));
            }

            if (contacts.getAsilBakiye() == 0) {
                ImageViewCompat.setImageTintList(holder.img, ColorStateList.valueOf(ContextCompat.getColor(co, R.color.musterinotr)));
                holder.MusteriAdIlk.setTextColor(ContextCompat.getColor(co, R.color.musterinotr));

            }

        }
        // INVISIBLE rather than GONE keeps the icon's space, so row text stays in place. Both
        // branches are needed because a reused holder may still show the previous row's state.
        if (contacts.getEFatu()==1) {
            holder.imgEFat.setVisibility(View.VISIBLE);
        }else{
            holder.imgEFat.setVisibility(View.INVISIBLE);
        }
        if (contacts.getSubemi()==1) {
            holder.imgSube.setVisibility(View.VISIBLE);
        }else{
            holder.imgSube.setVisibility(View.INVISIBLE);
        }

        // The dialog is built fresh on every tap, and any exception while building it, such as a
        // view missing from musteridetay, is caught and shown as a short Toast.
        holder.btnAcKapa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View vw) {
                try {
                    final Dialog dialogFatNo = new Dialog(co);
                    dialogFatNo.setContentView(R.layout.musteridetay);
                    dialogFatNo.setTitle("");
                    // Because the dialog is not cancelable, back presses and outside taps leave it
                    // open. Only btnTamam, btnSatis, btnZiyaret and btnTahsilat close it; btnAra
                    // and btnHarita leave it showing.
                    dialogFatNo.setCancelable(false);
                    // The window is sized after setContentView so it spans the full width and
                    // wraps its content height. The transparent background drops the default
                    // dialog frame.
                    dialogFatNo.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialogFatNo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    final CardView btnTamam = (CardView) dialogFatNo.findViewById(R.id.musteridetay_btnTamam);
                    final CardView btnSatis = (CardView) dialogFatNo.findViewById(R.id.musteridetay_btnSatis);
                    final CardView btnTahsilat = (CardView) dialogFatNo.findViewById(R.id.musteridetay_btnTahsilat);
                    final CardView btnZiyaret = (CardView) dialogFatNo.findViewById(R.id.musteridetay_btnZiyaret);
                    CardView btnAra = (CardView) dialogFatNo.findViewById(R.id.musteridetay_btnAra);
                    CardView btnHarita = (CardView) dialogFatNo.findViewById(R.id.musteridetay_btnHarita);
                    AppCompatTextView lblUnvan = (AppCompatTextView) dialogFatNo.findViewById(R.id.musteridetay_lblUnvan);
                    AppCompatTextView lblKod = (AppCompatTextView) dialogFatNo.findViewById(R.id.musteridetay_lblKod);
                    AppCompatTextView lblAdres = (AppCompatTextView) dialogFatNo.findViewById(R.id.musteridetay_lblAdres);
                    AppCompatTextView lblTelefon = (AppCompatTextView) dialogFatNo.findViewById(R.id.musteridetay_lblTelefon);
                    AppCompatTextView lblBakiye = (AppCompatTextView) dialogFatNo.findViewById(R.id.musteridetay_lblBakiye);
                    AppCompatTextView lblRisk = (AppCompatTextView) dialogFatNo.findViewById(R.id.musteridetay_lblRisk);
                    // Buttons are hidden only when menuKontrolModuluVar is 1; with any other value
                    // all buttons stay visible whatever the YETKI flags hold.
                    if (modDeclare.menuKontrolModuluVar == 1) {

                        if (modDeclare.YETKI_SATIS == false) {
                            btnSatis.setVisibility(View.GONE);
                        }
                        if (modDeclare.YETKI_TAHSILAT == false) {
                            btnTahsilat.setVisibility(View.GONE);
                        }
                        if (modDeclare.YETKI_BOSGEC == false) {
                            btnZiyaret.setVisibility(View.GONE);
                        }
                    }

                    lblUnvan.setText(contacts.getMusteriUnvan());
                    lblKod.setText(contacts.getMusteriKod());
                    lblAdres.setText(contacts.getMusteriAdres());
                    // The dialog shows and dials getGercekTel, while the list row shows
                    // getMusteriTel.
                    lblTelefon.setText(String.valueOf(contacts.getGercekTel()));
                    lblBakiye.setText(String.valueOf(contacts.getBakiye()));

                    lblRisk.setText(String.valueOf(contacts.getRisk()));

                    btnSatis.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View vw) {
                            // One of the three modDeclare flags is set to 1 and the other two to 0
                            // before cancel and BaseSecimi, so the values are in place when
                            // BaseSecimi runs. btnZiyaret and btnTahsilat follow the same order,
                            // each with its own flag.
                            modDeclare.SatisOtomatikAcilacak = 1;
                            modDeclare.BosGecOtomatikAcilacak = 0;
                            modDeclare.TahsilatOtomatikAcilacak = 0;
                            dialogFatNo.cancel();
                            FrmMusteri.BaseSecimi(musto,contacts);
                        }
                    });
                    btnZiyaret.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View vw) {
                            modDeclare.BosGecOtomatikAcilacak = 1;
                            modDeclare.SatisOtomatikAcilacak = 0;
                            modDeclare.TahsilatOtomatikAcilacak = 0;
                            dialogFatNo.cancel();
                            FrmMusteri.BaseSecimi(musto,contacts);
                        }
                    });
                    btnHarita.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View vw) {
                            try {
                                // Builds a geo URI with a pin labeled by the title: latitude
                                // 41.01, longitude 28.97 and title ABC give
                                // geo:41.01,28.97?q=41.01,28.97(ABC ). FLAG_ACTIVITY_NEW_TASK lets
                                // startActivity work when co is not an Activity context.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + contacts.getLatitude() + "," + contacts.getLongitude()
                                        + "?q=" + contacts.getLatitude() + "," + contacts.getLongitude() + "("
                                        + contacts.getMusteriUnvan() + " )"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                co.startActivity(intent);
                            } catch (Exception ex) {
                                // Failures such as no app handling the geo intent are shown in a
                                // message box through musto.
                                UtilBlt.MsgBox(ex.getMessage().toString(), "Harita İşleminde Hata", musto);
                            }
                        }
                    });
                    btnAra.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View vw) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contacts.getGercekTel()));
                                // ACTION_CALL needs the CALL_PHONE runtime permission. Without it
                                // the tap returns with no request and no message.
                                if (ActivityCompat.checkSelfPermission(co, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                                    return;
                                }
                                co.startActivity(intent);

                            } catch (Exception ex) {
                                UtilBlt.MsgBox(ex.getMessage().toString(), "Arama İşleminde Hata", musto);
                            }
                        }
                    });
                    btnTahsilat.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View vw) {
                            modDeclare.SatisOtomatikAcilacak = 0;
                            modDeclare.BosGecOtomatikAcilacak = 0;
                            modDeclare.TahsilatOtomatikAcilacak = 1;
                            dialogFatNo.cancel();
                            FrmMusteri.BaseSecimi(musto,contacts);
                        }
                    });
                    btnTamam.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View vw) {
                            dialogFatNo.cancel();
                        }
                    });
                    dialogFatNo.show();
                } catch (Exception ex) {
                    Toast.makeText(co, "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A card tap selects the customer directly and leaves the three modDeclare Acilacak flags
        // at whatever values were last written.
        holder.pnlcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                FrmMusteri.BaseSecimi(musto,contacts);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the caller's list on each call, so an empty list gives zero rows and no binds.
        return listContacts.size();
    }

    /**
     * Looks up every row view once when the row is inflated, so onBindViewHolder only sets values.
     * A view id absent from musterisecim leaves its field null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView MusteriKod;
        TextView MusteriUnvan;
        TextView MusteriAdres;
        TextView MusteriTel;
        TextView MusteriRootSira;
        TextView MusteriZiyaret;
        TextView MusteriAciklama;
        ImageView imgEFat;
        ImageView img;
        TextView MusteriAdIlk;
        ImageView imgSube;
        CardView btnAcKapa;
        ImageView imgAcKapa;
        CardView pnlcard;
        public ViewHolder(View itemView) {
            super(itemView);

            MusteriKod = (TextView) itemView.findViewById(R.id.musterisecimi_MusteriKod);
            MusteriUnvan = (TextView) itemView.findViewById(R.id.musterisecimi_MusteriUnvan);
            MusteriAdres = (TextView) itemView.findViewById(R.id.musterisecimi_MusteriAdres);
            MusteriTel = (TextView) itemView.findViewById(R.id.musterisecimi_MusteriTel);
            MusteriRootSira = (TextView) itemView.findViewById(R.id.musterisecimi_txtRootSira);
            MusteriZiyaret = (TextView) itemView.findViewById(R.id.musterisecimi_ziyaret);
            MusteriAciklama = (TextView) itemView.findViewById(R.id.frmMusteri_txtAciklama);
            MusteriAdIlk = (TextView) itemView.findViewById(R.id.musterisecim_lblmusteriharf);
            imgEFat = (ImageView) itemView.findViewById(R.id.musteriseci_imgefat);
            img = (ImageView) itemView.findViewById(R.id.imageView1);
            imgSube = (ImageView) itemView.findViewById(R.id.musteriseci_imgesube);
            btnAcKapa = (CardView) itemView.findViewById(R.id.musterisecim_btnackapa);
            imgAcKapa = (ImageView) itemView.findViewById(R.id.musterisecim_imgackapa);
            pnlcard = (CardView) itemView.findViewById(R.id.musterisecim_cardclick);
        }
    }
}

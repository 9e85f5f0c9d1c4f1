/*
 * Lists account movements from a CariHareket list in carihareket rows and opens a detail dialog
 * when a row's card is tapped. getView fills a new or recycled row through a ViewHolder, then
 * attaches a click listener that captures the row's position and parent. The listener reads the
 * item at that position only when tapped, so the dialog reflects the list as it is at that moment.
 * The dialog's buttons pass the chosen item to static FrmCariHareket methods, using the parent's
 * context.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;

public class CariHareketBase extends BaseAdapter {


    /**
     * Kept so the click listener can build the dialog and the error toast.
     */
    final Context context;
    private ArrayList<CariHareket> searchArrayList;
    private LayoutInflater mInflater;

    public CariHareketBase(Context context, ArrayList<CariHareket> results) {
        this.context = context;
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return searchArrayList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return searchArrayList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Position doubles as the row id.
        return arg0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use of a row view, it is inflated and its child views are cached in a holder
        // stored as the tag. Recycled views skip straight to that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.carihareket, null);
            holder = new ViewHolder();
            // Each holder field is bound to the carihareket view that shows it: document number to
            // iade_stokkodu, type to iade_stokadi, Borc to iade_faturalibozuk, Alacak to
            // iade_birebirbozuk and date to iade_miktartoplam. These ids must stay in step with
            // the layout.
            holder.txtEvrakNo = convertView.findViewById(R.id.iade_stokkodu);
            holder.txtBelgeTip = convertView.findViewById(R.id.iade_stokadi);
            holder.txtBorc = convertView.findViewById(R.id.iade_faturalibozuk);
            holder.txtAlacak = convertView.findViewById(R.id.iade_birebirbozuk);
            holder.txtTarih = convertView.findViewById(R.id.iade_miktartoplam);
            holder.txtVadeTarih = convertView.findViewById(R.id.frmcarihareket_vadetarih);
            holder.txtBakiye = convertView.findViewById(R.id.carihareket_lblbakiye);
            holder.pnlcard = convertView.findViewById(R.id.musterisecim1_cardclick);
            holder.txtPlasiyer = convertView.findViewById(R.id.frmcarihareket_lblpls);
            holder.lblAciklama = convertView.findViewById(R.id.frmcarihareket_lblAciklama);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text is set on every call, fresh or recycled, so a reused row never keeps the previous
        // item's values.
        holder.txtEvrakNo.setText(searchArrayList.get(position).getBelgeNo());
        holder.txtBelgeTip.setText(searchArrayList.get(position).getBelgeTip());
        holder.txtBorc.setText(searchArrayList.get(position).getBorc());
        holder.txtAlacak.setText(searchArrayList.get(position).getAlacak());
        holder.txtTarih.setText(searchArrayList.get(position).getTarih());
        holder.txtVadeTarih.setText(searchArrayList.get(position).getVadeTarih());
        holder.txtBakiye.setText(searchArrayList.get(position).getBakiye());
        holder.txtPlasiyer.setText(searchArrayList.get(position).getPlasiyerAdi());
        holder.lblAciklama.setText(searchArrayList.get(position).getAciklama());


        // A new listener replaces the old one each time the row is bound, so a tap always opens
        // the dialog for the position of the most recent bind.
        holder.pnlcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or showing the dialog is caught and shown as a
                // short toast with the exception text. In that case the dialog is not shown.
                try {
                    final Dialog dialogFatNo = new Dialog(context);
                    dialogFatNo.setContentView(R.layout.cahardetay);
                    dialogFatNo.setTitle("");
                    // The dialog is not cancelable, so the back key and taps outside it do not
                    // close it.
                    dialogFatNo.setCancelable(false);
                    // Width fills the screen and height wraps the content. The transparent window
                    // background lets the layout's own card shape show in place of the default
                    // dialog frame.
                    dialogFatNo.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialogFatNo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    CardView btnTamam = dialogFatNo.findViewById(R.id.cahardetay_btnTamam);
                    CardView btnDetay = dialogFatNo.findViewById(R.id.cahardetay_btnDetay);
                    CardView btnEBelgeGor = dialogFatNo.findViewById(R.id.cahardetay_btnEBelgeGor);
                    AppCompatTextView lblBelgeTuru = dialogFatNo.findViewById(R.id.cahardetay_lblBelgeTuru);
                    AppCompatTextView lblBelgeNo = dialogFatNo.findViewById(R.id.cahardetay_lblBelgeNo);
                    AppCompatTextView lblTarih = dialogFatNo.findViewById(R.id.cahardetay_lblTarih);
                    AppCompatTextView lblBorc = dialogFatNo.findViewById(R.id.cahardetay_lblBorc);
                    AppCompatTextView lblAlacak = dialogFatNo.findViewById(R.id.cahardetay_lblAlacak);
                    AppCompatTextView lblAciklama = dialogFatNo.findViewById(R.id.cahardetay_lblAciklama);
                    AppCompatTextView lblPlasiyer = dialogFatNo.findViewById(R.id.cahardetay_lblPlasiyer);

                    // Issue date and due date are joined with a slash, so "A" and "B" become "A /
                    // B".
                    String Tarih = searchArrayList.get(position).getTarih() + " / " + searchArrayList.get(position).getVadeTarih();
                    lblTarih.setText(Tarih);
                    lblPlasiyer.setText(searchArrayList.get(position).getPlasiyerAdi());
                    lblAlacak.setText(searchArrayList.get(position).getAlacak());
                    lblBorc.setText(searchArrayList.get(position).getBorc());
                    lblBelgeNo.setText(searchArrayList.get(position).getBelgeNo());
                    lblBelgeTuru.setText(searchArrayList.get(position).getBelgeTip());
                    lblAciklama.setText(searchArrayList.get(position).getAciklama());

                    // The type is compared case-insensitively against three invoice types, with
                    // two spellings of the sales type. Any other type hides both Detay and
                    // EBelgeGor. A sales invoice makes both visible. For Alış İade Faturası, Detay
                    // is made visible and EBelgeGor keeps whatever visibility its layout gives it.
                    if(!searchArrayList.get(position).getBelgeTip().equalsIgnoreCase("SATIS FATURASI") && !searchArrayList.get(position).getBelgeTip().equalsIgnoreCase("SATIŞ FATURASI") && !searchArrayList.get(position).getBelgeTip().equalsIgnoreCase("Alış İade Faturası")) {
                        btnDetay.setVisibility(View.GONE);
                        btnEBelgeGor.setVisibility(View.GONE);
                    } else {
                        btnDetay.setVisibility(View.VISIBLE);
                    }

                    // Runs after the block above, so for either sales spelling EBelgeGor ends up
                    // visible.
                    if(searchArrayList.get(position).getBelgeTip().equalsIgnoreCase("SATIS FATURASI") || searchArrayList.get(position).getBelgeTip().equalsIgnoreCase("SATIŞ FATURASI")) {
                        btnEBelgeGor.setVisibility(View.VISIBLE);
                    }

                    btnTamam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // cancel dismisses the dialog, which back-key presses and outside taps
                            // cannot do here.
                            dialogFatNo.cancel();
                        }
                    });

                    btnDetay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the list view's context and the item at the captured position
                            // to FrmCariHareket.BaseSecimi. This listener does not close the
                            // dialog itself.
                            FrmCariHareket.BaseSecimi(parent.getContext(), searchArrayList.get(position));
                        }
                    });

                    btnEBelgeGor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same hand-off as Detay, but to BaseSecimiGoruntule, and this button
                            // is reachable only when it was made visible above.
                            FrmCariHareket.BaseSecimiGoruntule(parent.getContext(), searchArrayList.get(position));
                        }
                    });
                    dialogFatNo.show();
                } catch (Exception e) {
                    Toast.makeText(context, "Hata Oluştu : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views, including the card that receives the tap.
     */
    static class ViewHolder {

        TextView txtEvrakNo;
        TextView txtBelgeTip;
        TextView txtBorc;
        TextView txtAlacak;
        TextView txtTarih;
        TextView txtVadeTarih;
        TextView lblAciklama;
        TextView txtBakiye;
        TextView txtPlasiyer;
        CardView pnlcard;
    }

}

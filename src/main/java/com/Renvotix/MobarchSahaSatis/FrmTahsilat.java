package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;

import com.google.android.material.card.MaterialCardView;

import java.util.Calendar;

/**
 * The amounts live in two places: the text views hold what the user typed, and each save path
 * copies them into modDeclare's DblNakitMiktar, DblKrediMiktar, DblCekMiktar and DblSenetMiktar,
 * which the later steps read. The other fields are either views bound in onCreate or values that
 * one step leaves for a later one, such as the bank codes, the design name and the receipt dialog.
 */
public class FrmTahsilat extends AppCompatActivity {
    /**
     * Code of the chosen check bank. bankaBul sets it from column 0 of the matching CekBankaTanim
     * row, or to empty when there is no row or the value is null, and DosyaOlustur writes it into
     * the txtCekBankaAd column.
     */
    String CekBankaKod;
    /**
     * Code of the chosen card bank. bankaBul sets it from column 1 of the matching Banka row with
     * LngKendiGun 1, or to empty, and DosyaOlustur writes it into txtKartBankaKod.
     */
    String KartBankaKod;
    String KosulKodu;
    MaterialCardView btnCekVadeTarih;
    MaterialCardView btnSenetVade;
    MaterialCardView btnNakitTahsilat;
    MaterialCardView btnKrediTahsilat;
    MaterialCardView btnCekTahsilat;
    MaterialCardView btnSenetTahsilat;
    MaterialCardView btnTumNakit;
    AppCompatTextView txtNakitMiktar;
    AppCompatTextView txtSenetMiktar;
    Spinner cmbCekBankaAdi;
    AppCompatTextView txtCekNo;
    AppCompatTextView txtCekHesapNo;
    AppCompatTextView txtCekSube;
    AppCompatCheckBox chkCekAsilCiro;
    AppCompatTextView txtCekTarih;
    Spinner cmbKrediBankaAdi;
    AppCompatCheckBox chkKKBKarti;
    AppCompatTextView txtSenetTarih;
    MaterialCardView btnKaydet;
    AppCompatTextView txtCariUnvan;
    TextView txtSonBakAdi;
    AppCompatTextView lblSonBakiye;
    MaterialCardView btnKrediOnayNo;
    MaterialCardView btnCekHesapNo;
    MaterialCardView btnCekNo;
    Context co;
    MaterialCardView btnCekSubeKodu;
    AppCompatCheckBox chkSenetAsilCiro;
    AppCompatTextView txtKrediKartiOnayNo;
    AppCompatTextView txtKrediMiktar;
    AppCompatTextView txtCekMiktar;
    /**
     * These radio labels show the amount typed in each panel. The TextWatchers in onCreate keep
     * them current, so all four totals stay visible while only one panel is open.
     */
    AppCompatRadioButton rdbNakit;
    AppCompatRadioButton rdbKredi;
    AppCompatRadioButton rdbCek;
    AppCompatRadioButton rdbSenet;
    /**
     * One panel for each payment type. rgrTip shows only the panel of the checked button, and
     * onCreate starts with the cash panel.
     */
    LinearLayoutCompat pnlNakit;
    LinearLayoutCompat pnlKredi;
    LinearLayoutCompat pnlCek;
    LinearLayoutCompat pnlSenet;
    RadioGroup rgrTip;
    /**
     * Design name used as the key in the Dizayn lookups. Each print branch sets it just before
     * querying, and a branch whose type tests match nothing keeps the previous value.
     */
    String BasilacakDizaynKodu = "";
    /**
     * Receipt series/number dialog built by Kayit. DosyaOlustur dismisses it once the records are
     * written.
     */
    Dialog dialogFatNo;
    CardView btnOnay;
    CardView btnGeri;
    /**
     * Series and number fields of that dialog. DosyaOlustur reads the number again to work out the
     * next stored receipt number, so Kayit must have bound these fields before DosyaOlustur runs.
     */
    EditText txtEvrakSeri;
    EditText txtEvrakNo;
    /**
     * Draft e-document id read from the invoice or waybill master row. It is handed to printing
     * through modDeclare.GUUID.
     */
    String TaslakEBelgeNo = "";
    String EBelgeResmiNo = "";
    /**
     * Receipt number after Integer.valueOf, used for the duplicate lookup on the Kayit worker
     * thread. Example: 000042 becomes 42.
     */
    String KontrolNumara = "";


    /**
     * Asks before leaving. After a sale (TahsilatCagiranForm 1) the exit button does not close
     * right away: it goes to BasimIslemiSor, so the sale document can still be printed even though
     * no payment was saved. From other callers it finishes the screen, and the second button keeps
     * the user on the form.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Çıkmak İstediğinizden Eminmisiniz ?")
                .setTitle("Bildirim")
                .setIcon(null)
                .setCancelable(false)
                .setPositiveButton("Çıkış Yap", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            if (modDeclare.TahsilatCagiranForm == 1) {
                                BasimIslemiSor();

                            } else {

                                finishFromChild(getParent());
                            }
                            dialog.cancel();
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("İşleme Devam", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Action for 'NO' Button
                        onResume();
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Counts how often the user chose retry in EArvisOlusturmaKontroluYap. The first five failures
     * (counter 0 to 4) offer only retry and cancel. After five retries the counter is 5, and the
     * sixth failure also offers draft printing.
     */
    int EFaturaYenidenDenemeSayac = 0;


    /**
     * Binds the views, zeroes the shared amounts, fills both bank spinners, and sets the header
     * label to the sale total or the customer balance. Order matters in one place: the
     * TahsilatTuru 2 auto-save runs right after the save listener is attached. That is before the
     * other listeners, the panel start state and the balance label for TahsilatCagiranForm 0 are
     * set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frmtahsilat);
        cmbCekBankaAdi = findViewById(R.id.frmTahsilat_spnCekbankaadi12);
        cmbKrediBankaAdi = findViewById(R.id.frmTahsilat_spnKbankaadi1);
        txtNakitMiktar = findViewById(R.id.frmTahsilat_edtNakit);
        txtSenetMiktar = findViewById(R.id.frmTahsilat_edtSenet);
        txtKrediMiktar = findViewById(R.id.frmTahsilat_edtKredi);
        txtCekMiktar = findViewById(R.id.frmTahsilat_edtCek);
        txtCekNo = findViewById(R.id.frmTahsilat_edtCekno);
        txtCekHesapNo = findViewById(R.id.frmTahsilat_edtHesapno);
        txtCekTarih = findViewById(R.id.frmTahsilat_edtCekvade);
        txtSenetTarih = findViewById(R.id.frmTahsilat_edtSenetVade);
        txtKrediKartiOnayNo = findViewById(R.id.frmTahsilat_edtOnayno);
        lblSonBakiye = findViewById(R.id.frmTahsilat_txtSonbakiye);
        chkCekAsilCiro = findViewById(R.id.frmTahsilat_chkAsilhesap1);
        chkSenetAsilCiro = findViewById(R.id.frmTahsilat_chkAsilsenet1);
        chkKKBKarti = findViewById(R.id.frmTahsilat_chkBbkarti);
        btnKaydet = findViewById(R.id.frmTahsilat_btnKaydet);
        btnCekVadeTarih = findViewById(R.id.frmtahsilat_btnCekvade);
        btnSenetVade = findViewById(R.id.frmtahsilat_btnsenetvadesi);
        txtCariUnvan = findViewById(R.id.frmtahsilat_txtmusteriunvan);
        txtCekSube = findViewById(R.id.frmTahsilat_txtCekSube);
        txtSonBakAdi = findViewById(R.id.frmtahsilat_bakcap);
        btnTumNakit = findViewById(R.id.frmtahsilat_btntumkaydet);
        btnNakitTahsilat = findViewById(R.id.frmtahsilat_btnnakit);
        btnKrediTahsilat = findViewById(R.id.frmtahsilat_btnkredi);
        btnCekTahsilat = findViewById(R.id.frmtahsilat_btncek);
        btnSenetTahsilat = findViewById(R.id.frmtahsilat_btnsenet);

        btnKrediOnayNo = findViewById(R.id.frmtahsilat_btnKrediOnayNo);
        btnCekNo = findViewById(R.id.frmtahsilat_btnCekNo);
        btnCekSubeKodu = findViewById(R.id.frmtahsilat_btnCekSube);
        btnCekHesapNo = findViewById(R.id.frmtahsilat_btnCekBanka);

        pnlNakit = findViewById(R.id.frmtahsilat_pnlNakit);
        pnlKredi = findViewById(R.id.frmtahsilat_pnlKredi);
        pnlCek = findViewById(R.id.frmtahsilat_pnlCek);
        pnlSenet = findViewById(R.id.frmtahsilat_pnlSenet);
        rgrTip = findViewById(R.id.frmtahsilat_rgrTip);

        rdbNakit = findViewById(R.id.frmtahsilat_rdbNakit);
        rdbKredi = findViewById(R.id.frmtahsilat_rdbKredi);
        rdbCek = findViewById(R.id.frmtahsilat_rdbCek);
        rdbSenet = findViewById(R.id.frmtahsilat_rdbSenet);

        // A TextView only runs a marquee while it is selected, which lets a long customer title
        // scroll instead of being cut off.
        txtCariUnvan.setSelected(true);
        // Cash starts at 0 and the other amounts start empty. The save handlers pass every field
        // through UtilBlt.Val, so empty fields take the same path as typed ones.
        txtNakitMiktar.setText("0");
        txtCekMiktar.setText("");
        txtKrediMiktar.setText("");
        txtSenetMiktar.setText("");
        txtCekNo.setText("");
        txtCekSube.setText("");
        chkCekAsilCiro.setChecked(true);
        chkSenetAsilCiro.setChecked(true);
        txtCariUnvan.setText(modDeclare.txtMusteriUnvan1);
        // Clears the shared amounts and the running total, so nothing left over from an earlier
        // payment is seen by code that reads them before the fields are parsed.
        modDeclare.DblNakitMiktar = 0;
        modDeclare.DblCekMiktar = 0;
        modDeclare.DblKrediMiktar = 0;
        modDeclare.DblSenetMiktar = 0;
        modDeclare.GenelTahsilat = 0;
        modDeclare.DblDolarNakit = 0;
        BankaOlustur();
        BankaOlusturKredi();

        // After a sale, the label shows the sale total DblGenelToplam instead of a balance. With
        // faturadanSonraTahsilattaTutarNakiteYazilsin set to 1, the cash field is also pre-filled
        // with that total, so a full cash payment needs only the save button.
        if (modDeclare.TahsilatCagiranForm == 1) {
            txtSonBakAdi.setText("İşlem Tutarı");
            lblSonBakiye.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "###0.00"));
            if (modDeclare.faturadanSonraTahsilattaTutarNakiteYazilsin == 1) {
                txtNakitMiktar.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "###0.00"));
            }
        }


        {
            // Save entry point. It parses all four fields into the shared amounts and starts the
            // validation chain. An exception in parsing, or in the chain it starts, is shown as a
            // toast instead of ending the activity.
            btnKaydet.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        // Each field goes through UtilBlt.Val before Double.valueOf, unlike the
                        // focus handlers below, which parse the raw text.
                        modDeclare.DblKrediMiktar = Double.valueOf(UtilBlt.Val(txtKrediMiktar.getText().toString()));
                        modDeclare.DblNakitMiktar = Double.valueOf(UtilBlt.Val(txtNakitMiktar.getText().toString()));
                        modDeclare.DblSenetMiktar = Double.valueOf(UtilBlt.Val(txtSenetMiktar.getText().toString()));
                        modDeclare.DblCekMiktar = Double.valueOf(UtilBlt.Val(txtCekMiktar.getText().toString()));
                        degerleriKontrolEt();
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        // TahsilatTuru 2 saves at once with no typing: the cash field gets the sale total and the
        // save button is clicked in code, which runs the validation chain and opens the receipt
        // number dialog. The flag is set back to 0 so later openings show the normal form.
        if (modDeclare.TahsilatTuru == 2) {

            txtNakitMiktar.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "###0.00"));
            btnKaydet.performClick();
            modDeclare.TahsilatTuru = 0;
        }

        // Opened from anywhere other than a sale, the label shows the customer balance DblBakiye.
        if (modDeclare.TahsilatCagiranForm == 0) {
            txtSonBakAdi.setText("Bakiye");
            lblSonBakiye.setText(UtilBlt.ParaFormat(modDeclare.DblBakiye, "###0.00"));
        }

        // A plasiyer chosen on the aging screen (code other than "0") replaces the label set above
        // with YaslandirmaSecilenPlasiyerBakiye. This check runs last, so its value wins.
        if (modDeclare.YaslandirmaSecilenPlasiyerKodu.equalsIgnoreCase("0") == false) {
            txtSonBakAdi.setText("Bakiye");
            lblSonBakiye.setText(UtilBlt.ParaFormat(modDeclare.YaslandirmaSecilenPlasiyerBakiye, "###0.00"));
        }

        // Promissory notes are offered only when SenetTahsilatiVar is 1. Otherwise both the panel
        // and its radio button are hidden, and the amount stays empty and is read as such.
        if (modDeclare.SenetTahsilatiVar == 1)

        {
            pnlSenet.setVisibility(View.VISIBLE);
            rdbSenet.setVisibility(View.VISIBLE);
        } else {

            pnlSenet.setVisibility(View.GONE);
            rdbSenet.setVisibility(View.GONE);
        }


        co = this;

        {
            // Each amount button opens UtilBlt.DialogCagir with a title, the target field and a
            // numeric input type that allows decimals. The approval, branch, account and check
            // number buttons further down use plain numeric input without decimals.
            btnNakitTahsilat.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UtilBlt.DialogCagir("Nakit Tutar", txtNakitMiktar, FrmTahsilat.this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
            });

        }

        {
            btnKrediTahsilat.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UtilBlt.DialogCagir("Kredi Tutar", txtKrediMiktar, FrmTahsilat.this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
            });

        }

        {
            btnCekTahsilat.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UtilBlt.DialogCagir("Çek Tutar", txtCekMiktar, FrmTahsilat.this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                }
            });

        }

        {
            btnSenetTahsilat.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UtilBlt.DialogCagir("Senet Tutar", txtSenetMiktar, FrmTahsilat.this, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
            });

        }

        {
            btnKrediOnayNo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UtilBlt.DialogCagir("Pos Onay Numarası", txtKrediKartiOnayNo, FrmTahsilat.this, InputType.TYPE_CLASS_NUMBER);
                }
            });

        }

        {
            btnCekSubeKodu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UtilBlt.DialogCagir("Çek Şube Kodu", txtCekSube, FrmTahsilat.this, InputType.TYPE_CLASS_NUMBER);
                }
            });
        }


        {
            btnCekHesapNo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UtilBlt.DialogCagir("Hesap Numarası", txtCekHesapNo, FrmTahsilat.this, InputType.TYPE_CLASS_NUMBER);
                }
            });
        }

        {
            btnCekNo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UtilBlt.DialogCagir("Çek Numarası", txtCekNo, FrmTahsilat.this, InputType.TYPE_CLASS_NUMBER);
                }
            });
        }


        {
            // Both due-date buttons use tarihAc. The argument picks the target field: 1 for the
            // check due date, 0 for the note due date.
            btnCekVadeTarih.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {

                        tarihAc(1);


                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }

        {
            btnSenetVade.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        tarihAc(0);


                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }

        {
            // When the field loses focus, the shared amount is updated and the text is rewritten
            // with pattern ###0.00. Empty text stores 0. Otherwise the raw text goes straight to
            // Double.valueOf, which expects a plain number with a dot as decimal separator. The
            // save paths parse the fields again, so this handler mainly keeps the display and the
            // shared amount in step between saves.
            txtKrediMiktar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (!hasFocus)
                    // code to execute when EditText loses focus
                    {

                        if (txtKrediMiktar.getText().toString().equalsIgnoreCase("")) {
                            modDeclare.DblKrediMiktar = 0;
                        } else {
                            modDeclare.DblKrediMiktar = Double.valueOf(txtKrediMiktar.getText().toString());
                            txtKrediMiktar.setText(UtilBlt.ParaFormat(modDeclare.DblKrediMiktar, "###0.00"));
                        }

                    }
                }
            });
        }


        {
            // Same focus-loss rule as for the card amount, applied to cash.
            txtNakitMiktar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (!hasFocus)
                    // code to execute when EditText loses focus
                    {

                        if (txtNakitMiktar.getText().toString().equalsIgnoreCase("")) {
                            modDeclare.DblNakitMiktar = 0;
                        } else {
                            modDeclare.DblNakitMiktar = Double.valueOf(txtNakitMiktar.getText().toString());
                            txtNakitMiktar.setText(UtilBlt.ParaFormat(modDeclare.DblNakitMiktar, "###0.00"));
                        }
                    }
                }
            });

        }


        {
            // Same focus-loss rule, applied to the check amount.
            txtCekMiktar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (!hasFocus)
                    // code to execute when EditText loses focus
                    {

                        if (txtCekMiktar.getText().toString().equalsIgnoreCase("")) {
                            modDeclare.DblCekMiktar = 0;
                        } else {
                            modDeclare.DblCekMiktar = Double.valueOf(txtCekMiktar.getText().toString());
                            txtCekMiktar.setText(UtilBlt.ParaFormat(modDeclare.DblCekMiktar, "###0.00"));
                        }

                    }
                }
            });
        }


        {
            // Same focus-loss rule, applied to the note amount.
            txtSenetMiktar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (!hasFocus)
                    // code to execute when EditText loses focus
                    {

                        if (txtSenetMiktar.getText().toString().equalsIgnoreCase("")) {
                            modDeclare.DblSenetMiktar = 0;
                        } else {
                            modDeclare.DblSenetMiktar = Double.valueOf(txtSenetMiktar.getText().toString());
                            txtSenetMiktar.setText(UtilBlt.ParaFormat(modDeclare.DblSenetMiktar, "###0.00"));
                        }

                    }
                }
            });

        }


        {
            // Pays the whole shown amount in cash: it clears card, check and note, copies the
            // header label into the cash field, and then follows the same path as the save button.
            // Because the clearing comes first, the other fields are emptied even when the no-debt
            // warning stops the save. Example: label 250.00 fills cash with 250.00; label 0.00 or
            // a negative value shows the warning and saves nothing.
            btnTumNakit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {

                        txtKrediMiktar.setText("");
                        txtCekMiktar.setText("");
                        txtSenetMiktar.setText("");


                        // The label is parsed with Double.valueOf, so this relies on the label
                        // holding a plain decimal number.
                        if (Double.valueOf(lblSonBakiye.getText().toString()) <= 0) {
                            UtilBlt.MsgBox("İşlem yaptığınız müşterinin borcu bulunmamaktadır.", "Uyarı", FrmTahsilat.this);
                            return;
                        }
                        txtNakitMiktar.setText(lblSonBakiye.getText());

                        modDeclare.DblKrediMiktar = Double.valueOf(UtilBlt.Val(txtKrediMiktar.getText().toString()));
                        modDeclare.DblNakitMiktar = Double.valueOf(UtilBlt.Val(txtNakitMiktar.getText().toString()));
                        modDeclare.DblSenetMiktar = Double.valueOf(UtilBlt.Val(txtSenetMiktar.getText().toString()));
                        modDeclare.DblCekMiktar = Double.valueOf(UtilBlt.Val(txtCekMiktar.getText().toString()));
                        degerleriKontrolEt();


                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }


        {
            // Switches the visible panel to match the checked radio button. The buttons are
            // exclusive because they share this RadioGroup. The listener only fires on a change,
            // so the block after it sets the cash panel as the starting state.
            rgrTip.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                    if (rdbNakit.isChecked()) {
                        pnlNakit.setVisibility(View.VISIBLE);
                        pnlKredi.setVisibility(View.GONE);
                        pnlCek.setVisibility(View.GONE);
                        pnlSenet.setVisibility(View.GONE);
                    } else if (rdbKredi.isChecked()) {
                        pnlNakit.setVisibility(View.GONE);
                        pnlKredi.setVisibility(View.VISIBLE);
                        pnlCek.setVisibility(View.GONE);
                        pnlSenet.setVisibility(View.GONE);
                    } else if (rdbCek.isChecked()) {
                        pnlNakit.setVisibility(View.GONE);
                        pnlKredi.setVisibility(View.GONE);
                        pnlCek.setVisibility(View.VISIBLE);
                        pnlSenet.setVisibility(View.GONE);
                    } else if (rdbSenet.isChecked()) {
                        pnlNakit.setVisibility(View.GONE);
                        pnlKredi.setVisibility(View.GONE);
                        pnlCek.setVisibility(View.GONE);
                        pnlSenet.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        // Start state: cash only. This also hides the note panel made visible above when
        // SenetTahsilatiVar is 1; the note radio button stays visible so that panel can be
        // reopened.
        pnlNakit.setVisibility(View.VISIBLE);
        pnlKredi.setVisibility(View.GONE);
        pnlCek.setVisibility(View.GONE);
        pnlSenet.setVisibility(View.GONE);


        // Each watcher copies its field into the matching radio label. Example: cash text 150
        // makes the label Nakit (150).
        txtNakitMiktar.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                rdbNakit.setText("Nakit (" + txtNakitMiktar.getText().toString() + ")");
            }
        });

        txtKrediMiktar.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                rdbKredi.setText("Kredi (" + txtKrediMiktar.getText().toString() + ")");
            }
        });

        txtCekMiktar.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                rdbCek.setText("Çek (" + txtCekMiktar.getText().toString() + ")");

            }
        });

        txtSenetMiktar.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                rdbSenet.setText("Senet (" + txtSenetMiktar.getText().toString() + ")");

            }
        });

        // The cash field was set to 0 or the sale total before its watcher was attached, so its
        // label is set once here by hand. The other fields were emptied before their watchers
        // existed, so their labels keep the layout text until the user types.
        rdbNakit.setText("Nakit (" + txtNakitMiktar.getText().toString() + ")");

    }

    //--Tarih Aç
    private void tarihAc(final int Cagiran){
        // Opens a dialog with a DatePicker set to today. On confirm it writes the picked date as
        // day.month.year into the check due date when Cagiran is 1, or into the note due date for
        // any other value, then closes the dialog. Cancelling leaves both fields unchanged, and
        // degerleriKontrolEt later rejects an empty due date for a used check or note.
        try {


            Calendar calendar = Calendar.getInstance();
            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH);
            final int day = calendar.get(Calendar.DAY_OF_MONTH);

            Dialog mydialog = new Dialog(FrmTahsilat.this);
            mydialog.setContentView(R.layout.tarih);
            mydialog.setTitle("İşlem Tarihi Seçimi");
            mydialog.setCancelable(true);
            mydialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            final Button btnChangeDate = mydialog.findViewById(R.id.btnChangeDate);
            final DatePicker dpResult = mydialog.findViewById(R.id.dpResult);
            dpResult.init(year, month, day, null);

            btnChangeDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {


                        // DatePicker months start at 0, so month index 2 is written as 3. Day and
                        // month are formatted with pattern 00, and the year is appended as is.
                        String screen = UtilBlt.ParaFormat(Double.valueOf(dpResult.getDayOfMonth()), "00") + "." + UtilBlt.ParaFormat(Double.valueOf(dpResult.getMonth() + 1), "00") + "." + dpResult.getYear();

                        if (Cagiran == 1) {
                            txtCekTarih.setText(screen);
                        } else {
                            txtSenetTarih.setText(screen);
                        }
                        mydialog.dismiss();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            mydialog.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Fills the card bank spinner from the Banka rows with LngKendiGun 1. Slot 0 holds the Banka
     * Seçiniz placeholder, which degerleriKontrolEt treats as no choice, so the array is one
     * longer than the row count. Each name is trimmed and then padded with trailing spaces, which
     * bankaBul trims off again before matching. Example: 3 rows give a 4-entry list with the
     * placeholder first.
     */
    private void BankaOlusturKredi() {
        Cursor cursor = UtilBlt.readSqliteTableReturnCursor("Select * From Banka Where LngKendiGun = 1", getApplicationContext());
        int count = cursor.getCount();
        String Values[] = new String[count + 1];

        int i = 1;


        Values[0] = "Banka Seçiniz";
        while (cursor.moveToNext()) {
            Values[i] = cursor.getString(0).trim() + "                                ";
            i = i + 1;
        }
        if (i > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_bos, Values);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            cmbKrediBankaAdi.setAdapter(adapter);

        }
    }

    /**
     * Same layout for the check bank spinner: the placeholder, then column 0 of every
     * CekBankaTanim row, padded the same way.
     */
    private void BankaOlustur()
    {
        Cursor cursor = UtilBlt.readSqliteTableReturnCursor("Select * From CekBankaTanim ", getApplicationContext());
        int count = cursor.getCount();
        String Values[] = new String[count + 1];

        int i = 1;


        Values[0] = "Banka Seçiniz";
        while (cursor.moveToNext()) {
            Values[i] = cursor.getString(0).trim() + "                                ";
            i = i + 1;
        }
        if (i > 0) {

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_bos, Values);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            cmbCekBankaAdi.setAdapter(adapter);
        }
    }

    /**
     * Checks the details each used payment type needs; a type whose amount is 0 or less is
     * skipped. The first missing item shows a warning and returns, so nothing is saved and the
     * user can fix it and press save again. When everything passes, the chain continues with
     * bakiyeKontrolleriniYap. Example: check amount 100 with number, branch and due date filled
     * but the spinner still on Banka Seçiniz stops at the check bank warning.
     */
    private void degerleriKontrolEt() {

        if ((modDeclare.DblCekMiktar > 0)) {
            if (txtCekNo.getText().toString().equalsIgnoreCase("")) {

                UtilBlt.MsgBox("Çek numarası boş geçilemez.", "Uyarı", FrmTahsilat.this);
                return;
            }

            if (txtCekSube.getText().toString().equalsIgnoreCase("")) {
                UtilBlt.MsgBox("Çek şubesi boş geçilemez.", "Uyarı", FrmTahsilat.this);
                return;
            }

            if (txtCekTarih.getText().toString().equalsIgnoreCase("")) {
                UtilBlt.MsgBox("Çek vadesi boş geçilemez.", "Uyarı", FrmTahsilat.this);
                return;
            }

            // The placeholder is compared as exact item text. This works because slot 0 is added
            // without the trailing spaces the bank names get.
            if (cmbCekBankaAdi.getSelectedItem().toString().equalsIgnoreCase("Banka Seçiniz")) {
                UtilBlt.MsgBox("Çek bankası boş geçilemez.", "Uyarı", FrmTahsilat.this);
                return;
            }
        }


        // Card payments need a chosen bank and a POS approval number. The note check below needs
        // only the due date.
        if ((modDeclare.DblKrediMiktar > 0)) {
            if (cmbKrediBankaAdi.getSelectedItem().toString().equalsIgnoreCase("Banka Seçiniz")) {
                UtilBlt.MsgBox("Kredi kartı bankası boş geçilemez.", "Uyarı", FrmTahsilat.this);
                return;
            }

            if (txtKrediKartiOnayNo.getText().toString().equalsIgnoreCase("")) {
                UtilBlt.MsgBox("Kredi kartı onay numarası boş geçilemez.", "Uyarı", FrmTahsilat.this);
                return;
            }
        }


        if ((modDeclare.DblSenetMiktar > 0)) {
            if (txtSenetTarih.getText().toString().equalsIgnoreCase("")) {
                UtilBlt.MsgBox("Senet vade tarihi boş geçilemez.", "Uyarı", FrmTahsilat.this);
                return;
            }
        }
        bakiyeKontrolleriniYap();

    }

    /**
     * Total checks before saving. Any refusal shows a warning and returns without saving.
     */
    private void bakiyeKontrolleriniYap() {

        if (modDeclare.YaslandirmaEkraniniYaslandirmaCagirdi == 1) {
            // When the aging screen opened this one (YaslandirmaEkraniniYaslandirmaCagirdi 1), the
            // total may not exceed YaslandirmaSecilenPlasiyerBakiye, which is first formatted with
            // ###0.00 and parsed back. Example: aged balance 300 with cash 200 and check 150 sums
            // to 350 and is refused; a total of exactly 300 passes.
            if (Double.valueOf(UtilBlt.ParaFormat(modDeclare.YaslandirmaSecilenPlasiyerBakiye, "###0.00")) < modDeclare.DblCekMiktar + modDeclare.DblSenetMiktar + modDeclare.DblKrediMiktar + modDeclare.DblNakitMiktar) {
                UtilBlt.MsgBox("Yaşlanmış bakiye bilgisinden fazla tutarda tahsilat giremezsiniz.", "Uyarı", FrmTahsilat.this);
                return;
            }
        }


        // Each amount is tested for exactly 0, so any nonzero amount, positive or negative, lets
        // the payment through to bankaBul.
        if (modDeclare.DblCekMiktar == 0 && modDeclare.DblSenetMiktar == 0 && modDeclare.DblNakitMiktar == 0 && modDeclare.DblKrediMiktar == 0) {
            UtilBlt.MsgBox("Tahsilat toplamı 0(Sıfır) olamaz.", "Uyarı", FrmTahsilat.this);
            return;
        }

        bankaBul();

    }

    /**
     * Resolves the codes of the chosen banks, then opens the number dialog through Kayit. Both
     * spinner texts are trimmed and quoted with DatabaseUtils.sqlEscapeString, and the SQL trims
     * the stored name, so the padding added by the spinner builders does not stop a match. When
     * the placeholder is selected or no row matches, the code becomes empty, and a matching row
     * with a null code column also gives empty.
     */
    private void bankaBul() {


        Cursor cursor = null;
        Cursor cursor1 = null;

        cursor = UtilBlt.readSqliteTableReturnCursor("Select * From Banka Where LngKendiGun = 1 AND rtrim(ltrim(txtBankaAd)) = " + DatabaseUtils.sqlEscapeString(cmbKrediBankaAdi.getSelectedItem().toString().trim()), getApplicationContext());
        cursor1 = UtilBlt.readSqliteTableReturnCursor("Select * From CekBankaTanim Where rtrim(ltrim(Isim)) = " + DatabaseUtils.sqlEscapeString(cmbCekBankaAdi.getSelectedItem().toString().trim()), getApplicationContext());


        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (!cursor.isNull(1)) {
                KartBankaKod = cursor.getString(1);

            } else {
                KartBankaKod = "";
            }
        } else {
            KartBankaKod = "";
            KosulKodu = "";
        }

        if (cursor1.getCount() > 0) {
            cursor1.moveToFirst();
            if (!cursor1.isNull(0)) {

                CekBankaKod = cursor1.getString(0);
            } else {
                CekBankaKod = "";

            }
        } else {
            CekBankaKod = "";

        }

        Kayit();


    }

    /**
     * Finds the first receipt number not yet used on the device. It starts at the stored receipt
     * number, or at the invoice number when the payment follows a type 1 sale with
     * faturadanSonrakiTahsilattaNumaraFaturaNumarasi set, and adds 1 while TahsilatCihaz already
     * has a row with that number. Example: start 41 with rows for 41 and 42 gives 43. The number
     * and the matching series go into YazilacakMakbuzNo and YazilacakMakbuzSeri, and then
     * DosyaOlustur writes the records.
     */
    private void TahsilatNumaraOlustur() {

        int bittimi = 1;
        String EvrakNo = modDeclare.txtMakbuzNoDosya;
        if (modDeclare.TahsilatCagiranForm == 1 && modDeclare.SatisSekliSicak == 1 && modDeclare.faturadanSonrakiTahsilattaNumaraFaturaNumarasi == 1) {
            EvrakNo = modDeclare.YazilacakFaturaNo;
        }

        // Skip receipt numbers already used on the device
        while (bittimi != 0) {

            // Long.valueOf drops leading zeros, so a stored 000041 is looked up as '41', the same
            // form Kayit saves. Text that is not a whole number makes Long.valueOf throw.
            Cursor cursor = UtilBlt.readSqliteTableReturnCursor("Select * From TahsilatCihaz Where txtMakbuzNo = '" + Long.valueOf(EvrakNo) + "'", getApplicationContext());
            if (cursor.getCount() > 0) {
                EvrakNo = String.valueOf(Long.valueOf(EvrakNo) + 1);
            } else {
                bittimi = 0;
                modDeclare.YazilacakMakbuzNo = String.valueOf(Long.valueOf(EvrakNo));
                modDeclare.YazilacakMakbuzSeri = modDeclare.txtMakbuzSeriDosya;
                if (modDeclare.TahsilatCagiranForm == 1 && modDeclare.SatisSekliSicak == 1 && modDeclare.faturadanSonrakiTahsilattaNumaraFaturaNumarasi == 1) {
                    modDeclare.YazilacakMakbuzSeri = modDeclare.YazilacakFaturaSeri;
                }

            }

        }
        DosyaOlustur();

        return;
    }

    /**
     * Shows the series/number dialog, which cannot be dismissed by tapping outside. Nothing is
     * written until its confirm button passes both checks. The back button only cancels the
     * dialog, leaving the form and the shared amounts as they were, so the user can change them
     * and save again.
     */
    private void Kayit() {

        try {
            dialogFatNo = new Dialog(this);
            dialogFatNo.setContentView(R.layout.makbuzno);
            dialogFatNo.setTitle("Tahsilat Makbuz Seri / No Bilgisi");
            dialogFatNo.setCancelable(false);
            dialogFatNo.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogFatNo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            btnOnay = dialogFatNo.findViewById(R.id.makbuzno_btnOnayla);
            btnGeri = dialogFatNo.findViewById(R.id.makbuzno_btngeri);

            txtEvrakSeri = dialogFatNo.findViewById(R.id.makbuzno_txtevrakseri);
            txtEvrakNo = dialogFatNo.findViewById(R.id.makbuzno_txtEvrakNo);
            final LinearLayoutCompat lyEBelge = dialogFatNo.findViewById(R.id.makbuzno_pnlprogress);
            final LinearLayoutCompat lyOnay = dialogFatNo.findViewById(R.id.makbuzno_pnlOnay);

            final AppCompatTextView lblFaturaUnvan = dialogFatNo.findViewById(R.id.makbuzno_lblmusteriunvan);

            final AppCompatCheckBox chkMakbuzBas= dialogFatNo.findViewById(R.id.makbuzno_chkMakbuzBas);

            // TahsilatBasimSorma 0 pre-ticks the print box. Its state is read only when the user
            // confirms, so the user can still untick it.
            if (modDeclare.TahsilatBasimSorma == 0)
            {
                chkMakbuzBas.setChecked(true);
            }

            // After a type 1 sale with faturadanSonrakiTahsilattaNumaraFaturaNumarasi set, the
            // receipt takes the invoice number and invoice series. Otherwise it takes the stored
            // receipt number and series, which DosyaOlustur advances after each save.
            if (modDeclare.TahsilatCagiranForm == 1 && modDeclare.SatisSekliSicak == 1 && modDeclare.faturadanSonrakiTahsilattaNumaraFaturaNumarasi == 1) {
                txtEvrakNo.setText(modDeclare.YazilacakFaturaNo);
                txtEvrakSeri.setText(modDeclare.txtFaturaSeriDosya);

            } else {
                txtEvrakNo.setText(modDeclare.txtMakbuzNoDosya);
                txtEvrakSeri.setText(modDeclare.txtMakbuzSeriDosya);
            }


            lblFaturaUnvan.setText(modDeclare.txtMusteriUnvan1);

            btnOnay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click already runs on the UI thread, so this block runs at once. The
                    // confirm button is disabled and the progress panel replaces the buttons
                    // before the worker thread starts, which blocks a second tap while the lookup
                    // runs.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnOnay.setEnabled(false);
                            lyEBelge.setVisibility(View.VISIBLE);
                            lyOnay.setVisibility(View.INVISIBLE);
                        }
                    });

                    // The worker thread does the duplicate lookup off the UI thread. Every view
                    // change and the save itself are posted back with runOnUiThread. Both refusals
                    // enable the button again and swap the panels back so the user can correct the
                    // number.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Stores the print choice in the shared MakbuzBasimIsaretlendi, which
                            // tahsilatBasilacakmiSor reads after the records are written.
                            if (chkMakbuzBas.isChecked())
                            {
                                modDeclare.MakbuzBasimIsaretlendi = 1;
                            }
                            else {
                                modDeclare.MakbuzBasimIsaretlendi = 0;
                            }

                            if (txtEvrakNo.getText().toString().trim().equalsIgnoreCase("")) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UtilBlt.MsgBox("Belge numarasını girmeden işlem yapamazsınız.", "Uyarı", FrmTahsilat.this);
                                        btnOnay.setEnabled(true);
                                        lyEBelge.setVisibility(View.GONE);
                                        lyOnay.setVisibility(View.VISIBLE);
                                    }
                                });
                                return;
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    txtEvrakNo.setText(String.valueOf(Integer.valueOf(txtEvrakNo.getText().toString())));
                                    btnOnay.setEnabled(false);
                                }
                            });
                            // The posted update above rewrites the field without leading zeros
                            // (000042 becomes 42). KontrolNumara applies Integer.valueOf to the
                            // text itself, so the lookup uses 42 whether or not that update has
                            // run yet.
                            KontrolNumara = String.valueOf(Integer.valueOf(txtEvrakNo.getText().toString()));


                            Cursor cursor;
                            // Any TahsilatCihaz row with this number counts as taken. The lookup
                            // is by number only, so the same number under a different series is
                            // refused too.
                            cursor = UtilBlt.readSqliteTableReturnCursor("Select * From TahsilatCihaz Where txtMakbuzNo = '" + KontrolNumara + "'", getApplicationContext());

                            if (cursor.getCount() > 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UtilBlt.MsgBox("Bu evrak numarası kullanılmış, başka bir numara giriniz.", "Uyarı", FrmTahsilat.this);
                                        btnOnay.setEnabled(true);
                                        lyEBelge.setVisibility(View.GONE);
                                        lyOnay.setVisibility(View.VISIBLE);
                                    }
                                });
                                return;

                            } else {
                                // Posts from one thread run in order, so by the time this block
                                // runs the field already holds the number without leading zeros.
                                // Number and series go into the shared YazilacakMakbuzNo and
                                // YazilacakMakbuzSeri, which key every row DosyaOlustur inserts
                                // and updates.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        modDeclare.YazilacakMakbuzNo = txtEvrakNo.getText().toString();
                                        modDeclare.YazilacakMakbuzSeri = txtEvrakSeri.getText().toString();
                                        PlasiyerBilgilendir();
                                    }
                                });
                                return;
                            }
                        }
                    }).start();


                }
            });
            // Cancelling only closes the dialog; no row has been written at this point.
            btnGeri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialogFatNo.cancel();
                }
            });
            // TahsilatNumaraSorma 1 locks the number field, so the pre-filled number is used
            // unless it is already taken.
            if (modDeclare.TahsilatNumaraSorma == 1) {
                txtEvrakNo.setEnabled(false);
            }
            dialogFatNo.show();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Wraps DosyaOlustur so that an exception while writing shows a toast on this screen instead
     * of ending the activity. No transaction is opened here, so statements that ran before the
     * exception stay in the database.
     */
    private void PlasiyerBilgilendir() {
        try {
            DosyaOlustur();

        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Kayıt sırasında hata oluştu: " + ex.toString(), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Writes the payment. In order, it updates the customer balance and the next receipt number in
     * Satici, inserts the TahsilatCihaz row, a credit line in CariHarCihaz and a visit row in
     * ZiyaretCihaz, sets the visit flag on MusteriSatis, optionally sends the payment online, and
     * sets the sent flag on the rows just added. When reached from Kayit it runs on the UI thread.
     * It ends by dismissing the dialog and moving to tahsilatBasilacakmiSor.
     */
    private void DosyaOlustur() {
        long KendiKart = 1;

        double DblMusteriIndirim = 0;

        // DblMusteriIndirim is the threshold used in the balance update below. It is
        // DblYaslandirmaOran percent of SonCiro when that rate is positive, and SonCiro itself
        // otherwise. Example: SonCiro 2000 with rate 25 gives 2000 * 25 / 100 = 500; rate 0 gives
        // 2000.
        if (modDeclare.DblYaslandirmaOran > 0) {
            DblMusteriIndirim = (modDeclare.SonCiro) * modDeclare.DblYaslandirmaOran / 100;
        } else {
            DblMusteriIndirim = modDeclare.SonCiro;
        }

        // GenelTahsilat is the plain sum of the four amounts and is used by the balance update,
        // the ledger line and the visit row. Example: cash 200 + card 100 + check 0 + note 0 =
        // 300.
        modDeclare.GenelTahsilat = modDeclare.DblCekMiktar + modDeclare.DblNakitMiktar + modDeclare.DblKrediMiktar + modDeclare.DblSenetMiktar;






        // For a plasiyer other than the main one (code not "0" and not PlasiyerKoduAna), the
        // payment lowers TamBakiye and PlasiyerBagimsizToplamBakiye and leaves DblBakiye and Vade
        // untouched. Otherwise the else branch lowers DblBakiye.
        if (modDeclare.YaslandirmaSecilenPlasiyerKodu.equalsIgnoreCase("0") == false && modDeclare.YaslandirmaSecilenPlasiyerKodu.equalsIgnoreCase(modDeclare.PlasiyerKoduAna) ==false  )
        {
            UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET TamBakiye = TamBakiye - " + modDeclare.GenelTahsilat + " Where txtMusteriKod = '" + modDeclare.txtMusteriKod + "'", getApplicationContext());
            modDeclare.PlasiyerBagimsizToplamBakiye = modDeclare.PlasiyerBagimsizToplamBakiye - modDeclare.GenelTahsilat;
        }
        else {
            // Vade becomes -99, in MusteriSatis and in modDeclare, when the total exceeds the
            // threshold or when BakiyeYedek minus the threshold is above the current balance.
            // Example: balance 1000, BakiyeYedek 1200, threshold 500. A 300 payment fails both
            // tests (300 > 500 no, 700 > 1000 no) and only sets the balance to 700. A 600 payment
            // passes the first test and sets balance 400 with Vade -99.
            if (modDeclare.GenelTahsilat > DblMusteriIndirim || modDeclare.BakiyeYedek - DblMusteriIndirim > modDeclare.DblBakiye) {
                // This branch passes the new balance through VirguluNoktaYap before putting it
                // into the SQL text. The branch below puts the double in as Java prints it.
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye = " + UtilBlt.VirguluNoktaYap(String.valueOf((modDeclare.DblBakiye) - (modDeclare.GenelTahsilat))) + ", Vade = -99 Where txtMusteriKod = '" + modDeclare.txtMusteriKod + "'", getApplicationContext());
                modDeclare.Vade = -99;
            } else {
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye = " + ((modDeclare.DblBakiye) - (modDeclare.GenelTahsilat)) + " Where txtMusteriKod = '" + modDeclare.txtMusteriKod + "'", getApplicationContext());
            }


            // The in-memory balance is lowered only after the write, so the SQL above works from
            // the balance before this payment.
            modDeclare.DblBakiye = modDeclare.DblBakiye - modDeclare.GenelTahsilat;
        }




        // The next stored number is the dialog's number plus one, passed through UtilBlt.Val and
        // RightJustifySifir with width 6. The UPDATE has no WHERE clause, so it sets the series
        // and number on every Satici row. Example: dialog number 42 stores what RightJustifySifir
        // makes of 43, and txtMakbuzNoDosya gets the same value, which Kayit offers next time.
        long sonrakiMakbuzNo = Long.valueOf(txtEvrakNo.getText().toString());
        sonrakiMakbuzNo = sonrakiMakbuzNo + 1;
        String Numara = UtilBlt.RightJustifySifir(String.valueOf(UtilBlt.Val(String.valueOf(sonrakiMakbuzNo))), 6);
        String Query = "UPDATE Satici SET txtMakbuzSeri = " + DatabaseUtils.sqlEscapeString(txtEvrakSeri.getText().toString()) + ", txtMakbuzNo = '" + Numara + "'";
        modDeclare.txtMakbuzNoDosya = Numara;
        UtilBlt.executeQueryLocal(Query, getApplicationContext());


        // KendiKart is 1 unless chkKKBKarti is ticked, in which case 0 is stored. The two ciro
        // flags store 1 for a ticked box and 0 otherwise. The boxes are written as they stand even
        // when the matching amount is 0.
        if (chkKKBKarti.isChecked()) {
            KendiKart = 0;
        }
        int CekCiro = 0;
        int SenetCiro = 0;
        if (chkCekAsilCiro.isChecked()) {
            CekCiro = 1;
        }
        if (chkSenetAsilCiro.isChecked()) {
            SenetCiro = 1;
        }


        // An empty series falls back to the stored receipt series. This happens before the series
        // is used as the key of the inserted rows and of the sent-flag updates below.
        if (modDeclare.YazilacakMakbuzSeri.equalsIgnoreCase("")) {
            modDeclare.YazilacakMakbuzSeri = modDeclare.txtMakbuzSeriDosya;
        }
        // Text the user typed (check number, due dates, account, branch, approval number) is
        // quoted with sqlEscapeString, and the customer title is bound through the ? parameter. By
        // column order, the approval number goes into txtKartBankaAd, txtKartNo and
        // txtKartBankaAdi get empty strings, txtCekBankaAd gets the check bank code, and
        // LngPlasiyerNo gets LngGirdiDepoNo. Gonderildi and Yazdirildi start at 0, and HarPlaKodu
        // records the plasiyer selected on the aging screen.
        dbSatis.getInstance(getApplicationContext()).getWritableDatabase().execSQL("INSERT INTO TahsilatCihaz (txtMakbuzSeri, txtMakbuzNo, txtMusteriKod, txtTarih, txtSaat, txtMusteriUnvan, DblNakitMiktar, DblCekMiktar, DblKrediMiktar, txtCekBankaAd, txtCekNo, intAsilCiro, txtVadeTarih, txtKartBankaAd, txtKartNo, LngPlasiyerNo, txtKartBankaAdi, LngKendiKarti, DblSenetMiktar, txtCekHesapNo, txtCekSube, intSenetAsilCiro, txtSenetVadeTarihi, txtKartBankaKod, intMusteriKod, intResmi,Gonderildi,Yazdirildi,HarPlaKodu) VALUES (" + DatabaseUtils.sqlEscapeString(modDeclare.YazilacakMakbuzSeri) + ", '" + modDeclare.YazilacakMakbuzNo + "', '" + modDeclare.txtMusteriKod + "', '" + UtilBlt.Tarih() + "', '" + UtilBlt.Saat() + "', ?, " + modDeclare.DblNakitMiktar + ", " + modDeclare.DblCekMiktar + ", " + modDeclare.DblKrediMiktar + ", '" + CekBankaKod + "', " + DatabaseUtils.sqlEscapeString(txtCekNo.getText().toString()) + ", " + CekCiro + ", " + DatabaseUtils.sqlEscapeString(txtCekTarih.getText().toString()) + ", " + DatabaseUtils.sqlEscapeString(txtKrediKartiOnayNo.getText().toString()) + ", '', " + modDeclare.LngGirdiDepoNo + ", '', " + KendiKart + ", " + modDeclare.DblSenetMiktar + ", " + DatabaseUtils.sqlEscapeString(txtCekHesapNo.getText().toString()) + ", " + DatabaseUtils.sqlEscapeString(txtCekSube.getText().toString()) + ", " + SenetCiro + ", " + DatabaseUtils.sqlEscapeString(txtSenetTarih.getText().toString()) + ", '" + KartBankaKod + "', " + modDeclare.intMusteriKod + ", " + modDeclare.TahsilatResmi + ",0,0,'"+ modDeclare.YaslandirmaSecilenPlasiyerKodu+"')", new Object[]{modDeclare.txtMusteriUnvan1});

        // The ledger line records the total as DblAlacak with DblBorc 0, under document number
        // YazilacakMakbuzNo and text TAHSİLAT. Its date is today and its due date comes from
        // UtilBlt.TarihEkle applied to today and VadeGunu. The two inserts differ only in the
        // plasiyer code and name written to HarPlaKodu and HarPlaAdi, chosen by the same plasiyer
        // test as the balance update.
        if (modDeclare.YaslandirmaSecilenPlasiyerKodu.equalsIgnoreCase(modDeclare.PlasiyerKoduAna) == false && modDeclare.YaslandirmaSecilenPlasiyerKodu.equalsIgnoreCase("0") == false )
        {
            dbSatis.getInstance(this).getWritableDatabase().execSQL("INSERT INTO CariHarCihaz (txtMusteriKod, txtMusteriUnvan, DtTarih, DtVadeTarihi, txtBelgeNo, txtAciklama, DblBorc, DblAlacak, LngSaticiKod,HarPlaKodu,HarPlaAdi " +
                    " ) " +
                    " VALUES ('" + modDeclare.txtMusteriKod + "', ?, '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "', '" + UtilBlt.TarihCevirSql(UtilBlt.TarihEkle(UtilBlt.Tarih(), modDeclare.VadeGunu, this)) + "', '" + modDeclare.YazilacakMakbuzNo + "', 'TAHSİLAT',0, " + modDeclare.GenelTahsilat + ", " + modDeclare.PlasiyerKoduAna + ",'"+modDeclare.YaslandirmaSecilenPlasiyerKodu+"','"+modDeclare.YaslandirmaSecilenPlasiyerAdi+"') ", new Object[]{modDeclare.txtMusteriUnvan1});
        }
        else {
            dbSatis.getInstance(this).getWritableDatabase().execSQL("INSERT INTO CariHarCihaz (txtMusteriKod, txtMusteriUnvan, DtTarih, DtVadeTarihi, txtBelgeNo, txtAciklama, DblBorc, DblAlacak, LngSaticiKod,HarPlaKodu,HarPlaAdi " +
                    " ) " +
                    " VALUES ('" + modDeclare.txtMusteriKod + "', ?, '" + UtilBlt.TarihCevirSql(UtilBlt.Tarih()) + "', '" + UtilBlt.TarihCevirSql(UtilBlt.TarihEkle(UtilBlt.Tarih(), modDeclare.VadeGunu, this)) + "', '" + modDeclare.YazilacakMakbuzNo + "', 'TAHSİLAT',0, " + modDeclare.GenelTahsilat + ", " + modDeclare.PlasiyerKoduAna + ",'"+modDeclare.PlasiyerKoduAna+"','"+modDeclare.PlasiyerAdAna+"') ", new Object[]{modDeclare.txtMusteriUnvan1});
        }

        // With BagliCariVar 1, the visit row also carries txtAnaCariKod and its title, the title
        // bound as a second ? parameter. Both versions store the total, the GPS fields and
        // Gonderildi 0, keyed by the receipt series and number.
        if (modDeclare.BagliCariVar == 1) {
            dbSatis.getInstance(getApplicationContext()).getWritableDatabase().execSQL("INSERT INTO ZiyaretCihaz (txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati, LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo, txtAnaCariKod, txtAnaCariUnvan,DblTutar,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude,Gonderildi) VALUES ('" + modDeclare.txtMusteriKod + "', ?, 'TAHSILAT', '" + UtilBlt.Saat() + "', " + modDeclare.LngGirdiDepoNo + ", '" + UtilBlt.Tarih() + "', " + DatabaseUtils.sqlEscapeString(modDeclare.YazilacakMakbuzSeri) + ", '" + modDeclare.YazilacakMakbuzNo + "', '" + modDeclare.txtAnaCariKod + "', ?,'" + modDeclare.GenelTahsilat + "','" + modDeclare.GpsDurumu + "','" + modDeclare.GpsHesaplananMesafe + "','" + modDeclare.DblGirilenLatitudeYazilacak + "','" + modDeclare.DblGirilenLongitudeYazilacak + "',0)", new Object[]{modDeclare.txtMusteriUnvan1, modDeclare.txtAnaCariUnvan});
        } else {
            dbSatis.getInstance(getApplicationContext()).getWritableDatabase().execSQL("INSERT INTO ZiyaretCihaz (txtMusteriKod, txtMusteriUnvan, txtZiyaretSebebi, DtZiyaretSaati, LngSaticiKod, txtTarih, txtEvrakSeri, txtEvrakNo,DblTutar,GpsDurumu,SecimUzaklik,txtLatitude,txtLongitude,Gonderildi) VALUES ('" + modDeclare.txtMusteriKod + "', ?, 'TAHSILAT', '" + UtilBlt.Saat() + "', " + modDeclare.LngGirdiDepoNo + ", '" + UtilBlt.Tarih() + "', " + DatabaseUtils.sqlEscapeString(modDeclare.YazilacakMakbuzSeri) + ", '" + modDeclare.YazilacakMakbuzNo + "','" + modDeclare.GenelTahsilat + "','" + modDeclare.GpsDurumu + "','" + modDeclare.GpsHesaplananMesafe + "','" + modDeclare.DblGirilenLatitudeYazilacak + "','" + modDeclare.DblGirilenLongitudeYazilacak + "',0)", new Object[]{modDeclare.txtMusteriUnvan1});

        }

        // ZiyaretKaydi gains a T unless it already contains one, and a value that trims to nothing
        // becomes T. Examples: empty gives T, S gives ST, ST stays ST. The result is saved on this
        // customer's MusteriSatis row, also on the txtAnaCariKod row when that code is set, and
        // then kept in modDeclare.
        String ZiyaretKaydi = "T";
        if (modDeclare.ZiyaretKaydi.trim().length() >= 1) {
            if (modDeclare.ZiyaretKaydi.indexOf("T") != -1) {
                ZiyaretKaydi = modDeclare.ZiyaretKaydi.trim();
            } else {
                ZiyaretKaydi = modDeclare.ZiyaretKaydi.trim() + "T";
            }
        }

        UtilBlt.executeQueryLocal("UPDATE MusteriSatis Set ZiyaretKaydi = '" + ZiyaretKaydi + "' Where txtMusteriKod = '" + modDeclare.txtMusteriKod + "'", getApplicationContext());

        if (modDeclare.txtAnaCariKod.trim().equalsIgnoreCase("") == false) {
            // ltrim/rtrim on the stored code plus trim on txtAnaCariKod let the two match even
            // when either side carries spaces.
            UtilBlt.executeQueryLocal("UPDATE MusteriSatis Set ZiyaretKaydi = '" + ZiyaretKaydi + "' Where ltrim(rtrim(txtMusteriKod)) = '" + modDeclare.txtAnaCariKod.trim() + "'", getApplicationContext());
        }

        modDeclare.ZiyaretKaydi = ZiyaretKaydi;

        // With OnlineGonderimVar 1 the payment is sent now through
        // UtilBlt.OnlineTahsilatGonderimi, and a notification reports the result. Otherwise
        // Gonderildi stays 0 and nothing is sent from this screen.
        if (modDeclare.OnlineGonderimVar == 1) {
            if (UtilBlt.OnlineTahsilatGonderimi(modDeclare.YazilacakMakbuzSeri, modDeclare.YazilacakMakbuzNo, getApplicationContext(), modDeclare.ConnectionStringUzak)) {
                modDeclare.Gonderildi = "1";
                BildirimGoster(1);
            } else {
                modDeclare.Gonderildi = "0";
                BildirimGoster(0);
            }
        } else {
            modDeclare.Gonderildi = "0";
        }

        // The dialog is dismissed before the flag updates. The two UPDATEs find the rows inserted
        // above by series and number; the visit update also requires the TAHSILAT reason, so other
        // visit rows with the same document number are not touched.
        dialogFatNo.dismiss();

        UtilBlt.executeQueryLocal("UPDATE TahsilatCihaz SET Gonderildi = '" + modDeclare.Gonderildi + "'  WHERE txtMakbuzSeri = " + DatabaseUtils.sqlEscapeString(modDeclare.YazilacakMakbuzSeri) + " AND txtMakbuzNo = '" + modDeclare.YazilacakMakbuzNo + "' ", getApplicationContext());


        UtilBlt.executeQueryLocal("UPDATE ZiyaretCihaz SET Gonderildi = '" + modDeclare.Gonderildi + "'  WHERE txtEvrakSeri = " + DatabaseUtils.sqlEscapeString(modDeclare.YazilacakMakbuzSeri) + " AND txtEvrakNo = '" + modDeclare.YazilacakMakbuzNo + "' AND txtZiyaretSebebi = 'TAHSILAT'", getApplicationContext());

        tahsilatBasilacakmiSor();

    }

    /**
     * Posts a status notice: tip 1 for a sent receipt, 0 for a failed send; any other value posts
     * an empty title and text. Each branch posts under a fixed id, so a newer notice replaces the
     * previous one from the same branch.
     */
    private void BildirimGoster(int tip) {
        String icerik;
        String baslik;
        icerik = "";
        baslik = "";

        if (tip == 1) {
            icerik = "Makbuz Seri : " + modDeclare.YazilacakMakbuzSeri + " , Makbuz No : " + modDeclare.YazilacakMakbuzNo + " İlgili Tahsilat Merkeze Gönderildi . ";
            baslik = "Makbuz Gönderildi !";
        }
        if (tip == 0) {
            icerik = "Makbuz Seri : " + modDeclare.YazilacakMakbuzSeri + " , Makbuz No : " + modDeclare.YazilacakMakbuzNo + " İlgili Tahsilat Merkeze Gönderilirken Bir Hata Oluştu . ";
            baslik = "Makbuz Gönderilemedi !";
        }

        // From Android O a notification needs a channel, so the channel is created before posting.
        // Creating it again with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Notification Üretiliyor.
            NotificationChannel channel = new NotificationChannel("Renvotix Bilişim", "Renvotix Bilişim", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            Notification notification = new Notification.Builder(this, "Renvotix Bilişim")
                    .setContentTitle(baslik)
                    .setContentText(icerik)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(true)
                    .build();

            manager.notify(52, notification);
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentText(icerik)
                    .setContentTitle(baslik);
            Notification notification = notificationBuilder.build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1, notification);
        }
    }

    /**
     * Prints the receipt when the dialog's print box was ticked. TahsilatResmi 1 uses the
     * Satici_TahsilatBasmaDizayni design and its printer order, and any other value uses
     * Satici_GrTahsilatBasmaDizayni. The printer address is FaturaYazicisi when the order value is
     * 1 and DigerYazici otherwise. Printed or not, the screen then moves on: to BasimIslemiSor
     * after a sale, otherwise it finishes.
     */
    private void tahsilatBasilacakmiSor() {

        if (modDeclare.MakbuzBasimIsaretlendi == 1) {

            try {

                if (modDeclare.TahsilatResmi == 1) {
                    modDeclare.BasilacakDizayn = 8; //Tahsilat Kodu;
                    if (modDeclare.Satici_TahsilatYaziciSirasi == 1) {
                        modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                    } else {
                        modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                    }
                    BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_TahsilatBasmaDizayni);
                } else {
                    modDeclare.BasilacakDizayn = 400; //Gr Tahsilat Kodu;
                    if (modDeclare.Satici_GrTahsilatYaziciSirasi == 1) {
                        modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                    } else {
                        modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                    }
                    BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_GrTahsilatBasmaDizayni);
                }


                // The design's flag column picks the print activity. Values 0, 1 and 2 each start
                // a different activity by class name; any other value, or no Dizayn row for the
                // design, starts nothing and the flow continues.
                Cursor cursor = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'", this);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // The three tests read the same row and compare with different values, so at
                    // most one activity starts.
                    if (cursor.getInt(0) == 0) {
                        try {

                            // Class.forName throws when no class with that name exists. The catch
                            // turns that into a toast, and the code after it still runs.
                            Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                            Intent i = new Intent(FrmTahsilat.this, c);
                            startActivity(i);

                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    if (cursor.getInt(0) == 1) {
                        try {
                            Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                            Intent i = new Intent(FrmTahsilat.this, c);
                            startActivity(i);
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    if (cursor.getInt(0) == 2) {
                        try {
                            Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                            Intent i = new Intent(FrmTahsilat.this, c);
                            startActivity(i);
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
            }

        }
        if (modDeclare.TahsilatCagiranForm == 1) {

            BasimIslemiSor();
        } else {
            finishFromChild(getParent());
        }

    }


    /**
     * Before printing an invoice as an e-document, checks that it has been processed. It reads the
     * invoice's customer, date and time, draft id and e-document number from SatisMasterCihaz; a
     * missing invoice leaves an empty customer and a fixed fallback date string. With automatic
     * e-documents and online sending both on, UtilBlt.Faturaislenmismi decides: 1 prints with the
     * e-document design and finishes, and anything else offers a retry. With either setting off,
     * it prints at once.
     */
    private void EArvisOlusturmaKontroluYap() {

        String SonMusteriKodu = "";
        String SonTarih = "";


        Cursor cursor;
        cursor = UtilBlt.readSqliteTableReturnCursor("SELECT txtMusteriKod,txtSaat,txtTarih,EBelgeGuid,EBelgeNo FROM SatisMasterCihaz WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", this);

        String eArsivEBelgeNo = "";

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            SonMusteriKodu = cursor.getString(0);
            // SonTarih joins the date, converted by TarihCevirSql, and the time with one space;
            // this is the form passed to Faturaislenmismi.
            SonTarih = UtilBlt.TarihCevirSql(cursor.getString(2)) + " " + cursor.getString(1);
            TaslakEBelgeNo = cursor.getString(3);
            eArsivEBelgeNo = cursor.getString(4);
        } else {
            SonTarih = "1975-01-01";
            SonMusteriKodu = "";
        }


        if (modDeclare.OtomatikEFaturaEArsivVar == 1 && modDeclare.OnlineGonderimVar == 1) {

            if (UtilBlt.Faturaislenmismi(modDeclare.YazilacakFaturaNo, this, SonTarih, SonMusteriKodu, modDeclare.PlasiyerKoduAna, eArsivEBelgeNo, TaslakEBelgeNo) == 1) {
                // Same flag lookup as for the receipt, keyed by Satici_EBelgeDizaynKodu. The
                // screen finishes afterwards whether or not a design row was found.
                Cursor cursor1 = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'", this);
                if (cursor1.getCount() > 0) {
                    cursor1.moveToFirst();


                    if (cursor1.getInt(0) == 0) {
                        try {

                            Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                            Intent i = new Intent(FrmTahsilat.this, c);
                            startActivity(i);

                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    if (cursor1.getInt(0) == 1) {
                        try {
                            Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                            Intent i = new Intent(FrmTahsilat.this, c);
                            startActivity(i);
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    if (cursor1.getInt(0) == 2) {
                        try {
                            Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                            Intent i = new Intent(FrmTahsilat.this, c);
                            startActivity(i);
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                finishFromChild(getParent());

            } else {
                // Retry bumps the counter and calls this method again, which re-reads the invoice
                // row, so a status that arrived in the meantime is picked up. Cancel finishes
                // without printing.
                if (EFaturaYenidenDenemeSayac < 5) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(modDeclare.YazilacakFaturaNo + " numaralı belge için E-Fatura belgesi henüz oluşmamış.Ne yapmak istersiniz? ")
                            .setTitle("Bildirim")
                            .setIcon(null)
                            .setCancelable(false)
                            .setPositiveButton("Yeniden Dene", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        EFaturaYenidenDenemeSayac = EFaturaYenidenDenemeSayac + 1;
                                        dialog.cancel();
                                        EArvisOlusturmaKontroluYap();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).setNegativeButton("Basım İptal", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Action for 'NO' Button
                                    dialog.cancel();
                                    finishFromChild(getParent());
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // After five retries the dialog adds draft printing. It puts the draft id into
                    // GUUID and the literal <Taslak> into EFaturaNo, prints with the e-document
                    // design as usual, and finishes.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(modDeclare.YazilacakFaturaNo + " numaralı belge için E-Fatura belgesi henüz oluşmamış.Ne yapmak istersiniz? ")
                            .setTitle("Bildirim")
                            .setIcon(null)
                            .setCancelable(false)
                            .setPositiveButton("Yeniden Dene", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        EFaturaYenidenDenemeSayac = EFaturaYenidenDenemeSayac + 1;
                                        dialog.cancel();
                                        EArvisOlusturmaKontroluYap();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).setNeutralButton("Taslak Basım", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    modDeclare.GUUID = TaslakEBelgeNo;
                                    modDeclare.EFaturaNo = "<Taslak>";
                                    Cursor cursor1 = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'", FrmTahsilat.this);
                                    if (cursor1.getCount() > 0) {
                                        cursor1.moveToFirst();
                                        if (cursor1.getInt(0) == 0) {
                                            try {

                                                Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                                Intent i = new Intent(FrmTahsilat.this, c);
                                                startActivity(i);

                                            } catch (Exception ex) {
                                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        if (cursor1.getInt(0) == 1) {
                                            try {
                                                Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                                Intent i = new Intent(FrmTahsilat.this, c);
                                                startActivity(i);
                                            } catch (Exception ex) {
                                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        if (cursor1.getInt(0) == 2) {
                                            try {
                                                Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                                Intent i = new Intent(FrmTahsilat.this, c);
                                                startActivity(i);
                                            } catch (Exception ex) {
                                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    finishFromChild(getParent());
                                }
                            }).setNegativeButton("Basım İptal", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Action for 'NO' Button
                                    dialog.cancel();
                                    finishFromChild(getParent());
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();

                }
            }
        } else {
            // With automatic e-documents or online sending off there is nothing to wait for, so
            // the draft id and txtBelgeYazilacakEFaturaNo go to printing directly.
            modDeclare.GUUID = TaslakEBelgeNo;
            modDeclare.EFaturaNo = modDeclare.txtBelgeYazilacakEFaturaNo;
            Cursor cursor1 = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EBelgeDizaynKodu + "'", this);
            if (cursor1.getCount() > 0) {
                cursor1.moveToFirst();


                if (cursor1.getInt(0) == 0) {
                    try {

                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                        Intent i = new Intent(FrmTahsilat.this, c);
                        startActivity(i);

                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                if (cursor1.getInt(0) == 1) {
                    try {
                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                        Intent i = new Intent(FrmTahsilat.this, c);
                        startActivity(i);
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                }

                if (cursor1.getInt(0) == 2) {
                    try {
                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                        Intent i = new Intent(FrmTahsilat.this, c);
                        startActivity(i);
                    } catch (Exception ex) {
                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            finishFromChild(getParent());
        }
    }

    /**
     * Prints the e-waybill without a status check. It copies the draft id and the official number
     * of the waybill with number YazilacakFaturaNo from irsaliyeMasterCihaz into GUUID and
     * EFaturaNo, both empty when no row exists. It then prints with the
     * Satici_EIrsaliyeBasmaDizayni design and finishes.
     */
    private void EIrsaliyeOlusturmaKontroluYap() {


        Cursor cursor;
        cursor = UtilBlt.readSqliteTableReturnCursor("SELECT EBelgeGuid,EBelgeResmiNo FROM irsaliyeMasterCihaz WHERE txtFaturaNo = '" + modDeclare.YazilacakFaturaNo + "'", this);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            EBelgeResmiNo = cursor.getString(1);
            TaslakEBelgeNo = cursor.getString(0);
        } else {
            TaslakEBelgeNo = "";
            EBelgeResmiNo = "";
        }

        modDeclare.GUUID = TaslakEBelgeNo;
        modDeclare.EFaturaNo = EBelgeResmiNo;


        Cursor cursor1 = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + modDeclare.Satici_EIrsaliyeBasmaDizayni + "'", this);
        if (cursor1.getCount() > 0) {
            cursor1.moveToFirst();


            if (cursor1.getInt(0) == 0) {
                try {

                    Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                    Intent i = new Intent(FrmTahsilat.this, c);
                    startActivity(i);

                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            if (cursor1.getInt(0) == 1) {
                try {
                    Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                    Intent i = new Intent(FrmTahsilat.this, c);
                    startActivity(i);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            if (cursor1.getInt(0) == 2) {
                try {
                    Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                    Intent i = new Intent(FrmTahsilat.this, c);
                    startActivity(i);
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        finishFromChild(getParent());


    }


    /**
     * Offers to print the sale document this payment followed. BelgeBasimIsaretlendi 0 finishes at
     * once. Otherwise SatisSekliSicak sets the document name shown in the question, and for
     * e-waybills also the design, before a dialog asks. Type 3 gets either a priced/unpriced
     * choice (FiyatliIrsaliyeSorusuSor 1) or a single print button; every other type gets a
     * yes/no.
     */
    private void BasimIslemiSor() {

        if (modDeclare.BelgeBasimIsaretlendi == 0) {

            finishFromChild(getParent());
        } else {
            // The tests run in order, and a later match overwrites satisSekli. Type 1 with
            // Faturairsaliye 0 turns Satış Faturası into İrsaliye - Fatura, and the E-Belge test
            // can overwrite either. Example: type 1, Faturairsaliye 0, FaturaFisSorusuYok not 1
            // ends as İrsaliye - Fatura.
            String satisSekli = "";
            if (modDeclare.SatisSekliSicak == 1) {
                satisSekli = "Satış Faturası ";
            }

            if (modDeclare.SatisSekliSicak == 3) {
                satisSekli = "Satış İrsaliyesi ";
            }


            if (modDeclare.SatisSekliSicak == 0) {
                satisSekli = "Sipariş ";
            }

            if (modDeclare.SatisSekliSicak == 4) {
                satisSekli = "Depo Transferi ";
            }

            if (modDeclare.SatisSekliSicak == 5) {
                satisSekli = "İade Faturası ";
            }

            if (modDeclare.SatisSekliSicak == 1 && modDeclare.Faturairsaliye == 0) {
                satisSekli = "İrsaliye - Fatura ";
            }

            if (modDeclare.OtomatikEFaturaEArsivVar == 1 && modDeclare.EArsivModuluVar == 1 && modDeclare.SatisSekliSicak == 1 && (modDeclare.Faturairsaliye == 1 || modDeclare.FaturaFisSorusuYok == 1) && (modDeclare.EArsivModuluVar == 1 || modDeclare.intEfaturaMusterisimi == 1)) {
                satisSekli = "E-Belge";
            }


            // For type 3 with the e-waybill settings, the design number is set to 600 here, before
            // any dialog. The type 3 dialogs test for 600 to send the print through
            // EIrsaliyeOlusturmaKontroluYap instead of the plain waybill design. When neither
            // e-waybill block matches, BasilacakDizayn keeps the value the last print step stored.
            if ((modDeclare.EIrsaliyeVar == 1 || (modDeclare.EgeTavBayisidir == 1 && modDeclare.EgeTavEIrsaliyeVar == 1 && modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))) && modDeclare.SatisSekliSicak == 3) {
                modDeclare.BasilacakDizayn = 600; //E-İrsaliye Kodu;
                if (modDeclare.Satici_EIrsaliyeYaziciSirasi == 1) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_EIrsaliyeBasmaDizayni);
                satisSekli = "E-Irsaliye";
            }


            // A second e-waybill rule for one customer group code, with its own design code. It
            // runs after the block above and can match along with it, since both accept
            // EIrsaliyeVar 1; when it does, its design code replaces the one set above.
            if (1 == modDeclare.EgeTavBayisidir && 1 == modDeclare.EIrsaliyeVar && !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y") && modDeclare.txtMusteriGrupKodu.equalsIgnoreCase("PINAR") && modDeclare.SatisSekliSicak == 3) {
                modDeclare.BasilacakDizayn = 600; //E-İrsaliye Kodu;
                if (1 == modDeclare.Satici_EIrsaliyeYaziciSirasi) {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                } else {
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                }
                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_Pinar_EIrsaliyeBasmaDizayni);
                satisSekli = "E-Irsaliye";
            }

            // When all these flags hold, printing is refused with a message, and the only button
            // finishes the screen.
            if (modDeclare.intEfaturaMusterisimi == 1 && modDeclare.EfaturaMukellefimi == 1 && modDeclare.EArsivModuluVar == 0 && modDeclare.OtomatikEFaturaEArsivVar == 0 && modDeclare.TireSutMerkezi == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("E-Fatura mükellefine evrak basımı yapamazsınız.")
                        .setTitle("Bildirim")
                        .setIcon(null)
                        .setCancelable(false)
                        .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    finishFromChild(getParent());
                                } catch (Exception ex) {
                                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            } else {

                if (modDeclare.SatisSekliSicak != 3) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(satisSekli + " Evrağı Basımı Yapılsın mı?")
                            .setTitle("Bildirim")
                            .setIcon(null)
                            .setCancelable(false)
                            .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {

                                        // Yes picks the design for the document type. As with the
                                        // name above, later blocks overwrite earlier ones, so for
                                        // a matching invoice the E-Belge block wins over the plain
                                        // invoice block.
                                        if (modDeclare.SatisSekliSicak == 1 && modDeclare.Faturairsaliye == 1) {
                                            modDeclare.BasilacakDizayn = 1; //Fatura Kodu;
                                            if (modDeclare.Satici_FaturaYaziciSirasi == 1) {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                                            } else {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                            }
                                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_FaturaBasmaDizayni);
                                        }

                                        if (modDeclare.SatisSekliSicak == 3) {
                                            modDeclare.BasilacakDizayn = 2; //İrsaliye Kodu;
                                            if (modDeclare.Satici_IrsaliyeYaziciSirasi == 1) {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                                            } else {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                            }
                                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_IrsaliyeBasmaDizayni);
                                        }

                                        if (modDeclare.SatisSekliSicak == 0) {
                                            modDeclare.BasilacakDizayn = 4; //Sipariş Kodu;
                                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_SiparisDizaynKodu);
                                            if (modDeclare.Satici_SiparisYaziciSirasi == 1) {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                                            } else {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                            }
                                        }

                                        if (modDeclare.SatisSekliSicak == 4) {
                                            modDeclare.BasilacakDizayn = 11; //Depo Transferi Kodu;

                                            if (modDeclare.Satici_DepoTransferiYaziciSirasi == 1) {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                                            } else {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                            }
                                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_DepoTransferDizayni);
                                        }

                                        if (modDeclare.SatisSekliSicak == 5) {
                                            modDeclare.BasilacakDizayn = 3; //İade Faturası Kodu;

                                            if (modDeclare.Satici_IadeYaziciSirasi == 1) {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                                            } else {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                            }
                                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_IadeBasmaDizayni);
                                        }

                                        if (modDeclare.SatisSekliSicak == 1 && modDeclare.Faturairsaliye == 0) {
                                            modDeclare.BasilacakDizayn = 16; //İrsaliye - Fatura Kodu;
                                            if (modDeclare.Satici_IrsaliyeFaturaYaziciSirasi == 1) {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                                            } else {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                            }
                                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_GrFaturaBasmaDizayni);
                                        }


                                        if ((modDeclare.OtomatikEFaturaEArsivVar == 1) && (modDeclare.EArsivModuluVar == 1) && modDeclare.SatisSekliSicak == 1 && (modDeclare.Faturairsaliye == 1 || modDeclare.FaturaFisSorusuYok == 1) && (modDeclare.EArsivModuluVar == 1 || modDeclare.intEfaturaMusterisimi == 1)) {
                                            modDeclare.BasilacakDizayn = 500; //E-Belge Kodu;
                                            if (modDeclare.Satici_EBelgeYaziciSirasi == 1) {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                                            } else {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                            }
                                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_EBelgeDizaynKodu);
                                        }

                                        // An invoice whose Satici_FaturaBasmaDizayni is 9999 is
                                        // printed through UtilBlt.EArsivBas1 instead of a print
                                        // activity.
                                        if (modDeclare.SatisSekliSicak == 1 && modDeclare.Satici_FaturaBasmaDizayni == 9999) {
                                            UtilBlt.EArsivBas1(modDeclare.YazilacakFaturaNo, getApplicationContext());
                                        } else {

                                            // E-document invoices go to EArvisOlusturmaKontroluYap
                                            // and return at once, skipping the cancel and
                                            // follow-up below, because that method shows its own
                                            // dialogs and finishes the screen. Design 16 (İrsaliye
                                            // - Fatura) stays out of this path.
                                            if (modDeclare.SatisSekliSicak == 1 && modDeclare.BasilacakDizayn != 16 && (modDeclare.intEfaturaMusterisimi == 1 || modDeclare.EArsivModuluVar == 1) && modDeclare.OtomatikEFaturaEArsivVar == 1 && modDeclare.EArsivModuluVar == 1) {


                                                EArvisOlusturmaKontroluYap();
                                                return;
                                            } else {
                                                Cursor cursor1 = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'", FrmTahsilat.this);
                                                if (cursor1.getCount() > 0) {
                                                    cursor1.moveToFirst();
                                                    if (cursor1.getInt(0) == 0) {
                                                        try {
                                                            Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                                            Intent i = new Intent(FrmTahsilat.this, c);
                                                            startActivity(i);

                                                        } catch (Exception ex) {
                                                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    if (cursor1.getInt(0) == 1) {
                                                        try {
                                                            Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                                            Intent i = new Intent(FrmTahsilat.this, c);
                                                            startActivity(i);
                                                        } catch (Exception ex) {
                                                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                    if (cursor1.getInt(0) == 2) {
                                                        try {
                                                            Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                                            Intent i = new Intent(FrmTahsilat.this, c);
                                                            startActivity(i);
                                                        } catch (Exception ex) {
                                                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        dialog.cancel();

                                        // After the document, a type 1 sale with
                                        // BilgiFisiCiktisiVar 1 also gets the info slip question;
                                        // every other case finishes. No follows the same rule, so
                                        // the slip is offered even when the document itself was
                                        // not printed.
                                        if (modDeclare.SatisSekliSicak == 1 && modDeclare.BilgiFisiCiktisiVar == 1 && modDeclare.TahsilatCagiranForm == 1) {
                                            BasimIslemiSorGrSatis();
                                        } else {
                                            finishFromChild(getParent());
                                        }
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Action for 'NO' Button
                                    dialog.cancel();
                                    if (modDeclare.SatisSekliSicak == 1 && modDeclare.BilgiFisiCiktisiVar == 1 && modDeclare.TahsilatCagiranForm == 1) {
                                        BasimIslemiSorGrSatis();
                                    } else {
                                        finishFromChild(getParent());
                                    }
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // Type 3 with FiyatliIrsaliyeSorusuSor 1: unpriced uses the waybill design and
                    // its printer order, and priced uses the priced waybill design and its own
                    // order. Both go to the e-waybill path first when BasilacakDizayn is 600.
                    // Every other button ends by finishing the screen, and the e-waybill path
                    // finishes inside EIrsaliyeOlusturmaKontroluYap.
                    if (modDeclare.FiyatliIrsaliyeSorusuSor == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(satisSekli + " belgesi basımı yapılsın mı?")
                                .setTitle("Bildirim")
                                .setIcon(null)
                                .setCancelable(false)
                                .setPositiveButton("Fiyatsız Bas", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {

                                            if (modDeclare.BasilacakDizayn == 600) {
                                                EIrsaliyeOlusturmaKontroluYap();
                                                return;
                                            }

                                            // This overwrites the shared design number, so the 600
                                            // test has to come before it.
                                            modDeclare.BasilacakDizayn = 2; //İrsaliye Kodu;
                                            if (modDeclare.Satici_IrsaliyeYaziciSirasi == 1) {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                                            } else {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                            }
                                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_IrsaliyeBasmaDizayni);


                                            Cursor cursor1 = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'", FrmTahsilat.this);
                                            if (cursor1.getCount() > 0) {
                                                cursor1.moveToFirst();
                                                if (cursor1.getInt(0) == 0) {
                                                    try {

                                                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                                        Intent i = new Intent(FrmTahsilat.this, c);
                                                        startActivity(i);

                                                    } catch (Exception ex) {
                                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                if (cursor1.getInt(0) == 1) {

                                                    try {
                                                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                                        Intent i = new Intent(FrmTahsilat.this, c);
                                                        startActivity(i);
                                                    } catch (Exception ex) {
                                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                if (cursor1.getInt(0) == 2) {
                                                    try {
                                                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                                        Intent i = new Intent(FrmTahsilat.this, c);
                                                        startActivity(i);
                                                    } catch (Exception ex) {
                                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                            dialog.cancel();

                                            finishFromChild(getParent());
                                        } catch (Exception ex) {
                                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Action for 'NO' Button
                                        dialog.cancel();
                                        finishFromChild(getParent());
                                    }
                                })
                                .setNeutralButton("Fiyatlı Bas", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {

                                            if (modDeclare.BasilacakDizayn == 600) {
                                                EIrsaliyeOlusturmaKontroluYap();
                                                return;
                                            }

                                            modDeclare.BasilacakDizayn = 300; //Fiyatlı İrsaliye Kodu;
                                            if (modDeclare.Satici_FiyatliIrsaliyeYaziciSirasi == 1) {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                                            } else {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                            }
                                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_FiyatliIrsaliyeBasmaDizayni);

                                            Cursor cursor1 = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'", FrmTahsilat.this);
                                            if (cursor1.getCount() > 0) {
                                                cursor1.moveToFirst();
                                                if (cursor1.getInt(0) == 0) {
                                                    try {

                                                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                                        Intent i = new Intent(FrmTahsilat.this, c);
                                                        startActivity(i);

                                                    } catch (Exception ex) {
                                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                if (cursor1.getInt(0) == 1) {

                                                    try {
                                                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                                        Intent i = new Intent(FrmTahsilat.this, c);
                                                        startActivity(i);
                                                    } catch (Exception ex) {
                                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }


                                                if (cursor1.getInt(0) == 2) {
                                                    try {
                                                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                                        Intent i = new Intent(FrmTahsilat.this, c);
                                                        startActivity(i);
                                                    } catch (Exception ex) {
                                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }


                                            }
                                            dialog.cancel();

                                            finishFromChild(getParent());
                                        } catch (Exception ex) {
                                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // Without the priced question there is a single print button, with the
                        // same routing as the unpriced choice above.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(satisSekli + " belgesi basımı yapılsın mı?")
                                .setTitle("Bildirim")
                                .setIcon(null)
                                .setCancelable(false)
                                .setPositiveButton("Basım Yap", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {

                                            if (modDeclare.BasilacakDizayn == 600) {
                                                EIrsaliyeOlusturmaKontroluYap();
                                                return;
                                            }

                                            modDeclare.BasilacakDizayn = 2; //İrsaliye Kodu;
                                            if (modDeclare.Satici_IrsaliyeYaziciSirasi == 1) {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                                            } else {
                                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                            }
                                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_IrsaliyeBasmaDizayni);


                                            Cursor cursor1 = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'", FrmTahsilat.this);
                                            if (cursor1.getCount() > 0) {
                                                cursor1.moveToFirst();
                                                if (cursor1.getInt(0) == 0) {
                                                    try {

                                                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                                        Intent i = new Intent(FrmTahsilat.this, c);
                                                        startActivity(i);

                                                    } catch (Exception ex) {
                                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                if (cursor1.getInt(0) == 1) {

                                                    try {
                                                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                                        Intent i = new Intent(FrmTahsilat.this, c);
                                                        startActivity(i);
                                                    } catch (Exception ex) {
                                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                if (cursor1.getInt(0) == 2) {
                                                    try {
                                                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                                        Intent i = new Intent(FrmTahsilat.this, c);
                                                        startActivity(i);
                                                    } catch (Exception ex) {
                                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }
                                            dialog.cancel();

                                            finishFromChild(getParent());
                                        } catch (Exception ex) {
                                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Action for 'NO' Button
                                        dialog.cancel();
                                        finishFromChild(getParent());
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }

                }

            }

        }

    }

    /**
     * Asks whether to print the sale info slip. Yes clears OzelAciklama, sets design number 35,
     * takes the printer from Satici_IrsaliyeFaturaYaziciSirasi and the design name from
     * Satici_GrFaturaBasmaDizayni, then prints through the same Dizayn flag lookup. Both answers
     * finish the screen.
     */
    private void BasimIslemiSorGrSatis() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Satış bilgi fişi evrağı basımı yapılsın mı?")
                .setTitle("Bildirim")
                .setIcon(null)
                .setCancelable(false)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {


                            modDeclare.OzelAciklama = "";

                            modDeclare.BasilacakDizayn = 35; //Satış Bilgi Fişi Kodu;
                            if (modDeclare.Satici_IrsaliyeFaturaYaziciSirasi == 1) {
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                            } else {
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                            }
                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_GrFaturaBasmaDizayni);

                            Cursor cursor1 = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'", FrmTahsilat.this);
                            if (cursor1.getCount() > 0) {
                                cursor1.moveToFirst();
                                if (cursor1.getInt(0) == 0) {
                                    try {

                                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                        Intent i = new Intent(FrmTahsilat.this, c);
                                        startActivity(i);

                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                if (cursor1.getInt(0) == 1) {

                                    try {
                                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                        Intent i = new Intent(FrmTahsilat.this, c);
                                        startActivity(i);
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }


                                if (cursor1.getInt(0) == 2) {
                                    try {
                                        Class<?> c = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                        Intent i = new Intent(FrmTahsilat.this, c);
                                        startActivity(i);
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }


                            }
                            dialog.cancel();

                            finishFromChild(getParent());
                        } catch (Exception ex) {
                            Toast.makeText(FrmTahsilat.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Action for 'NO' Button
                        dialog.cancel();

                        finishFromChild(getParent());
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();


    }

}

package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import java.sql.ResultSet;

public class FrmSatis extends AppCompatActivity {

    LinearLayoutCompat pnlTeslimTarihi;
    TextView txtSiparisTeslimTarihi;

    LinearLayoutCompat lyOnay;

    EditText txtEvrakNo;
    EditText txtEvrakSeri;

    AppCompatTextView txtVadeTarihi;

    CardView btnOnay;
    Dialog dialogFatNo;
    CardView cmdKaydet;

    String YazilacakResmiIrsaliyeNumara = "";

    /**
     * Builds and shows the document-number dialog for the current SatisSekliSicak. It fills in the
     * default series and number, the print options and the collection options. Confirming runs the
     * checks on a worker thread and calls PlasiyerBilgilendir only when every check passes.
     */
    private void evrakNumaraSor() {
        try {
            String txtMusteriUnvan = "";

            // An empty txtAnaCariUnvan falls back to txtMusteriUnvan1 for the title shown in the
            // dialog.
            if (modDeclare.txtAnaCariUnvan.equalsIgnoreCase("")){
                txtMusteriUnvan = modDeclare.txtMusteriUnvan1;
            }else {
                txtMusteriUnvan = modDeclare.txtAnaCariUnvan;
            }

            // Cleared so a number from an earlier dialog is not shown again. Only the invoice
            // branch below sets it again.
            modDeclare.txtBelgeYazilacakEFaturaNo = "";

            dialogFatNo = new Dialog(FrmSatis.this);
            dialogFatNo.setContentView(R.layout.evrakno);
            dialogFatNo.setTitle("");
            // The dialog cannot be cancelled, so it closes only through btnGeri or a successful
            // confirm.
            dialogFatNo.setCancelable(false);
            dialogFatNo.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialogFatNo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            btnOnay = dialogFatNo.findViewById(R.id.evrakno_btnOnayla);

            txtEvrakSeri = dialogFatNo.findViewById(R.id.evrakno_txtevrakseri);
            txtEvrakNo = dialogFatNo.findViewById(R.id.evrakno_txtEvrakNo);

            TextView lblEBelgeNo = dialogFatNo.findViewById(R.id.evrakno_lblEBelgeNo);
            CardView pnlEFatNo = dialogFatNo.findViewById(R.id.evrakno_pnlefatno);

            TextView txtSiparisSeri = dialogFatNo.findViewById(R.id.evrakno_lblSeri);
            EditText txtSiparisAciklama = dialogFatNo.findViewById(R.id.frmevrakno_txtsipaciklama);
            TextView txtSiparisNo = dialogFatNo.findViewById(R.id.evrakno_lblEvrakNo);
            TextView txtSiparisBaslik = dialogFatNo.findViewById(R.id.evrakno_lblsipacik);

            TextView txtMusteriSiparisNo = dialogFatNo.findViewById(R.id.evrakno_lblTeslimTar);

            txtSiparisTeslimTarihi = dialogFatNo.findViewById(R.id.evrakno_txtTeslimTarihi);

            pnlTeslimTarihi = dialogFatNo.findViewById(R.id.evrakno_pnlteslimtarihi);

            AppCompatTextView lblEvrakMusteriUnvan = dialogFatNo.findViewById(R.id.evrakno_lblmusteriunvan);
            AppCompatTextView lblEvrakGenelToplam = dialogFatNo.findViewById(R.id.evrakno_lblgeneltoplam);

            CardView btnGeri = dialogFatNo.findViewById(R.id.evrakno_btngeri);

            AppCompatCheckBox chkBelgeBas = dialogFatNo.findViewById(R.id.evrakno_chkBelgeBas);
            AppCompatCheckBox chkFiyatliIRs = dialogFatNo.findViewById(R.id.evrakno_chkFiyatliIrs);

            AppCompatRadioButton rdgTahsilatTuru = dialogFatNo.findViewById(R.id.evraknot_rdbTahsilat);
            AppCompatRadioButton rdbTahsilatYok = dialogFatNo.findViewById(R.id.evrakno_rdbTahsilatYok);
            RadioGroup rdgTahsilatt = dialogFatNo.findViewById(R.id.evrakno_rdgrTahsilatTipi);
            AppCompatRadioButton rdbTahsilatNakit = dialogFatNo.findViewById(R.id.evrakno_rdbTahsilatNakit);

            LinearLayoutCompat pnlEBelge = dialogFatNo.findViewById(R.id.evrakno_pnlprogress);
            lyOnay = dialogFatNo.findViewById(R.id.evrakno_pnlOnay);

            txtVadeTarihi = dialogFatNo.findViewById(R.id.evrakno_txtVadeTarihi);

            CardView btnVadeTarihAc = dialogFatNo.findViewById(R.id.evrakno_btnVadeTarihAc);

            // Hidden by default. It is shown only when mode 1 or mode 3 produces a non-empty
            // official number.
            pnlEFatNo.setVisibility(View.GONE);

            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 4 || modDeclare.SatisSekliSicak == 5) {
                pnlEBelge.setVisibility(View.GONE);
            }

            // The default due date is today plus VadeGunuMusteri days, shown as dd.MM.yyyy. For
            // example, with 30 it shows the day 30 days after today.
            txtVadeTarihi.setText(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(UtilBlt.DateAdd(UtilBlt.Now("yyyy-MM-dd"), modDeclare.VadeGunuMusteri), "yyyy-MM-dd")));

            // When the rep does not enter the due date, the field is hidden. The confirm handler
            // reads it only when this flag is 1.
            if (modDeclare.VadeTarihiniPlasiyerGirecek == 0){
                txtVadeTarihi.setVisibility(View.GONE);
                btnVadeTarihAc.setVisibility(View.GONE);
            }

            // Starts hidden and disabled. It is shown only in mode 3 with the question enabled,
            // and it is enabled only by the chkBelgeBas listener. That listener is attached after
            // the pre-check calls below, so a pre-checked print box does not enable it until the
            // user toggles it.
            chkFiyatliIRs.setEnabled(false);
            chkFiyatliIRs.setVisibility(View.GONE);

            if (modDeclare.FiyatliIrsaliyeSorusuSor == 1 && modDeclare.SatisSekliSicak == 3){
                chkFiyatliIRs.setVisibility(View.VISIBLE);
            }

            // Defaults to no collection. TahsilatTuru set here is recomputed from the radio
            // buttons on confirm.
            rdbTahsilatYok.setChecked(true);

            if (modDeclare.FaturadanSonraTahsilatVar == 1) {
                rdgTahsilatTuru.setChecked(true);
                modDeclare.TahsilatTuru = 1;
            }

            // Runs after the collection default, so for mode 4 or a "Y" customer the group is
            // hidden and no-collection wins.
            if (modDeclare.SatisSekliSicak == 4 || modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
                rdgTahsilatt.setVisibility(View.GONE);
                rdbTahsilatYok.setChecked(true);
            }

            // The print box is pre-checked for each mode whose "ask before printing" flag is 0.
            if (modDeclare.SatisSekliSicak ==  1 && modDeclare.FaturaBasimSorma == 0) {
                chkBelgeBas.setChecked(true);
            }

            if (modDeclare.SatisSekliSicak ==  3 && modDeclare.IrsaliyeBasimSorma == 0) {
                chkBelgeBas.setChecked(true);
            }

            if (modDeclare.SatisSekliSicak ==  0 & modDeclare.SiparisBasimSorma == 0) {
                chkBelgeBas.setChecked(true);
            }

            if (modDeclare.SatisSekliSicak ==  4 && modDeclare.DepoBasimSorma == 0) {
                chkBelgeBas.setChecked(true);
            }

            if (modDeclare.SatisSekliSicak ==  5 && modDeclare.IadeBasimSorma == 0) {
                chkBelgeBas.setChecked(true);
            }

            if (modDeclare.SatisSekliSicak == 1 && modDeclare.Faturairsaliye == 0 && modDeclare.FIrsaliyeBasimSorma == 0) {
                chkBelgeBas.setChecked(true);
            }

            // Priced delivery note can only be chosen when printing is selected
            chkBelgeBas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b){
                        chkFiyatliIRs.setEnabled(true);
                    }else {
                        chkFiyatliIRs.setEnabled(false);
                        chkFiyatliIRs.setChecked(false);
                    }
                }
            });

            lblEvrakMusteriUnvan.setText(txtMusteriUnvan);
            lblEvrakGenelToplam.setText(UtilBlt.ParaFormat(modDeclare.DblGenelToplam, "###0.00"));
            txtSiparisTeslimTarihi.setText(UtilBlt.Tarih());

            CardView btntarihac = dialogFatNo.findViewById(R.id.evrakno_btntarihac);

            // The delivery-date picker exists only for mode 0.
            if (modDeclare.SatisSekliSicak == 0) {
                btntarihac.setVisibility(View.VISIBLE);
            } else {
                btntarihac.setVisibility(View.GONE);
            }

            // For these customers in mode 0, the delivery date defaults to tomorrow and the date
            // panel is shown.
            if ((modDeclare.Yorsanmi == 1 || modDeclare.TireSutmu == 1) && modDeclare.SatisSekliSicak == 0) {
                txtSiparisTeslimTarihi.setText(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(UtilBlt.DateAdd(UtilBlt.Now("yyyy-MM-dd"), 1), "yyyy-MM-dd")));
                pnlTeslimTarihi.setVisibility(View.VISIBLE);
            }

            // Each mode block below sets its own default series and number. The modes are
            // exclusive, so only one block applies.
            if (modDeclare.SatisSekliSicak == 1) {
                if (modDeclare.Faturairsaliye == 1) {

                    if (modDeclare.OtomatikEFaturaEArsivVar == 1 || modDeclare.EArsivModuluVar == 1) {

                        txtEvrakSeri.setText(modDeclare.EFaturaSeriSatici);
                        txtEvrakNo.setText(modDeclare.EFaturaNoSatici);

                        // An official e-document number is generated only when numbering is not
                        // automatic or the device tracks it. The customer type chooses the series,
                        // and with neither series the number stays empty.
                        if (modDeclare.OtomatikEFaturaEArsivVar == 0 || modDeclare.EBelgeNumarasiniCihazTakipEder == 1){

                            if (modDeclare.intEfaturaMusterisimi == 1){
                                modDeclare.txtBelgeYazilacakEFaturaNo = UtilBlt.FaturaResmiNumaraUret(modDeclare.GIBEFaturaSeri, FrmSatis.this);
                            }else if (modDeclare.intEfaturaMusterisimi == 0 && modDeclare.EArsivModuluVar == 1){
                                modDeclare.txtBelgeYazilacakEFaturaNo = UtilBlt.FaturaResmiNumaraUret(modDeclare.GIBEArsivSeri, FrmSatis.this);
                            }else {
                                modDeclare.txtBelgeYazilacakEFaturaNo = "";
                            }
                        }

                        // The e-document number panel is visible only when a number was actually
                        // generated.
                        if (modDeclare.txtBelgeYazilacakEFaturaNo.equalsIgnoreCase("")) {
                            pnlEFatNo.setVisibility(View.GONE);
                        } else {
                            pnlEFatNo.setVisibility(View.VISIBLE);
                            lblEBelgeNo.setText(modDeclare.txtBelgeYazilacakEFaturaNo);
                        }

                    } else {

                        txtEvrakSeri.setText(modDeclare.txtFaturaSeriDosya);
                        txtEvrakNo.setText(modDeclare.txtFaturaNoDosya);

                    }
                } else {

                    pnlEFatNo.setVisibility(View.GONE);
                    txtEvrakSeri.setText(modDeclare.GrFaturaSeri);
                    txtEvrakNo.setText(modDeclare.GrFaturaNo);

                }
            }

            if (modDeclare.SatisSekliSicak == 5) {
                txtEvrakSeri.setText(modDeclare.IadeFaturaSeriSatici);
                txtEvrakNo.setText(modDeclare.IadeFaturaNoSatici);

                // With this flag set, return documents continue the irsaliye numbering and
                // override the two lines above.
                if (modDeclare.iadeFaturasiNumarasiirsaliyedenDevamEt == 1){
                    txtEvrakSeri.setText(modDeclare.txtirsaliyeSeri);
                    txtEvrakNo.setText(modDeclare.txtirsaliyeNo);
                }

            }


            if (modDeclare.SatisSekliSicak == 4){
                txtEvrakSeri.setText(modDeclare.txtBirebirSeri);
                txtEvrakNo.setText(modDeclare.txtBirebirNo);
            }

            // Reset so that only mode 3 can make this non-empty. The duplicate official-number
            // check on confirm runs only when it is non-empty.
            YazilacakResmiIrsaliyeNumara = "";

            if (modDeclare.SatisSekliSicak == 3) {
                if (modDeclare.EIrsaliyeVar == 1  || (modDeclare.EgeTavBayisidir == 1 && modDeclare.EgeTavEIrsaliyeVar == 1 && modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y"))) {
                    txtEvrakSeri.setText(modDeclare.EIrsaliyeSeriSatici);
                    txtEvrakNo.setText(modDeclare.EIrsaliyeNoSatici);
                } else {

                    if (modDeclare.TireSutHataliUrunGirisi == 0) {
                        txtEvrakSeri.setText(modDeclare.txtirsaliyeSeri);
                        txtEvrakNo.setText(modDeclare.txtirsaliyeNo);
                    }else {
                        txtEvrakSeri.setText(modDeclare.txtBirebirSeri);
                        txtEvrakNo.setText(modDeclare.txtBirebirNo);
                    }

                }

                // A "Y" customer takes EIrsaliyeTasimaSeri even when EIrsaliyeVar is 0, as long as
                // EgeTavEIrsaliyeVar is 1.
                if (modDeclare.EIrsaliyeVar == 1 || (modDeclare.EgeTavEIrsaliyeVar == 1)){

                    if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")){
                        YazilacakResmiIrsaliyeNumara = UtilBlt.ResmiNumaraUret(modDeclare.EIrsaliyeTasimaSeri, FrmSatis.this);
                    }else if (modDeclare.EIrsaliyeVar == 1){
                        YazilacakResmiIrsaliyeNumara = UtilBlt.ResmiNumaraUret(modDeclare.EIrsaliyeFirmaSeri, FrmSatis.this);
                    }else {
                        YazilacakResmiIrsaliyeNumara = "";
                    }

                }else {
                    YazilacakResmiIrsaliyeNumara = "";
                }

                if (YazilacakResmiIrsaliyeNumara.equalsIgnoreCase("")){
                    pnlEFatNo.setVisibility(View.GONE);
                }else {
                    pnlEFatNo.setVisibility(View.VISIBLE);
                    lblEBelgeNo.setText(YazilacakResmiIrsaliyeNumara);
                }
            }

            // Mode 0 fills in the order number only when SiparisGonderenForm is 0.
            if (modDeclare.SatisSekliSicak == 0 && modDeclare.SiparisGonderenForm == 0) {
                txtEvrakSeri.setText(modDeclare.txtSiparisSeri);
                txtEvrakNo.setText(modDeclare.txtSiparisNo);
            }

            btntarihac.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tarihAc(1);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            btnVadeTarihAc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tarihAc(2);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            btnGeri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Apart from a successful confirm, this is the only way out of the dialog, so
                    // cmdKaydet is re-enabled here.
                    cmdKaydet.setEnabled(true);
                    dialogFatNo.cancel();
                }
            });

            btnOnay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Called from the click handler, so this runs at once on the UI thread.
                    // Confirm is disabled before the worker starts, which stops a second tap from
                    // starting another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            btnOnay.setEnabled(false);

                            pnlEBelge.setVisibility(View.VISIBLE);
                            lyOnay.setVisibility(View.INVISIBLE);

                        }
                    });

                    // The checks run off the UI thread because one of them queries the server.
                    // Every failing path restores btnOnay, pnlEBelge and lyOnay and then returns.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            if (chkBelgeBas.isChecked()) {
                                modDeclare.BelgeBasimIsaretlendi = 1;
                            } else {
                                modDeclare.BelgeBasimIsaretlendi = 0;
                            }

                            // In mode 3 an unchecked box leaves IrsaliyeFiyatliIsaretlendi at its
                            // earlier value. Every other mode sets it to 0.
                            if (modDeclare.SatisSekliSicak == 3) {

                                if (chkFiyatliIRs.isChecked()) {
                                    modDeclare.IrsaliyeFiyatliIsaretlendi = 1;
                                }

                            } else {
                                modDeclare.IrsaliyeFiyatliIsaretlendi = 0;
                            }

                            // 1 is rdgTahsilatTuru, 2 is cash, and 0 is no collection.
                            if (rdgTahsilatTuru.isChecked()) {
                                modDeclare.TahsilatTuru = 1;
                            }else if (rdbTahsilatNakit.isChecked()){
                                modDeclare.TahsilatTuru = 2;

                            } else {
                                modDeclare.TahsilatTuru = 0;
                            }

                            String txtFaturaNo = txtEvrakNo.getText().toString().trim();

                            // The number is trimmed first, so a number made only of spaces is
                            // rejected as empty.
                            if (txtFaturaNo.equalsIgnoreCase("")) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        UtilBlt.MsgBox("Belge numarasını girmeden işlem yapamazsınız.", "Uyarı", FrmSatis.this);

                                        btnOnay.setEnabled(true);

                                        pnlEBelge.setVisibility(View.GONE);
                                        lyOnay.setVisibility(View.VISIBLE);

                                    }
                                });

                                return;
                            }

                            // TarihFarkiBul returning false means the entered due date is earlier
                            // than today.
                            if (modDeclare.VadeTarihiniPlasiyerGirecek == 1){

                                modDeclare.TemsilcininGirdigiVadeTarihi = txtVadeTarihi.getText().toString();

                                if (!UtilBlt.TarihFarkiBul(UtilBlt.Tarih(), modDeclare.TemsilcininGirdigiVadeTarihi, FrmSatis.this)){

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            UtilBlt.MsgBox("Vade tarihi günün tarihinden küçük olamaz.", "Uyarı", FrmSatis.this);

                                            btnOnay.setEnabled(true);

                                            pnlEBelge.setVisibility(View.GONE);
                                            lyOnay.setVisibility(View.VISIBLE);

                                        }
                                    });

                                    return;
                                }

                            }

                            // The official e-document number must not exist on the device or on the server
                            if (!YazilacakResmiIrsaliyeNumara.equalsIgnoreCase("")){
                                // The device table is checked first. A match there stops the save
                                // without querying the server.
                                Cursor cursormasteri = UtilBlt.readSqliteTableReturnCursor("SELECT EBelgeResmiNo FROM irsaliyeMasterCihaz WHERE EBelgeResmiNo = '" + YazilacakResmiIrsaliyeNumara + "'", FrmSatis.this);

                                if (cursormasteri.getCount() > 0) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            UtilBlt.MsgBox(YazilacakResmiIrsaliyeNumara + " resmi numaralı irsaliye daha önce kaydedilmiş.Merkez ile iletişime geçiniz.", "Sistem Uyarısı", FrmSatis.this);

                                            btnOnay.setEnabled(true);

                                            pnlEBelge.setVisibility(View.GONE);
                                            lyOnay.setVisibility(View.VISIBLE);

                                        }
                                    });

                                    return;

                                } else {

                                    try {
                                        // A row from either tIrsaliyeMaster or tFatura.E_FATURANO
                                        // counts as a duplicate. If this query throws, the code
                                        // falls through to the local number check and does not
                                        // stop the save.
                                        ResultSet rsirsakontrol = UtilBlt.sqlTabloSorgula("SELECT EBelgeResmiNo AS EBelgeResmiNo FROM tIrsaliyeMaster WHERE ISNULL(EBelgeResmiNo,'') = '" + YazilacakResmiIrsaliyeNumara + "' UNION ALL SELECT E_FATURANO AS EBelgeResmiNo FROM tFatura WHERE ISNULL(E_FATURANO,'') = '" + YazilacakResmiIrsaliyeNumara + "'", modDeclare.ConnectionStringUzak, FrmSatis.this);

                                        boolean sonuc = false;

                                        while (rsirsakontrol.next()) {
                                            sonuc = true;
                                        }

                                        if (sonuc) {

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {

                                                    UtilBlt.MsgBox(YazilacakResmiIrsaliyeNumara + " resmi numaralı irsaliye daha önce kaydedilmiş.Merkez ile iletişime geçiniz.", "Sistem Uyarısı", FrmSatis.this);

                                                    btnOnay.setEnabled(true);

                                                    pnlEBelge.setVisibility(View.GONE);
                                                    lyOnay.setVisibility(View.VISIBLE);

                                                }
                                            });

                                            return;
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Rewrites the number through a long parse, so leading zeros
                                    // are dropped. For example, "000123" becomes "123".
                                    txtEvrakNo.setText(String.valueOf(Long.parseLong(txtEvrakNo.getText().toString().trim())));

                                }
                            });

                            modDeclare.OzelAciklama = txtSiparisAciklama.getText().toString();

                            String SqlSorgusu = "";

                            if (modDeclare.SatisSekliSicak == 1) {

                                // Single quotes are doubled to fit inside the SQL literal. Mode 1
                                // matches on series and number, while the other modes match on
                                // number only.
                                SqlSorgusu = "Select * From SatisMasterCihaz Where txtFaturaSeri = '" + txtEvrakSeri.getText().toString().replace("'", "''") + "' and txtFaturaNo = '" + txtEvrakNo.getText().toString().replace("'", "''") + "'";

                            }

                            if (modDeclare.SatisSekliSicak == 3) {
                                // Mode 3 is checked against irsaliyeMasterCihaz.
                                SqlSorgusu = "Select * From irsaliyeMasterCihaz Where txtFaturaNo = '" + txtEvrakNo.getText().toString().replace("'", "''") + "'";
                            }

                            if (modDeclare.SatisSekliSicak == 0) {

                                // Mode 0 is checked against SiparisMasterCihaz.
                                SqlSorgusu = "Select * From SiparisMasterCihaz Where txtSiparisNo = '" + txtEvrakNo.getText().toString().replace("'", "''") + "'";

                            }

                            if (modDeclare.SatisSekliSicak == 4){

                                // Mode 4 is checked against DepoMasterCihaz.
                                SqlSorgusu = "Select * From DepoMasterCihaz Where txtFaturaNo = '" + txtEvrakNo.getText().toString().replace("'", "''") + "'";

                            }

                            if (modDeclare.SatisSekliSicak == 5){

                                // Mode 5 is checked against AlisMasterCihaz.
                                SqlSorgusu = "Select * From AlisMasterCihaz Where txtFaturaNo = '" + txtEvrakNo.getText().toString().replace("'", "''") + "'";

                            }

                            Cursor cr8 = UtilBlt.readSqliteTableReturnCursor(SqlSorgusu, getApplicationContext());

                            // A number already on the device rejects the save. Otherwise the
                            // entered values are stored in modDeclare for the save that follows.
                            if (cr8.getCount() > 0) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        UtilBlt.MsgBox("Bu belge numarası kullanılmış, başka bir numara giriniz.", "Uyarı", FrmSatis.this);

                                        btnOnay.setEnabled(true);

                                        pnlEBelge.setVisibility(View.GONE);
                                        lyOnay.setVisibility(View.VISIBLE);

                                    }
                                });

                            } else {

                                modDeclare.YazilacakFaturaNo = txtEvrakNo.getText().toString();
                                modDeclare.YazilacakFaturaSeri = txtEvrakSeri.getText().toString();
                                modDeclare.YazilacakAciklama = txtSiparisAciklama.getText().toString();

                                // Marks the description when the sale continued as a cash
                                // transaction.
                                if (modDeclare.PesinIslemOlarakDevamEdildi){
                                    modDeclare.YazilacakAciklama = "TEM-PESIN-ISLEM : " + txtSiparisAciklama.getText().toString();
                                }

                                if (modDeclare.SatisSekliSicak == 0) {

                                    modDeclare.SiparisTeslimTarihi = txtSiparisTeslimTarihi.getText().toString();

                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // On success the progress panel stays visible and confirm
                                        // stays disabled while PlasiyerBilgilendir runs on the UI
                                        // thread.
                                        PlasiyerBilgilendir();

                                    }
                                });

                            }
                        }
                    }).start();

                }
            });

            // When the number is generated automatically, the user may not edit it
            boolean numarasor = false;

            // In mode 1 this and the invoice condition below can both hold. In that case
            // FIrsaliyeNumaraOlustur runs first and FaturaNumaraOlustur runs after it.
            if (modDeclare.SatisSekliSicak == 1 && modDeclare.Faturairsaliye == 0 && modDeclare.FIrsaliyeNumaraSorma == 1) {
                FIrsaliyeNumaraOlustur();
                numarasor = true;
            }

            if (modDeclare.SatisSekliSicak == 0 && modDeclare.SiparisNumaraSorma == 1) {
                SiparisNumaraOlustur();
                numarasor = true;
            }

            if (modDeclare.SatisSekliSicak == 1 && modDeclare.FaturaNumaraSorma == 1) {
                FaturaNumaraOlustur();
                numarasor = true;
            }

            if (modDeclare.SatisSekliSicak == 3 && modDeclare.IrsaliyeNumaraSorma == 1) {
                IrsaliyeNumaraOlustur();
                numarasor = true;
            }

            if (modDeclare.SatisSekliSicak == 5 && modDeclare.IadeNumaraSorma == 1) {
                IadeNumaraOlustur();
                numarasor = true;
            }

            if (modDeclare.SatisSekliSicak == 4 && modDeclare.DepoNumaraSorma == 1) {
                DepoNumaraOlustur();
                numarasor = true;
            }

            // Set after all the generators have run, so any one of them locks the field.
            if (numarasor) {
                txtEvrakNo.setEnabled(false);
            }

            dialogFatNo.show();
        } catch (Exception e) {
            // Any error during setup shows a toast. If it happens before show(), the dialog never
            // appears.
            Toast.makeText(getApplicationContext(), "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}

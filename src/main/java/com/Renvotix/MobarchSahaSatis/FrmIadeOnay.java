/*
 * Edits the quantity, unit, return reason and expiry text of one product on a return and saves it
 * as a StokIadeAra row. The product's name, units, price, VAT rate and stock figures all arrive
 * through static modDeclare fields. Pressing the confirm card runs btnMiktarOnay_Click, then
 * MiktarGirildi, then SonSatisOnayKayit, then DatabaseKayitla. Each step may stop early on an
 * empty, invalid or zero quantity, or on too much quantity. DatabaseKayitla replaces any earlier
 * row with the same stock code, reason and expiry. It updates the per-rate VAT buckets and the
 * overall totals in modDeclare, then closes the screen.
 */
package com.Renvotix.MobarchSahaSatis;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

public class FrmIadeOnay extends AppCompatActivity {
    TextView LblUrunAdi, LblStokMiktari;
    TextInputEditText txtMiktar;
    TextInputEditText txtSonKullanmaTarihi;
    RadioButton OptAdet;
    RadioButton OptKoli;
    /**
     * SatilanMiktar is the quantity in base units after conversion. MiktarGirildi sets it, and
     * SonSatisOnayKayit and DatabaseKayitla read it.
     */
    double SatilanMiktar, DbliskontoFiyat;
    boolean IskontoKodTipiIkiGeldi;
    /**
     * Reason code chosen in the spinner, the part of the entry before '@'. It stays "" until a
     * real reason is picked, which blocks saving.
     */
    String IadeSebebiSecilen = "";
    TextView lblSatisFiyati, lblStokKisaAdi, SonKullanma;
    View SonKullanmaCizgi;
    CardView btnMiktarArti, btnMiktarEksi;

    Spinner cmbIadeSebep;
    int VadeTipi;
    RadioGroup rdbBirimler;
    CardView CmdOnay, pnlSkt;
    /**
     * Spinner index of the last IadeSebebKod row flagged VARSAYILAN = 1, or -1 when no row is
     * flagged.
     */
    int IadeSebepVarsayilanIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmiadeonay);

        txtSonKullanmaTarihi = (TextInputEditText) findViewById(R.id.frmiadeonay_txtskt);
        pnlSkt = (CardView) findViewById(R.id.frmiadeonay_pnlSkt);
        btnMiktarArti = (CardView) findViewById(R.id.frmiadeonay_btnMiktarArti);
        btnMiktarEksi = (CardView) findViewById(R.id.frmiadeonay_btnMiktarEksi);
        // The expiry panel is hidden when the expiry module is off. The expiry text then stays as
        // typed (normally empty) and is still used as part of the row key.
        if (modDeclare.SKTModuluKullanilir == 0) {
            pnlSkt.setVisibility(View.GONE);
        }
        LblUrunAdi = (TextView) findViewById(R.id.frmIadeOnay_LblUrunAdi);
        OptAdet = (RadioButton) findViewById(R.id.frmIadeOnay_OptBirim1);
        OptKoli = (RadioButton) findViewById(R.id.frmIadeOnay_OptIkinciMiktar);
        txtMiktar = (TextInputEditText) findViewById(R.id.frmIadeOnay_txtmiktar);
        LblStokMiktari = (TextView) findViewById(R.id.frmIadeOnay_lblAracurun);
        cmbIadeSebep = (Spinner) findViewById(R.id.frmIade_cmbBozukTipi);
        CmdOnay = (CardView) findViewById(R.id.frmIadeOnay_btnOnay);
        lblSatisFiyati = (TextView) findViewById(R.id.frmIade_txtSatisFiy);
        lblStokKisaAdi = (TextView) findViewById(R.id.frmIadeOnay_txtKisaStok);

        if (modDeclare.StokKisaIsmiOlanKayitYok) {
            lblStokKisaAdi.setVisibility(View.GONE);
        }
        lblStokKisaAdi.setText(modDeclare.StokKisaAdi);
        rdbBirimler = (RadioGroup) findViewById(R.id.frmIadeOnay_rdbbirim);
        LblUrunAdi.setText(modDeclare.txtStokAd);
        OptAdet.setText(modDeclare.txtBirim1Ad);
        OptKoli.setText(modDeclare.txtBirim2Ad);
        LblUrunAdi.setSelected(true);
        lblSatisFiyati.setText(UtilBlt.ParaFormat(modDeclare.DblSatisFiyati, "###0.00"));
        // Remaining stock is total minus sold minus already returned, shown in base units.
        LblStokMiktari.setText(UtilBlt.ParaFormat(modDeclare.LngMiktar - modDeclare.LngSatilanMiktar - modDeclare.LngiadeMiktar, "########0.000"));
        OptAdet.setChecked(true);
        IadeSebepListeHazirla();

        cmbIadeSebep.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parenet, View v, int position, long id) {
                modDeclare.SecilenBozukTipi = cmbIadeSebep.getSelectedItemPosition();
                // Picking the blank first entry gives "" here, because GrupKodBul on an empty
                // string returns "". The confirm check then rejects it.
                IadeSebebiSecilen = GrupKodBul(cmbIadeSebep.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        rdbBirimler.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int id) {
                if (OptKoli.isChecked()) {
                    // In the second unit the remaining stock is divided by the unit factor. For
                    // example, 24 remaining with a factor of 12 shows 2.000.
                    LblStokMiktari.setText(UtilBlt.ParaFormat((modDeclare.LngMiktar - modDeclare.LngSatilanMiktar - modDeclare.LngiadeMiktar) / modDeclare.LngBirim2KatSayi, "##0.000"));
                }

                if (OptAdet.isChecked()) {
                    LblStokMiktari.setText(UtilBlt.ParaFormat(modDeclare.LngMiktar - modDeclare.LngSatilanMiktar - modDeclare.LngiadeMiktar, "##0.000"));
                }
            }
        });

        CmdOnay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A missing reason stops the save before any quantity is parsed.
                    if (IadeSebebiSecilen.equalsIgnoreCase("")) {
                        Toast.makeText(getApplicationContext(), "İade Sebebi Boş Geçilemez !", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        btnMiktarOnay_Click();
                    }
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnMiktarArti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double D = 0;
                // An empty box counts as 0, so the first press gives "1.0".
                if (txtMiktar.getText().toString().equalsIgnoreCase("")) {
                    D = 0;
                } else {
                    D = Double.parseDouble(txtMiktar.getText().toString());
                }
                D++;
                txtMiktar.setText(String.valueOf(D));
            }
        });

        btnMiktarEksi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double D = 0;
                if (txtMiktar.getText().toString().equalsIgnoreCase("")) {
                    D = 0;
                } else {
                    D = Double.parseDouble(txtMiktar.getText().toString());
                }
                D--;
                // The quantity never goes below zero. "0.5" minus one gives -0.5, which is shown
                // as "0".
                if (D > 0) {
                    txtMiktar.setText(String.valueOf(D));
                } else {
                    txtMiktar.setText("0");
                }
            }
        });
        // Restoring the last unit runs after the group listener is registered. Checking a button
        // therefore also refreshes the stock label for that unit.
        if (modDeclare.SonSeciliBirimiOtomatikSec == 1) {
            if (modDeclare.SonSeciliBirim == 1) {
                OptAdet.setChecked(true);
            }

            if (modDeclare.SonSeciliBirim == 2) {
                OptKoli.setChecked(true);
            }
        }
    }

    // Escapes single quotes for use inside an SQL string literal
    private static String SqlMetin(String deger) {
        return deger == null ? null : deger.replace("'", "''");
    }

    private void btnMiktarOnay_Click() {
        if (txtMiktar.getText().toString().equalsIgnoreCase("")) {
            // An empty quantity closes the screen without writing anything. finishFromChild's
            // default behaviour is to call finish().
            finishFromChild(getParent());
        } else {
            try {
                MiktarGirildi();
            } catch (NumberFormatException ex) {
                UtilBlt.MsgBox("Geçerli Bir Miktar Giriniz !", "Uyarı", FrmIadeOnay.this);
            }
        }
    }

    /**
     * Returns the characters before the first '@' of a spinner entry. For example, "A1@Bozuk
     * " gives "A1". The loop runs over the trimmed length minus one, and the text gathered so far
     * is returned when no '@' is met.
     */
    private String GrupKodBul(String GelenPlasiyer) {
        String PlasiyerKod = "";
        try {
            for (int i = 0; i < GelenPlasiyer.trim().length() - 1; i++) {
                String ATranPlasiyer = GelenPlasiyer.substring(i, i + 1);
                if (ATranPlasiyer.equalsIgnoreCase("@")) {
                    return PlasiyerKod;
                } else {
                    PlasiyerKod = PlasiyerKod + ATranPlasiyer;
                }
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Plasiyer Kodu Bulunurken Hata Oluştu. Hata Mesajı : " + e.toString(), Toast.LENGTH_SHORT).show();
        }

        return PlasiyerKod;
    }

    private void IadeSebepListeHazirla() {
        String Sql = "Select KOD, ACIKLAMA, VARSAYILAN From IadeSebebKod WHERE KOD is not null and KOD <> 'null'";
        Cursor cr = UtilBlt.readSqliteTableReturnCursor(Sql, getApplicationContext());
        // Slot 0 is a blank entry, so the array is one longer than the row count and the rows fill
        // slots from 1.
        String[] toks = new String[cr.getCount() + 1];
        toks[0] = "";
        int liste_adet = 1;
        while (cr.moveToNext()) {
            if (cr.isNull(1) || cr.getString(1).equals("null")) {
                // Each entry is "KOD@ACIKLAMA" plus trailing spaces, which GrupKodBul splits at
                // '@'. A missing or "null" description leaves just "KOD@".
                toks[liste_adet] = cr.getString(0).trim() + "@" + "                            ";
            } else {
                toks[liste_adet] = cr.getString(0).trim() + "@" + cr.getString(1).trim() + "                            ";
            }

            if (cr.getInt(2) == 1) {
                // When several rows are flagged as default, the last one read wins.
                IadeSebepVarsayilanIndex = liste_adet;
            }

            liste_adet++;
        }
        cr.close();
        if (liste_adet > 0) {
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(FrmIadeOnay.this, android.R.layout.simple_spinner_item, toks);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            cmbIadeSebep.setAdapter(spinnerArrayAdapter);

            if (IadeSebepVarsayilanIndex != -1) {
                cmbIadeSebep.setSelection(IadeSebepVarsayilanIndex);
            }
        }
    }

    private void MiktarGirildi() {
        double StokMiktari;

        if (OptAdet.isChecked()) {
            // In the first unit the typed amount is already in base units and is rounded to three
            // decimals.
            StokMiktari = Double.valueOf(UtilBlt.VirguluNoktaYap(UtilBlt.ParaFormat(Double.valueOf(txtMiktar.getText().toString()), "##0.000")));
            modDeclare.txtStokBirimAd = modDeclare.txtBirim1Ad;
            modDeclare.LngStokBirimKatSayi = modDeclare.LngBirim2KatSayi;
            modDeclare.SonSeciliBirim = 1;
        } else {
            StokMiktari = 0;
        }

        if (OptKoli.isChecked()) {
            // In the second unit the typed amount is multiplied by the unit factor. For example, 2
            // with a factor of 12 becomes 24.000 base units.
            StokMiktari = Double.valueOf(UtilBlt.ParaFormat(Double.valueOf(txtMiktar.getText().toString()) * modDeclare.LngBirim2KatSayi, "##0.000"));
            modDeclare.txtStokBirimAd = modDeclare.txtBirim2Ad;
            modDeclare.LngStokBirimKatSayi = modDeclare.LngBirim2KatSayi;
            modDeclare.SonSeciliBirim = 2;
        }

        SatilanMiktar = StokMiktari;
        // Unless negative sales are allowed, the quantity may not exceed the remaining stock. A
        // 0.001 tolerance absorbs rounding, so 5.0005 passes against 5 remaining.
        if (modDeclare.EksiSatisVar == 0) {
            if (((SatilanMiktar - 0.001) > modDeclare.LngMiktar - modDeclare.LngSatilanMiktar - modDeclare.LngiadeMiktar)) {
                UtilBlt.MsgBox("Satmak İstediğiniz Miktar Deponuzda Olan Miktardan Büyük  !", "Uyarı", FrmIadeOnay.this);
                txtMiktar.selectAll();
                return;
            }
        }

        SonSatisOnayKayit();
    }

    private void SonSatisOnayKayit() {
        // A zero quantity stops here, so nothing is written and the screen stays open.
        if (SatilanMiktar == 0) {
            return;
        }

        double DblIskontoFiyat = modDeclare.DblSatisFiyati;
        if (modDeclare.intKdv > 0) {
            // VAT is price times quantity times rate divided by 100, rounded to two decimals. For
            // example, 10 × 3 × 18 / 100 gives 5.40.
            modDeclare.DblKdvTutar = Double.valueOf(UtilBlt.ParaFormat(DblIskontoFiyat * SatilanMiktar * modDeclare.intKdv / 100.0, "##0.00"));
        } else {
            modDeclare.DblKdvTutar = 0;
        }

        modDeclare.DblGenelSatisFiyati = modDeclare.DblSatisFiyati;
        modDeclare.DblSatisTutar = modDeclare.DblSatisFiyati * SatilanMiktar;
        DatabaseKayitla();
    }

    private void DatabaseKayitla() {
        // The reason code is read again from the current spinner entry, so the saved code matches
        // what is shown at save time.
        IadeSebebiSecilen = GrupKodBul(cmbIadeSebep.getSelectedItem().toString());

        // Before the old row is replaced, its VAT is summed by rate so it can be taken out of the
        // matching bucket.
        Cursor crs = UtilBlt.readSqliteTableReturnCursor("Select intKdv, sum(DblKdvTutar) From StokIadeAra " +
                "Where ltrim(rtrim(txtStokKodu)) = '" + SqlMetin(modDeclare.txtStokKod.trim()) + "'" + " AND txtIadeSebebKod = '" + SqlMetin(IadeSebebiSecilen) + "' AND txtSonKullanTarih = '" + SqlMetin(txtSonKullanmaTarihi.getText().toString()) + "' GROUP BY intKdv", getApplicationContext());

        if (crs.getCount() > 0) {
            crs.moveToFirst();
            int IntKdv_T = crs.getInt(0);
            double DblKdv_T = crs.getDouble(1);

            // Buckets 1 to 4 hold rates 0, 1, 8 and 18. A row with any other rate leaves every
            // bucket unchanged.
            if (IntKdv_T == 0) {
                modDeclare.DblKdvTutar1 = modDeclare.DblKdvTutar1 - DblKdv_T;
            }

            if (IntKdv_T == 1) {
                modDeclare.DblKdvTutar2 = modDeclare.DblKdvTutar2 - DblKdv_T;
            }

            if (IntKdv_T == 8) {
                modDeclare.DblKdvTutar3 = modDeclare.DblKdvTutar3 - DblKdv_T;
            }

            if (IntKdv_T == 18) {
                modDeclare.DblKdvTutar4 = modDeclare.DblKdvTutar4 - DblKdv_T;
            }
        }
        crs.close();

        // The delete must run before the insert, so one stock code, reason and expiry never hold
        // two rows.
        UtilBlt.executeQueryLocal("DELETE  FROM StokIadeAra Where ltrim(rtrim(txtStokKodu)) = '" + SqlMetin(modDeclare.txtStokKod.trim()) + "' AND txtIadeSebebKod = '" + SqlMetin(IadeSebebiSecilen) + "'" + " AND txtSonKullanTarih = '" + SqlMetin(txtSonKullanmaTarihi.getText().toString()) + "'", getApplicationContext());
        if (SatilanMiktar > 0) {
            String Klm3 = "INSERT INTO StokIadeAra (txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, intStokKod,txtIadeSebebKod,intDepoOlacak,txtSonKullanTarih ) VALUES ('" + SqlMetin(modDeclare.txtStokKod.trim()) + "', " +
                    "'" + SqlMetin(modDeclare.txtStokAd) + "', " + "'" + SqlMetin(modDeclare.txtStokBirimAd) + "', " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.LngStokBirimKatSayi)) + ", " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisFiyati)) + ", " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.intKdv)) + ", " +
                    UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblKdvTutar)) + ", " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblGenelSatisFiyati)) + ", " + UtilBlt.VirguluNoktaYap(String.valueOf(SatilanMiktar)) + ", " + UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisTutar)) + ", " +
                    UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.intStokKod)) + ",'" + SqlMetin(IadeSebebiSecilen.toString()) + "',0,'" + SqlMetin(txtSonKullanmaTarihi.getText().toString()) + "')";

            // The new row's VAT is added back to the bucket for its rate, mirroring the
            // subtraction above.
            if (modDeclare.intKdv == 0) {
                modDeclare.DblKdvTutar1 = modDeclare.DblKdvTutar1 + modDeclare.DblKdvTutar;
            }

            if (modDeclare.intKdv == 1) {
                modDeclare.DblKdvTutar2 = modDeclare.DblKdvTutar2 + modDeclare.DblKdvTutar;
            }

            if (modDeclare.intKdv == 8) {
                modDeclare.DblKdvTutar3 = modDeclare.DblKdvTutar3 + modDeclare.DblKdvTutar;
            }

            if (modDeclare.intKdv == 18) {
                modDeclare.DblKdvTutar4 = modDeclare.DblKdvTutar4 + modDeclare.DblKdvTutar;
            }

            UtilBlt.executeQueryLocal(Klm3, getApplicationContext());
        }

        // The grand totals are summed again over all StokIadeAra rows, not adjusted step by step.
        // They therefore include every product on the return.
        Cursor Ors = UtilBlt.readSqliteTableReturnCursor("Select Sum(DblKdvTutar), Sum(DblSatisTutar) From StokIadeAra ", getApplicationContext());
        if (Ors.getCount() > 0) {
            Ors.moveToFirst();
            modDeclare.DblKdvTutarGenel = Ors.getDouble(0);
            modDeclare.DblSatisTutarGenel = Ors.getDouble(1);
        } else {
            modDeclare.DblKdvTutarGenel = 0;
            modDeclare.DblSatisTutarGenel = 0;
        }
        Ors.close();

        // The grand total is net amount plus VAT.
        modDeclare.DblGenelToplam = modDeclare.DblSatisTutarGenel + modDeclare.DblKdvTutarGenel;
        finishFromChild(getParent());
    }
}

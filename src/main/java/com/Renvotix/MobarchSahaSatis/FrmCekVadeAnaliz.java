/*
 * Computes and shows an amount-weighted average term for a customer's cheques against the
 * customer's open debts. onCreate totals the cheques in the shared modDeclare.CekKontrolIcinCekler
 * list and derives their weighted day difference from today into OrtalamaVade. It shows the
 * balance, the total and any excess, then empties the YaslandirmaHesap table and calls
 * OrtVadeHesapla. OrtVadeHesapla spreads modDeclare.DblBakiye over the customer's debit movements
 * newest first and stores the matched rows in YaslandirmaHesap, then reads them back oldest first,
 * covers them with the cheque total and shows the resulting average and a row list. OrtVadeHesapla
 * both reads and overwrites the shared fields CekToplam and OrtalamaVade, so it must run after the
 * cheque pass.
 */
package com.Renvotix.MobarchSahaSatis;

import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FrmCekVadeAnaliz extends AppCompatActivity {

    ListView lstHareket;

    AppCompatTextView lblBakiye, lblCekToplam, lblCekOrtalamasi, lblCekOrtalamasi2, lblCektenKalanFark;

    NumberFormat nFormat = NumberFormat.getCurrencyInstance();
    /**
     * Starts as the cheque total, but OrtVadeHesapla uses it up as it covers debt rows, so after
     * onCreate it holds only the uncovered remainder.
     */
    double CekToplam;

    /**
     * Holds first the negated weighted cheque day difference, then, after OrtVadeHesapla, the
     * final weighted average shown in lblCekOrtalamasi.
     */
    long OrtalamaVade = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.frmcekvadekontrolusonuc);

        lblBakiye = findViewById(R.id.frmcekvadekontrolsonuc_lblMusBakiye);
        lblCekToplam = findViewById(R.id.frmcekvadekontrolsonuc_lblCekToplami);
        lblCekOrtalamasi = findViewById(R.id.frmcekvadekontrolsonuc_lblOrtVade);
        lblCekOrtalamasi2 = findViewById(R.id.frmcekvadekontrolsonuc_lblCekOrtVade);
        lblCektenKalanFark = findViewById(R.id.frmcekvadekontrolsonuc_lblCekFarki);

        CekToplam = 0.0;

        lblBakiye.setText(nFormat.format(modDeclare.DblBakiye));

        Calendar CikisTarih = UtilBlt.TarihCevir(UtilBlt.Now("dd.MM.yyyy"), "dd.MM.yyyy");

        double toplanan = 0.0;
        for (CekKontrol item : modDeclare.CekKontrolIcinCekler) {
            CekToplam += item.getTutar();
            // Calendar months are zero-based, hence the +1 before each month is passed to
            // DateDiff.
            Calendar CekVade = UtilBlt.TarihCevir(UtilBlt.TarihCevirSql(item.getVadeTarihi()), "yyyy-MM-dd");
            long l = UtilBlt.DateDiff(CekVade.get(Calendar.YEAR), CekVade.get(Calendar.MONTH) + 1, CekVade.get(Calendar.DAY_OF_MONTH), CikisTarih.get(Calendar.YEAR), CikisTarih.get(Calendar.MONTH) + 1, CikisTarih.get(Calendar.DAY_OF_MONTH));
            // Each cheque adds amount × days, so larger cheques pull the average harder: 1000 at
            // 30 days and 500 at 60 days give 60000 over 1500, which is 40.
            toplanan += (item.getTutar() * l);
        }

        // The weighted sum over the total gives the average, truncated toward zero and then
        // negated. With an empty cheque list this is 0/0, which is NaN, and the long cast turns
        // NaN into 0.
        OrtalamaVade = Long.valueOf(((long) (toplanan / CekToplam))) * -1;

        lblCekOrtalamasi2.setText(String.valueOf(OrtalamaVade));
        lblCekToplam.setText(nFormat.format(CekToplam));
        // The excess label is set only when the cheques exceed the balance; otherwise it keeps its
        // layout text.
        if (modDeclare.DblBakiye < CekToplam) {
            lblCektenKalanFark.setText(nFormat.format(CekToplam - modDeclare.DblBakiye));
        }
        lstHareket = findViewById(R.id.frmcekvadekontrolusonuc_lstHareketler);

        // The table is emptied first because OrtVadeHesapla reads back every row in it, so rows
        // left from an earlier run would be counted again.
        UtilBlt.executeQueryLocal("DELETE FROM YaslandirmaHesap",FrmCekVadeAnaliz.this);

        OrtVadeHesapla();
    }

    // Doubles single quotes so text can be placed inside an SQL string literal
    private static String SqlMetin(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /**
     * The first loop hands each debit row, newest first, the part of the remaining balance it can
     * absorb. The second loop covers those rows, oldest first, with the remaining cheque total and
     * weights each covered amount by its age plus the cheque average.
     */
    private void OrtVadeHesapla() {

        Calendar CikisTarih = UtilBlt.TarihCevir(UtilBlt.Now("dd.MM.yyyy"), "dd.MM.yyyy");

        double ToplamBorc = modDeclare.DblBakiye;
        // Only this customer's positive debits are read, newest first, so the balance is matched
        // against the most recent debts.
        String strSql = "Select * From CariharCihaz Where txtMusteriKod =  '" + SqlMetin(modDeclare.txtMusteriKod) + "'  AND DblBorc > 0  ORDER BY DtTarih DESC";
        Cursor br = UtilBlt.readSqliteTableReturnCursor(strSql, FrmCekVadeAnaliz.this);
        double dblBorc, dblBakiye;
        String DtTarih, DtVadeTarihi;
        while (br.moveToNext()) {
            dblBorc = br.getDouble(br.getColumnIndex("DblBorc"));
            DtTarih = br.getString(br.getColumnIndex("DtTarih"));
            DtVadeTarihi = br.getString(br.getColumnIndex("DtVadeTarihi"));
            // DtTarih must begin with a yyyy-MM-dd date, since only its first 10 characters are
            // parsed.
            Calendar CalDtTarih = UtilBlt.TarihCevir(DtTarih.substring(0, 10), "yyyy-MM-dd");
            long gun = UtilBlt.DateDiff(CalDtTarih.get(Calendar.YEAR), CalDtTarih.get(Calendar.MONTH) + 1, CalDtTarih.get(Calendar.DAY_OF_MONTH), CikisTarih.get(Calendar.YEAR), CikisTarih.get(Calendar.MONTH) + 1, CikisTarih.get(Calendar.DAY_OF_MONTH));
            // With a balance of 1500 and debits of 1000 then 800, the first row takes its full
            // 1000 and leaves 500, and the second takes the remaining 500 and leaves 0. When the
            // balance is equal to or below the debit, the whole balance goes to this row.
            if (ToplamBorc > dblBorc) {
                dblBakiye = ToplamBorc - dblBorc;
                ToplamBorc = dblBorc;
            } else {
                dblBakiye = 0;
            }
            // Rows with a non-positive day count are not stored, yet they still use up balance.
            if (gun > 0) {
                UtilBlt.executeQueryLocal("INSERT INTO YaslandirmaHesap("
                                + "DtTarih,"
                                + "DtVadeTarihi,"
                                + "txtBelgeNo,"
                                + "txtAciklama,"
                                + "DblTutar,"
                                + "HarPlaKodu,"
                                + "HarPlaAdi,"
                                + "Gun) VALUES('"
                                + DtTarih.substring(0, 10) + "','"
                                + DtVadeTarihi.substring(0, 10) + "','"
                                + SqlMetin(br.getString(br.getColumnIndex("txtBelgeNo"))) + "','"
                                + SqlMetin(br.getString(br.getColumnIndex("txtAciklama"))) + "','"
                                + ToplamBorc + "','"
                                + SqlMetin(br.getString(br.getColumnIndex("HarPlaKodu"))) + "','"
                                + SqlMetin(br.getString(br.getColumnIndex("HarPlaAdi"))) + "','"
                                + gun + "')",
                        FrmCekVadeAnaliz.this);
            }

            // The remainder carries over to the next row; once it reaches zero, older debits are
            // not examined.
            ToplamBorc = dblBakiye;
            if (dblBakiye <= 0) {
                break;
            }
        }
        br.close();

        CekKontrolCariHareket cari;

        ArrayList<CekKontrolCariHareket> hareketler = new ArrayList<>();
        // Rows are read oldest first so the cheques cover older debt before newer debt. Columns
        // are then read by position: 0 document no, 1 description, 2 amount, 3 date, 4 due date, 5
        // days.
        strSql = "Select txtBelgeNo,txtAciklama,DblTutar,DtTarih,DtVadeTarihi,Gun From YaslandirmaHesap ORDER BY DtTarih ASC";

        Cursor cs = UtilBlt.readSqliteTableReturnCursor(strSql, getApplicationContext());

        double dblBakiyeToplam = 0;
        double ToplamGun = 0;
        while (cs.moveToNext()) {
            DtTarih = cs.getString(cs.getColumnIndex("DtTarih"));
            double ArrBakiye = cs.getDouble(2);

            // With 1200 in cheques and rows of 500 then 1000, the first row is fully covered
            // leaving 700, and the second gets 700. Any later rows get 0 and add no weight, though
            // they are still listed.
            if (ArrBakiye <= CekToplam) {
                ArrBakiye = cs.getDouble(2);
                CekToplam -= cs.getDouble(2);
            } else {
                ArrBakiye = CekToplam;
                CekToplam = 0;
            }

            Calendar CalDtTarih = UtilBlt.TarihCevir(DtTarih.substring(0, 10), "yyyy-MM-dd");
            long gun = UtilBlt.DateDiff(CalDtTarih.get(Calendar.YEAR), CalDtTarih.get(Calendar.MONTH) + 1, CalDtTarih.get(Calendar.DAY_OF_MONTH), CikisTarih.get(Calendar.YEAR), CikisTarih.get(Calendar.MONTH) + 1, CikisTarih.get(Calendar.DAY_OF_MONTH));
            // Each covered amount is weighted by its age plus the cheque average from onCreate.
            gun += OrtalamaVade;
            ToplamGun += (gun * ArrBakiye);

            dblBakiyeToplam += ArrBakiye;
            cari = new CekKontrolCariHareket();

            cari.setAciklama(cs.getString(1));
            cari.setBelgeNo(cs.getString(0));
            cari.setTutar(Double.valueOf(UtilBlt.ParaFormat(cs.getDouble(2), "###0.00")));
            cari.setCekKapatanTutar(Double.valueOf(UtilBlt.ParaFormat(ArrBakiye, "###0.00")));
            cari.setTarih(String.valueOf(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(cs.getString(3), "yyyy-MM-dd"))));
            // The due-date text adds the stored Gun value plus the same cheque average.
            cari.setVadeTarihi(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(cs.getString(4), "yyyy-MM-dd")) + " " + "- (" + (cs.getInt(5) + OrtalamaVade) + ")");

            hareketler.add(cari);
        }
        cs.close();

        // This avoids dividing by zero when nothing was covered, as with no cheques or no stored
        // rows.
        if(dblBakiyeToplam != 0){
            OrtalamaVade = (long) (ToplamGun / dblBakiyeToplam);
        }else{
            OrtalamaVade=0;
        }

        lblCekOrtalamasi.setText(String.valueOf(OrtalamaVade));
        CekKontrolCariHareketBase adapter = new CekKontrolCariHareketBase(FrmCekVadeAnaliz.this, hareketler);
        lstHareket.setAdapter(adapter);
    }
}

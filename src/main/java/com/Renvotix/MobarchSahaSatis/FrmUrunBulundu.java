package com.Renvotix.MobarchSahaSatis;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Quantity, unit, price and discount entry for the product FrmSatis found (stokbilgileriniBul
 * filled modDeclare). Writes or merges the plain line of the stock into the working table of
 * modDeclare.SatisSekliSicak within the salesperson's rights, logs the scan and returns RESULT_OK
 * when a line was written.
 */
public class FrmUrunBulundu extends AppCompatActivity {

    TextView lblUrunAdi, lblStok;
    RadioButton rdbBirim1, rdbBirim2, rdbBirim3;
    EditText txtMiktar, txtFiyat, txtAciklama;
    final EditText[] txtIsk = new EditText[5];
    final int[] yetki = new int[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmurunbulundu);
        setResult(RESULT_CANCELED);
        lblUrunAdi = findViewById(R.id.frmUrunBulundu_LblUrunAdi);
        lblStok = findViewById(R.id.frmUrunbulundu_lblAracurun);
        rdbBirim1 = findViewById(R.id.frmurunbulundu_rdbbirim1);
        rdbBirim2 = findViewById(R.id.frmurunbulundu_rdbbirim2);
        rdbBirim3 = findViewById(R.id.frmurunbulundu_rdbbirim3);
        txtMiktar = findViewById(R.id.frmUrunbulundu_txtmiktar);
        txtFiyat = findViewById(R.id.frmurunbulundu_txtfiyat);
        txtAciklama = findViewById(R.id.frmurunbulundu_txtaciklama);
        int[] iskIdleri = {R.id.frmurunbulundu_txtisk1, R.id.frmurunbulundu_txtisk2, R.id.frmurunbulundu_txtisk3,
                R.id.frmurunbulundu_txtisk4, R.id.frmurunbulundu_txtisk5};
        int[] yetkiler = {modDeclare.Isk1Yetki, modDeclare.Isk2Yetki, modDeclare.Isk3Yetki, modDeclare.Isk4Yetki, modDeclare.Isk5Yetki};
        for (int i = 0; i < 5; i++) {
            txtIsk[i] = findViewById(iskIdleri[i]);
            yetki[i] = yetkiler[i];
            txtIsk[i].setText(i == 0 ? UtilBlt.ParaFormat(modDeclare.intiskonto, "##0.##") : "0");
            // A discount field is open only to a salesperson who may change discounts and holds that field's right.
            txtIsk[i].setEnabled(modDeclare.iskontoDegistirebilir == 1 && yetki[i] == 1);
        }

        lblUrunAdi.setText(modDeclare.txtStokAd);
        lblUrunAdi.setSelected(true);
        lblStok.setText(UtilBlt.ParaFormat(KalanStok(), "###0.000"));
        rdbBirim1.setText(modDeclare.txtBirim1Ad);
        rdbBirim2.setText(modDeclare.txtBirim2Ad);
        rdbBirim3.setText(modDeclare.txtBirim3Ad);
        if (bos(modDeclare.txtBirim2Ad)) rdbBirim2.setVisibility(View.GONE);
        if (bos(modDeclare.txtBirim3Ad)) rdbBirim3.setVisibility(View.GONE);
        int birim = modDeclare.OtomatikSecilecekBirimSira != 0 ? modDeclare.OtomatikSecilecekBirimSira
                : (modDeclare.SonSeciliBirimiOtomatikSec == 1 ? modDeclare.SonSeciliBirim : 1);
        (birim == 2 ? rdbBirim2 : birim == 3 ? rdbBirim3 : rdbBirim1).setChecked(true);
        txtFiyat.setText(UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.DblSatisFiyati)));
        txtFiyat.setEnabled(modDeclare.FiyatDegistirebilir == 1);
        txtAciklama.setText(modDeclare.GedikSistemindenGelenAciklama);
        txtAciklama.setVisibility(modDeclare.SatirAciklamaKullanilir == 1 ? View.VISIBLE : View.GONE);

        findViewById(R.id.frmUrunbulundu_btnOnay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String m = txtMiktar.getText().toString().trim();
                if (m.equals("") || m.equals("0")) finish(); else MiktarGirildi();
            }
        });
        txtMiktar.requestFocus();
        // Barcodes that carry their quantity (BarkodSekli 0/3) save the line at once.
        if (modDeclare.BarkodSekli == 0 || modDeclare.BarkodSekli == 3) {
            txtMiktar.setText(UtilBlt.VirguluNoktaYap(String.valueOf(modDeclare.OtomatikBarkodAdet)));
            modDeclare.OtomatikBarkodVar = 0;
            MiktarGirildi();
        }
    }

    private static boolean bos(String s) { return s == null || s.trim().equals(""); }

    private static double sayi(EditText t) { return Double.valueOf(UtilBlt.Val(t.getText().toString())); }

    private static double Yuvarla(double d) { return Double.valueOf(UtilBlt.ParaFormat(d, "###0.00")); }

    private double KalanStok() {
        return modDeclare.LngMiktar - modDeclare.LngSatilanMiktar - modDeclare.LngiadeMiktar;
    }

    private void MiktarGirildi() {
        String tablo = UtilBlt.BelgeAraTablosu();
        if (tablo == null) return;
        String birimAd = modDeclare.txtBirim1Ad;
        double katSayi = modDeclare.LngBirim1KatSayi, girilen = sayi(txtMiktar), miktar = girilen;
        modDeclare.SonSeciliBirim = 1;
        if (rdbBirim2.isChecked() && modDeclare.LngBirim2KatSayi != 0) {
            miktar = girilen / modDeclare.LngBirim2KatSayi; birimAd = modDeclare.txtBirim2Ad; katSayi = modDeclare.LngBirim2KatSayi; modDeclare.SonSeciliBirim = 2;
        }
        if (rdbBirim3.isChecked() && modDeclare.LngBirim3KatSayi != 0) {
            miktar = girilen / modDeclare.LngBirim3KatSayi; birimAd = modDeclare.txtBirim3Ad; katSayi = modDeclare.LngBirim3KatSayi; modDeclare.SonSeciliBirim = 3;
        }
        miktar = Double.valueOf(UtilBlt.ParaFormat(miktar, "###0.000"));
        if (miktar <= 0) return;
        if (modDeclare.SatisSekliSicak == 0 && modDeclare.DblMinMiktar != 0 && miktar % modDeclare.DblMinMiktar > 0.0001) {
            UtilBlt.MsgBox("Sadece " + modDeclare.DblMinMiktar + " Sayısının Katlarını Satabilirsiniz !", "Uyarı", this);
            return;
        }
        if (modDeclare.UrunMinumumSatilirMiktar > 0 && miktar < modDeclare.UrunMinumumSatilirMiktar) {
            UtilBlt.MsgBox(modDeclare.UrunMinumumSatilirMiktar + " Miktarından Az Satamazsınız !", "Uyarı", this);
            return;
        }
        if (modDeclare.UrunMaximumSatilirMiktar > 0 && miktar > modDeclare.UrunMaximumSatilirMiktar) {
            UtilBlt.MsgBox(modDeclare.UrunMaximumSatilirMiktar + " Miktarından Fazla Satamazsınız !", "Uyarı", this);
            return;
        }

        double fiyat = sayi(txtFiyat);
        if (fiyat != modDeclare.DblSatisFiyati && modDeclare.ElleGirilenFiyatKdvDahil_Satici == 1) fiyat = fiyat / ((modDeclare.intKdv / 100.0) + 1);
        // As FrmSatilaniGor: a price is refused when it is below both the minimum and the list price.
        if (modDeclare.MinFiyatVar == 1 && fiyat < modDeclare.DblMinFiyat && fiyat < modDeclare.DblSatisFiyati) {
            UtilBlt.MsgBox(modDeclare.DblMinFiyat + " Fiyatının Altında Fiyat Giremezsiniz !", "Uyarı", this);
            return;
        }
        double[] isk = new double[5];
        double kalan = 1;
        for (int i = 0; i < 5; i++) { isk[i] = sayi(txtIsk[i]); kalan *= 1 - isk[i] / 100.0; }
        if (modDeclare.DblMaxiskonto > 0 && (1 - kalan) * 100 > modDeclare.DblMaxiskonto + 0.0001) {
            UtilBlt.MsgBox(modDeclare.DblMaxiskonto + " Oranından Daha Büyük İskonto Yapamazsınız !", "Uyarı", this);
            return;
        }

        String sart = " WHERE txtStokKodu = ? AND Promosyon = 0 AND intPromosyonKdv = 0";
        Cursor eski = dbSatis.getInstance(this).getReadableDatabase().rawQuery("SELECT intSatisMiktar FROM " + tablo + sart, new String[]{modDeclare.txtStokKod});
        double eskiMiktar = eski.moveToFirst() ? eski.getDouble(0) : 0;
        eski.close();
        double yeniMiktar = miktar;
        if (modDeclare.EklemeCikarma == 1) {
            if (modDeclare.Ekleme == 0 && miktar - 0.001 > eskiMiktar) {
                UtilBlt.MsgBox("Çıkarma işlemi için okutulan miktar kalan miktardan fazla.", "Hatalı Islem", this);
                return;
            }
            yeniMiktar = modDeclare.Ekleme == 1 ? eskiMiktar + miktar : eskiMiktar - miktar;
        }
        if (modDeclare.EksiSatisVar == 0 && (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3
                || (modDeclare.SatisSekliSicak == 4 && modDeclare.Depoislemi == 0)) && yeniMiktar - 0.001 > KalanStok()) {
            UtilBlt.MsgBox("Satmak İstediğiniz Miktar Deponuzda Olan Miktardan Büyük  !", "Uyarı", this);
            txtMiktar.selectAll();
            return;
        }

        modDeclare.Lngiskonto1 = isk[0]; modDeclare.Lngiskonto2 = isk[1]; modDeclare.Lngiskonto3 = isk[2];
        modDeclare.Lngiskonto4 = isk[3]; modDeclare.Lngiskonto5 = isk[4];
        modDeclare.OtomatikAdet = (int) miktar;
        if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3) UtilBlt.AdetselIskontolariHesapla(this);
        isk = new double[]{modDeclare.Lngiskonto1, modDeclare.Lngiskonto2, modDeclare.Lngiskonto3, modDeclare.Lngiskonto4, modDeclare.Lngiskonto5};

        String saat = UtilBlt.Saat();
        SQLiteDatabase db = dbSatis.getInstance(this).getWritableDatabase();
        db.execSQL("INSERT INTO UrunBulmaLogTra (txtStokKod, txtOkunanBarkod, DblMiktar, Zaman, IslemTip) VALUES (?,?,?,?,?)",
                new Object[]{modDeclare.txtStokKod, modDeclare.HamOkutulanBarkod, miktar, saat, modDeclare.Ekleme});
        modDeclare.SonBarkodOkutulanZaman = saat;
        if (yeniMiktar <= 0 && eskiMiktar > 0 && modDeclare.BekleyenSiparisTakibiVar == 1
                && (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4)) {
            db.execSQL("UPDATE BekleyenSiparisTemp SET TeslimMiktar = TeslimMiktar - ? WHERE SipIncKeyNo = (SELECT SiparisIncKeyNo FROM " + tablo + sart + " LIMIT 1)",
                    new Object[]{eskiMiktar, modDeclare.txtStokKod});
        }
        db.execSQL("DELETE FROM " + tablo + sart, new Object[]{modDeclare.txtStokKod});
        if (yeniMiktar > 0) SatirYaz(db, tablo, yeniMiktar - eskiMiktar, SatirDegerleri(yeniMiktar, fiyat, isk, birimAd, katSayi));
        UtilBlt.ToplamlariHazirla(this);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /** The line as FrmPromosyon computes it: gross rounded, discounts cascading, KDV on the net. */
    private ContentValues SatirDegerleri(double miktar, double fiyat, double[] isk, String birimAd, double katSayi) {
        ContentValues v = new ContentValues();
        double tutar = Yuvarla(fiyat * miktar), net = tutar, iskToplam = 0;
        for (int i = 0; i < 5; i++) {
            double t = isk[i] > 0 ? Yuvarla(net * isk[i] / 100) : 0;
            net -= t; iskToplam += t;
            v.put("intiskonto" + (i + 1), isk[i]);
            v.put("Dbliskonto" + (i + 1) + "Tutar", t);
        }
        v.put("intiskonto6", 0); v.put("Dbliskonto6Tutar", 0);
        v.put("txtStokKodu", modDeclare.txtStokKod); v.put("txtStokAd", modDeclare.txtStokAd);
        v.put("txtSatisBirim", birimAd); v.put("LngBirimKatSayi", katSayi);
        v.put("DblSatisFiyati", fiyat); v.put("intKdv", modDeclare.intKdv);
        v.put("DblKdvTutar", modDeclare.intKdv > 0 ? Yuvarla(net * modDeclare.intKdv / 100) : 0);
        v.put("DblSonSatisFiyat", (fiyat * miktar - iskToplam) / miktar);
        v.put("intSatisMiktar", miktar); v.put("DblSatisTutar", tutar);
        v.put("txtPromosyonKod", ""); v.put("LngPromosyonMiktar", 0); v.put("DblPromosyonSatisFiyat", 0);
        v.put("intPromosyonKdv", 0); v.put("DblPromosyonTutar", 0); v.put("Promosyon", 0);
        v.put("Vade", modDeclare.StokVadeGunu); v.put("intStokKod", modDeclare.intStokKod);
        v.put("txtikinciBirimAd", modDeclare.txtKiloBirimAd == null ? "" : modDeclare.txtKiloBirimAd);
        v.put("DblPaketSayisi", 0); v.put("DblPaketKoliSayisi", 0);
        v.put("intKampanyaVar", modDeclare.intKampanyaVar);
        v.put("txtAciklama", txtAciklama.getText().toString());
        if (modDeclare.SatisSekliSicak != 0) {
            v.put("txtPromosyonAd", ""); v.put("SonFiyat", modDeclare.DblSonAldigiFiyat); v.put("SonMiktar", modDeclare.DblSonAldigiMiktar);
            v.put("SonTarih", modDeclare.DtSonAldigiTarih == null ? "" : modDeclare.DtSonAldigiTarih);
            v.put("SiparisNo", ""); v.put("SiparisTarihi", UtilBlt.Tarih()); v.put("SiparisSira", 0); v.put("SiparisIncKeyNo", 0);
        }
        if (modDeclare.SatisSekliSicak == 5) { v.put("txtIadeSebebKod", ""); v.put("txtSonKullanTarih", ""); }
        if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3) {
            v.put("KosulSecenegi", ""); v.put("AdetselVerildi", 0);
        }
        return v;
    }

    /**
     * With pending-order tracking, a sale, waybill or transfer line delivers the stock's first open
     * order line: it carries that order's keys and the added quantity raises its TeslimMiktar.
     */
    private void SatirYaz(SQLiteDatabase db, String tablo, double fark, ContentValues v) {
        if (modDeclare.BekleyenSiparisTakibiVar == 1 && (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4)) {
            Cursor s = db.rawQuery("SELECT SiparisNo, Tarih, SipSira, SipIncKeyNo FROM BekleyenSiparisTemp WHERE StokKodu = ?"
                    + " ORDER BY CASE WHEN Miktar - TeslimMiktar > 0 THEN 0 ELSE 1 END, Tarih, SipSira LIMIT 1", new String[]{modDeclare.txtStokKod});
            if (s.moveToFirst()) {
                v.put("SiparisNo", s.getString(0)); v.put("SiparisTarihi", s.getString(1));
                v.put("SiparisSira", s.getString(2)); v.put("SiparisIncKeyNo", s.getString(3));
                db.execSQL("UPDATE BekleyenSiparisTemp SET TeslimMiktar = TeslimMiktar + ? WHERE SipIncKeyNo = ?", new Object[]{fark, s.getString(3)});
            }
            s.close();
        }
        db.insert(tablo, null, v);
    }
}

/*
 * Shows the selectable promotion campaigns that still have unfinished rows in
 * KampanyaVerilecekAra, and lets the user spread a required quantity over each campaign's
 * products. Tapping a campaign opens a dialog whose confirm handler checks every chosen product
 * first, then prices each one with a quantity above zero and inserts it as a campaign line into
 * SiparisAra, SatisAra or irsaliyeAra, picked by modDeclare.SatisSekliSicak (0, 1 or 3). After
 * each insert, the draft totals, KDV buckets, weighted due days and optional monetary discount are
 * recomputed. All of this state lives in static modDeclare fields shared with the sale form. When
 * no open campaign remains, the screen closes and asks the sale form to build its file.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Dialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;

/**
 * Keeps only per-screen state; prices, discounts and totals are read and written through
 * modDeclare, so the call order below matters. The campaign list is built first, the dialog then
 * sets the selection, and the stock lookup, pricing and insert run in that order for each product.
 */
public class FrmPromosyonSecimli extends AppCompatActivity {

    ListView lstKampanya;
    ListView lstKampanyaDetay;
    int VadeTipi;
    long MinMiktar;
    CardView btnKampanyaVer;
    AppCompatTextView lblKalanMiktar;
    /**
     * The quantity the user must distribute in the open dialog. It is the largest intSatisMiktar
     * among the campaign's rows, not their sum, and it is also passed to the list adapter and
     * shown in lblKalanMiktar.
     */
    int EnFazlaVerilebilirAdet = 0;
    /**
     * Cleared and refilled each time a dialog opens, and handed to the dialog's adapter; the
     * confirm handler reads its selections from modDeclare.KampanyaSecimliResponse instead.
     */
    ArrayList<KampanyaListesiSecimli> results = new ArrayList<>();
    /**
     * Set from modDeclare.KampanyaSecimliResponse when the confirm button is pressed, and then
     * walked three times: once to total, once to check and once to insert.
     */
    ArrayList<KampanyaListesiSecimli> response;

    /**
     * Written into the DblPromosyonSatisFiyat column of each inserted row and reset to 0 by
     * MiktarGirildi after every product.
     */
    double PromosyonSatisFiyati;
    boolean IskontoKodTipiIkiGeldi;
    double PromosyonAdet;
    double SonSatisFiyati = 0;
    double DbliskontoFiyat;
    double Miktar = 0;
    double PromosyonStokMiktar;
    long SatilMisAdet2 = 0;
    long SatilMisAdet3 = 0;
    /**
     * Quantity of the campaign line being saved. SonSatisOnayKayit skips it when it is 0 and
     * divides by it to get the net unit price.
     */
    double SatilanMiktar;
    /**
     * Written into DblPaketSayisi and, with SatilanMiktar3, into DblPaketKoliSayisi; MiktarGirildi
     * sets both to 0 for campaign lines.
     */
    long SatilanMiktar2;
    long SatilanMiktar3;
    /**
     * True when the last KamListesiHazirla run found at least one open campaign; onBackPressed
     * uses it to decide whether to delete or keep the rows marked intPromosyonKdv = 3.
     */
    boolean KayitVar = false;
    /**
     * Set to true by onBackPressed before it finishes, so a later back press skips the table
     * cleanup.
     */
    boolean KayitBakma = false;

    /**
     * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any quote inside
     * it, so "A'B" becomes 'A''B'. String.valueOf turns a null into the text null, which is then
     * quoted as 'null'.
     */
    private static String sqlMetin(Object deger) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(deger));
    }


    @Override
    public void onBackPressed() {
        // Once KayitBakma is true the cleanup has already run, so only the sale form's VazgecmeYap
        // is called (when campaigns are still open) before finishing.
        if (KayitBakma)
        {
            if (KayitVar)
            {
                modDeclare.frmSatisForm.VazgecmeYap();
            }
            // finishFromChild is not overridden here, so Activity's default applies and it simply
            // calls finish().
            this.finishFromChild(getParent());
        }else {
            // Campaigns are still open: rows marked intPromosyonKdv = 3 are deleted from the table
            // for the current mode (1 SatisAra, 3 irsaliyeAra, 0 SiparisAra). Other modes delete
            // nothing.
            if (KayitVar) {
                if(modDeclare.SatisSekliSicak==1) {
                    UtilBlt.executeQueryLocal("DELETE FROM SatisAra WHERE  intPromosyonKdv = 3", FrmPromosyonSecimli.this);
                }
                if(modDeclare.SatisSekliSicak==3) {
                    UtilBlt.executeQueryLocal("DELETE FROM irsaliyeAra WHERE  intPromosyonKdv = 3", FrmPromosyonSecimli.this);
                }
                if(modDeclare.SatisSekliSicak==0) {
                    UtilBlt.executeQueryLocal("DELETE FROM SiparisAra WHERE  intPromosyonKdv = 3", FrmPromosyonSecimli.this);
                }
                // Runs after the delete so the sale form reacts with the marked rows already gone.
                modDeclare.frmSatisForm.VazgecmeYap();
                KayitBakma=true;
                this.finishFromChild(getParent());
            }else
            {
                // Every campaign was completed, so the rows marked 3 are kept and set to 2. That
                // is the same intPromosyonKdv value DatabaseKayitla writes for campaign lines.
                if(modDeclare.SatisSekliSicak==1) {
                    UtilBlt.executeQueryLocal("UPDATE  SatisAra SET intPromosyonKdv = 2 WHERE  intPromosyonKdv = 3", FrmPromosyonSecimli.this);
                }
                if(modDeclare.SatisSekliSicak==3) {
                    UtilBlt.executeQueryLocal("UPDATE  irsaliyeAra SET intPromosyonKdv = 2 WHERE  intPromosyonKdv = 3", FrmPromosyonSecimli.this);
                }
                if(modDeclare.SatisSekliSicak==0) {
                    UtilBlt.executeQueryLocal("UPDATE  SiparisAra SET intPromosyonKdv = 2 WHERE  intPromosyonKdv = 3", FrmPromosyonSecimli.this);
                }
                KayitBakma=true;
                this.finishFromChild(getParent());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmpromosyon);
        lstKampanya = (ListView) findViewById(R.id.frmpromosyon_lstKampanya);
        // Can finish this activity and call DosyaOlustur at once when no campaign is open; the
        // click listener below is still attached in that case.
        KamListesiHazirla();
        lstKampanya.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Items are the Kampanyalistesi objects built by KamListesiHazirla. Their code and
                // intNo go into modDeclare because PromosyonAc and DatabaseKayitla read them from
                // there rather than from parameters.
                Kampanyalistesi nesne = (Kampanyalistesi) lstKampanya.getItemAtPosition(position);
                modDeclare.PromosyonKodAcilacak = nesne.getKampanyaKod();
                modDeclare.PromosyonintKod = nesne.getKampanyaintNo();
                // Any exception while the dialog is being built is shown as a short toast with the
                // exception text, and the list stays usable.
                try {
                    PromosyonAc();
                }
                catch (Exception ex) {
                    Toast.makeText(FrmPromosyonSecimli.this.getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void PromosyonAc() {
        try {
            // A new dialog is built on every tap, and btnKampanyaVer and lstKampanyaDetay are
            // re-bound to its views. The fields therefore always point at the most recently opened
            // dialog.
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.frmpromosyonsecimli);
            dialog.setTitle(modDeclare.PromosyonKodAcilacak+" Kodlu Promosyon Detayları");
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btnKampanyaVer = dialog.findViewById(R.id.frmpromosyonsecimli_btnTamam);
            lstKampanyaDetay = dialog.findViewById(R.id.frmpromosyonsecimli_lstUrunler);
            // Both sides are trimmed, so a code stored with spaces still matches. The result
            // columns are 0 stock code, 1 name, 2 discount rate (intiskonto1) and 3 quantity
            // (intSatisMiktar); the reads below use these indexes.
            String promosyon_urunler = "Select txtStokKodu,txtStokAd,intiskonto1,intSatisMiktar From KampanyaVerilecekAra Where ltrim(rtrim(txtPromosyonKod)) = " + sqlMetin(modDeclare.PromosyonKodAcilacak.trim()) + " ";
            // Copied so DatabaseKayitla can write the campaign code into txtPromosyonKod of every
            // line this dialog creates.
            modDeclare.SeciliKampanyaKodu = modDeclare.PromosyonKodAcilacak;
            Cursor c_promosyon_urun = UtilBlt.readSqliteTableReturnCursor(promosyon_urunler, getApplicationContext());
            // Reset before the loop, because the limit is a running maximum and must not carry
            // over from a previously opened campaign.
            EnFazlaVerilebilirAdet = 0;
            results.clear();
            while (c_promosyon_urun.moveToNext()) {
                String StokKodu = c_promosyon_urun.getString(0);
                String StokAdi = c_promosyon_urun.getString(1);
                double promo_adet = c_promosyon_urun.getDouble(3);
                double promo_iskonto = c_promosyon_urun.getDouble(2);
                // Keeps the largest row quantity. For rows of 5 and 3 the user must distribute
                // exactly 5 in total. The int cast truncates, so 2.7 becomes 2.
                if (promo_adet > EnFazlaVerilebilirAdet)
                {
                    EnFazlaVerilebilirAdet = (int) promo_adet;
                }
                KampanyaListesiSecimli gnsy = new KampanyaListesiSecimli();
                // The per-product quantity is truncated to int the same way. VerilenMiktar starts
                // at 0, so nothing is selected until the user changes it.
                gnsy.setMiktar((int) promo_adet);
                gnsy.setStokAdi(StokAdi);
                gnsy.setStokKodu(StokKodu);
                gnsy.setKamIskOran(promo_iskonto);
                gnsy.setVerilenMiktar(0);
                results.add(gnsy);
            }
            c_promosyon_urun.close();
            lblKalanMiktar = (AppCompatTextView) dialog.findViewById(R.id.frmpromosyonsecimli_lblKalan);
            // Shows the full limit before any selection is made.
            lblKalanMiktar.setText(String.valueOf(EnFazlaVerilebilirAdet));
            lstKampanyaDetay.setAdapter(new KampanyaListesiSecimliBase(this, results, lblKalanMiktar, EnFazlaVerilebilirAdet));

            btnKampanyaVer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selections come from the shared modDeclare.KampanyaSecimliResponse list,
                    // so its entries must match what the dialog's adapter shows.
                    response = modDeclare.KampanyaSecimliResponse;
                    int ToplamVerilen = 0;
                    for (int i = 0; i < response.size(); i++)
                    {
                        ToplamVerilen = ToplamVerilen + response.get(i).getVerilenMiktar();
                    }
                    // Requires an exact match. With a limit of 5, picks of 3+1=4 and 3+3=6 are
                    // both rejected with the same message, and nothing is written.
                    if (ToplamVerilen != EnFazlaVerilebilirAdet)
                    {
                        UtilBlt.MsgBox("Eksik miktarda promosyon seçtiniz.Promosyon miktarlarını kontrol ediniz.", "Bildirim", FrmPromosyonSecimli.this);
                    } else
                    {
                        // Every product is checked before any insert. The first product that is
                        // missing (1) or short of stock (2) stops the whole campaign, so a partly
                        // inserted campaign cannot result from these checks.
                        for (int i = 0; i < response.size(); i++)
                        {
                            int cikisdurum = KampanyaVerilebilirmi(response.get(i).getVerilenMiktar(), response.get(i).getStokKodu());
                            if (cikisdurum == 1)
                            {
                                UtilBlt.MsgBox("Kampanya içindeki bazı ürünler cihazda bulunamadı !", "Bildirim", FrmPromosyonSecimli.this);
                                return;
                            } else if (cikisdurum != 0)
                            {
                                UtilBlt.MsgBox("Kampanya içindeki bazı ürünler depo stok bakiyenizden eksik olduğu için kampanya uygulanamadı !", "Bildirim", FrmPromosyonSecimli.this);
                                return;
                            }
                        }
                        // For each product, the shared fields are set first and then
                        // stokbilgileriniBul reads them. SeciliUrunKod picks the stock row, and
                        // Kampanyaiskonto becomes discount 1. KampanyaUrunu = 1 makes the line's
                        // intPromosyonKdv 2, and PromosyonTipiSatisUrunBulundu fills the Promosyon
                        // column.
                        for (int i = 0; i < response.size(); i++)
                        {
                            modDeclare.SeciliUrunKod = response.get(i).getStokKodu();
                            modDeclare.OtomatikBarkodVar = 1;
                            modDeclare.KampanyaUrunu = 1;
                            modDeclare.OtomatikAdet = response.get(i).getVerilenMiktar();
                            modDeclare.PromosyonTipiSatisUrunBulundu = 1;
                            modDeclare.Kampanyaiskonto = response.get(i).getKamIskOran();
                            modDeclare.KampanyaSeciliVade = 1;
                            // Products left at 0 are not inserted, although they still passed the
                            // checks above with a quantity of 0.
                            if (modDeclare.OtomatikAdet > 0)
                            {
                                stokbilgileriniBul();
                            }
                        }
                        // Marks the campaign done, so the Tamamlandi = 0 subquery in
                        // KamListesiHazirla no longer lists it.
                        UtilBlt.executeQueryLocal("UPDATE KampanyaVerilecekAra SET Tamamlandi = 1 WHERE txtPromosyonKod = " + sqlMetin(modDeclare.PromosyonKodAcilacak), FrmPromosyonSecimli.this);
                        dialog.cancel();
                        // Rebuilds the list. If this was the last open campaign, the rebuild
                        // closes the screen and calls DosyaOlustur.
                        KamListesiHazirla();
                    }
                }
            });
            dialog.show();
        }
        catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    // 0: kampanya verilebilir, 1: ürün cihazda yok, 2: depo stok bakiyesi yetersiz
    private int KampanyaVerilebilirmi(int miktar, String StokKodu)
    {
        int cikis = 0;
        // Checks only the exact txtStokKod. stokbilgileriniBul also matches barcodes, so a value
        // known only as a barcode is reported here as missing (1).
        Cursor CrStok = UtilBlt.readSqliteTableReturnCursor("SELECT txtStokKod FROM StokSatis WHERE txtStokKod = " + sqlMetin(StokKodu), FrmPromosyonSecimli.this);
        if (CrStok.getCount() == 0)
        {
            cikis = 1;
        }
        CrStok.close();
        if (cikis == 0)
        {
            // The stock balance is checked for the requested quantity only when the mode is not 0
            // (SiparisAra) and EksiSatisVar is 0. Otherwise a product that exists always returns
            // 0.
            if (modDeclare.SatisSekliSicak != 0 && modDeclare.EksiSatisVar==0)
            {
                if (UtilBlt.StokBakiyeKontrol(StokKodu, getApplicationContext(),miktar)==false)
                {
                    cikis = 2;
                }
            }
        }
        return cikis;
    }

    private void KamListesiHazirla() {
        ArrayList<Kampanyalistesi> veriTabani = new ArrayList<Kampanyalistesi>();
        // Lists a campaign when its code appears in any KampanyaVerilecekAra row with Tamamlandi =
        // 0. The GROUP BY over every selected column merges duplicate KampanyaCihaz rows, and the
        // ORDER BY sorts by campaign code.
        String Sorgu = "Select txtKampanyaKod, DtBaslangicTarihi, DtBitisTarihi, txtMusteriKod, ParasalKampanya, (intNo), txtAciklama From KampanyaCihaz Where txtKampanyaKod IN (" + "Select txtPromosyonKod from KampanyaVerilecekAra WHERE Tamamlandi = 0"+") " + "GROUP BY txtKampanyaKod, DtBaslangicTarihi, DtBitisTarihi, txtMusteriKod, ParasalKampanya, (intNo), txtAciklama " +" ORDER BY txtKampanyaKod";
        Cursor CrKampanya = UtilBlt.readSqliteTableReturnCursor(Sorgu, FrmPromosyonSecimli.this.getApplicationContext());
        // Reset before reading, so KayitVar reflects only the current query for onBackPressed and
        // the check below.
        KayitVar = false;
        while (CrKampanya.moveToNext()) {
            KayitVar = true;
            String KampanyaKod = CrKampanya.getString(0);
            // Start and end dates are parsed with the yyyy-MM-dd pattern and shown as dd.MM.yyyy.
            String strDatetimeTime = String.valueOf(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(CrKampanya.getString(1), "yyyy-MM-dd")));
            String strDatetimeBitis = String.valueOf(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(CrKampanya.getString(2), "yyyy-MM-dd")));
            String txtMusteriKod = CrKampanya.getString(3);
            long intKampanyaKodLong = CrKampanya.getLong(5);
            String txtAciklama = "";
            // A null description becomes an empty string, so the adapter never receives null here.
            if (CrKampanya.isNull(6) == false) {
                txtAciklama = CrKampanya.getString(6);
            }
            Kampanyalistesi gnsy = new Kampanyalistesi();
            gnsy.setKampanyaKod(KampanyaKod);
            gnsy.setKampanyaAciklama(txtAciklama);
            gnsy.setBaslangic(strDatetimeTime);
            gnsy.setBitis(strDatetimeBitis);
            gnsy.setCariGrupKod(txtMusteriKod);
            // intNo is read as a long and stored as text; the click handler copies it into
            // modDeclare.PromosyonintKod.
            gnsy.setKampanyaintNo(String.valueOf(intKampanyaKodLong));
            gnsy.setKampanyaTipi("PROMOSYON SEÇİMLİ");
            veriTabani.add(gnsy);
        }
        CrKampanya.close();
        // With no open campaign, the screen finishes and the sale form's DosyaOlustur runs.
        // Otherwise the list is replaced with fresh data.
        if (KayitVar == false)
        {
            this.finishFromChild(getParent());
            modDeclare.frmSatisForm.DosyaOlustur();
        }else {
            lstKampanya.setAdapter(new KampanyaListesiBase(this, veriTabani));
        }
    }

    private String stokbilgileriniBul() {
        // Matches the trimmed selected code against the stock code or any of the three barcode
        // columns, so a barcode also finds the product.
        String strSQL= "Select * From StokSatis Where ltrim(rtrim(txtStokKod)) = "+sqlMetin(modDeclare.SeciliUrunKod.trim())+" OR ltrim(rtrim(txtBarkod)) = "+sqlMetin(modDeclare.SeciliUrunKod.trim())+" OR ltrim(rtrim(txtBarkod2)) = "+sqlMetin(modDeclare.SeciliUrunKod.trim()) +
                "OR ltrim(rtrim(txtBarkod3)) = "+sqlMetin(modDeclare.SeciliUrunKod.trim());

        Cursor CrStokBilgi = UtilBlt.readSqliteTableReturnCursor(strSQL, getApplicationContext());
        // Only the first matching row is used when several products share a code or barcode.
        if (CrStokBilgi.getCount() > 0) {
            CrStokBilgi.moveToFirst();
            // The reads use SELECT * positions, so they depend on the StokSatis column order.
            // Adding or reordering columns there shifts every index except the two read by column
            // name.
            modDeclare.txtStokKod = CrStokBilgi.getString(0);
            modDeclare.txtStokAd = CrStokBilgi.getString(1);
            modDeclare.txtBirim1Ad = CrStokBilgi.getString(2);
            modDeclare.LngBirim1KatSayi = CrStokBilgi.getDouble(3);
            modDeclare.txtBirim2Ad = CrStokBilgi.getString(4);
            modDeclare.LngBirim2KatSayi = CrStokBilgi.getDouble(5);
            modDeclare.DblSatisFiyati = CrStokBilgi.getDouble(6);
            modDeclare.intKdv = CrStokBilgi.getInt(7);
            modDeclare.intKdvYedek = CrStokBilgi.getInt(7);
            // KDV is dropped to 0 when Faturairsaliye and GayriResmideKdvVar are both 0;
            // intKdvYedek keeps the stored rate.
            if (modDeclare.Faturairsaliye == 0 && modDeclare.GayriResmideKdvVar == 0)
            {
                modDeclare.intKdv = 0;
            }
            modDeclare.intiskonto = CrStokBilgi.getDouble(8);
            modDeclare.LngMiktar = CrStokBilgi.getDouble(9);
            modDeclare.LngPromosyonMiktar = CrStokBilgi.getLong(11);
            modDeclare.LngPromosyonUrunMiktar = CrStokBilgi.getLong(12);
            modDeclare.LngGirdiDepoNoStok = CrStokBilgi.getLong(13);
            modDeclare.LngSatilanMiktar = CrStokBilgi.getLong(14);
            modDeclare.LngiadeMiktar = CrStokBilgi.getLong(18);
            modDeclare.DblMinMiktar = CrStokBilgi.getLong(20);
            modDeclare.DbliskontoVerilecekAdet = CrStokBilgi.getLong(21);
            modDeclare.DblAdetseliskontoOrani = CrStokBilgi.getLong(22);
            modDeclare.txtStokOzelKodG = CrStokBilgi.getString(24);
            modDeclare.txtStokOzelKod1 = CrStokBilgi.getString(15);
            modDeclare.txtStokOzelKod3m = CrStokBilgi.getString(CrStokBilgi.getColumnIndex("txtStokGrupKod3"));
            modDeclare.txtStokOzelKod2m = CrStokBilgi.getString(CrStokBilgi.getColumnIndex("txtGrupKod2"));
            modDeclare.txtStokOzelKod4 = CrStokBilgi.getString(16);
            modDeclare.txtStokOzelKod5 = CrStokBilgi.getString(10);
            modDeclare.intStokKod = CrStokBilgi.getInt(25);
            modDeclare.LngDepoMiktar = CrStokBilgi.getDouble(26);

            // Optional columns (kilo unit, package multiplier, minimum kilo, prices 2 to 4) fall
            // back to an empty string or 0 when null, so values from the previous product are not
            // kept.
            if (CrStokBilgi.isNull(28) == false)
            {
                modDeclare.txtKiloBirimAd = CrStokBilgi.getString(28);
            }else
            {
                modDeclare.txtKiloBirimAd = "";
            }
            if (CrStokBilgi.isNull(29) == false)
            {
                modDeclare.DblPaketCarpani = CrStokBilgi.getDouble(29);
            }else
            {
                modDeclare.DblPaketCarpani = 0;
            }
            if (CrStokBilgi.isNull(30) == false)
            {
                modDeclare.DblMinKilo = CrStokBilgi.getDouble(30);
            }else
            {
                modDeclare.DblMinKilo = 0;
            }
            if (CrStokBilgi.isNull(32) == false)
            {
                modDeclare.DblSatisFiyati2 = CrStokBilgi.getDouble(32);
            }else
            {
                modDeclare.DblSatisFiyati2 = 0;
            }
            if (CrStokBilgi.isNull(33) == false)
            {
                modDeclare.DblSatisFiyati3 = CrStokBilgi.getDouble(33);
            }else
            {
                modDeclare.DblSatisFiyati3 = 0;
            }
            if (CrStokBilgi.isNull(34) == false)
            {
                modDeclare.DblSatisFiyati4 = CrStokBilgi.getDouble(34);
            }else
            {
                modDeclare.DblSatisFiyati4 = 0;
            }
            // The minimum price is loaded only when MinFiyatVar is 1; otherwise DblMinFiyat keeps
            // whatever value it already had.
            if (modDeclare.MinFiyatVar==1)
            {
                modDeclare.DblMinFiyat = CrStokBilgi.getDouble(35);
            }

            // The campaign rate becomes discount 1 and discounts 2 to 5 are cleared before
            // SonSatisOnayKayit prices the line. The stock's own discount (intiskonto above) is
            // loaded but not applied here.
            modDeclare.Lngiskonto1 = modDeclare.Kampanyaiskonto;
            modDeclare.Lngiskonto2 = 0;
            modDeclare.Lngiskonto3 = 0;
            modDeclare.Lngiskonto4 = 0;
            modDeclare.Lngiskonto5 = 0;
            CrStokBilgi.close();
            // Pricing and the insert run only when the product was found.
            MiktarGirildi();
        } else {
            CrStokBilgi.close();
            // The product code is joined straight onto the message text. The confirm handler
            // ignores the returned "Iptal", so the loop continues with the next product.
            UtilBlt.MsgBox(modDeclare.SeciliUrunKod + "Kodlu Ürün Bulunamadı .. !", "Uyarı", FrmPromosyonSecimli.this);
            return "Iptal";
        }
        return "T";
    }

    private void MiktarGirildi() {
        // OtomatikAdet passes through ParaFormat with the ##0.000 pattern and VirguluNoktaYap
        // before parsing, so the quantity keeps at most three decimals.
        double Miktar = Double.valueOf(UtilBlt.VirguluNoktaYap(UtilBlt.ParaFormat(modDeclare.OtomatikAdet, "##0.000")));

        // Sets the unit name and multiplier that DatabaseKayitla writes into txtSatisBirim and
        // LngBirimKatSayi.
        modDeclare.txtStokBirimAd = modDeclare.txtBirim1Ad;
        modDeclare.LngStokBirimKatSayi = modDeclare.LngBirim2KatSayi;

        // Campaign lines are saved as a single quantity, with both package counts at 0.
        SatilanMiktar = Miktar;
        SatilanMiktar2 = 0;
        SatilanMiktar3 = 0;

        SonSatisOnayKayit();

        // Clears the promotion-related fields after the line is saved, so the next product in the
        // confirm loop does not inherit them.
        modDeclare.txtStokOzelKod5 = "";
        PromosyonStokMiktar = 0;
        PromosyonAdet = 0;
        modDeclare.DblPromosyonindirimTutar = 0;
        PromosyonStokMiktar = 0;
        modDeclare.LngVerilenPromosyon = 0;
        PromosyonSatisFiyati = 0;
    }

    private void SonSatisOnayKayit() {

        // Stops before any shared field changes; this also protects the division by SatilanMiktar
        // further down.
        if (SatilanMiktar == 0)
        {
            return;
        }
        // Set to 1 before UtilBlt.AdetselIskontolariHesapla runs for modes 0, 1 and 3.
        modDeclare.NoktaiskontosuOlacak = 1;
        if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3)
        {
            UtilBlt.AdetselIskontolariHesapla(FrmPromosyonSecimli.this);
        }
        // Gross amount rounded to two decimals, for example price 10 × quantity 5 = 50.00.
        modDeclare.DblSatisTutar = Double.valueOf(UtilBlt.VirguluNoktaYap(UtilBlt.ParaFormat(modDeclare.DblSatisFiyati * SatilanMiktar, "###0.00")));
        // The discounts cascade: each rate applies to what is left after the previous ones. With
        // 50.00, 10% and then 5%, discount 1 is 5.00 (leaving 45.00) and discount 2 is 2.25
        // (leaving 42.75). A rate of 0 records a zero amount and leaves the remainder unchanged.
        if (modDeclare.Lngiskonto1 > 0)
        {
            modDeclare.Dbliskonto1Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutar * modDeclare.Lngiskonto1 / 100, "###0.00"));
            modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar - modDeclare.Dbliskonto1Tutar;
        }
        else
        {
            modDeclare.Dbliskonto1Tutar = 0;
            modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar;
        }
        if (modDeclare.Lngiskonto2 > 0)
        {
            modDeclare.Dbliskonto2Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * modDeclare.Lngiskonto2 / 100, "###0.00"));
            modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto2Tutar;
        }
        else
        {
            modDeclare.Dbliskonto2Tutar = 0;
        }
        if (modDeclare.Lngiskonto3 > 0)
        {
            modDeclare.Dbliskonto3Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * modDeclare.Lngiskonto3 / 100, "###0.00"));
            modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto3Tutar;
        }
        else
        {
            modDeclare.Dbliskonto3Tutar = 0;
        }
        if (modDeclare.Lngiskonto4 > 0)
        {
            modDeclare.Dbliskonto4Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * modDeclare.Lngiskonto4 / 100, "###0.00"));
            modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto4Tutar;
        }
        else
        {
            modDeclare.Dbliskonto4Tutar = 0;
        }
        if (modDeclare.Lngiskonto5 > 0)
        {
            modDeclare.Dbliskonto5Tutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarYedek * modDeclare.Lngiskonto5 / 100, "###0.00"));
            modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto5Tutar;
        }
        else
        {
            modDeclare.Dbliskonto5Tutar = 0;
        }
        // KDV is taken on the net after all discounts. For example, 18% of 45.00 gives 8.10,
        // rounded to two decimals; a rate of 0 gives 0.
        if (modDeclare.intKdv > 0)
        {
            modDeclare.DblKdvTutar = (modDeclare.DblSatisTutarYedek * modDeclare.intKdv) / 100;
            modDeclare.DblKdvTutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutar, "###0.00"));
        }
        else
        {
            modDeclare.DblKdvTutar = 0;
        }
        // Net unit price is the gross minus all five discounts, divided by the quantity. With
        // 50.00 gross, 5.00 discount and quantity 5, it is 9.0. This value goes into
        // DblSonSatisFiyat.
        modDeclare.DblGenelSatisFiyati = Double.valueOf(((modDeclare.DblSatisFiyati * SatilanMiktar) - (modDeclare.Dbliskonto1Tutar + modDeclare.Dbliskonto2Tutar + modDeclare.Dbliskonto3Tutar + modDeclare.Dbliskonto4Tutar + modDeclare.Dbliskonto5Tutar)) / SatilanMiktar);
        // Resets DblSatisTutar to the rounded gross right before the insert, so the stored
        // DblSatisTutar is always the pre-discount amount.
        modDeclare.DblSatisTutar = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisFiyati * SatilanMiktar, "###0.00"));
        DatabaseKayitla();
    }

    private void DatabaseKayitla() {
        String strSQL = "";
        // Looks for an existing ordinary line (Promosyon = 0 and intPromosyonKdv = 0) for the same
        // stock in the table of the current mode. Campaign lines are excluded because they carry
        // intPromosyonKdv 2.
        if (modDeclare.SatisSekliSicak == 0)
        {
            strSQL = "Select intKdv, DblKdvTutar, DblSatisTutar, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, Dbliskonto4Tutar, Dbliskonto5Tutar From SiparisAra Where SiparisAra.txtStokKodu = " + sqlMetin(modDeclare.txtStokKod) + " AND Promosyon = 0 AND intPromosyonKdv = 0 ";
        }
        if (modDeclare.SatisSekliSicak == 1)
        {
            strSQL = "Select intKdv, DblKdvTutar, DblSatisTutar, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, Dbliskonto4Tutar, Dbliskonto5Tutar From SatisAra Where SatisAra.txtStokKodu = " + sqlMetin(modDeclare.txtStokKod) + "  AND Promosyon = 0 AND intPromosyonKdv = 0 ";
        }
        if (modDeclare.SatisSekliSicak == 3)
        {
            strSQL = "Select intKdv, DblKdvTutar, DblSatisTutar, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, Dbliskonto4Tutar, Dbliskonto5Tutar From irsaliyeAra Where txtStokKodu = " + sqlMetin(modDeclare.txtStokKod)+" AND Promosyon = 0 AND intPromosyonKdv = 0";
        }
        Cursor cr_CheckQuery_SatisAra = UtilBlt.readSqliteTableReturnCursor(strSQL, getApplicationContext());
        // When such a line exists, its KDV amount is removed from the bucket for its own rate (0,
        // 1, 8 or 18). Its net base is removed from the bucket for the new line's rate
        // (modDeclare.intKdv), and that bucket's KDV is recomputed. Rates outside these four
        // change no bucket.
        if (cr_CheckQuery_SatisAra.getCount() > 0)
        {
            cr_CheckQuery_SatisAra.moveToFirst();
            int StokKdv = cr_CheckQuery_SatisAra.getInt(0);
            double StokKdvTutar = cr_CheckQuery_SatisAra.getDouble(1);
            double StokSatisTutar = cr_CheckQuery_SatisAra.getDouble(2);
            double Stokrntiskonto1Tutar = cr_CheckQuery_SatisAra.getDouble(3);
            double Stokrntiskonto2Tutar = cr_CheckQuery_SatisAra.getDouble(4);
            double Stokrntiskonto3Tutar = cr_CheckQuery_SatisAra.getDouble(5);
            double Stokrntiskonto4Tutar = cr_CheckQuery_SatisAra.getDouble(6);
            double Stokrntiskonto5Tutar = cr_CheckQuery_SatisAra.getDouble(7);
            if (StokKdv == 0)
            {
                modDeclare.DblKdvTutar1 = modDeclare.DblKdvTutar1 - StokKdvTutar;
            }
            if (StokKdv == 1)
            {
                modDeclare.DblKdvTutar2 = modDeclare.DblKdvTutar2 - StokKdvTutar;
            }
            if (StokKdv == 8)
            {
                modDeclare.DblKdvTutar3 = modDeclare.DblKdvTutar3 - StokKdvTutar;
            }
            if (StokKdv == 18)
            {
                modDeclare.DblKdvTutar4 = modDeclare.DblKdvTutar4 - StokKdvTutar;
            }
            if (modDeclare.intKdv == 0)
            {
                // For example, a stored line with 100.00 gross and 10.00 discount takes 90.00 off
                // the base, and the bucket KDV becomes the remaining base × rate, rounded to two
                // decimals.
                modDeclare.DblKdvTutarMatrah1 = modDeclare.DblKdvTutarMatrah1 - (StokSatisTutar - (Stokrntiskonto1Tutar + Stokrntiskonto2Tutar + Stokrntiskonto3Tutar + Stokrntiskonto4Tutar + Stokrntiskonto5Tutar));
                modDeclare.DblKdvTutar1 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah1 * 0, "###0.00"));
            }
            if (modDeclare.intKdv == 1)
            {
                modDeclare.DblKdvTutarMatrah2 = modDeclare.DblKdvTutarMatrah2 - (StokSatisTutar - (Stokrntiskonto1Tutar + Stokrntiskonto2Tutar + Stokrntiskonto3Tutar + Stokrntiskonto4Tutar + Stokrntiskonto5Tutar));
                modDeclare.DblKdvTutar2 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah2 * 0.01, "###0.00"));
            }
            if (modDeclare.intKdv == 8)
            {
                modDeclare.DblKdvTutarMatrah3 = modDeclare.DblKdvTutarMatrah3 - (StokSatisTutar - (Stokrntiskonto1Tutar + Stokrntiskonto2Tutar + Stokrntiskonto3Tutar + Stokrntiskonto4Tutar + Stokrntiskonto5Tutar));
                modDeclare.DblKdvTutar3 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah3 * 0.08, "###0.00"));
            }
            if (modDeclare.intKdv == 18)
            {
                modDeclare.DblKdvTutarMatrah4 = modDeclare.DblKdvTutarMatrah4 - (StokSatisTutar - (Stokrntiskonto1Tutar + Stokrntiskonto2Tutar + Stokrntiskonto3Tutar + Stokrntiskonto4Tutar + Stokrntiskonto5Tutar));
                modDeclare.DblKdvTutar4 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah4 * 0.18, "###0.00"));
            }
        }
        cr_CheckQuery_SatisAra.close();
        int promkdv = 0;
        String KamKodu = modDeclare.SeciliKampanyaKodu;
        // Lines saved while KampanyaUrunu is set get intPromosyonKdv 2, the value onBackPressed
        // also uses when it keeps marked rows; other lines get 0.
        if (modDeclare.KampanyaUrunu == 0)
        {
            promkdv = 0;
        }else
        {
            promkdv = 2;
        }
        String strSQL_2="";
        // Column and value lists must stay in the same order. LngPromosyonMiktar takes
        // intSeciliKampanyaKodu, DblPaketSayisi and DblPaketKoliSayisi take the two package
        // counts, and SonFiyat, SonMiktar and SonTarih take the DblSonAldigi and DtSonAldigiTarih
        // fields.
        if (modDeclare.SatisSekliSicak == 1)
        {
            strSQL_2 = "INSERT INTO SatisAra (txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, intPromosyonKdv, DblPromosyonTutar, txtPromosyonAd, intiskonto4, intiskonto5, Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi, SonFiyat, SonMiktar, SonTarih, intKampanyaVar,DblGeneliskontoOran,DblGeneliskontoTutar,DblPenetrasyon,intiskonto6,Dbliskonto6Tutar,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,AdetselVerildi,txtAciklama)" +
                                  " VALUES ("+sqlMetin(modDeclare.txtStokKod)+", "+sqlMetin(modDeclare.txtStokAd)+"," +
                                  " "+sqlMetin(modDeclare.txtStokBirimAd)+"," +
                                  " "+modDeclare.LngStokBirimKatSayi+"," +
                                  " "+modDeclare.DblSatisFiyati+"," +
                                  " "+modDeclare.Lngiskonto1+"," +
                                  " "+modDeclare.Lngiskonto2+"," +
                                  " "+modDeclare.Lngiskonto3+"," +
                                  " "+modDeclare.Dbliskonto1Tutar+"," +
                                  " "+modDeclare.Dbliskonto2Tutar+"," +
                                  " "+modDeclare.Dbliskonto3Tutar+"," +
                                  " "+modDeclare.intKdv+"," +
                                  " "+modDeclare.DblKdvTutar+"," +
                                  " "+modDeclare.DblGenelSatisFiyati+"," +
                                  " "+SatilanMiktar+"," +
                                  " "+modDeclare.DblSatisTutar+"," +
                                  " "+sqlMetin(KamKodu)+"," +
                                  " "+modDeclare.intSeciliKampanyaKodu+"," +
                                  " "+PromosyonSatisFiyati+"," +
                                  " "+promkdv+"," +
                                  " "+modDeclare.DblPromosyonindirimTutar+"," +
                                  " "+sqlMetin(modDeclare.txtPromosyonAdGenel)+"," +
                                  " "+modDeclare.Lngiskonto4+"," +
                                  " "+modDeclare.Lngiskonto5+"," +
                                  " "+modDeclare.Dbliskonto4Tutar+"," +
                                  " "+modDeclare.Dbliskonto5Tutar+"," +
                                  " "+modDeclare.StokVadeGunu+"," +
                                  " "+modDeclare.PromosyonTipiSatisUrunBulundu+"," +
                                  " "+modDeclare.intStokKod+"," +
                                  " "+sqlMetin(modDeclare.txtKiloBirimAd)+"," +
                                  " "+SatilanMiktar2+"," +
                                  " "+SatilanMiktar3+"," +
                                  " "+modDeclare.DblSonAldigiFiyat+"," +
                                  " "+modDeclare.DblSonAldigiMiktar+"," +
                                  " "+sqlMetin(modDeclare.DtSonAldigiTarih)+"," +
                                  "" +modDeclare.intKampanyaVar+","+
                                  " 0 , 0 , 0, 0, 0, 0,'','"+UtilBlt.Tarih()+"',0,0,0,'')";
        }

        if (modDeclare.SatisSekliSicak == 3)
        {
            // Same layout as the SatisAra insert, but with no SonFiyat, SonMiktar or SonTarih
            // columns. intKampanyaVar comes near the end and is written as a quoted value, as is
            // AdetselVerildi.
            strSQL_2 = "INSERT INTO irsaliyeAra (txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, intPromosyonKdv, DblPromosyonTutar, txtPromosyonAd, intiskonto4, intiskonto5, Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,intKampanyaVar,AdetselVerildi,txtAciklama)" +
                    " VALUES ("+sqlMetin(modDeclare.txtStokKod)+", "+sqlMetin(modDeclare.txtStokAd)+"," +
                    " "+sqlMetin(modDeclare.txtStokBirimAd)+"," +
                    " "+modDeclare.LngStokBirimKatSayi+"," +
                    " "+modDeclare.DblSatisFiyati+"," +
                    " "+modDeclare.Lngiskonto1+"," +
                    " "+modDeclare.Lngiskonto2+"," +
                    " "+modDeclare.Lngiskonto3+"," +
                    " "+modDeclare.Dbliskonto1Tutar+"," +
                    " "+modDeclare.Dbliskonto2Tutar+"," +
                    " "+modDeclare.Dbliskonto3Tutar+"," +
                    " "+modDeclare.intKdv+"," +
                    " "+modDeclare.DblKdvTutar+"," +
                    " "+modDeclare.DblGenelSatisFiyati+"," +
                    " "+SatilanMiktar+"," +
                    " "+modDeclare.DblSatisTutar+"," +
                    " "+sqlMetin(KamKodu)+"," +
                    " "+modDeclare.intSeciliKampanyaKodu+"," +
                    " "+PromosyonSatisFiyati+"," +
                    " "+promkdv+"," +
                    " "+modDeclare.DblPromosyonindirimTutar+"," +
                    " "+sqlMetin(modDeclare.txtPromosyonAdGenel)+"," +
                    " "+modDeclare.Lngiskonto4+"," +
                    " "+modDeclare.Lngiskonto5+"," +
                    " "+modDeclare.Dbliskonto4Tutar+"," +
                    " "+modDeclare.Dbliskonto5Tutar+"," +
                    " "+modDeclare.StokVadeGunu+"," +
                    " "+modDeclare.PromosyonTipiSatisUrunBulundu+"," +
                    " "+modDeclare.intStokKod+"," +
                    " "+sqlMetin(modDeclare.txtKiloBirimAd)+"," +
                    " "+SatilanMiktar2+"," +
                    " "+SatilanMiktar3+"," +
                    " 0 , 0 , 0, '','"+UtilBlt.Tarih()+"',0,0,'"+modDeclare.intKampanyaVar+"','0','')";
        }

        if (modDeclare.SatisSekliSicak == 0)
        {
            // The SiparisAra insert has neither txtPromosyonAd nor the last-purchase or
            // order-reference columns. intKampanyaVar follows the package counts, and the rest are
            // zeros and an empty description.
            strSQL_2 = "INSERT INTO SiparisAra (txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, intiskonto3, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, intPromosyonKdv, DblPromosyonTutar, intiskonto4, intiskonto5, Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi, intKampanyaVar,intiskonto6,Dbliskonto6Tutar,KosulSecenegi,AdetselVerildi,txtAciklama)" +
                    " VALUES ("+sqlMetin(modDeclare.txtStokKod)+", "+sqlMetin(modDeclare.txtStokAd)+"," +
                    " "+sqlMetin(modDeclare.txtStokBirimAd)+"," +
                    " "+modDeclare.LngStokBirimKatSayi+"," +
                    " "+modDeclare.DblSatisFiyati+"," +
                    " "+modDeclare.Lngiskonto1+"," +
                    " "+modDeclare.Lngiskonto2+"," +
                    " "+modDeclare.Lngiskonto3+"," +
                    " "+modDeclare.Dbliskonto1Tutar+"," +
                    " "+modDeclare.Dbliskonto2Tutar+"," +
                    " "+modDeclare.Dbliskonto3Tutar+"," +
                    " "+modDeclare.intKdv+"," +
                    " "+modDeclare.DblKdvTutar+"," +
                    " "+modDeclare.DblGenelSatisFiyati+"," +
                    " "+SatilanMiktar+"," +
                    " "+modDeclare.DblSatisTutar+"," +
                    " "+sqlMetin(KamKodu)+"," +
                    " "+modDeclare.intSeciliKampanyaKodu+"," +
                    " "+PromosyonSatisFiyati+"," +
                    " "+promkdv+"," +
                    " "+modDeclare.DblPromosyonindirimTutar+"," +
                    " "+modDeclare.Lngiskonto4+"," +
                    " "+modDeclare.Lngiskonto5+"," +
                    " "+modDeclare.Dbliskonto4Tutar+"," +
                    " "+modDeclare.Dbliskonto5Tutar+"," +
                    " "+modDeclare.StokVadeGunu+"," +
                    " "+modDeclare.PromosyonTipiSatisUrunBulundu+"," +
                    " "+modDeclare.intStokKod+"," +
                    " "+sqlMetin(modDeclare.txtKiloBirimAd)+"," +
                    " "+SatilanMiktar2+"," +
                    " "+SatilanMiktar3+"," +
                    " "+modDeclare.intKampanyaVar+",0,0,0,0,'')";
        }
        // Adds the new line's net to the base bucket for its rate and recomputes that bucket's KDV
        // from the whole base. For example, base 200.00 + 45.00 = 245.00 at 18% gives 44.10.
        if (modDeclare.intKdv == 0)
        {
            modDeclare.DblKdvTutarMatrah1 = modDeclare.DblKdvTutarMatrah1 + modDeclare.DblSatisTutarYedek;
            modDeclare.DblKdvTutar1 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah1 * 0, "###0.00"));
        }
        if (modDeclare.intKdv == 1)
        {
            modDeclare.DblKdvTutarMatrah2 = modDeclare.DblKdvTutarMatrah2 + modDeclare.DblSatisTutarYedek;
            modDeclare.DblKdvTutar2 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah2 * 0.01, "###0.00"));
        }
        if (modDeclare.intKdv == 8)
        {
            modDeclare.DblKdvTutarMatrah3 = modDeclare.DblKdvTutarMatrah3 + modDeclare.DblSatisTutarYedek;
            modDeclare.DblKdvTutar3 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah3 * 0.08, "###0.00"));
        }
        if (modDeclare.intKdv == 18)
        {
            modDeclare.DblKdvTutarMatrah4 = modDeclare.DblKdvTutarMatrah4 + modDeclare.DblSatisTutarYedek;
            modDeclare.DblKdvTutar4 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah4 * 0.18, "###0.00"));
        }
        // The insert runs only after all buckets are updated. For a mode other than 0, 1 or 3 no
        // statement was built above.
        UtilBlt.executeQueryLocal(strSQL_2, getApplicationContext());
        String strSQL_Genel = "";
        String strSQL_GenelVade = "";
        String strSQL_GenelKdv = "";
        // Each mode gets three queries. The first sums the discount, KDV, gross and promotion
        // columns; the second lists each line's total and due days; the third recomputes KDV per
        // rate from the stored lines. Only the SatisAra version rounds the sums.
        if (modDeclare.SatisSekliSicak == 1)
        {
            strSQL_Genel = "Select ROUND(Sum(Dbliskonto1Tutar),2), ROUND(Sum(Dbliskonto2Tutar),2), ROUND(Sum(Dbliskonto3Tutar),2), ROUND(Sum(DblKdvTutar),2), ROUND(Sum(DblSatisTutar),2), ROUND(Sum(DblPromosyonTutar),2), ROUND(Sum(Dbliskonto4Tutar),2), ROUND(Sum(Dbliskonto5Tutar),2),ROUND(Sum(Dbliskonto6Tutar),2)  From SatisAra ";
            strSQL_GenelVade = "Select ((intSatisMiktar * DblSonSatisFiyat) + DblKdvtutar) As Toplam, Vade As Vade From SatisAra";
            // The inner query groups lines by intKdv and computes two rounded KDV sums per rate:
            // one on the plain net, and one after adding 0.01 to each line's net. The outer CASE
            // returns the second sum whenever the two totals differ. For one line with net 100.00
            // at 18%, both are 18.00.
            strSQL_GenelKdv = "SELECT CASE WHEN A.KdvTutari <> Yedek THEN Yedek ELSE KdvTutari END AS KdvTutari FROM " +
                              "(select sum(TopKdv.KdvToplam) as KdvTutari,sum(topkdv.YedekKdv) as yedek from ( " +
                              "select ROUND(sum(DblSatisTutar -  " +
                              "(Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar +Dbliskonto4Tutar + Dbliskonto5Tutar +Dbliskonto6Tutar " +
                              ") )* " +
                              "(cast(intKdv as decimal(18,2)) / 100.00) ,2) as KdvToplam , " +
                              "ROUND(sum(DblSatisTutar -  " +
                              "(Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar +Dbliskonto4Tutar + Dbliskonto5Tutar +Dbliskonto6Tutar " +
                              ")+0.01 )*  " +
                              "(cast(intKdv as decimal(18,2)) / 100.00) ,2) as yedekkdv FROM SatisAra GROUP BY intKdv) AS TopKdv) AS A";
        }

        if (modDeclare.SatisSekliSicak == 3)
        {
            strSQL_Genel = "Select Sum(Dbliskonto1Tutar), Sum(Dbliskonto2Tutar), Sum(Dbliskonto3Tutar), Sum(DblKdvTutar), Sum(DblSatisTutar), Sum(DblPromosyonTutar), Sum(Dbliskonto4Tutar), Sum(Dbliskonto5Tutar),Sum(Dbliskonto6Tutar) From irsaliyeAra ";
            strSQL_GenelVade = "Select ((intSatisMiktar * DblSonSatisFiyat) + DblKdvtutar) As Toplam, Vade As Vade From irsaliyeAra ";
            strSQL_GenelKdv = "SELECT CASE WHEN A.KdvTutari <> Yedek THEN Yedek ELSE KdvTutari END AS KdvTutari FROM " +
                              "(select sum(TopKdv.KdvToplam) as KdvTutari,sum(topkdv.YedekKdv) as yedek from ( " +
                              "select ROUND(sum(DblSatisTutar -  " +
                              "(Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar +Dbliskonto4Tutar + Dbliskonto5Tutar +Dbliskonto6Tutar " +
                              ") )* " +
                              "(cast(intKdv as decimal(18,2)) / 100.00) ,2) as KdvToplam , " +
                              "ROUND(sum(DblSatisTutar -  " +
                              "(Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar +Dbliskonto4Tutar + Dbliskonto5Tutar +Dbliskonto6Tutar " +
                              ")+0.01 )*  " +
                              "(cast(intKdv as decimal(18,2)) / 100.00) ,2) as yedekkdv FROM irsaliyeAra GROUP BY intKdv) AS TopKdv) AS A";
        }


        if (modDeclare.SatisSekliSicak == 0)
        {
            strSQL_Genel = "Select Sum(Dbliskonto1Tutar), Sum(Dbliskonto2Tutar), Sum(Dbliskonto3Tutar), Sum(DblKdvTutar), Sum(DblSatisTutar), Sum(DblPromosyonTutar), Sum(Dbliskonto4Tutar), Sum(Dbliskonto5Tutar),Sum(Dbliskonto6Tutar) From SiparisAra ";
            strSQL_GenelVade = "Select ((intSatisMiktar * DblSonSatisFiyat) + DblKdvtutar) As Toplam, Vade As Vade From SiparisAra ";
            strSQL_GenelKdv = "SELECT CASE WHEN A.KdvTutari <> Yedek THEN Yedek ELSE KdvTutari END AS KdvTutari FROM " +
                              "(select sum(TopKdv.KdvToplam) as KdvTutari,sum(topkdv.YedekKdv) as yedek from ( " +
                              "select ROUND(sum(DblSatisTutar -  " +
                              "(Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar +Dbliskonto4Tutar + Dbliskonto5Tutar +Dbliskonto6Tutar " +
                              ") )* " +
                              "(cast(intKdv as decimal(18,2)) / 100.00) ,2) as KdvToplam , " +
                              "ROUND(sum(DblSatisTutar -  " +
                              "(Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar +Dbliskonto4Tutar + Dbliskonto5Tutar +Dbliskonto6Tutar " +
                              ")+0.01 )*  " +
                              "(cast(intKdv as decimal(18,2)) / 100.00) ,2) as yedekkdv FROM SiparisAra GROUP BY intKdv) AS TopKdv) AS A";
        }

        Cursor c_rntiskontoTutarGenel =  UtilBlt.readSqliteTableReturnCursor(strSQL_Genel, getApplicationContext());
        // Null sums from an empty table become 0. The promotion total in column 5 is not read;
        // DblPromosyonindirimTutarGenel is set to 0, so adding it to DblSatisTutarGenel changes
        // nothing.
        if (c_rntiskontoTutarGenel.getCount() > 0 ) {
            c_rntiskontoTutarGenel.moveToFirst();
            if (c_rntiskontoTutarGenel.isNull(0) == false)
            {
                modDeclare.Dbliskonto1TutarGenel = c_rntiskontoTutarGenel.getDouble(0);
            }else
            {
                modDeclare.Dbliskonto1TutarGenel = 0;
            }
            if (c_rntiskontoTutarGenel.isNull(1) == false)
            {
                modDeclare.Dbliskonto2TutarGenel = c_rntiskontoTutarGenel.getDouble(1);
            }else
            {
                modDeclare.Dbliskonto2TutarGenel = 0;
            }
            if (c_rntiskontoTutarGenel.isNull(2) == false)
            {
                modDeclare.Dbliskonto3TutarGenel = c_rntiskontoTutarGenel.getDouble(2);
            }else
            {
                modDeclare.Dbliskonto3TutarGenel = 0;
            }
            if (c_rntiskontoTutarGenel.isNull(3) == false)
            {
                modDeclare.DblKdvTutarGenel = c_rntiskontoTutarGenel.getDouble(3);
            }else
            {
                modDeclare.DblKdvTutarGenel = 0;
            }
            if (c_rntiskontoTutarGenel.isNull(4) == false)
            {
                modDeclare.DblSatisTutarGenel = c_rntiskontoTutarGenel.getDouble(4);
            }else
            {
                modDeclare.DblSatisTutarGenel = 0;
            }
            modDeclare.DblPromosyonindirimTutarGenel = 0;
            if (c_rntiskontoTutarGenel.isNull(6) == false)
            {
                modDeclare.Dbliskonto4TutarGenel = c_rntiskontoTutarGenel.getDouble(6);
            }else
            {
                modDeclare.Dbliskonto4TutarGenel = 0;
            }
            if (c_rntiskontoTutarGenel.isNull(7) == false)
            {
                modDeclare.Dbliskonto5TutarGenel = c_rntiskontoTutarGenel.getDouble(7);
            }else
            {
                modDeclare.Dbliskonto5TutarGenel = 0;
            }
            if (c_rntiskontoTutarGenel.isNull(8) == false)
            {
                modDeclare.Dbliskonto6TutarGenel = c_rntiskontoTutarGenel.getDouble(8);
            }else
            {
                modDeclare.Dbliskonto6TutarGenel = 0;
            }
            modDeclare.DblSatisTutarGenel = modDeclare.DblSatisTutarGenel + modDeclare.DblPromosyonindirimTutarGenel;
            modDeclare.SatisVar = true;
        }else
        {
            modDeclare.Dbliskonto1TutarGenel = 0;
            modDeclare.Dbliskonto2TutarGenel = 0;
            modDeclare.Dbliskonto3TutarGenel = 0;
            modDeclare.DblKdvTutarGenel = 0;
            modDeclare.DblSatisTutarGenel = 0;
            modDeclare.DblPromosyonindirimTutarGenel = 0;
            modDeclare.Dbliskonto4TutarGenel = 0;
            modDeclare.Dbliskonto5TutarGenel = 0;
            modDeclare.SatisVar = false;
        }

        c_rntiskontoTutarGenel.close();
        // Replaces the KDV total from the summed DblKdvTutar column with the per-rate result of
        // strSQL_GenelKdv.
        Cursor c_rntiskontoKdvTutarGenel = UtilBlt.readSqliteTableReturnCursor(strSQL_GenelKdv, FrmPromosyonSecimli.this);
        if (c_rntiskontoKdvTutarGenel.getCount() > 0)
        {
            c_rntiskontoKdvTutarGenel.moveToFirst();
            if (c_rntiskontoKdvTutarGenel.isNull(0) == false)
            {
                modDeclare.DblKdvTutarGenel = c_rntiskontoKdvTutarGenel.getDouble(0);
            }else
            {
                modDeclare.DblKdvTutarGenel = 0;
            }
        }else
        {
            modDeclare.DblKdvTutarGenel = 0;
        }

        c_rntiskontoKdvTutarGenel.close();
        Cursor c_GenelVadeGunu = UtilBlt.readSqliteTableReturnCursor(strSQL_GenelVade,FrmPromosyonSecimli.this);
        double ToplamTutar = 0;
        double VadeGun = 0;
        // Each row contributes quantity × net unit price + KDV as its weight. Rows of 100 at 30
        // days and 300 at 60 days give 3000 + 18000 = 21000 over 400.
        while (c_GenelVadeGunu.moveToNext()) {
            double SatirTutar = 0;
            int SatirVade = 0;
            if (c_GenelVadeGunu.isNull(0) == false)
            {
                SatirTutar = c_GenelVadeGunu.getDouble(0);
            }else
            {
                SatirTutar = 0;
            }
            if (c_GenelVadeGunu.isNull(1) == false)
            {
                SatirVade = c_GenelVadeGunu.getInt(1);
            }else
            {
                SatirVade = 0;
            }
            ToplamTutar = ToplamTutar + SatirTutar;
            VadeGun = VadeGun + (SatirTutar * (SatirVade));
        }
        c_GenelVadeGunu.close();
        // tutara göre ağırlıklı ortalama vade günü
        if (ToplamTutar == 0)
        {
            // With no weighted amount the due days are 0, which avoids dividing by zero.
            modDeclare.VadeGunu = 0;
        }else
        {
            double GeciciSonuc = VadeGun / ToplamTutar;
            // The cast truncates, so 21000 / 400 = 52.5 becomes 52 days.
            modDeclare.VadeGunu = (int) GeciciSonuc;
        }


        // The monetary discount applies only in modes 0 and 1 when ParasaliskontoVar is 1. Its
        // tier must be found before the lines are repriced, and the totals are rebuilt afterwards
        // by UtilBlt.ToplamlariHazirla.
        if (modDeclare.ParasaliskontoVar ==1 && (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 1))
        {
            ParasalIskontolariBul();
            iskontolariTekrarHesapla();
            UtilBlt.ToplamlariHazirla(FrmPromosyonSecimli.this);
        }

        // Grand total is the gross minus discounts 1 to 6 and the promotion discount, plus KDV,
        // with each part rounded to two decimals first. For example, 245.00 − 20.00 + 40.50 =
        // 265.50.
        modDeclare.DblGenelToplam = Double.valueOf(UtilBlt.ParaFormat((Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblSatisTutarGenel, "##0.00"))) - ((Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto1TutarGenel, "##0.00"))) + (Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto2TutarGenel, "##0.00"))) + (Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto3TutarGenel, "##0.00"))) + (Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto4TutarGenel, "##0.00"))) + (Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto5TutarGenel, "##0.00"))) + (Double.valueOf(UtilBlt.ParaFormat(modDeclare.Dbliskonto6TutarGenel, "##0.00"))) + (Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblPromosyonindirimTutarGenel, "##0.00")))) + (Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarGenel, "##0.00"))), "##0.00"));
    }

    private void iskontolariTekrarHesapla() {
        String strSQL = "";
        String StokKodu = "";
        String StokAd="";
        double DblSatisFiyati=0;
        double Lngiskonto1=0;
        double Lngiskonto2=0;
        double Lngiskonto3=0;
        double Lngiskonto4=0;
        double Lngiskonto5=0;
        double Lngiskonto6=0;
        int intKdv=0;
        double DblKdvTutar=0;
        double DblSonSatisFiyat=0;
        double DblSatisMiktar=0;
        double DblSatisTutar=0;
        double Dbliskonto1Tutar=0;
        double Dbliskonto2Tutar=0;
        double Dbliskonto3Tutar=0;
        double Dbliskonto6Tutar=0;
        String txtSirketNo="";
        long intNo=0;
        // Picks the lines table for the mode, including 4 (DepoAra) and 5 (AlisAra). Only ordinary
        // lines are selected, so campaign lines with intPromosyonKdv 2 keep their stored amounts.
        if (modDeclare.SatisSekliSicak == 0)
        {
            strSQL = "Select * From SiparisAra Where Promosyon = 0 and intPromosyonKdv = 0";
        }
        if (modDeclare.SatisSekliSicak == 1)
        {
            strSQL = "Select * From SatisAra Where Promosyon = 0 and intPromosyonKdv = 0";
        }
        if (modDeclare.SatisSekliSicak == 3)
        {
            strSQL = "Select * From irsaliyeAra Where Promosyon = 0 and intPromosyonKdv = 0";
        }
        if (modDeclare.SatisSekliSicak == 4)
        {
            strSQL = "Select * From DepoAra Where Promosyon = 0 and intPromosyonKdv = 0";
        }
        if (modDeclare.SatisSekliSicak == 5)
        {
            strSQL = "Select * From AlisAra Where Promosyon = 0 and intPromosyonKdv = 0";
        }
        Cursor C_iskontolariTekrarHesapla = UtilBlt.readSqliteTableReturnCursor(strSQL, getApplicationContext());
        double Dblrntiskonto4Tutar = 0;
        double Dblrntiskonto5Tutar = 0;
        int intAdetseliskontoVeri = 0;

        while (C_iskontolariTekrarHesapla.moveToNext()) {
            // Values are read by SELECT * position, so they depend on each table's column order;
            // discount 6 and its rate are read by name.
            StokKodu = C_iskontolariTekrarHesapla.getString(0);
            StokAd = C_iskontolariTekrarHesapla.getString(1);
            DblSatisFiyati = C_iskontolariTekrarHesapla.getDouble(4);
            Lngiskonto1 = C_iskontolariTekrarHesapla.getDouble(5);
            Lngiskonto2 = C_iskontolariTekrarHesapla.getDouble(6);
            Lngiskonto3 = C_iskontolariTekrarHesapla.getDouble(7);
            Lngiskonto4 = C_iskontolariTekrarHesapla.getDouble(22);
            Lngiskonto5 = C_iskontolariTekrarHesapla.getDouble(23);
            intKdv = C_iskontolariTekrarHesapla.getInt(11);
            DblKdvTutar = C_iskontolariTekrarHesapla.getDouble(12);
            DblSonSatisFiyat = C_iskontolariTekrarHesapla.getDouble(13);
            DblSatisMiktar = C_iskontolariTekrarHesapla.getDouble(14);
            DblSatisTutar = C_iskontolariTekrarHesapla.getDouble(15);
            Dbliskonto1Tutar = C_iskontolariTekrarHesapla.getDouble(8);
            Dbliskonto2Tutar = C_iskontolariTekrarHesapla.getDouble(9);
            Dbliskonto3Tutar = C_iskontolariTekrarHesapla.getDouble(10);
            Dbliskonto6Tutar = C_iskontolariTekrarHesapla.getDouble(C_iskontolariTekrarHesapla.getColumnIndex("Dbliskonto6Tutar"));
            Lngiskonto6 = C_iskontolariTekrarHesapla.getDouble(C_iskontolariTekrarHesapla.getColumnIndex("intiskonto6"));
            // These modes read the stored discount 4 and 5 amounts, the quantity-discount flag,
            // txtSirketNo and intNo at fixed positions.
            if (modDeclare.SatisSekliSicak == 5 || modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 4)
            {
                Dblrntiskonto4Tutar = C_iskontolariTekrarHesapla.getDouble(24);
                Dblrntiskonto5Tutar = C_iskontolariTekrarHesapla.getDouble(25);
                intAdetseliskontoVeri = C_iskontolariTekrarHesapla.getInt(26);
                txtSirketNo = C_iskontolariTekrarHesapla.getString(29);
                intNo = C_iskontolariTekrarHesapla.getLong(30);
            }
            // SiparisAra reads the discount 4 and 5 rates and the following fields one position
            // earlier than the other tables.
            if (modDeclare.SatisSekliSicak == 0)
            {
                Lngiskonto4 = C_iskontolariTekrarHesapla.getDouble(21);
                Lngiskonto5 = C_iskontolariTekrarHesapla.getDouble(22);
                Dblrntiskonto4Tutar = C_iskontolariTekrarHesapla.getDouble(23);
                Dblrntiskonto5Tutar = C_iskontolariTekrarHesapla.getDouble(24);
                intAdetseliskontoVeri = C_iskontolariTekrarHesapla.getInt(25);
                txtSirketNo = C_iskontolariTekrarHesapla.getString(28);
                intNo = C_iskontolariTekrarHesapla.getLong(29);
            }

            if (modDeclare.ParasaliskontoBulundu == 1)
            {
                // The row's stored discount 4 already holds the rate of an earlier recalculation,
                // so the monetary discount rate replaces it rather than being added again, as in
                // FrmSatilaniGor. The update below stores it in intiskonto4.
                Lngiskonto4 = modDeclare.Lngiskonto4;
            }


            // Reprices the line from its stored unit price and quantity with the same cascade as
            // SonSatisOnayKayit, now including discount 6. For example, 10 × 5 = 50.00, 10% leaves
            // 45.00, a 3% tier rate takes 1.35 and leaves 43.65, and KDV at 18% gives 7.86.
            double HesaplananTutar = DblSatisFiyati * DblSatisMiktar;

            modDeclare.DblSatisTutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(HesaplananTutar, "##0.00")));
            if (Lngiskonto1 > 0)
            {
                modDeclare.Dbliskonto1Tutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat((modDeclare.DblSatisTutar * Lngiskonto1) / 100, "##0.00")));
                modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar - modDeclare.Dbliskonto1Tutar;
                DblSatisFiyati = DblSatisFiyati - ((DblSatisFiyati * Lngiskonto1) / 100);
            }
            else
            {
                modDeclare.Dbliskonto1Tutar = 0.0;
                modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutar;
            }
            if (Lngiskonto2 > 0)
            {
                modDeclare.Dbliskonto2Tutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat((modDeclare.DblSatisTutarYedek * Lngiskonto2) / 100, "##0.00")));
                DblSatisFiyati = DblSatisFiyati - ((DblSatisFiyati * Lngiskonto2) / 100);
                modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto2Tutar;
            }
            else
            {
                modDeclare.Dbliskonto2Tutar = 0.0 ;
            }
            if (Lngiskonto3 > 0)
            {
                modDeclare.Dbliskonto3Tutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat((modDeclare.DblSatisTutarYedek * Lngiskonto3) / 100, "##0.00")));
                modDeclare.DblSatisTutarYedek =  (modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto3Tutar);
                DblSatisFiyati = DblSatisFiyati - ((DblSatisFiyati * Lngiskonto3) / 100);
            }
            else
            {
                modDeclare.Dbliskonto3Tutar = 0.0;
            }
            if (Lngiskonto4 > 0)
            {
                modDeclare.Dbliskonto4Tutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat((modDeclare.DblSatisTutarYedek * Lngiskonto4) / 100, "##0.00")));
                modDeclare.DblSatisTutarYedek =  (modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto4Tutar);
                DblSatisFiyati = DblSatisFiyati - ((DblSatisFiyati * Lngiskonto4) / 100);
            }
            else
            {
                modDeclare.Dbliskonto4Tutar = 0.0;
            }
            if (Lngiskonto5 > 0)
            {
                modDeclare.Dbliskonto5Tutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat((modDeclare.DblSatisTutarYedek * Lngiskonto5) / 100, "##0.00")));
                modDeclare.DblSatisTutarYedek = modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto5Tutar;
                DblSatisFiyati = DblSatisFiyati - ((DblSatisFiyati * Lngiskonto5) / 100);
            }
            else
            {
                modDeclare.Dbliskonto5Tutar = 0.0 ;
            }
            if (Lngiskonto6 > 0)
            {
                modDeclare.Dbliskonto6Tutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat((modDeclare.DblSatisTutarYedek * Lngiskonto6) / 100, "##0.00")));
                modDeclare.DblSatisTutarYedek =  (modDeclare.DblSatisTutarYedek - modDeclare.Dbliskonto6Tutar);
                DblSatisFiyati = DblSatisFiyati - ((DblSatisFiyati * Lngiskonto6) / 100 );
            }
            else
            {
                modDeclare.Dbliskonto6Tutar = 0.0;
            }
            if (intKdv > 0)
            {
                // The first assignment uses the running unit price and is overwritten at once by
                // the KDV on the discounted line total.
                modDeclare.DblKdvTutar = (DblSatisFiyati * intKdv) / 100;
                modDeclare.DblKdvTutar = ((modDeclare.DblSatisTutarYedek * intKdv) / 100);
                modDeclare.DblKdvTutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(modDeclare.DblKdvTutar, "##0.00")));
            }
            else
            {
                modDeclare.DblKdvTutar = 0.0;
            }
            // Net unit price from the discounted total, for example 43.65 / 5 = 8.73, stored as
            // DblSonSatisFiyat.
            modDeclare.DblGenelSatisFiyati = modDeclare.DblSatisTutarYedek / DblSatisMiktar;
            modDeclare.DblSatisTutar = Double.valueOf(UtilBlt.Val(UtilBlt.ParaFormat(HesaplananTutar, "##0.00")));
            if (modDeclare.SatisSekliSicak == 1)
            {
                // The update matches by stock code, so every ordinary line with that code gets
                // these values. Only the SatisAra and SiparisAra updates also require
                // intPromosyonKdv = 0.
                strSQL = "UPDATE SatisAra Set intiskonto4 = " + Lngiskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ", Dbliskonto6Tutar = " + modDeclare.Dbliskonto6Tutar + " Where txtStokKodu = " + sqlMetin(StokKodu) + " AND Promosyon = 0 AND intPromosyonKdv = 0";
            }
            if (modDeclare.SatisSekliSicak == 5)
            {
                strSQL = "UPDATE AlisAra Set intiskonto4 = " + Lngiskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ",Dbliskonto6Tutar = " + modDeclare.Dbliskonto6Tutar + " Where txtStokKodu = " + sqlMetin(StokKodu) + " AND Promosyon = 0";
            }
            if (modDeclare.SatisSekliSicak == 4)
            {
                strSQL = "UPDATE DepoAra Set intiskonto4 = " + Lngiskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ",Dbliskonto6Tutar = " + modDeclare.Dbliskonto6Tutar + " Where txtStokKodu = " + sqlMetin(StokKodu) + " AND Promosyon = 0";
            }
            if (modDeclare.SatisSekliSicak == 3)
            {
                strSQL = "UPDATE irsaliyeAra Set intiskonto4 = " + Lngiskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ",Dbliskonto6Tutar = " + modDeclare.Dbliskonto6Tutar + " Where txtStokKodu = " + sqlMetin(StokKodu) + " AND Promosyon = 0";
            }
            if (modDeclare.SatisSekliSicak == 0)
            {
                strSQL = "UPDATE SiparisAra Set intiskonto4 = " + Lngiskonto4 + ", Dbliskonto1Tutar = " + modDeclare.Dbliskonto1Tutar + ", Dbliskonto2Tutar = " + modDeclare.Dbliskonto2Tutar + ", Dbliskonto3Tutar = " + modDeclare.Dbliskonto3Tutar + ", DblKdvTutar = " + modDeclare.DblKdvTutar + ", DblSonSatisFiyat = " + modDeclare.DblGenelSatisFiyati + ", DblSatisTutar = " + modDeclare.DblSatisTutar + ", Dbliskonto4Tutar = " + modDeclare.Dbliskonto4Tutar + ", Dbliskonto5Tutar = " + modDeclare.Dbliskonto5Tutar + ",Dbliskonto6Tutar = " + modDeclare.Dbliskonto6Tutar + " Where txtStokKodu = " + sqlMetin(StokKodu) + " AND Promosyon = 0 AND intPromosyonKdv = 0";
            }

            UtilBlt.executeQueryLocal(strSQL, getApplicationContext());

            // The line's stored KDV and stored net (using the discount 4 and 5 amounts read from
            // the row) are removed from its rate bucket. The repriced net is then added back and
            // the bucket KDV recomputed. For example, at 18%, 245.00 − 45.00 + 43.65 = 243.65
            // gives 43.86.
            if (intKdv == 0)
            {
                modDeclare.DblKdvTutar1 = modDeclare.DblKdvTutar1 - DblKdvTutar;
                modDeclare.DblKdvTutarMatrah1 = modDeclare.DblKdvTutarMatrah1 - (DblSatisTutar - (Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar + Dblrntiskonto4Tutar + Dblrntiskonto5Tutar + Dbliskonto6Tutar));
            }
            if (intKdv == 1)
            {
                modDeclare.DblKdvTutar2 = modDeclare.DblKdvTutar2 - DblKdvTutar;
                modDeclare.DblKdvTutarMatrah2 = modDeclare.DblKdvTutarMatrah2 - (DblSatisTutar - (Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar + Dblrntiskonto4Tutar + Dblrntiskonto5Tutar + Dbliskonto6Tutar));
            }
            if (intKdv == 8)
            {
                modDeclare.DblKdvTutar3 = modDeclare.DblKdvTutar3 - DblKdvTutar;
                modDeclare.DblKdvTutarMatrah3 = modDeclare.DblKdvTutarMatrah3 - (DblSatisTutar - (Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar + Dblrntiskonto4Tutar + Dblrntiskonto5Tutar + Dbliskonto6Tutar));
            }
            if (intKdv == 18)
            {
                modDeclare.DblKdvTutar4 = modDeclare.DblKdvTutar4 - DblKdvTutar;
                modDeclare.DblKdvTutarMatrah4 = modDeclare.DblKdvTutarMatrah4 - (DblSatisTutar - (Dbliskonto1Tutar + Dbliskonto2Tutar + Dbliskonto3Tutar + Dblrntiskonto4Tutar + Dblrntiskonto5Tutar + Dbliskonto6Tutar));
            }


            if (intKdv == 0)
            {
                modDeclare.DblKdvTutarMatrah1 = modDeclare.DblKdvTutarMatrah1 + modDeclare.DblSatisTutarYedek;
                modDeclare.DblKdvTutar1 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah1 * 0, "##0.00"));
            }

            if (intKdv == 1)
            {
                modDeclare.DblKdvTutarMatrah2 =  modDeclare.DblKdvTutarMatrah2 +  modDeclare.DblSatisTutarYedek;
                modDeclare.DblKdvTutar2 =  Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah2 * 0.01,"##0.00"));
            }

            if (intKdv == 8)
            {
                modDeclare.DblKdvTutarMatrah3 =  modDeclare.DblKdvTutarMatrah3 +  modDeclare.DblSatisTutarYedek;
                modDeclare.DblKdvTutar3 =  Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah3 * 0.08,"##0.00"));
            }

            if (intKdv == 18)
            {
                modDeclare.DblKdvTutarMatrah4 =  modDeclare.DblKdvTutarMatrah4 +  modDeclare.DblSatisTutarYedek;
                modDeclare.DblKdvTutar4 = Double.valueOf(UtilBlt.ParaFormat(modDeclare.DblKdvTutarMatrah4 * 0.18,"##0.00"));
            }


        }
        C_iskontolariTekrarHesapla.close();
    }

    private void ParasalIskontolariBul() {
        long LngParasalKod = 0;
        // Takes general tiers (empty stock code) for the customer's group or '*' whose Miktar
        // equals the highest threshold not above gross minus the discount 4 total. With thresholds
        // of 500, 1000 and 2000 and a base of 1500, the 1000 tier is chosen.
        String Sorgu_PrmEnIyi = "Select * From ParasaliskontoCihaz Where (txtStokKod = '') AND (CariGrupKod = " + sqlMetin(modDeclare.txtMusteriGrupKodu) + " OR CariGrupKod = '*') AND Miktar IN (Select Max(Miktar) as Miktar From ParasaliskontoCihaz Where (txtStokKod = '' OR txtStokKod = '') AND (CariGrupKod = " + sqlMetin(modDeclare.txtMusteriGrupKodu) + " OR CariGrupKod = '*') AND Miktar <= " + Double.valueOf(modDeclare.DblSatisTutarGenel - modDeclare.Dbliskonto4TutarGenel) + ")";
        Cursor Cr_PrmEnIyi = UtilBlt.readSqliteTableReturnCursor(Sorgu_PrmEnIyi, FrmPromosyonSecimli.this.getApplicationContext());
        // Defaults to 1, so NoktaiskontosuOlacak is 0 only when the chosen tier's column 5 holds
        // 0.
        modDeclare.NoktaiskontosuOlacak = 1;
        if (Cr_PrmEnIyi.getCount() > 0) {
            Cr_PrmEnIyi.moveToFirst();
            // The first matching row supplies the tier code (column 0), the rate that becomes
            // discount 4 (column 3) and NoktaiskontosuOlacak (column 5).
            LngParasalKod = Cr_PrmEnIyi.getLong(0);
            modDeclare.Lngiskonto4 = Cr_PrmEnIyi.getDouble(3);
            modDeclare.NoktaiskontosuOlacak = Cr_PrmEnIyi.getInt(5);
            modDeclare.ParasaliskontoBulundu = 1;
        } else
        {
            // With no tier, LngParasalKod is 0, so the product check below looks for exclusions
            // under LngKod = 0.
            modDeclare.Lngiskonto4 = 0;
            modDeclare.NoktaiskontosuOlacak = 1;
            modDeclare.ParasaliskontoBulundu = 0;
            LngParasalKod = 0;
        }
        Cr_PrmEnIyi.close();
        // A tier whose column 5 holds 0 also clears discount 5.
        if (modDeclare.NoktaiskontosuOlacak == 0)
        {
            modDeclare.Lngiskonto5 = 0;
        }

        // In modes other than 0 and 1 the tier query is reused as is, and its first column, the
        // tier code, is read as the product code below.
        String Sorgu_Urun = Sorgu_PrmEnIyi;
        if (modDeclare.SatisSekliSicak == 1)
        {
            // Finds any ordinary line whose product is not listed in ParasalUrunCihaz under the
            // chosen tier's code; campaign lines are skipped.
            Sorgu_Urun = "Select txtStokKodu From SatisAra Where txtStokKodu NOT IN (Select txtStokKod FROM ParasalUrunCihaz WHERE LngKod = " + LngParasalKod + ") AND intPromosyonKdv = 0 AND Promosyon = 0 ";
        }

        if (modDeclare.SatisSekliSicak == 0)
        {
            Sorgu_Urun = "Select txtStokKodu From SiparisAra Where  txtStokKodu NOT IN (Select txtStokKod FROM ParasalUrunCihaz WHERE LngKod = " + LngParasalKod + ")  AND intPromosyonKdv = 0 AND Promosyon = 0 ";
        }

        Cursor Cr_Urun = UtilBlt.readSqliteTableReturnCursor(Sorgu_Urun, FrmPromosyonSecimli.this.getApplicationContext());
        String txtStokKodu = "";
        if (Cr_Urun.getCount() > 0) {
            Cr_Urun.moveToFirst();
            txtStokKodu = Cr_Urun.getString(0);
        }
        Cr_Urun.close();
        // parasal iskonto kapsamı dışında kalan bir ürün varsa iskonto uygulanmaz
        if (txtStokKodu.equalsIgnoreCase("") == false)
        {
            // Clearing ParasaliskontoBulundu makes iskontolariTekrarHesapla keep each line's
            // stored discount 4 rate instead of taking the tier rate.
            modDeclare.ParasaliskontoBulundu = 0;
            modDeclare.Lngiskonto4 = 0;
        }
    }

}

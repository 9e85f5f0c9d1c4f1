/*
 * Books as delivered, in one pass, every order quantity still open in BekleyenSiparisTemp, and
 * then finishes the activity. TeslimEt picks the stock codes whose ordered total is above what has
 * been delivered. It uses modDeclare.SatisSekliSicak to choose which delivery tables to count, and
 * mode 4 limits the work to one order. For each code, stokbilgileriniBul copies the StokSatis
 * record into modDeclare's static fields. SatirKapat then reads those fields to spread the
 * quantity over the open order lines, write one delivery row per line, raise TeslimMiktar and add
 * to modDeclare's KDV totals. The two must run in this order, because data passes between them
 * only through modDeclare.
 */
package com.Renvotix.MobarchSahaSatis;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * All work runs inside onCreate on the main thread, and no user input is read; the activity only
 * shows its layout while the database work runs.
 */
public class FrmSiparisTumuTeslim extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle onSaved) {
        super.onCreate(onSaved);
        setContentView(R.layout.frmsiparistumteslim);

        // Runs the whole delivery at once; TeslimEt ends by finishing this activity.
        TeslimEt();
    }

    /**
     * Reads one row per stock code with an open quantity, then for each row loads the stock into
     * modDeclare and closes its order lines. Each SatirKapat call writes rows that later runs of
     * these queries count as delivered.
     */
    private void TeslimEt(){


        // Stays empty when SatisSekliSicak is none of 4, 1 or 3, since each query below is set
        // only under its own mode.
        String sql = "";

        // Mode 4 counts delivered quantity only from DepoDetayCihaz and DepoAra, and keeps only
        // lines of the order in SevkiyatEkraniIcinCagiranFisNo. The outer WHERE drops codes whose
        // summed Miktar is not above the summed delivered amount.
        if (modDeclare.SatisSekliSicak == 4) {
            sql ="Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN DepoDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN DepoAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo  WHERE BSip.SiparisNo = '" + sqlText(modDeclare.SevkiyatEkraniIcinCagiranFisNo) +"' GROUP BY StokKodu) BekSip LEFT JOIN\t" + "StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod  WHERE IFNULL(Miktar,0) - IFNULL(TeslimMiktar,0) > 0";
        }

        // Mode 1 adds four delivered sources (SatisDetayCihaz, irsaliyeDetayCihaz, SatisAra,
        // irsaliyeAra), all joined on SiparisIncKeyNo, across every order in BekleyenSiparisTemp.
        // The doubled plus before the last SUM is a unary plus and changes nothing.
        if (modDeclare.SatisSekliSicak == 1) {
            sql ="Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0)) + + SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN\t" + "StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod   WHERE IFNULL(Miktar,0) - IFNULL(TeslimMiktar,0) > 0";
        }

        // Mode 3 uses exactly the same query as mode 1, so quantities already booked under either
        // mode count as delivered in both.
        if (modDeclare.SatisSekliSicak == 3) {
            sql ="Select txtStokKod,txtStokAd,txtBarkod, IFNULL(Miktar,0)  as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtMarkaKod,txtGrupKod,SeciliMusteriFiyati,txtStokKisaIsim,IFNULL(TeslimMiktar,0) AS TeslimMiktar  From (SELECT StokKodu,SUM(Miktar) AS Miktar,SUM(IFNULL(DDC.intSatisMiktar,0)) + SUM(IFNULL(DA.intSatisMiktar,0)) + SUM(IFNULL(DC.intSatisMiktar,0)) + + SUM(IFNULL(IDC.intSatisMiktar,0))  AS TeslimMiktar FROM BekleyenSiparisTemp BSip LEFT JOIN SatisDetayCihaz DDC ON BSip.SipIncKeyNo = DDC.SiparisIncKeyNo LEFT JOIN irsaliyeDetayCihaz IDC ON BSip.SipIncKeyNo = IDC.SiparisIncKeyNo LEFT JOIN SatisAra DA ON DA.SiparisIncKeyNo = BSip.SipIncKeyNo LEFT JOIN irsaliyeAra DC ON DC.SiparisIncKeyNo = BSip.SipIncKeyNo GROUP BY StokKodu) BekSip LEFT JOIN\t" + "StokSatis Stok ON BekSip.StokKodu = Stok.txtStokKod   WHERE IFNULL(Miktar,0) - IFNULL(TeslimMiktar,0) > 0";
        }

        // Column order matters below: index 0 is txtStokKod from StokSatis and index 3 is
        // LngMiktar.
        Cursor c = UtilBlt.readSqliteTableReturnCursor(sql,this);

        while (c.moveToNext()) {
            String StokKod = c.getString(0);
            // LngMiktar is the summed ordered quantity, not the ordered amount minus the delivered
            // amount. SatirKapat still caps each order line at its own Miktar - TeslimMiktar, so
            // what it books stays within what the lines show as open.
            Double LngMiktar = c.getDouble(3);
            // stokbilgileriniBul reads its lookup key only from SeciliUrunKod, so this must be set
            // before the call.
            modDeclare.SeciliUrunKod = StokKod;

            // Fills modDeclare.txtStokKod, intKdv and the unit fields that SatirKapat reads; its
            // returned string is not used here.
            stokbilgileriniBul();
            SatirKapat(LngMiktar);
        }

        c.close();
        // The default Activity.finishFromChild calls finish() on this activity, so the screen
        // closes once every stock code has been processed.
        finishFromChild(getParent());

    }

    /**
     * Looks up the first StokSatis row whose code or any of three barcodes equals SeciliUrunKod
     * and copies its fields into modDeclare. Returns "T" when a row is found, otherwise "Iptal"
     * with modDeclare left as it was.
     */
    private String stokbilgileriniBul(){
        String txtkod = modDeclare.SeciliUrunKod;
        modDeclare.BarkodSekli = 1;
        modDeclare.BarkodBenzeriDahaOnceOkutulmus = false;
        modDeclare.OtomatikSecilecekBirimSira = 0;
        // txtBarkod3 is compared with spaces trimmed on both sides, while the other three columns
        // must match exactly. When several rows match, only the first one is used.
        String sqlStok = "Select * From StokSatis Where (txtStokKod = '" + sqlText(txtkod) + "' OR txtBarkod = '" + sqlText(txtkod)
                + "' OR txtBarkod2 = '" + sqlText(txtkod) + "' OR ltrim(rtrim(txtBarkod3)) = '" + sqlText(txtkod.trim()) + "') ";

        Cursor c = UtilBlt.readSqliteTableReturnCursor(sqlStok, getApplicationContext());
        // Logs the lookup query at error level under the tag "Hata" on every call.
        Log.e("Hata", sqlStok);
        if (c.getCount() > 0) {
            c.moveToFirst();
            // Positional reads depend on the column order of StokSatis, because the query uses
            // Select *; changing that table's column order would shift these values.
            modDeclare.txtStokKod = c.getString(0);
            modDeclare.txtStokAd = c.getString(1);
            modDeclare.txtBirim1Ad = c.getString(2);
            modDeclare.LngBirim1KatSayi =c. getDouble(3);
            modDeclare.txtBirim2Ad = c.getString(4);
            modDeclare.LngBirim2KatSayi = c.getDouble(5);
            modDeclare.DblSatisFiyati = c.getDouble(6);
            modDeclare.intKdv = c.getInt(7);
            // intKdvYedek keeps the rate as stored, while intKdv may be zeroed just below.
            modDeclare.intKdvYedek = c.getInt(7);

            if (modDeclare.BarkodSekli == 0) {
                if(modDeclare.txtBirim2Ad.trim().equalsIgnoreCase("BN")){
                    Double d = Double.valueOf("0");
                    modDeclare.BarkodSekli = 0;
                    modDeclare.OtomatikBarkodAdet = d / (100.0);
                }
            }

            // With Faturairsaliye and GayriResmideKdvVar both 0 the rate becomes 0. SatirKapat
            // then computes no KDV amount and adds the line to the rate-0 total.
            if (modDeclare.Faturairsaliye == 0 && modDeclare.GayriResmideKdvVar == 0) {
                modDeclare.intKdv = 0;
            }
            modDeclare.intiskonto = c.getDouble(8);
            modDeclare.LngMiktar = c.getDouble(9);
            modDeclare.LngPromosyonMiktar = c.getLong(11);
            modDeclare.LngPromosyonUrunMiktar = c.getLong(12);
            modDeclare.LngGirdiDepoNoStok = c.getLong(13);
            modDeclare.LngSatilanMiktar = c.getDouble(14);
            modDeclare.txtStokOzelKodG = c.getString(24);
            modDeclare.txtStokOzelKod1 = c.getString(15);
            // Some columns are read by name, so they do not depend on their position.
            modDeclare.txtStokOzelKod3m = c.getString(c.getColumnIndex("txtStokGrupKod3"));
            modDeclare.txtStokOzelKod2m = c.getString(c.getColumnIndex("txtGrupKod2"));
            modDeclare.txtStokOzelKod4 = c.getString(16);
            modDeclare.txtStokOzelKod5 = c.getString(10);
            modDeclare.LngiadeMiktar = c.getDouble(18);
            modDeclare.DblMinMiktar = c.getLong(20);
            modDeclare.DbliskontoVerilecekAdet = c.getLong(21);
            modDeclare.DblAdetseliskontoOrani = c.getLong(22);
            modDeclare.intStokKod = c.getInt(25);
            modDeclare.LngDepoMiktar = c.getDouble(26);
            modDeclare.txtBirim3Ad = c.getString(c.getColumnIndex("txtBirim3Ad"));
            modDeclare.LngBirim3KatSayi = c.getDouble(c.getColumnIndex("LngBirim3KatSayi"));
            modDeclare.YorsanStogumu = c.getInt(c.getColumnIndex("Yorsan"));
            // Nullable columns fall back to an empty string or 0.00, so later string concatenation
            // and arithmetic never see null from these columns.
            if(!c.isNull(28)){
                modDeclare.txtKiloBirimAd = c.getString(28);
            }else{
                modDeclare.txtKiloBirimAd = "";
            }
            if(!c.isNull(29)){
                modDeclare.DblPaketCarpani = c.getDouble(29);
            }else{
                modDeclare.DblPaketCarpani = 0.00;
            }
            if(!c.isNull(30)){
                modDeclare.DblMinKilo = c.getDouble(30);
            }else{
                modDeclare.DblMinKilo = 0.00;
            }

            if(!c.isNull(32)){
                modDeclare.DblSatisFiyati2 = c.getDouble(32);
            }else {
                modDeclare.DblSatisFiyati2 = 0.00;
            }

            if(!c.isNull(33)){
                modDeclare.DblSatisFiyati3 = c.getDouble(33);
            }else {
                modDeclare.DblSatisFiyati3 = 0.00;
            }

            if(!c.isNull(34)){
                modDeclare.DblSatisFiyati4 = c.getDouble(34);
            }else {
                modDeclare.DblSatisFiyati4 = 0.00;
            }

            // When MinFiyatVar is not 1, DblMinFiyat keeps whatever value it already held.
            if(modDeclare.MinFiyatVar == 1) {
                modDeclare.DblMinFiyat = c.getDouble(35);
            }

            modDeclare.DepozitoStokKodu = c.getString((c.getColumnIndex("txtDepozitoStokKodu")));

            modDeclare.DblAlisFiyati1 = c.getDouble(c.getColumnIndex("DblAlisFiyati1"));
            modDeclare.DblAlisFiyati2 = c.getDouble(c.getColumnIndex("DblAlisFiyati2"));
            modDeclare.DblAlisFiyati3 = c.getDouble(c.getColumnIndex("DblAlisFiyati3"));
            modDeclare.DblAlisFiyati4 = c.getDouble(c.getColumnIndex("DblAlisFiyati"));

            modDeclare.UrunMaximumSatilirMiktar = c.getDouble(c.getColumnIndex("SatisMaxAdet"));
            modDeclare.UrunMinumumSatilirMiktar = c.getDouble(c.getColumnIndex("SatisMinAdet"));

            // Clears per-item campaign and promotion state. The mode 1 INSERT in SatirKapat writes
            // intSeciliKampanyaKodu and PromosyonTipiSatisUrunBulundu, so those columns get 0 here
            // rather than a value left from an earlier product.
            modDeclare.LngMiktarBagli = 0.0;
            modDeclare.LngSatilanMiktarBagli = 0.0;
            modDeclare.OtomatikBarkodVar = 0;
            modDeclare.OtomatikAdet = 0;

            modDeclare.Kampanyaiskonto = 0.0;
            modDeclare.PromosyonTipiSatisUrunBulundu = 0;
            modDeclare.KampanyaintKoduSatis = 0;
            modDeclare.KampanyaSeciliVade = 1;

            modDeclare.SeciliKampanyaKodu = "";
            modDeclare.intSeciliKampanyaKodu = 0;

            // The cursor is closed on both paths before returning.
            c.close();
            return "T";
        }else{
            c.close();
            return "Iptal";        }

    }

    /**
     * Takes the quantity to book for modDeclare.txtStokKod and walks its open order lines. For
     * each line it writes a delivery row into the table for the current mode and raises that
     * line's TeslimMiktar. It also adds the line's discounted net amount to the KDV total for
     * modDeclare.intKdv.
     */
    private void SatirKapat(Double LngMiktar){
        // Open lines are those with Miktar - TeslimMiktar > 0 for the current stock code, across
        // every order in BekleyenSiparisTemp (only the calling order in mode 4), oldest Tarih
        // first. If the quantity is more than these lines hold, the loop ends with the rest
        // unbooked.
        Cursor c = dbSatis.getInstance(this).getWritableDatabase().rawQuery("SELECT SiparisNo,Tarih,SipSira,SipIncKeyNo,Miktar,TeslimMiktar,BrutFiyat,Isk1,Isk2,Isk3,Isk4,Isk5,Isk6 " +
                "FROM BekleyenSiparisTemp WHERE StokKodu  = '" + sqlText(modDeclare.txtStokKod) + "' AND Miktar - TeslimMiktar > 0" + (modDeclare.SatisSekliSicak == 4 ? " AND SiparisNo = ?" : "") + " ORDER BY Tarih",
                modDeclare.SatisSekliSicak == 4 ? new String[]{String.valueOf(modDeclare.SevkiyatEkraniIcinCagiranFisNo)} : null);

        String SiparisNo_;
        String Tarih_;
        double SipSira_;
        String SipIncKeyNo_;
        // MiktarMax starts as the line's open quantity and ends as the amount booked on that line;
        // Miktar is what is still left to book.
        double MiktarMax = 0.00;
        double Miktar = LngMiktar;
        double BrutFiyat_ = 0.00;
        double Isk1_ = 0.00;
        double Isk2_ = 0.00;
        double Isk3_ = 0.00;
        double Isk4_ = 0.00;
        double Isk5_ = 0.00;
        double Isk6_ = 0.00;
        double YuvarlanmamisTutar = 0.00;
        double SiparisKdviCarpani = 0.00;

        // KDV rate in percent, for example 18; it is 0 when stokbilgileriniBul zeroed intKdv.
        SiparisKdviCarpani = modDeclare.intKdv;
        // Statement executed for each order line; modes without their own INSERT reuse the previous one
        String sql = "";
        // Spread the quantity over the open order lines, oldest first
        while (c.moveToNext() && (Miktar != 0)) {

            SiparisNo_ = c.getString(0);
            Tarih_ = c.getString(1);
            // Read with getInt but kept as a double, so it goes into the INSERT as text with a
            // decimal part.
            SipSira_ = c.getInt(2);
            SipIncKeyNo_ = c.getString(3);
            // Open quantity of this order line; the query only returns lines where it is above 0.
            MiktarMax = c.getDouble(4) - c.getDouble(5);
            BrutFiyat_ = c.getDouble(6);
            Isk1_ = c.getDouble(7);
            Isk2_ = c.getDouble(8);
            Isk3_ = c.getDouble(9);
            Isk4_ = c.getDouble(10);
            Isk5_ = c.getDouble(11);
            Isk6_ = c.getDouble(12);


            // Example: Miktar 10 over lines open 6 and 8. The first line books 6 and leaves 4; the
            // second line books 4 and leaves 0, which ends the loop.
            if (Miktar > MiktarMax) {
                Miktar = Miktar - MiktarMax;
            } else {
                MiktarMax = Miktar;
                Miktar = Miktar - MiktarMax;
            }
            // Gross amount before rounding. It is the base for both SonSatisFiyat and SatisTutar.
            YuvarlanmamisTutar = BrutFiyat_ * MiktarMax;

            Double iskontoliBrut = 0.00;
            Double iskontoliBrutisk = 0.00;
            Double iskontoliBrutisk2 = 0.00;
            Double iskontoliBrutisk3 = 0.00;
            Double iskontoliBrutisk4 = 0.00;
            Double iskontoliBrutisk5 = 0.00;
            Double iskontoliBrutisk6 = 0.00;
            iskontoliBrut = YuvarlanmamisTutar;
            // The gross amount is formatted to two decimals and parsed back, so every discount
            // step starts from a rounded value.
            iskontoliBrut = Double.valueOf(UtilBlt.VirguluNoktaYap(UtilBlt.ParaFormat(iskontoliBrut,"###0.00")));
            // Discounts are applied one after another on the remaining amount
            if (Isk1_ > 0) {
                // Each discount amount is rounded on its own before it is subtracted. Example:
                // gross 40.00 with Isk1 10 and Isk2 50 gives 4.00 off, leaving 36.00, then 18.00
                // off, leaving 18.00.
                iskontoliBrutisk =Double.valueOf(UtilBlt.ParaFormat(iskontoliBrut *  Isk1_ / 100.0,"###0.00"));
                iskontoliBrut = iskontoliBrut - iskontoliBrutisk;
            }
            if (Isk2_ > 0) {
                iskontoliBrutisk2 =Double.valueOf(UtilBlt.ParaFormat( iskontoliBrut * Isk2_ / 100.0,"###0.00"));
                iskontoliBrut = iskontoliBrut - iskontoliBrutisk2;

            }
            if (Isk3_ > 0) {
                iskontoliBrutisk3 =Double.valueOf(UtilBlt.ParaFormat( iskontoliBrut * Isk3_ / 100.0,"###0.00"));

                iskontoliBrut = iskontoliBrut - iskontoliBrutisk3;
            }
            if (Isk4_ > 0) {
                iskontoliBrutisk4 =Double.valueOf(UtilBlt.ParaFormat( iskontoliBrut * Isk4_ / 100.0,"###0.00"));

                iskontoliBrut = iskontoliBrut - iskontoliBrutisk4;
            }
            if (Isk5_ > 0) {
                iskontoliBrutisk5 =Double.valueOf(UtilBlt.ParaFormat( iskontoliBrut * Isk5_ / 100.0,"###0.00"));

                iskontoliBrut = iskontoliBrut - iskontoliBrutisk5;
            }
            if (Isk6_ > 0) {
                iskontoliBrutisk6 =Double.valueOf(UtilBlt.ParaFormat( iskontoliBrut * Isk6_ / 100.0,"###0.00"));

                iskontoliBrut = iskontoliBrut - iskontoliBrutisk6;
            }

            Double KdvTutar = 0.00;
            if (SiparisKdviCarpani > 0) {
                // Tax on the net after all discounts. In the example above, at rate 18 this gives
                // 18.00 × 18 / 100 = 3.24.
                KdvTutar = Double.valueOf(UtilBlt.ParaFormat(iskontoliBrut * SiparisKdviCarpani / 100.0,"##0.00"));
            }

            // Unit price after discounts, taken from the unrounded gross. In the example, (40 − 4
            // − 18) / 4 = 4.5. MiktarMax is never 0 here, because the loop only runs while Miktar
            // is not 0.
            double SonSatisFiyat = (YuvarlanmamisTutar - (iskontoliBrutisk + iskontoliBrutisk2 + iskontoliBrutisk3 + iskontoliBrutisk4 + iskontoliBrutisk5 + iskontoliBrutisk6)) / MiktarMax;
            // Stored sale amount is the gross before discounts, rounded to two decimals.
            double SatisTutar = Double.valueOf(UtilBlt.ParaFormat(YuvarlanmamisTutar,"###0.00"));

            // Starts from the statement of the previous iteration (empty on the first), so a
            // branch below that sets nothing leaves that statement in place.
            String SqlSz = sql;

            // Mode 1 writes to SatisAra. Mode 5 writes to AlisAra here when YedekSatisSekliSicak
            // is 1, and in the block further down when it is 0. For mode 5 with any other
            // YedekSatisSekliSicak value, SqlSz keeps the previous statement.
            if (modDeclare.SatisSekliSicak == 1 || (modDeclare.YedekSatisSekliSicak == 1 && modDeclare.SatisSekliSicak == 5)) {
                if (modDeclare.SatisSekliSicak == 1) {


                    // Every INSERT writes SiparisNo, date, line number and SipIncKeyNo for this
                    // order line. TeslimEt's mode 1 and 3 queries join SatisAra and irsaliyeAra on
                    // SiparisIncKeyNo, so the row counts as delivered the next time they run.
                    // Unlike the other modes, mode 1 writes an empty promotion code and takes its
                    // promotion quantity and flag from the campaign fields that stokbilgileriniBul
                    // reset.
                    SqlSz = "INSERT INTO SatisAra (txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, " +
                            "intiskonto1, intiskonto2, intiskonto3, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, " +
                            "intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, txtPromosyonKod, " +
                            "LngPromosyonMiktar, DblPromosyonSatisFiyat, intPromosyonKdv, DblPromosyonTutar, txtPromosyonAd, " +
                            "intiskonto4, intiskonto5, Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, " +
                            "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi, SonFiyat, SonMiktar, SonTarih, intKampanyaVar," +
                            "intiskonto6,Dbliskonto6Tutar,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,txtAciklama) VALUES ('" +
                            sqlText(modDeclare.txtStokKod) + "', '" + sqlText(modDeclare.txtStokAd) + "', '" + sqlText(modDeclare.txtBirim1Ad) + "', " +
                            modDeclare.LngBirim1KatSayi + ", " + BrutFiyat_ +
                            ", " + Isk1_ + ", " + Isk2_ + ", " +
                            Isk3_ + ", " + iskontoliBrutisk + ", " + iskontoliBrutisk2 + ", " + iskontoliBrutisk3 + ", " + SiparisKdviCarpani + ", "
                            + KdvTutar + ", " + SonSatisFiyat + ", " + MiktarMax
                            + ", " + SatisTutar
                            + ", '', " + modDeclare.intSeciliKampanyaKodu
                            + ", 0, 0, " + modDeclare.DblPromosyonindirimTutar + ", '"
                            + sqlText(modDeclare.txtPromosyonAdGenel) + "', " + Isk4_ + ", " + Isk5_ + ", " + iskontoliBrutisk4 + ", "
                            + iskontoliBrutisk5 + ", " + modDeclare.StokVadeGunu + ", " + modDeclare.PromosyonTipiSatisUrunBulundu + ", "
                            + modDeclare.intStokKod + ", '" + sqlText(modDeclare.txtKiloBirimAd) + "', 0, 0, "
                            + modDeclare.DblSonAldigiFiyat + ", " + modDeclare.DblSonAldigiMiktar + ", '"
                            + sqlText(modDeclare.DtSonAldigiTarih) + "', " + modDeclare.intKampanyaVar+ "," +
                            "'" +  Isk6_ + "','" + iskontoliBrutisk6 + "','','"+sqlText(SiparisNo_)+"','"+sqlText(Tarih_)+"','"+SipSira_+"','"+sqlText(SipIncKeyNo_)+"','')";
                }
                // Mode 5 here means YedekSatisSekliSicak is 1. The AlisAra row also carries empty
                // txtIadeSebebKod and txtSonKullanTarih values.
                if (modDeclare.SatisSekliSicak == 5) {
                    SqlSz = "INSERT INTO AlisAra (txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, " +
                            "intiskonto3, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, " +
                            "DblSatisTutar, txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, intPromosyonKdv, DblPromosyonTutar, txtPromosyonAd," +
                            " intiskonto4, intiskonto5, Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, txtikinciBirimAd," +
                            " DblPaketSayisi, DblPaketKoliSayisi, SonFiyat, SonMiktar, SonTarih, intKampanyaVar,txtIadeSebebKod,intiskonto6,Dbliskonto6Tutar,txtSonKullanTarih,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,txtAciklama) VALUES ('" +
                            sqlText(modDeclare.txtStokKod) + "', '" + sqlText(modDeclare.txtStokAd) + "', '" + sqlText(modDeclare.txtBirim1Ad) + "', " +
                            modDeclare.LngBirim1KatSayi + ", " + BrutFiyat_ +
                            ", " + Isk1_ + ", " + Isk2_ + ", " +
                            Isk3_ + ", " + iskontoliBrutisk + ", " + iskontoliBrutisk2 + ", " + iskontoliBrutisk3 + ", " + SiparisKdviCarpani + ", "
                            + KdvTutar + ", " + SonSatisFiyat + ", " + MiktarMax
                            + ", " + SatisTutar
                            + ", '" + sqlText(modDeclare.txtStokOzelKod5) + "', " + modDeclare.LngVerilenPromosyon
                            + ", 0, 0, " + modDeclare.DblPromosyonindirimTutar + ", '"
                            + sqlText(modDeclare.txtPromosyonAdGenel) + "', " + Isk4_ + ", " + Isk5_ + ", " + iskontoliBrutisk4 + ", "
                            + iskontoliBrutisk5 + ", " + modDeclare.StokVadeGunu + ", 0, "
                            + modDeclare.intStokKod + ", '" + sqlText(modDeclare.txtKiloBirimAd) + "', 0, 0, "
                            + modDeclare.DblSonAldigiFiyat + ", " + modDeclare.DblSonAldigiMiktar + ", '"
                            + sqlText(modDeclare.DtSonAldigiTarih) + "', " + modDeclare.intKampanyaVar + ",'','" + Isk6_ + "','" + iskontoliBrutisk6 + "','','"+sqlText(SiparisNo_)+"','"+sqlText(Tarih_)+"','"+SipSira_+"','"+sqlText(SipIncKeyNo_)+"','')";
                }
            }


            // Builds the same AlisAra statement for mode 5 when YedekSatisSekliSicak is 0.
            if (modDeclare.SatisSekliSicak == 5 && modDeclare.YedekSatisSekliSicak == 0) {

                SqlSz = "INSERT INTO AlisAra (txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, intiskonto1, intiskonto2, " +
                        "intiskonto3, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, " +
                        "DblSatisTutar, txtPromosyonKod, LngPromosyonMiktar, DblPromosyonSatisFiyat, intPromosyonKdv, DblPromosyonTutar, txtPromosyonAd," +
                        " intiskonto4, intiskonto5, Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, txtikinciBirimAd," +
                        " DblPaketSayisi, DblPaketKoliSayisi, SonFiyat, SonMiktar, SonTarih, intKampanyaVar,txtIadeSebebKod,intiskonto6,Dbliskonto6Tutar,txtSonKullanTarih,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,txtAciklama) VALUES ('" +
                        sqlText(modDeclare.txtStokKod) + "', '" + sqlText(modDeclare.txtStokAd) + "', '" + sqlText(modDeclare.txtBirim1Ad) + "', " +
                        modDeclare.LngBirim1KatSayi + ", " + BrutFiyat_ +
                        ", " + Isk1_ + ", " + Isk2_ + ", " +
                        Isk3_ + ", " + iskontoliBrutisk + ", " + iskontoliBrutisk2 + ", " + iskontoliBrutisk3 + ", " + SiparisKdviCarpani + ", "
                        + KdvTutar + ", " + SonSatisFiyat + ", " + MiktarMax
                        + ", " + SatisTutar
                        + ", '" + sqlText(modDeclare.txtStokOzelKod5) + "', " + modDeclare.LngVerilenPromosyon
                        + ", 0, 0, " + modDeclare.DblPromosyonindirimTutar + ", '"
                        + sqlText(modDeclare.txtPromosyonAdGenel) + "', " + Isk4_ + ", " + Isk5_ + ", " + iskontoliBrutisk4 + ", "
                        + iskontoliBrutisk5 + ", " + modDeclare.StokVadeGunu + ", 0, "
                        + modDeclare.intStokKod + ", '" + sqlText(modDeclare.txtKiloBirimAd) + "', 0, 0, "
                        + modDeclare.DblSonAldigiFiyat + ", " + modDeclare.DblSonAldigiMiktar + ", '"
                        + sqlText(modDeclare.DtSonAldigiTarih) + "', " + modDeclare.intKampanyaVar + ",'','" + Isk6_ + "','" + iskontoliBrutisk6 + "','','"+sqlText(SiparisNo_)+"','"+sqlText(Tarih_)+"','"+SipSira_+"','"+sqlText(SipIncKeyNo_)+"','')";

            }

            // Mode 4 writes to DepoAra, which TeslimEt's mode 4 query counts as delivered through
            // SiparisIncKeyNo.
            if (modDeclare.SatisSekliSicak == 4) {
                SqlSz = "INSERT INTO DepoAra (txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, " +
                        "intiskonto1, intiskonto2, intiskonto3, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, " +
                        "intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, txtPromosyonKod, " +
                        "LngPromosyonMiktar, DblPromosyonSatisFiyat, intPromosyonKdv, DblPromosyonTutar, txtPromosyonAd, " +
                        "intiskonto4, intiskonto5, Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, " +
                        "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi, SonFiyat, SonMiktar, SonTarih, intKampanyaVar,intiskonto6,Dbliskonto6Tutar,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,txtAciklama) VALUES ('" +
                        sqlText(modDeclare.txtStokKod) + "', '" + sqlText(modDeclare.txtStokAd) + "', '" + sqlText(modDeclare.txtBirim1Ad) + "', " +
                        modDeclare.LngBirim1KatSayi + ", " + BrutFiyat_ +
                        ", " + Isk1_ + ", " + Isk2_ + ", " +
                        Isk3_ + ", " + iskontoliBrutisk + ", " + iskontoliBrutisk2 + ", " + iskontoliBrutisk3 + ", " + SiparisKdviCarpani + ", "
                        + KdvTutar + ", " + SonSatisFiyat + ", " + MiktarMax
                        + ", " + SatisTutar
                        + ", '" + sqlText(modDeclare.txtStokOzelKod5) + "', " + modDeclare.LngVerilenPromosyon
                        + ", 0, 0, " + modDeclare.DblPromosyonindirimTutar + ", '"
                        + sqlText(modDeclare.txtPromosyonAdGenel) + "', " + Isk4_ + ", " + Isk5_ + ", " + iskontoliBrutisk4 + ", "
                        + iskontoliBrutisk5 + ", " + modDeclare.StokVadeGunu + ", 0, "
                        + modDeclare.intStokKod + ", '" + sqlText(modDeclare.txtKiloBirimAd) + "', 0, 0, "
                        + modDeclare.DblSonAldigiFiyat + ", " + modDeclare.DblSonAldigiMiktar + ", '"
                        + sqlText(modDeclare.DtSonAldigiTarih) + "', " + modDeclare.intKampanyaVar + ",'" + Isk6_ + "','" + iskontoliBrutisk6 + "','"+sqlText(SiparisNo_)+"','"+sqlText(Tarih_)+"','"+SipSira_+"','"+sqlText(SipIncKeyNo_)+"','')";
            }

            // Mode 3 writes straight into sql rather than SqlSz. It targets irsaliyeAra and omits
            // the SonFiyat, SonMiktar, SonTarih and intKampanyaVar columns.
            if (modDeclare.SatisSekliSicak == 3) {
                sql = "INSERT INTO irsaliyeAra (txtStokKodu, txtStokAd, txtSatisBirim, LngBirimKatSayi, DblSatisFiyati, " +
                        "intiskonto1, intiskonto2, intiskonto3, Dbliskonto1Tutar, Dbliskonto2Tutar, Dbliskonto3Tutar, " +
                        "intKdv, DblKdvTutar, DblSonSatisFiyat, intSatisMiktar, DblSatisTutar, txtPromosyonKod, " +
                        "LngPromosyonMiktar, DblPromosyonSatisFiyat, intPromosyonKdv, DblPromosyonTutar, txtPromosyonAd, " +
                        "intiskonto4, intiskonto5, Dbliskonto4Tutar, Dbliskonto5Tutar, Vade, Promosyon, intStokKod, " +
                        "txtikinciBirimAd, DblPaketSayisi, DblPaketKoliSayisi,intiskonto6,Dbliskonto6Tutar,KosulSecenegi,SiparisNo,SiparisTarihi,SiparisSira,SiparisIncKeyNo,txtAciklama) VALUES ('" +
                        sqlText(modDeclare.txtStokKod) + "', '" + sqlText(modDeclare.txtStokAd) + "', '" + sqlText(modDeclare.txtBirim1Ad) + "', " +
                        modDeclare.LngBirim1KatSayi + ", " + BrutFiyat_ +
                        ", " + Isk1_ + ", " + Isk2_ + ", " +
                        Isk3_ + ", " + iskontoliBrutisk + ", " + iskontoliBrutisk2 + ", " + iskontoliBrutisk3 + ", " + SiparisKdviCarpani + ", "
                        + KdvTutar + ", " + SonSatisFiyat + ", " + MiktarMax
                        + ", " + SatisTutar
                        + ", '" + sqlText(modDeclare.txtStokOzelKod5) + "', " + modDeclare.LngVerilenPromosyon
                        + ", 0, 0, " + modDeclare.DblPromosyonindirimTutar + ", '"
                        + sqlText(modDeclare.txtPromosyonAdGenel) + "', " + Isk4_ + ", " + Isk5_ + ", " + iskontoliBrutisk4 + ", "
                        + iskontoliBrutisk5 + ", " + modDeclare.StokVadeGunu + ", 0, "
                        + modDeclare.intStokKod + ", '" + sqlText(modDeclare.txtKiloBirimAd) + "', 0, 0,'" + Isk6_ + "','" + iskontoliBrutisk6 + "','','"+sqlText(SiparisNo_)+"','"+sqlText(Tarih_)+"','"+SipSira_+"','"+sqlText(SipIncKeyNo_)+"','')";
            } else {
                // Every other mode runs whatever SqlSz now holds, and it becomes the carried-over
                // statement for the next line.
                sql = SqlSz;
            }

            // Runs before this line's INSERT. SQLite reads the quoted amount as a number in the
            // addition. Example: Miktar 6 with TeslimMiktar 2, booking 4, gives TeslimMiktar 6, so
            // the line is no longer open.
            UtilBlt.executeQueryLocal("UPDATE BekleyenSiparisTemp SET TeslimMiktar = TeslimMiktar + '" + MiktarMax + "' WHERE SipIncKeyNo = '" + sqlText(SipIncKeyNo_) + "'",this);

            // These running totals live in modDeclare and are not reset here, so they add to any
            // totals already present. Rate 0 adds to the base while its tax stays 0.
            if (modDeclare.intKdv == 0) {
                modDeclare.DblKdvTutarMatrah1 = modDeclare.DblKdvTutarMatrah1 + iskontoliBrut;
                modDeclare.DblKdvTutar1 =Double.valueOf(UtilBlt.ParaFormat( (modDeclare.DblKdvTutarMatrah1 * 0.0),"###0.00"));
            }

            // For rates 1, 8 and 18, tax is recomputed from the whole accumulated base and rounded
            // once, not summed from the rounded tax of each line. Rates other than 0, 1, 8 or 18
            // add to no total.
            if (modDeclare.intKdv == 1) {
                modDeclare.DblKdvTutarMatrah2 = modDeclare.DblKdvTutarMatrah2 + iskontoliBrut;
                modDeclare.DblKdvTutar2 =Double.valueOf(UtilBlt.ParaFormat( (modDeclare.DblKdvTutarMatrah2 * 0.01),"###0.00"));

            }

            if (modDeclare.intKdv == 8) {
                modDeclare.DblKdvTutarMatrah3 = modDeclare.DblKdvTutarMatrah3 +iskontoliBrut;
                modDeclare.DblKdvTutar3 =Double.valueOf(UtilBlt.ParaFormat( (modDeclare.DblKdvTutarMatrah3 * 0.08),"###0.00"));

            }

            // Example: bases 18.00 and then 10.00 at rate 18 give a total base of 28.00 and a tax
            // of 5.04.
            if (modDeclare.intKdv == 18) {
                modDeclare.DblKdvTutarMatrah4 = modDeclare.DblKdvTutarMatrah4 + iskontoliBrut;
                modDeclare.DblKdvTutar4 =Double.valueOf(UtilBlt.ParaFormat( (modDeclare.DblKdvTutarMatrah4 * 0.18),"###0.00"));
            }

            // Writes the delivery row for this order line.
            UtilBlt.executeQueryLocal(sql,this);

        }
        // Closing the cursor ends the walk; if quantity is still left, it is not booked.
        c.close();

    }

    /**
     * Doubles single quotes so the value can go inside a quoted SQL literal. String.valueOf turns
     * a null value into the text null.
     */
    private static String sqlText(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

}

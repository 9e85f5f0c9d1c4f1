package com.Renvotix.MobarchSahaSatis;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.textfield.TextInputEditText;

/**
 * This is the sales screen. The part here fills the SeciliMusteriFiyati column of the local
 * StokSatis table for the selected customer and then rebuilds the product list.
 */
public class FrmSatis extends AppCompatActivity {

    TextInputEditText txtStokAdText;

    /**
     * This is set to 1 by the worker thread and used as the VadeTipi filter of every discount
     * query.
     */
    int VadeTipi;

    /**
     * This is written by the worker thread for each item and reset per item, so after a run it
     * holds the last item's value.
     */
    double DbliskontoFiyat;

    /**
     * This is built on the calling thread and read by the worker thread. It is empty when no
     * branch matches.
     */
    String MusteriFiyatGuncellemeSorgusu;

    /**
     * Empty means no group filter; otherwise the value is compared with the column named by
     * grupAdi.
     */
    String seciliUrunGrup = "";

    /**
     * This sets SeciliMusteriFiyati according to the sale mode and settings, then rebuilds the
     * list. Pending-order tracking returns at once. Mode 4 copies one column and returns.
     * Otherwise, prices are computed per item on a worker thread, or DblSatisFiyati is copied.
     */
    private void MusteriyeGoreFiyatlariAyarla() {

        // This is checked first, so pending-order tracking overrides every other mode, including
        // 4. The list is rebuilt and SeciliMusteriFiyati is left as it is.
        if (modDeclare.SatisSekliSicak != 0 && modDeclare.BekleyenSiparisTakibiVar == 1) {

            // Only the list is rebuilt here; SeciliMusteriFiyati keeps its current values.
            UrunListeHazirla();

            return;
        }

        // Mode 4 copies one price column into SeciliMusteriFiyati for every row (there is no
        // WHERE), chosen by SaticiDatFiyatVarsayilani. 0 and 1 mean DblSatisFiyati, 2-4 mean
        // DblSatisFiyati2-4, 5-7 mean DblAlisFiyati1-3, and 8 means DblAlisFiyati. Any other value
        // leaves the column untouched. This path returns without calling UrunListeHazirla.
        if (modDeclare.SatisSekliSicak == 4) {

            if (modDeclare.SaticiDatFiyatVarsayilani == 0 || modDeclare.SaticiDatFiyatVarsayilani == 1) {
                // This has no WHERE, so every StokSatis row is overwritten.
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblSatisFiyati ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 2) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblSatisFiyati2 ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 3) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblSatisFiyati3 ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 4) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblSatisFiyati4 ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 5) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblAlisFiyati1 ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 6) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblAlisFiyati2 ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 7) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblAlisFiyati3 ", FrmSatis.this);
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 8) {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblAlisFiyati ", FrmSatis.this);
            }
            return;
        }

        // A value of 0 computes a customer price per item on a background thread; any other value
        // copies DblSatisFiyati at 503.
        if (modDeclare.UrunListesindeNetFiyatHesaplama == 0) {

            try {

                String MusteriStokuSatilsinMi = "";
                // The leading and trailing spaces let the name be spliced into rtrim( ... ) as it
                // stands. txtKod1 is the default group column, and StokGrupFiltresiKod1Olacak == 1
                // switches it to txtGrupKod.
                String grupAdi = " txtKod1 ";

                if (modDeclare.StokGrupFiltresiKod1Olacak == 1) {
                    grupAdi = " txtGrupKod ";
                }

                // Arama metnindeki tek tirnaklar SQL icin kacirilir
                String aramaMetni = String.valueOf(txtStokAdText.getText()).replace("'", "''");

                // This restricts the list to items in MusteriStok for MusteriStokTakipKod, and
                // only for sale modes 0, 1 and 3. The clause starts with " AND " because it is
                // appended after the LIKE condition.
                if (modDeclare.MusteriStokUygulamasiVar.equalsIgnoreCase("E") && (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.SatisSekliSicak == 0)) {
                    MusteriStokuSatilsinMi = " AND txtStokKod IN (SELECT txtStokKod from MusteriStok WHERE txtMusteriKod = '" + modDeclare.MusteriStokTakipKod + "') ";
                } else {
                    MusteriStokuSatilsinMi = "";
                }

                // This is appended to any filter set above, so both restrictions can apply
                // together.
                if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
                    MusteriStokuSatilsinMi = MusteriStokuSatilsinMi + " AND Yorsan = '1'  ";
                }

                // KodAd picks the search column (0 is txtStokKod, 1 is txtStokAd), and
                // seciliUrunGrup adds a group filter. The sale mode decides whether LngMiktar > 0
                // is required. The two mode tests in each group are disjoint, so at most one
                // assignment takes effect; a mode in neither list leaves the query empty.
                if (modDeclare.EksiSatisVar == 0) {

                    if (modDeclare.KodAd == 0) {
                        if (seciliUrunGrup.equals("")) {
                            // && binds tighter than ||, so Depoislemi matters only when
                            // SatisSekliSicak is 4. For example, mode 2 matches regardless of
                            // Depoislemi, while mode 4 matches here only with Depoislemi 1, and at
                            // 96 only with Depoislemi 0.
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                // The LIKE pattern is AramaIslemlerindeKisitIcindeGecenmi, then
                                // the escaped search text, then a trailing %. With a prefix of '%'
                                // and "ab" typed, '%ab%' matches ab anywhere in the code; with no
                                // % in the prefix, the match is anchored at the start of the
                                // column.
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            } else {
                                MusteriFiyatGuncellemeSorgusu = "";
                            }

                            // These modes add LngMiktar > 0, so items without stock are hidden.
                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where  LngMiktar > 0 AND  txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }
                        } else {
                            MusteriFiyatGuncellemeSorgusu = "";
                        }
                        // rtrim on the column lets stored values with trailing spaces still equal
                        // seciliUrunGrup. seciliUrunGrup itself is not trimmed.
                        if (!seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || (modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4)) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis " +
                                        "Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }

                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND  LngMiktar > 0 AND  txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }
                        }
                    } else {
                        // A KodAd other than 0 clears any earlier query before the KodAd == 1
                        // block.
                        MusteriFiyatGuncellemeSorgusu = "";
                    }

                    if (modDeclare.KodAd == 1) {
                        if (seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis " +
                                        "Where  LngMiktar > 0 AND  txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                        }

                        if (!seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis " +
                                        "Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }

                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND  LngMiktar > 0 AND  txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                        }
                    }
                }
                else {
                    // The query is cleared here so that the EksiSatisVar == 1 block below builds
                    // it.
                    MusteriFiyatGuncellemeSorgusu = "";

                }
                // This writes the shared EksiSatisVar flag, so it stays 1 for later calls as well.
                // It runs after the EksiSatisVar == 0 block, so when it fires here, the query
                // built there is replaced by the block at 153, which has no LngMiktar > 0 filter.
                if (modDeclare.Faturairsaliye == 1 && modDeclare.FaturalarStoktanDusmesin == 1) {
                        modDeclare.EksiSatisVar = 1;
                }
                // These are the same query shapes as above but without LngMiktar > 0, so items
                // with no stock are listed in every mode.
                if (modDeclare.EksiSatisVar == 1) {
                    if (modDeclare.KodAd == 0) {
                        if (seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }
                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis " +
                                        "Where  txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }
                        }

                        if (!seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }
                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND  txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokKod";
                            }
                        }
                    }

                    if (modDeclare.KodAd == 1) {
                        if (seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis " +
                                        "Where  txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                        }

                        if (!seciliUrunGrup.equals("")) {
                            if (modDeclare.SatisSekliSicak == 0 || modDeclare.SatisSekliSicak == 2 || modDeclare.SatisSekliSicak == 5 || modDeclare.Depoislemi == 1 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND txtStokAd LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                            if (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3 || modDeclare.Depoislemi == 0 && modDeclare.SatisSekliSicak == 4) {
                                MusteriFiyatGuncellemeSorgusu = "Select txtStokKod,txtStokAd,txtBarkod, (LngMiktar - LngSatilanMiktar - LngIadeMiktar) as LngMiktar, DblSatisFiyati, txtBirim1Ad,txtKod1,txtGrupKod,txtGrupKod2,txtStokGrupKod3,txtMarkaKod,txtPromosyonKod,DblSatisFiyati2,DblSatisFiyati3,DblSatisFiyati4 " +
                                        "From StokSatis Where rtrim(" + grupAdi + ") = '" + seciliUrunGrup + "' AND  txtStokKod LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + aramaMetni + "%' " + MusteriStokuSatilsinMi + " ORDER By Sira,txtStokAd";
                            }
                        }
                    }
                }

                // The user cannot close this dialog; only the worker's dismiss at 485 does.
                ProgressDialog progressDialog;

                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Lütfen bekleyin");
                progressDialog.setMessage("Müşteri fiyat bilgileri hazırlanıyor.");
                progressDialog.setIcon(null);
                progressDialog.show();

                // All reads and updates below run on this thread. The catch at 499 covers only
                // exceptions thrown before t.start() returns; an exception inside run() is not
                // caught there.
                Thread t = new Thread() {

                    @Override
                    public void run() {
                        // This is true if either discount table has any row; the cursors here are
                        // read only for their counts.
                        boolean MusteriVadeliVarmi = false;

                        if (UtilBlt.readSqliteTableReturnCursor("SELECT StokGrupKod FROM Iskonto", FrmSatis.this).getCount() > 0) {
                            MusteriVadeliVarmi = true;
                        }

                        if (UtilBlt.readSqliteTableReturnCursor("SELECT StokGrupKod FROM IskontoAlis", FrmSatis.this).getCount() > 0) {
                            MusteriVadeliVarmi = true;
                        }

                        String ListeFiyatiSqlStr = "";

                        // Every discount lookup in this run filters on VadeTipi = 1.
                        VadeTipi = 1;

                        Cursor c = UtilBlt.readSqliteTableReturnCursor(MusteriFiyatGuncellemeSorgusu, getApplicationContext());

                        double dblFiyat;

                        // Each row's codes are written into shared modDeclare fields, which the
                        // discount queries then read. These assignments must therefore come before
                        // ListeFiyatiSqlStr is built. After the loop the fields hold the last
                        // row's values.
                        while (c.moveToNext()) {

                            // Index 0 is txtStokKod because it comes first in every
                            // MusteriFiyatGuncellemeSorgusu SELECT list.
                            modDeclare.txtStokKod = c.getString(0);

                            // The field names do not follow the columns: txtStokOzelKodG holds
                            // txtKod1 and txtStokOzelKod1 holds txtGrupKod. The discount queries
                            // pair txtStokOzelKodG with intKodTipi 1 and txtStokOzelKod1 with
                            // intKodTipi 2.
                            modDeclare.txtStokOzelKodG = c.getString(c.getColumnIndex("txtKod1"));
                            modDeclare.txtStokOzelKod1 = c.getString(c.getColumnIndex("txtGrupKod"));

                            modDeclare.txtStokOzelKod2m = c.getString(c.getColumnIndex("txtGrupKod2"));
                            modDeclare.txtStokOzelKod3m = c.getString(c.getColumnIndex("txtStokGrupKod3"));
                            modDeclare.txtStokOzelKod4 = c.getString(c.getColumnIndex("txtMarkaKod"));
                            modDeclare.txtStokOzelKod5 = c.getString(c.getColumnIndex("txtPromosyonKod"));

                            // Lookups run only when Iskonto or IskontoAlis has at least one row;
                            // otherwise DbliskontoFiyat is 0 and a list price is used. The test
                            // below groups as (mode checks) || YorsanMusterisimi not "Y". So
                            // Iskonto is used for every customer whose flag is not "Y", and
                            // IskontoAlis only when the flag is "Y" and the mode is 0, 3, or 1
                            // with TireSutMerkezi 1.
                            if (MusteriVadeliVarmi) {

                                // Yorsan musterisinde 0, 3 ve (1 + TireSutMerkezi) satis sekillerinde alis iskontolari kullanilir
                                if (modDeclare.SatisSekliSicak != 3 && modDeclare.SatisSekliSicak != 0 && !(modDeclare.SatisSekliSicak == 1 && modDeclare.TireSutMerkezi == 1) || !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {

                                if (modDeclare.iskontoMatrisiMusterili== 0) {

                                    // There are twenty-one lookups, tagged Tip 0 to 20. Tip 0-6
                                    // match the customer code txtMusteriKod, 7-13 the customer
                                    // group code txtMusteriGrupKodu, and 14-20 the '*' rows for
                                    // all customers. Within each block, intKodTipi 0 matches the
                                    // item code and 1-6 match the item's group codes, in the order
                                    // they are loaded at 240-246. Because of ORDER BY Tip and the
                                    // single row read at 442, a customer rule beats a
                                    // customer-group rule, which beats '*'. For example, with rows
                                    // at Tip 2 and Tip 14, Tip 2 is used. UNION drops only fully
                                    // identical rows, and Tip differs per branch, so matches from
                                    // different levels are all kept.
                                    ListeFiyatiSqlStr = "SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 0 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 0 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 1 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKodG + "' AND intKodTipi = 1 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 2 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 3 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod2m + "' AND intKodTipi = 3 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 4 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod3m + "' AND intKodTipi = 4 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 5 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod4 + "' AND intKodTipi = 5 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 6 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod5 + "' AND intKodTipi = 6 AND VadeTipi = " + VadeTipi + " " +

                                            //GRUP iskontolari
                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 7 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND intKodTipi = 0 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 8 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKodG + "' AND intKodTipi = 1 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 9 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 10 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod2m + "' AND intKodTipi = 3 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 11 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod3m + "' AND intKodTipi = 4 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 12 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod4 + "' AND intKodTipi = 5 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 13 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod5 + "' AND intKodTipi = 6 AND VadeTipi = " + VadeTipi + " " +

                                            //Tum cariler icin iskontolar
                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 14 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND intKodTipi = 0 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 15 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKodG + "' AND intKodTipi = 1 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 16 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 17 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod2m + "' AND intKodTipi = 3 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 18 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod3m + "' AND intKodTipi = 4 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 19 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod4 + "' AND intKodTipi = 5 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 20 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod5 + "' AND intKodTipi = 6 AND VadeTipi =  " + VadeTipi +
                                            " ORDER BY Tip ";

                                } else if (modDeclare.iskontoMatrisiMusterili== 1) {

                                    // Matrix 1 consults only the customer code: Tip 0 for the item
                                    // code, and Tip 1 for txtGrupKod (intKodTipi 2).
                                    // Customer-group and '*' rules are not read.
                                    ListeFiyatiSqlStr = "SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 0 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 0 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 1 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi +
                                            " ORDER BY Tip ";


                                } else if (modDeclare.iskontoMatrisiMusterili== 2) {

                                    // Matrix 2 mixes levels. Tip 0 is the customer group's rule
                                    // for the item code and Tip 1 is the customer's own rule for
                                    // txtGrupKod, so the group's item rule wins over the
                                    // customer's group-code rule.
                                    ListeFiyatiSqlStr = "SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 0 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND intKodTipi = 0 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 1 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from Iskonto where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi +
                                            " ORDER BY Tip ";

                                } else {
                                    // Any other iskontoMatrisiMusterili value leaves the query
                                    // empty.
                                    ListeFiyatiSqlStr = "";
                                }
                                }else {

                                    // The IskontoAlis variants use the same Tip numbering, matrix
                                    // choices and column order as the Iskonto ones, so the reads
                                    // at 444-446 serve both tables.
                                    if (modDeclare.iskontoMatrisiMusterili== 0) {

                                        ListeFiyatiSqlStr = "SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 0 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 0 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 1 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 1 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKodG + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 2 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 2 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 3 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 3 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod2m + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 4 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 4 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod3m + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 5 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod4 + "' AND intKodTipi = 5 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 6 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 6 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod5 + "' AND VadeTipi = " + VadeTipi + " " +

                                            //GRUP iskontolari
                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 7 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND intKodTipi = 0 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 8 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKodG + "' AND intKodTipi = 1 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 9 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "'  AND intKodTipi = 2 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 10 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod2m + "' AND intKodTipi = 3 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 11 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod3m + "' AND intKodTipi = 4 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 12 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod4 + "' AND intKodTipi = 5 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 13 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod5 + "' AND intKodTipi = 6 AND VadeTipi = " + VadeTipi + " " +

                                            //Tum cariler icin iskontolar
                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 14 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND intKodTipi = 0 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 15 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKodG + "' AND intKodTipi = 1 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 16 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 17 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod2m + "' AND intKodTipi = 3 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 18 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod3m + "' AND intKodTipi = 4 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 19 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod4 + "' AND intKodTipi = 5 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 20 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '*' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod5 + "' AND intKodTipi = 6 AND VadeTipi = " + VadeTipi +
                                            " ORDER BY Tip ";

                                    } else if (modDeclare.iskontoMatrisiMusterili== 1) {

                                        ListeFiyatiSqlStr = "SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 0 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where CariGrupKod = '" + modDeclare.txtMusteriKod + "' AND intKodTipi = 0 " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 1 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi +
                                            " ORDER BY Tip ";

                                    } else if (modDeclare.iskontoMatrisiMusterili== 2) {

                                        ListeFiyatiSqlStr = "SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 0 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where CariGrupKod = '" + modDeclare.txtMusteriGrupKodu + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokKod + "' AND intKodTipi = 0 AND VadeTipi = " + VadeTipi + " " +

                                            "UNION SELECT LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, 1 AS Tip, intKampanyaVar, DblSatisFiyati,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar from IskontoAlis where  CariGrupKod = '" + modDeclare.txtMusteriKod + "' " +
                                            "AND StokGrupKod = '" + modDeclare.txtStokOzelKod1 + "' AND intKodTipi = 2 AND VadeTipi = " + VadeTipi +
                                            " ORDER BY Tip ";

                                    } else {
                                        ListeFiyatiSqlStr = "";
                                    }
                                }

                                Cursor InlcursorMasa = UtilBlt.readSqliteTableReturnCursor(ListeFiyatiSqlStr, getApplicationContext());

                                double dblIndirim1yuzde;

                                if (InlcursorMasa.getCount() > 0) {

                                    // Only the first row is used. Every variant ends with ORDER BY
                                    // Tip, so this is the lowest Tip, which is the most specific
                                    // matching rule.
                                    InlcursorMasa.moveToFirst();

                                    // These column positions follow the SELECT list shared by
                                    // every ListeFiyatiSqlStr variant: 8 is DblSatisFiyati, 10 is
                                    // DblBindirimIskonto1Yuzde and 11 is DblIndirimTutar. Every
                                    // variant, for both Iskonto and IskontoAlis, must keep this
                                    // column order, or these reads return other columns.
                                    DbliskontoFiyat = InlcursorMasa.getDouble(8);
                                    dblIndirim1yuzde = InlcursorMasa.getDouble(10);
                                    double dblIndirim1tskt = InlcursorMasa.getDouble(11);

                                    // The fixed DblIndirimTutar is subtracted before the
                                    // percentage at 457 is applied, and the order changes the
                                    // result. For example, DblSatisFiyati 100, DblIndirimTutar 10
                                    // and DblBindirimIskonto1Yuzde 5 give 100 - 10 = 90, then 90 +
                                    // 90 * 5 / 100 = 94.5. Applying the percentage first would
                                    // give 105 - 10 = 95.
                                    DbliskontoFiyat = DbliskontoFiyat - dblIndirim1tskt;

                                } else {
                                    // No matching rule leaves 0, which leads to the list-price
                                    // fallback at 466. dblIndirim1yuzde is set so that the check
                                    // at 456 compiles and is skipped.
                                    DbliskontoFiyat = 0;
                                    DbliskontoFiyat = 0;
                                    dblIndirim1yuzde = 0;
                                }

                                if (dblIndirim1yuzde > 0) {
                                    // The percentage raises the price rather than lowering it. It
                                    // is applied only when above zero, so a zero or negative value
                                    // changes nothing.
                                    DbliskontoFiyat += (DbliskontoFiyat * dblIndirim1yuzde) / 100;
                                }

                                InlcursorMasa.close();

                            } else {
                                // Without any discount rows, the list price is always used.
                                DbliskontoFiyat = 0;
                            }

                            // A discount result of zero or below falls back to a list-price column
                            // chosen by intListeFiyatiMusteri, where 0 and 1 both mean
                            // DblSatisFiyati. For example, DblSatisFiyati 50 with DblIndirimTutar
                            // 50 gives 0, so the list price is written. An intListeFiyatiMusteri
                            // outside 0-4 writes 0.
                            if (DbliskontoFiyat > 0) {
                                dblFiyat = DbliskontoFiyat;
                            } else if (modDeclare.intListeFiyatiMusteri == 0 || modDeclare.intListeFiyatiMusteri == 1) {
                                dblFiyat = c.getDouble(c.getColumnIndex("DblSatisFiyati"));
                            } else if (modDeclare.intListeFiyatiMusteri == 2) {
                                dblFiyat = c.getDouble(c.getColumnIndex("DblSatisFiyati2"));
                            } else if (modDeclare.intListeFiyatiMusteri == 3) {
                                dblFiyat = c.getDouble(c.getColumnIndex("DblSatisFiyati3"));
                            } else if (modDeclare.intListeFiyatiMusteri == 4) {
                                dblFiyat = c.getDouble(c.getColumnIndex("DblSatisFiyati4"));
                            } else {
                                dblFiyat = 0;
                            }

                            // dblFiyat is concatenated using Java's double formatting and sent as
                            // a quoted literal. For example, 94.5 becomes '94.5' and 10000000
                            // becomes '1.0E7'. Every StokSatis row with this txtStokKod is
                            // updated.
                            UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = '" + dblFiyat + "' where txtStokKod = '" + c.getString(c.getColumnIndex("txtStokKod")) + "'", FrmSatis.this);
                        }

                        c.close();

                        progressDialog.dismiss();
                        progressDialog.cancel();

                        // UrunListeHazirla is posted to the UI thread, and only after every row
                        // has been updated, so the list shows the new prices.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UrunListeHazirla();
                            }
                        });
                    }
                };

                t.start();

            } catch (Exception ex) {
                // This is shown only for errors raised on the calling thread while the query is
                // built, the dialog is shown or the thread is started.
                Toast.makeText(this, "Müşteri Bakiye Raporu Hazırlanırken Hata Oluştu : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // With net price calculation off, every row gets DblSatisFiyati synchronously on the
            // calling thread. Customer discounts and intListeFiyatiMusteri are ignored.
            UtilBlt.executeQueryLocal("UPDATE StokSatis SET SeciliMusteriFiyati = DblSatisFiyati", FrmSatis.this);
            // Activity.runOnUiThread runs the action at once when already on the UI thread;
            // otherwise it posts it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UrunListeHazirla();
                }
            });
        }
    }

}

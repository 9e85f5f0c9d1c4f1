package com.Renvotix.MobarchSahaSatis;
import android.database.Cursor;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.material.textfield.TextInputEditText;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Activity whose search box and switches, together with seciliGun and the flags in modDeclare,
 * decide which customers the list query returns.
 */
public class FrmMusteri extends AppCompatActivity {

    TextInputEditText txtMusteriUnvan;
    SwitchCompat chkZiyaret;
    SwitchCompat swBekleyenSiparisiOlanlar;

    /**
     * Chooses the weekday column for the query: 1 Pazar, 2 Pazartesi, 3 Sali, 4 Carsamba, 5
     * Persembe, 6 Cuma, 7 Cumartesi. 8 and any other value list customers from all days. Being
     * static, the value is shared by every instance of this screen and survives its recreation
     * within the process.
     */
    static int seciliGun;

    /**
     * Builds the customer list for the selected weekday from the search filter,
     * visit status and pending-order options, at most 100 rows.
     */
    private ArrayList<MusteriSecimi> MusteriOlusturGunluk(){

        // When no row matches, the returned list is empty, never null.
        ArrayList<MusteriSecimi> liste = new ArrayList<>();

        String kolonBilgi="MusteriSatis.txtMusteriKod";
        // Index 0 and any value not listed keep txtMusteriKod as the searched column.
        switch (modDeclare.MusteriAramaFiltreIndex) {
            case 0:
                break;
            case 1:
                kolonBilgi="MusteriSatis.txtMusteriUnvan1";
                break;
            case 2:
                kolonBilgi="MusteriSatis.txtAciklamaMusteri";
                break;
            case 3:
                kolonBilgi="MusteriSatis.txtIl";
                break;
            case 4:
                kolonBilgi="MusteriSatis.txtIlce";
                break;
            case 5:
                kolonBilgi="MusteriSatis.txtBarkod";
                break;
        }

        // single quotes in the search text are doubled so they stay inside the LIKE literal
        String filter;
        // With TireSutmu 0, every customer whose code appears as some row's txtAnaCariKod is left
        // out, so only the rows pointing to it remain in the list. NOT IN matches nothing when the
        // subquery returns a NULL, so txtAnaCariKod has to hold '' rather than NULL on rows
        // without a parent, or this branch returns no rows.
        if (modDeclare.TireSutmu==0){
            // The visit switch keeps only rows whose ZiyaretKaydi is blank after rtrim. Example:
            // filter index 1 and search text Ali'nin give ltrim(rtrim(txtMusteriUnvan1)), wrapped
            // by ReplaceCumlesiBas and ReplaceCumlesiSon, LIKE AramaIslemlerindeKisitIcindeGecenmi
            // followed by Ali''nin and %. An empty search text leaves the pattern as that prefix
            // followed by %.
            if (chkZiyaret.isChecked())
                filter = " AND rtrim(ZiyaretKaydi) = '' AND (" + modDeclare.ReplaceCumlesiBas +
                        "ltrim(rtrim(" + kolonBilgi + ")) " +modDeclare.ReplaceCumlesiSon+
                        " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi +
                        txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%' ) " +
                        "AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) AND MusteriSatis.txtMusteriKod NOT IN (SELECT txtAnaCariKod FROM MusteriSatis) ";
            else
                filter = " AND (" + modDeclare.ReplaceCumlesiBas + "ltrim(rtrim(" + kolonBilgi + ")) "+modDeclare.ReplaceCumlesiSon+" LIKE '" +
                        modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%'  ) " +
                        "AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) AND MusteriSatis.txtMusteriKod NOT IN (SELECT txtAnaCariKod FROM MusteriSatis)";
        }else {
            if (chkZiyaret.isChecked())
                filter = " AND rtrim(ZiyaretKaydi) = '' AND (" + modDeclare.ReplaceCumlesiBas +
                        "ltrim(rtrim(" + kolonBilgi + ")) " +modDeclare.ReplaceCumlesiSon+
                        " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi +
                        txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%' ) " +
                        "AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ";
            else
                filter = " AND (" + modDeclare.ReplaceCumlesiBas + "ltrim(rtrim(" + kolonBilgi + ")) "+modDeclare.ReplaceCumlesiSon+" LIKE '" +
                        modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%'  ) " +
                        "AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ";
        }

        // A non-empty KilitliKalanCari narrows the result to that single customer code, on top of
        // every other condition.
        if (!modDeclare.KilitliKalanCari.equalsIgnoreCase(""))
            filter+=" AND MusteriSatis.txtMusteriKod = '"+modDeclare.KilitliKalanCari+"'";

        // Applied only when BekleyenSiparisTakibiVar is 1 and the switch is on. It keeps customers
        // with at least one BekleyenSiparis row whose Miktar differs from TeslimMiktar.
        if (modDeclare.BekleyenSiparisTakibiVar==1&& swBekleyenSiparisiOlanlar.isChecked())
            filter+=" AND MusteriSatis.txtMusteriKod IN(SELECT CariKod FROM BekleyenSiparis WHERE Miktar <> TeslimMiktar)";

        String satir="";
        switch (seciliGun) {
            case 1:
                // SiralamaUnvan 1 orders by txtMusteriUnvan1, and any other value orders by Sira.
                // LIMIT 100 is applied after ordering, so customers past the first hundred appear
                // only through a narrower search.
                if (modDeclare.SiralamaUnvan == 1) {
                    // Subquery A keeps only rows whose txtAnaCariKod is empty. A row whose
                    // txtAnaCariKod names one of them takes that parent row's DblBakiye, Risk,
                    // EFatu and EIrsaliyeMi through the IFNULLs. A row with no match keeps its own
                    // values. TRisk always comes from the row's own Risk, with 0 for NULL.
                    // DISTINCT only drops rows that repeat in every selected column.
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazar = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazar = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            case 2:
                if (modDeclare.SiralamaUnvan == 1) {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazartesi = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazartesi = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            case 3:
                if (modDeclare.SiralamaUnvan == 1) {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Sali = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Sali = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            case 4:
                if (modDeclare.SiralamaUnvan == 1) {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Carsamba = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Carsamba = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            case 5:
                if (modDeclare.SiralamaUnvan == 1) {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Persembe = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Persembe = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            case 6:
                if (modDeclare.SiralamaUnvan == 1) {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cuma = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cuma = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            case 7:
                if (modDeclare.SiralamaUnvan == 1) {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cumartesi = 1 " + filter + " ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                            + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cumartesi = 1 " + filter + " ORDER by Sira " + " LIMIT 100";
                }
                break;
            // Case 8 builds the same queries as the default case. The visit condition is repeated
            // in WHERE when the switch is on, and it does not change the result.
            case 8:
                // tüm günlerden liste
                if (modDeclare.SiralamaUnvan == 1) {
                    // filter always begins with " AND ", so the WHERE here needs a condition of
                    // its own in front of it. The unchecked branch uses 1 = 1 for the same reason.
                    // Dropping either would leave "WHERE AND" and the query would fail.
                    if (chkZiyaret.isChecked())
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                                + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi " +
                                "FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "WHERE rtrim(ZiyaretKaydi) = '' " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR " +
                                "Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                    else
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                                + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis" +
                                " WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod WHERE 1 = 1 " +
                                " " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR " +
                                "Cumartesi = 1 OR Pazar = 1) ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    if (chkZiyaret.isChecked())
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod "
                                + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi " +
                                " FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "WHERE rtrim(ZiyaretKaydi) = '' " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR " +
                                "Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ORDER by Sira " + " LIMIT 100";
                    else
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod   "
                                + "From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi " +
                                "FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                " WHERE 1 = 1  " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR " +
                                "Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1)  ORDER by Sira " + " LIMIT 100";
                }

                break;
            default:
                // tüm günlerden liste
                if (modDeclare.SiralamaUnvan == 1) {
                    if (chkZiyaret.isChecked())
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                                + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi " +
                                "FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "WHERE rtrim(ZiyaretKaydi) = '' " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR " +
                                "Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                    else
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                                + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi " +
                                "FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "WHERE 1 = 1 " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR " +
                                "Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ORDER by txtMusteriUnvan1 " + " LIMIT 100";
                } else {
                    if (chkZiyaret.isChecked())
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod"
                                + " From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi" +
                                " FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                "WHERE rtrim(ZiyaretKaydi) = '' " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR " +
                                "Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ORDER by Sira " + " LIMIT 100";
                    else
                        satir = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl," +
                                "ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye," +
                                "IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude," +
                                "txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi," +
                                "IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod," +
                                "IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod   "
                                + "From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi" +
                                " FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod " +
                                " WHERE 1 = 1  " + filter + " AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR " +
                                "Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1)  ORDER by Sira " + " LIMIT 100";
                }
                break;
        }

        Log.e("Hata",satir);

        Cursor curs = UtilBlt.readSqliteTableReturnCursor(satir, getApplicationContext());
        double sayi;
        while (curs.moveToNext()) {
            MusteriSecimi secim = new MusteriSecimi();
            secim.setMusteriKod(curs.getString(curs.getColumnIndex("txtMusteriKod")));
            secim.setMusteriUnvan(curs.getString(curs.getColumnIndex("txtMusteriUnvan1")));
            secim.setMusteriAdres(curs.getString(curs.getColumnIndex("txtAdres1")));
            // District and province are joined as "txtIlce / txtIl" and stored through
            // setMusteriTel, while the phone number goes through setGercekTel below. A NULL part
            // is printed as the text "null".
            satir = curs.getString(curs.getColumnIndex("txtIlce")) + " / " + curs.getString(curs.getColumnIndex("txtIl"));
            secim.setMusteriTel(satir);

            // getString returns null for a NULL column, and trim on it throws. So ZiyaretKaydi
            // must never be NULL. The same holds for txtBarkod here and for txtAnaCariKod,
            // KayitTipi and txtMusteriUnvan1 further down, whose String methods are called
            // directly.
            secim.setMusteriZiyaret(curs.getString(curs.getColumnIndex("ZiyaretKaydi")).trim());
            // Every row gets 1 here, whatever its Sira, so the route order is not carried into the
            // list items.
            secim.setMusteriRootSira(1);

            secim.setBarkod(curs.getString(curs.getColumnIndex("txtBarkod")).trim());

            secim.setGercekTel(curs.getString(curs.getColumnIndex("txtTelNo")));

            secim.setAciklama(curs.getString(curs.getColumnIndex("txtAciklamaMusteri")));

            secim.setLatitude(curs.getString(curs.getColumnIndex("txtLatitude")));

            secim.setLongitude(curs.getString(curs.getColumnIndex("txtLongitude")));

            secim.setEFatu(curs.getInt(curs.getColumnIndex("EFatu")));
            secim.setEFatu(curs.getInt(curs.getColumnIndex("EFatu")));

            // When EgeTavBayisidir and EgeTavEIrsaliyeVar are both 1 and EFatu is 0, the
            // EIrsaliyeMi value is stored in its place. For a row with a parent, both values are
            // the parent row's, because of the join.
            if (modDeclare.EgeTavBayisidir==1&& modDeclare.EgeTavEIrsaliyeVar ==1 && curs.getInt(curs.getColumnIndex("EFatu"))==0)
                secim.setEFatu(curs.getInt(curs.getColumnIndex("EIrsaliyeMi")));

            // Subemi is 1 exactly when the row carries a non-empty txtAnaCariKod.
            if (curs.getString(curs.getColumnIndex("txtAnaCariKod")).equalsIgnoreCase(""))
                secim.setSubemi(0);
            else
                secim.setSubemi(1);

            // The currency format follows the device's default locale, so the symbol and the
            // separators change with device settings.
            NumberFormat tutarGoster = NumberFormat.getCurrencyInstance();
            // KayitTipi Y, in either case, shows a formatted zero balance, stores 0.0 as the real
            // balance and sets Bayimi to 1. Every other type shows and stores DblBakiye with
            // Bayimi 0.
            if (!curs.getString(curs.getColumnIndex("KayitTipi")).equalsIgnoreCase("Y")) {
                secim.setBakiye(tutarGoster.format(curs.getDouble(curs.getColumnIndex("DblBakiye"))));
                secim.setBayimi(0);
                secim.setAsilBakiye(curs.getDouble(curs.getColumnIndex("DblBakiye")));
            }
            else {
                secim.setBakiye(tutarGoster.format(0L));
                secim.setAsilBakiye(0.0);
                secim.setBayimi(1);
            }

            // With TeslimHesapLimitinideKullan 0 the shown risk is Risk, which is the parent row's
            // when one matched. Any other value shows TRisk, the row's own Risk.
            if (modDeclare.TeslimHesapLimitinideKullan == 0) {
                // gerçek risk
                sayi = curs.getDouble(curs.getColumnIndex("Risk"));
                secim.setRisk(tutarGoster.format(sayi));
            } else {
                // teslim hesap riski
                sayi = curs.getDouble(curs.getColumnIndex("TRisk"));
                secim.setRisk(tutarGoster.format(sayi));
            }

            if (curs.getString(curs.getColumnIndex("txtMusteriUnvan1")).length()>0) {
                // toUpperCase uses the default locale, so under Turkish settings a title starting
                // with "i" yields "İ". An empty title gives an empty first letter instead of
                // failing in substring.
                satir = curs.getString(curs.getColumnIndex("txtMusteriUnvan1")).toUpperCase().substring(0, 1);
                secim.setIlkHarf(satir);
            } else {
                satir = "";
                secim.setIlkHarf(satir);
            }
            liste.add(secim);
        }
        return liste;
    }


}

package com.Renvotix.MobarchSahaSatis;
import android.database.Cursor;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Customer picker screen. The list is rebuilt from the local MusteriSatis table using the day tab,
 * the search box, the visit switch and the settings in modDeclare.
 */
public class FrmMusteri extends AppCompatActivity {

    /**
     * Holds the last day value computed by MusteriOlustur. It follows Calendar.DAY_OF_WEEK (1 =
     * Sunday through 7 = Saturday), and 99 means no day filter. It is static, so every instance of
     * this screen shares it.
     */
    static int Gun;

    TextInputEditText txtMusteriUnvan;
    SwitchCompat chkZiyaret;
    TabLayout tabGunler;


    // Builds the customer selection list for the current day and search filter from the local database.
    private ArrayList<MusteriSecimi> MusteriOlustur() {

        // Each query returns at most 100 rows. DISTINCT drops rows that are identical across all
        // selected columns.
        ArrayList<MusteriSecimi> musteriList = new ArrayList<>();

        Calendar c = Calendar.getInstance();
        // This is taken from the device clock on every call, so a list built before and after
        // midnight can differ.
        Gun = c.get(Calendar.DAY_OF_WEEK);
        // When both settings are 0, the list is not tied to today's route and every visiting day
        // is searched.
        if (modDeclare.FarkliGunListe == 0 && modDeclare.RootSirasiTakip == 0) {
            Gun = 99;
        }
        String AramaAlanı = "";
        String sql;

        // The index picks the column the search text is matched against. Index 0 and any value
        // outside 1 to 5 fall back to the customer code.
        switch (modDeclare.MusteriAramaFiltreIndex) {
            case 1:
                AramaAlanı = "MusteriSatis.txtMusteriUnvan1";
                break;
            case 2:
                AramaAlanı = "MusteriSatis.txtAciklamaMusteri";
                break;
            case 3:
                AramaAlanı = "MusteriSatis.txtIl";
                break;
            case 4:
                AramaAlanı = "MusteriSatis.txtIlce";
                break;
            case 5:
                AramaAlanı = "MusteriSatis.txtBarkod";
                break;
            default:
                AramaAlanı = "MusteriSatis.txtMusteriKod";
                break;
        }

        // When TireSutmu is 0, a customer whose code appears as another row's txtAnaCariKod is
        // left out, so parent accounts are hidden and their branches are listed.
        if (modDeclare.TireSutmu == 0) {
            if (chkZiyaret.isChecked()) {
                // Single quotes are doubled so the typed text stays inside the SQL literal. The
                // trailing % makes a match on the start of the column, after whatever
                // AramaIslemlerindeKisitIcindeGecenmi places in front. The OR over the weekday
                // flags drops customers with no visiting day at all. The switch adds the blank
                // ZiyaretKaydi test, which keeps only customers not yet visited.
                AramaAlanı = " AND rtrim(ZiyaretKaydi) = '' AND (" + modDeclare.ReplaceCumlesiBas + "ltrim(rtrim(" + AramaAlanı + ")) " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%' ) AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) AND MusteriSatis.txtMusteriKod NOT IN (SELECT txtAnaCariKod FROM MusteriSatis) ";
            } else {
                AramaAlanı = " AND (" + modDeclare.ReplaceCumlesiBas + "ltrim(rtrim(" + AramaAlanı + ")) " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%'  ) AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) AND MusteriSatis.txtMusteriKod NOT IN (SELECT txtAnaCariKod FROM MusteriSatis)";
            }
        } else {
            if (chkZiyaret.isChecked()) {
                AramaAlanı = " AND rtrim(ZiyaretKaydi) = '' AND (" + modDeclare.ReplaceCumlesiBas + "ltrim(rtrim(" + AramaAlanı + ")) " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%' ) AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ";
            } else {
                AramaAlanı = " AND (" + modDeclare.ReplaceCumlesiBas + "ltrim(rtrim(" + AramaAlanı + ")) " + modDeclare.ReplaceCumlesiSon + " LIKE '" + modDeclare.AramaIslemlerindeKisitIcindeGecenmi + txtMusteriUnvan.getText().toString().trim().replace("'", "''") + "%'  ) AND (Pazartesi = 1 OR Sali = 1 OR Carsamba = 1 OR Persembe = 1 OR Cuma = 1 OR Cumartesi = 1 OR Pazar = 1) ";
            }
        }

        // A non-empty KilitliKalanCari narrows every query to that single customer code, whatever
        // the search text is.
        if (!modDeclare.KilitliKalanCari.equalsIgnoreCase("")) {
            AramaAlanı += " AND MusteriSatis.txtMusteriKod = '" + modDeclare.KilitliKalanCari + "'";
        }

        int TabSecimindenKacinci;
        // DAY_OF_WEEK starts the week on Sunday, but the tabs start on Monday. So Sunday (1) reads
        // Pazar and selects tab 7, Monday (2) reads Pazartesi and selects tab 1, and so on up to
        // Saturday (7), which reads Cumartesi and selects tab 6. Tab 0 is the all-days view.
        if (Gun != 99) {
            switch (Gun) {
                case 1:
                    if (modDeclare.SiralamaUnvan == 1) {
                        // The LEFT JOIN sub-select holds the rows with an empty txtAnaCariKod. A
                        // branch row therefore shows its parent's balance, risk, EFatu and
                        // EIrsaliyeMi, and IFNULL falls back to the row's own values when no
                        // parent matches. TRisk always comes from the row itself, with 0 for NULL.
                        // SiralamaUnvan = 1 sorts by title; any other value sorts by route order
                        // (Sira).
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazar = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazar = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    TabSecimindenKacinci = 7;
                    break;
                case 2:
                    if (modDeclare.SiralamaUnvan == 1) {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazartesi = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi ,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Pazartesi = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    TabSecimindenKacinci = 1;
                    break;
                case 3:
                    if (modDeclare.SiralamaUnvan == 1) {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi, IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Sali = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi, IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Sali = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    TabSecimindenKacinci = 2;
                    break;
                case 4:
                    if (modDeclare.SiralamaUnvan == 1) {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi, IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Carsamba = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi, IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Carsamba = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    TabSecimindenKacinci = 3;
                    break;
                case 5:
                    if (modDeclare.SiralamaUnvan == 1) {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi, IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Persembe = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Persembe = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    TabSecimindenKacinci = 4;
                    break;
                case 6:
                    if (modDeclare.SiralamaUnvan == 1) {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk ,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cuma = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cuma = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    TabSecimindenKacinci = 5;
                    break;
                case 7:
                    if (modDeclare.SiralamaUnvan == 1) {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi, IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cumartesi = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                    } else {
                        sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi ,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod Where Cumartesi = 1 " + AramaAlanı + " ORDER by Sira LIMIT 100";
                    }
                    TabSecimindenKacinci = 6;
                    break;
                default:
                    sql = null;
                    TabSecimindenKacinci = 0;
                    break;
            }
        } else {
            // With no day filter the WHERE needs a leading condition, because AramaAlanı always
            // starts with AND. "1 = 1" fills that place when the visit switch is off.
            if (modDeclare.SiralamaUnvan == 1) {
                if (!chkZiyaret.isChecked()) {
                    sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi ,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod WHERE 1 = 1 " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                } else {
                    sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi ,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod WHERE rtrim(ZiyaretKaydi) = '' " + AramaAlanı + " ORDER by txtMusteriUnvan1 LIMIT 100";
                }
            } else {
                if (!chkZiyaret.isChecked()) {
                    sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi ,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod WHERE 1 = 1 " + AramaAlanı + "  ORDER by Sira LIMIT 100";
                } else {
                    sql = "SELECT DISTINCT  MusteriSatis.txtMusteriKod,txtMusteriUnvan1,txtAdres1,txtIlce,txtIl,ZiyaretKaydi,txtTelNo,txtAciklamaMusteri,IFNULL(A.DblBakiye,MusteriSatis.DblBakiye) AS DblBakiye,IFNULL(A.Risk,MusteriSatis.Risk) AS Risk,txtLatitude,txtLongitude,IFNULL(MusteriSatis.Risk,0) AS TRisk,KayitTipi ,IFNULL(A.EFatu,MusteriSatis.EFatu) AS EFatu,MusteriSatis.txtAnaCariKod,IFNULL(A.EIrsaliyeMi,MusteriSatis.EIrsaliyeMi) AS EIrsaliyeMi,MusteriSatis.txtBarkod  From MusteriSatis LEFT JOIN(SELECT DISTINCT DblBakiye,Risk,txtMusteriKod,EFatu,EIrsaliyeMi FROM MusteriSatis WHERE txtAnaCariKod = '') A  ON MusteriSatis.txtAnaCariKod = A.txtMusteriKod WHERE rtrim(ZiyaretKaydi) = '' " + AramaAlanı + " ORDER by Sira LIMIT 100";
                }
            }
            // Without a day filter the first tab is shown as selected.
            TabSecimindenKacinci = 0;
        }

        // The tab must exist at this index, so the layout is expected to hold tabs 0 to 7.
        tabGunler.getTabAt(TabSecimindenKacinci).select();
        tabGunler.setScrollPosition(TabSecimindenKacinci, 0f, false);
        Log.e("Hata", sql);
        Cursor dt = UtilBlt.readSqliteTableReturnCursor(sql, getApplicationContext());

        while (dt.moveToNext()) {
            MusteriSecimi ms = new MusteriSecimi();
            ms.setMusteriKod(dt.getString(dt.getColumnIndex("txtMusteriKod")));
            ms.setMusteriUnvan(dt.getString(dt.getColumnIndex("txtMusteriUnvan1")));
            ms.setMusteriAdres(dt.getString(dt.getColumnIndex("txtAdres1")));
            // MusteriTel receives "district / province" for display. The actual phone number goes
            // to GercekTel below.
            ms.setMusteriTel(dt.getString(dt.getColumnIndex("txtIlce")) + " / " + dt.getString(dt.getColumnIndex("txtIl")));
            ms.setMusteriZiyaret(dt.getString(dt.getColumnIndex("ZiyaretKaydi")).trim());
            ms.setBarkod(dt.getString(dt.getColumnIndex("txtBarkod")).trim());
            // Every entry gets route order 1 here, whichever ORDER BY was used.
            ms.setMusteriRootSira(1);
            ms.setGercekTel(dt.getString(dt.getColumnIndex("txtTelNo")));
            ms.setAciklama(dt.getString(dt.getColumnIndex("txtAciklamaMusteri")));

            // An empty parent code marks a head account (Subemi 0). Any other value marks a branch
            // (Subemi 1).
            if (dt.getString(dt.getColumnIndex("txtAnaCariKod")).equalsIgnoreCase("")) {
                ms.setSubemi(0);
            } else {
                ms.setSubemi(1);
            }

            ms.setEFatu(dt.getInt(dt.getColumnIndex("EFatu")));
            // Only when both settings are 1 and the customer has no e-invoice flag does the
            // EIrsaliyeMi value take its place. Customers already flagged for e-invoice keep 1.
            if (modDeclare.EgeTavBayisidir == 1 && modDeclare.EgeTavEIrsaliyeVar == 1) {
                if (dt.getInt(dt.getColumnIndex("EFatu")) == 0) {
                    ms.setEFatu(dt.getInt(dt.getColumnIndex("EIrsaliyeMi")));
                }
            }

            // The currency format follows the device's default locale, so symbol, separators and
            // decimals change with the phone's settings.
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            // Rows whose KayitTipi is "Y" (matched case-insensitively) are shown with a zero
            // balance and flagged as Bayimi 1. The stored DblBakiye is ignored for them.
            if (!dt.getString(dt.getColumnIndex("KayitTipi")).equalsIgnoreCase("Y")) {
                ms.setBakiye(nf.format(dt.getDouble(dt.getColumnIndex("DblBakiye"))));
                ms.setBayimi(0);
                ms.setAsilBakiye(dt.getDouble(dt.getColumnIndex("DblBakiye")));
            } else {
                ms.setBakiye(nf.format(0L));
                ms.setAsilBakiye(0.0);
                ms.setBayimi(1);
            }

            // With the setting at 0 the risk may be the parent's value through the join. Otherwise
            // the row's own risk (TRisk) is shown.
            if (modDeclare.TeslimHesapLimitinideKullan == 0) {
                ms.setRisk(nf.format(dt.getDouble(dt.getColumnIndex("Risk"))));
            } else {
                ms.setRisk(nf.format(dt.getDouble(dt.getColumnIndex("TRisk"))));
            }

            ms.setLatitude(dt.getString(dt.getColumnIndex("txtLatitude")));
            ms.setLongitude(dt.getString(dt.getColumnIndex("txtLongitude")));
            // The first character of the title, upper-cased, is used as the list initial. An empty
            // title gives an empty initial instead of failing in substring.
            if (dt.getString(dt.getColumnIndex("txtMusteriUnvan1")).length() > 0) {
                ms.setIlkHarf(dt.getString(dt.getColumnIndex("txtMusteriUnvan1")).toUpperCase().substring(0, 1));
            } else {
                ms.setIlkHarf("");
            }

            musteriList.add(ms);
        }
        return musteriList;
    }
}

/*
 * Static helpers shared by the document tests, all working on the application context c. satir
 * inserts device rows, and hazirla seeds a whole sale and sets the modDeclare fields FrmSatis
 * reads. belgeAc, urun, satirGir and kaydet walk the screens from the menu to a saved document.
 * sonraki turns each started intent into a built activity, and bekle polls the main looper until
 * another thread's result is visible. dok and sayi read the local database back for assertions.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Document tests' data, as the download leaves it: salesperson 7 (invoice series A, next number
 * 1; numbers without leading zeros, which the save dialog strips on another thread), customer M1 chosen as FrmMusteri chooses it, stocks S1 (KDV 18, 10.00, 100 in the
 * van) and S2 (KDV 8, 20.00, 50). Columns not given get '' or 0, as the download fills them.
 */
final class Belge {
    static final Context c = RuntimeEnvironment.getApplication();

    static void satir(String tablo, Object... kolonDeger) {
        SQLiteDatabase db = dbSatis.getInstance(c).getWritableDatabase();
        ContentValues v = new ContentValues();
        for (int i = 0; i < kolonDeger.length; i += 2) v.put((String) kolonDeger[i], String.valueOf(kolonDeger[i + 1]));
        long id = db.insert(tablo, null, v);
        try (Cursor k = db.rawQuery("PRAGMA table_info(" + tablo + ")", null)) {
            while (k.moveToNext()) {
                String tip = k.getString(2).toLowerCase();
                // Types are matched by substring, so VARCHAR and NCHAR count as text, while
                // INTEGER, REAL and untyped columns (empty type) get 0.
                String bos = tip.contains("char") || tip.contains("text") ? "''" : "0";
                db.execSQL("UPDATE " + tablo + " SET " + k.getString(1) + " = " + bos + " WHERE rowid = " + id + " AND " + k.getString(1) + " IS NULL");
            }
        }
    }

    /**
     * satisSekli goes both into the Satici row and into YedekSatisSekliSicak. PlasiyerKoduAna must
     * be 7 before SatisSekliOku and genelveSaticiBazliParamYukle read the seeded rows. The
     * assignments after those calls override whatever they loaded.
     */
    static void hazirla(int satisSekli) {
        // FrmSatis beeps through MediaPlayer.create: any sound is a short known clip.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        satir("Satici", "LngSaticiKod", 7, "txtSaticiAd", "Ali", "txtFaturaSeri", "A", "txtFaturaNo", "1", "intSatisSekli", satisSekli,
                "txtSiparisSeri", "S", "txtSiparisNo", "1", "txtirsaliyeSeri", "I", "txtirsaliyeNo", "1",
                "txtIadeFaturaSeri", "R", "txtIadeFaturaNo", "1", "txtBirebirSeri", "B", "txtBirebirNo", "1");
        // M1 has every day flag set to 1 and a balance and risk of 0.
        satir("MusteriSatis", "txtMusteriKod", "M1", "txtMusteriUnvan1", "Bir Market", "Pazar", 1, "Pazartesi", 1, "Sali", 1,
                "Carsamba", 1, "Persembe", 1, "Cuma", 1, "Cumartesi", 1, "DblBakiye", 0, "Risk", 0, "txtLatitude", "0", "txtLongitude", "0");
        satir("StokSatis", "txtStokKod", "S1", "txtStokAd", "Su", "txtBirim1Ad", "AD", "LngBirim1KatSayi", 1, "txtBirim2Ad", "",
                "DblSatisFiyati", 10, "intKdv", 18, "LngMiktar", 100, "txtBarkod", "8690001");
        satir("StokSatis", "txtStokKod", "S2", "txtStokAd", "Çay", "txtBirim1Ad", "AD", "LngBirim1KatSayi", 1, "txtBirim2Ad", "",
                "DblSatisFiyati", 20, "intKdv", 8, "LngMiktar", 50, "txtBarkod", "8690002");
        satir("ElterParamGenel", "BAGLI_CARI", 0);
        satir("ElterParamSatici", "SATICI_KODU", "7");
        modDeclare.PlasiyerKoduAna = "7";
        UtilBlt.SatisSekliOku(c);
        UtilBlt.genelveSaticiBazliParamYukle(c);
        modDeclare.YedekSatisSekliSicak = satisSekli;
        modDeclare.txtMusteriKodYedek = "M1";
        modDeclare.SecilenAsilMusteri = "M1";
        modDeclare.EksiSatisVar = 0; modDeclare.MinFiyatVar = 0; modDeclare.DblMaxiskonto = 0;
        modDeclare.FiyatDegistirebilir = 1; modDeclare.iskontoDegistirebilir = 1; modDeclare.Isk1Yetki = 1;
        // Left by other tests and loaded by no settings row.
        modDeclare.TireSutmu = 0; modDeclare.TireSutHataliUrunGirisi = 0; modDeclare.EgeTavEIrsaliyeVar = 0; modDeclare.EIrsaliyeVar = 0;
        modDeclare.YaslanmisBorcTakipSekli = 0; modDeclare.SatisOtomatikAcilacak = 0; modDeclare.KodAd = 0; modDeclare.MusteriStokUygulamasiVar = "";
        modDeclare.satistaKilitli = 0; modDeclare.BekleyenSiparisTakibiVar = 0; modDeclare.RiskTakibiVar = 0; modDeclare.SiparisGonderenForm = 0;
        modDeclare.IslemdenSonraOtomatikMenuKapat = 0; modDeclare.PromosyonTakibi = 0; modDeclare.intBarkodluSatis = 0;
        modDeclare.EklemeCikarma = 0; modDeclare.Ekleme = 1; modDeclare.AdetselIskontoKullanilir = 0; modDeclare.OnlineGonderimVar = 0; modDeclare.FaturaFisSorusuYok = 0;
    }

    /** Starts the activity that act started last, as Android would. */
    static <T extends Activity> T sonraki(Activity act, Class<T> beklenen) {
        // Robolectric removes the intent from its queue when read. The method fails with the
        // started class name, or "nothing", when the next intent is missing or targets another
        // activity.
        Intent i = shadowOf(act).getNextStartedActivity();
        if (i == null || !i.getComponent().getClassName().equals(beklenen.getName()))
            throw new AssertionError("started " + (i == null ? "nothing" : i.getComponent().getClassName()));
        return Robolectric.buildActivity(beklenen, i).setup().get();
    }

    /** Types the code into FrmSatis as a scanner does (ending in $) and answers FrmUrunBulundu. */
    static FrmUrunBulundu urun(FrmSatis satis, String kod) {
        ((EditText) satis.findViewById(R.id.frmSatis_txtUrunKod)).setText(kod + "$");
        // Runs queued main-thread work so the scanned code is handled before the started activity
        // is read.
        ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(satis).getNextStartedActivityForResult();
        // The request code must equal FrmSatis.URUNBULUNDU_KAPATILDI_REQUEST_CODE. Otherwise the
        // error carries the newest alert message, such as a refusal of the code.
        if (r == null || r.requestCode != FrmSatis.URUNBULUNDU_KAPATILDI_REQUEST_CODE) throw new AssertionError("FrmUrunBulundu not started for 9999; dialog: " + (org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        return Robolectric.buildActivity(FrmUrunBulundu.class, r.intent).setup().get();
    }

    /** Enters quantity (and price, discount 1 when given) and confirms; hands the result back to FrmSatis. */
    static int satirGir(FrmSatis satis, String kod, String miktar, String fiyat, String isk1) {
        FrmUrunBulundu u = urun(satis, kod);
        yaz(u, R.id.frmUrunbulundu_txtmiktar, miktar);
        if (fiyat != null) yaz(u, R.id.frmurunbulundu_txtfiyat, fiyat);
        if (isk1 != null) yaz(u, R.id.frmurunbulundu_txtisk1, isk1);
        tikla(u, R.id.frmUrunbulundu_btnOnay);
        // The two activities were built separately, so the result code is passed to FrmSatis by
        // hand through receiveResult with null data. It is returned so callers can check it.
        int sonuc = shadowOf(u).getResultCode();
        shadowOf(satis).receiveResult(new Intent(c, FrmUrunBulundu.class), sonuc, null);
        ShadowLooper.idleMainLooper();
        return sonuc;
    }

    /** Save button, then the evrakno dialog confirmed with printing off. */
    static void kaydet(FrmSatis satis) {
        tikla(satis, R.id.frmSatis_btnKaydet);
        // Takes the newest dialog, the evrakno one opened by the save click.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.CompoundButton) d.findViewById(R.id.evrakno_chkBelgeBas)).setChecked(false);
        d.findViewById(R.id.evrakno_btnOnayla).performClick();
        // Returns once the dialog has closed, or fails after bekle's 10 s limit.
        bekle(() -> !d.isShowing());
    }

    /** Idles the main looper until the worker thread's result shows, at most 10 s. */
    static void bekle(java.util.function.BooleanSupplier hazir) {
        // Deadline 10000 ms. Each round idles the looper before testing, so a condition that is
        // already true returns without sleeping. On timeout the error includes the latest toast
        // and alert message.
        long son = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (hazir.getAsBoolean()) return;
            if (System.currentTimeMillis() > son) throw new AssertionError("timed out; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + "; dialog: " + (org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() == null ? null
                    : shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            // Sleeps 10 ms between polls to give the other thread time to post its result.
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** FrmMenu → the button → FrmIslemTipi → official → FrmSatis. */
    static FrmSatis belgeAc(int menuDugmesi) {
        FrmMenu menu = Robolectric.buildActivity(FrmMenu.class).setup().get();
        tikla(menu, menuDugmesi);
        FrmIslemTipi tip = sonraki(menu, FrmIslemTipi.class);
        // The official (Fat) button. sonraki then requires FrmSatis and fails on any other
        // activity.
        tikla(tip, R.id.frmislemtipi_btnFat);
        return sonraki(tip, FrmSatis.class);
    }

    /** Taps the row of a ListView whose item's text (toString or its stock code) holds the text. */
    static void satirSec(Activity a, int listeId, java.util.function.Predicate<Object> uygun) {
        android.widget.ListView l = a.findViewById(listeId);
        ShadowLooper.idleMainLooper();
        // Tests items in adapter order and clicks only the first match. If none matches, the error
        // gives the list size and the latest toast.
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (uygun.test(l.getAdapter().getItem(i))) { shadowOf(l).performItemClick(i); ShadowLooper.idleMainLooper(); return; }
        throw new AssertionError("no such row in the list of " + l.getAdapter().getCount() + "; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    static FrmMenu menu() { return Robolectric.buildActivity(FrmMenu.class).setup().get(); }

    static void yaz(Activity a, int id, String metin) { ((EditText) a.findViewById(id)).setText(metin); }

    static void tikla(Activity a, int id) { a.findViewById(id).performClick(); ShadowLooper.idleMainLooper(); }

    /**
     * Each row becomes "column=value " pairs ended by a newline, for example "a=1 b=x \n". An
     * empty result gives "".
     */
    static String dok(String sql) {
        StringBuilder b = new StringBuilder();
        try (Cursor k = UtilBlt.readSqliteTableReturnCursor(sql, c)) {
            while (k.moveToNext()) { for (int i = 0; i < k.getColumnCount(); i++) b.append(k.getColumnName(i)).append('=').append(k.getString(i)).append(' '); b.append('\n'); }
        }
        return b.toString();
    }

    static double sayi(String sql) {
        // Returns the first column of the first row as a double, or NaN when there are no rows.
        // NaN differs from every number, so an assertEquals or == check against a number fails.
        try (Cursor k = UtilBlt.readSqliteTableReturnCursor(sql, c)) { return k.moveToFirst() ? k.getDouble(0) : Double.NaN; }
    }
}

/*
 * Test helper for the customer screens. It prepares local customer rows and the modDeclare
 * settings those screens read. temizle empties the customer-related local tables and sets each
 * listed modDeclare field to a fixed value. musteri inserts a route customer with every column
 * given, and secili marks a customer as chosen. Callers run temizle first, then one or more
 * musteri calls, then secili, so the screens read only these rows and settings.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

/**
 * Test data behind the licence gate: the route customers as the data download leaves them in
 * MusteriSatis (every day on the route, no parent account), and the settings the customer screens
 * read, set explicitly because modDeclare and the local database outlive a test.
 */
final class Rota {
    /**
     * Every statement here runs on the application context, the same database the screens under
     * test open.
     */
    static final Context c = RuntimeEnvironment.getApplication();

    /**
     * Deletes all rows from each listed table and then fixes the settings, so no customer, visit,
     * stock or order from an earlier test is seen.
     */
    static void temizle() {
        for (String t : new String[]{"MusteriSatis", "MusteriKoordinat", "ZiyaretCihaz", "ZiyaretKilitle", "BosGecCihaz",
                "CariHarCihaz", "EmanetMiktarCihaz", "StokSatis", "SozlesmeSatis", "PenetrasyonBosCihaz", "MusteriMailAdresleri",
                "ZiyaretSebep", "BekleyenSiparis", "Firma"})
            UtilBlt.executeQueryLocal("DELETE FROM " + t, c);
        // GPS checks, route order tracking and other-day lists are switched off, so the customer
        // list shows the inserted customers without location or order conditions.
        modDeclare.intGpsKontrolVar = 0;
        modDeclare.RootSirasiTakip = 0;
        modDeclare.FarkliGunListe = 0;
        modDeclare.PenetrasyonYapacak = 0;
        modDeclare.BagliCariVar = 0;
        modDeclare.intGirisCikisSaatiKontrol = 1;
        modDeclare.TireSutmu = 1;
        modDeclare.KilitliKalanCari = "";
        modDeclare.MusteriAramaFiltreIndex = 0;
        modDeclare.AramaIslemlerindeKisitIcindeGecenmi = "";
        modDeclare.BekleyenSiparisTakibiVar = 0;
        modDeclare.EgeTavBayisidir = 0;
        modDeclare.menuKontrolModuluVar = 0;
        // With RootSekli 1 and the weekday columns of musteri all 1, the inserted customers fall
        // on the route on any day.
        modDeclare.RootSekli = 1;
        modDeclare.EArsivModuluVar = 0;
        // Automatic menu closing and auto-opening of sale, skip or collection are off, so a test
        // opens each screen itself.
        modDeclare.IslemdenSonraOtomatikMenuKapat = 0;
        modDeclare.SatisOtomatikAcilacak = 0;
        modDeclare.BosGecOtomatikAcilacak = 0;
        modDeclare.TahsilatOtomatikAcilacak = 0;
        modDeclare.YaslanmisBorcTakipSekli = 0;
        modDeclare.PlasiyerBazliOzelYaslandirmaVar = 0;
        modDeclare.RiskTakibiVar = 0;
        modDeclare.GpsDurumu = 0;
        modDeclare.GpsHesaplananMesafe = 0;
        modDeclare.satistaKilitli = 0;
        modDeclare.DblYaslandirmaTutar = 0;
        modDeclare.FaturalarStoktanDusmesin = 0;
        modDeclare.TeslimatciPlasiyerdir = 0;
    }

    /** A route customer; extra is a SET list applied after the insert, e.g. "Risk = 100". */
    static void musteri(String kod, String unvan, String extra) {
        // Every column gets a value: all weekdays are 1, the balance is 0, KayitTipi is empty and
        // txtBarkod is B followed by the code.
        UtilBlt.executeQueryLocal("INSERT INTO MusteriSatis (txtMusteriKod, txtMusteriUnvan1, txtMusteriUnvan2, txtVergiDaire, txtVergiNo,"
                + " LngIskontoKod, txtAdres1, txtAdres2, txtPostaKod, txtIlce, txtIl, LngGirdiDepoNo, DblBakiye, Pazartesi, Sali, Carsamba,"
                + " Persembe, Cuma, Cumartesi, Pazar, DblAlisVeris, Risk, Vade, GunGecis, SonTarih, SonCiro, BakiyeYedek, GrupKodu, VadeGunu,"
                + " ZiyaretKaydi, txtBarkod, Sira, txtKampanyaKod, intMusteriKod, OrtalamaVade, DblAnaCariBakiye, intListeFiyati, txtTapdkNo,"
                + " txtAnaCariKod, txtTelNo, intSozlesmeliUrun, Satislarda_Kilitli, Cek_Kilitli, Nakit_Kilitli, Senet_Kilitli, Kart_Kilitli,"
                + " Satista_Uyari, Cekte_Uyari, Nakit_Uyari, Senet_Uyari, Kart_Uyari, Yaslandirma, txtAciklamaMusteri, txtMusteriStokVar, EFatu,"
                + " KayitTipi, txtLatitude, txtLongitude, EIrsaliyeMi, TamBakiye, MobilFaturaDizayni, MobilIrsaliyeDizayni, MobilTahsilatDizayni)"
                + " VALUES ('" + kod + "', '" + unvan + "', '', '', '', 0, 'Adres', '', '', 'Merkez', 'Izmir', 1, 0, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0,"
                + " '', 0, 0, '', 0, '', 'B" + kod + "', 1, '', 0, 0, 0, 0, '', '', '', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, '', '', 0, '', '', '',"
                + " 0, 0, 0, 0, 0)", c);
        // The extra SET list runs as its own UPDATE on the one customer, so it can override any
        // column the insert filled, for example DblBakiye.
        if (extra != null) UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET " + extra + " WHERE txtMusteriKod = '" + kod + "'", c);
    }

    /** The customer as FrmMusteri leaves it for FrmMenu. */
    static void secili(String kod) {
        // The chosen customer and its backup code are both set, with an empty parent-account code,
        // so the menu treats kod as a customer without a parent account.
        modDeclare.SecilenAsilMusteri = kod;
        modDeclare.txtMusteriKodYedek = kod;
        modDeclare.txtMusteriKod = kod;
        modDeclare.txtAnaCariKod = "";
    }
}

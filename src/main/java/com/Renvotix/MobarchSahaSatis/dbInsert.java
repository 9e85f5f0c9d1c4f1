/*
 * Holds the fixed opening of SQL INSERT statements for the device's local tables. Each public
 * static String names one table and its column list and stops before any VALUES clause, so a
 * complete statement needs a value list appended in exactly the listed order and count. Nothing
 * here touches a database. Several tables share an identical column list, so a value list built
 * for one fits its twin: MusteriSatis and MusteriSatisYedek, StokSatis and StokSatisYedek, Iskonto
 * and IskontoAlis, and StokGrup and StokGrupKod1.
 */
package com.Renvotix.MobarchSahaSatis;

/**
 * Only static fields, so every string is reached through the class name without creating an
 * instance.
 */
public class dbInsert {

    /**
     * Eight columns, a value list such as (1, 'S1', 'G', 5, 10, 0, 3, 'T') matches it. It equals
     * ParasaliskontoCihazInsert plus a trailing StokGrupTipi, so values shaped for one are one
     * short or one long for the other.
     */
    public static String AdetselIskontoInsert="INSERT INTO AdetselIskonto ( LngiskontoKod, txtStokKod, CariGrupKod, LngIskonto1Yuzde, Miktar, Noktaiskontosu, PlasiyerKod,StokGrupTipi) ";
    /**
     * Targets the table Banka despite the field name, with eight columns ending in
     * DblKomisyonOrani.
     */
    public static String BankaCihazInsert="INSERT INTO Banka ( txtBankaAd, txtBankaKod, LngKendiGun, LngBaskaGun, txtKomisyonKod, LngCariGunu, LngBankaGunu, DblKomisyonOrani) ";
    /**
     * Twelve columns, from txtMusteriKod to txtTamAciklama. A value list with eleven items fails
     * because SQLite requires the counts to match.
     */
    public static String CariHarCihazInsert="INSERT INTO CariHarCihaz ( txtMusteriKod, txtMusteriUnvan, DtTarih, DtVadeTarihi, txtBelgeNo, txtAciklama, DblBorc, DblAlacak, LngSaticiKod,HarPlaKodu,HarPlaAdi,txtTamAciklama) ";
    /**
     * Three columns. The double space after INTO has no effect on parsing.
     */
    public static String DepolarInsert="INSERT INTO  Depolar (DepoKodu ,DepoAdi,SubeKodu) ";
    /**
     * Twenty-three columns, from AlanNo to NushaSayisi. Values are bound by position, so inserting
     * a column in the middle shifts every later value.
     */
    public static String DizaynInsert="INSERT INTO Dizayn  ( AlanNo, SahaTip, Aciklama, Satir, Sutun, Ondalik, Uzunluk, SagaDaya, SahaYer, SatirSayisi, KalemBaslamaSatiri, ToplamBaslangicSatiri, MaxKalemAdedi, DizaynAdi, Turkecelesme, Tipi, SifirsaYazma,Baslangic,SifirsaSatirYazma,BixilonBas,LogoKodu,ResimOlarakBas,NushaSayisi) ";
    /**
     * Three columns: currency, rate and date, in that order.
     */
    public static String DovizKurlariInsert="INSERT INTO DovizKurlari (txtParaBirimi, DblKur, dtTarih) ";
    /**
     * Built from two literals joined with +. The first literal ends with a comma, so the joined
     * text is still one comma-separated list of 56 columns starting at PLASIYER_KODU. The leading
     * space is ignored by SQL.
     */
    public static String ElTerminalMenuInsert=" INSERT INTO ElTerminalMenu (PLASIYER_KODU,MUSTERI_SECIMI,EVRAKLAR,RAPORLAR,ARACTAN_URUNTRANSFER,MUSTERIBAKIYE," +
            "SATISRAPOR,STOK_RAPORU,ZIYARET,TAHSILATRAPOR,BOZUKIADERAP,FATURA_ISLEMLERI,IADE_FATISLEMLERI,SIPARIS_ISLEMLERI,TAHSILATLAR,IRSALIYELER,DEPOTRANSFERLERI,BIREBIRIADELER,SATIS,BIREBIR,BOSGEC,CARI_HAREKET,IADEFATURA,IRSALIYE,MUTABAKAT,SIPARIS,TAHSILAT,ARACYUKLEME,ARACBOSALTMA,DEPODANSIPGIRIS,DIZAYNGUNCELLE,KAYITLARIGONDERILMEDIYAP,KILOMETREGIRISI,MUSTERIGUNCELLE,STOKGUNCELLE,YAZICITANITMA,ALISFAT,SATISIADEFAT,SATISIADEIRS,ALISIRS,ALISSIP,ALISIADEIRSALIYE,DEPOSEVKEMIRLI,SATISIADEFAT_ISLEMLERI,SATISIADEIRS_ISLEMLERI,ALISFAT_ISLEMLERI,ALISIRS_ISLEMLERI,ALISSIP_ISLEMLERI,ALISIADEIRSALIYE_ISLEMLERI,HAFTALIKSATISTUTAR,HAFTALIKSATISMIKTAR,ANALIZCOKLURAPOR,CARIVADEANALIZ,SEVKIYATTAKIP,BEKLEYENSIPTAKIP,BEKLEYENSIPTUTARTAKIP) ";
    /**
     * Four literals joined. Each ends with a comma, so the column list stays continuous. The space
     * in "TIRESUTMU ," is harmless.
     */
    public static String ElterParamGenelInsert=" INSERT INTO ElterParamGenel (BAGLI_CARI,ALT_ISKONTOLU,GR_KDVVAR,BARKOD_VAR,OTO_VERIALMA,ISKONTO_MATRISI_MUSTERILI,YUKLEME_VAR,PARASAL_VAR,GIRISCIKISSAATVAR,ELLE_GIRILENFIYAT_KDV,SIPARISI_BAKIYEDEN_DUSME," +
        "IADEYIBOZUKOLARAKALGILA,FATURALAR_STOKTANDUSMESIN,YORSANBAYISIMI,EFATU,TIRESUTMU ,ULUSALIADEGIRER,FIRMAUNVAN,IRSCAHARYAZ,TIREMERKEZ,MUSTERIARAMAKODAD,SKTMODULUVAR," +
        "TASIMAIRSSTOKLARAYRI,GRCIKTIVAR,TESLIMSEVKLIMITKULLAN,SAHAEBELGEOTOMATIKGIDER,EARSIVVAR,EGETAVBAYISIDIR,EGETAVEIRSALIYEVAR,EBELGEENTEGRATOR,FIRMAVKN,CANLIMI,EGETAVVKN,SAHADAEFATUMUKELLEFINEIRSOLACAK,CIHAZDANALISVAR," +
        "TAVDEPHESAP,PLSBAZLIYASLANMISBORCVAR,EIRSALIYEVAR,SATISORTALAMAGUN,VADETARIHIPLASIYERDEN,GEDIKSERILOT) ";
    /**
     * Starts with SATICI_KODU and closes with ")" and no trailing space. SQL still parses a
     * following VALUES, because the parenthesis ends the token.
     */
    public static String ElterParamSaticiInsert="INSERT INTO ElterParamSatici (SATICI_KODU,DEPO_STOKSUZ,FAT_SONTAH,FATNO_TAHNO_AYNI,FAT_TUTOTOMATIK,PLAS_SEC,IADE_VAR,IADE_IRSALIYE_DEVAM," +
        "MENU_MODUL,MIN_FIYAT,ONLINE_VAR,SENET_VAR,STOK_SIFIRSA_YOK,TAH_RG,TAVUKCU,UZAK_YAKIN,ZIYARET_OTO,NUMARA_SORULARI,KAYDET_SORULARI,BIRGUN_YEDEKLI,IRS_FAT_KDV_DAHIL,VADE_FIY_OL,VERIYIHAZIRLA," +
        "RAPORLARGENISYAZICIDANBASILIR ,GRUPKODUKOD2DENAL,FATUIRSSORMA,DOVIZKULLAN,TAHIPTALSIFRESIZ,TARIHKONTROLET,CIKTI_USB_OLACAK,TIRE_YEM_SISTEMI,SAT_TUMCARILERIRUTAAT," +
        "EMANETMODULUVAR,SIPARIS_IRSFATSORU,IRSALIYEFIYATLISORU,NETFIYATHESAPLAMA)";
    /**
     * Writes to EmanetMiktarCihaz with five columns. The space before the first comma does not
     * matter.
     */
    public static String EmanetMiktarInsert="INSERT INTO EmanetMiktarCihaz (txtMusteriKod , txtStokKod, txtStokAd,DblMiktar, LngSaticiKod) ";
    /**
     * Six columns, all named with the txtAnaFirma prefix.
     */
    public static String  FirmaInsert="INSERT INTO Firma (txtAnaFirmaKod, txtAnaFirmaUnvan, txtAnaFirmaAdres1, txtAnaFirmaAdres2, txtAnaFirmaVergiDaire, txtAnaFirmaVergiNo) ";
    /**
     * Same 17 columns as IskontoCihazInsert but into IskontoAlis. LngIskonto6Yuzde sits after
     * intKampanyaVar, not next to the first five discount columns, so the sixth rate belongs at
     * position 15.
     */
    public static String  IskontoAlisCihazInsert="INSERT INTO IskontoAlis (LngiskontoKod, StokGrupKod, CariGrupKod, LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, DblSatisFiyati, PlasiyerKod, VadeTipi, intKodTipi, intKampanyaVar,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar)";
    /**
     * Seventeen columns. Positions 4 to 8 are discount rates 1 to 5 and position 15 is rate 6.
     */
    public static String  IskontoCihazInsert="INSERT INTO Iskonto (LngiskontoKod, StokGrupKod, CariGrupKod, LngIskonto1Yuzde, LngIskonto2Yuzde, LngIskonto3Yuzde, LngIskonto4Yuzde, LngIskonto5Yuzde, VadeGunu, DblSatisFiyati, PlasiyerKod, VadeTipi, intKodTipi, intKampanyaVar,LngIskonto6Yuzde,DblBindirimIskonto1Yuzde,DblIndirimTutar)";
    /**
     * Twenty-two columns. intVade1 to intVade6 fill positions 15 to 20, followed by txtAciklama
     * and PaketSistemMinMiktar.
     */
    public static String  KampanyaCihazInsert="INSERT INTO KampanyaCihaz (intNo, txtKampanyaKod, DtBaslangicTarihi, DtBitisTarihi, txtMusteriKod, txtMusteriUnvan, txtStokKod, txtStokAd, DblMiktar, PromosyonTipi, DblVerilenMiktar, DblKalanMiktar, ParasalKampanya, iskontoOrani, intVade1,  intVade2, intVade3, intVade4, intVade5, intVade6, txtAciklama,PaketSistemMinMiktar) ";
    /**
     * Has the same column list as MusteriSatisInsertYedek, so one value list can feed both tables.
     */
    public static String  MusteriSatisInsert="INSERT INTO MusteriSatis(txtMusteriKod, txtMusteriUnvan1, txtMusteriUnvan2, txtVergiDaire, txtVergiNo, LngIskontoKod, txtAdres1, txtAdres2, txtPostaKod, txtIlce, txtIl, LngGirdiDepoNo, DblBakiye, Pazartesi, Sali, Carsamba, Persembe, Cuma, Cumartesi, Pazar, DblAlisVeris, Risk, Vade, GunGecis, SonTarih, SonCiro, BakiyeYedek, GrupKodu, VadeGunu, ZiyaretKaydi, txtBarkod, Sira, txtKampanyaKod, intMusteriKod, OrtalamaVade, DblAnaCariBakiye, intListeFiyati, txtTapdkNo, txtAnaCariKod,txtTelNo,intSozlesmeliUrun,Satislarda_Kilitli,Cek_Kilitli,Nakit_Kilitli,Senet_Kilitli,Kart_Kilitli,Satista_Uyari,Cekte_Uyari,Nakit_Uyari,Senet_Uyari,Kart_Uyari,Yaslandirma,txtAciklamaMusteri,txtMusteriStokVar,EFatu,KayitTipi,txtLatitude,txtLongitude,EIrsaliyeMi,TamBakiye,MobilFaturaDizayni,MobilIrsaliyeDizayni,MobilTahsilatDizayni)";
    /**
     * Targets MusteriSatisYedek with a column list identical to MusteriSatisInsert.
     */
    public static String  MusteriSatisInsertYedek="INSERT INTO MusteriSatisYedek(txtMusteriKod, txtMusteriUnvan1, txtMusteriUnvan2, txtVergiDaire, txtVergiNo, LngIskontoKod, txtAdres1, txtAdres2, txtPostaKod, txtIlce, txtIl, LngGirdiDepoNo, DblBakiye, Pazartesi, Sali, Carsamba, Persembe, Cuma, Cumartesi, Pazar, DblAlisVeris, Risk, Vade, GunGecis, SonTarih, SonCiro, BakiyeYedek, GrupKodu, VadeGunu, ZiyaretKaydi, txtBarkod, Sira, txtKampanyaKod, intMusteriKod, OrtalamaVade, DblAnaCariBakiye, intListeFiyati, txtTapdkNo, txtAnaCariKod,txtTelNo,intSozlesmeliUrun,Satislarda_Kilitli,Cek_Kilitli,Nakit_Kilitli,Senet_Kilitli,Kart_Kilitli,Satista_Uyari,Cekte_Uyari,Nakit_Uyari,Senet_Uyari,Kart_Uyari,Yaslandirma,txtAciklamaMusteri,txtMusteriStokVar,EFatu,KayitTipi,txtLatitude,txtLongitude,EIrsaliyeMi,TamBakiye,MobilFaturaDizayni,MobilIrsaliyeDizayni,MobilTahsilatDizayni)";
    /**
     * Six columns, ending with LngPlasiyerKod.
     */
    public static String  MusteriSonFiyatInsert="INSERT INTO MusteriSonFiyatCihaz (txtMusteriKod, txtStokKod, SatisMiktar, Fiyat, Tarih, LngPlasiyerKod) ";
    /**
     * Four columns: customer code, stock code, depot number and quantity.
     */
    public static String  MusteriStokInster="INSERT INTO MusteriStok(txtMusteriKod ,txtStokKod ,LngGirdiDepoNo ,StokMiktar ) ";
    /**
     * Three columns into ParasalUrunCihaz.
     */
    public static String  ParasalIskontoUrunInsert="INSERT INTO ParasalUrunCihaz(LngKod, txtStokKod, PlasiyerKod) ";
    /**
     * Seven columns. This is AdetselIskontoInsert's list without StokGrupTipi.
     */
    public static String  ParasaliskontoCihazInsert="INSERT INTO ParasaliskontoCihaz ( LngiskontoKod, txtStokKod, CariGrupKod, LngIskonto1Yuzde, Miktar, Noktaiskontosu, PlasiyerKod) ";
    /**
     * Two columns, closing with no trailing space.
     */
    public static String  PlasiyerGorDepoInsert="INSERT INTO PlasiyerGorDepo(DepoKodu,Tipi)";
    /**
     * Three columns, in the order note text, seller code, date.
     */
    public static String  PlasiyerNotInsert="INSERT INTO PlasiyerNot(ACIKLAMA,PLASIYER_KODU,TARIH) ";
    /**
     * Holds the longest list, ending with EvrakSifreIleIptalEdilir. The spaces before some commas,
     * as in "FBS ,FIBS", do not affect parsing, but position still decides which value lands in
     * which column.
     */
    public static String  SaticiInserti="INSERT INTO Satici(LngSaticiKod, txtSaticiAd, txtPlakaNo, txtMikroKod, txtFaturaSeri, txtFaturaNo, txtMakbuzSeri, txtMakbuzNo, PVadeiskonto, CVadeiskonto, intSatisSekli, txtirsaliyeSeri, txtirsaliyeNo, txtSiparisSeri, txtSiparisNo, PVadeiskontoBakkal, CVadeiskontoBakkal, intBagli, txtBagliKod1, txtBagliKod2, txtBelgeNo, LngSirketNo, txtMesajBaslik, txtMesaj, intTumGunRoot, txtCekNo, txtSenetNo, txtKasaKod, TahsilatYazicisi, FaturaYazicisi, dblGunlukFaturaHedefi, dblGunlukCiroHedefi, dblGunlukZiyaretHedefi, txtCikisSifresi, txtTransferSifresi, intiskontoDegistir, intFiyatDegistir, intBarkodluMusteri, intRootSirasiTakip, intSiralamaUnvan, intEklemeCikarma, intRiskTakibiVar, intPromosyonTakibi, intFarkliGunListe, intPenetrasyonYapacak, intBarkodluSatis, DblMaxiskonto,intAracDepoKod,intiadeDepoKod,intAltiskontoYapar, intSubeKodu, intFaturaDizaynKodu, intTahsilatDizaynKodu, IrsaliyeDizaynKodu, DagitimIrsaliyeDizaynKodu, IadeDizaynKodu, GrFaturaDizaynKodu, intFaturaYazicisi, intTahsilatYazicisi, intIrsaliyeYazicisi, intIadeYazicisi, intDagitimIrsaliyeYazicisi, intIrsaliyeFaturaYazicisi, txtStokAramaTipi,txtSiparisDepoKod,DepoTransferiDizaynKodu,DepoTransferiYazicisi,AramaIslemlerindeIcindeGecen,intYaslandirmaVar,DblYaslandirmaTutari,DblYaslandirmaOrani,txtBirebirSeri,txtBirebirNo,intSiparismi,intTeslimatmi,intKullanicimiSecer,txtirsFaturaSeri,txtirsFaturaNo,FBS ,FIBS ,IBS ,IFBS ,SBS ,TBS ,FNS ,FINS ,INS ,IFNS ,SNS ,TNS,DBS,DNSS,KmTakibiYok,intGpsTakibiVar,intGirisCikisSaati,intCihazdaGorunmez,intSifreEkraniGelecek,intIsk1Yetki,intIsk2Yetki,intIsk3Yetki,intIsk4Yetki,intIsk5Yetki,intIsk6Yetki,intGpsKontrolMetre,EBelgeDizaynKodu,EBelgeYaziciSirasi,EFaturaSeri,EFaturaNo,SiparisBelgeDizayni,SiparisBelgeYaziciSirasi,FiyatliIrsaliyeDizayni,FiyatliIrsaliyeSirasi ,TahsilatIrsaliyeDizayni,TahsilatIrsaliyeSirasi,intSatisFiyatVarsayilan,intDatFiyatSira,intSonSectigiBirimOtoSecilir,txtIadeFaturaSeri,txtIadeFaturaNo,EIrsaliyeDizaynKodu,EIrsaliyeYaziciSirasi,EIrsaliyeSeri,EIrsaliyeNo,EFaturaGIBSeri,EArsivGIBSeri,EFaturaGIBNo,EArsivGIBNo,SifirFiyatKontroluYok,DblRafFiyatCarpimDegeri,SiparisDuzenlemeYapamaz,txtIsim,txtSoyIsim,txtAciklama,txtTCKimlik,EIrsaliyeTasimaSeri,EIrsaliyeFirmaSeri,intIslemdenSonraMenuKapat,intBirebirAyniBarkodUyari,intPesinIslemiVar,intKdvDahilHaricSecenegiVar,BekleyenSiparisTakibiYapar,AnlikDepoGuncellemesiYapar,AnlikDepoGuncellemesindeBekleyenSiparisDurumu,AnlikDepoGuncellemesiListedeAktif,BekleyenSiparisFazlasiSevkiyatVar,CekKontrolModuluVar,intTeslimatci,BekleyenSiparisteTumunuOnaylaVar,AnalizRaporlariniGorur,AnalizRaporlarindaTumunuGorur,SatisSartlariTanimlar,intPesinSatistaYaslandirmaVar,intSadeceMusteriStoklari,EBelgeNumarasiniCihazTakipEder,AdetselIskontoVar,SatirAciklamaVar,EvrakSifreIleIptalEdilir)";
    /**
     * Fourteen columns, ending with the second stock code and name pair.
     */
    public static String  SozlesmeSatisInsert="INSERT INTO SozlesmeSatis (  intNo, txtSozlesmeNo, DtBaslangicTarihi, DtBitisTarihi, txtMusteriKod, txtMusteriUnvan, txtStokKod, txtStokAd, LngSozlesmeMiktar, LngVerilenMiktar, LngSozlesmeBitti, LngGirdiDepoNo, txtStokKod2, txtStokAd2) ";
    /**
     * Three columns.
     */
    public static String  StokCariEslemeInsert="INSERT INTO StokCariEsleme (CARI_KODU, STOK_KODU, ESLEM) ";
    /**
     * Two columns.
     */
    public static String  StokEkInsert="INSERT INTO StokEk ( txtStokKod, LngMiktar) ";
    /**
     * Two columns, the same as StokGrupKod1Insert.
     */
    public static String  StokGrupInsert="INSERT INTO StokGrup (GrupKod, Grupisim) ";
    /**
     * Same two columns as StokGrupInsert, but into StokGrupKod1.
     */
    public static String  StokGrupKod1Insert="INSERT INTO StokGrupKod1 (GrupKod, Grupisim) ";
    /**
     * Eight columns. The double space after INTO is ignored.
     */
    public static String  StokIskontoInsert="INSERT INTO  StokIskonto (txtStokKodu,intiskonto1,intiskonto2,intiskonto3,intiskonto4,intiskonto5,Vade,intKampanyaVar) ";
    /**
     * Has the same column list as StokSatisYedekInsert, so one value list fits both tables.
     */
    public static String  StokSatisInsert="INSERT INTO StokSatis(txtStokKod, txtStokAd, txtBirim1Ad, LngBirim1KatSayi, txtBirim2Ad, LngBirim2KatSayi, DblSatisFiyati, intKdv, intiskonto, LngMiktar, txtPromosyonKod, LngPromosyonMiktar, LngPromosyonUrunMiktar, LngGirdiDepoNo, LngSatilanMiktar, txtGrupKod, txtMarkaKod, txtBarkod, LngiadeMiktar, txtSiralama, DblMinMiktar, LngVerilecekMiktar, DbliskontoOrani, LngRevizeli, txtKod1, intStokKod, LngDepoMiktar, intPenetrasyon, txtKiloBirimAd, DblBirimKatSayi, DblMinKilo, txtBarkod2, DblSatisFiyati2, DblSatisFiyati3, DblSatisFiyati4, DblAlisFiyati, txtSira,Yorsan,txtStokGrupKod3,intDepozitoludur,txtDepozitoStokKodu,intDepozitoUrunu,Sira,txtBirim3Ad ,LngBirim3KatSayi,intDepozitoEmanetUrundur, intZorunluStok,txtGrupKod2,DblAlisFiyati1,DblAlisFiyati2,DblAlisFiyati3,txtStokKisaIsim,txtBarkod3,AltKanalKilitli,SeriTakipli,BirimAgirlik,SatisMinAdet,SatisMaxAdet)";
    /**
     * Targets StokSatisYedek with columns identical to StokSatisInsert.
     */
    public static String  StokSatisYedekInsert="INSERT INTO StokSatisYedek(txtStokKod, txtStokAd, txtBirim1Ad, LngBirim1KatSayi, txtBirim2Ad, LngBirim2KatSayi, DblSatisFiyati, intKdv, intiskonto, LngMiktar, txtPromosyonKod, LngPromosyonMiktar, LngPromosyonUrunMiktar, LngGirdiDepoNo, LngSatilanMiktar, txtGrupKod, txtMarkaKod, txtBarkod, LngiadeMiktar, txtSiralama, DblMinMiktar, LngVerilecekMiktar, DbliskontoOrani, LngRevizeli, txtKod1, intStokKod, LngDepoMiktar, intPenetrasyon, txtKiloBirimAd, DblBirimKatSayi, DblMinKilo, txtBarkod2, DblSatisFiyati2, DblSatisFiyati3, DblSatisFiyati4, DblAlisFiyati, txtSira,Yorsan,txtStokGrupKod3,intDepozitoludur,txtDepozitoStokKodu,intDepozitoUrunu,Sira,txtBirim3Ad ,LngBirim3KatSayi,intDepozitoEmanetUrundur, intZorunluStok,txtGrupKod2,DblAlisFiyati1,DblAlisFiyati2,DblAlisFiyati3,txtStokKisaIsim,txtBarkod3,AltKanalKilitli,SeriTakipli,BirimAgirlik,SatisMinAdet,SatisMaxAdet)";
}

/*
 * Builds the on-device SQLite schema and moves older files up to the current one, all through one
 * SQLiteOpenHelper subclass. getInstance lazily creates a single shared helper bound to the
 * application context, and the constructor places the database file in the app's external files
 * directory. When the file has no schema yet, the framework calls onCreate, which issues all
 * CREATE TABLE statements and two indexes for the current version in one pass. When a file stores
 * a lower version than DATABASE_VERSION, onUpgrade either drops and rebuilds the tables (below
 * 140) or applies version-gated ALTER and CREATE blocks in ascending order. A schema change
 * therefore has to be made in onCreate and in a new upgrade block together, so that fresh and
 * upgraded files end with the same tables and columns.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * The framework decides which callback runs from the version stored in the file, and it does so on
 * the first getWritableDatabase or getReadableDatabase call, not at construction. The constructor
 * is private, so getInstance is the only way other code obtains a helper. No table in onCreate
 * declares a primary key, so each row has only SQLite's implicit rowid.
 */
public class dbSatis extends
	
	SQLiteOpenHelper {

    /**
     * Joined to the external files path in the constructor. It has no extension, so the file on
     * disk is named exactly SatisNet. Changing this value would make the helper open a different,
     * empty file and run onCreate, while the old file stays where it is with its rows.
     */
    private static final String DATABASE_NAME = "SatisNet";
    /**
     * SQLiteOpenHelper stores this value in the file after a successful onCreate or onUpgrade.
     * Raising it makes the framework call onUpgrade with the stored value as oldVersion. Because
     * each block there tests oldVersion < N, a new schema step needs this constant raised to N, a
     * block guarded by < N, and the same change in onCreate. Lowering it below a file's stored
     * version makes opening fail, since onDowngrade is not overridden and the default
     * implementation throws.
     */
    private static final int DATABASE_VERSION = 178;

	
    /**
     * Written only inside the synchronized getInstance and never cleared, so it lives for the rest
     * of the process. All callers share this one helper and the single database object it opens.
     */
    private static dbSatis sInstance;

	/**
	 * Only records the path and version; no file is opened or created until the first
	 * getReadableDatabase or getWritableDatabase call on the helper.
	 */
	private dbSatis(Context context) {

        
        // Passes an absolute path instead of a bare name, so the file is opened at that location
        // rather than in the app's default databases directory. For example, if the external files
        // directory resolves to /x/files, the file becomes /x/files plus the separator plus
        // SatisNet. If getExternalFilesDir(null) returns null, the chained getAbsolutePath call
        // throws NullPointerException and no helper is built. The null factory argument selects
        // the default cursor factory.
        super(context, context.getExternalFilesDir(null).getAbsolutePath() +  File.separator + DATABASE_NAME
				,null
                ,DATABASE_VERSION
        );
    }

    /**
     * Lazily builds the shared helper on the first call and returns that same object afterwards.
     * Synchronizing on the class means two threads racing through the first call produce one
     * construction, not two. Only the first caller's context has any effect. Later contexts are
     * ignored, so the file location is fixed by the external files directory that existed at that
     * first call.
     */
    public static synchronized dbSatis getInstance(Context context) {

        if (sInstance == null) {
            // Takes the application context from the argument, so the static, process-long helper
            // does not keep an Activity or other short-lived context reachable after it ends.
            sInstance = new dbSatis(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Runs only when the file has no schema yet, and SQLiteOpenHelper wraps it in a transaction,
     * so if any statement throws, none of these tables persist and the next open starts over. No
     * table has a primary key, UNIQUE, NOT NULL, CHECK or DEFAULT clause. Duplicate rows are
     * therefore accepted, and any column an INSERT leaves out is NULL. Declared sizes such as
     * nvarchar(5) are not enforced by SQLite. The type names only pick an affinity: names
     * containing CHAR give TEXT, INT gives INTEGER, FLOAT gives REAL, and decimal or datetime give
     * NUMERIC.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // HASHCODE has TEXT affinity; HASHTYPE and OBJECTID have INTEGER affinity. On files
        // upgraded from 140 or 141, OBJECTID is appended later and existing rows receive -1. Rows
        // in a table created here get whatever value the inserting code supplies, or NULL.
        db.execSQL("CREATE TABLE LisansAnahtarlari(HASHCODE NVARCHAR(250),HASHTYPE int,OBJECTID int)");
        // A single INTEGER-affinity column. The schema does not limit the table to one row, so
        // zero rows or several rows are both possible states.
        db.execSQL("CREATE TABLE LisansSonDurum(LISANSDURUM int)");
        // Kullanici and Sifre have TEXT affinity. The nvarchar(10) size does not cut values down
        // to ten characters, so a longer string is stored in full and read back unchanged.
        db.execSQL("CREATE TABLE OturumDurumu (Tip int,Kullanici nvarchar(10),Sifre nvarchar(10),Hatirla int)");
        // YENIMI has INTEGER affinity, so the string '1' written to it is stored as the integer 1.
        // MUSTERIKODU has TEXT affinity, so a value such as '007' keeps its leading zeros.
        db.execSQL("CREATE TABLE MusteriMailAdresleri(MUSTERIKODU nvarchar(100),MAILADRESI NVARCHAR(255),YENIMI int)");
        // Three TEXT columns with no uniqueness rule, so the same FaturaNo or GUUID can be
        // inserted more than once. Which row a lookup returns then depends on the query.
        db.execSQL("CREATE TABLE FaturaArsiv (EFaturaNo nvarchar(100), GUUID nvarchar(200), FaturaNo nvarchar(50))");
        // Created empty here. The upgrade block for files below 149 creates the same table and
        // then inserts six SEBEP rows, so a file built by onCreate starts with no rows while an
        // upgraded file starts with those six.
        db.execSQL("CREATE TABLE ZiyaretSebep (SEBEP nvarchar(100))");
        // Holds txtStokKodu as TEXT, DblMiktar as REAL and KodTipi as INTEGER. The upgrade block
        // for files below 168 creates it with the identical statement.
        db.execSQL("CREATE TABLE AdetselIskontoHesap (txtStokKodu nvarchar(100),DblMiktar float,KodTipi int)");

        // Every fragment after the first begins with its own comma, so the pieces join correctly
        // whether or not the previous one ends in a space. A fragment inserted anywhere except
        // first must keep that leading comma, or the statement fails to parse and onCreate rolls
        // back. The last nineteen columns, from intPesinIslemiVar to EvrakSifreIleIptalEdilir, are
        // the ones upgrade blocks append, and they appear here in the same order ALTER TABLE adds
        // them. A fresh Satici table and an upgraded one therefore list those columns in the same
        // relative order. Name prefixes do not set types: dblGunlukCiroHedefi is REAL, while
        // dblGunlukFaturaHedefi, declared decimal(18, 0), is NUMERIC. Under NUMERIC, 1500.75 stays
        // real and 1500.0 becomes the integer 1500.
        db.execSQL(  "CREATE TABLE Satici(" +
            "LngSaticiKod decimal(18, 0) " +
            ",txtSaticiAd nvarchar(30) " +
            ",txtPlakaNo nvarchar(30) " +
            ",txtMikroKod nvarchar(25) " +
            ",txtFaturaSeri nvarchar(5) " +
            ",txtFaturaNo nvarchar(17) " +
            ",txtMakbuzSeri nvarchar(5) " +
            ",txtMakbuzNo nvarchar(17) " +
            ",PVadeiskonto int " +
            ",CVadeiskonto int " +
            ",intSatisSekli int " +
            ",txtirsaliyeSeri nvarchar(5) " +
            ",txtirsaliyeNo nvarchar(17) " +
            ",txtSiparisSeri nvarchar(5) " +
            ",txtSiparisNo nvarchar(17) " +
            ",PVadeiskontoBakkal int " +
            ",CVadeiskontoBakkal int " +
            ",intBagli int " +
            ",txtBagliKod1 nvarchar(25) " +
            ",txtBagliKod2 nvarchar(25) " +
            ",txtBelgeNo nvarchar(20) " +
            ",LngSirketNo int " +
            ",txtMesajBaslik nvarchar(30) " +
            ",txtMesaj nvarchar(250) " +
            ",intTumGunRoot int " +
            ",txtCekNo nvarchar(15) " +
            ",txtSenetNo nvarchar(15) " +
            ",txtKasaKod nvarchar(8) " +
            ",TahsilatYazicisi nvarchar(50) " +
            ",FaturaYazicisi nvarchar(50) " +
            ",dblGunlukFaturaHedefi decimal(18, 0) " +
            ",dblGunlukCiroHedefi float " +
            ",dblGunlukZiyaretHedefi decimal(18, 0) " +


            ",txtCikisSifresi nvarchar(8) " +
            ",txtTransferSifresi nvarchar(8) " +

             ",intiskontoDegistir int " +
            ",intFiyatDegistir int " +
            ",intBarkodluMusteri int " +
            ",intRootSirasiTakip int " +
            ",intSiralamaUnvan int "   +
            ",intEklemeCikarma int"+
            ",intRiskTakibiVar int"+
            ",intPromosyonTakibi int"+
            ",intFarkliGunListe int"+
            ",intPenetrasyonYapacak int"+
            ",intBarkodluSatis int"+
            ",DblMaxiskonto float"+
            ",intAracDepoKod int"+
            ",intiadeDepoKod int"+
            ",intAltiskontoYapar int"+
            ",intSubeKodu int" +
             ",intFaturaDizaynKodu int"+
             ",intTahsilatDizaynKodu int"+
             ",IrsaliyeDizaynKodu int"+
             ",DagitimIrsaliyeDizaynKodu int"+
             ",IadeDizaynKodu int"+
             ",GrFaturaDizaynKodu int"+
             ",intFaturaYazicisi int"+
             ",intTahsilatYazicisi int"+
             ",intIrsaliyeYazicisi int"+
             ",intIadeYazicisi int"+
             ",intDagitimIrsaliyeYazicisi int"+
             ",intIrsaliyeFaturaYazicisi int"+

              ",txtStokAramaTipi nvarchar(10)" +
              ",txtSiparisDepoKod nvarchar(10)" +
              ",DepoTransferiDizaynKodu int"+
              ",DepoTransferiYazicisi int"+
              ",AramaIslemlerindeIcindeGecen nvarchar(1)" +
              ",intYaslandirmaVar int"+
              ",DblYaslandirmaTutari float"+
              ",DblYaslandirmaOrani float"+

              ",txtBirebirSeri nvarchar(2)" +
              ",txtBirebirNo nvarchar(10)" +

               ",intSiparismi int" +
                ",intTeslimatmi int" +

               ",intKullanicimiSecer int" +
               ",txtirsFaturaSeri nvarchar(15)" +
               ",txtirsFaturaNo nvarchar(15)" +

                ",FBS int" +
                ",FIBS int" +
                ",IBS int" +
                ",IFBS int" +
                ",SBS int" +
                ",TBS int" +
                ",FNS int" +
                ",FINS int" +
                ",INS int" +
                ",IFNS int" +
                ",SNS int" +
                ",TNS int" +
                ",DBS int" +
                ",DNSS int" +
                ",KmTakibiYok int" +
                ",intGpsTakibiVar int" +
                ",intGirisCikisSaati int" +
                ",intCihazdaGorunmez int" +
                ",intSifreEkraniGelecek int" +
                ",intIsk1Yetki int" +
                ",intIsk2Yetki int" +
                ",intIsk3Yetki int" +
                ",intIsk4Yetki int" +
                ",intIsk5Yetki int" +
                ",intIsk6Yetki" +

                ",intGpsKontrolMetre int" +

                ",EBelgeDizaynKodu int" +
                ",EBelgeYaziciSirasi int" +
                ",EFaturaSeri nvarchar(10)" +
                ",EFaturaNo nvarchar(17)" +

                ",SiparisBelgeDizayni int" +
                ",SiparisBelgeYaziciSirasi int" +

                ",FiyatliIrsaliyeDizayni int " +
                ",FiyatliIrsaliyeSirasi int " +

                ",TahsilatIrsaliyeDizayni int" +
                ",TahsilatIrsaliyeSirasi int" +

                ",intSatisFiyatVarsayilan int" +
                ",intDatFiyatSira int" +
                ",intSonSectigiBirimOtoSecilir int" +

                ",txtIadeFaturaSeri NVARCHAR(15)" +
                ",txtIadeFaturaNo NVARCHAR(15)" +

                ",EIrsaliyeDizaynKodu int" +
                ",EIrsaliyeYaziciSirasi int" +
                ",EIrsaliyeSeri nvarchar(15)" +
                ",EIrsaliyeNo nvarchar(15)" +

                ",EFaturaGIBSeri nvarchar(10)" +
                ",EArsivGIBSeri nvarchar(10) " +
                ",EFaturaGIBNo nvarchar(10)" +
                ",EArsivGIBNo nvarchar(15)" +

                ",SifirFiyatKontroluYok int" +
                ",DblRafFiyatCarpimDegeri float" +

                ",SiparisDuzenlemeYapamaz int" +
                ",txtIsim NVARCHAR(100)" +
                ",txtSoyIsim NVARCHAR(100)" +
                ",txtAciklama NVARCHAR(100)" +
                ",txtTCKimlik NVARCHAR(100)" +
                ",EIrsaliyeTasimaSeri nvarchar(20) " +
                ",EIrsaliyeFirmaSeri nvarchar(20) " +


                ",intIslemdenSonraMenuKapat int" +
                ",intBirebirAyniBarkodUyari int" +
                ",intPesinIslemiVar int " +
                ",intKdvDahilHaricSecenegiVar int" +

               ",BekleyenSiparisTakibiYapar int" +
                ",AnlikDepoGuncellemesiYapar int" +
                ",AnlikDepoGuncellemesindeBekleyenSiparisDurumu int" +
                ",AnlikDepoGuncellemesiListedeAktif int" +
               ",BekleyenSiparisFazlasiSevkiyatVar int" +
                ",CekKontrolModuluVar int" +
           ",intTeslimatci int" +



            ",BekleyenSiparisteTumunuOnaylaVar int" +
            ",AnalizRaporlariniGorur int" +
            ",AnalizRaporlarindaTumunuGorur int" +
            ",SatisSartlariTanimlar int" +
            ",intPesinSatistaYaslandirmaVar int" +
                    ",intSadeceMusteriStoklari int" +
                    ",EBelgeNumarasiniCihazTakipEder int" +
                    ",AdetselIskontoVar int" +
                    ",SatirAciklamaVar int" +
                    ",EvrakSifreIleIptalEdilir int" +
                    ")"
		);

        

        // LngSaticiKod is nvarchar(50) here, so it has TEXT affinity. In Satici and the document
        // tables the same name is declared decimal(18, 0), which is NUMERIC, so the digits 5 are
        // stored as text '5' here and as the integer 5 there.
        db.execSQL("CREATE TABLE EmanetMiktarCihaz (txtMusteriKod nvarchar(100), txtStokKod nvarchar(100), txtStokAd nvarchar(250),DblMiktar float, LngSaticiKod nvarchar(50))");
        // UrunBulmaLogTra and UrunBulmaLog share five columns; UrunBulmaLog adds BelgeTip and
        // BelgeUid. IslemTip is the last column in both, matching where the ALTER TABLE in the
        // below-142 block appends it on upgraded files.
        db.execSQL("CREATE TABLE UrunBulmaLogTra (txtStokKod nvarchar(100), txtOkunanBarkod nvarchar(100), DblMiktar float,Zaman nvarchar(100),IslemTip int)");
        db.execSQL("CREATE TABLE UrunBulmaLog (txtStokKod nvarchar(100), txtOkunanBarkod nvarchar(100), DblMiktar float,Zaman nvarchar(100),BelgeTip int,BelgeUid nvarchar(100),IslemTip int)");
        // tUsbYazici and CekBankaTanim below each hold one TEXT column, Isim. Nothing stops the
        // same name from being inserted twice.
        db.execSQL("CREATE TABLE tUsbYazici(Isim nvarchar(150))");
        db.execSQL("CREATE TABLE CekBankaTanim(Isim nvarchar(150))");
        // The below-149 upgrade block creates this table with the identical statement. The schema
        // lets one BARKOD appear under several STOK_KODU values, or twice under the same one, and
        // OLCU_BR has INTEGER affinity.
        db.execSQL("CREATE TABLE StokBarkod (STOK_KODU nvarchar(100),BARKOD nvarchar(100),OLCU_BR int)");
        // Six TEXT columns, V1 to V6, in one table. The schema places no limit on the number of
        // rows. The below-143 upgrade block creates it with the same statement.
        db.execSQL("CREATE TABLE VadeSecenekIsimleri(V1 nvarchar(150),V2 nvarchar(150),V3 nvarchar(150),V4 nvarchar(150),V5 nvarchar(150),V6 nvarchar(150))");
        // The three columns SATISORTALAMAGUN, VADETARIHIPLASIYERDEN and GEDIKSERILOT come last.
        // They are appended on upgrade by the blocks below 142, 174 and 177, in that order, which
        // matches the order here. FIRMAUNVAN, FIRMAVKN and EGETAVVKN are TEXT; the columns
        // declared int have INTEGER affinity.
        db.execSQL("CREATE TABLE ElterParamGenel(BAGLI_CARI int " +
                ",ALT_ISKONTOLU int " +
                ",GR_KDVVAR int " +
                ",BARKOD_VAR int " +
                ",OTO_VERIALMA int " +
                ",ISKONTO_MATRISI_MUSTERILI int " +
                ",YUKLEME_VAR int " +
                ",PARASAL_VAR int " +
                ",GIRISCIKISSAATVAR int " +
                ",ELLE_GIRILENFIYAT_KDV int " +
                ",SIPARISI_BAKIYEDEN_DUSME int " +
                ",IADEYIBOZUKOLARAKALGILA int " +
                ",FATURALAR_STOKTANDUSMESIN int " +
                ",YORSANBAYISIMI int " +
                ",EFATU int" +
                ",TIRESUTMU int" +
                ",ULUSALIADEGIRER int" +
                ",FIRMAUNVAN nvarchar(250)" +
                ",IRSCAHARYAZ int" +
                ",TIREMERKEZ int" +
                ",MUSTERIARAMAKODAD int" +
                ",SKTMODULUVAR int" +
                ",TASIMAIRSSTOKLARAYRI int" +
                ",GRCIKTIVAR int" +
                ",TESLIMSEVKLIMITKULLAN int" +
                ",SAHAEBELGEOTOMATIKGIDER int" +
                ",EARSIVVAR int" +
                ",EGETAVBAYISIDIR " +
                ",EGETAVEIRSALIYEVAR int" +
                ",EBELGEENTEGRATOR int" +
                ",FIRMAVKN NVARCHAR(15)" +
                ",CANLIMI int" +
                ",EGETAVVKN NVARCHAR(15)" +
                ",SAHADAEFATUMUKELLEFINEIRSOLACAK int" +
                ",CIHAZDANALISVAR int" +
                ",TAVDEPHESAP int" +
                ",PLSBAZLIYASLANMISBORCVAR int" +
                ",EIRSALIYEVAR int" +
                ",SATISORTALAMAGUN int" +
                ",VADETARIHIPLASIYERDEN int" +
                ",GEDIKSERILOT int" +
                ") ");


        // All columns are declared int, so every value that reads as a whole number is stored as
        // an integer. SATICI_KODU has INTEGER affinity here, while Satici.LngSaticiKod has NUMERIC
        // affinity. Both store 12 as the integer 12.
        db.execSQL("CREATE TABLE ElterParamSatici(SATICI_KODU int " +
                ",DEPO_STOKSUZ int "  +
                ",FAT_SONTAH int "    +
                ",FATNO_TAHNO_AYNI int " +
                ",FAT_TUTOTOMATIK int "   +
                ",PLAS_SEC int"           +
                ",IADE_VAR int "          +
                ",IADE_IRSALIYE_DEVAM int "+
                ",MENU_MODUL int" +
                ",MIN_FIYAT int " +
                ",ONLINE_VAR int "+
                ",SENET_VAR int "+
                ",STOK_SIFIRSA_YOK int "+
                ",TAH_RG int "+
                ",TAVUKCU int "+
                ",UZAK_YAKIN int " +
                ",ZIYARET_OTO int " +
                ",NUMARA_SORULARI int " +
                ",KAYDET_SORULARI int " +
                ",BIRGUN_YEDEKLI int "+
                ",IRS_FAT_KDV_DAHIL int "+
                ",VADE_FIY_OL int"+
                ",VERIYIHAZIRLA int"+
                ",RAPORLARGENISYAZICIDANBASILIR int"+
                ",GRUPKODUKOD2DENAL int"+
                ",FATUIRSSORMA int"+
                ",DOVIZKULLAN int"+
                ",TAHIPTALSIFRESIZ int"+
                ",TARIHKONTROLET int"+
                ",CIKTI_USB_OLACAK int"+
                ",TIRE_YEM_SISTEMI int"+
                ",SAT_TUMCARILERIRUTAAT int"+
                ",EMANETMODULUVAR int"+
                ",SIPARIS_IRSFATSORU int"+
                ",IRSALIYEFIYATLISORU int"+
                ",NETFIYATHESAPLAMA int"+
                ")");



        // dtTarih is declared datetime, which SQLite gives NUMERIC affinity. Text that parses as a
        // number is stored as a number, and any other text is kept as text. Formatted date strings
        // therefore stay TEXT and sort as strings. DblKur is REAL.
        db.execSQL("CREATE TABLE DovizKurlari(txtParaBirimi nvarchar(20) " +
                ",DblKur float " +
                ",dtTarih datetime ) ");

        // Tarih has TEXT affinity, so comparisons and ORDER BY on it follow character order of
        // whatever format the writer used, not calendar order.
        db.execSQL("CREATE TABLE GuncelTarih(Tarih nvarchar(20))");

       
		// EmanetMaster and EmanetDetay both begin with txtBelgeSeri, txtBelgeNo, intBelgeTuru and
		// intBaglantili, the only columns they share. No foreign key links them, so deleting rows
		// from one leaves the other untouched.
		db.execSQL("CREATE TABLE EmanetMaster(txtBelgeSeri nvarchar(5),txtBelgeNo nvarchar(10),intBelgeTuru int," +
                "intBaglantili int,txtTarih nvarchar(15),txtSaat nvarchar(15),txtMusteriKodu nvarchar(35),txtAnaCariKodu nvarchar(35)," +
                "intKalemSayisi int,txtBagFaturaNo nvarchar(20),txtBagBelgeTuru nvarchar(1))");

        // Seri is the last column, which is where the below-146 upgrade block appends it. That
        // block also sets Seri to an empty string on rows that existed then. Rows in a table
        // created here get NULL unless the inserter supplies a value.
        db.execSQL("CREATE TABLE EmanetDetay(txtBelgeSeri nvarchar(5),txtBelgeNo nvarchar(10),intBelgeTuru int," +
                "intBaglantili int,txtStokKodu nvarchar(15),dblMiktar float,Seri nvarchar(100))");

        // Holds the same last three columns as EmanetDetay: txtStokKodu, dblMiktar and Seri. Seri
        // is likewise appended and set to an empty string by the below-146 block on upgraded
        // files.
        db.execSQL("CREATE TABLE EmanetAra(txtStokKodu nvarchar(15),dblMiktar float,Seri nvarchar(100))");

    
        // StokSatisYedek below is created with the same columns in the same order. Name prefixes
        // do not set affinity: intiskonto, LngMiktar and LngBirim1KatSayi are REAL, so 2.5 is
        // kept, while txtSira is INTEGER. The last five columns, AltKanalKilitli, SeriTakipli,
        // BirimAgirlik, SatisMinAdet and SatisMaxAdet, are appended by the upgrade blocks below
        // 142, 146, 151 and 161, in this same order. IXStokSatis is built over this table further
        // down.
        db.execSQL("CREATE TABLE StokSatis(" +
                "txtStokKod nvarchar(35) " +
                        ",txtStokAd nvarchar(100) " +
                        ",txtBirim1Ad nvarchar(10) " +
                        ",LngBirim1KatSayi float " +
                        ",txtBirim2Ad nvarchar(10) " +
                        ",LngBirim2KatSayi float " +
                        ",DblSatisFiyati float " +
                        ",intKdv int" +
                        ",intiskonto float " +
                        ",LngMiktar float " +
                        ",txtPromosyonKod nvarchar(25) " +
                        ",LngPromosyonMiktar decimal(18, 0) " +
                        ",LngPromosyonUrunMiktar decimal(18, 0) " +
                        ",LngGirdiDepoNo decimal(18, 0) " +
                        ",LngSatilanMiktar float " +
                        ",txtGrupKod nvarchar(15) " +
                        ",txtMarkaKod nvarchar(15) " +
                        ",txtBarkod nvarchar(25) " +
                        ",LngiadeMiktar float " +
                        ",txtSiralama nvarchar(5) " +
                        ",DblMinMiktar decimal(18, 0) " +
                        ",LngVerilecekMiktar decimal(18, 0) " +
                        ",DbliskontoOrani float " +
                        ",LngRevizeli int " +
                        ",txtKod1 nvarchar(15) " +
                        ",intStokKod int " +
                        ",LngDepoMiktar float " +
                ",intPenetrasyon int " +
                        ",txtKiloBirimAd nvarchar(25) " +
                        ",DblBirimKatSayi float " +
                        ",DblMinKilo float " +
                        ",txtBarkod2 nvarchar(35) " +
                        ",DblSatisFiyati2 float " +
                        ",DblSatisFiyati3 float " +
                        ",DblSatisFiyati4 float " +
                        ",DblAlisFiyati float " +
                        ",txtSira int " +
                        ",Yorsan int"+
                        ",txtStokGrupKod3 NVARCHAR(50)" +
                        ",intDepozitoludur int" +
                        ",txtDepozitoStokKodu nvarchar(35)" +
                        ",intDepozitoUrunu int" +
                        ",Sira int" +
                        ",txtBirim3Ad nvarchar(10)" +
                        ",LngBirim3KatSayi float" +
                        ",intDepozitoEmanetUrundur int" +
                        ", intZorunluStok int"+
                        ", SeciliMusteriFiyati float"+
                        ",txtGrupKod2 nvarchar(25)" +
                        ",DblAlisFiyati1 float " +
                        ",DblAlisFiyati2 float " +
                        ",DblAlisFiyati3 float " +
                        ",txtStokKisaIsim nvarchar(250)" +
                        ",txtBarkod3 nvarchar(50)"  +
                        ",AltKanalKilitli nvarchar(1)"  +
                        ",SeriTakipli int"  +
                        ",BirimAgirlik float"  +

                        ",SatisMinAdet float"  +
                        ",SatisMaxAdet float"  +

                        ")");

        // On the upgrade path, the below-150 block creates this table ending at SeriTakipli. The
        // below-151 block then appends BirimAgirlik, and the below-161 block appends SatisMinAdet
        // and SatisMaxAdet. A file upgraded from 149 thus ends with the same columns in the same
        // order as this statement.
        db.execSQL("CREATE TABLE StokSatisYedek(" +
                "txtStokKod nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtBirim1Ad nvarchar(10) " +
                ",LngBirim1KatSayi float " +
                ",txtBirim2Ad nvarchar(10) " +
                ",LngBirim2KatSayi float " +
                ",DblSatisFiyati float " +
                ",intKdv int" +
                ",intiskonto float " +
                ",LngMiktar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",LngPromosyonUrunMiktar decimal(18, 0) " +
                ",LngGirdiDepoNo decimal(18, 0) " +
                ",LngSatilanMiktar float " +
                ",txtGrupKod nvarchar(15) " +
                ",txtMarkaKod nvarchar(15) " +
                ",txtBarkod nvarchar(25) " +
                ",LngiadeMiktar float " +
                ",txtSiralama nvarchar(5) " +
                ",DblMinMiktar decimal(18, 0) " +
                ",LngVerilecekMiktar decimal(18, 0) " +
                ",DbliskontoOrani float " +
                ",LngRevizeli int " +
                ",txtKod1 nvarchar(15) " +
                ",intStokKod int " +
                ",LngDepoMiktar float " +
                ",intPenetrasyon int " +
                ",txtKiloBirimAd nvarchar(25) " +
                ",DblBirimKatSayi float " +
                ",DblMinKilo float " +
                ",txtBarkod2 nvarchar(35) " +
                ",DblSatisFiyati2 float " +
                ",DblSatisFiyati3 float " +
                ",DblSatisFiyati4 float " +
                ",DblAlisFiyati float " +
                ",txtSira int " +
                ",Yorsan int"+
                ",txtStokGrupKod3 NVARCHAR(50)" +
                ",intDepozitoludur int" +
                ",txtDepozitoStokKodu nvarchar(35)" +
                ",intDepozitoUrunu int" +
                ",Sira int" +
                ",txtBirim3Ad nvarchar(10)" +
                ",LngBirim3KatSayi float" +
                ",intDepozitoEmanetUrundur int" +
                ", intZorunluStok int"+
                ", SeciliMusteriFiyati float"+
                ",txtGrupKod2 nvarchar(25)" +
                ",DblAlisFiyati1 float " +
                ",DblAlisFiyati2 float " +
                ",DblAlisFiyati3 float " +
                ",txtStokKisaIsim nvarchar(250)" +
                ",txtBarkod3 nvarchar(50)"  +
                ",AltKanalKilitli nvarchar(1)"  +
                ",SeriTakipli int"  +
                ",BirimAgirlik float"  +

                ",SatisMinAdet float"  +
                ",SatisMaxAdet float"  +

                ")");

        // MusteriSatisYedek repeats this column list exactly. Pazartesi to Pazar are seven
        // separate INTEGER columns on each row. The three Mobil...Dizayni columns at the end are
        // appended to both tables by the below-152 block and set to 0 there. Vade, GunGecis and
        // Sira are NUMERIC, while SonTarih is TEXT.
        db.execSQL("CREATE TABLE MusteriSatis("+
                "txtMusteriKod nvarchar(25) "+
                ",txtMusteriUnvan1 nvarchar(100) "+
                ",txtMusteriUnvan2 nvarchar(100) "+
                ",txtVergiDaire nvarchar(100) "+
                ",txtVergiNo nvarchar(15) "+
                ",LngIskontoKod float "+
                ",txtAdres1 nvarchar(100) " +
                ",txtAdres2 nvarchar(30) " +
                ",txtPostaKod nvarchar(8) " +
                ",txtIlce nvarchar(15) " +
                ",txtIl nvarchar(15) " +
                ",LngGirdiDepoNo decimal(18, 0) "+
               	",DblBakiye float "+
                ",Pazartesi int "+
                ",Sali int "+
                ",Carsamba int "+
                ",Persembe int "+
                ",Cuma int "+
                ",Cumartesi int "+
                ",Pazar int "+
                ",DblAlisVeris float "+
                ",Risk float "+
                ",Vade decimal(18, 0) "+
                ",GunGecis decimal(18, 0) "+
                ",SonTarih nvarchar(10) "+
                ",SonCiro float "+
                ",BakiyeYedek float "+
                ",GrupKodu nvarchar(30) "+
                ",VadeGunu decimal(18, 0) "+
                ",ZiyaretKaydi nvarchar(5) "+
                ",txtBarkod nvarchar(25) "+
                ",Sira decimal(18, 0) "+
                ",txtKampanyaKod nvarchar(8) "+
                ",intMusteriKod int "+
                ",OrtalamaVade int "+
                ",DblAnaCariBakiye float "+
                ",intListeFiyati int "+
                ",txtTapdkNo nvarchar(100) "+
                ",txtAnaCariKod nvarchar(50) "+
                ",txtTelNo nvarchar(50) "+
                ",intSozlesmeliUrun int "+
                ",Satislarda_Kilitli int "+
                ",Cek_Kilitli int "+
                ",Nakit_Kilitli int "+
                ",Senet_Kilitli int "+
                ",Kart_Kilitli int "+
                ",Satista_Uyari int "+
                ",Cekte_Uyari int "+
                ",Nakit_Uyari int "+
                ",Senet_Uyari int "+
                ",Kart_Uyari int "+
                ",Yaslandirma int "+
                ",txtAciklamaMusteri nvarchar(250) " +
                ",txtMusteriStokVar nvarchar(1) " +
                ",EFatu int" +
                ",KayitTipi nvarchar(100)" +
                ",txtLatitude nvarchar(50)" +
                        ",txtLongitude nvarchar(50)" +
                        ",EIrsaliyeMi int" +
                        ",TamBakiye FLOAT" +

                        ",MobilFaturaDizayni int" +
                        ",MobilIrsaliyeDizayni int" +
                        ",MobilTahsilatDizayni int" +
                        ") ");

       
        // Latitude and longitude are TEXT, so sorting or range tests on them compare strings:
        // '10.5' sorts before '9.1'. Numeric comparisons need a CAST to REAL in the query.
        // MusteriSatis stores the same pair as TEXT as well.
        db.execSQL("CREATE  TABLE MusteriKoordinat (txtMusteriKod nvarchar(50), txtLatitude nvarchar(50), txtLongitude nvarchar(50))");

        // Declares the same columns in the same order as MusteriSatis. The below-152 block alters
        // both tables in the same step, so upgraded files keep the two in step as well.
        db.execSQL("CREATE TABLE MusteriSatisYedek(" +
                "txtMusteriKod nvarchar(25) " +
                ",txtMusteriUnvan1 nvarchar(100) " +
                ",txtMusteriUnvan2 nvarchar(100) " +
                ",txtVergiDaire nvarchar(100) " +
                ",txtVergiNo nvarchar(15) " +
                ",LngIskontoKod float " +
                ",txtAdres1 nvarchar(100) " +
                ",txtAdres2 nvarchar(30) " +
                ",txtPostaKod nvarchar(8) " +
                ",txtIlce nvarchar(15) " +
                ",txtIl nvarchar(15) " +
                ",LngGirdiDepoNo decimal(18, 0) " +
                ",DblBakiye float " +
                ",Pazartesi int "+
                ",Sali int "+
                ",Carsamba int "+
                ",Persembe int "+
                ",Cuma int "+
                ",Cumartesi int "+
                ",Pazar int "+
                ",DblAlisVeris float "+
                ",Risk float "+
                ",Vade decimal(18, 0) "+
                ",GunGecis decimal(18, 0) "+
                ",SonTarih nvarchar(10) "+
                ",SonCiro float "+
                ",BakiyeYedek float "+
                ",GrupKodu nvarchar(30) "+
                ",VadeGunu decimal(18, 0) "+
                ",ZiyaretKaydi nvarchar(5) "+
                ",txtBarkod nvarchar(25) "+
                ",Sira decimal(18, 0) "+
                ",txtKampanyaKod nvarchar(8) "+
                ",intMusteriKod int "+
                ",OrtalamaVade int "+
                ",DblAnaCariBakiye float "+
                ",intListeFiyati int "+
                ",txtTapdkNo nvarchar(100) "+
                ",txtAnaCariKod nvarchar(50) "+
                ",txtTelNo nvarchar(50) "+
                ",intSozlesmeliUrun int "+
                ",Satislarda_Kilitli int "+
                ",Cek_Kilitli int "+
                ",Nakit_Kilitli int "+
                ",Senet_Kilitli int "+
                ",Kart_Kilitli int "+
                ",Satista_Uyari int "+
                ",Cekte_Uyari int "+
                ",Nakit_Uyari int "+
                ",Senet_Uyari int "+
                ",Kart_Uyari int "+
                ",Yaslandirma int "+
                ",txtAciklamaMusteri nvarchar(250) " +
                ",txtMusteriStokVar nvarchar(1) " +
                ",EFatu int" +
                ",KayitTipi nvarchar(100)" +
                ",txtLatitude nvarchar(50)" +
                ",txtLongitude nvarchar(50)" +
                        ",EIrsaliyeMi int" +
                        ",TamBakiye FLOAT" +

                        ",MobilFaturaDizayni int" +
                        ",MobilIrsaliyeDizayni int" +
                        ",MobilTahsilatDizayni int" +
                        ") ");
        // Identical to IskontoAlis except for DblSatisFiyati. Declared float here, it gets REAL
        // affinity; declared decimal(18,10) there, it gets NUMERIC affinity. So 10.0 is stored as
        // REAL 10.0 here but as the integer 10 in IskontoAlis, although arithmetic on either gives
        // the same result. IXIskonto indexes CariGrupKod and StokGrupKod of this table only.
        db.execSQL("CREATE TABLE Iskonto(LngiskontoKod decimal(10, 0) " +
                ",StokGrupKod nvarchar(30) " +
                ",CariGrupKod nvarchar(30) " +
                ",LngIskonto1Yuzde float" +
                ",LngIskonto2Yuzde float" +
                ",LngIskonto3Yuzde float" +
                ",LngIskonto4Yuzde float" +
                ",LngIskonto5Yuzde float" +
                ",VadeGunu int" +
                ",DblSatisFiyati float" +
                ",PlasiyerKod decimal(18, 0) " +
                ",VadeTipi int " +
                ",intKodTipi int " +
                ",intKampanyaVar int " +
                ",LngIskonto6Yuzde float" +
                ",DblBindirimIskonto1Yuzde float" +
                ",DblIndirimTutar float" +
                ") ");

        // Because DblSatisFiyati has NUMERIC affinity, typeof() reports integer for whole prices
        // and real otherwise. The decimal(18,10) precision and scale are not enforced, so
        // 0.12345678901 is stored as a plain double. This table has no index.
        db.execSQL("CREATE TABLE IskontoAlis(LngiskontoKod decimal(10, 0) " +
                ",StokGrupKod nvarchar(30) " +
                ",CariGrupKod nvarchar(30) " +
                ",LngIskonto1Yuzde float" +
                ",LngIskonto2Yuzde float" +
                ",LngIskonto3Yuzde float" +
                ",LngIskonto4Yuzde float" +
                ",LngIskonto5Yuzde float" +
                ",VadeGunu int" +
                ",DblSatisFiyati decimal(18,10)" +
                ",PlasiyerKod decimal(18, 0) " +
                ",VadeTipi int " +
                ",intKodTipi int " +
                ",intKampanyaVar int " +
                ",LngIskonto6Yuzde float" +
                ",DblBindirimIskonto1Yuzde float" +
                ",DblIndirimTutar float" +
                ") ");

        // StokGrup and StokGrupKod1 have the same two columns and differ only in declared lengths.
        // Since SQLite ignores those lengths, the two tables accept exactly the same values.
        db.execSQL("CREATE TABLE StokGrup(" +
                "GrupKod nvarchar(11) " +
                ",Grupisim nvarchar(30) " +
                ") ");

        db.execSQL("CREATE TABLE StokGrupKod1("+
                 "GrupKod nvarchar(50) "+
                ",Grupisim nvarchar(50) " +
                         ") ");

    
        // No index covers txtMusteriKod or txtStokKod, so lookups by either column scan the whole
        // table. An index added only in onCreate would be missing from upgraded files unless a new
        // upgrade block creates it too.
        db.execSQL("CREATE TABLE MusteriStok(txtMusteriKod nvarchar(25) " +
                ",txtStokKod nvarchar(35) " +
                ",LngGirdiDepoNo decimal(18, 0) " +
                ",StokMiktar float " +
                ") ");

		// The last columns, KosulSecenegi, SiparisNo, SiparisTarihi, SiparisSira, SiparisIncKeyNo,
		// AdetselVerildi and txtAciklama, are appended by the blocks below 144, 153, 169 and 176
		// in this order. Of these, only SiparisNo, SiparisTarihi, SiparisSira and SiparisIncKeyNo
		// are never back-filled for this table, so older rows keep NULL there. DblPaketSayisi and
		// DblPaketKoliSayisi are NUMERIC: 3 is stored as an integer and 2.5 as a real.
		db.execSQL("CREATE TABLE SatisAra(" +
                "txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",txtPromosyonAd nvarchar(50) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",SonFiyat float " +
                ",SonMiktar float " +
                ",SonTarih datetime " +
                ",intKampanyaVar int " +
                ",DblGeneliskontoOran float " +
                ",DblGeneliskontoTutar float " +
                ",DblPenetrasyon float " +
                ",DblDepoMiktar float " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",KosulSecenegi int"   +
                ",SiparisNo nvarchar(15)" +
                ",SiparisTarihi nvarchar(15)" +
                ",SiparisSira int" +
                ",SiparisIncKeyNo int"  +
                ",AdetselVerildi int"  +
                ",txtAciklama nvarchar(250)"  +
                ") ");

        // Has the same columns as SatisAra up to SiparisIncKeyNo, then ends with Tamamlandi
        // instead of AdetselVerildi and txtAciklama. The below-165 upgrade block creates it with
        // the same statement.
        db.execSQL("CREATE TABLE KampanyaVerilecekAra(" +
                "txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",txtPromosyonAd nvarchar(50) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",SonFiyat float " +
                ",SonMiktar float " +
                ",SonTarih datetime " +
                ",intKampanyaVar int " +
                ",DblGeneliskontoOran float " +
                ",DblGeneliskontoTutar float " +
                ",DblPenetrasyon float " +
                ",DblDepoMiktar float " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",KosulSecenegi int"   +
                ",SiparisNo nvarchar(15)" +
                ",SiparisTarihi nvarchar(15)" +
                ",SiparisSira int" +
                ",SiparisIncKeyNo int"  +
                ",Tamamlandi int"  +
                ") ");

        // Shares most of SatisAra's columns but lacks DblGeneliskontoOran, DblGeneliskontoTutar,
        // DblPenetrasyon, DblDepoMiktar, KosulSecenegi and AdetselVerildi. Its four Siparis
        // columns and txtAciklama are appended by the below-153 and below-176 blocks.
        db.execSQL ("CREATE TABLE DepoAra(" +
                "txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",txtPromosyonAd nvarchar(50) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",SonFiyat float " +
                ",SonMiktar float " +
                ",SonTarih datetime " +
                ",intKampanyaVar int " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",SiparisNo nvarchar(15)" +
                ",SiparisTarihi nvarchar(15)" +
                ",SiparisSira int" +
                ",SiparisIncKeyNo int"  +
                ",txtAciklama nvarchar(250)"  +
            ") ");

        // txtFaturaSeri and txtFaturaNo are the columns it shares with SatisDetayCihaz. Nothing
        // ties them together beyond matching values. intSatisSekli is declared nvarchar(2) despite
        // its prefix, so it has TEXT affinity and an integer 1 written to it is stored as the text
        // '1'. BelgeTuru and txtVadeTarihi are appended on upgrade by the below-153 and below-174
        // blocks, each back-filled with an empty string.
        db.execSQL ("CREATE TABLE SatisMasterCihaz(" +
                "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtMusteriKod nvarchar(25) " +
                ",txtMusteriUnvan nvarchar(100) " +
                ",Dbliskonto1TutarGenel float " +
                ",Dbliskonto2TutarGenel float " +
                ",Dbliskonto3TutarGenel float " +
                ",DblKdvTutarGenel float " +
                ",DblSatisTutarGenel float " +
                ",DblPromosyonTutarGenel float " +
                ",DblGenelToplam float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intFaturaSekli int " +
                ",DblKdvTutar1 float " +
                ",DblKdvTutar2 float " +
                ",DblKdvTutar3 float " +
                ",DblKdvTutar4 float " +
                ",intiptal int " +
                ",intSatisSekli nvarchar(2) " +
                ",Dbliskonto4TutarGenel float " +
                ",Dbliskonto5TutarGenel float " +
                ",Vade int " +
                ",intMusteriKod int " +
                ",intResmi int " +
                ",txtAnaCariKod nvarchar(50) " +
                ",txtAnaCariUnvan nvarchar(200) " +
                ",DblAltaIskontoOran float " +
                ",DblAltaIskontoTutar float " +
                ",Gonderildi int "+
                ",KayitSayisi int "+
                ",Dbliskonto6TutarGenel float " +
                        ",Yazdirildi int" +
                        ",AsilKayitSayisi int" +
                        ",txtAciklama nvarchar(50)" +
                ",EBelgeGuid nvarchar(250)" +
                ",EBelgeNo nvarchar(16)" +
                ",BelgeTuru NVARCHAR(1)"+
                ",txtVadeTarihi NVARCHAR(12)"+
                ",BelgeUid nvarchar(100))"

        );

        // Has the same columns in the same order as SatisDetayCihaz_Iptal. KosulSecenegi, the four
        // Siparis columns, BelgeGuid and txtAciklama come last, in the order the blocks below 144,
        // 153, 174 and 176 append them. intSatisMiktar is REAL despite its prefix, so fractional
        // quantities are kept.
        db.execSQL ("CREATE TABLE SatisDetayCihaz(" +
               "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtPromosyonAd nvarchar(50) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",DblPenetrasyon float " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",txtCariKod nvarchar(50)"   +
                ",txtTarih nvarchar(50)"   +
                ",KosulSecenegi int"   +
                ",SiparisNo nvarchar(15)" +
                ",SiparisTarihi nvarchar(15)" +
                ",SiparisSira int" +
                ",SiparisIncKeyNo int"  +
                ",BelgeGuid nvarchar(250)"  +
                ",txtAciklama nvarchar(250)"  +
                ")");


        // Declares the same columns as DepoMasterCihaz_Iptal. Unlike SatisMasterCihaz, it has
        // intGirisDepoKod, intCikisDepoKod and intDepoIslemi, and it has no txtAnaCariKod,
        // txtAnaCariUnvan or EBelge columns. No upgrade block alters this table.
        db.execSQL("CREATE TABLE DepoMasterCihaz(" +
                "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtMusteriKod nvarchar(25) " +
                ",txtMusteriUnvan nvarchar(100) " +
                ",Dbliskonto1TutarGenel float " +
                ",Dbliskonto2TutarGenel float " +
                ",Dbliskonto3TutarGenel float " +
                ",DblKdvTutarGenel float " +
                ",DblSatisTutarGenel float " +
                ",DblPromosyonTutarGenel float " +
                ",DblGenelToplam float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intFaturaSekli int " +
                ",DblKdvTutar1 float " +
                ",DblKdvTutar2 float " +
                ",DblKdvTutar3 float " +
                ",DblKdvTutar4 float " +
                ",intiptal int " +
                ",intSatisSekli nvarchar(2) " +
                ",Dbliskonto4TutarGenel float " +
                ",Dbliskonto5TutarGenel float " +
                ",Vade int " +
                ",intMusteriKod int " +
                ",intResmi int " +
                ",intGirisDepoKod int " +  //giris deposu
                ",intCikisDepoKod int " +         //çikis  deposu
                ",intDepoIslemi int "+
                ",Gonderildi int "+
                ",Dbliskonto6TutarGenel float " +
                        ",Yazdirildi int" +
                        ",AsilKayitSayisi int" +
                        ",txtAciklama nvarchar(50)"+
                ",BelgeUid nvarchar(100))"
        );

        // Has no txtCariKod or KosulSecenegi column, unlike SatisDetayCihaz. Its four Siparis
        // columns, BelgeGuid and txtAciklama are the ones the below-153, below-174 and below-176
        // blocks append. Of these, only the Siparis columns receive back-fill values.
        db.execSQL("CREATE TABLE DepoDetayCihaz(" +
                "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtPromosyonAd nvarchar(50) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",DblPenetrasyon float " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",txtTarih nvarchar(50)"   +
                ",SiparisNo nvarchar(15)" +
                ",SiparisTarihi nvarchar(15)" +
                ",SiparisSira int" +
                ",SiparisIncKeyNo int"  +
                ",BelgeGuid nvarchar(250)"  +
                ",txtAciklama nvarchar(250)"  +
                ") "
        );

        

        // Declares the same columns as StokIadeCihaz_Iptal. StokIadeCihazToplam differs only in
        // declaring txtMusteriKod as nvarchar(50) instead of 40. SQLite does not enforce that
        // length, so all three tables accept the same rows.
        db.execSQL("CREATE TABLE StokIadeCihaz(txtEvrakSeri nvarchar(5) " +
                    ",txtEvrakNo nvarchar(10) " +
                ",txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intStokKod int " +
                ",txtMusteriKod nvarchar(40) " +
                ",txtAnaCariKod nvarchar(150) " +
                ",txtIadeSebebKod nvarchar(5) " +
                ",intDepoOlacak int " +
                ",txtSonKullanTarih nvarchar(25)" +
                ")");


       
        // Amounts are split over four REAL columns: DblNakitMiktar, DblCekMiktar, DblKrediMiktar
        // and DblSenetMiktar. txtVadeTarih and txtSenetvadeTarihi are TEXT, so they sort as
        // strings. HarPlaKodu is last here and in TahsilatCihaz_Iptal, which declares it INT; both
        // spellings give INTEGER affinity.
        db.execSQL("CREATE TABLE TahsilatCihaz(txtMakbuzSeri nvarchar(5) " +
               ",txtMakbuzNo nvarchar(17) "  +
                ",txtMusteriKod nvarchar(25) "   +
                ",txtTarih nvarchar(10) "    +
                ",txtSaat nvarchar(8) " +
                ",txtMusteriUnvan nvarchar(100) "  +
                ",DblNakitMiktar float "  +
                ",DblCekMiktar float "    +
                ",DblKrediMiktar float "   +
                ",txtCekBankaAd nvarchar(20) "  +
                ",txtCekNo nvarchar(15) "      +
                ",intAsilCiro int "     +
                ",txtVadeTarih nvarchar(10) "     +
                ",txtKartBankaAd nvarchar(20) "     +
                ",txtKartNo nvarchar(20) "  +
                ",LngPlasiyerNo decimal(18, 0) "     +
                ",txtKartBankaAdi nvarchar(50) "   +
                ",LngKendiKarti decimal(18, 0) "  +
                ",DblSenetMiktar float "   +
                ",txtCekHesapNo nvarchar(10) "  +
                ",txtCekSube nvarchar(10) "      +
                ",intSenetAsilCiro int "       +
                ",txtSenetvadeTarihi nvarchar(10) "       +
                ",txtkartBankaKod nvarchar(20) "     +
                ",intMusteriKod int "    +
                ",intResmi int "  +
                ",Gonderildi int "  +
                ",Yazdirildi int" +
                ",AsilKayitSayisi int"+
                ",HarPlaKodu int" +
                ")");

		// txtSiparisSeri is nvarchar(3) here but nvarchar(5) in SiparisDetayCihaz. SQLite enforces
		// neither length, so a five-character series fits both tables. BelgeTuru, txtVadeTarihi
		// and BelgeGuid are last, in the order the below-153 and below-174 blocks append them,
		// each back-filled with an empty string.
		db.execSQL("CREATE TABLE SiparisMasterCihaz(txtSiparisSeri nvarchar(3) " +
                ",txtSiparisNo nvarchar(17) " +
                ",txtMusteriKod nvarchar(25) "  +
                ",txtMusteriUnvan nvarchar(100) " +
                ",Dbliskonto1TutarGenel float " +
                ",Dbliskonto2TutarGenel float " +
                ",Dbliskonto3TutarGenel float " +
                ",DblKdvTutarGenel float " +
                ",DblSatisTutarGenel float " +
                ",DblPromosyonTutarGenel float " +
                ",DblGenelToplam float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intFaturaSekli int " +
                ",DblKdvTutar1 float " +
                ",DblKdvTutar2 float " +
                ",DblKdvTutar3 float " +
                ",DblKdvTutar4 float " +
                ",intiptal int " +
                ",intSatisSekli nvarchar(2) " +
                ",Dbliskonto4TutarGenel float " +
                ",Dbliskonto5TutarGenel float " +
                ",Vade int " +
                ",intMusteriKod int " +
                ",txtAciklama nvarchar(50) " +
                        ",Gonderildi int" +
                        ",KayitSayisi int" +
                        ",txtAnaCariKod nvarchar(25)" +
                        ",txtAnaCariUnvan nvarchar(250)" +
                        ",txtSiparisTeslimTarihi nvarchar(10) " +
                        ",Dbliskonto6TutarGenel float " +
                        ",Yazdirildi int" +
                        ",AsilKayitSayisi int"+
                        ",intResmi int"+
                        ",BelgeTuru NVARCHAR(1)"+
                        ",txtVadeTarihi NVARCHAR(12)"+
                        ",BelgeGuid nvarchar(250)"+
                ")"
        );

        // Has no txtPromosyonAd column and none of the four Siparis columns found in the other
        // ...DetayCihaz tables. KosulSecenegi, BelgeGuid and txtAciklama come last, appended on
        // upgrade by the below-144, below-174 and below-176 blocks.
        db.execSQL("CREATE TABLE SiparisDetayCihaz(" +
        "txtSiparisSeri nvarchar(5) " +
                ",txtSiparisNo nvarchar(17) " +
                ",txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",txtCariKod nvarchar(50)"   +
                ",txtTarih nvarchar(50)"   +
                ",KosulSecenegi int"   +
                ",BelgeGuid nvarchar(250)"  +
                ",txtAciklama nvarchar(250)"  +
                ")"
        );


        // Carries six txtFirma columns that the other ...MasterCihaz tables lack, and stores
        // EBelgeResmiNo rather than EBelgeNo. SQLite treats table names without regard to ASCII
        // case, so IrsaliyeMasterCihaz would name this same table. BelgeTuru and txtVadeTarihi
        // come last, appended by the below-153 and below-174 blocks.
        db.execSQL("CREATE TABLE irsaliyeMasterCihaz(" +
               "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtMusteriKod nvarchar(25) " +
                ",txtMusteriUnvan nvarchar(100) " +
                ",Dbliskonto1TutarGenel float " +
                ",Dbliskonto2TutarGenel float " +
                ",Dbliskonto3TutarGenel float " +
                ",DblKdvTutarGenel float " +
                ",DblSatisTutarGenel float " +
                ",DblPromosyonTutarGenel float " +
                ",DblGenelToplam float " +
               ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intFaturaSekli int " +
                ",DblKdvTutar1 float " +
                ",DblKdvTutar2 float " +
                ",DblKdvTutar3 float " +
                ",DblKdvTutar4 float " +
                ",intiptal int " +
                ",intSatisSekli nvarchar(2) " +
                ",Dbliskonto4TutarGenel float " +
                ",Dbliskonto5TutarGenel float " +
                ",Vade int " +
                ",intMusteriKod int " +
                ",intResmi int " +
                ",txtFirmaKod nvarchar(25)" +
                ",txtFirmaUnvan nvarchar(100)" +
                ",txtFirmaAdres1 nvarchar(50) "+
                ",txtFirmaAdres2 nvarchar(50) "+
                ",txtFirmaVergiDairesi nvarchar(20) "+
                ",txtFirmaVergiNo nvarchar(20) "+

                ",Dbliskonto6TutarGenel float " +
                        ",Yazdirildi int" +
                        ",AsilKayitSayisi int" +
                        ",Gonderildi int"+
                        ",txtAciklama nvarchar(50)" +
                ",EBelgeGuid nvarchar(250)" +
                ",EBelgeResmiNo nvarchar(16)" +
                ",BelgeTuru NVARCHAR(1)"+
                ",txtVadeTarihi NVARCHAR(12)"+
                ")"
        );


        // Created with a capital I, yet the below-153, below-174 and below-176 upgrade blocks
        // alter irsaliyeDetayCihaz. Both spellings reach this table because SQLite matches table
        // names case-insensitively for ASCII letters.
        db.execSQL("CREATE TABLE IrsaliyeDetayCihaz(" +
                "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtPromosyonAd nvarchar(50) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",txtCariKod nvarchar(50)"   +
                ",txtTarih nvarchar(50)"   +
                ",KosulSecenegi int"   +
                ",SiparisNo nvarchar(15)" +
                ",SiparisTarihi nvarchar(15)" +
                ",SiparisSira int" +
                ",SiparisIncKeyNo int"   +
                ",BelgeGuid nvarchar(250)"  +
                ",txtAciklama nvarchar(250)"  +
                ")"
        );

        // Uses DblAltIskontoOran and DblAltIskontoTutar, while SatisMasterCihaz has
        // DblAltaIskontoOran and DblAltaIskontoTutar. The names differ by one letter, so a
        // statement naming one table's column fails with no such column on the other. BelgeTuru,
        // BelgeGuid and txtVadeTarihi come last, matching the order of the below-153, below-162
        // and below-174 blocks.
        db.execSQL("CREATE TABLE AlisMasterCihaz(txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtMusteriKod nvarchar(25) " +
                ",txtMusteriUnvan nvarchar(100) " +
                ",Dbliskonto1TutarGenel float " +
                ",Dbliskonto2TutarGenel float " +
                ",Dbliskonto3TutarGenel float " +
                ",DblKdvTutarGenel float " +
                ",DblSatisTutarGenel float " +
                ",DblPromosyonTutarGenel float " +
                ",DblGenelToplam float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intFaturaSekli int " +
                ",DblKdvTutar1 float " +
                ",DblKdvTutar2 float " +
                ",DblKdvTutar3 float " +
                ",DblKdvTutar4 float " +
                ",intiptal int " +
                ",intSatisSekli nvarchar(2) " +
                ",Dbliskonto4TutarGenel float " +
                ",Dbliskonto5TutarGenel float " +
                ",Vade int " +
                ",intMusteriKod int " +
                ",intResmi int " +
                ",txtAnaCariKod nvarchar(50) " +
                ",txtAnaCariUnvan nvarchar(200) " +
                ",DblAltIskontoOran float " +
                ",DblAltIskontoTutar float " +
                ",Dbliskonto6TutarGenel float " +
                ",Gonderildi int"+
                ",Yazdirildi int" +
                ",AsilKayitSayisi int"+

                ",txtAciklama nvarchar(50)" +
                ",AlisFaturasimi int"   +
                ",BelgeTuru NVARCHAR(1)"+
                ",BelgeGuid nvarchar(250)"+
                ",txtVadeTarihi NVARCHAR(12)"+
                ") "
        );

        // Also holds txtIadeSebebKod and txtSonKullanTarih, which SatisDetayCihaz lacks, and
        // spells DblGenelIskontoOran with a capital I. SQLite column names are case-insensitive,
        // so DblGeneliskontoOran would find the same column.
        db.execSQL("CREATE TABLE AlisDetayCihaz(" +
                "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
               ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtPromosyonAd nvarchar(50) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",DblGenelIskontoOran float " +
                ",DblGenelIskontoTutar float " +
                ",txtIadeSebebKod nvarchar(5) " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",txtCariKod nvarchar(50)"   +
                ",txtTarih nvarchar(50)"   +
                ",txtSonKullanTarih nvarchar(25)" +
                ",SiparisNo nvarchar(15)" +
                ",SiparisTarihi nvarchar(15)" +
                ",SiparisSira int" +
                ",SiparisIncKeyNo int"     +
                ",BelgeGuid nvarchar(250)"  +
                ",txtAciklama nvarchar(250)"  +
                ")"
        );

      // One TEXT column with no uniqueness rule, so the same txtMusteriKod can be present several
      // times. Deleting one value therefore needs a WHERE clause that removes all copies.
      db.execSQL("CREATE TABLE ZiyaretKilitle(txtMusteriKod nvarchar(20))");
      // EIrsaliyeResmiNumara and EFaturaResmiNumara below have the same two-column shape: a TEXT
      // Seri and an INTEGER Numara. Numara stores 42 as an integer; a non-numeric string would
      // stay text.
      db.execSQL("CREATE TABLE EIrsaliyeResmiNumara(Seri nvarchar(7),"
                +"Numara int)"
        );

        // The below-166 upgrade block creates this table with the same statement.
        db.execSQL("CREATE TABLE EFaturaResmiNumara(Seri nvarchar(7),"
                +"Numara int)"
        );
        // SecimUzaklik and LngKilometre are REAL and GpsDurumu is INTEGER, so those columns
        // compare numerically. txtLatitude and txtLongitude are TEXT and compare as strings unless
        // cast.
        db.execSQL( "CREATE TABLE ZiyaretCihaz(" +
                "txtMusteriKod nvarchar(25) "  +
                ",txtMusteriUnvan nvarchar(100) "  +
                ",txtZiyaretSebebi nvarchar(100) "    +
                ",DtZiyaretSaati nvarchar(8) "     +
                ",LngSaticiKod decimal(18, 0) "  +
                ",txtTarih nvarchar(10) "   +
                ",LngKilometre float "   +
                ",txtEvrakSeri nvarchar(5) "   +
                ",txtEvrakNo nvarchar(17) "   +
                ",txtAnaCariKod nvarchar(50) "   +
                ",txtAnaCariUnvan nvarchar(200) "   +
                ",DblTutar float"   +
                ",GpsDurumu int"   +
                ",SecimUzaklik float"   +
                ",txtLatitude nvarchar(100)"   +
                ",txtLongitude nvarchar(100)"   +
                ",Gonderildi int)"
        );

        // LngPlasiyerNo is NUMERIC and intMusteriKod is INTEGER. Both store a whole number such as
        // 7 as the integer 7, so the two read back alike.
        db.execSQL( "CREATE TABLE BosGecCihaz(txtMusteriKod nvarchar(25) " +
                ",txtSebep nvarchar(100) "  +
                ",txtTarih nvarchar(10) "  +
                ",txtSaat nvarchar(8) "  +
                ",LngPlasiyerNo decimal(18, 0) "  +
                ",intMusteriKod int )"
        );

		// Lacks SatisAra's txtPromosyonAd, SonFiyat, SonMiktar, SonTarih and Siparis columns.
		// KosulSecenegi, AdetselVerildi and txtAciklama come last, in the order the below-144,
		// below-169 and below-176 blocks append them.
		db.execSQL("CREATE TABLE SiparisAra(txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",intKampanyaVar int " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",KosulSecenegi int"   +
                ",AdetselVerildi int"   +
                ",txtAciklama nvarchar(250)"   +
                ")");

        // The tail, from KosulSecenegi through the four Siparis columns, intKampanyaVar and
        // AdetselVerildi to txtAciklama, matches the append order of the blocks below 144, 153,
        // 165, 169 and 176. Because of that, intKampanyaVar sits near the end here, whereas
        // SatisAra has it earlier.
        db.execSQL("CREATE TABLE irsaliyeAra(txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",txtPromosyonAd nvarchar(50) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",SonFiyat float " +
                ",SonMiktar float " +
                ",SonTarih datetime " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",KosulSecenegi int"   +
                ",SiparisNo nvarchar(15)" +
                ",SiparisTarihi nvarchar(15)" +
                ",SiparisSira int" +
                ",SiparisIncKeyNo int"     +
                ",intKampanyaVar int"     +
                ",AdetselVerildi int"     +
                ",txtAciklama nvarchar(250)"     +
                ")");

        // Six TEXT columns. The schema allows any number of rows, so code reading a single set of
        // values must choose which row to use.
        db.execSQL("CREATE TABLE Firma(" +
                "txtAnaFirmaKod nvarchar(25) " +
                ",txtAnaFirmaUnvan nvarchar(100) " +
                ",txtAnaFirmaAdres1 nvarchar(50) " +
                ",txtAnaFirmaAdres2 nvarchar(50) " +
                ",txtAnaFirmaVergiDaire nvarchar(15) " +
                ",txtAnaFirmaVergiNo nvarchar(15) " +
                ")");

        // txtKampanyaKod is nvarchar(4) here and nvarchar(12) in KampanyaCihaz. Neither length is
        // enforced, so a twelve-character code fits both. DblVerilecekAdet and DblVerilenMiktar
        // are NUMERIC.
        db.execSQL("CREATE TABLE Promosyon("+
                "txtKampanyaKod nvarchar(4) "+
                ",txtKampanyaUrunKod nvarchar(10) "+
                ",DblVerilecekTutar float "+
                ",DblVerilecekAdet decimal(18, 0) "+
                ",DblOlusanTutar float "+
                ",DblVerilenMiktar decimal(18, 0) " +
                ") ");
        // Has the same columns as StokIadeCihaz without txtEvrakSeri, txtEvrakNo, txtMusteriKod
        // and txtAnaCariKod. txtStokAd is declared nvarchar(50) instead of 100, which has no
        // effect in SQLite.
        db.execSQL("CREATE TABLE StokIadeAra(txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(50) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intStokKod int " +
                ",txtIadeSebebKod nvarchar(5) " +
                ",intDepoOlacak int " +
                ",txtSonKullanTarih nvarchar(25)" +
                ")");

        // LngKendiGun, LngBaskaGun, LngCariGunu and LngBankaGunu are NUMERIC, and DblKomisyonOrani
        // is REAL. A ratio such as 1.75 stays real under either affinity because it is not a whole
        // number.
        db.execSQL("CREATE TABLE Banka(txtBankaAd nvarchar(50) "            +
                ",txtBankaKod nvarchar(15) "     +
                ",LngKendiGun decimal(18, 0) "      +
                ",LngBaskaGun decimal(18, 0) "         +
                ",txtKomisyonKod nvarchar(15) "                +
                ",LngCariGunu decimal(18, 0) "      +
                ",LngBankaGunu decimal(18, 0) "          +
                ",DblKomisyonOrani float ) ");

        // Same columns as StokIadeCihaz, with txtMusteriKod declared nvarchar(50). A row copied
        // from there fits here column for column.
        db.execSQL("CREATE TABLE StokIadeCihazToplam(txtEvrakSeri nvarchar(5) " +
                ",txtEvrakNo nvarchar(10) " +
                ",txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intStokKod int " +
                ",txtMusteriKod nvarchar(50) " +
                ",txtAnaCariKod nvarchar(150) " +
                ",txtIadeSebebKod nvarchar(5) " +
                ",intDepoOlacak int " +
                ",txtSonKullanTarih nvarchar(25)" +
                ")");

        // DtTarih and DtVadeTarihi are datetime, which is NUMERIC, while YaslandirmaHesap stores
        // the same-named columns as TEXT. So '20' becomes the integer 20 here but stays the text
        // '20' there. txtTamAciklama is appended by the below-174 block and set to an empty
        // string.
        db.execSQL("CREATE TABLE CariHarCihaz(txtMusteriKod nvarchar(50) "            +
                ",txtMusteriUnvan nvarchar(200) " +
                ",DtTarih datetime " +
                ",DtVadeTarihi datetime " +
                ",txtBelgeNo nvarchar(50) " +
                ",txtAciklama nvarchar(250) " +
                ",DblBorc float " +
                ",DblAlacak float " +
                ",LngSaticiKod decimal(18, 0) " +
               ",HarPlaKodu INT" +
                ",HarPlaAdi NVARCHAR(200)" +
                ",txtTamAciklama NVARCHAR(3000)" +
                ") " );

        // Gun has INTEGER affinity and DblTutar has REAL affinity. DtTarih and DtVadeTarihi are
        // plain TEXT, so ordering by them is string ordering.
        db.execSQL("CREATE TABLE YaslandirmaHesap(DtTarih nvarchar(50) "            +
                ",DtVadeTarihi nvarchar(50) " +
                ",txtBelgeNo nvarchar(50) " +
                ",txtAciklama nvarchar(250) " +
                ",DblTutar float " +
                ",HarPlaKodu INT" +
                ",HarPlaAdi NVARCHAR(200)" +
                ",Gun int" +
                ") " );




        // LngSozlesmeMiktar and LngVerilenMiktar are REAL, and LngSozlesmeBitti is INTEGER. The
        // schema has no CHECK, so nothing relates the two quantities or keeps LngVerilenMiktar
        // within LngSozlesmeMiktar.
        db.execSQL( "CREATE TABLE SozlesmeSatis(" +
                "intNo decimal(18, 0) "  +
                ",txtSozlesmeNo nvarchar(20) "   +
                ",DtBaslangicTarihi datetime "  +
                ",DtBitisTarihi datetime "  +
                ",txtMusteriKod nvarchar(25) "  +
                ",txtMusteriUnvan nvarchar(100) " +
                ",txtStokKod nvarchar(35) "+
                ",txtStokAd nvarchar(100) "+
                ",LngSozlesmeMiktar float "+
                ",LngVerilenMiktar float "+
                ",LngSozlesmeBitti int "+
                ",LngGirdiDepoNo int "+
                ",txtStokKod2 nvarchar(35) "+
                ",txtStokAd2 nvarchar(50) "+
                ") ");

        // Two columns, TEXT and REAL, with no uniqueness rule, so the same txtStokKod can carry
        // several LngMiktar rows.
        db.execSQL( "CREATE TABLE StokEk(" +
                "txtStokKod nvarchar(50) "  +
                ", LngMiktar float "  +
                ")" );



        // intVade1 to intVade6 and PaketSistemMinMiktar have INTEGER affinity, which converts a
        // value only when nothing is lost. So 3.0 is stored as 3, but 2.5 stays real 2.5.
        // DtBaslangicTarihi and DtBitisTarihi are NUMERIC.
        db.execSQL("CREATE TABLE KampanyaCihaz(intNo decimal(18, 0) " +
                ",txtKampanyaKod nvarchar(12) "+
                ",DtBaslangicTarihi datetime " +
                ",DtBitisTarihi datetime " +
                ",txtMusteriKod nvarchar(25) " +
                ",txtMusteriUnvan nvarchar(30) " +
                ",txtStokKod nvarchar(25) " +
                ",txtStokAd nvarchar(100) " +
                ",DblMiktar float " +
                ",PromosyonTipi int " +
                ",DblVerilenMiktar float " +
                ",DblKalanMiktar float " +
                ",ParasalKampanya int " +
                ",iskontoOrani float " +
                ",intVade1 int " +
                ",intVade2 int " +
                ",intVade3 int " +
                ",intVade4 int " +
                ",intVade5 int " +
                ",intVade6 int " +
                ",txtAciklama nvarchar(250) " +
                ",PaketSistemMinMiktar int)");

        // KampanyaMin and KampanyaMinSecimli further down have identical columns. The ...Secimli
        // tables are created on upgrade by the below-165 block; the tables without that suffix
        // have no upgrade statement.
        db.execSQL("CREATE TABLE KampanyaMin(" +
                "intNo decimal(18, 0) "  +
                ",MinMiktar float " +
                ")" );

        // Same columns as KampanyaStoklarSecimli. intNo is NUMERIC, matching KampanyaCihaz.intNo
        // and KampanyaMin.intNo, so equal whole numbers compare equal across all three.
        db.execSQL( "CREATE TABLE KampanyaStoklar(intNo decimal(18, 0) "  +
                ",MinMiktar float "+
                ",txtStokKod nvarchar(25) "    +
                ",DblMiktar float " +
                ",iskontoOrani float " +
                ") " );

        // Same columns as KampanyaVerilenSecimli. VerilenCarpan, SartMiktar, DblMiktar and
        // iskontoOrani are REAL, and intKdv is INTEGER.
        db.execSQL( "CREATE TABLE KampanyaVerilen(" +
                "txtStokKod nvarchar(25) "    +
                ",txtStokAd nvarchar(100) "  +
                ",DblMiktar float  "   +
                ",DblSatisFiyati float "  +
                ",intKdv int "    +
                ",KamStokKod nvarchar(50) "   +
                ",VerilenCarpan float  "     +
                ",SartMiktar float "     +
                ",iskontoOrani float "     +
                ",txtPromosyonKod nvarchar(35) ) "
        );


        // Created on upgrade by the below-165 block with the same statement.
        db.execSQL("CREATE TABLE KampanyaMinSecimli(" +
                "intNo decimal(18, 0) "  +
                ",MinMiktar float " +
                ")" );

        db.execSQL( "CREATE TABLE KampanyaStoklarSecimli(intNo decimal(18, 0) "  +
                ",MinMiktar float "+
                ",txtStokKod nvarchar(25) "    +
                ",DblMiktar float " +
                ",iskontoOrani float " +
                ") " );

        db.execSQL( "CREATE TABLE KampanyaVerilenSecimli(" +
                "txtStokKod nvarchar(25) "    +
                ",txtStokAd nvarchar(100) "  +
                ",DblMiktar float  "   +
                ",DblSatisFiyati float "  +
                ",intKdv int "    +
                ",KamStokKod nvarchar(50) "   +
                ",VerilenCarpan float  "     +
                ",SartMiktar float "     +
                ",iskontoOrani float "     +
                ",txtPromosyonKod nvarchar(35) ) "
        );


        // dblTutar is REAL. txtAciklama is declared nvarchar(30), but a longer description is
        // stored in full.
        db.execSQL( "CREATE TABLE MasrafSatis(txtTarih nvarchar(10) "  +
                ",txtSaat nvarchar(8) "  +
                ",txtAciklama nvarchar(30) "   +
                ",dblTutar float "  +
                ",LngSaticiKod decimal(18, 0)) "
        );

        // StokGrupTipi is last, appended by the below-167 block, which sets it to 0 on existing
        // rows. Rows inserted later without a value get NULL, not 0.
        db.execSQL("CREATE TABLE AdetselIskonto(LngiskontoKod decimal(10, 0) "          +
                ",txtStokKod nvarchar(35) "   +
                ",CariGrupKod nvarchar(35) "          +
                ",LngIskonto1Yuzde float" +
                ",Miktar float" +
                ",Noktaiskontosu int" +
                ",PlasiyerKod decimal(18, 0) "       +
                ",StokGrupTipi int"                  +
                ") "  );

        // intPenetrasyon is declared float here, so it has REAL affinity, while StokSatis declares
        // a column of the same name int. A value of 2.5 survives here but would be kept as real
        // 2.5 there too, since INTEGER affinity only converts lossless values.
        db.execSQL("CREATE TABLE PenetrasyonBosAra(txtStokKodu nvarchar(25) " +
                ",txtStokAd nvarchar(100) " +
                ",intPenetrasyon float " +
                ")");

        // Holds both txtPlasiyerKod as TEXT and LngSaticiKod as NUMERIC. The same number written
        // to each reads back as '7' and 7 respectively.
        db.execSQL("CREATE TABLE PenetrasyonBosCihaz(txtEvrakSeri nvarchar(5) " +
                ",txtEvrakNo nvarchar(15) " +
                ",txtMusteriKod nvarchar(25) " +
                ",txtMusteriUnvan nvarchar(50) " +
                ",DtTarih datetime " +
                ",txtislemSaati nvarchar(8) " +
                ",txtPlasiyerKod nvarchar(10) " +
                ",txtStokKod nvarchar(25) " +
                ",txtStokAd nvarchar(100) " +
                ",intPenetrasyon float " +
                ",LngSaticiKod decimal(18, 0) " +

                ") ");

        

        // Tarih is datetime, which is NUMERIC, so non-numeric date text stays TEXT. SatisMiktar
        // and Fiyat are REAL.
        db.execSQL("CREATE TABLE MusteriSonFiyatCihaz(txtMusteriKod nvarchar(35) " +
                ",txtStokKod nvarchar(35) " +
                ",SatisMiktar float " +
                ",Fiyat float" +
                ",Tarih datetime " +
                ",LngPlasiyerKod decimal(18, 0))" );

        // DepoKodu has INTEGER affinity. When it is compared with the TEXT DepoKodu of
        // PlasiyerGorDepo in a join, SQLite applies numeric affinity to the text side, so '3' and
        // 3 match.
        db.execSQL("CREATE TABLE Depolar(DepoKodu int " +
                ",DepoAdi nvarchar(100) " +
                ",SubeKodu int " +
                ") ");

        // Declares intKampanyavar with a lower-case v, while other tables use intKampanyaVar.
        // SQLite column names are case-insensitive, so either spelling reaches this column.
        db.execSQL("CREATE TABLE StokIskonto(txtStokKodu nvarchar(35) " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Vade int " +
                ",intKampanyavar int " +              ")" );

        // PLASIYER_KODU has TEXT affinity here, unlike the numeric LngSaticiKod columns elsewhere.
        // TARIH is datetime, which is NUMERIC.
        db.execSQL("CREATE TABLE PlasiyerNot(ACIKLAMA nvarchar(350) " +
                ",PLASIYER_KODU nvarchar(15) " +
                ",TARIH datetime ) " );

        // Like AlisDetayCihaz, it carries txtIadeSebebKod and txtSonKullanTarih. The four Siparis
        // columns and txtAciklama come last, appended by the below-153 and below-176 blocks
        // without back-fill.
        db.execSQL("CREATE TABLE AlisAra(txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",txtPromosyonAd nvarchar(50) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",SonFiyat float " +
                ",SonMiktar float " +
                ",SonTarih datetime " +
                ",intKampanyaVar int " +
                ",DblGeneliskontoOran float " +
                ",DblGeneliskontoTutar float " +
                ",txtIadeSebebKod nvarchar(5) " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",txtSonKullanTarih nvarchar(25)" +
                ",SiparisNo nvarchar(15)" +
                ",SiparisTarihi nvarchar(15)" +
                ",SiparisSira int" +
                ",SiparisIncKeyNo int"    +
                ",txtAciklama nvarchar(250)"    +
                ")");

        // LngBirim2KatSayi is decimal(18, 0), which is NUMERIC, here but float in StokSatis. A
        // ratio of 2.5 is stored as real in both, while 12.0 becomes the integer 12 only here.
        // DtTarih is TEXT despite its prefix.
        db.execSQL("CREATE TABLE YuklemeSatis(txtStokKod nvarchar(50) " +
                ",txtStokAd nvarchar(100) " +
                ",txtBirim2Ad nvarchar(10) " +
                ",LngBirim2KatSayi decimal(18, 0) " +
                ",DblAdet float " +
                ",DtTarih nvarchar(10) " +
                ",txtGunAd nvarchar(20) " +
                ",LngGirdiDepoNo decimal(18, 0) " +
                ",intStokKod int ) " );


        // Has the same first seven columns as AdetselIskonto, with no StokGrupTipi column.
        db.execSQL("CREATE TABLE ParasaliskontoCihaz(LngiskontoKod decimal(10, 0) " +
                ",txtStokKod nvarchar(35) " +
                ",CariGrupKod nvarchar(35) " +
                ",LngIskonto1Yuzde float" +
                ",Miktar float" +
                ",Noktaiskontosu int" +
                ",PlasiyerKod decimal(18, 0) " +
                ") "  );


        // LngKod and PlasiyerKod are NUMERIC and txtStokKod is TEXT. Nothing makes a (LngKod,
        // txtStokKod) pair unique.
        db.execSQL("CREATE TABLE ParasalUrunCihaz(LngKod decimal(18, 0) " +
                ",txtStokKod nvarchar(50) " +
                ",PlasiyerKod decimal(18, 0) " +
                ") "  );


        // Same two columns as StokBarkod without OLCU_BR. BARKOD is declared nvarchar(50) here and
        // nvarchar(100) there, neither enforced.
        db.execSQL("CREATE TABLE BarkodGir(STOK_KODU nvarchar(100) " +
                ",BARKOD nvarchar(50) )");

        // BOZUK and VARSAYILAN are appended by the below-147 and below-175 blocks. VARSAYILAN is
        // set to 0 on all existing rows, while BOZUK is set only on rows whose KOD is exactly '05'
        // and stays NULL elsewhere.
        db.execSQL("CREATE TABLE IadeSebebKod(KOD nvarchar(50) " +
                ",ACIKLAMA nvarchar(50) " +
                ",BOZUK INT"+
                        ",VARSAYILAN INT"+
                ")");

        // PLASIYER_KODU plus one INTEGER column per menu entry. The seven columns from
        // HAFTALIKSATISTUTAR to BEKLEYENSIPTUTARTAKIP are appended by the below-173 block in this
        // same order and set to 0. The twelve columns added by the below-154 block are set to 0
        // there as well.
        db.execSQL("CREATE TABLE ElTerminalMenu(PLASIYER_KODU int  " +
                ",MUSTERI_SECIMI INT" +
                ",EVRAKLAR INT" +
                ",RAPORLAR INT" +
                ",ARACTAN_URUNTRANSFER INT" +
                ",MUSTERIBAKIYE INT" +
                ",SATISRAPOR INT" +
                ",STOK_RAPORU INT" +
                ",ZIYARET INT" +
                ",TAHSILATRAPOR INT" +
                ",BOZUKIADERAP INT" +

                ",FATURA_ISLEMLERI INT" +
                ",IADE_FATISLEMLERI INT" +
                ",SIPARIS_ISLEMLERI INT" +
                ",TAHSILATLAR INT" +
                ",IRSALIYELER INT" +
                ",DEPOTRANSFERLERI INT" +
                ",BIREBIRIADELER INT" +
                ",SATIS INT" +
                ",BIREBIR INT" +
                ",BOSGEC INT" +
                ",CARI_HAREKET INT" +
                ",IADEFATURA INT" +
                ",IRSALIYE INT" +
                ",MUTABAKAT INT" +
                ",SIPARIS INT" +
                ",TAHSILAT INT" +
                ",ARACYUKLEME INT" +
                ",ARACBOSALTMA INT" +
                ",DEPODANSIPGIRIS INT" +
                ",DIZAYNGUNCELLE INT" +
                ",KAYITLARIGONDERILMEDIYAP INT" +
                ",KILOMETREGIRISI INT" +
                ",MUSTERIGUNCELLE INT" +
                ",STOKGUNCELLE INT" +
                ",YAZICITANITMA INT" +
                ",ALISFAT int" +
                ",SATISIADEFAT INT"+
                ",SATISIADEIRS INT"+
                ",ALISIRS INT"+
                ",ALISSIP INT"+
                ",ALISIADEIRSALIYE INT"+
                ",DEPOSEVKEMIRLI INT"+
                ",SATISIADEFAT_ISLEMLERI INT"+
                ",SATISIADEIRS_ISLEMLERI INT"+
                ",ALISFAT_ISLEMLERI INT"+
                ",ALISIRS_ISLEMLERI INT"+
                ",ALISSIP_ISLEMLERI INT"+
                ",ALISIADEIRSALIYE_ISLEMLERI INT"+
                        ",HAFTALIKSATISTUTAR INT" +
                        ",HAFTALIKSATISMIKTAR INT" +
                        ",ANALIZCOKLURAPOR INT" +
                        ",CARIVADEANALIZ INT" +
                        ",SEVKIYATTAKIP INT" +
                        ",BEKLEYENSIPTAKIP INT" +
                        ",BEKLEYENSIPTUTARTAKIP INT" +

                ")");

        // A composite index over (CariGrupKod, StokGrupKod). A lookup can seek through it when
        // CariGrupKod is constrained, alone or with StokGrupKod. A filter on StokGrupKod alone
        // generally cannot use it as a prefix. It is created after the Iskonto table because
        // CREATE INDEX fails on a missing table.
        db.execSQL("CREATE INDEX IXIskonto ON Iskonto (CariGrupKod , StokGrupKod )");
        // Ordered by txtStokKod first, so a seek needs txtStokKod constrained. A search by
        // txtBarkod, txtBarkod2 or txtBarkod3 alone generally falls back to scanning. Both indexes
        // are dropped with their tables by the below-140 path and recreated here.
        db.execSQL("CREATE INDEX IXStokSatis ON StokSatis (txtStokKod ,txtBarkod,txtBarkod2,txtBarkod3)");

        // Layout columns such as Satir, Sutun, Ondalik, Uzunluk, SatirSayisi and MaxKalemAdedi are
        // INTEGER. SagaDaya and SahaYer are one-character TEXT fields by declaration, though
        // SQLite stores longer text without complaint.
        db.execSQL("CREATE TABLE Dizayn(AlanNo nvarchar(10) " +
                ",SahaTip nvarchar(1) " +
                ",Aciklama nvarchar(200) " +
                ",Satir int " +
                ",Sutun int " +
                ",Ondalik int " +
                ",Uzunluk int " +
                ",SagaDaya nvarchar(1) " +
                ",SahaYer nvarchar(1) " +
                ",SatirSayisi int " +
                ",KalemBaslamaSatiri int " +
                ",ToplamBaslangicSatiri int " +
                ",MaxKalemAdedi int " +
                ",DizaynAdi nvarchar(40) " +
                ",Turkecelesme int" +
                ",Tipi nvarchar(50) " +
                ",SifirsaYazma nvarchar(10) " +
                ",Baslangic int " +
                ",SifirsaSatirYazma int" +
                ",BixilonBas int " +
                ",LogoKodu int " +
                ",ResimOlarakBas int " +
                ",NushaSayisi int " +
                ")");

        // A single INTEGER column. The schema allows zero rows or many rows, so a reader has to
        // decide how to treat either.
        db.execSQL("CREATE TABLE VeriGonderildi (KontrolKod int )");

        // LngBasKilometre and LngBitKilometre are REAL, so their difference keeps fractions; for
        // example, 1200.5 minus 1180.0 gives 20.5. DtTarih and the two time columns are TEXT.
        db.execSQL("CREATE TABLE KilometreCihaz(LngPlasiyerKod decimal(18, 0) " +
                ",LngBasKilometre float " +
                ",LngBitKilometre float " +
                ",DtTarih nvarchar(10) " +
                ",DtSaatBas nvarchar(12)  " +
                ", DtSaatBit nvarchar(12) " +
                ") ");

        // DepoKodu has TEXT affinity here but INTEGER affinity in Depolar. In a column-to-column
        // comparison, SQLite converts this side numerically, so '03' matches Depolar's 3. Tipi is
        // TEXT.
        db.execSQL("CREATE TABLE PlasiyerGorDepo(DepoKodu nvarchar(50)  " +
                "," +
                " Tipi nvarchar(2) " +
                ")");

        // DblMiktar and DblSatisFiyati are REAL and Gonderildi is INTEGER. RevizeCihaz below
        // repeats these, together with document and time columns.
        db.execSQL("CREATE TABLE RevizeAra(txtStokKodu nvarchar(50) " +
                ",txtStokAd nvarchar(100) " +
                ",DblMiktar float " +
                ",Gonderildi int "  +
                ",DblSatisFiyati float "+
                ")");

        // DtTarih is datetime, which is NUMERIC, and txtislemSaati is TEXT. LngSaticiKod and
        // txtPlasiyerKod store a seller number under two different affinities on the same row.
        db.execSQL("CREATE TABLE RevizeCihaz(txtEvrakSeri nvarchar(5) " +
                ",txtEvrakNo nvarchar(20) " +
                ",DtTarih datetime " +
                ",txtislemSaati nvarchar(15) " +
                ",txtPlasiyerKod nvarchar(15) " +
                ",txtStokKod nvarchar(50) " +
                ",txtStokAd nvarchar(100) " +
                ",DblMiktar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",Gonderildi int" +
                        ",DblSatisFiyati float) " );


        // Same columns as SatisMasterCihaz except that it has no BelgeUid. The blocks that alter
        // SatisMasterCihaz, below 153 and below 174, alter this table in the same step and
        // back-fill both tables with empty strings.
        db.execSQL("CREATE TABLE SatisMasterCihaz_Iptal(" +
                "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtMusteriKod nvarchar(25) " +
                ",txtMusteriUnvan nvarchar(100) " +
                ",Dbliskonto1TutarGenel float " +
                ",Dbliskonto2TutarGenel float " +
                ",Dbliskonto3TutarGenel float " +
                ",DblKdvTutarGenel float " +
                ",DblSatisTutarGenel float " +
                ",DblPromosyonTutarGenel float " +
                ",DblGenelToplam float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intFaturaSekli int " +
                ",DblKdvTutar1 float " +
                ",DblKdvTutar2 float " +
                ",DblKdvTutar3 float " +
                ",DblKdvTutar4 float " +
                ",intiptal int " +
                ",intSatisSekli nvarchar(2) " +
                ",Dbliskonto4TutarGenel float " +
                ",Dbliskonto5TutarGenel float " +
                ",Vade int " +
                ",intMusteriKod int " +
                ",intResmi int " +
                ",txtAnaCariKod nvarchar(50) " +
                ",txtAnaCariUnvan nvarchar(200) " +
                ",DblAltaIskontoOran float " +
                ",DblAltaIskontoTutar float " +
                ",Gonderildi int " +
                ",KayitSayisi int " +
                ",Dbliskonto6TutarGenel float " +
                        ",Yazdirildi int" +
                        ",AsilKayitSayisi int" +
                        ",txtAciklama nvarchar(50)" +
                ",EBelgeGuid nvarchar(250)" +
                ",EBelgeNo nvarchar(16)" +
                ",BelgeTuru NVARCHAR(1)"+
                ",txtVadeTarihi NVARCHAR(12)"+
                ")"
        );

        // Same column list and order as SatisDetayCihaz. Each upgrade block that adds a column to
        // SatisDetayCihaz adds it here too.
        db.execSQL("CREATE TABLE SatisDetayCihaz_Iptal(" +
                "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtPromosyonAd nvarchar(50) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",DblPenetrasyon float " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",txtCariKod nvarchar(50)"   +
                ",txtTarih nvarchar(50)"   +
                ",KosulSecenegi int"   +
                ",SiparisNo nvarchar(15)" +
                ",SiparisTarihi nvarchar(15)" +
                ",SiparisSira int" +
                ",SiparisIncKeyNo int"  +
                ",BelgeGuid nvarchar(250)"  +
                ",txtAciklama nvarchar(250)"  +
                ") "
        );


        // Declares the same columns as DepoMasterCihaz, including BelgeUid. No upgrade block
        // alters either table.
        db.execSQL("CREATE TABLE DepoMasterCihaz_Iptal(" +
                "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtMusteriKod nvarchar(25) " +
                ",txtMusteriUnvan nvarchar(100) " +
                ",Dbliskonto1TutarGenel float " +
                ",Dbliskonto2TutarGenel float " +
                ",Dbliskonto3TutarGenel float " +
                ",DblKdvTutarGenel float " +
                ",DblSatisTutarGenel float " +
                ",DblPromosyonTutarGenel float " +
                ",DblGenelToplam float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intFaturaSekli int " +
                ",DblKdvTutar1 float " +
                ",DblKdvTutar2 float " +
                ",DblKdvTutar3 float " +
                ",DblKdvTutar4 float " +
                ",intiptal int " +
                ",intSatisSekli nvarchar(2) " +
                ",Dbliskonto4TutarGenel float " +
                ",Dbliskonto5TutarGenel float " +
                ",Vade int " +
                ",intMusteriKod int " +
                ",intResmi int " +
                ",intGirisDepoKod int " +  //giris deposu
                ",intCikisDepoKod int " +         //çikis  deposu
                ",intDepoIslemi int "+
                ",Gonderildi int "+
                ",Dbliskonto6TutarGenel float " +
                        ",Yazdirildi int" +
                        ",AsilKayitSayisi int" +
                        ",txtAciklama nvarchar(50)"+
                ",BelgeUid nvarchar(100))"
        );

        // Same columns as DepoDetayCihaz. The below-153 block back-fills the four Siparis columns
        // in both tables with identical values.
        db.execSQL("CREATE TABLE DepoDetayCihaz_Iptal(" +
                "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtPromosyonAd nvarchar(50) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",DblPenetrasyon float " +
               ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",txtTarih nvarchar(50)"   +
                ",SiparisNo nvarchar(15)" +
                ",SiparisTarihi nvarchar(15)" +
                ",SiparisSira int" +
                ",SiparisIncKeyNo int"  +
                ",BelgeGuid nvarchar(250)"  +
                ",txtAciklama nvarchar(250)"  +
                ") "
        );


        // Same columns as StokIadeCihaz. No upgrade block alters either table.
        db.execSQL("CREATE TABLE StokIadeCihaz_Iptal(txtEvrakSeri nvarchar(5) " +
                ",txtEvrakNo nvarchar(10) " +
                ",txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intStokKod int " +
                ",txtMusteriKod nvarchar(40) " +
                ",txtAnaCariKod nvarchar(150) " +
                ",txtIadeSebebKod nvarchar(5) " +
                ",intDepoOlacak int " +
                ",txtSonKullanTarih nvarchar(25)" +
                ")");



        // Same columns as TahsilatCihaz. HarPlaKodu is declared INT here and int there; SQLite
        // reads type names case-insensitively, so both are INTEGER.
        db.execSQL("CREATE TABLE TahsilatCihaz_Iptal(txtMakbuzSeri nvarchar(5) " +
                ",txtMakbuzNo nvarchar(17) "  +
                ",txtMusteriKod nvarchar(25) "   +
                ",txtTarih nvarchar(10) "    +
                ",txtSaat nvarchar(8) " +
                ",txtMusteriUnvan nvarchar(100) "  +
                ",DblNakitMiktar float "  +
                ",DblCekMiktar float "    +
                ",DblKrediMiktar float "   +
                ",txtCekBankaAd nvarchar(20) "  +
                ",txtCekNo nvarchar(15) "      +
                ",intAsilCiro int "     +
                ",txtVadeTarih nvarchar(10) "     +
                ",txtKartBankaAd nvarchar(20) "     +
                ",txtKartNo nvarchar(20) "  +
                ",LngPlasiyerNo decimal(18, 0) "     +
                ",txtKartBankaAdi nvarchar(50) "   +
                ",LngKendiKarti decimal(18, 0) "  +
                ",DblSenetMiktar float "   +
                ",txtCekHesapNo nvarchar(10) "  +
                ",txtCekSube nvarchar(10) "      +
                ",intSenetAsilCiro int "       +
                ",txtSenetvadeTarihi nvarchar(10) "       +
                ",txtkartBankaKod nvarchar(20) "     +
                ",intMusteriKod int "    +
                ",intResmi int "  +
                ",Gonderildi int "  +
                ",Yazdirildi int" +
                ",AsilKayitSayisi int"+
                ",HarPlaKodu INT" +
                ")");

        // Same columns as SiparisMasterCihaz, with BelgeTuru, txtVadeTarihi and BelgeGuid appended
        // on upgrade by the same blocks.
        db.execSQL("CREATE TABLE SiparisMasterCihaz_Iptal(txtSiparisSeri nvarchar(3) " +
                ",txtSiparisNo nvarchar(17) " +
                ",txtMusteriKod nvarchar(25) "  +
                ",txtMusteriUnvan nvarchar(100) " +
                ",Dbliskonto1TutarGenel float " +
                ",Dbliskonto2TutarGenel float " +
                ",Dbliskonto3TutarGenel float " +
                ",DblKdvTutarGenel float " +
                ",DblSatisTutarGenel float " +
                ",DblPromosyonTutarGenel float " +
                ",DblGenelToplam float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intFaturaSekli int " +
                ",DblKdvTutar1 float " +
                ",DblKdvTutar2 float " +
                ",DblKdvTutar3 float " +
                ",DblKdvTutar4 float " +
                ",intiptal int " +
                ",intSatisSekli nvarchar(2) " +
                ",Dbliskonto4TutarGenel float " +
                ",Dbliskonto5TutarGenel float " +
                ",Vade int " +
                ",intMusteriKod int " +
                ",txtAciklama nvarchar(50) " +
                ",Gonderildi int" +
                ",KayitSayisi int" +
                ",txtAnaCariKod nvarchar(25)" +
                ",txtAnaCariUnvan nvarchar(250)" +
                ",txtSiparisTeslimTarihi nvarchar(10) " +
                ",Dbliskonto6TutarGenel float " +
                ",Yazdirildi int" +
                        ",AsilKayitSayisi int"   +
                        ",intResmi int"         +
                        ",BelgeTuru NVARCHAR(1)"+
                        ",txtVadeTarihi NVARCHAR(12)"+
                        ",BelgeGuid nvarchar(250)"+
                ")"
        );

        // Same columns as SiparisDetayCihaz. Neither table has the Siparis columns that the other
        // ...DetayCihaz_Iptal tables carry.
        db.execSQL("CREATE TABLE SiparisDetayCihaz_Iptal(" +
                "txtSiparisSeri nvarchar(5) " +
                ",txtSiparisNo nvarchar(17) " +
                ",txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",txtCariKod nvarchar(50)"   +
                ",txtTarih nvarchar(50)"   +
                ",KosulSecenegi int"   +
                ",BelgeGuid nvarchar(250)"  +
                ",txtAciklama nvarchar(250)"  +
                ")"
        );

        // Same columns as irsaliyeMasterCihaz, including the six txtFirma columns and
        // EBelgeResmiNo.
        db.execSQL("CREATE TABLE irsaliyeMasterCihaz_Iptal(" +
                "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtMusteriKod nvarchar(25) " +
                ",txtMusteriUnvan nvarchar(100) " +
                ",Dbliskonto1TutarGenel float " +
                ",Dbliskonto2TutarGenel float " +
                ",Dbliskonto3TutarGenel float " +
                ",DblKdvTutarGenel float " +
                ",DblSatisTutarGenel float " +
                ",DblPromosyonTutarGenel float " +
                ",DblGenelToplam float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intFaturaSekli int " +
                ",DblKdvTutar1 float " +
                ",DblKdvTutar2 float " +
                ",DblKdvTutar3 float " +
                ",DblKdvTutar4 float " +
                ",intiptal int " +
                ",intSatisSekli nvarchar(2) " +
                ",Dbliskonto4TutarGenel float " +
                ",Dbliskonto5TutarGenel float " +
                ",Vade int " +
                ",intMusteriKod int " +
                ",intResmi int " +
                ",txtFirmaKod nvarchar(25)" +
                ",txtFirmaUnvan nvarchar(100)" +
                ",txtFirmaAdres1 nvarchar(50) "+
                ",txtFirmaAdres2 nvarchar(50) "+
                ",txtFirmaVergiDairesi nvarchar(20) "+
                ",txtFirmaVergiNo nvarchar(20) "+

                ",Dbliskonto6TutarGenel float " +
                ",Yazdirildi int" +
                ",AsilKayitSayisi int" +
                ",Gonderildi int"+
                ",txtAciklama nvarchar(50)"+
                ",EBelgeGuid nvarchar(250)" +
                ",EBelgeResmiNo nvarchar(16)" +
                ",BelgeTuru NVARCHAR(1)"+
                ",txtVadeTarihi NVARCHAR(12)"+
                ")"
        );

        // Same columns as IrsaliyeDetayCihaz. Upgrade blocks reach it as irsaliyeDetayCihaz_Iptal,
        // which SQLite resolves to this table because the names differ only in letter case.
        db.execSQL("CREATE TABLE IrsaliyeDetayCihaz_Iptal(" +
                "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtPromosyonAd nvarchar(50) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",txtCariKod nvarchar(50)"   +
                ",txtTarih nvarchar(50)"   +
                ",KosulSecenegi int"   +
                ",SiparisNo nvarchar(15)" +
                ",SiparisTarihi nvarchar(15)" +
                ",SiparisSira int" +
                ",SiparisIncKeyNo int"   +
                ",BelgeGuid nvarchar(250)"  +
                ",txtAciklama nvarchar(250)"  +
                ")"
        );

        // Same columns as AlisMasterCihaz, including the DblAltIskonto spelling. The below-153,
        // below-162 and below-174 blocks alter both tables together.
        db.execSQL("CREATE TABLE AlisMasterCihaz_Iptal(txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtMusteriKod nvarchar(25) " +
                ",txtMusteriUnvan nvarchar(100) " +
                ",Dbliskonto1TutarGenel float " +
                ",Dbliskonto2TutarGenel float " +
                ",Dbliskonto3TutarGenel float " +
                ",DblKdvTutarGenel float " +
                ",DblSatisTutarGenel float " +
                ",DblPromosyonTutarGenel float " +
                ",DblGenelToplam float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtTarih nvarchar(10) " +
                ",txtSaat nvarchar(8) " +
                ",intFaturaSekli int " +
                ",DblKdvTutar1 float " +
                ",DblKdvTutar2 float " +
                ",DblKdvTutar3 float " +
                ",DblKdvTutar4 float " +
                ",intiptal int " +
                ",intSatisSekli nvarchar(2) " +
                ",Dbliskonto4TutarGenel float " +
                ",Dbliskonto5TutarGenel float " +
                ",Vade int " +
                ",intMusteriKod int " +
                ",intResmi int " +
                ",txtAnaCariKod nvarchar(50) " +
                ",txtAnaCariUnvan nvarchar(200) " +
                ",DblAltIskontoOran float " +
                ",DblAltIskontoTutar float " +
                ",Dbliskonto6TutarGenel float " +
                ",Gonderildi int"+
                ",Yazdirildi int" +
                ",AsilKayitSayisi int"+

                ",txtAciklama nvarchar(50)" +
                ",AlisFaturasimi int"   +
                ",BelgeTuru NVARCHAR(1)"+
                ",BelgeGuid nvarchar(250)"+
                ",txtVadeTarihi NVARCHAR(12)"+
                ") "
        );

        // Same columns as AlisDetayCihaz, including txtIadeSebebKod and txtSonKullanTarih.
        db.execSQL("CREATE TABLE AlisDetayCihaz_Iptal(" +
                "txtFaturaSeri nvarchar(5) " +
                ",txtFaturaNo nvarchar(17) " +
                ",txtStokKodu nvarchar(35) " +
                ",txtStokAd nvarchar(100) " +
                ",txtSatisBirim nvarchar(10) " +
                ",LngBirimKatSayi float " +
                ",DblSatisFiyati float " +
                ",intiskonto1 float " +
                ",intiskonto2 float " +
                ",intiskonto3 float " +
                ",Dbliskonto1Tutar float " +
                ",Dbliskonto2Tutar float " +
                ",Dbliskonto3Tutar float " +
                ",intKdv int " +
                ",DblKdvTutar float " +
                ",DblSonSatisFiyat float " +
                ",intSatisMiktar float " +
                ",DblSatisTutar float " +
                ",txtPromosyonKod nvarchar(25) " +
                ",LngPromosyonMiktar decimal(18, 0) " +
                ",DblPromosyonSatisFiyat float " +
                ",intPromosyonKdv int " +
                ",DblPromosyonTutar float " +
                ",LngSaticiKod decimal(18, 0) " +
                ",txtPromosyonAd nvarchar(50) " +
                ",intiskonto4 float " +
                ",intiskonto5 float " +
                ",Dbliskonto4Tutar float " +
                ",Dbliskonto5Tutar float " +
                ",Vade int " +
                ",Promosyon int " +
                ",intStokKod int " +
                ",txtikinciBirimAd nvarchar(25) " +
                ",DblPaketSayisi decimal(18, 0) " +
                ",DblPaketKoliSayisi decimal(18, 0) " +
                ",DblGenelIskontoOran float " +
                ",DblGenelIskontoTutar float " +
                ",txtIadeSebebKod nvarchar(5) " +
                ",intiskonto6 float"   +
                ",Dbliskonto6Tutar float"   +
                ",txtCariKod nvarchar(50)"   +
                ",txtTarih nvarchar(50)"   +
                ",txtSonKullanTarih nvarchar(25)" +
                ",SiparisNo nvarchar(15)" +
                ",SiparisTarihi nvarchar(15)" +
                ",SiparisSira int" +
                ",SiparisIncKeyNo int"     +
                ",BelgeGuid nvarchar(250)"  +
                ",txtAciklama nvarchar(250)"  +
                ") "
        );
        
        // Three TEXT columns. Nothing makes a (CARI_KODU, STOK_KODU) pair unique, so a lookup can
        // return more than one ESLEM.
        db.execSQL("CREATE TABLE StokCariEsleme(CARI_KODU nvarchar(100) " +
                ", STOK_KODU nvarchar(100) "  +
                ", ESLEM nvarchar(100) "  +
                ")");

        // The below-142 upgrade block creates this table with the identical statement, and the
        // below-140 path drops it before onCreate recreates it. Miktar and Fiyat are REAL, while
        // the paket counts are NUMERIC.
        db.execSQL("CREATE TABLE SayimAra(StokKodu nvarchar(100),StokAdi nvarchar(150),Tarih nvarchar(100),DepoKodu nvarchar(100),"
                +"Miktar float,Fiyat float,LokasyonKodu nvarchar(100),Sira int,SatirKey nvarchar(150),Birim nvarchar(10),txtikinciBirimAd nvarchar(25)," +
                "DblPaketSayisi decimal(18, 0) ,DblPaketKoliSayisi decimal(18, 0))"
        );


        // MIKTAR is DECIMAL(18,2), which is NUMERIC, and its scale is not enforced: 3.50 is stored
        // as real 3.5, 4.00 as the integer 4, and 1.234 keeps three decimals.
        db.execSQL("CREATE TABLE MusteriOrtalamaMiktar(CARI_KODU NVARCHAR(200),STOK_KODU NVARCHAR(200),MIKTAR DECIMAL(18,2))");


        // BekleyenSiparisTemp, BekleyenSiparis and BekleyenSiparisYedek share one column list.
        // Rows can be copied between them position for position in a fresh file. On upgrade, the
        // first two come from the below-153 block and the third from the below-171 block.
        db.execSQL("CREATE TABLE BekleyenSiparisTemp(SiparisTipi int,StokKodu nvarchar(150),Miktar float,TeslimMiktar float,Tarih nvarchar(100),CariKod nvarchar(100),SiparisNo nvarchar(100),SipSira int,SipIncKeyNo int,DepoKodu int,BrutFiyat float,Isk1 FLOAT,Isk2 FLOAT,Isk3 FLOAT,Isk4 FLOAT,Isk5 FLOAT,Isk6 FLOAT)");
        db.execSQL("CREATE TABLE BekleyenSiparis(SiparisTipi int,StokKodu nvarchar(150),Miktar float,TeslimMiktar float,Tarih nvarchar(100),CariKod nvarchar(100),SiparisNo nvarchar(100),SipSira int,SipIncKeyNo int,DepoKodu int,BrutFiyat float,Isk1 FLOAT,Isk2 FLOAT,Isk3 FLOAT,Isk4 FLOAT,Isk5 FLOAT,Isk6 FLOAT)");

        // Stores a price and six discount values per txtStokKod, all REAL. The below-160 upgrade
        // block creates it with the same statement.
        db.execSQL("CREATE TABLE SatisKosulTemp(txtStokKod nvarchar(100),Fiyat float,Isk1 FLOAT,Isk2 FLOAT,Isk3 FLOAT,Isk4 FLOAT,Isk5 FLOAT,Isk6 FLOAT)");
        db.execSQL("CREATE TABLE BekleyenSiparisYedek(SiparisTipi int,StokKodu nvarchar(150),Miktar float,TeslimMiktar float,Tarih nvarchar(100),CariKod nvarchar(100),SiparisNo nvarchar(100),SipSira int,SipIncKeyNo int,DepoKodu int,BrutFiyat float,Isk1 FLOAT,Isk2 FLOAT,Isk3 FLOAT,Isk4 FLOAT,Isk5 FLOAT,Isk6 FLOAT)");

        // UUID is TEXT with no uniqueness rule, so the same identifier can appear on several rows.
        // FIYAT and ISK1 to ISK6 are REAL, and ISTEKKULLANICI is INTEGER.
        db.execSQL("CREATE TABLE SatisKosulKayit(UUID nvarchar(100) ,ISTEKTARIHI nvarchar(100),ISTEKKULLANICI int ,ISTEKACIKLAMA nvarchar(150) ,BASLANGICTARIHI nvarchar(100),BITISTARIHI nvarchar(100),CARI_KODU nvarchar(150) ,STOK_KODU nvarchar(150) ,FIYAT float ,ISK1 float ,ISK2 float ,ISK3 float ,ISK4 float ,ISK5 float ,ISK6 float )");


    }

   


	/**
	 * Called by SQLiteOpenHelper inside a transaction when the stored version is below
	 * DATABASE_VERSION. The new version is recorded only after this method returns, so an
	 * exception escaping any statement outside a try rolls back all changes, the open fails, and
	 * the next open retries from the same oldVersion. Below 140 the tables are rebuilt. Otherwise
	 * the blocks run top to bottom, each one when oldVersion is under its threshold, so they
	 * stack. A file at 165 runs the thirteen blocks from < 166 through < 178, and a file at 177
	 * runs only the last one.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Databases older than version 140 are dropped and rebuilt from scratch
        if (oldVersion < 140) {

            // DROP TABLE IF EXISTS does nothing for an absent table, so this list works whatever
            // subset of tables the old file held. Dropping a table also drops its indexes, which
            // lets onCreate recreate IXIskonto and IXStokSatis without a name clash.
            db.execSQL("DROP TABLE IF EXISTS LisansAnahtarlari");
            db.execSQL("DROP TABLE IF EXISTS LisansSonDurum");
            db.execSQL("DROP TABLE IF EXISTS OturumDurumu");
            db.execSQL("DROP TABLE IF EXISTS MusteriMailAdresleri");
            // Extra spaces between tokens, and the trailing spaces after some table names in this
            // list, are ignored by the SQL parser.
            db.execSQL("DROP TABLE IF EXISTS  FaturaArsiv");
            db.execSQL("DROP TABLE IF EXISTS  Satici");
            db.execSQL("DROP TABLE IF EXISTS  EmanetMiktarCihaz");
            db.execSQL("DROP TABLE IF EXISTS UrunBulmaLogTra");
            db.execSQL("DROP TABLE IF EXISTS UrunBulmaLog ");
            db.execSQL("DROP TABLE IF EXISTS  tUsbYazici");
            db.execSQL("DROP TABLE IF EXISTS  CekBankaTanim");
            db.execSQL("DROP TABLE IF EXISTS  ElterParamGenel ");
            db.execSQL("DROP TABLE IF EXISTS  ElterParamSatici");
            db.execSQL("DROP TABLE IF EXISTS  DovizKurlari ");
            db.execSQL("DROP TABLE IF EXISTS  GuncelTarih");
            db.execSQL("DROP TABLE IF EXISTS  EmanetMaster");
            db.execSQL("DROP TABLE IF EXISTS EmanetDetay");
            db.execSQL("DROP TABLE IF EXISTS EmanetAra");
            db.execSQL("DROP TABLE IF EXISTS  StokSatis");
            db.execSQL("DROP TABLE IF EXISTS  MusteriSatis ");
            db.execSQL("DROP TABLE IF EXISTS  MusteriKoordinat");
            db.execSQL("DROP TABLE IF EXISTS  MusteriSatisYedek");
            db.execSQL("DROP TABLE IF EXISTS  Iskonto");
            db.execSQL("DROP TABLE IF EXISTS  IskontoAlis");
            db.execSQL("DROP TABLE IF EXISTS  StokGrup");
            db.execSQL("DROP TABLE IF EXISTS  StokGrupKod1");
            db.execSQL("DROP TABLE IF EXISTS  MusteriStok");
            db.execSQL("DROP TABLE IF EXISTS  SatisAra");
            db.execSQL("DROP TABLE IF EXISTS  DepoAra");
            db.execSQL("DROP TABLE IF EXISTS  SatisMasterCihaz");
            db.execSQL("DROP TABLE IF EXISTS  SatisDetayCihaz");
            db.execSQL("DROP TABLE IF EXISTS  DepoMasterCihaz");
            db.execSQL("DROP TABLE IF EXISTS  DepoDetayCihaz");
            db.execSQL("DROP TABLE IF EXISTS  StokIadeCihaz");
            db.execSQL("DROP TABLE IF EXISTS  TahsilatCihaz");
            db.execSQL("DROP TABLE IF EXISTS  SiparisMasterCihaz");
            db.execSQL("DROP TABLE IF EXISTS  SiparisDetayCihaz");
            db.execSQL("DROP TABLE IF EXISTS  irsaliyeMasterCihaz");
            db.execSQL("DROP TABLE IF EXISTS  IrsaliyeDetayCihaz");
            db.execSQL("DROP TABLE IF EXISTS  AlisMasterCihaz");
            db.execSQL("DROP TABLE IF EXISTS  AlisDetayCihaz");
            db.execSQL("DROP TABLE IF EXISTS  ZiyaretKilitle");
            db.execSQL("DROP TABLE IF EXISTS  EIrsaliyeResmiNumara");
            db.execSQL("DROP TABLE IF EXISTS  EFaturaResmiNumara");
            db.execSQL("DROP TABLE IF EXISTS  ZiyaretCihaz");
            db.execSQL("DROP TABLE IF EXISTS  BosGecCihaz");
            db.execSQL("DROP TABLE IF EXISTS  SiparisAra");
            db.execSQL("DROP TABLE IF EXISTS  irsaliyeAra");
            db.execSQL("DROP TABLE IF EXISTS  Firma");
            db.execSQL("DROP TABLE IF EXISTS  Promosyon");
            db.execSQL("DROP TABLE IF EXISTS  StokIadeAra");
            db.execSQL("DROP TABLE IF EXISTS  Banka");
            db.execSQL("DROP TABLE IF EXISTS  StokIadeCihazToplam");
            db.execSQL("DROP TABLE IF EXISTS  CariHarCihaz");
            db.execSQL("DROP TABLE IF EXISTS  YaslandirmaHesap");
            db.execSQL("DROP TABLE IF EXISTS  SozlesmeSatis");
            db.execSQL("DROP TABLE IF EXISTS  StokEk");
            db.execSQL("DROP TABLE IF EXISTS  KampanyaCihaz");
            db.execSQL("DROP TABLE IF EXISTS  KampanyaMin");
            db.execSQL("DROP TABLE IF EXISTS  KampanyaStoklar ");
            db.execSQL("DROP TABLE IF EXISTS  KampanyaVerilen");
            db.execSQL("DROP TABLE IF EXISTS  MasrafSatis");
            db.execSQL("DROP TABLE IF EXISTS  AdetselIskonto");
            db.execSQL("DROP TABLE IF EXISTS  PenetrasyonBosAra");
            db.execSQL("DROP TABLE IF EXISTS  PenetrasyonBosCihaz ");
            db.execSQL("DROP TABLE IF EXISTS  MusteriSonFiyatCihaz");
            db.execSQL("DROP TABLE IF EXISTS  Depolar");
            db.execSQL("DROP TABLE IF EXISTS  StokIskonto");
            db.execSQL("DROP TABLE IF EXISTS  PlasiyerNot ");
            db.execSQL("DROP TABLE IF EXISTS  AlisAra ");
            db.execSQL("DROP TABLE IF EXISTS YuklemeSatis");
            db.execSQL("DROP TABLE IF EXISTS ParasaliskontoCihaz");
            db.execSQL("DROP TABLE IF EXISTS ParasalUrunCihaz");
            db.execSQL("DROP TABLE IF EXISTS BarkodGir");
            db.execSQL("DROP TABLE IF EXISTS IadeSebebKod");
            db.execSQL("DROP TABLE IF EXISTS ElTerminalMenu");
            db.execSQL("DROP TABLE IF EXISTS Dizayn");
            db.execSQL("DROP TABLE IF EXISTS VeriGonderildi");
            db.execSQL("DROP TABLE IF EXISTS KilometreCihaz");
            db.execSQL("DROP TABLE IF EXISTS PlasiyerGorDepo");
            db.execSQL("DROP TABLE IF EXISTS RevizeAra");
            db.execSQL("DROP TABLE IF EXISTS RevizeCihaz");

            // The ..._Iptal tables are dropped together with their counterparts above, so onCreate
            // recreates both sets empty and in matching shape.
            db.execSQL("DROP TABLE IF EXISTS SatisMasterCihaz_Iptal ");
            db.execSQL("DROP TABLE IF EXISTS SatisDetayCihaz_Iptal");
            db.execSQL("DROP TABLE IF EXISTS DepoMasterCihaz_Iptal");
            db.execSQL("DROP TABLE IF EXISTS DepoDetayCihaz_Iptal");
            db.execSQL("DROP TABLE IF EXISTS StokIadeCihaz_Iptal");
            db.execSQL("DROP TABLE IF EXISTS TahsilatCihaz_Iptal");
            db.execSQL("DROP TABLE IF EXISTS SiparisMasterCihaz_Iptal");
            db.execSQL("DROP TABLE IF EXISTS SiparisDetayCihaz_Iptal");
            db.execSQL("DROP TABLE IF EXISTS irsaliyeMasterCihaz_Iptal ");
            db.execSQL("DROP TABLE IF EXISTS IrsaliyeDetayCihaz_Iptal");
            db.execSQL("DROP TABLE IF EXISTS AlisMasterCihaz_Iptal");
            db.execSQL("DROP TABLE IF EXISTS AlisDetayCihaz_Iptal");
            db.execSQL("DROP TABLE IF EXISTS StokCariEsleme");

            // SayimAra and VadeSecenekIsimleri are dropped here even though the blocks below 142
            // and 143 can also create them. On this path those blocks never run, because of the
            // return that follows.
            db.execSQL("DROP TABLE IF EXISTS  SayimAra");
            db.execSQL("DROP TABLE IF EXISTS VadeSecenekIsimleri");
            // Rebuilds every table at the current schema within the same transaction. All rows the
            // old file held have been discarded by the drops above.
            onCreate(db);
            // Stops here because onCreate already produced the latest columns. Running the blocks
            // below would try ALTER TABLE ADD on columns that now exist, fail with a duplicate
            // column error, and roll back the rebuild.
            return;

        }


        // Only files at version 140 or 141 enter. The ALTER and its back-fill sit in a try whose
        // catch swallows any exception, so if OBJECTID already exists the ADD fails, the UPDATE is
        // skipped, and the upgrade continues.
        if (oldVersion < 142 && oldVersion >= 140) {
            try {
                db.execSQL("ALTER TABLE LisansAnahtarlari ADD OBJECTID int");
                // Writes -1 into every row present at this moment. INTEGER affinity stores it as
                // the integer -1. Rows inserted afterwards get NULL unless the inserter supplies a
                // value, because ALTER TABLE ADD sets no default.
                db.execSQL("UPDATE LisansAnahtarlari SET OBJECTID = -1");
            }
            catch (Exception E){}

        }


        // Same guard as the block above, but outside any try, so a failure here ends the whole
        // upgrade instead of being skipped.
        if (oldVersion < 142 && oldVersion >= 140) {
            // Gives files at 140 or 141 the SayimAra table that onCreate builds for new files,
            // with the same columns.
            db.execSQL("CREATE TABLE SayimAra(StokKodu nvarchar(100),StokAdi nvarchar(150),Tarih nvarchar(100),DepoKodu nvarchar(100),"
                    +"Miktar float,Fiyat float,LokasyonKodu nvarchar(100),Sira int,SatirKey nvarchar(150),Birim nvarchar(10),txtikinciBirimAd nvarchar(25)," +
                    "DblPaketSayisi decimal(18, 0) ,DblPaketKoliSayisi decimal(18, 0))"
            );

            db.execSQL("ALTER TABLE StokSatis ADD AltKanalKilitli nvarchar(1)");
            // Sets the new column to the one-character text 'H' on every existing StokSatis row.
            // Rows added later get NULL unless the writer supplies a value.
            db.execSQL("UPDATE StokSatis SET AltKanalKilitli = 'H'");

            // Creates the table with the same statement as onCreate. MIKTAR's NUMERIC affinity
            // applies here as well.
            db.execSQL("CREATE TABLE MusteriOrtalamaMiktar(CARI_KODU NVARCHAR(200),STOK_KODU NVARCHAR(200),MIKTAR DECIMAL(18,2))");
            db.execSQL("ALTER TABLE UrunBulmaLogTra ADD IslemTip int");
            db.execSQL("ALTER TABLE UrunBulmaLog ADD IslemTip int");
            // The quoted '-1' is converted to the integer -1 on storage because IslemTip has
            // INTEGER affinity. UrunBulmaLogTra gets the column but no UPDATE, so its existing
            // rows keep NULL.
            db.execSQL("UPDATE UrunBulmaLog SET IslemTip = '-1'");
            db.execSQL("ALTER TABLE ElterParamGenel ADD SATISORTALAMAGUN int");
            // Back-fills 0, so existing ElterParamGenel rows read 0 instead of NULL for
            // SATISORTALAMAGUN.
            db.execSQL("UPDATE ElterParamGenel SET SATISORTALAMAGUN = 0");

        }

        // Runs for files at 140, 141 or 142 and creates the table with the same statement as
        // onCreate.
        if (oldVersion < 143 && oldVersion >= 140) {

           db.execSQL("CREATE TABLE VadeSecenekIsimleri(V1 nvarchar(150),V2 nvarchar(150),V3 nvarchar(150),V4 nvarchar(150),V5 nvarchar(150),V6 nvarchar(150))");
        }

        // Adds KosulSecenegi to nine tables: the three ...Ara tables and the six ...DetayCihaz and
        // _Iptal tables. Only the six ...Cihaz tables are then back-filled.
        if (oldVersion < 144 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE SatisAra ADD KosulSecenegi int");
            db.execSQL("ALTER TABLE irsaliyeAra ADD KosulSecenegi int");
            db.execSQL("ALTER TABLE SiparisAra ADD KosulSecenegi int");
            db.execSQL("ALTER TABLE SatisDetayCihaz ADD KosulSecenegi int");
            db.execSQL("ALTER TABLE IrsaliyeDetayCihaz ADD KosulSecenegi int");
            db.execSQL("ALTER TABLE SiparisDetayCihaz ADD KosulSecenegi int");
            db.execSQL("ALTER TABLE SatisDetayCihaz_Iptal ADD KosulSecenegi int");
            db.execSQL("ALTER TABLE IrsaliyeDetayCihaz_Iptal ADD KosulSecenegi int");
            db.execSQL("ALTER TABLE SiparisDetayCihaz_Iptal ADD KosulSecenegi int");

            // Sets KosulSecenegi to 1 on existing rows of the six ...Cihaz tables. SatisAra,
            // irsaliyeAra and SiparisAra keep NULL on rows that existed at upgrade time.
            db.execSQL("UPDATE SatisDetayCihaz_Iptal SET   KosulSecenegi  = 1 ");
            db.execSQL("UPDATE IrsaliyeDetayCihaz_Iptal SET   KosulSecenegi  = 1 ");
            db.execSQL("UPDATE SiparisDetayCihaz_Iptal SET   KosulSecenegi  = 1 ");
            db.execSQL("UPDATE SatisDetayCihaz SET   KosulSecenegi  = 1 ");
            db.execSQL("UPDATE IrsaliyeDetayCihaz SET   KosulSecenegi  = 1 ");
            db.execSQL("UPDATE SiparisDetayCihaz SET   KosulSecenegi  = 1 ");
        }

        // Appends intPesinIslemiVar to Satici and sets it to 0 on existing rows. In onCreate the
        // column sits at the same relative place among the appended columns.
        if (oldVersion < 145 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE Satici ADD intPesinIslemiVar int");
            db.execSQL("UPDATE Satici SET intPesinIslemiVar = 0");
        }

        // Runs for files from 140 to 145. Adds SeriTakipli to StokSatis with 0, and Seri to
        // EmanetDetay and EmanetAra.
        if (oldVersion < 146 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE StokSatis ADD SeriTakipli int ");
            db.execSQL("UPDATE StokSatis SET SeriTakipli  = 0");

            db.execSQL("ALTER TABLE EmanetDetay ADD Seri nvarchar(100) ");
            db.execSQL("ALTER TABLE EmanetAra ADD Seri nvarchar(100) ");

            // Existing rows receive an empty string rather than NULL, so a test for Seri IS NULL
            // misses them, while rows inserted later without Seri are NULL.
            db.execSQL("UPDATE EmanetDetay SET Seri  = ''");
            db.execSQL("UPDATE EmanetAra SET Seri  = ''");
        }

        // Appends BOZUK to IadeSebebKod without a general back-fill.
        if (oldVersion < 147 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE IadeSebebKod ADD BOZUK int ");
            // Only rows whose KOD text is exactly '05' become 1. Values such as '5' or ' 05' do
            // not match, because KOD has TEXT affinity. All other existing rows keep NULL, not 0.
            db.execSQL("UPDATE IadeSebebKod SET BOZUK  = 1 WHERE KOD = '05'");
        }

        // Appends intKdvDahilHaricSecenegiVar to Satici and sets it to 0 on existing rows.
        if (oldVersion < 148 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE Satici ADD intKdvDahilHaricSecenegiVar int ");
            db.execSQL("UPDATE Satici SET intKdvDahilHaricSecenegiVar = 0 ");
        }

        // Creates ZiyaretSebep and StokBarkod with the same statements as onCreate, for files from
        // 140 to 148.
        if (oldVersion < 149 && oldVersion >= 140) {

            db.execSQL("CREATE TABLE ZiyaretSebep (SEBEP nvarchar(100))");
            db.execSQL("CREATE TABLE StokBarkod (STOK_KODU nvarchar(100),BARKOD nvarchar(100),OLCU_BR int)");

            // Inserts six fixed SEBEP strings. Run only on this path, a file built by onCreate has
            // an empty ZiyaretSebep, while an upgraded one holds these six rows. With no
            // uniqueness rule, running the inserts again would duplicate them.
            db.execSQL("insert into ZiyaretSebep(SEBEP) VALUES( 'Stok Yeterli')");
            db.execSQL("insert into ZiyaretSebep(SEBEP) VALUES( 'Yetkili Yok')");
            db.execSQL("insert into ZiyaretSebep(SEBEP) VALUES( 'Nokta Kapalı')");
            db.execSQL("insert into ZiyaretSebep(SEBEP) VALUES( 'Çalışma Sonlandı')");
            db.execSQL("insert into ZiyaretSebep(SEBEP) VALUES( 'Rut Dışı')");
            db.execSQL("insert into ZiyaretSebep(SEBEP) VALUES( 'Gidilmedi')");
        }

        // Creates StokSatisYedek for files from 140 to 149. The later blocks below 151 and 161
        // complete its column list.
        if (oldVersion < 150 && oldVersion >= 140) {

            // Ends at SeriTakipli. BirimAgirlik, SatisMinAdet and SatisMaxAdet are appended by the
            // below-151 and below-161 blocks, which leaves the same column order as onCreate.
            db.execSQL("CREATE TABLE StokSatisYedek(" +
                    "txtStokKod nvarchar(35) " +
                    ",txtStokAd nvarchar(100) " +
                    ",txtBirim1Ad nvarchar(10) " +
                    ",LngBirim1KatSayi float " +
                    ",txtBirim2Ad nvarchar(10) " +
                    ",LngBirim2KatSayi float " +
                    ",DblSatisFiyati float " +
                    ",intKdv int" +
                    ",intiskonto float " +
                    ",LngMiktar float " +
                    ",txtPromosyonKod nvarchar(25) " +
                    ",LngPromosyonMiktar decimal(18, 0) " +
                    ",LngPromosyonUrunMiktar decimal(18, 0) " +
                    ",LngGirdiDepoNo decimal(18, 0) " +
                    ",LngSatilanMiktar float " +
                    ",txtGrupKod nvarchar(15) " +
                    ",txtMarkaKod nvarchar(15) " +
                    ",txtBarkod nvarchar(25) " +
                    ",LngiadeMiktar float " +
                    ",txtSiralama nvarchar(5) " +
                    ",DblMinMiktar decimal(18, 0) " +
                    ",LngVerilecekMiktar decimal(18, 0) " +
                    ",DbliskontoOrani float " +
                    ",LngRevizeli int " +
                    ",txtKod1 nvarchar(15) " +
                    ",intStokKod int " +
                    ",LngDepoMiktar float " +
                    ",intPenetrasyon int " +
                    ",txtKiloBirimAd nvarchar(25) " +
                    ",DblBirimKatSayi float " +
                    ",DblMinKilo float " +
                    ",txtBarkod2 nvarchar(35) " +
                    ",DblSatisFiyati2 float " +
                    ",DblSatisFiyati3 float " +
                    ",DblSatisFiyati4 float " +
                    ",DblAlisFiyati float " +
                    ",txtSira int " +
                    ",Yorsan int"+
                    ",txtStokGrupKod3 NVARCHAR(50)" +
                    ",intDepozitoludur int" +
                    ",txtDepozitoStokKodu nvarchar(35)" +
                    ",intDepozitoUrunu int" +
                    ",Sira int" +
                    ",txtBirim3Ad nvarchar(10)" +
                    ",LngBirim3KatSayi float" +
                    ",intDepozitoEmanetUrundur int" +
                    ", intZorunluStok int"+
                    ", SeciliMusteriFiyati float"+
                    ",txtGrupKod2 nvarchar(25)" +
                    ",DblAlisFiyati1 float " +
                    ",DblAlisFiyati2 float " +
                    ",DblAlisFiyati3 float " +
                    ",txtStokKisaIsim nvarchar(250)" +
                    ",txtBarkod3 nvarchar(50)"  +
                    ",AltKanalKilitli nvarchar(1)"  +
                    ",SeriTakipli int"  +

                    ")");
        }

        // Adds BirimAgirlik to both StokSatis tables and sets it to 0. For a file at 149,
        // StokSatisYedek was created a moment earlier in this same call and is empty, so its
        // UPDATE touches no rows.
        if (oldVersion < 151 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE StokSatisYedek ADD BirimAgirlik float");
            db.execSQL("ALTER TABLE StokSatis ADD BirimAgirlik float");

            db.execSQL("UPDATE StokSatisYedek SET BirimAgirlik = 0 ");
            db.execSQL("UPDATE StokSatis SET BirimAgirlik = 0 ");
        }


        // Adds the three Mobil...Dizayni columns to MusteriSatis and MusteriSatisYedek in the same
        // order, keeping the two tables identical.
        if (oldVersion < 152 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE MusteriSatis ADD MobilFaturaDizayni int");
            db.execSQL("ALTER TABLE MusteriSatis ADD MobilIrsaliyeDizayni int");
            db.execSQL("ALTER TABLE MusteriSatis ADD MobilTahsilatDizayni int");

            db.execSQL("ALTER TABLE MusteriSatisYedek ADD MobilFaturaDizayni int");
            db.execSQL("ALTER TABLE MusteriSatisYedek ADD MobilIrsaliyeDizayni int");
            db.execSQL("ALTER TABLE MusteriSatisYedek ADD MobilTahsilatDizayni int");

            // One UPDATE sets all three columns per row, so every existing row ends with 0 in
            // each.
            db.execSQL("UPDATE MusteriSatis SET MobilFaturaDizayni = 0,MobilIrsaliyeDizayni = 0,MobilTahsilatDizayni = 0 ");
            db.execSQL("UPDATE MusteriSatisYedek SET MobilFaturaDizayni = 0,MobilIrsaliyeDizayni = 0,MobilTahsilatDizayni = 0 ");

        }


        // The largest step. It creates two tables, appends Satici flags back-filled with 0, adds
        // four Siparis columns to the ...Ara, ...DetayCihaz and _Iptal tables, and adds BelgeTuru
        // to four master pairs. Everything runs outside a try, so any failing statement rolls back
        // the whole upgrade.
        if (oldVersion < 153 && oldVersion >= 140) {


            // Creates BekleyenSiparisTemp and BekleyenSiparis with the same column list as
            // onCreate.
            db.execSQL("CREATE TABLE BekleyenSiparisTemp(SiparisTipi int,StokKodu nvarchar(150),Miktar float,TeslimMiktar float,Tarih nvarchar(100),CariKod nvarchar(100),SiparisNo nvarchar(100),SipSira int,SipIncKeyNo int,DepoKodu int,BrutFiyat float,Isk1 FLOAT,Isk2 FLOAT,Isk3 FLOAT,Isk4 FLOAT,Isk5 FLOAT,Isk6 FLOAT)");
            db.execSQL("CREATE TABLE BekleyenSiparis(SiparisTipi int,StokKodu nvarchar(150),Miktar float,TeslimMiktar float,Tarih nvarchar(100),CariKod nvarchar(100),SiparisNo nvarchar(100),SipSira int,SipIncKeyNo int,DepoKodu int,BrutFiyat float,Isk1 FLOAT,Isk2 FLOAT,Isk3 FLOAT,Isk4 FLOAT,Isk5 FLOAT,Isk6 FLOAT)");

            db.execSQL("ALTER TABLE Satici ADD BekleyenSiparisTakibiYapar int ");
            db.execSQL("UPDATE Satici SET BekleyenSiparisTakibiYapar = 0 ");

            db.execSQL("ALTER TABLE Satici ADD AnlikDepoGuncellemesiYapar int ");
            db.execSQL("UPDATE Satici SET AnlikDepoGuncellemesiYapar = 0 ");

            db.execSQL("ALTER TABLE Satici ADD AnlikDepoGuncellemesindeBekleyenSiparisDurumu int ");
            db.execSQL("UPDATE Satici SET AnlikDepoGuncellemesindeBekleyenSiparisDurumu = 0 ");

            db.execSQL("ALTER TABLE Satici ADD AnlikDepoGuncellemesiListedeAktif int ");
            db.execSQL("UPDATE Satici SET AnlikDepoGuncellemesiListedeAktif = 0 ");

            // DepoAra gets the Siparis columns without back-fill, so its existing rows hold NULL
            // in them. The same holds for SatisAra, irsaliyeAra and AlisAra below.
            db.execSQL("ALTER TABLE DepoAra ADD SiparisNo nvarchar(15) ");
            db.execSQL("ALTER TABLE DepoAra ADD SiparisTarihi nvarchar(15) ");
            db.execSQL("ALTER TABLE DepoAra ADD SiparisSira int ");
            db.execSQL("ALTER TABLE DepoAra ADD SiparisIncKeyNo int ");

            db.execSQL("ALTER TABLE DepoDetayCihaz ADD SiparisNo nvarchar(15) ");
            db.execSQL("ALTER TABLE DepoDetayCihaz ADD SiparisTarihi nvarchar(15) ");
            db.execSQL("ALTER TABLE DepoDetayCihaz ADD SiparisSira int ");
            db.execSQL("ALTER TABLE DepoDetayCihaz ADD SiparisIncKeyNo int ");

            db.execSQL("ALTER TABLE DepoDetayCihaz_Iptal ADD SiparisNo nvarchar(15) ");
            db.execSQL("ALTER TABLE DepoDetayCihaz_Iptal ADD SiparisTarihi nvarchar(15) ");
            db.execSQL("ALTER TABLE DepoDetayCihaz_Iptal ADD SiparisSira int ");
            db.execSQL("ALTER TABLE DepoDetayCihaz_Iptal ADD SiparisIncKeyNo int ");

            // UtilBlt.Tarih() is called once while the string is built, so every existing row
            // receives the same SiparisTarihi text. SiparisNo becomes an empty string, and
            // SiparisSira and SiparisIncKeyNo become 0.
            db.execSQL("UPDATE DepoDetayCihaz SET  SiparisNo = '',SiparisTarihi = '"+ UtilBlt.Tarih() +"',SiparisSira = 0,SiparisIncKeyNo = 0 ");
            db.execSQL("UPDATE DepoDetayCihaz_Iptal SET  SiparisNo = '',SiparisTarihi = '"+ UtilBlt.Tarih() +"',SiparisSira = 0,SiparisIncKeyNo = 0 ");

            db.execSQL("ALTER TABLE SatisAra ADD SiparisNo nvarchar(15) ");
            db.execSQL("ALTER TABLE SatisAra ADD SiparisTarihi nvarchar(15) ");
            db.execSQL("ALTER TABLE SatisAra ADD SiparisSira int ");
            db.execSQL("ALTER TABLE SatisAra ADD SiparisIncKeyNo int ");

            db.execSQL("ALTER TABLE SatisDetayCihaz ADD SiparisNo nvarchar(15) ");
            db.execSQL("ALTER TABLE SatisDetayCihaz ADD SiparisTarihi nvarchar(15) ");
            db.execSQL("ALTER TABLE SatisDetayCihaz ADD SiparisSira int ");
            db.execSQL("ALTER TABLE SatisDetayCihaz ADD SiparisIncKeyNo int ");

            db.execSQL("ALTER TABLE SatisDetayCihaz_Iptal ADD SiparisNo nvarchar(15) ");
            db.execSQL("ALTER TABLE SatisDetayCihaz_Iptal ADD SiparisTarihi nvarchar(15) ");
            db.execSQL("ALTER TABLE SatisDetayCihaz_Iptal ADD SiparisSira int ");
            db.execSQL("ALTER TABLE SatisDetayCihaz_Iptal ADD SiparisIncKeyNo int ");

            db.execSQL("UPDATE SatisDetayCihaz SET  SiparisNo = '',SiparisTarihi = '"+ UtilBlt.Tarih() +"',SiparisSira = 0,SiparisIncKeyNo = 0 ");
            db.execSQL("UPDATE SatisDetayCihaz_Iptal SET  SiparisNo = '',SiparisTarihi = '"+ UtilBlt.Tarih() +"',SiparisSira = 0,SiparisIncKeyNo = 0 ");

            db.execSQL("ALTER TABLE irsaliyeAra ADD SiparisNo nvarchar(15) ");
            db.execSQL("ALTER TABLE irsaliyeAra ADD SiparisTarihi nvarchar(15) ");
            db.execSQL("ALTER TABLE irsaliyeAra ADD SiparisSira int ");
            db.execSQL("ALTER TABLE irsaliyeAra ADD SiparisIncKeyNo int ");

            // The table was created as IrsaliyeDetayCihaz. SQLite resolves irsaliyeDetayCihaz to
            // it because table names are matched case-insensitively.
            db.execSQL("ALTER TABLE irsaliyeDetayCihaz ADD SiparisNo nvarchar(15) ");
            db.execSQL("ALTER TABLE irsaliyeDetayCihaz ADD SiparisTarihi nvarchar(15) ");
            db.execSQL("ALTER TABLE irsaliyeDetayCihaz ADD SiparisSira int ");
            db.execSQL("ALTER TABLE irsaliyeDetayCihaz ADD SiparisIncKeyNo int ");

            db.execSQL("ALTER TABLE irsaliyeDetayCihaz_Iptal ADD SiparisNo nvarchar(15) ");
            db.execSQL("ALTER TABLE irsaliyeDetayCihaz_Iptal ADD SiparisTarihi nvarchar(15) ");
            db.execSQL("ALTER TABLE irsaliyeDetayCihaz_Iptal ADD SiparisSira int ");
            db.execSQL("ALTER TABLE irsaliyeDetayCihaz_Iptal ADD SiparisIncKeyNo int ");

            db.execSQL("UPDATE irsaliyeDetayCihaz SET  SiparisNo = '',SiparisTarihi = '"+ UtilBlt.Tarih() +"',SiparisSira = 0,SiparisIncKeyNo = 0 ");
            db.execSQL("UPDATE irsaliyeDetayCihaz_Iptal SET  SiparisNo = '',SiparisTarihi = '"+ UtilBlt.Tarih() +"',SiparisSira = 0,SiparisIncKeyNo = 0 ");

            db.execSQL("ALTER TABLE AlisAra ADD SiparisNo nvarchar(15) ");
            db.execSQL("ALTER TABLE AlisAra ADD SiparisTarihi nvarchar(15) ");
            db.execSQL("ALTER TABLE AlisAra ADD SiparisSira int ");
            db.execSQL("ALTER TABLE AlisAra ADD SiparisIncKeyNo int ");

            db.execSQL("ALTER TABLE AlisDetayCihaz ADD SiparisNo nvarchar(15) ");
            db.execSQL("ALTER TABLE AlisDetayCihaz ADD SiparisTarihi nvarchar(15) ");
            db.execSQL("ALTER TABLE AlisDetayCihaz ADD SiparisSira int ");
            db.execSQL("ALTER TABLE AlisDetayCihaz ADD SiparisIncKeyNo int ");

            db.execSQL("ALTER TABLE AlisDetayCihaz_Iptal ADD SiparisNo nvarchar(15) ");
            db.execSQL("ALTER TABLE AlisDetayCihaz_Iptal ADD SiparisTarihi nvarchar(15) ");
            db.execSQL("ALTER TABLE AlisDetayCihaz_Iptal ADD SiparisSira int ");
            db.execSQL("ALTER TABLE AlisDetayCihaz_Iptal ADD SiparisIncKeyNo int ");

            db.execSQL("UPDATE AlisDetayCihaz SET  SiparisNo = '',SiparisTarihi = '"+ UtilBlt.Tarih() +"',SiparisSira = 0,SiparisIncKeyNo = 0 ");
            db.execSQL("UPDATE AlisDetayCihaz_Iptal SET  SiparisNo = '',SiparisTarihi = '"+ UtilBlt.Tarih() +"',SiparisSira = 0,SiparisIncKeyNo = 0 ");

            db.execSQL("ALTER TABLE Satici ADD BekleyenSiparisFazlasiSevkiyatVar int ");
            db.execSQL("UPDATE Satici SET BekleyenSiparisFazlasiSevkiyatVar = 0 ");

            // Adds BelgeTuru to SatisMasterCihaz and its _Iptal copy. The following UPDATEs set it
            // to an empty string, so old rows hold '' rather than NULL.
            db.execSQL("ALTER TABLE SatisMasterCihaz ADD BelgeTuru NVARCHAR(1)");
            db.execSQL("ALTER TABLE SatisMasterCihaz_Iptal ADD BelgeTuru NVARCHAR(1)");
            db.execSQL("UPDATE SatisMasterCihaz SET BelgeTuru = '' ");
            db.execSQL("UPDATE SatisMasterCihaz_Iptal SET BelgeTuru = '' ");

            db.execSQL("ALTER TABLE AlisMasterCihaz ADD BelgeTuru NVARCHAR(1)");
            db.execSQL("ALTER TABLE AlisMasterCihaz_Iptal ADD BelgeTuru NVARCHAR(1)");
            db.execSQL("UPDATE AlisMasterCihaz SET BelgeTuru = '' ");
            db.execSQL("UPDATE AlisMasterCihaz_Iptal SET BelgeTuru = '' ");

            db.execSQL("ALTER TABLE SiparisMasterCihaz ADD BelgeTuru NVARCHAR(1)");
            db.execSQL("ALTER TABLE SiparisMasterCihaz_Iptal ADD BelgeTuru NVARCHAR(1)");
            db.execSQL("UPDATE SiparisMasterCihaz SET BelgeTuru = '' ");
            db.execSQL("UPDATE SiparisMasterCihaz_Iptal SET BelgeTuru = '' ");

            db.execSQL("ALTER TABLE irsaliyeMasterCihaz ADD BelgeTuru NVARCHAR(1)");
            db.execSQL("ALTER TABLE irsaliyeMasterCihaz_Iptal ADD BelgeTuru NVARCHAR(1)");
            db.execSQL("UPDATE irsaliyeMasterCihaz SET BelgeTuru = '' ");
            db.execSQL("UPDATE irsaliyeMasterCihaz_Iptal SET BelgeTuru = '' ");

            // CekKontrolModuluVar, intTeslimatci and BekleyenSiparisteTumunuOnaylaVar follow the
            // earlier Satici additions of this block, and that sequence is the one onCreate lists.
            db.execSQL("ALTER TABLE Satici ADD CekKontrolModuluVar int ");
            db.execSQL("UPDATE Satici SET CekKontrolModuluVar = 0 ");

            db.execSQL("ALTER TABLE Satici ADD intTeslimatci int ");
            db.execSQL("UPDATE Satici SET intTeslimatci = 0 ");

            db.execSQL("ALTER TABLE Satici ADD BekleyenSiparisteTumunuOnaylaVar int ");
            db.execSQL("UPDATE Satici SET BekleyenSiparisteTumunuOnaylaVar = 0 ");

        }


        // Adds twelve ElTerminalMenu columns, each set to 0, for files from 140 to 153.
        if (oldVersion < 154 && oldVersion >= 140) {


            // All twenty-four statements share one try. If one ALTER fails, for example because
            // the column already exists, every later statement in the block is skipped and the
            // exception is swallowed. The upgrade still records the new version.
            try {
                db.execSQL("ALTER TABLE ElTerminalMenu ADD SATISIADEFAT INT");
                db.execSQL("UPDATE ElTerminalMenu SET SATISIADEFAT = 0 ");

                db.execSQL("ALTER TABLE ElTerminalMenu ADD SATISIADEIRS INT");
                db.execSQL("UPDATE ElTerminalMenu SET SATISIADEIRS = 0 ");

                db.execSQL("ALTER TABLE ElTerminalMenu ADD ALISIRS INT");
                db.execSQL("UPDATE ElTerminalMenu SET ALISIRS = 0 ");

                db.execSQL("ALTER TABLE ElTerminalMenu ADD ALISSIP INT");
                db.execSQL("UPDATE ElTerminalMenu SET ALISSIP = 0 ");

                db.execSQL("ALTER TABLE ElTerminalMenu ADD ALISIADEIRSALIYE INT");
                db.execSQL("UPDATE ElTerminalMenu SET ALISIADEIRSALIYE = 0 ");

                db.execSQL("ALTER TABLE ElTerminalMenu ADD DEPOSEVKEMIRLI INT");
                db.execSQL("UPDATE ElTerminalMenu SET DEPOSEVKEMIRLI = 0 ");

                db.execSQL("ALTER TABLE ElTerminalMenu ADD SATISIADEFAT_ISLEMLERI INT");
                db.execSQL("UPDATE ElTerminalMenu SET SATISIADEFAT_ISLEMLERI = 0 ");

                db.execSQL("ALTER TABLE ElTerminalMenu ADD SATISIADEIRS_ISLEMLERI INT");
                db.execSQL("UPDATE ElTerminalMenu SET SATISIADEIRS_ISLEMLERI = 0 ");

                db.execSQL("ALTER TABLE ElTerminalMenu ADD ALISFAT_ISLEMLERI INT");
                db.execSQL("UPDATE ElTerminalMenu SET ALISFAT_ISLEMLERI = 0 ");

                db.execSQL("ALTER TABLE ElTerminalMenu ADD ALISIRS_ISLEMLERI INT");
                db.execSQL("UPDATE ElTerminalMenu SET ALISIRS_ISLEMLERI = 0 ");

                db.execSQL("ALTER TABLE ElTerminalMenu ADD ALISSIP_ISLEMLERI INT");
                db.execSQL("UPDATE ElTerminalMenu SET ALISSIP_ISLEMLERI = 0 ");

                db.execSQL("ALTER TABLE ElTerminalMenu ADD ALISIADEIRSALIYE_ISLEMLERI INT");
                db.execSQL("UPDATE ElTerminalMenu SET ALISIADEIRSALIYE_ISLEMLERI = 0 ");
            }
            catch (Exception e){}
        }

        // Appends three Satici columns, each set to 0, for files from 140 to 157.
        if (oldVersion < 158 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE Satici ADD AnalizRaporlariniGorur int ");
            db.execSQL("UPDATE Satici SET AnalizRaporlariniGorur = 0 ");
            db.execSQL("ALTER TABLE Satici ADD AnalizRaporlarindaTumunuGorur int ");
            db.execSQL("UPDATE Satici SET AnalizRaporlarindaTumunuGorur = 0 ");
            db.execSQL("ALTER TABLE Satici ADD SatisSartlariTanimlar int ");
            db.execSQL("UPDATE Satici SET SatisSartlariTanimlar = 0 ");

        }

        // Creates SatisKosulTemp with the statement onCreate uses, for files from 140 to 159.
        if (oldVersion < 160 && oldVersion >= 140) {

            db.execSQL("CREATE TABLE SatisKosulTemp(txtStokKod nvarchar(100),Fiyat float,Isk1 FLOAT,Isk2 FLOAT,Isk3 FLOAT,Isk4 FLOAT,Isk5 FLOAT,Isk6 FLOAT)");

        }

        // Adds SatisMinAdet and SatisMaxAdet to both StokSatis tables, one column at a time, each
        // back-filled with 0. This keeps the order SatisMinAdet then SatisMaxAdet.
        if (oldVersion < 161 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE StokSatisYedek ADD SatisMinAdet float");
            db.execSQL("ALTER TABLE StokSatis ADD SatisMinAdet float");
            db.execSQL("UPDATE StokSatisYedek SET SatisMinAdet = 0 ");
            db.execSQL("UPDATE StokSatis SET SatisMinAdet = 0 ");


            db.execSQL("ALTER TABLE StokSatisYedek ADD SatisMaxAdet float");
            db.execSQL("ALTER TABLE StokSatis ADD SatisMaxAdet float");
            db.execSQL("UPDATE StokSatisYedek SET SatisMaxAdet = 0 ");
            db.execSQL("UPDATE StokSatis SET SatisMaxAdet = 0 ");

        }

        // Adds BelgeGuid to AlisMasterCihaz and its _Iptal copy, with empty-string back-fill.
        if (oldVersion < 162 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE AlisMasterCihaz ADD BelgeGuid nvarchar(250)");
            db.execSQL("ALTER TABLE AlisMasterCihaz_Iptal ADD BelgeGuid nvarchar(250)");
            db.execSQL("UPDATE AlisMasterCihaz SET BelgeGuid = '' ");
            db.execSQL("UPDATE AlisMasterCihaz_Iptal SET BelgeGuid = '' ");

        }

        // Appends intPesinSatistaYaslandirmaVar to Satici and sets it to 0 on existing rows.
        if (oldVersion < 163 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE Satici ADD intPesinSatistaYaslandirmaVar int ");
            db.execSQL("UPDATE Satici SET intPesinSatistaYaslandirmaVar = 0 ");

        }


        // Appends intSadeceMusteriStoklari to Satici for files from 140 to 163.
        if (oldVersion < 164 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE Satici ADD intSadeceMusteriStoklari int ");
            // Unlike most flags added here, existing rows receive 1 rather than 0. Rows inserted
            // later without a value still get NULL.
            db.execSQL("UPDATE Satici SET intSadeceMusteriStoklari = 1 ");

        }

        // Adds intKampanyaVar to irsaliyeAra and creates the three ...Secimli tables and
        // KampanyaVerilecekAra with the same statements as onCreate.
        if (oldVersion < 165 && oldVersion >= 140) {

            // No UPDATE follows, so existing irsaliyeAra rows hold NULL in intKampanyaVar.
            db.execSQL("ALTER TABLE irsaliyeAra ADD intKampanyaVar int ");

            db.execSQL("CREATE TABLE KampanyaMinSecimli(" +
                    "intNo decimal(18, 0) "  +
                    ",MinMiktar float " +
                    ")" );

            db.execSQL( "CREATE TABLE KampanyaStoklarSecimli(intNo decimal(18, 0) "  +
                    ",MinMiktar float "+
                    ",txtStokKod nvarchar(25) "    +
                    ",DblMiktar float " +
                    ",iskontoOrani float " +
                    ") " );

            db.execSQL( "CREATE TABLE KampanyaVerilenSecimli(" +
                    "txtStokKod nvarchar(25) "    +
                    ",txtStokAd nvarchar(100) "  +
                    ",DblMiktar float  "   +
                    ",DblSatisFiyati float "  +
                    ",intKdv int "    +
                    ",KamStokKod nvarchar(50) "   +
                    ",VerilenCarpan float  "     +
                    ",SartMiktar float "     +
                    ",iskontoOrani float "     +
                    ",txtPromosyonKod nvarchar(35) ) "
            );


            // Same statement as in onCreate, ending with Tamamlandi.
            db.execSQL("CREATE TABLE KampanyaVerilecekAra(" +
                    "txtStokKodu nvarchar(35) " +
                    ",txtStokAd nvarchar(100) " +
                    ",txtSatisBirim nvarchar(10) " +
                    ",LngBirimKatSayi float " +
                    ",DblSatisFiyati float " +
                    ",intiskonto1 float " +
                    ",intiskonto2 float " +
                    ",intiskonto3 float " +
                    ",Dbliskonto1Tutar float " +
                    ",Dbliskonto2Tutar float " +
                    ",Dbliskonto3Tutar float " +
                    ",intKdv int " +
                    ",DblKdvTutar float " +
                    ",DblSonSatisFiyat float " +
                    ",intSatisMiktar float " +
                    ",DblSatisTutar float " +
                    ",txtPromosyonKod nvarchar(25) " +
                    ",LngPromosyonMiktar decimal(18, 0) " +
                    ",DblPromosyonSatisFiyat float " +
                    ",intPromosyonKdv int " +
                    ",DblPromosyonTutar float " +
                    ",txtPromosyonAd nvarchar(50) " +
                    ",intiskonto4 float " +
                    ",intiskonto5 float " +
                    ",Dbliskonto4Tutar float " +
                    ",Dbliskonto5Tutar float " +
                    ",Vade int " +
                    ",Promosyon int " +
                    ",intStokKod int " +
                    ",txtikinciBirimAd nvarchar(25) " +
                    ",DblPaketSayisi decimal(18, 0) " +
                    ",DblPaketKoliSayisi decimal(18, 0) " +
                    ",SonFiyat float " +
                    ",SonMiktar float " +
                    ",SonTarih datetime " +
                    ",intKampanyaVar int " +
                    ",DblGeneliskontoOran float " +
                    ",DblGeneliskontoTutar float " +
                    ",DblPenetrasyon float " +
                    ",DblDepoMiktar float " +
                    ",intiskonto6 float"   +
                    ",Dbliskonto6Tutar float"   +
                    ",KosulSecenegi int"   +
                    ",SiparisNo nvarchar(15)" +
                    ",SiparisTarihi nvarchar(15)" +
                    ",SiparisSira int" +
                    ",SiparisIncKeyNo int"  +
                    ",Tamamlandi int"  +
                    ") ");
        }


        // Appends EBelgeNumarasiniCihazTakipEder to Satici and creates EFaturaResmiNumara.
        if (oldVersion < 166 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE Satici ADD EBelgeNumarasiniCihazTakipEder int ");
            // Existing Satici rows receive 1 for this column, not 0.
            db.execSQL("UPDATE Satici SET EBelgeNumarasiniCihazTakipEder = 1 ");
            db.execSQL("CREATE TABLE EFaturaResmiNumara(Seri nvarchar(7),"
                    +"Numara int)"
            );
        }


        // Appends StokGrupTipi to AdetselIskonto and back-fills it with 0.
        if (oldVersion < 167 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE AdetselIskonto ADD StokGrupTipi int ");
            db.execSQL("UPDATE AdetselIskonto SET StokGrupTipi = 0 ");

        }

        // Creates AdetselIskontoHesap with the same statement as onCreate.
        if (oldVersion < 168 && oldVersion >= 140) {
            db.execSQL("CREATE TABLE AdetselIskontoHesap (txtStokKodu nvarchar(100),DblMiktar float,KodTipi int)");

        }

        // Adds AdetselVerildi to three ...Ara tables without back-fill, so existing rows read NULL
        // there.
        if (oldVersion < 169 && oldVersion >= 140) {
            db.execSQL("ALTER TABLE SatisAra ADD AdetselVerildi int ");
            db.execSQL("ALTER TABLE irsaliyeAra ADD AdetselVerildi int ");
            db.execSQL("ALTER TABLE SiparisAra ADD AdetselVerildi int ");
        }

        // Appends AdetselIskontoVar to Satici and sets it to 0 on existing rows.
        if (oldVersion < 170 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE Satici ADD AdetselIskontoVar int ");
            db.execSQL("UPDATE Satici SET AdetselIskontoVar = 0 ");


        }
        // Creates BekleyenSiparisYedek with the column list shared by the other two
        // BekleyenSiparis tables.
        if (oldVersion < 171 && oldVersion >= 140) {

            db.execSQL("CREATE TABLE BekleyenSiparisYedek(SiparisTipi int,StokKodu nvarchar(150),Miktar float,TeslimMiktar float,Tarih nvarchar(100),CariKod nvarchar(100),SiparisNo nvarchar(100),SipSira int,SipIncKeyNo int,DepoKodu int,BrutFiyat float,Isk1 FLOAT,Isk2 FLOAT,Isk3 FLOAT,Isk4 FLOAT,Isk5 FLOAT,Isk6 FLOAT)");
        }

        // Creates SatisKosulKayit with the same statement as onCreate, for files from 140 to 171.
        if (oldVersion < 172 && oldVersion >= 140) {

            db.execSQL("CREATE TABLE SatisKosulKayit(UUID nvarchar(100) ,ISTEKTARIHI nvarchar(100),ISTEKKULLANICI int ,ISTEKACIKLAMA nvarchar(150) ,BASLANGICTARIHI nvarchar(100),BITISTARIHI nvarchar(100),CARI_KODU nvarchar(150) ,STOK_KODU nvarchar(150) ,FIYAT float ,ISK1 float ,ISK2 float ,ISK3 float ,ISK4 float ,ISK5 float ,ISK6 float )");


        }

        // Appends seven ElTerminalMenu columns in the same order onCreate lists them. Unlike the
        // below-154 block, they are not wrapped in a try, so a failure here aborts the upgrade.
        if (oldVersion < 173 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE ElTerminalMenu ADD HAFTALIKSATISTUTAR INT");
            db.execSQL("ALTER TABLE ElTerminalMenu ADD HAFTALIKSATISMIKTAR INT");
            db.execSQL("ALTER TABLE ElTerminalMenu ADD ANALIZCOKLURAPOR INT");
            db.execSQL("ALTER TABLE ElTerminalMenu ADD CARIVADEANALIZ INT");
            db.execSQL("ALTER TABLE ElTerminalMenu ADD SEVKIYATTAKIP INT");
            db.execSQL("ALTER TABLE ElTerminalMenu ADD BEKLEYENSIPTAKIP INT");
            db.execSQL("ALTER TABLE ElTerminalMenu ADD BEKLEYENSIPTUTARTAKIP INT");

            // Each column gets its own UPDATE; together they leave every existing row with 0 in
            // all seven.
            db.execSQL("UPDATE ElTerminalMenu SET HAFTALIKSATISTUTAR = 0");
            db.execSQL("UPDATE ElTerminalMenu SET HAFTALIKSATISMIKTAR = 0");
            db.execSQL("UPDATE ElTerminalMenu SET ANALIZCOKLURAPOR = 0");
            db.execSQL("UPDATE ElTerminalMenu SET CARIVADEANALIZ  = 0");
            db.execSQL("UPDATE ElTerminalMenu SET SEVKIYATTAKIP  = 0");
            db.execSQL("UPDATE ElTerminalMenu SET BEKLEYENSIPTAKIP  = 0");
            db.execSQL("UPDATE ElTerminalMenu SET BEKLEYENSIPTUTARTAKIP  = 0");

        }


        // Adds txtVadeTarihi to four master pairs, txtTamAciklama to CariHarCihaz,
        // VADETARIHIPLASIYERDEN to ElterParamGenel, BelgeGuid to SiparisMasterCihaz, and BelgeGuid
        // to ten detail tables.
        if (oldVersion < 174 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE SatisMasterCihaz ADD txtVadeTarihi NVARCHAR(12)");
            db.execSQL("ALTER TABLE SatisMasterCihaz_Iptal ADD txtVadeTarihi NVARCHAR(12)");
            db.execSQL("UPDATE SatisMasterCihaz SET txtVadeTarihi = '' ");
            db.execSQL("UPDATE SatisMasterCihaz_Iptal SET txtVadeTarihi = '' ");

            db.execSQL("ALTER TABLE AlisMasterCihaz ADD txtVadeTarihi NVARCHAR(12)");
            db.execSQL("ALTER TABLE AlisMasterCihaz_Iptal ADD txtVadeTarihi NVARCHAR(12)");
            db.execSQL("UPDATE AlisMasterCihaz SET txtVadeTarihi = '' ");
            db.execSQL("UPDATE AlisMasterCihaz_Iptal SET txtVadeTarihi = '' ");




            db.execSQL("ALTER TABLE SiparisMasterCihaz ADD txtVadeTarihi NVARCHAR(12)");
            db.execSQL("ALTER TABLE SiparisMasterCihaz_Iptal ADD txtVadeTarihi NVARCHAR(12)");
            db.execSQL("UPDATE SiparisMasterCihaz SET txtVadeTarihi = '' ");
            db.execSQL("UPDATE SiparisMasterCihaz_Iptal SET txtVadeTarihi = '' ");


            db.execSQL("ALTER TABLE irsaliyeMasterCihaz ADD txtVadeTarihi NVARCHAR(12)");
            db.execSQL("ALTER TABLE irsaliyeMasterCihaz_Iptal ADD txtVadeTarihi NVARCHAR(12)");
            db.execSQL("UPDATE irsaliyeMasterCihaz SET txtVadeTarihi = '' ");
            db.execSQL("UPDATE irsaliyeMasterCihaz_Iptal SET txtVadeTarihi = '' ");

            // Back-fills txtTamAciklama with an empty string on existing CariHarCihaz rows.
            db.execSQL("ALTER TABLE CariHarCihaz ADD txtTamAciklama NVARCHAR(3000)");
            db.execSQL("UPDATE CariHarCihaz SET txtTamAciklama = '' ");


            // Sets VADETARIHIPLASIYERDEN to 0 on existing ElterParamGenel rows.
            db.execSQL("ALTER TABLE ElterParamGenel ADD VADETARIHIPLASIYERDEN int");
            db.execSQL("UPDATE ElterParamGenel SET VADETARIHIPLASIYERDEN = 0");

            // BelgeGuid is added after txtVadeTarihi, which is the order onCreate gives for
            // SiparisMasterCihaz.
            db.execSQL("ALTER TABLE SiparisMasterCihaz ADD BelgeGuid nvarchar(250)");
            db.execSQL("ALTER TABLE SiparisMasterCihaz_Iptal ADD BelgeGuid nvarchar(250)");
            db.execSQL("UPDATE SiparisMasterCihaz SET BelgeGuid = '' ");
            db.execSQL("UPDATE SiparisMasterCihaz_Iptal SET BelgeGuid = '' ");

            // The ten detail tables get BelgeGuid with no UPDATE, so their existing rows hold NULL
            // while the master tables above hold an empty string.
            db.execSQL("ALTER TABLE SatisDetayCihaz ADD BelgeGuid nvarchar(250)");
            db.execSQL("ALTER TABLE DepoDetayCihaz ADD BelgeGuid nvarchar(250)");
            db.execSQL("ALTER TABLE AlisDetayCihaz ADD BelgeGuid nvarchar(250)");
            db.execSQL("ALTER TABLE irsaliyeDetayCihaz ADD BelgeGuid nvarchar(250)");
            db.execSQL("ALTER TABLE SiparisDetayCihaz ADD BelgeGuid nvarchar(250)");
            db.execSQL("ALTER TABLE SatisDetayCihaz_Iptal ADD BelgeGuid nvarchar(250)");
            db.execSQL("ALTER TABLE DepoDetayCihaz_Iptal ADD BelgeGuid nvarchar(250)");
            db.execSQL("ALTER TABLE AlisDetayCihaz_Iptal ADD BelgeGuid nvarchar(250)");
            db.execSQL("ALTER TABLE irsaliyeDetayCihaz_Iptal ADD BelgeGuid nvarchar(250)");
            db.execSQL("ALTER TABLE SiparisDetayCihaz_Iptal ADD BelgeGuid nvarchar(250)");

        }

        // Appends VARSAYILAN to IadeSebebKod and sets it to 0 on every existing row.
        if (oldVersion < 175 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE IadeSebebKod ADD VARSAYILAN int ");
            db.execSQL("UPDATE IadeSebebKod SET VARSAYILAN  = 0");


        }
        // Adds txtAciklama to five ...DetayCihaz tables, five ...Ara tables and five _Iptal tables
        // without back-fill. It then appends SatirAciklamaVar to Satici.
        if (oldVersion < 176 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE SatisDetayCihaz ADD txtAciklama nvarchar(250)");
            db.execSQL("ALTER TABLE DepoDetayCihaz ADD txtAciklama nvarchar(250)");
            db.execSQL("ALTER TABLE AlisDetayCihaz ADD txtAciklama nvarchar(250)");
            db.execSQL("ALTER TABLE irsaliyeDetayCihaz ADD txtAciklama nvarchar(250)");
            db.execSQL("ALTER TABLE SiparisDetayCihaz ADD txtAciklama nvarchar(250)");

            db.execSQL("ALTER TABLE SatisAra ADD txtAciklama nvarchar(250)");
            db.execSQL("ALTER TABLE DepoAra ADD txtAciklama nvarchar(250)");
            db.execSQL("ALTER TABLE AlisAra ADD txtAciklama nvarchar(250)");
            db.execSQL("ALTER TABLE irsaliyeAra ADD txtAciklama nvarchar(250)");
            db.execSQL("ALTER TABLE SiparisAra ADD txtAciklama nvarchar(250)");

            db.execSQL("ALTER TABLE SatisDetayCihaz_Iptal ADD txtAciklama nvarchar(250)");
            db.execSQL("ALTER TABLE DepoDetayCihaz_Iptal ADD txtAciklama nvarchar(250)");
            db.execSQL("ALTER TABLE AlisDetayCihaz_Iptal ADD txtAciklama nvarchar(250)");
            db.execSQL("ALTER TABLE irsaliyeDetayCihaz_Iptal ADD txtAciklama nvarchar(250)");
            db.execSQL("ALTER TABLE SiparisDetayCihaz_Iptal ADD txtAciklama nvarchar(250)");

            // SatirAciklamaVar is set to 0 on existing Satici rows, while the fifteen new
            // txtAciklama columns stay NULL.
            db.execSQL("ALTER TABLE Satici ADD SatirAciklamaVar int");
            db.execSQL("UPDATE Satici SET SatirAciklamaVar = 0");

        }

        // Appends GEDIKSERILOT to ElterParamGenel and back-fills 0. It is the last of the three
        // ElterParamGenel columns added on upgrade.
        if (oldVersion < 177 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE ElterParamGenel ADD GEDIKSERILOT int");
            db.execSQL("UPDATE ElterParamGenel SET GEDIKSERILOT = 0");


        }
        // Its threshold equals DATABASE_VERSION, so it is the last block any current upgrade runs.
        // A later schema step needs its own block guarded by the next version number.
        if (oldVersion < 178 && oldVersion >= 140) {

            db.execSQL("ALTER TABLE Satici ADD EvrakSifreIleIptalEdilir int");
            db.execSQL("UPDATE Satici SET EvrakSifreIleIptalEdilir = 0");

        }

    }


}

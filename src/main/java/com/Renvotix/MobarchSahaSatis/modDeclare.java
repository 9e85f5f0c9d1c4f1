/*
 * Keeps the program's shared state as public static fields on a single class that declares no
 * methods. Any code in the program can read or overwrite a field directly, and the new value is
 * seen everywhere until it is assigned again. Fields with no initializer start at Java's defaults
 * of 0, 0.0, false or null, while the later block gives each field an explicit starting value.
 * Three fields hold lists: two are created when the class is initialized and one is left null.
 * KernelVersiyon is the only final field, so every other value is one shared, mutable copy per
 * class loader rather than one per screen or per document.
 */
package com.Renvotix.MobarchSahaSatis;

import java.util.ArrayList;

/**
 * Nothing here is synchronized or volatile, so when several threads read and write these fields,
 * Java gives no guarantee that one thread sees another's latest write. Any ordering between
 * readers and writers has to come from the code that uses the fields.
 */
public class modDeclare {

    /**
     * Fields from here through ziyaretEdileniGostermeOtomatik have no initializer. The int, long
     * and double fields start at zero, the boolean ones at false, and the String, Object and form
     * fields at null. Anything that reads them before the first assignment sees those defaults,
     * and calling a method on an unassigned String throws NullPointerException.
     */
    public static int Altiskontolu;
    public static double AraToplam;
    public static String AramaIslemlerindeKisitIcindeGecenmi;
    public static int BagliCariVar;
    public static double BakiyeYedek;
    public static int BarkodSekli;
    public static int BarkodtanSec;
    public static int BasilacakDizayn;
    public static String BasimYapilacakEvrakNo;
    public static String BasimYapilacakYaziciAdresi;
    public static int CariFaturaDizayni;
    public static int CariIrsaliyeDizayni;
    public static int CariTahsilatDizayni;
    public static int Cariliiade;
    public static int Carsamba;
    public static int CekKilitli;
    public static int CikisDepoKod;
    /**
     * Starts null like the other plain declarations around it, so concatenating it into a string
     * before assignment yields the text "null". ConnectionStringsrv and ConnectionStringUzaksrv
     * further down are separate fields that start as empty strings.
     */
    public static String ConnectionString;
    public static String ConnectionStringUzak;
    public static int Cuma;
    public static int Cumartesi;
    public static int Cvadeiskonto;
    /**
     * Declared long despite the Dbl prefix, so a fractional value must be cast on assignment and
     * loses its fraction; for example, (long) 2.75 stores 2. DblMinMiktar and
     * DbliskontoVerilecekAdet below are long in the same way.
     */
    public static long DblAdetseliskontoOrani;
    public static double DblAlisFiyati1;
    public static double DblAlisFiyati2;
    public static double DblAlisFiyati3;
    public static double DblAlisFiyati4;
    public static double DblAlisVerisTutar;
    public static double DblBakiye;
    public static double DblCekMiktar;
    public static double DblDolarNakit;
    public static double DblGenelSatisFiyati;
    public static double DblGenelToplam;
    public static double DblGeneliskontoOrani;
    public static double DblGeneliskontoTutari;
    public static double DblKdvTutar;
    public static double DblKdvTutar1;
    public static double DblKdvTutar2;
    public static double DblKdvTutar3;
    public static double DblKdvTutar4;
    public static double DblKdvTutarGenel;
    public static double DblKdvTutarMatrah1;
    public static double DblKdvTutarMatrah2;
    public static double DblKdvTutarMatrah3;
    public static double DblKdvTutarMatrah4;
    public static double DblKrediMiktar;
    public static double DblMaxiskonto;
    public static double DblMinFiyat;
    public static double DblMinKilo;
    public static long DblMinMiktar;
    public static double DblNakitMiktar;
    public static double DblPaketCarpani;
    public static double DblPromosyonindirimTutar;
    public static double DblPromosyonindirimTutarGenel;
    public static double DblRisk;
    public static double DblSatirGeneliskkontoTutari;
    public static double DblSatisFiyati;
    public static double DblSatisFiyati2;
    public static double DblSatisFiyati3;
    public static double DblSatisFiyati4;
    public static double DblSatisTutar;
    public static double DblSatisTutarGenel;
    public static double DblSatisTutarYedek;
    public static double DblSenetMiktar;
    public static double DblSonAldigiFiyat;
    public static double DblSonAldigiMiktar;
    public static double DblYaslandirmaOran;
    public static double DblYaslandirmaTutar;
    public static double Dbliskonto1Tutar;
    public static double Dbliskonto1TutarGenel;
    public static double Dbliskonto2Tutar;
    public static double Dbliskonto2TutarGenel;
    public static double Dbliskonto3Tutar;
    public static double Dbliskonto3TutarGenel;
    public static double Dbliskonto4Tutar;
    public static double Dbliskonto4TutarGenel;
    public static double Dbliskonto5Tutar;
    public static double Dbliskonto5TutarGenel;
    /**
     * As a long, dividing it by another integer value truncates, so 7 / 2 gives 3. Mixing it with
     * a double operand, such as the Dbl amounts around it, promotes the whole expression to double
     * arithmetic instead.
     */
    public static long DbliskontoVerilecekAdet;
    public static int DemoOlarakCalis;
    public static int Depoislemi;
    public static String DigerYazici;
    public static String DtSonAldigiTarih;
    public static int EksiSatisVar;
    public static int FarkliGunListe;
    public static String FaturaAyrintiNo;
    public static String FaturaVadesi;
    public static String FaturaYazicisi;
    public static int FaturadanSonraTahsilatVar;
    public static int Faturairsaliye;
    public static int FaturalarStoktanDusmesin;
    public static int FirmaCagiran;
    public static int FiyatDegistirebilir;
    public static int GayriResmideKdvVar;
    public static double GenelTahsilat;
    public static int GirisDepoKod;
    public static String GirisSaati;
    public static String Gonderildi;
    public static double GunGecis;
    public static double GuneBaslamaBakiyesi;
    public static int KampanyaSeciliVade;
    public static int KampanyaUrunu;
    public static int KampanyaintKoduSatis;
    public static double Kampanyaiskonto;
    public static int KaydetSorulariSorulmasin;
    public static double Kdv0Matrah;
    public static double Kdv18Matrah;
    public static double Kdv1Matrah;
    public static double Kdv8Matrah;
    /**
     * As a static final String with a literal value it is a constant expression, so classes that
     * use it take in its value when they are built and must be rebuilt after it changes. Unlike
     * ProgramVersiyonu, it cannot be reassigned at run time.
     */
    public static final String KernelVersiyon = "51";
    /**
     * Declared double despite the Lng prefix, as most Lng fields in this class are, so it keeps
     * fractional factors such as 0.5. Only LngGirdiDepoNo, LngGirdiDepoNoStok, LngKendiKarti,
     * LngPlsKodTah, LngPromosyonMiktar, LngPromosyonUrunMiktar and LngVerilenPromosyon are long
     * and therefore hold whole numbers only.
     */
    public static double LngBirim1KatSayi;
    public static double LngBirim2KatSayi;
    public static double LngDepoMiktar;
    public static double LngDepoSaglam;
    public static double LngDepoTeslim;
    public static long LngGirdiDepoNo;
    public static long LngGirdiDepoNoStok;
    public static double LngHataliMiktar;
    public static double LngIskontoKod;
    public static long LngKendiKarti;
    public static double LngMiktar;
    public static double LngMiktarBagli;
    public static double LngPlasiyerAlinan;
    public static double LngPlasiyerVerilen;
    public static long LngPlsKodTah;
    public static long LngPromosyonMiktar;
    public static long LngPromosyonUrunMiktar;
    public static double LngSatilanMiktar;
    public static double LngSatilanMiktarBagli;
    public static double LngStokBirimKatSayi;
    public static long LngVerilenPromosyon;
    public static double LngiadeMiktar;
    public static double Lngiskonto1;
    public static double Lngiskonto2;
    public static double Lngiskonto3;
    public static double Lngiskonto4;
    public static double Lngiskonto5;
    public static String MalKabulNoIrsaliye;
    /**
     * A long kept apart from the String MalKabulNoIrsaliye above. Moving a value between the two
     * needs explicit parsing or formatting, and Long.parseLong throws NumberFormatException on
     * text that is not a whole number.
     */
    public static long MalKabulNoIrsaliyeYazilacak;
    public static double MasterKur;
    public static String MasterParaBirimi;
    public static String Mesaj;
    public static String MesajBaslik;
    public static double MiktarToplam;
    public static int MinFiyatVar;
    public static int Musteribarkodlu;
    public static String NakliyatSekli;
    public static int NoktaiskontosuOlacak;
    public static int OrtalamaVade;
    public static int OtomatikAdet;
    public static double OtomatikBarkodAdet;
    public static int OtomatikBarkodVar;
    public static int OtomatikSecilecekBirimSira;
    public static int ParasaliskontoBulundu;
    public static int ParasaliskontoVar;
    public static int Pazar;
    public static int Pazartesi;
    public static double Penetrasyon;
    public static int PenetrasyonYapacak;
    public static int Persembe;
    public static String PlasSubeKodu;
    public static String PlasiyerAdAna;
    public static String Plno;
    public static String PlsAd;
    /**
     * Typed Object, as PromosyonSatisFiyati is, so a number stored here is boxed: 18 becomes an
     * Integer and 18.0 a Double. A reader must cast to the matching wrapper type, because casting
     * an Integer to Double throws ClassCastException.
     */
    public static Object PromosyonKdv;
    public static String PromosyonKodAcilacak;
    public static Object PromosyonSatisFiyati;
    public static int PromosyonTakibi;
    public static int PromosyonTipiSatisUrunBulundu;
    /**
     * A different field from PromsyonVerilecek further down, whose name lacks one letter. Both
     * start false, and setting one leaves the other unchanged.
     */
    public static boolean PromosyonVerilecek;
    public static String PromosyonintKod;
    public static int Pvadeiskonto;
    public static int RevizeSekli3gunsonra;
    public static int RiskTakibiVar;
    public static int RootSekli;
    public static int RootSira;
    public static int RootSirasiTakip;
    public static String Saat;
    public static int Sali;
    public static int SaticiAsilFaturaDizayni;
    public static int SaticiAsilIrsaliyeDizayni;
    public static int SaticiAsilTahsilatDizayni;
    public static int Satici_DagitimIrsaliyeBasmaDizayni;
    public static int Satici_DagitimirsaliyesiYazicisi;
    public static int Satici_DepoTransferDizayni;
    public static int Satici_DepoTransferiYaziciSirasi;
    public static int Satici_FaturaBasmaDizayni;
    public static int Satici_FaturaYaziciSirasi;
    public static int Satici_GrFaturaBasmaDizayni;
    public static int Satici_IadeBasmaDizayni;
    public static int Satici_IadeYaziciSirasi;
    public static int Satici_IrsaliyeBasmaDizayni;
    public static int Satici_IrsaliyeFaturaYaziciSirasi;
    public static int Satici_IrsaliyeYaziciSirasi;
    public static int Satici_TahsilatBasmaDizayni;
    public static int Satici_TahsilatYaziciSirasi;
    public static int SatilanKalemSayisi;
    public static int SatisListesindeStokSifirsaGozukmesin;
    public static double SatisMiktar;
    public static boolean SatisVar;
    public static String SecilenHareketBelgeNo;
    public static int SecilenSirketAsil;
    public static String SeciliKampanyaKodu;
    public static String SeciliUrunKod;
    public static int SenetTahsilatiVar;
    public static String SepettekiMiktar;
    public static String SipNoIrsaliye;
    public static String SipSeriIrsaliye;
    public static String SipTarIrsaliye;
    public static long SiparisNoIrsaliyeYazilacak;
    public static String SiparisSeriIrsaliyeYazilacak;
    public static int SiparisiBakiyeydenDusme;
    public static int SiralamaUnvan;
    public static double SonCiro;
    public static String SqlServerIp;
    public static boolean StokKaydiVar;
    public static double StokVadeGunu;
    public static String StrIadeGorUrunler;
    public static int TahsilatCagiranForm;
    public static int TahsilatResmi;
    /**
     * Dates and times in this class, such as Tarih, Saat, VadeTarihi and SiparisTeslimTarihi, are
     * plain Strings. Their format is whatever the writer stores, and comparing two of them with
     * compareTo compares characters, not points in time.
     */
    public static String Tarih;
    public static String TarihIrsaliyeYazilacak;
    public static int TavukcuCalis;
    public static String TerminalStrPlsKod;
    public static String UzakSqlServerIp;
    public static double Vade;
    public static int VadeGunu;
    public static int VadeSekli;
    public static String VadeTarihi;
    public static String YasOrtTarihi;
    public static String YazilacakFaturaNo;
    public static String YazilacakFaturaSeri;
    public static String YazilacakMakbuzNo;
    public static String YazilacakMakbuzSeri;
    public static int YedekSatisSekliSicak;
    public static int YuklemeVar;
    public static boolean ZiyaretteDetayBasma;
    public static int barkodlamaIslemiVar;
    public static int cekUyariBoyutu;
    public static int faturadanSonraTahsilattaTutarNakiteYazilsin;
    public static int faturadanSonrakiTahsilattaNumaraFaturaNumarasi;
    /**
     * These static references keep the form objects they point to reachable until they are
     * reassigned or set back to null. frmSatisForm and frmUrunCagiran share the FrmSatis type but
     * are independent fields, so assigning one does not change the other.
     */
    public static FrmSatis frmSatisForm;
    public static FrmSayim frmSayimCagiran;
    public static FrmSatis frmUrunCagiran;
    public static int iadeCagiran;
    public static int iadeFaturasiNumarasiirsaliyedenDevamEt;
    public static String iadeTipi;
    public static String ikinciMiktar;
    /**
     * A double total, while ikinciMiktar just above is a String, so adding that text into this
     * total requires parsing it to a number first.
     */
    public static double ikinciMiktarToplam;
    public static int intAltiskontoYapar;
    public static int intBarkodluSatis;
    public static int intCekAsilCiro;
    public static int intCikisDepoKod;
    public static int intDepoislemi;
    public static int intEfaturaMusterisimi;
    public static int intGirisDepoKod;
    public static int intKampanyaVar;
    public static int intKdv;
    public static int intKdvYedek;
    public static int intListeFiyatiMusteri;
    public static int intMusteriKod;
    public static int intSeciliKampanyaKodu;
    public static int intStokKod;
    public static int internetBaglantisiVar;
    /**
     * Declared double despite the int prefix, so it can hold fractional values such as 12.5 that
     * the neighbouring int fields cannot.
     */
    public static double intiskonto;
    public static int iskontoAcilacak;
    public static int iskontoDegistirebilir;
    public static int iskontoMatrisiMusterili;
    public static int islemYapildi;
    public static int kartKilitli;
    public static int kartUyariBoyutu;
    public static int menuKontrolModuluVar;
    public static int nakitteKilitli;
    public static int nakitteUyariBoyutu;
    public static int otomatikVeriAlmaModuluVar;
    public static int satisUyariBoyutu;
    public static int satistaKilitli;
    public static int senetKilitli;
    public static int senetUyariBoyutu;
    public static String txtBarkod;
    public static String txtBirim1Ad;
    public static String txtBirim2Ad;
    public static String txtCariStokKodu;
    public static String txtCekBankaAd;
    public static String txtCekBelgeNo;
    public static String txtCekHesapNo;
    public static String txtCekNumarasi;
    public static String txtCekVadeTarih;
    public static String txtFaturaNo;
    public static String txtFaturaNoDosya;
    public static String txtFaturaSeri;
    public static String txtFaturaSeriDosya;
    public static String txtFaturaSeriNo;
    public static String txtFatureri;
    public static String txtKardBankaAdiCombo;
    public static String txtKartBankaAd;
    public static String txtKartNo;
    public static String txtKiloBirimAd;
    public static String txtMakbuzNoDosya;
    public static String txtMakbuzSeriDosya;
    public static String txtParaBirimi;
    public static String txtPlaka;
    public static String txtPromosyonAdGenel;
    public static String txtSenetBelgeNo;
    public static String txtSenetVadeTarihi;
    public static String txtSevkunvanFat;
    public static String txtSiparisAciklama;
    public static String txtSiparisNo;
    public static String txtSiparisSeri;
    public static String txtStokAd;
    public static String txtStokAramaTipi;
    public static String txtStokBirimAd;
    public static String txtStokKod;
    public static String txtStokOzelKod1;
    public static String txtStokOzelKod2m;
    public static String txtStokOzelKod3m;
    public static String txtStokOzelKod4;
    public static String txtStokOzelKod5;
    public static String txtTelNo;
    public static String txtZorunluStokKodu;
    public static String txtirsaliyeBelgeNo;
    public static String txtirsaliyeNo;
    public static String txtirsaliyeSeri;
    public static int ziyaretEdileniGostermeOtomatik;

    /**
     * Created once when the class is initialized, so it starts empty rather than null, and
     * additions accumulate across uses until the list is cleared. The field is not final, so
     * assigning a new list leaves any code still holding the old reference working on the old
     * list. ArrayList itself is not synchronized, so changes from several threads need outside
     * coordination.
     */
    public static ArrayList<EmanetSeri> EmanetGirisYapilanSeriler=new ArrayList<EmanetSeri>();
    public static String ProgramIdRenvotix="PROGRAM_ID_PLACEHOLDER";

    /**
     * Every field from here to the end of the class has an initializer, so unlike the String
     * fields declared above, a String such as this one is not null before its first assignment.
     * KampanyaSecimliResponse is the one field that is explicitly set to null.
     */
    public static String SecilenAsilMusteri = "";

    public static int MusteriAramaFiltreIndex=1;

    public static String RenvotixDatabaseAdi="";
    public static String programSifresi = "PROGRAM_PASSWORD_PLACEHOLDER";
    /**
     * Starts at 1, as do MusteriAramaFiltreIndex, TransferdeSifreEkraniGelsin, SatisSekliSicak,
     * OnlineGonderimVar, Ekleme, EmanetCagiran, SiparisDuzenlemeYapamaz and FaturaFisSorusuYok.
     * Apart from ProgramIdBilgisi at 3 and the two kalem counts at 8, every other initialized int
     * in the class starts at 0.
     */
    public static int Yorsanmi = 1;
    public static int IrsaliyeCariHareketeYaz = 0;
    public static int TransferdeSifreEkraniGelsin = 1;
    public static int TireSutmu = 0;
    public static String sqlUserName = "SQL_USER_PLACEHOLDER";
    public static String sqlPasword = "SQL_PASSWORD_PLACEHOLDER";
    /**
     * Fully qualified name of the jTDS JDBC driver class, in the string form that Class.forName
     * takes. jTDS is the open-source driver for Microsoft SQL Server and Sybase.
     */
    public static String sqlDriver = "net.sourceforge.jtds.jdbc.Driver";
    /**
     * Unlike KernelVersiyon, this version text is not final, so it can be reassigned at run time
     * and every reader then sees the new value.
     */
    public static String ProgramVersiyonu="7.7.3";
    public static boolean uzakBaglanilacak = false;
    public static int BirGunYedekliCalis = 0;
    public static int IrsaliyeSecilirseFiyatlarKdvDahil = 0;
    public static int CariAramaKodveAdOlacak = 0;
    public static int intGpsKontrolVar = 0;
    public static String PlasiyerKoduAna = "";
    public static int SatisSekliSicak =1;
    public static String txtKayitliKullaniciSifresi = "";
    public static int VeriAlmaOlarakCagrildi = 0;
    public static String txtTransferSifresi = "";
    public static int EklemeCikarma = 0;
    public static String YazilacakAnaCariKod = "";
    public static String YazilacakAnaCariUnvan = "";
    public static String YazilacakAnaCariIl = "";
    public static String YazilacakAnaCariIlce = "";
    public static String YazilacakAnaCariVergiDaire = "";
    public static String YazilacakAnaCariVergiNo = "";
    public static String YazilacakCariKod = "";
    public static String YazilacakCariUnvan = "";
    public static String YazilacakCariIl = "";
    public static String YazilacakCariIlce = "";
    public static String YazilacakCariVergiDaire = "";
    public static String YazilacakCariVergiNo = "";
    public static String txtFirmaKod = "";
    public static String txtFirmaUnvan = "";
    public static String txtFirmaAdres1 = "";
    public static String txtFirmaAdres2 = "";
    public static String txtFirmaVergiDaire = "";
    public static String txtFirmaVergiNo = "";
    public static boolean SifreTersliDuzluGirildi = false;
    public static String VeriTransferSifresininTersi = "";
    public static int YaslandirmaKontrolEt = 0;
    public static int OnlineGonderimVar = 1;
    public static double VerilmisPro = 0;
    public static String SiparisTeslimTarihi = "";
    public static int SiparisGonderenForm = 0;
    public static int OnayVerildi = 0;
    public static int KodAd = 0;
    public static String txtMusteriKod = "";
    public static String txtMusteriKodYedek = "";
    public static String txtMusteriUnvan1 = "";
    public static String txtMusteriUnvan2 = "";
    public static String txtVergiDaire = "";
    public static String txtVergiNo = "";
    public static String txtAdres1 = "";
    public static String txtAdres2 = "";
    public static String txtPostaKod = "";
    public static String txtIlce = "";
    public static String txtIl = "";
    /**
     * Initialized with the int literal 0, which Java widens to 0.0 for a double. The same applies
     * to every double in this block that is set to 0.
     */
    public static double PlasiyerBagimsizToplamBakiye = 0;
    public static String txtMusteriGrupKodu = "";
    public static String ZiyaretKaydi = "";
    public static String txtMusteriPromosyonKod = "";
    public static String txtTapdkNo = "";
    public static String CariAraKod = "";
    public static String txtAnaCariKod = "";
    public static String CariAraUnvan = "";
    public static String txtAnaCariUnvan = "";
    public static boolean PromsyonVerilecek = false;
    public static int ElleGirilenFiyatKdvDahil_Satici=0;
    public static int Ekleme=1;
    public static String ParaBirimi = "Tl";
    /**
     * The literal contains a non-ASCII letter, as do ReplaceCumlesiSon and the identifier
     * EBelgeTürü. The source must be compiled with the encoding it was saved in, such as UTF-8, or
     * these characters are read wrongly.
     */
    public static String KurusBirimi = "Krş";
    public static String SonOlusanHataMesaji = "";
    public static int SonSeciliBirimiOtomatikSec = 0;
    public static int SonSeciliBirim = 0;
    // Wraps a SQL expression so that Turkish letters are folded to plain ASCII lower case
    public static String ReplaceCumlesiBas="REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE( ";
    /**
     * Works only together with ReplaceCumlesiBas around a single SQL expression: the twelve
     * REPLACE( openings there pair with the twelve ,'X','y') closings here, innermost first. For
     * example, ReplaceCumlesiBas + "Unvan" + ReplaceCumlesiSon first turns 'İ' into 'i' inside
     * Unvan and last turns 'ğ' into 'g'. Adding or removing a letter means changing both strings,
     * or the parentheses no longer balance and the SQL fails to parse.
     */
    public static String ReplaceCumlesiSon = ",'İ','i'),'Ö','o'),'Ü','u'),'Ç','c'),'Ş','s'),'Ğ','g'),'ı','i'),'ö','o'),'ü','u'),'ç','c'),'ş','s'),'ğ','g') ";
    public static int iadeFaturasiniBozukUrunOlarakAlgila = 0;
    public static String YazilacakAciklama = "";
    public static int YaslanmisBorcTakipSekli = 0;
    public static double Lngiskonto6 = 0;
    public static double Lngiskonto6Tutar = 0;
    public static String OzelAciklama = "";
    public static int VadeGunuMusteri = 0;
    public static String MusteriStokUygulamasiVar = "H";
    public static String MusteriStokTakipKod = "";
    public static int MaxKalemAdedi = 0;
    public static double SatilabilirMaxAdet = 0;
    public static int VadelerYerineFiyatlarGorunecek = 0;
    public static String txtMusteriAciklamaYazilacak = "";
    public static String YazilacakRevizeNo = "";
    public static String YazilacakRevizeTarih = "";
    public static String txtBirebirSeri = "";
    public static String txtBirebirNo = "";
    public static int SecilenBozukTipi = 0;
    public static String YorsanMusterisimi = "";
    public static String RevizeSecilenTarih = "";
    public static int YorsanStogumu = 0;
    public static double Dbliskonto6Tutar = 0;
    public static double LngBinidirmiskonto1 = 0;
    public static double DblIndirimTutari = 0;
    public static double Dbliskonto6TutarGenel = 0;
    public static double NihaiFiyat = 0;
    public static double NihaiTutar = 0;
    public static double NihaiAraToplam = 0;
    public static double BayiIskontoToplamTutar = 0;
    public static double BayiIskontosuSonrasiAraToplam = 0;
    public static int EfaturaMukellefimi = 0;
    public static String GrFaturaSeri="";
    public static String GrFaturaNo="";
    public static String BirebirIadeCariKod = "";
    public static String BirebirIadeCari = "";
    public static String BirebirIadeTarih = "";
    public static String BirebirIadeSaat = "";
    public static int IadeGorCagiran = 0;
    public static int FaturaBasimSorma = 0;
    public static int FIrsaliyeBasimSorma = 0;
    public static int IrsaliyeBasimSorma = 0;
    public static int IadeBasimSorma = 0;
    public static int SiparisBasimSorma = 0;
    public static int TahsilatBasimSorma = 0;
    public static int DepoBasimSorma = 0;
    public static int BelgeBasimIsaretlendi = 0;
    public static int MakbuzBasimIsaretlendi = 0;
    public static int TahsilatTuru = 0;
    public static int FaturaNumaraSorma = 0;
    public static int FIrsaliyeNumaraSorma = 0;
    public static int IrsaliyeNumaraSorma = 0;
    public static int IadeNumaraSorma = 0;
    public static int SiparisNumaraSorma = 0;
    public static int TahsilatNumaraSorma = 0;
    public static int DepoNumaraSorma = 0;
    public static int KilometreTakibiYok=0;
    public static int RaporlardaGenisYaziciKullan = 0;
    public static int StokGrupFiltresiKod1Olacak = 0;
    /**
     * FaturaKalemAdedi and IrsaliyeKalemAdedi start at 8 rather than 0, so any read before an
     * assignment returns 8 for each.
     */
    public static int FaturaKalemAdedi = 8;
    public static int IrsaliyeKalemAdedi = 8;
    public static int intGirisCikisSaatiKontrol = 0;
    public static String KilitliKalanCari = "";
    /**
     * The numeric coordinates are kept apart from their String forms txtLatitude, txtLongitude,
     * txtGirilenLatitude and txtGirilenLongitude below. Writing one form does not update the
     * other, and Double.parseDouble throws NumberFormatException on text that is not a number.
     */
    public static double DblGirilenLatitude = 0;
    public static double DblGirilenLongitude = 0;
    public static double DblGirilenLatitudeYazilacak = 0;
    public static double DblGirilenLongitudeYazilacak = 0;
    public static String txtLatitude = "";
    public static String txtLongitude = "";
    public static double GpsHesaplananMesafe = 0;
    public static int GpsDurumu = 0;
    public static String txtGirilenLatitude = "";
    public static String txtGirilenLongitude = "";
    public static String txtFirmaIlce = "";
    public static String txtFirmaIl = "";
    public static int UlusalIadeGirebilir = 0;
    public static int TahsilatSifresizIptalEdilir = 0;
    public static String MutabakatFirmaAdi = "";
    public static boolean TarihSaatHatasiVar = false;
    /**
     * A String holding "0" despite the int prefix. Comparing it needs equals("0"), because == on
     * strings compares references rather than text.
     */
    public static String intYazdirildi = "0";
    public static int KampanyaMinumumMiktar = 0;
    public static int Isk1Yetki = 0;
    public static int Isk2Yetki = 0;
    public static int Isk3Yetki = 0;
    public static int Isk4Yetki = 0;
    public static int Isk5Yetki = 0;
    public static int Isk6Yetki = 0;
    public static int TireSutMerkezi = 0;
    public static String DepozitoStokKodu = "";
    public static int DepozitoCarpani = 0;
    public static int ProgramIdBilgisi = 3;
    public static int TumCarilerRutaAtilir=0;
    public static String txtBirim3Ad="";//Üçüncü birim
    public static double LngBirim3KatSayi=0;
    public static int TireSutHataliUrunGirisi=0;
    public static int EmanetCagiran=1;
    public static int EmanetEkraniDoluCagrildi=0;
    public static String EmanetIcinSecilenBelgeNo="";
    public static int EmanetModuluKullanilir=0;
    public static int SatisOtomatikAcilacak=0;
    public static int BosGecOtomatikAcilacak=0;
    public static int TahsilatOtomatikAcilacak=0;
    public static String txtStokOzelKodG="";
    public static int SKTModuluKullanilir = 0;
    public static double GpsKontrolMetre=0;
    public static int Satici_FiyatliIrsaliyeBasmaDizayni=0;
    public static int TasimaIslemi=0;
    public static int Kod2DegerineGoreSatisYapilir = 0;
    public static double DigerAraToplam = 0;
    public static boolean DosyaOkumaYetkiOkundu = false;
    public static int SplasherCagirdi = 0;
    public static int BilgiFisiCiktisiVar = 0;
    public static boolean LisansMesajiZatenGosterildi = false;
    public static boolean BilgiAlmaMesajiGoster = false;
    public static int TeslimHesapLimitinideKullan = 0;
    public static String GirisDepoAdi = "";
    public static String CikisDepoAdi = "";
    public static int ToplamKalemAdedi=0;
    public static double ucuncuMiktarToplam = 0;
    public static String KoliBirimAdi = "";
    /**
     * A long, while ucuncuMiktarToplam above is a double. Adding this value into that total widens
     * it to double, which stays exact only up to 2^53.
     */
    public static long ucuncuMiktar = 0;
    public static String TavukcuMiktarAltYazilacak = "";
    public static String txtFaturaSeri1 = "";
    public static String YazilacakFaturaSeri1 = "";
    public static String txtFaturaNo1 = "";
    public static double ToplamTahsilatTutari = 0;

    public static String EBelgeTürü = "";
    public static String ETTNNo = "";
    public static String EFaturaNumarasi = "";
    public static String GUUID = "";
    public static String EFaturaNo = "";
    public static int Satici_EBelgeDizaynKodu = 0;
    public static int Satici_EBelgeYaziciSirasi = 0;
    public static String EFaturaSeriSatici = "";
    public static String EFaturaNoSatici = "";
    public static int Satici_SiparisDizaynKodu = 0;
    public static int Satici_SiparisYaziciSirasi = 0;
    public static int Satici_FiyatliIrsaliyeYaziciSirasi = 0;
    public static int Satici_GrTahsilatBasmaDizayni = 0;
    public static int Satici_GrTahsilatYaziciSirasi = 0;
    public static int FiyatliIrsaliyeSorusuSor = 0;
    public static int OtomatikEFaturaEArsivVar = 0;
    public static int EArsivModuluVar = 0;
    public static int UrunListesindeNetFiyatHesaplama = 0;
    public static int SaticiFiyatListeVarsayilan = 0;
    /**
     * A float, while GpsHesaplananMesafe above is a double, so storing a double result here needs
     * a cast and keeps only about seven significant digits; for example, 1234.5678 comes out as
     * about 1234.568.
     */
    public static float GpsHesaplananMesafeGoogle = 0;
    public static int SaticiDatFiyatVarsayilani = 0;
    public static boolean StokKisaIsmiOlanKayitYok = false;
    public static String StokKisaAdi = "";
    public static String StokKisaAdiBasim = "";
    /**
     * Every YETKI_ flag starts true except YETKI_ALISFAT, so until code assigns them they all read
     * as allowed.
     */
    public static boolean YETKI_MUSTERI_SECIMI = true;
    public static boolean YETKI_EVRAKLAR = true;
    public static boolean YETKI_RAPORLAR = true;
    public static boolean YETKI_ARACTAN_URUNTRANSFER = true;
    public static boolean YETKI_MUSTERIBAKIYE = true;
    public static boolean YETKI_SATISRAPOR = true;
    public static boolean YETKI_STOK_RAPORU = true;
    public static boolean YETKI_ZIYARET = true;
    public static boolean YETKI_TAHSILATRAPOR = true;
    public static boolean YETKI_BOZUKIADERAP = true;
    public static boolean YETKI_FATURA_ISLEMLERI = true;
    public static boolean YETKI_IADE_FATISLEMLERI = true;
    public static boolean YETKI_SIPARIS_ISLEMLERI = true;
    public static boolean YETKI_TAHSILATLAR = true;
    public static boolean YETKI_IRSALIYELER = true;
    public static boolean YETKI_DEPOTRANSFERLERI = true;
    public static boolean YETKI_BIREBIRIADELER = true;
    public static boolean YETKI_SATIS = true;
    public static boolean YETKI_BIREBIR = true;
    public static boolean YETKI_BOSGEC = true;
    public static boolean YETKI_CARI_HAREKET = true;
    public static boolean YETKI_IADEFATURA = true;
    public static boolean YETKI_IRSALIYE = true;
    public static boolean YETKI_MUTABAKAT = true;
    public static boolean YETKI_SIPARIS = true;
    public static boolean YETKI_TAHSILAT = true;
    public static boolean YETKI_ARACYUKLEME = true;
    public static boolean YETKI_ARACBOSALTMA = true;
    public static boolean YETKI_DEPODANSIPGIRIS = true;
    public static boolean YETKI_DIZAYNGUNCELLE = true;
    public static boolean YETKI_KAYITLARIGONDERILMEDIYAP = true;
    public static boolean YETKI_KILOMETREGIRISI = true;
    public static boolean YETKI_MUSTERIGUNCELLE = true;
    public static boolean YETKI_STOKGUNCELLE = true;
    public static boolean YETKI_YAZICITANITMA = true;
    public static boolean YETKI_HAFTALIKSATISTUTAR = true;
    public static boolean YETKI_HAFTALIKSATISMIKTAR = true;
    public static boolean YETKI_ANALIZCOKLURAPOR = true;
    public static boolean YETKI_CARIVADEANALIZ = true;
    public static boolean YETKI_SEVKIYATTAKIP = true;
    public static boolean YETKI_BEKLEYENSIPTAKIP = true;
    public static boolean YETKI_BEKLEYENSIPTUTARTAKIP = true;
    public static boolean BilgiAlmaIslemindenGeldi = false;
    public static int MainEkraninaDonulecek = 0;
    public static String BakiyeRaporuYazdirmaWhere = "";
    /**
     * Series and number are held as text starting at "0", as are EIrsaliyeSeriSatici and
     * EIrsaliyeNoSatici below. Being Strings, they keep leading zeros and letters exactly as
     * written, and any numeric use needs parsing first.
     */
    public static String IadeFaturaSeriSatici = "0";
    public static String IadeFaturaNoSatici = "0";

    public static int Satici_EIrsaliyeBasmaDizayni = 0;
    public static int Satici_Pinar_EIrsaliyeBasmaDizayni=0;
    public static int Satici_EIrsaliyeYaziciSirasi =0;
    public static String EIrsaliyeSeriSatici = "0";
    public static String EIrsaliyeNoSatici ="0";
    public static int EgeTavBayisidir = 0;
    public static int EgeTavEIrsaliyeVar = 0;
    public static int EBelgeEntegratoru = 0;
    public static String SecilenBelgeGuuid = "";
    public static String SistemVergiNumarasi = "";
    public static int EBelgeCanliSistem = 0;
    public static String AnaDagiticiVergiNo = "";
    public static String txtBelgeYazilacakEFaturaNo = "";
    public static String GIBEFaturaSeri = "";
    public static String GIBEArsivSeri = "";
    public static int EFaturaMukellefineIrsaliyeKesilecek = 0;
    /**
     * Starts false, the only YETKI_ flag that does. YETKI_ALISFAT_ISLEMLERI further down is a
     * separate field that starts true.
     */
    public static boolean YETKI_ALISFAT = false;
    public static int DepoOtomasyonKullanicisidir = 0;
    public static int KoliHesabiDepoOtomasyonuGibi = 0;
    public static String txtYasFaturaNo = "";
    public static int SifirFiyatKontroluYok = 0;
    public static boolean ApkIndirildi=false;
    /**
     * A double factor of 1.2, which binary floating point can store only approximately, so
     * products can carry small rounding errors: 3 * 1.2 evaluates to 3.5999999999999996, not 3.6.
     */
    public static double RafFiyatiCarpimDegeri=1.2;
    public static String HamOkutulanBarkod = "";
    public static String MusteriMailAdresleri = "";
    public static int SiparisDuzenlemeYapamaz = 1;
    public static double YaslanmisBakiyeToplam = 0;
    public static int PlasiyerBazliOzelYaslandirmaVar = 0;
    public static String YaslandirmaSecilenPlasiyerKodu = "";
    public static String YaslandirmaSecilenPlasiyerAdi = "";
    public static double YaslandirmaSecilenPlasiyerBakiye = 0;
    public static int YaslandirmaEkraniniRiskCagirdi = 0;
    public static int YaslandirmaEkraniniYaslandirmaCagirdi = 0;
    public static String PersonelAdi = "";
    public static String PersonelSoyadi = "";
    public static String PersonelAciklama = "";
    public static String PersonelTcKimlikNo = "";
    public static int EIrsaliyeVar = 0;
    public static boolean PinarOlarakEIrsaliyeBasilacak = false;
    public static String EIrsaliyeTasimaSeri = "";
    public static String EIrsaliyeFirmaSeri = "";
    public static boolean LoadIslemindenGeldi = false;
    public static int IslemdenSonraOtomatikMenuKapat = 0;
    public static int BirebirAyniBarkodIcinUyariVer = 0;
    public static boolean BarkodBenzeriDahaOnceOkutulmus = false;
    public static String SonBarkodOkutulanZaman = "";
    /**
     * Separate from ConnectionString and ConnectionStringUzak above. These two start as empty
     * strings while those start null, and assigning one pair leaves the other pair unchanged.
     */
    public static String ConnectionStringsrv = "";
    public static String ConnectionStringUzaksrv = "";
    public static boolean SonSorguDuzgunCalisti = false;
    public static String SayimDepoKodu = "";
    public static String SayimYapilanLokasyon = "";
    public static int SatisOrtalamaGun = 0;
    public static int frmAyarlarCagian = 0;
    public static int HareketSecilenTip = 0;
    public static double VadeIleIskontoBulunamazsaGosterilecekUrunFiyati = 0;
    public static String V1Adi = "";
    public static String V2Adi = "";
    public static String V3Adi = "";
    public static String V4Adi = "";
    public static String V5Adi = "";
    public static String V6Adi = "";
    public static int intPesinSatisVar = 0;
    public static boolean PesinIslemOlarakDevamEdildi = false;
    public static int EmanetSeriliUrun = 0;
    public static boolean StokDetaylariBasilacak = false;
    public static boolean BelgeDetaylariBasilacak = false;
    public static boolean PaylasOlarakCagrildi = false;
    public static String SevkiyatEkraniIcinCagiranFisNo = "";
    public static int BekleyenSiparisTakibiVar = 0;
    public static boolean YETKI_SATISIADEFAT = true;
    public static boolean YETKI_SATISIADEIRS = true;
    public static boolean YETKI_ALISIRS = true;
    public static boolean YETKI_ALISSIP = true;
    public static boolean YETKI_ALISIADEIRSALIYE = true;
    public static boolean YETKI_DEPOSEVKEMIRLI = true;
    public static boolean YETKI_SATISIADEFAT_ISLEMLERI = true;
    public static boolean YETKI_SATISIADEIRS_ISLEMLERI = true;
    public static boolean YETKI_ALISFAT_ISLEMLERI = true;
    public static boolean YETKI_ALISIRS_ISLEMLERI = true;
    public static boolean YETKI_ALISSIP_ISLEMLERI = true;
    public static boolean YETKI_ALISIADEIRSALIYE_ISLEMLERI = true;
    public static int BekleyenSiparisFazlasiSevkiyatVar = 0;
    public static int CekKontrolModuluVar = 0;
    public static double BirimIkiYazilacakMiktar = 0;
    public static String BirimIkiYazilacakIsim = "";
    public static int TeslimatciPlasiyerdir = 0;
    public static String SiparisDetayYazdirmaSorgusu = "";
    public static int SatilaniGordenGeldi = 0;
    public static int TumunuOnaylaButonuVar = 0;
    public static int AnalizRaporlariniGorur = 0;
    public static int AnalizRaporlarindaTumunuGorur = 0;
    public static int SatisSartlariTanimlar = 0;
    public static boolean AnalizRaporMiktarOlarakCagrildi = false;
    /**
     * Like EmanetGirisYapilanSeriler, this list is created at class initialization, starts empty
     * and is shared by every user of the class. Replacing the field with a new list does not
     * affect code still holding the old one.
     */
    public static ArrayList<CekKontrol> CekKontrolIcinCekler = new ArrayList<CekKontrol>();
    public static boolean AnalizRaporuBolgeIcinCagrildi = false;
    public static String AnalizRaporCagiranBaslangicTarih = "";
    public static String AnalizRaporCagiranBitisTarih = "";
    public static boolean AnalizRaporCagiranTemsilci = false;
    public static String AnalizRaporCagiranGrupBilgisi = "";
    public static String AltBelgeTuruKisit = "";
    public static int FaturaFisSorusuYok = 1;
    public static boolean BelgeMusteridenCagirildi = false;
    public static double UrunMaximumSatilirMiktar = 0;
    public static double UrunMinumumSatilirMiktar = 0;
    public static String AnalizRaporuCagiranCari = "";
    public static String AnalizRaporuCagiranCariIsim = "";
    public static int PesinSecilsedeRiskYaslandirmaKontrolEt = 0;
    public static int IrsaliyeFiyatliIsaretlendi = 0;
    public static int SadeceMusteriStoklariniGoster = 0;
    /**
     * Unlike the other two lists, this one starts null, so it must be given a list before methods
     * such as add or size are called on it, or a NullPointerException is thrown.
     */
    public static ArrayList<KampanyaListesiSecimli> KampanyaSecimliResponse = null;
    public static int EBelgeNumarasiniCihazTakipEder = 0;
    public static int AdetselIskontoKullanilir = 0;
    public static int AnlikStokGuncellemeYapar = 0;
    public static int AnlikStokGuncellerkenBekleyenSiparislerDusulecek = 0;
    public static int AnlikStokGuncellemeListedeAktif = 0;
    public static int BekleyenSiparislerOlarakCagrildi = 0;
    public static boolean RenvotixPersoneliGiriyor = false;
    /**
     * A String "2" rather than a number, so any arithmetic on it requires Integer.parseInt first.
     */
    public static String TSCFontBoyutu = "2";
    public static int VadeTarihiniPlasiyerGirecek = 0;
    public static String EskiSiparisBelgeGuid = "";
    public static String TemsilcininGirdigiVadeTarihi = "";
    public static String EskiSiparisTemsilcininGirdigiVadeTarihi = "";
    public static int PlasiyerVeriGonderdi = 0;
    public static double HedefDepoMiktari = 0;
    public static String SatirAciklamaYazilacak = "";
    public static int SatirAciklamaKullanilir = 0;
    public static String SatirAciklamaBasimYazilacak = "";
    public static int GedikSeriLotOkumasiYapar = 0;
    public static String GedikSistemindenGelenAciklama = "";
    /**
     * Like the other initialized int flags, it starts at 0, and since it is neither final nor
     * private, any code in the program may change it at any time.
     */
    public static int EvrakIptaliSifreliOlacak = 0;
}

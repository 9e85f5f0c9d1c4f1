/*
 * Shows a per-stock summary of sold or ordered items from the local SQLite database and offers to
 * print it. onCreate wires the print button, sets the title from modDeclare.SatisSekliSicak and
 * calls ListeHazirla. ListeHazirla picks one of three grouped queries from that flag and
 * modDeclare.FaturalarStoktanDusmesin, turns each result row into a SatisRapor with discount and
 * grand totals, appends one totals row, and hands the list to a SatisRaporBase adapter. The print
 * dialog writes two shared modDeclare fields and then starts FrmBasim.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;

public class FrmSatisRaporu extends AppCompatActivity
{
    ListView lstUrunler;
    CardView btnYazdir;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmsatisraporu);
        lstUrunler = (ListView) findViewById(R.id.frmSatisrapor_lstSatis);
        btnYazdir = (CardView)findViewById(R.id.frmSatisraporu_btnYaziciyagonder);
        // Any exception raised while building or showing the confirmation dialog is reported as a
        // short toast, so a failure does not end the activity.
        btnYazdir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try
                {
                    urunRaporuYazdirilacakmiSor();
                }
                catch (Exception Ex)
                {
                    Toast.makeText(getApplicationContext(),"Hata : " + Ex.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Only the values 1 and 0 set a title; any other value leaves the activity's default title
        // in place.
        if (modDeclare.SatisSekliSicak == 1)
        {
            setTitle("Satış Raporu");
        }
        if (modDeclare.SatisSekliSicak == 0)
        {
            setTitle("Sipariş Raporu");
        }
        ListeHazirla();
    }

    /**
     * Runs the query chosen by the modDeclare flags, builds one display row per grouped stock plus
     * a final totals row, and replaces the list adapter with the result.
     */
    private void ListeHazirla()
    {
        String Yeni = "";
        String Eski = "";
        if (modDeclare.SatisSekliSicak == 1)
        {
            if (modDeclare.FaturalarStoktanDusmesin == 1)
            {
                // With both flags at 1, detail rows are joined to SatisMasterCihaz by txtFaturaNo
                // and only rows whose master has intResmi = 0 are summed. A detail row with no
                // matching master gets a NULL intResmi from the LEFT JOIN and is dropped by the
                // WHERE.
                Yeni = "Select St.txtStokKodu AS Kod, St.txtStokAd As Ad, Sum(St.intSatisMiktar) As Miktar, Sum(St.DblSatisTutar) AS Tutar, Sum(St.Dbliskonto1Tutar) AS iskonto1, Sum(St.Dbliskonto2Tutar) As iskonto2, Sum(St.Dbliskonto3Tutar) As iskonto3, Sum(St.Dbliskonto4Tutar) As iskonto4, Sum(St.Dbliskonto5Tutar) As iskonto5, Sum(St.DblKdvTutar) As Kdv, So.LngBirim2KatSayi, So.txtBirim2Ad, Sum(St.Dbliskonto6Tutar) As iskonto6 ,So.txtStokKisaIsim From SatisDetayCihaz  St LEFT JOIN StokSatis  So ON St.txtStokKodu = So.txtStokKod LEFT JOIN SatisMasterCihaz SatMas ON St.txtFaturaNo = SatMas.txtFaturaNo WHERE SatMas.intResmi = 0 GROUP BY St.txtStokKodu, St.txtStokAd, So.LngBirim2KatSayi, So.txtBirim2Ad,txtStokKisaIsim ORDER BY St.txtStokKodu ";
            }
            else
            {
                // This variant has no master join or filter, so every SatisDetayCihaz row is
                // summed.
                Eski = "Select St.txtStokKodu AS Kod, St.txtStokAd As Ad, Sum(St.intSatisMiktar) As Miktar, Sum(St.DblSatisTutar) AS Tutar, Sum(St.Dbliskonto1Tutar) AS iskonto1, Sum(St.Dbliskonto2Tutar) As iskonto2, Sum(St.Dbliskonto3Tutar) As iskonto3, Sum(St.Dbliskonto4Tutar) As iskonto4, Sum(St.Dbliskonto5Tutar) As iskonto5, Sum(St.DblKdvTutar) As Kdv, So.LngBirim2KatSayi, So.txtBirim2Ad, Sum(St.Dbliskonto6Tutar) As iskonto6  ,So.txtStokKisaIsim From SatisDetayCihaz  St LEFT JOIN StokSatis  So ON St.txtStokKodu = So.txtStokKod GROUP BY St.txtStokKodu, St.txtStokAd, So.LngBirim2KatSayi, So.txtBirim2Ad,txtStokKisaIsim ORDER BY St.txtStokKodu ";
            }
        }
        if (modDeclare.SatisSekliSicak == 0)
        {
            // When SatisSekliSicak is 0, the same column layout is read from SiparisDetayCihaz,
            // and only rows with Promosyon = 0 are summed.
            Eski = "Select St.txtStokKodu AS Kod, St.txtStokAd As Ad, Sum(St.intSatisMiktar) As Miktar, Sum(St.DblSatisTutar) AS Tutar, Sum(St.Dbliskonto1Tutar) AS iskonto1, Sum(St.Dbliskonto2Tutar) As iskonto2, Sum(St.Dbliskonto3Tutar) As iskonto3, Sum(St.Dbliskonto4Tutar) As iskonto4, Sum(St.Dbliskonto5Tutar) As iskonto5, Sum(St.DblKdvTutar) As Kdv, So.LngBirim2KatSayi, So.txtBirim2Ad, Sum(St.Dbliskonto6Tutar) As iskonto6  ,So.txtStokKisaIsim From SiparisDetayCihaz  St LEFT JOIN StokSatis  So ON St.txtStokKodu = So.txtStokKod Where Promosyon = 0 GROUP BY St.txtStokKodu, St.txtStokAd, So.LngBirim2KatSayi, So.txtBirim2Ad,txtStokKisaIsim ORDER BY St.txtStokKodu ";
        }
        // Only SatisSekliSicak values 1 and 0 assign a query here, mirroring the two branches
        // above.
        String Sorgu = "";
        if (modDeclare.SatisSekliSicak == 1)
        {
            if (modDeclare.FaturalarStoktanDusmesin == 1)
            {
                Sorgu = Yeni;
            }
            else
            {
                Sorgu = Eski;
            }
        }
        if (modDeclare.SatisSekliSicak == 0)
        {
            Sorgu = Eski;
        }
        String Stok = "";
        double Miktar = 0;
        double Tutar = 0;

        double ToplamMiktar = 0;
        double ToplamTutar = 0;
        double ToplamIskontotutar = 0;

        double ToplamKdvTutar = 0;

        // The cursor columns are positional: 1 name, 2 quantity, 3 amount, 4 to 8 discounts one to
        // five, 9 tax, 12 discount six, and txtStokKisaIsim is read by name.
        double Iskontotutar1, Iskontotutar2, Iskontotutar3, Iskontotutar4, Iskontotutar5, KdvTutar, Iskontotutar6;
        ArrayList<SatisRapor> List = new ArrayList<SatisRapor>();
        Cursor C = UtilBlt.readSqliteTableReturnCursor(Sorgu,getApplicationContext());
        while (C.moveToNext())
        {
            Stok = C.getString(1);
            Miktar = C.getDouble(2);
            Tutar = C.getDouble(3);
            Iskontotutar1 = C.getDouble(4);
            Iskontotutar2 = C.getDouble(5);
            Iskontotutar3 = C.getDouble(6);
            Iskontotutar4 = C.getDouble(7);
            Iskontotutar5 = C.getDouble(8);
            KdvTutar = C.getDouble(9);
            Iskontotutar6 = C.getDouble(12);

            ToplamMiktar = ToplamMiktar + Miktar;
            ToplamTutar = ToplamTutar + Tutar;
            // Running totals add the raw doubles, not the formatted strings, so rounding applied
            // to each displayed row does not build up in the totals row.
            ToplamIskontotutar = ToplamIskontotutar  + Iskontotutar1 + Iskontotutar2 + Iskontotutar3 + Iskontotutar4 + Iskontotutar5 +  Iskontotutar6;
            ToplamKdvTutar = ToplamKdvTutar + KdvTutar;
            SatisRapor Satir = new SatisRapor();
            Satir.setStokAdi(Stok);
            // The short name is looked up by column name, so it keeps working if columns are added
            // before it in the SELECT list.
            Satir.setStokKisaAdi(C.getString(C.getColumnIndex("txtStokKisaIsim")));

            // Quantity uses the pattern "###0" with no decimal places, while every money field
            // uses "###0.00".
            Satir.setMiktar(String.valueOf(UtilBlt.ParaFormat(Miktar,"###0")));
            Satir.setTutar(UtilBlt.ParaFormat(Tutar, "###0.00"));
            double dataIskonto = Iskontotutar1 + Iskontotutar2 + Iskontotutar3 + Iskontotutar4 + Iskontotutar5 + Iskontotutar6 ;
            Satir.setIskontoTutar(UtilBlt.ParaFormat(dataIskonto,"###0.00"));
            Satir.setKdvTutar(UtilBlt.ParaFormat(KdvTutar,"###0.00"));

            // Grand total is amount minus all six discounts plus tax; for example, amount 100,
            // discounts 5 and 3 and tax 18.36 give 100 - 8 + 18.36 = 110.36.
            Satir.setGenelToplam(UtilBlt.ParaFormat(Tutar - dataIskonto + KdvTutar,"###0.00"));
            List.add(Satir);
        }
        C.close();
        // The totals row is added after the loop, so it is always the last list entry, and it is
        // added even when the query returns no rows, in which case it is built from zero sums.
        SatisRapor ToplamSatir = new SatisRapor();
        ToplamSatir.setStokAdi("TOPLAMLAR ");
        ToplamSatir.setMiktar(String.valueOf(UtilBlt.ParaFormat(ToplamMiktar,"###0")));
        ToplamSatir.setTutar(String.valueOf(UtilBlt.ParaFormat(ToplamTutar,"###0.00")));
        ToplamSatir.setIskontoTutar(String.valueOf(UtilBlt.ParaFormat(ToplamIskontotutar,"###0.00")));
        ToplamSatir.setKdvTutar(String.valueOf(UtilBlt.ParaFormat(ToplamKdvTutar,"###0.00")));
        // The grand total in the totals row is derived from the unrounded sums with the same
        // formula as each row, so it can differ slightly from the sum of the displayed row totals.
        ToplamSatir.setGenelToplam(String.valueOf(UtilBlt.ParaFormat(ToplamTutar -  ToplamIskontotutar + ToplamKdvTutar,"###0.00")));
        ToplamSatir.setStokKisaAdi("");
        List.add(ToplamSatir);
        SatisRaporBase Adap = new SatisRaporBase(FrmSatisRaporu.this,List);
        lstUrunler.setAdapter(Adap);
    }
    /**
     * Asks whether to print the report; only the positive button starts the print activity.
     */
    private void urunRaporuYazdirilacakmiSor()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Satılan Ürün Raporu Çıktısı Basılsınmı ? ").
                setTitle("Bildirim").setIcon(null)
                .setPositiveButton("Evet", new
                        DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                try
                                {
                                    // Both shared fields are assigned before startActivity, so the
                                    // print design number and the printer address are already set
                                    // when FrmBasim is created.
                                    modDeclare.BasilacakDizayn = 12;
                                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                    final Class BasimFormu;
                                    // The activity class is loaded by name through reflection; if
                                    // the class cannot be found, the exception is caught below and
                                    // shown as a toast.
                                    BasimFormu = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                    Intent Ac = new Intent(getApplicationContext(), BasimFormu);
                                    startActivity(Ac);
                                    dialog.cancel();
                                }
                                catch (Exception Ex)
                                {
                                    Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + Ex.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).setNegativeButton("Hayır", new
                        DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}

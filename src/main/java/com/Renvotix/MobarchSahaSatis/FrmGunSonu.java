/*
 * Builds an end-of-day sales route report as monospace HTML, shows it in a WebView, and lets the
 * user share a snapshot of it as an image. onCreate first calls GunSonuRaporuBas, which runs
 * SQLite queries through UtilBlt and adds up document, collection, stock, inventory and mileage
 * figures. Each formatted line goes through SatirYaz into the shared html builder. onCreate then
 * loads that builder into the WebView, turning newlines into <br>. The share button draws the
 * WebView content into a bitmap, stores it through MediaStore and sends its URI in an ACTION_SEND
 * intent. Static flags on modDeclare decide which sections and detail lines appear.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.text.NumberFormat;
import java.util.Calendar;

public class FrmGunSonu extends AppCompatActivity {

    /**
     * Set in onCreate and read later by the share button's listener, so the share action always
     * captures the report page loaded here.
     */
    WebView wb;
    CardView btnPaylas;

    /**
     * Turns the report page into an image in the shared media store and starts an ACTION_SEND
     * activity with its content URI as EXTRA_STREAM. This method catches nothing. Any exception
     * from capturing, inserting or starting the activity reaches the button listener, which shows
     * it in a toast.
     */
    private void shareResultAsImage(WebView wb) {
        Bitmap bitmap = getBitmapOfWebView(wb);
        ContentResolver cr = getContentResolver();
        // insertImage stores the bitmap with the title "data" and a null description, and returns
        // the new image's URI as a string, which is parsed back into a Uri for the intent.
        String strImageUri = MediaStore.Images.Media.insertImage(cr, bitmap, "data", null);

        Uri bmpUri = Uri.parse(strImageUri);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        startActivity(shareIntent);
    }

    /**
     * capturePicture records the page content, and the bitmap is sized from the picture's width
     * and height. The whole report is therefore drawn, not only the part currently scrolled into
     * view. RGB_565 uses two bytes per pixel and has no alpha channel.
     */
    private Bitmap getBitmapOfWebView(WebView wbview) {
        Picture picture = wbview.capturePicture();
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(),
                picture.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // A new bitmap starts with zeroed pixels, which show as black in RGB_565. Filling it white
        // first gives every area the page does not paint a white background behind the text.
        canvas.drawColor(Color.WHITE);
        picture.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they find no views.
        setContentView(R.layout.frmgunsonu);
        // Must run before loadDataWithBaseURL below, since it fills the html builder that gets loaded. html
        // is set by a field initializer, so it already exists at this point.
        GunSonuRaporuBas();
        wb = findViewById(R.id.frmgunsonu_webview);

        // Wide viewport plus built-in zoom controls let the user zoom in and out across the
        // fixed-width report text.
        wb.getSettings().setUseWideViewPort(true);
        wb.getSettings().setBuiltInZoomControls(true);
        // SatirYaz has already turned spaces into &nbsp, so the only change left here is turning
        // every raw newline into <br> in one pass. The base URL is null because the page loads no
        // outside resources.
        wb.loadDataWithBaseURL(null, html.toString().replace("\n","<br>"), "text/html", "UTF-8", null);
        btnPaylas = findViewById(R.id.frmgunsonu_btnpaylas);
        // The listener hands the field wb to the share method. The catch keeps any failure inside
        // the click and shows the exception text as a short toast instead of ending the activity.
        btnPaylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    shareResultAsImage(wb);
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(),"Hata : "+e.toString(),Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Grows only by appending and is never cleared. A second call to GunSonuRaporuBas on the same
     * instance would add a second copy of the report. onCreate calls it once per activity
     * instance.
     */
    StringBuilder html = new StringBuilder();

    /**
     * Every report line passes through here, so this is the single point where text is adapted for
     * HTML before it enters the builder.
     */
    private void SatirYaz(String txt){
        try {
            // Each space becomes &nbsp so the padding added by the justify helpers survives HTML
            // whitespace collapsing. Together with the monospace font this keeps the columns
            // aligned. Newlines pass through unchanged and become <br> only when the page is
            // loaded.
            html.append(txt.replace(" ","&nbsp"));
        }catch (Exception e){
            // A null txt throws NullPointerException on replace. The rethrow passes it, and any
            // other failure, up to the catch in GunSonuRaporuBas, which then ends the report with
            // an error line.
            throw e;
        }
    }



    /**
     * Builds the whole day-end report into html. Any exception stops the build where it happened
     * and an error line is appended. Lines appended up to that point are still loaded by onCreate.
     */
    public void GunSonuRaporuBas(){
        try {


            // Holds the stock query picked below. It runs only inside the stock table section,
            // which runs only when SatisSekliSicak is 1.
            String txtStokSorgu="";
            // Everything appended after this tag is drawn in a monospace face. The column padding
            // from the justify helpers lines up only because each character has the same width.
            html.append("<font face=monospace size=3>"); // Set font family to monospace

            // With SatisSekliSicak 1, only stock rows with a positive loaded, sold or returned
            // quantity are kept, sorted by name. These are the rows the stock table below walks
            // through.
            if(modDeclare.SatisSekliSicak ==1){
                txtStokSorgu="Select * From StokSatis Where LngMiktar > 0 OR LngSatilanMiktar > 0 OR LngiadeMiktar > 0 Order By txtStokAd";
            }
            if (modDeclare.SatisSekliSicak == 0){
                txtStokSorgu="Select * From StokSatis Order By txtStokKod";
            }
            // The header keeps a 60-character width: the labels below are padded to 40 and the
            // values to 20, which matches the 60 used for the title and the separator line.
            SatirYaz(UtilBlt.Turkcelestir(UtilBlt.CenterJustifyHtml("||| Gün Sonu Raporu |||",60))+"\n\n");
            SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Temsilci Kodu - Adı", 40) + UtilBlt.RightJustifyHtml(modDeclare.PlasiyerKoduAna +" - "+modDeclare.PlasiyerAdAna,  20)) + "\n");
            SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Rapor Basım Tarihi", 40) + UtilBlt.RightJustifyHtml(UtilBlt.Tarih()+" "+ UtilBlt.Saat(), 20))  + "\n");
            SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("---------------------------------------------------------------------------------------------------", 60))+"\n");


            // One running sum per cursor below, each read from that cursor's amount column.
            // SonuclarST instead collects column 4 of the four document cursors (sales invoices,
            // waybills, orders and returns).
            double SonuclarFT = 0;double SonuclarIR = 0;double SonuclarSP = 0;double SonuclarIA = 0;double SonuclarST = 0;double SonuclarNA = 0;double SonuclarKS = 0;double SonuclarCO = 0;double SonuclarSE = 0;
            
            // The four document queries return the same five columns: 0 series-number, 1 date, 2
            // customer code-name, 3 DblGenelToplam and 4 DblSatisTutarGenel. The loops below read
            // them by these indexes. None of the queries has a date filter, so every row in these
            // device tables is counted.
            Cursor crsrsonuclar = UtilBlt.readSqliteTableReturnCursor("SELECT txtFaturaSeri || '-' || txtFaturaNo,txtTarih,txtMusteriKod || '-' || txtMusteriUnvan,DblGenelToplam,DblSatisTutarGenel FROM SatisMasterCihaz",this);
            Cursor crsrirsaliyeler = UtilBlt.readSqliteTableReturnCursor("SELECT txtFaturaSeri || '-' || txtFaturaNo,txtTarih,txtMusteriKod || '-'  || txtMusteriUnvan,DblGenelToplam,DblSatisTutarGenel FROM irsaliyeMasterCihaz",this);
            Cursor crsrsiparisler = UtilBlt.readSqliteTableReturnCursor("SELECT txtSiparisSeri || '-' || txtSiparisNo,txtTarih,txtMusteriKod || '-'  || txtMusteriUnvan,DblGenelToplam,DblSatisTutarGenel FROM SiparisMasterCihaz",this);
            Cursor crsriadeler = UtilBlt.readSqliteTableReturnCursor("SELECT txtFaturaSeri || '-' || txtFaturaNo,txtTarih,txtMusteriKod || '-'  || txtMusteriUnvan,DblGenelToplam,DblSatisTutarGenel FROM AlisMasterCihaz",this);

            // All four collection queries read TahsilatCihaz, each keeping only rows with a
            // positive amount in its own payment column. A receipt split between, for example,
            // cash and check appears in both cursors, once in each, with its own amount.
            Cursor crsrnakittahsilatlar = UtilBlt.readSqliteTableReturnCursor("SELECT txtMakbuzSeri || '-' || txtMakbuzNo,txtTarih,txtMusteriKod || '-'  || txtMusteriUnvan,DblNakitMiktar FROM TahsilatCihaz WHERE DblNakitMiktar > 0",this);
            Cursor crsrcektahsilatlar = UtilBlt.readSqliteTableReturnCursor("SELECT txtMakbuzSeri || '-' || txtMakbuzNo,txtTarih,txtMusteriKod || '-'  || txtMusteriUnvan,DblCekMiktar FROM TahsilatCihaz WHERE DblCekMiktar > 0",this);

            Cursor crsrkredikartitahsilatlar = UtilBlt.readSqliteTableReturnCursor("SELECT txtMakbuzSeri || ' - ' || txtMakbuzNo,txtTarih,txtMusteriKod || '-' || txtMusteriUnvan,DblKrediMiktar FROM TahsilatCihaz WHERE DblKrediMiktar > 0",this);
            Cursor crsrsenettahsilatlar = UtilBlt.readSqliteTableReturnCursor("SELECT txtMakbuzSeri || '-' || txtMakbuzNo,txtTarih,txtMusteriKod || '-' || txtMusteriUnvan,DblSenetMiktar FROM TahsilatCihaz WHERE DblSenetMiktar > 0",this);


            // The loop runs whether or not BelgeDetaylariBasilacak is set, because the closing
            // totals need the sums. The flag only decides whether the header, the row lines and
            // the trailing blank line are written. An empty cursor skips the whole section.
            if(crsrsonuclar.getCount() > 0){
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("||| Satış Faturaları |||", 60)) + "\n");  }
                while(crsrsonuclar.moveToNext()){
                    SonuclarFT=SonuclarFT+crsrsonuclar.getDouble(3);
                    SonuclarST=SonuclarST+crsrsonuclar.getDouble(4);
                    // Row layout: widths 9, 10, 26 and 13 plus three single spaces give 61
                    // characters. The line is built for every row even when the flag keeps it from
                    // being printed.
                    String txt =  UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml(crsrsonuclar.getString(0), 9)+" "+
                            UtilBlt.LeftJustifyHtml(crsrsonuclar.getString(1), 10)+" "+
                            UtilBlt.CenterJustifyHtml(crsrsonuclar.getString(2), 26)+" "+
                            UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(crsrsonuclar.getDouble(3),"|||0.00"), 13))+"\n";
                    if(modDeclare.BelgeDetaylariBasilacak==true) SatirYaz(txt);
                }
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz("\n");  }
            }

            // Same pattern as the sales invoices, adding column 3 to SonuclarIR and column 4 to
            // SonuclarST.
            if(crsrirsaliyeler.getCount() > 0){
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("||| Satış İrsaliyeleri |||", 60)) + "\n");  }
                while(crsrirsaliyeler.moveToNext()){
                    SonuclarIR=SonuclarIR+crsrirsaliyeler.getDouble(3);
                    SonuclarST=SonuclarST+crsrirsaliyeler.getDouble(4);
                    String txt =  UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml(crsrirsaliyeler.getString(0), 9)+" "+
                            UtilBlt.LeftJustifyHtml(crsrirsaliyeler.getString(1), 10)+" "+
                            UtilBlt.CenterJustifyHtml(crsrirsaliyeler.getString(2), 26)+" "+
                            UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(crsrirsaliyeler.getDouble(3),"|||0.00"), 13))+"\n";
                    if(modDeclare.BelgeDetaylariBasilacak==true) SatirYaz(txt);
                }
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz("\n");  }
            }


            // Same pattern again, adding order totals to SonuclarSP and column 4 to SonuclarST.
            if(crsrsiparisler.getCount() > 0){
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("||| Siparişler |||", 60)) + "\n");  }
                while(crsrsiparisler.moveToNext()){
                    SonuclarSP=SonuclarSP+crsrsiparisler.getDouble(3);
                    SonuclarST=SonuclarST+crsrsiparisler.getDouble(4);
                    String txt =  UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml(crsrsiparisler.getString(0), 9)+" "+
                            UtilBlt.LeftJustifyHtml(crsrsiparisler.getString(1), 10)+" "+
                            UtilBlt.CenterJustifyHtml(crsrsiparisler.getString(2), 26)+" "+
                            UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(crsrsiparisler.getDouble(3),"|||0.00"), 13))+"\n";
                    if(modDeclare.BelgeDetaylariBasilacak==true) SatirYaz(txt);
                }
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz("\n");  }
            }

            // Same pattern for returns. SonuclarIA is shown in the closing totals but does not
            // enter txtSatirToplam.
            if(crsriadeler.getCount() > 0){
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("||| Alınan İade Faturaları |||", 60))+"\n");  }
                while(crsriadeler.moveToNext()){
                    SonuclarIA=SonuclarIA+crsriadeler.getDouble(3);
                    SonuclarST=SonuclarST+crsriadeler.getDouble(4);
                    String txt =  UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml(crsriadeler.getString(0), 9)+" "+
                            UtilBlt.LeftJustifyHtml(crsriadeler.getString(1), 10)+" "+
                            UtilBlt.CenterJustifyHtml(crsriadeler.getString(2), 26)+" "+
                            UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(crsriadeler.getDouble(3),"|||0.00"), 13))+"\n";
                    if(modDeclare.BelgeDetaylariBasilacak==true) SatirYaz(txt);
                }
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz("\n"); }
            }

            // The collection sections follow the same layout but read only column 3, their single
            // amount column, and leave SonuclarST unchanged.
            if(crsrnakittahsilatlar.getCount() > 0){
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("||| Nakit Tahsilatlar |||", 60))+"\n");  }
                while(crsrnakittahsilatlar.moveToNext()){
                    SonuclarNA=SonuclarNA+crsrnakittahsilatlar.getDouble(3);
                    String txt =  UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml(crsrnakittahsilatlar.getString(0), 9)+" "+
                            UtilBlt.LeftJustifyHtml(crsrnakittahsilatlar.getString(1), 10)+" "+
                            UtilBlt.CenterJustifyHtml(crsrnakittahsilatlar.getString(2), 26)+" "+
                            UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(crsrnakittahsilatlar.getDouble(3),"|||0.00"), 13))+"\n";
                    if(modDeclare.BelgeDetaylariBasilacak==true) SatirYaz(txt);
                }
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz("\n"); }
            }

            // Card collections add to SonuclarKS, which is subtracted in txtSatirToplam and added
            // into the combined collection line.
            if(crsrkredikartitahsilatlar.getCount() > 0){
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("||| Kredi Kartı Tahsilatları |||", 60))+"\n");  }
                while(crsrkredikartitahsilatlar.moveToNext()){
                    SonuclarKS=SonuclarKS+crsrkredikartitahsilatlar.getDouble(3);
                    String txt =  UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml(crsrkredikartitahsilatlar.getString(0), 9)+" "+
                            UtilBlt.LeftJustifyHtml(crsrkredikartitahsilatlar.getString(1), 10)+" "+
                            UtilBlt.CenterJustifyHtml(crsrkredikartitahsilatlar.getString(2), 26)+" "+
                            UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(crsrkredikartitahsilatlar.getDouble(3),"|||0.00"), 13))+"\n";
                    if(modDeclare.BelgeDetaylariBasilacak==true) SatirYaz(txt);
                }
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz("\n"); }
            }

            // Check collections add to SonuclarCO. The check and note blocks appear after the card
            // block in the report, whatever order the cursors were opened in.
            if(crsrcektahsilatlar.getCount() > 0){
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("||| Çek Tahsilatları |||", 60))+"\n");  }
                while(crsrcektahsilatlar.moveToNext()){
                    SonuclarCO=SonuclarCO+crsrcektahsilatlar.getDouble(3);
                    String txt =  UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml(crsrcektahsilatlar.getString(0), 9)+" "+
                            UtilBlt.LeftJustifyHtml(crsrcektahsilatlar.getString(1), 10)+" "+
                            UtilBlt.CenterJustifyHtml(crsrcektahsilatlar.getString(2), 26)+" "+
                            UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(crsrcektahsilatlar.getDouble(3),"|||0.00"), 13))+"\n";
                    if(modDeclare.BelgeDetaylariBasilacak==true) SatirYaz(txt);
                }
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz("\n"); }
            }
            if(crsrsenettahsilatlar.getCount() > 0){
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("||| Senet Tahsilatları |||", 60))+"\n");  }
                while(crsrsenettahsilatlar.moveToNext()){
                    SonuclarSE=SonuclarSE+crsrsenettahsilatlar.getDouble(3);
                    String txt =  UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml(crsrsenettahsilatlar.getString(0), 9)+" "+
                            UtilBlt.LeftJustifyHtml(crsrsenettahsilatlar.getString(1), 10)+" "+
                            UtilBlt.CenterJustifyHtml(crsrsenettahsilatlar.getString(2), 26)+" "+
                            UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(crsrsenettahsilatlar.getDouble(3),"|||0.00"), 13))+"\n";
                    if(modDeclare.BelgeDetaylariBasilacak==true) SatirYaz(txt);
                }
                if(modDeclare.BelgeDetaylariBasilacak==true){ SatirYaz("\n");  }
            }
            
            
            // The closing separator is written only when detail lines were printed and at least
            // one of the eight cursors had rows. This avoids a lone rule with nothing above it.
            if(modDeclare.BelgeDetaylariBasilacak == true){
                if(crsrsonuclar.getCount() > 0 || crsrsiparisler.getCount() > 0 || crsrirsaliyeler.getCount() > 0 || crsriadeler.getCount() > 0 || crsrnakittahsilatlar.getCount() > 0 || crsrcektahsilatlar.getCount() > 0 || crsrsenettahsilatlar.getCount() > 0 || crsrkredikartitahsilatlar.getCount() > 0 ){
                SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("---------------------------------------------------------------------------------------------------", 60))+"\n");  }
            }

            // Stock accumulators. They are filled only inside the SatisSekliSicak 1 branch and
            // printed only when StokDetaylariBasilacak is set.
            double stktoplamyuklenen=0;double stktoplamsatilan=0;double stktoplamiade=0;double stktoplamkalan=0;
            Cursor crsrstokplsy = null;
            // For any other SatisSekliSicak value, crsrstokplsy stays null and is never touched,
            // so the whole stock table is left out.
            if (modDeclare.SatisSekliSicak == 1){
                crsrstokplsy = UtilBlt.readSqliteTableReturnCursor(txtStokSorgu,this);
                // The column header is written only when there are stock rows to show and stock
                // details are enabled. The loop still runs with the flag off, but it only updates
                // sums that are never printed.
                if(crsrstokplsy.getCount() > 0 && modDeclare.StokDetaylariBasilacak==true){
                    SatirYaz(UtilBlt.Turkcelestir(UtilBlt.CenterJustifyHtml("Stok Adı",22) + " " + UtilBlt.CenterJustifyHtml("Yüklenen",8) + " " + UtilBlt.RightJustifyHtml("Satılan",8) + " " + UtilBlt.CenterJustifyHtml("Aln.İade",8) + " " + UtilBlt.RightJustifyHtml("Kalan",10)) + "\n");
                    SatirYaz(UtilBlt.CenterJustifyHtml("------------------------------",22) + " " + UtilBlt.CenterJustifyHtml("---------",8) + " " + UtilBlt.CenterJustifyHtml("---------",8) + " " + UtilBlt.CenterJustifyHtml("---------",8) + " " + UtilBlt.CenterJustifyHtml("----------",10) + "\n");
                }
                while(crsrstokplsy.moveToNext()){
                    // Select * is read by position: 1 is the name, 9 the loaded quantity, 14 the
                    // sold quantity and 18 the returned quantity. Changing the column order of
                    // StokSatis would shift these values.
                    String stokadi = crsrstokplsy.getString(1);
                    double yuklenen = crsrstokplsy.getDouble(9);
                    double satilan = crsrstokplsy.getDouble(14);
                    double iade = crsrstokplsy.getDouble(18);
                    // The remaining quantity per row is loaded minus sold minus returned. For
                    // example, 20 loaded, 12 sold and 3 returned leave 5. A negative row lowers
                    // stktoplamkalan.
                    stktoplamyuklenen=stktoplamyuklenen+yuklenen; stktoplamsatilan=stktoplamsatilan+satilan; stktoplamiade=stktoplamiade+iade; stktoplamkalan=stktoplamkalan+(yuklenen-satilan-iade);

                    if(modDeclare.StokDetaylariBasilacak==true){
                        String txt =  UtilBlt.LeftJustifyHtml(UtilBlt.Turkcelestir(stokadi), 22) + " " + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(yuklenen, "|||0.0"), 8) + " " + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(satilan, "|||,||||||0.0"), 8) + " " + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(iade, "|||,||||||0.0"), 8) + " " +UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((yuklenen-satilan-iade), "|||,||||||0.0"), 10) + "\n";
                        SatirYaz(txt);
                    }

                }
                // The totals row needs at least one stock row. The closing separator is written
                // whenever the flag is set, even when the table was empty.
                if(modDeclare.StokDetaylariBasilacak==true){
                    if(crsrstokplsy.getCount() > 0 ){
                        SatirYaz(UtilBlt.RightJustifyHtml("", 22) + " " + UtilBlt.CenterJustifyHtml("---------",8) + " " + UtilBlt.CenterJustifyHtml("---------",8) + " " + UtilBlt.CenterJustifyHtml("---------",8) + " " + UtilBlt.CenterJustifyHtml("----------",10) + "\n");
                        SatirYaz(UtilBlt.LeftJustifyHtml("Toplamlar", 22) + " " + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((stktoplamyuklenen),"|||0.000"), 8) + " " + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((stktoplamsatilan),"|||,||||||0.000"), 8) + " " + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((stktoplamiade),"|||,||||||0.000"), 8) + " " + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((stktoplamkalan),"|||,||||||0.000"), 10) + "\n");
                    }
                    SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("---------------------------------------------------------------------------------------------------", 60))+"\n");
                }
            }


            // From here on the closing totals are always written, whatever the detail flags are.
            SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("||| Gün Kapanış Toplamları |||", 60))+"\n");
            SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("---------------------------------------------",44) )+"-"+UtilBlt.RightJustifyHtml("---------------",15) + "\n");

            // Starts as the stock query, but the day-of-week switch below always replaces it with
            // a single-column customer query. That matters because it is later pasted into IN
            // clauses.
            String txtSorgu=txtStokSorgu;
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            String bakiyeSorgu="";

            // getInstance uses the device's default time zone, so the route day is the device's
            // current weekday at the moment the report is built.
            Calendar calender = Calendar.getInstance();

            // DAY_OF_WEEK is always one of the seven constants, so txtSorgu and bakiyeSorgu are
            // always replaced here. Each day selects customers by the route flag column for that
            // day.
            switch (calender.get(Calendar.DAY_OF_WEEK) ){
                case Calendar.MONDAY:
                    txtSorgu="SELECT DISTINCT  txtMusteriKod From MusteriSatis Where Pazartesi = 1 ";
                    bakiyeSorgu="SELECT SUM(DblBakiye)  From MusteriSatis Where Pazartesi = 1 ";
                    break;
                case Calendar.TUESDAY:
                    txtSorgu="SELECT DISTINCT  txtMusteriKod From MusteriSatis Where Sali = 1 ";
                    bakiyeSorgu="SELECT SUM(DblBakiye)  From MusteriSatis Where Sali = 1 ";
                    break;
                case Calendar.WEDNESDAY:
                    txtSorgu="SELECT DISTINCT  txtMusteriKod From MusteriSatis Where Carsamba = 1 ";
                    bakiyeSorgu="SELECT SUM(DblBakiye)  From MusteriSatis Where Carsamba = 1 ";
                    break;
                case Calendar.THURSDAY:
                    txtSorgu="SELECT DISTINCT  txtMusteriKod From MusteriSatis Where Persembe = 1 ";
                    bakiyeSorgu="SELECT SUM(DblBakiye)  From MusteriSatis Where Persembe = 1 ";
                    break;
                case Calendar.FRIDAY:
                    txtSorgu="SELECT DISTINCT  txtMusteriKod From MusteriSatis Where Cuma = 1 ";
                    bakiyeSorgu="SELECT SUM(DblBakiye)  From MusteriSatis Where Cuma = 1 ";
                    break;
                case Calendar.SATURDAY:
                    txtSorgu="SELECT DISTINCT  txtMusteriKod  From MusteriSatis Where Cumartesi = 1 ";
                    bakiyeSorgu="SELECT SUM(DblBakiye)  From MusteriSatis Where Cumartesi = 1 ";
                    break;
                case Calendar.SUNDAY:
                    txtSorgu="SELECT DISTINCT  txtMusteriKod From MusteriSatis Where Pazar = 1 ";
                    bakiyeSorgu="SELECT SUM(DblBakiye)  From MusteriSatis Where Pazar = 1 ";
                    break;
            }


            // The row count is the number of distinct customers on today's route. It is printed
            // here and also used as the divisor of the visit percentage.
            Cursor crsrmusteriylnsys = UtilBlt.readSqliteTableReturnCursor(txtSorgu,getApplicationContext());
            SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Müşteri Sayısı  ", 40) ) +UtilBlt.RightJustifyHtml(String.valueOf(crsrmusteriylnsys.getCount()) , 20 ) + "\n");

            Cursor crsrziyaretler = UtilBlt.readSqliteTableReturnCursor("SELECT DISTINCT txtMusteriKod FROM ZiyaretCihaz WHERE txtZiyaretSebebi IN('Stok Yeterli','Yetkili Yok','Nokta Kapalı','Çalışma Sonlandı','Rut Dışı','Gidilmedi')",getApplicationContext());
            int lngMusteriAdedi = crsrmusteriylnsys.getCount();
            // Embeds txtSorgu twice as a subquery, so txtSorgu must return exactly one column. The
            // query counts distinct customers with a visit dated UtilBlt.Tarih() whose own code or
            // txtAnaCariKod is on today's route, leaving out the two entry and exit reasons. Only
            // getCount is used; moveToFirst does not change it.
            Cursor crsrziyaretler2 = UtilBlt.readSqliteTableReturnCursor("select DISTINCT txtMusteriKod from ZiyaretCihaz WHERE txtTarih = '"+UtilBlt.Tarih()+"' AND (txtMusteriKod IN("+txtSorgu+") OR txtAnaCariKod IN("+txtSorgu+") )AND txtZiyaretSebebi <> 'MÜŞTERİ ÇIKIŞI' AND txtZiyaretSebebi <> 'MÜŞTERİ GİRİŞİ' ",getApplicationContext());
            crsrziyaretler2.moveToFirst();
            int lngZiyaretAdedi = crsrziyaretler2.getCount();
            double lngYuzdeZiyaret=0;
            // The division is done in int before the result is stored as a double, so the fraction
            // is cut off. For example, 7 visits out of 9 customers gives 700/9 = 77, printed as
            // "%77.0". With zero visits the division is skipped.
            if(lngZiyaretAdedi==0){ lngYuzdeZiyaret=0; }else{ lngYuzdeZiyaret=lngZiyaretAdedi*100/lngMusteriAdedi; }
            SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Ziyaret Sayısı  ", 32) ) +UtilBlt.RightJustifyHtml("%"+lngYuzdeZiyaret, 8) + UtilBlt.RightJustifyHtml(String.valueOf(lngZiyaretAdedi), 20 ) + "\n");


            // All collection totals enter with a minus sign. For example, FT 1000, SP 200, IR 0, NA
            // 300, KS 100, CO 0 and SE 0 give 800. The line below is printed only when the result
            // is positive.
            double txtSatirToplam=SonuclarFT + SonuclarSP + SonuclarIR - SonuclarNA - SonuclarSE - SonuclarKS - SonuclarCO;

            // Each summary line is written when its sum is positive or its cursor has rows, so
            // documents with zero amounts still show their count. The cursors must still be open
            // here, because these lines call getCount.
            if(SonuclarFT > 0 || crsrsonuclar.getCount() > 0 ){
                SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Fatura Toplamı  ", 32) ) +UtilBlt.RightJustifyHtml("||| "+crsrsonuclar.getCount(), 8) + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((SonuclarFT),"|||0.00"), 20 ) + "\n");
            }
            if(SonuclarIR > 0 || crsrirsaliyeler.getCount() > 0 ){
                SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("İrsaliye Toplamı  ", 32) ) +UtilBlt.RightJustifyHtml("||| "+crsrirsaliyeler.getCount(), 8) + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((SonuclarIR),"|||0.00"), 20 ) + "\n");
            }
            if(SonuclarSP > 0 || crsrsiparisler.getCount() > 0 ){
                SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Sipariş Toplamı  ", 32) ) +UtilBlt.RightJustifyHtml("||| "+crsrsiparisler.getCount(), 8) + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((SonuclarSP),"|||0.00"), 20 ) + "\n");
            }
            if(SonuclarIA > 0 || crsriadeler.getCount() > 0 ){
                SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("İade Toplamı  ", 32) ) +UtilBlt.RightJustifyHtml("||| "+crsriadeler.getCount(), 8) + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((SonuclarIA),"|||0.00"), 20 ) + "\n");
            }

            if(SonuclarNA > 0 || crsrnakittahsilatlar.getCount() > 0 ){
                SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Nakit Toplamı  ", 32) ) +UtilBlt.RightJustifyHtml("||| "+crsrnakittahsilatlar.getCount(), 8) + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((SonuclarNA),"|||0.00"), 20 ) + "\n");
            }
            if(SonuclarKS > 0 || crsrkredikartitahsilatlar.getCount() > 0 ){
                SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Kredi Toplamı  ", 32) ) +UtilBlt.RightJustifyHtml("||| "+crsrkredikartitahsilatlar.getCount(), 8) + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((SonuclarKS),"|||0.00"), 20 ) + "\n");
            }
            if(SonuclarCO > 0 || crsrcektahsilatlar.getCount() > 0 ){
                SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Çek Toplamı  ", 32) ) +UtilBlt.RightJustifyHtml("||| "+crsrcektahsilatlar.getCount(), 8) + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((SonuclarCO),"|||0.00"), 20 ) + "\n");
            }
            if(SonuclarSE > 0 || crsrsenettahsilatlar.getCount() > 0 ){
                SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Senet Toplamı  ", 32) ) +UtilBlt.RightJustifyHtml("||| "+crsrsenettahsilatlar.getCount(), 8) + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((SonuclarSE),"|||0.00"), 20 ) + "\n");
            }

            // The count is the sum of the four collection cursors' row counts, so a receipt paid
            // two ways counts twice. The amount is the sum of the four collection totals. The line
            // appears only when at least one of those totals is positive.
            if(SonuclarKS > 0 || SonuclarNA > 0 || SonuclarCO > 0 || SonuclarSE > 0 ){
                SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Tahsilat Toplamı  ", 32) ) +UtilBlt.RightJustifyHtml("||| "+String.valueOf(crsrcektahsilatlar.getCount() + crsrkredikartitahsilatlar.getCount() + crsrnakittahsilatlar.getCount() + crsrsenettahsilatlar.getCount()), 8) + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat((SonuclarNA+SonuclarKS+SonuclarSE+SonuclarCO),"|||0.00"), 20 ) +  "\n");
            }
            // These closes come after the last getCount on the eight cursors. Moving them earlier
            // would break the summary lines above.
            crsrsonuclar.close(); crsrirsaliyeler.close(); crsrsiparisler.close(); crsriadeler.close();
            crsrnakittahsilatlar.close(); crsrcektahsilatlar.close(); crsrkredikartitahsilatlar.close(); crsrsenettahsilatlar.close();

            // bakiyeSorgu was set by the switch. SUM returns a single row, and moveToFirst places
            // the cursor on it before getDouble. The balance line is written only when that sum is
            // positive.
            Cursor crsrbakiye = UtilBlt.readSqliteTableReturnCursor(bakiyeSorgu,this.getApplicationContext());
            crsrbakiye.moveToFirst();
            if(crsrbakiye.getDouble(0) > 0){ SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Toplam Bakiye  ", 44)) + " " + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(crsrbakiye.getDouble(0),"|||0.00"), 15 ) + "\n"); }

            if(txtSatirToplam > 0){ SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Cari Bırakılan Bakiye  ", 44)) + " " + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(txtSatirToplam,"|||0.00"), 15 ) + "\n");}


            // The price column defaults to DblSatisFiyati, and SaticiDatFiyatVarsayilani values 1
            // to 8 select one of eight columns. Any other value keeps the default. The chosen name
            // is pasted into the SQL below as a column name.
            String txtSaticiDatFiyat="DblSatisFiyati";

            if(modDeclare.SaticiDatFiyatVarsayilani==1){ txtSaticiDatFiyat="DblSatisFiyati"; }
            if(modDeclare.SaticiDatFiyatVarsayilani==2){ txtSaticiDatFiyat="DblSatisFiyati2"; }
            if(modDeclare.SaticiDatFiyatVarsayilani==3){ txtSaticiDatFiyat="DblSatisFiyati3"; }
            if(modDeclare.SaticiDatFiyatVarsayilani==4){ txtSaticiDatFiyat="DblSatisFiyati4"; }
            if(modDeclare.SaticiDatFiyatVarsayilani==5){ txtSaticiDatFiyat="DblAlisFiyati1"; }
            if(modDeclare.SaticiDatFiyatVarsayilani==6){ txtSaticiDatFiyat="DblAlisFiyati2"; }
            if(modDeclare.SaticiDatFiyatVarsayilani==7){ txtSaticiDatFiyat="DblAlisFiyati3"; }
            if(modDeclare.SaticiDatFiyatVarsayilani==8){ txtSaticiDatFiyat="DblAlisFiyati"; }


            // Loaded stock value: the sum of LngMiktar times the chosen price over rows with a
            // positive quantity.
            Cursor crsrenvtoplamys = UtilBlt.readSqliteTableReturnCursor("SELECT SUM(LngMiktar * "+txtSaticiDatFiyat+") FROM StokSatis WHERE LngMiktar > 0",getApplicationContext());
            crsrenvtoplamys.moveToFirst();
            double txtSatirToplam2 = crsrenvtoplamys.getDouble(0);

            double txtSatirToplam3 = 0;
            // The remaining value always subtracts sold quantities. Returns are subtracted only
            // when iadeFaturasiniBozukUrunOlarakAlgila is 0. For example, with 10 loaded, 4 sold,
            // 1 returned and a price of 5, the flag at 0 gives (10-4-1)*5 = 25, and any other
            // value gives (10-4)*5 = 30. Only rows with a positive remainder are summed.
            if(modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 0){
                Cursor crsrenvtoplamkl = UtilBlt.readSqliteTableReturnCursor("SELECT SUM((LngMiktar - LngSatilanMiktar - LngiadeMiktar)  * "+txtSaticiDatFiyat+") FROM StokSatis WHERE (LngMiktar - LngSatilanMiktar - LngiadeMiktar) > 0",getApplicationContext());
                crsrenvtoplamkl.moveToFirst();
                txtSatirToplam3 = crsrenvtoplamkl.getDouble(0);
            }else{
                Cursor crsrenvtoplamkl = UtilBlt.readSqliteTableReturnCursor("SELECT SUM((LngMiktar - LngSatilanMiktar )  * "+txtSaticiDatFiyat+") FROM StokSatis WHERE (LngMiktar - LngSatilanMiktar ) > 0",getApplicationContext());
                crsrenvtoplamkl.moveToFirst();
                txtSatirToplam3 = crsrenvtoplamkl.getDouble(0);
            }

            // The remaining value is printed before the loaded value, each padded to 20 after a
            // 20-wide label.
            SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Envanter Toplamı ", 20) ) + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(txtSatirToplam3,"|||0.00"), 20 ) + UtilBlt.RightJustifyHtml(UtilBlt.ParaFormat(txtSatirToplam2,"|||0.00"), 20  )  + "\n");

            // The mileage block is written only when KilometreTakibiYok is 0.
            if (modDeclare.KilometreTakibiYok == 0){
                Cursor crsrkilometretakibi = null;int lngbaslangickys = 0;int lngbitiskys = 0;

                // Grouping gives one row per LngPlasiyerKod with the highest start and end
                // readings. Only the first group is read. With no rows both readings stay 0 and
                // the route distance prints 0. For example, a start of 12500 and an end of 12730
                // give 230.
                crsrkilometretakibi = UtilBlt.readSqliteTableReturnCursor("Select LngPlasiyerKod, max(LngBasKilometre) AS LngBasKilometre, max(LngBitKilometre) From KilometreCihaz GROUP BY LngPlasiyerKod",this);

                if(crsrkilometretakibi.getCount() > 0){
                    crsrkilometretakibi.moveToFirst();
                    lngbaslangickys = crsrkilometretakibi.getInt(1);
                    lngbitiskys = crsrkilometretakibi.getInt(2);
                }

                SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Rut Başlangıç Kilometresi  ", 44)) + " " + UtilBlt.RightJustifyHtml(String.valueOf(lngbaslangickys), 15 ) + "\n");
                SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Rut Bitiş Kilometresi  ", 44)) + " " + UtilBlt.RightJustifyHtml(String.valueOf(lngbitiskys), 15 ) + "\n");
                SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("Rut Kilometresi  ", 44)) + " " + UtilBlt.RightJustifyHtml(String.valueOf(lngbitiskys - lngbaslangickys), 15 ) + "\n");
            }

            SatirYaz( UtilBlt.Turkcelestir( UtilBlt.LeftJustifyHtml("---------------------------------------------------------------------------------------------------", 60))+"\n\n");
            // The handover block has two columns of 29 for the signature captions, then the
            // salesperson's name centered below.
            SatirYaz( UtilBlt.Turkcelestir( UtilBlt.CenterJustifyHtml("Teslim Eden",29) + UtilBlt.CenterJustifyHtml("Teslim Alan",29))+"\n");
            SatirYaz( UtilBlt.Turkcelestir( UtilBlt.CenterJustifyHtml("-----------",29) + UtilBlt.CenterJustifyHtml("-----------",29))+"\n");
            SatirYaz(UtilBlt.Turkcelestir(  UtilBlt.CenterJustifyHtml(modDeclare.PlasiyerAdAna,30)) + "\n");

            // Seven lines of two spaces each become &nbsp pairs ended by <br>, so they are not
            // collapsed and leave blank space at the bottom of the page and of the shared image.
            for (int i=0;i<=6;i++){
                SatirYaz( "  " +"\n" );
            }

        }catch (Exception e){
            // The error text is appended after whatever lines were already built, and onCreate
            // still loads this partial report.
            SatirYaz("\nHata : "+e.toString()+"\n");
        }
    }



}

/*
 * Lists the account movements of the customer whose code is in modDeclare.txtMusteriKod. The rows
 * come from the local CariharCihaz table and carry a running balance, and the newest row is shown
 * first. onCreate wires the buttons, the switch and the bottom sheet, then calls ListeDoldur; the
 * Uygula button calls ListeDoldur again after the date range changes. TarihAc fills the start and
 * end date fields, which both ListeDoldur and the PDF/Excel export read. Choosing an invoice
 * stores its number and type in static modDeclare fields before the detail screen opens. The
 * static methods use co, so onCreate must have run first.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FrmCariHareket extends AppCompatActivity {
    ListView lstCahar;
    LinearLayout satis_sheet;
    BottomSheetBehavior sheetBehavior;
    CardView btnYazdir,btnPaylas,btnPaylasPdf,btnPaylasExcel,btnUygula,btnBaslangic,btnBitis,btnBottomAc;
    AppCompatTextView txtBaslangic,txtBitis;

    SwitchCompat swTarihKisit;
    /**
     * Static application context, assigned in onCreate. BaseSecimi and BaseSecimiGoruntule build
     * Intents and Toasts with it, so both need the activity to have been created at least once.
     */
    static Context co;
    LinearLayoutCompat pnlPaylas,pnlTarih;
    /**
     * Sets HareketSecilenTip to 1 for the sales-invoice and sales-return spellings and to 2 for
     * the purchase-return spellings, then opens FrmBelgeDetaylari. The type strings are compared
     * without regard to case. A type that matches neither group does nothing. The two checks are
     * independent, so only the first matching group opens a screen.
     */
    public static void BaseSecimi(Context context, CariHareket Satir){
        try{
            if(Satir.getBelgeTip().equalsIgnoreCase("Satış İade Faturası") || Satir.getBelgeTip().equalsIgnoreCase("SATIŞ FATURASI") || Satir.getBelgeTip().equalsIgnoreCase("SATIS FATURASI")){
                // The detail screen gets its document number and type only through these static
                // fields, so they must be set before startActivity.
                modDeclare.SecilenHareketBelgeNo = Satir.getBelgeNo();
                modDeclare.HareketSecilenTip = 1;
                // The activity class is resolved by name at run time. A missing class surfaces as
                // the ClassNotFoundException caught below, not as a build error.
                Class<?> frmBelgeAyrintili = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBelgeDetaylari");
                context.startActivity(new Intent(co,frmBelgeAyrintili));

            }
            // startsWith accepts any type text that begins with the purchase-return phrase,
            // including ones with trailing text.
            if(Satir.getBelgeTip().equalsIgnoreCase("Alınan İade Faturası") || Satir.getBelgeTip().equalsIgnoreCase("IADE FATURANIZ") || (Satir.getBelgeTip().startsWith("Alış İade Faturası"))) {
                modDeclare.HareketSecilenTip = 2;
                modDeclare.SecilenHareketBelgeNo = Satir.getBelgeNo();
                Class<?> frmBelgeAyrintili = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBelgeDetaylari");
                context.startActivity(new Intent(co,frmBelgeAyrintili));
            }
        }catch(ClassNotFoundException e){
            Toast.makeText(co, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Looks up the e-document envelope id (ZARFID) for the row's document number in the remote
     * tFatura table. It then opens the integrator's viewer page for that envelope in an external
     * app, or shows a message when nothing is found.
     */
    public static void BaseSecimiGoruntule(Context context, CariHareket Satir){
        try{
            // sqlEscapeString quotes the document number, so the number is compared as a string
            // literal; only rows with FTIRSIP '1' qualify.
            ResultSet s = UtilBlt.sqlTabloSorgula("SELECT ZARFID FROM tFatura WITH(NOLOCK) WHERE FATIRS_NO = " + DatabaseUtils.sqlEscapeString(Satir.getBelgeNo())  +" AND FTIRSIP = '1' ",modDeclare.ConnectionStringUzak,context);
            String ZarfID = "";
            String Adres = "";
            // When several rows match, the last row read wins; no rows leaves ZarfID empty.
            while (s.next()){
                ZarfID = s.getString(1);
            }
            if(ZarfID.equalsIgnoreCase("") == true){
                UtilBlt.MsgBox("Belge merkezde bulunamadı.","Uyarı",context);
            }else{
                // Only EBelgeEntegratoru values 2 and 1 build an address. Value 2 puts the system
                // tax number before the envelope id, and value 1 uses the envelope id alone.
                if(modDeclare.EBelgeEntegratoru == 2){
                    Adres = "https://view.edmbilisim.com.tr/fatura/ViewInvoice/" + modDeclare.SistemVergiNumarasi + "/" +ZarfID+"/earsiv";

                }
                if(modDeclare.EBelgeEntegratoru == 1){
                    Adres = "http://portal.uyumsoft.com.tr/Genel/Fatura/"+ZarfID;
                }
                // ACTION_VIEW passes the address to whatever app handles it, usually a browser.
                Intent webIntent = new Intent(Intent.ACTION_VIEW );
                webIntent.setData(Uri.parse(Adres));
                context.startActivity(webIntent);

            }

        }catch(Exception e){
            Toast.makeText(co, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.frmcarihareket);
        try {
            // Sets the shared static context that the static helpers depend on.
            co = getApplicationContext();
            lstCahar = (ListView) findViewById(R.id.frmCahar_lstHareket);
            btnYazdir = (CardView) findViewById(R.id.frmcarihareket_btnyazdir);
            btnPaylas = (CardView) findViewById(R.id.frmcarihareket_btnpaylas);
            btnBottomAc = (CardView) findViewById(R.id.frmcarihareket_btnBottom);
            btnBaslangic = (CardView) findViewById(R.id.frmcarihareket_btnBaslangicTarihi);
            btnBitis = (CardView) findViewById(R.id.frmcarihareket_btnBitisTarihi);

            txtBaslangic = (AppCompatTextView) findViewById(R.id.frmcarihareket_txtBaslangicTarih);
            txtBitis = (AppCompatTextView) findViewById(R.id.frmcarihareket_txtBitisTarih);

            swTarihKisit = (SwitchCompat) findViewById(R.id.frmcarihareket_swTarihKisit);
            btnUygula = (CardView) findViewById(R.id.frmcarihareket_btnUygula);

            LinearLayout BottomSatir =(LinearLayout) findViewById(R.id.satis_sheet);
            satis_sheet =(LinearLayout) BottomSatir.findViewById(R.id.satis_sheet);
            // BottomSheetBehavior attaches to the satis_sheet layout. The share panel and the date
            // panel live inside this one sheet.
            sheetBehavior = BottomSheetBehavior.from(satis_sheet);

            pnlPaylas = (LinearLayoutCompat) findViewById(R.id.frmcarihareket_pnlPaylas);
            pnlTarih = (LinearLayoutCompat) findViewById(R.id.frmcarihareket_pnlTarih);

            btnPaylasPdf = (CardView) findViewById(R.id.frmcarihareket_btnPaylasPdf);
            btnPaylasExcel = (CardView) findViewById(R.id.frmcarihareket_btnPaylasExcel);

            // The date buttons and Uygula start disabled and are enabled only through the switch
            // listener below.
            btnBaslangic.setEnabled(false);
            btnBitis.setEnabled(false);
            btnUygula.setEnabled(false);
            btnBaslangic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TarihAc(1);
                }
            });
            btnBitis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TarihAc(2);

                }
            });

            // Opening the sheet from here shows the date panel and hides the share panel. Tapping
            // while the sheet is expanded collapses it, whichever panel is showing.
            btnBottomAc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED){
                        pnlPaylas.setVisibility(View.GONE);
                        pnlTarih.setVisibility(View.VISIBLE);
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    else{
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }

                }
            });
            // Mirrors the handler above with the panels swapped, so the one sheet serves either
            // purpose.
            btnPaylas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED){
                        pnlPaylas.setVisibility(View.VISIBLE);
                        pnlTarih.setVisibility(View.GONE);
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    else{
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }

                }
            });
            // The switch only enables or disables the date controls and does not reload the list.
            // After it is turned off, Uygula is disabled and the list keeps its last contents
            // until ListeDoldur runs again.
            swTarihKisit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(swTarihKisit.isChecked() == true){
                        btnBaslangic.setEnabled(true);
                        btnBitis.setEnabled(true);
                        btnUygula.setEnabled(true);
                    }
                    else{
                        btnBaslangic.setEnabled(false);
                        btnBitis.setEnabled(false);
                        btnUygula.setEnabled(false);
                    }

                }
            });
            btnYazdir.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try{
                        urunRaporuYazdirilacakmiSor();
                    }catch(Exception e){
                        Toast.makeText(getApplicationContext(),"Hata : "+ e.toString(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Passes the raw date texts and the switch state to the export helper. The date texts
            // can still be empty strings if no date was picked.
            btnPaylasPdf.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try{
                        UtilBlt.PDFAktar(FrmCariHareket.this,modDeclare.txtMusteriKod.trim(),modDeclare.MusteriMailAdresleri,txtBaslangic.getText().toString(),txtBitis.getText().toString(),swTarihKisit.isChecked());
                    }catch(Exception e){
                        Toast.makeText(getApplicationContext(),"Hata : "+ e.toString(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
            btnPaylasExcel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try{

                        UtilBlt.ExceleAktar(FrmCariHareket.this,modDeclare.txtMusteriKod.trim(),modDeclare.MusteriMailAdresleri,txtBaslangic.getText().toString(),txtBitis.getText().toString(),swTarihKisit.isChecked());
                    }catch(Exception e){
                        Toast.makeText(getApplicationContext(),"Hata : "+ e.toString(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Empty date fields are filled from UtilBlt.Tarih() before ListeDoldur runs.
            // ListeDoldur converts both texts with TarihCevirSql, so it never receives an empty
            // date here.
            btnUygula.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if(txtBaslangic.getText().toString().equalsIgnoreCase("")){
                        txtBaslangic.setText(UtilBlt.Tarih());
                    }
                    if(txtBitis.getText().toString().equalsIgnoreCase("")){
                        txtBitis.setText(UtilBlt.Tarih());
                    }
                    ListeDoldur();
                }
            });
            // Narrower than BaseSecimi. Only the exact sales-invoice spelling and the
            // purchase-return prefix open details; other types, including the previous and next
            // balance rows, do nothing.
            lstCahar.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // getItemAtPosition returns the CariHareket the adapter holds at that
                    // position, which is in the reversed order.
                    CariHareket Satir = (CariHareket) lstCahar.getItemAtPosition(i);
                    try{
                        if(Satir.getBelgeTip().equalsIgnoreCase("SATIŞ FATURASI") ){
                            modDeclare.HareketSecilenTip = 1;
                            modDeclare.SecilenHareketBelgeNo = Satir.getBelgeNo();
                            Class<?> frmBelgeAyrintili = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBelgeDetaylari");
                            Intent intent = new Intent(FrmCariHareket.this,frmBelgeAyrintili);
                            startActivity(intent);
                        }
                        if(Satir.getBelgeTip().startsWith("Alış İade Faturası")){
                            modDeclare.HareketSecilenTip = 2;
                            modDeclare.SecilenHareketBelgeNo = Satir.getBelgeNo();
                            Class<?> frmBelgeAyrintili = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBelgeDetaylari");
                            Intent intent = new Intent(FrmCariHareket.co,frmBelgeAyrintili);
                            startActivity(intent);
                        }
                    }catch(ClassNotFoundException e){
                        Toast.makeText(FrmCariHareket.this, "Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The first load uses whatever checked state the switch has from the layout.
            ListeDoldur();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Cari Hareket Ekranı Hazırlanırken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows a dialog whose DatePicker starts at today's date. OK writes the chosen date as
     * dd.MM.yyyy into the start field when Cagiran is 1, and into the end field otherwise.
     */
    private void  TarihAc(int Cagiran){
        Calendar calendar = Calendar.getInstance();
        int yy = calendar.get(Calendar.YEAR);
        int mm = calendar.get(Calendar.MONTH);
        int dd = calendar.get(Calendar.DAY_OF_MONTH);

        final Dialog dialogFatNo = new Dialog(FrmCariHareket.this);
        dialogFatNo.setContentView(R.layout.tarih);

        dialogFatNo.setTitle("İşlem Tarihi Seçimi");
        dialogFatNo.setCancelable(true);
        dialogFatNo.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        final Button btnOK=(Button) dialogFatNo.findViewById(R.id.btnChangeDate);
        final DatePicker dpResult =  (DatePicker) dialogFatNo.findViewById(R.id.dpResult);
        // No change listener is attached; the picker value is read only when OK is pressed.
        dpResult.init(yy, mm, dd,null);
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getMonth is zero-based, hence +1. ParaFormat with "00" pads to two digits, so
                // day 5 of month index 2 becomes "05.03." followed by the year.
                String cTarih = UtilBlt.ParaFormat(Double.valueOf((dpResult.getDayOfMonth() )),"00")+ "."+UtilBlt.ParaFormat(Double.valueOf((dpResult.getMonth()+1)),"00")+"."+dpResult.getYear();
                if(Cagiran == 1){
                    txtBaslangic.setText(cTarih);
                }else{
                    txtBitis.setText(cTarih);
                }
                dialogFatNo.dismiss();
            }
        });
        dialogFatNo.show();
    }
    /**
     * Asks before printing. On Evet it sets print design 100 and the printer address from
     * DigerYazici, then starts FrmBasim, which reads these statics. They must be set before
     * startActivity.
     */
    private void urunRaporuYazdirilacakmiSor(){
        AlertDialog.Builder builder = new AlertDialog.Builder(FrmCariHareket.this);
        builder.setMessage("Hareket listesi yazdırılsın mı?").setTitle("Bildirim").setIcon(null).setPositiveButton("Evet", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try{
                    modDeclare.BasilacakDizayn = 100;
                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                    Class<?> Basim = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                    Intent intent = new Intent(getApplicationContext(),Basim);
                    startActivity(intent);
                    dialogInterface.cancel();
                }catch(Exception e){
                    Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedilirken Hata : "+ e.toString(),Toast.LENGTH_SHORT).show();
                }

            }
        }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Rebuilds the list from CariharCihaz for the current customer. With the switch on, it adds a
     * previous-balance row for everything before the start date, the dated rows in range, and a
     * next-balance row for everything after the end date. Balance is debit minus credit,
     * accumulated in ascending date order. Example: before-sums borc 500 and alacak 200 give 300;
     * in-range borc 100 then alacak 50 give 400 and 350; after-sums borc 20 give 370.
     */
    private void ListeDoldur(){
        String Sorgu = "";
        String SorguOncekiler = "";
        String SorguSonrakiler = "";
        double RunningBalance = 0;
        try{
            ArrayList<CariHareket> veriArraylist = new ArrayList<CariHareket>();
            if(swTarihKisit.isChecked() == true){
                // DATE(DtTarih) drops any time part, so BETWEEN includes both whole end days. The
                // ascending date order is what lets RunningBalance accumulate correctly.
                Sorgu = "Select * From CariharCihaz Where ltrim(rtrim(txtMusteriKod)) = " + DatabaseUtils.sqlEscapeString(modDeclare.txtMusteriKod.trim()) + " AND DATE(DtTarih) BETWEEN date(" + DatabaseUtils.sqlEscapeString(UtilBlt.TarihCevirSql(txtBaslangic.getText().toString()))+") AND date("+DatabaseUtils.sqlEscapeString(UtilBlt.TarihCevirSql(txtBitis.getText().toString())) + ")  ORDER BY strftime('%Y-%m-%d', Dttarih) ";
                // The third column computes the day before the start date. It becomes the
                // previous-balance row's date.
                SorguOncekiler = "select SUM(DblBorc),SUM(DblAlacak),date(" + DatabaseUtils.sqlEscapeString(UtilBlt.TarihCevirSql(txtBaslangic.getText().toString()))+",'-1 days')  from CariHarCihaz WHERE DATE(DtTarih) < date("+DatabaseUtils.sqlEscapeString(UtilBlt.TarihCevirSql(txtBaslangic.getText().toString()))+")  AND ltrim(rtrim(txtMusteriKod)) = " + DatabaseUtils.sqlEscapeString(modDeclare.txtMusteriKod.trim()) ;
                SorguSonrakiler = "select SUM(DblBorc),SUM(DblAlacak),date(" + DatabaseUtils.sqlEscapeString(UtilBlt.TarihCevirSql(txtBitis.getText().toString()))+",'+1 days')  from CariHarCihaz WHERE DATE(DtTarih) > date("+DatabaseUtils.sqlEscapeString(UtilBlt.TarihCevirSql(txtBitis.getText().toString()))+")  AND ltrim(rtrim(txtMusteriKod)) = " + DatabaseUtils.sqlEscapeString(modDeclare.txtMusteriKod.trim()) ;
                Cursor cr = UtilBlt.readSqliteTableReturnCursor(SorguOncekiler,getApplicationContext());
                // An aggregate query with no GROUP BY returns exactly one row even when no
                // movements precede the start date, so this branch runs whenever the query
                // succeeds.
                if(cr.getCount() > 0) {
                    cr.moveToFirst();
                    // getCurrencyInstance uses the device's default locale, so the symbol and
                    // separators follow the device settings.
                    NumberFormat decFormat = NumberFormat.getCurrencyInstance();
                    CariHareket Satir = new CariHareket();
                    Satir.setBelgeNo("");
                    Satir.setTarih(String.valueOf(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(cr.getString(2), "yyyy-MM-dd"))));
                    Satir.setVadeTarih(String.valueOf(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(cr.getString(2), "yyyy-MM-dd"))));
                    Satir.setBorc(String.valueOf(decFormat.format(cr.getDouble(0))));
                    Satir.setAlacak(String.valueOf(decFormat.format(cr.getDouble(1))));
                    Satir.setBelgeTip(txtBaslangic.getText().toString() + " - ÖNCEKİ DEVİR");
                    Satir.setAciklama("");
                    Satir.setPlasiyerAdi("");
                    // RunningBalance is seeded from the earlier totals here. Without the filter,
                    // it starts at 0 and covers every row.
                    RunningBalance = 0 + cr.getDouble(0) - cr.getDouble(1);
                    Satir.setBakiye(String.valueOf(decFormat.format(RunningBalance)));
                    veriArraylist.add(Satir);
                }
                cr.close();
            }else{
                Sorgu = "Select * From CariharCihaz Where ltrim(rtrim(txtMusteriKod)) = " + DatabaseUtils.sqlEscapeString(modDeclare.txtMusteriKod.trim()) + " ORDER BY strftime('%Y-%m-%d', Dttarih) ";
            }

            // Select * is read by column position below (2 date, 3 due date, 4 document number, 5
            // type, 6 debit, 7 credit). Those positions depend on the table's column order.
            Cursor cr = UtilBlt.readSqliteTableReturnCursor(Sorgu,getApplicationContext());
            while(cr.moveToNext()){
                NumberFormat decFormat = NumberFormat.getCurrencyInstance();
                CariHareket Satir  = new CariHareket();
                Satir.setBelgeNo(cr.getString(4));
                Satir.setTarih(String.valueOf(DateFormat.format("dd.MM.yyyy",UtilBlt.TarihCevir(cr.getString(2),"yyyy-MM-dd"))));
                Satir.setVadeTarih(String.valueOf(DateFormat.format("dd.MM.yyyy",UtilBlt.TarihCevir(cr.getString(3),"yyyy-MM-dd"))));
                Satir.setBorc(String.valueOf(decFormat.format(cr.getDouble(6))));
                Satir.setAlacak(String.valueOf(decFormat.format(cr.getDouble(7))));
                // A row with an empty document number is labelled DEVİR instead of using its type
                // column.
                if(cr.getString(4).equalsIgnoreCase("")){
                    Satir.setBelgeTip("DEVİR");
                }else{
                    Satir.setBelgeTip(cr.getString(5));
                }
                // The salesperson code, name and description are looked up by column name rather
                // than position.
                Satir.setPlasiyerAdi(cr.getString(cr.getColumnIndex("HarPlaKodu")) +" - "+ cr.getString(cr.getColumnIndex("HarPlaAdi")));
                Satir.setAciklama(cr.getString(cr.getColumnIndex("txtTamAciklama")));
                // Each row's balance includes every earlier row, so a row's Bakiye is the balance
                // after that movement.
                RunningBalance = RunningBalance + cr.getDouble(6) - cr.getDouble(7);
                Satir.setBakiye(String.valueOf(decFormat.format(RunningBalance)));
                veriArraylist.add(Satir);
            }
            cr.close();
            if(swTarihKisit.isChecked() == true){
                Cursor cr2 = UtilBlt.readSqliteTableReturnCursor(SorguSonrakiler,getApplicationContext());
                if(cr2.getCount() > 0) {
                    cr2.moveToFirst();
                    NumberFormat decFormat = NumberFormat.getCurrencyInstance();
                    CariHareket Satir = new CariHareket();
                    Satir.setBelgeNo("");
                    Satir.setTarih(String.valueOf(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(cr2.getString(2), "yyyy-MM-dd"))));
                    Satir.setVadeTarih(String.valueOf(DateFormat.format("dd.MM.yyyy", UtilBlt.TarihCevir(cr2.getString(2), "yyyy-MM-dd"))));
                    Satir.setBorc(String.valueOf(decFormat.format(cr2.getDouble(0))));
                    Satir.setAlacak(String.valueOf(decFormat.format(cr2.getDouble(1))));
                    Satir.setBelgeTip(txtBitis.getText().toString() + " - SONRAKİ DEVİR");
                    Satir.setAciklama("");
                    Satir.setPlasiyerAdi("");
                    // The next-balance row shows the final balance after later movements.
                    // RunningBalance itself is not updated, because this is the last row added.
                    Satir.setBakiye(String.valueOf(decFormat.format(RunningBalance + cr2.getDouble(0) - cr2.getDouble(1))));
                    veriArraylist.add(Satir);
                }
                cr2.close();
            }
            // Liste ters çevrilerek en yeni hareket üstte gösteriliyor
            ArrayList<CariHareket> veriArraylist2 = new ArrayList<CariHareket>();
            // Reversing after the balances are computed keeps each row's balance as of its own
            // date while showing the newest row at the top.
            for (int i = veriArraylist.size()-1; i >= 0; i--) {
                veriArraylist2.add(veriArraylist.get(i));
            }

            CariHareketBase adapter = new CariHareketBase(FrmCariHareket.this, veriArraylist2);
            lstCahar.setAdapter(adapter);
        }catch(Exception e){
            Toast.makeText(getApplicationContext(),"Cari Hareket Listesi Oluşturulurken Hata : " + e.toString(),Toast.LENGTH_SHORT).show();
        }

    }
}

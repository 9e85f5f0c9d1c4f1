/*
 * Quantity-entry screen for a counting session. It shows the stock item and up to three unit
 * choices taken from shared modDeclare fields, then writes the amount into the local SayimAra
 * table under the current depot, location and stock code. Confirming calls MiktarGirildi. When
 * TavukcuCalis is 0 and a SayimAra row already exists, that method asks through EskiMiktarSor
 * before calling SatirEkle; otherwise it calls SatirEkle directly. SatirEkle converts the amount
 * to unit-1 terms, adds it to or subtracts it from the stored row according to EklemeCikarma and
 * Ekleme, logs the read to UrunBulmaLogTra, replaces the row and closes the screen. Depending on
 * BarkodSekli and related settings, onCreate may fill the amount and start this save path itself.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import java.util.UUID;

public class FrmSayimMiktar extends AppCompatActivity {

    public FrmSayimMiktar() { }

    AppCompatTextView lblStokKod;
    AppCompatTextView lblStokAd;
    AppCompatRadioButton rdbBirim1;
    AppCompatRadioButton rdbBirim2;
    AppCompatRadioButton rdbBirim3;
    AppCompatEditText txtMiktar;
    CardView btnOnay;
    CardView btnMiktarArti;
    CardView btnMiktarEksi;
    /**
     * When true, SatirEkle skips the error sound on a rejected subtraction; onCreate resets it to
     * false and nothing in this class sets it to true.
     */
    boolean MuzikCalinmayacak=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmsayimmiktar);

        lblStokKod = findViewById(R.id.frmsayimmiktar_lblstokkod);
        lblStokAd = findViewById(R.id.frmsayimmiktar_lblstokad);
        rdbBirim1 = findViewById(R.id.frmsayimmiktar_rdbbirim1);
        rdbBirim2 = findViewById(R.id.frmsayimmiktar_rdbbirim2);
        rdbBirim3 =  findViewById(R.id.frmsayimmiktar_rdbbirim3);
        txtMiktar = findViewById(R.id.frmsayimmiktar_txtmiktar);
        btnOnay  = findViewById(R.id.frmsayimmiktar_btnonay);
        MuzikCalinmayacak=false;

        lblStokAd.setText(modDeclare.txtStokAd);
        lblStokKod.setText(modDeclare.txtStokKod);
        rdbBirim1.setText(modDeclare.txtBirim1Ad);
        rdbBirim2.setText(modDeclare.txtBirim2Ad);
        rdbBirim3.setText(modDeclare.txtBirim3Ad);
        // Unit 1 starts selected, so SatirEkle has a unit to convert from even when the user never
        // picks one.
        rdbBirim1.setChecked(true);
        btnMiktarArti = findViewById(R.id.frmsayimmiktar_btnMiktarArti);
        btnMiktarEksi = findViewById(R.id.frmsayimmiktar_btnMiktarEksi);

        // Units 2 and 3 are hidden when their name is empty, which leaves only named units
        // selectable.
        if(modDeclare.txtBirim2Ad.equalsIgnoreCase("")){ rdbBirim2.setVisibility(View.GONE); }
        if(modDeclare.txtBirim3Ad.equalsIgnoreCase("")){ rdbBirim3.setVisibility(View.GONE); }
        btnOnay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field or a lone comma ends the activity without writing anything.
                if(txtMiktar.getText().toString().equalsIgnoreCase("") || txtMiktar.getText().toString().equalsIgnoreCase(",")){
                    finishFromChild(getParent());
                }else {
                    // Double.valueOf in SatirEkle throws NumberFormatException on text it cannot
                    // parse, and this turns that into a warning box instead of a crash.
                    try { MiktarGirildi(); } catch (NumberFormatException ex) { UtilBlt.MsgBox("Geçerli Bir Miktar Giriniz !", "Uyarı", FrmSayimMiktar.this); }
                }
            }
        });
        btnMiktarArti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text counts as 0, so pressing on an empty field shows 1.0, because
                // String.valueOf of a double keeps the decimal part.
                double GelenMiktar = txtMiktar.getText().toString().equalsIgnoreCase("")?0:Double.parseDouble(txtMiktar.getText().toString());
                txtMiktar.setText(String.valueOf(GelenMiktar+1));
            }
        });
        btnMiktarEksi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The decremented value is floored at 0: 3 gives 2.0, while 0.5 gives -0.5, so the
                // field shows 0.
                double GelenMiktar = (txtMiktar.getText().toString().equalsIgnoreCase("")?0:Double.parseDouble(txtMiktar.getText().toString()))-1;
                if (GelenMiktar > 0) { txtMiktar.setText(String.valueOf(GelenMiktar)); } else { txtMiktar.setText("0"); }
            }
        });
        // The soft keyboard is kept visible and focus goes to the amount field, so typing can
        // start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        txtMiktar.requestFocus();

        // For BarkodSekli 0 or 3 the amount comes from OtomatikBarkodAdet and the field is locked.
        // The unit chosen by OtomatikSecilecekBirimSira (0 is treated as 1) is then checked and
        // saved immediately. Any other value of that field leaves the screen waiting on a locked
        // field with unit 1 checked.
        if(modDeclare.BarkodSekli ==0 || modDeclare.BarkodSekli ==3){
            txtMiktar.setText(String.valueOf(modDeclare.OtomatikBarkodAdet));
            txtMiktar.setEnabled(false);

            if (modDeclare.OtomatikSecilecekBirimSira ==1 || modDeclare.OtomatikSecilecekBirimSira ==0){
                rdbBirim1.setChecked(true);
                modDeclare.OtomatikBarkodVar=0;
                MiktarGirildi();
            }
            if (modDeclare.OtomatikSecilecekBirimSira ==2){
                rdbBirim2.setChecked(true);
                modDeclare.OtomatikBarkodVar=0;
                MiktarGirildi();
            }
            if (modDeclare.OtomatikSecilecekBirimSira ==3){
                rdbBirim3.setChecked(true);
                modDeclare.OtomatikBarkodVar=0;
                MiktarGirildi();
            }
        }else {
            // For BarkodSekli 1 or 2 with a nonzero OtomatikSecilecekBirimSira and BarkodtanSec
            // equal to 1, only the unit is preselected. When TavukcuCalis is also 1, the amount is
            // set to 1 and saved at once; otherwise the user still types it.
            if ((modDeclare.BarkodSekli ==1 || modDeclare.BarkodSekli ==2) && modDeclare.OtomatikSecilecekBirimSira !=0 && modDeclare.BarkodtanSec == 1) {
                if (modDeclare.OtomatikSecilecekBirimSira == 1) {
                    if (modDeclare.TavukcuCalis == 1) { txtMiktar.setText("1"); }
                    //Birim 1
                    rdbBirim1.setChecked(true);
                    modDeclare.OtomatikBarkodVar = 0;
                    if (modDeclare.TavukcuCalis == 1) { MiktarGirildi(); }
                }
                if (modDeclare.OtomatikSecilecekBirimSira == 2) {
                    if (modDeclare.TavukcuCalis == 1) { txtMiktar.setText("1"); }
                    //Birim 2
                    rdbBirim2.setChecked(true);
                    modDeclare.OtomatikBarkodVar = 0;
                    if (modDeclare.TavukcuCalis == 1) { MiktarGirildi(); }
                }
                if (modDeclare.OtomatikSecilecekBirimSira == 3) {
                    if (modDeclare.TavukcuCalis == 1) { txtMiktar.setText("1"); }
                    //Birim 3
                    rdbBirim3.setChecked(true);
                    modDeclare.OtomatikBarkodVar = 0;
                    if (modDeclare.TavukcuCalis == 1) { MiktarGirildi(); }
                }
            }
            // Every BarkodSekli other than 0 and 3 leaves the amount field editable.
            txtMiktar.setEnabled(true);
        }


    }

    // Tek tirnaklari SQL metni icin kacirir; null aynen birakilir
    private static String sqlEsc(String deger){
        // For example a'b becomes a''b, so the value stays inside the quoted SQL literals built
        // below.
        return deger == null ? null : deger.replace("'", "''");
    }

    /**
     * The existing-row check runs only when TavukcuCalis is 0. A row for this depot, stock code
     * and location diverts to the confirmation dialog. With no row, or with TavukcuCalis not 0,
     * the line is saved directly.
     */
    private void MiktarGirildi(){
        if (modDeclare.TavukcuCalis==0){
            Cursor RsEslesen = UtilBlt.readSqliteTableReturnCursor("SELECT  Miktar FROM  SayimAra WHERE DepoKodu = '"+sqlEsc(String.valueOf(modDeclare.SayimDepoKodu))+"' AND StokKodu = '"+sqlEsc(modDeclare.txtStokKod)+"' AND LokasyonKodu = '"+sqlEsc(String.valueOf(modDeclare.SayimYapilanLokasyon))+"' ",this);
            if (RsEslesen.getCount()>0){
                RsEslesen.moveToFirst();
                double EskiMiktar = RsEslesen.getDouble(0);
                // The cursor is closed before the dialog opens, because the dialog returns
                // immediately and the save happens later in its callback.
                RsEslesen.close();
                EskiMiktarSor(EskiMiktar);
            }else { RsEslesen.close(); SatirEkle(); }
        }else { SatirEkle(); }
    }
    /**
     * Shows the stored quantity and asks whether to add onto it. Evet saves through SatirEkle;
     * Hayır only closes the dialog and leaves this screen open for another entry.
     */
    private void EskiMiktarSor(double Miktar){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Sayım kayıtlarında bu stok için '"+ String.valueOf(Miktar) +"' miktarında kayıt yapılmış üzerine eklensin mi?")
                .setTitle("BBFiyat Gör")
                .setIcon(null)
                .setPositiveButton("Evet",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.cancel();
                            SatirEkle();
                        } catch(Exception e){
                            // An exception thrown by SatirEkle from the dialog callback, such as
                            // an unparsable amount, is shown as a toast instead of the warning box
                            // used by the confirm button.
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Hayır",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * SatilanMiktar becomes the Miktar column, SatilanMiktar2 and SatilanMiktar3 become
     * DblPaketSayisi and DblPaketKoliSayisi, and SatilanMiktarOrjinal keeps the converted entry
     * before merging, for the log row.
     */
    double SatilanMiktar;
    long SatilanMiktar2;
    long SatilanMiktar3;
    double SatilanMiktarOrjinal;
    private void SatirEkle(){
        String BirimAd="";
        double DblMiktar=0;
        if (rdbBirim1.isChecked())
        {
            DblMiktar=Double.valueOf(UtilBlt.ParaFormat(Double.valueOf(txtMiktar.getText().toString()), "###0.000"));
            BirimAd = modDeclare.txtBirim1Ad;
        }
        if (rdbBirim2.isChecked())
        {
            // Amounts in units 2 and 3 are divided by that unit's factor, then rounded through a
            // three-decimal format, so the stored quantity is in unit-1 terms: typing 24 with
            // LngBirim2KatSayi 12 stores 2.000.
            DblMiktar=Double.valueOf(UtilBlt.ParaFormat(Double.valueOf(txtMiktar.getText().toString()) / modDeclare.LngBirim2KatSayi,"###0.000"));
            BirimAd = modDeclare.txtBirim2Ad;
        }
        if (rdbBirim3.isChecked())
        {
            DblMiktar=Double.valueOf(UtilBlt.ParaFormat(Double.valueOf(txtMiktar.getText().toString()) / modDeclare.LngBirim3KatSayi,"###0.000"));
            BirimAd = modDeclare.txtBirim3Ad;
        }
        SatilanMiktar = DblMiktar;
        //İkinci birim ve kiloluksa üçüncü birim problemi
        double EskiMiktar = 0;
        long EskiPaketSayisi = 0;
        long EskiPaketKoliSayisi = 0;

        // Reads the stored quantity and package counts. With no row all three stay 0, which the
        // subtraction check below treats as nothing to subtract from.
        Cursor RsEslesen = UtilBlt.readSqliteTableReturnCursor("Select Miktar,DblPaketSayisi,DblPaketKoliSayisi From SayimAra Where StokKodu = '"+ sqlEsc(modDeclare.txtStokKod) +"'  AND DepoKodu = '"+ sqlEsc(String.valueOf(modDeclare.SayimDepoKodu)) +"' AND LokasyonKodu = '"+ sqlEsc(String.valueOf(modDeclare.SayimYapilanLokasyon)) +"'  ",getApplicationContext());
        if (RsEslesen.getCount()>0) {
            RsEslesen.moveToFirst();
            EskiMiktar=RsEslesen.getDouble(0);
            EskiPaketSayisi=RsEslesen.getLong(1);
            EskiPaketKoliSayisi=RsEslesen.getLong(2);
        }
        RsEslesen.close();
        // Each entry counts as one package of one kind. With DblMinKilo above 0, an entry at or
        // above it adds 1 to DblPaketKoliSayisi and a smaller one adds 1 to DblPaketSayisi; with
        // DblMinKilo 0 every entry adds to DblPaketKoliSayisi. With DblMinKilo 5, an entry of 3.2
        // gives 1 and 0, and an entry of 6 gives 0 and 1.
        if (modDeclare.DblMinKilo > 0 && SatilanMiktar >= modDeclare.DblMinKilo){SatilanMiktar2 = 0;SatilanMiktar3 = 1; }else{SatilanMiktar2 = 1;SatilanMiktar3 = 0; }
        if (modDeclare.DblMinKilo == 0){SatilanMiktar2 = 0;SatilanMiktar3 = 1;}
        if (modDeclare.DblMinKilo > 0 && SatilanMiktar < modDeclare.DblMinKilo){SatilanMiktar2 = 1;}
        SatilanMiktarOrjinal =SatilanMiktar;
        // With EklemeCikarma 1, Ekleme 1 adds to the stored line and Ekleme 0 subtracts from it.
        // Subtracting from a missing or zero line, or more than the line holds, plays the error
        // sound unless suppressed, shows a message and returns with nothing written. With
        // EklemeCikarma 0 the entry replaces the stored line.
        if (modDeclare.EklemeCikarma==1){
            // The 0.001 margin lets a subtraction that matches the stored quantity pass despite
            // rounding: with 2.000 stored, an entry of 2.0005 is still accepted.
            if ((EskiMiktar == 0 || SatilanMiktar - 0.001 > EskiMiktar) && modDeclare.Ekleme==0) {
                SatilanMiktar = 0;
                if ( MuzikCalinmayacak == false) { FrmSatis.startSound(modDeclare.frmUrunCagiran, R.raw.barkodhata); }
                UtilBlt.MsgBox("Çıkarma işlemi için okutulan miktar kalan miktardan fazla.", "Hatalı Islem", FrmSayimMiktar.this);
                return;
            }
            if (modDeclare.Ekleme==1){
                // Adding merges the quantity and both package counts into the stored values, for
                // example 1.5 stored plus 2 entered gives 3.5.
                SatilanMiktar = SatilanMiktar+EskiMiktar;
                SatilanMiktar2 =SatilanMiktar2+ EskiPaketSayisi;
                SatilanMiktar3 =SatilanMiktar3+ EskiPaketKoliSayisi;
            }
            if (modDeclare.Ekleme==0){
                // Subtracting with 5 stored and 2 entered leaves 3. A result of 0 or below is
                // removed by the final DELETE.
                SatilanMiktar = EskiMiktar-SatilanMiktar;
                SatilanMiktar2 =EskiPaketSayisi-SatilanMiktar2;
                SatilanMiktar3 =EskiPaketKoliSayisi-SatilanMiktar3;
            }
        }
        String Zaman=UtilBlt.Saat();
        // The log row records the converted entry and the Ekleme flag whatever EklemeCikarma is,
        // and SonBarkodOkutulanZaman gets the same timestamp.
        UtilBlt.executeQueryLocal("INSERT INTO UrunBulmaLogTra(txtStokKod, txtOkunanBarkod, DblMiktar,Zaman,IslemTip) VALUES ('"+ sqlEsc(modDeclare.txtStokKod) +"','"+ sqlEsc(modDeclare.HamOkutulanBarkod) +"','"+ SatilanMiktarOrjinal +"','"+Zaman+"','"+modDeclare.Ekleme+"')", FrmSayimMiktar.this);
        modDeclare.SonBarkodOkutulanZaman=Zaman;
        // The stored line is deleted and inserted again instead of updated, so it gets a fresh
        // SatirKey and a new Sira.
        UtilBlt.executeQueryLocal("DELETE From SayimAra Where StokKodu = '"+ sqlEsc(modDeclare.txtStokKod) +"'  AND DepoKodu = '"+ sqlEsc(String.valueOf(modDeclare.SayimDepoKodu)) +"' AND LokasyonKodu = '"+ sqlEsc(String.valueOf(modDeclare.SayimYapilanLokasyon)) +"'  ", FrmSayimMiktar.this);
        Cursor RsSayimAra = UtilBlt.readSqliteTableReturnCursor("SELECT  Miktar FROM  SayimAra WHERE DepoKodu = '"+sqlEsc(String.valueOf(modDeclare.SayimDepoKodu))+"' AND LokasyonKodu = '"+sqlEsc(String.valueOf(modDeclare.SayimYapilanLokasyon))+"' ",FrmSayimMiktar.this);
        java.util.UUID uuid = java.util.UUID.randomUUID();
        // Sira is one more than the rows left in this depot and location after the delete: with 4
        // other rows, the new line gets 5.
        int simdiki = RsSayimAra.getCount()+1;
        RsSayimAra.close();
        UtilBlt.executeQueryLocal("INSERT INTO SayimAra(" +
                "StokKodu,StokAdi,Tarih," +
                "DepoKodu,Miktar,Fiyat," +
                "LokasyonKodu,Sira,SatirKey," +
                "Birim,DblPaketSayisi,DblPaketKoliSayisi," +
                "txtikinciBirimAd)" +
                " VALUES('"+sqlEsc(modDeclare.txtStokKod)+"','"+sqlEsc(modDeclare.txtStokAd)+"','"+UtilBlt.Tarih()+"'," +
                "'"+sqlEsc(String.valueOf(modDeclare.SayimDepoKodu))+"','"+String.valueOf(SatilanMiktar)+"','"+sqlEsc(String.valueOf(modDeclare.DblSatisFiyati))+"'," +
                "'"+sqlEsc(String.valueOf(modDeclare.SayimYapilanLokasyon))+"','"+simdiki+"','"+uuid.toString()+"'," +
                "'"+sqlEsc(BirimAd)+"',"+SatilanMiktar2+","+SatilanMiktar3+"," +
                "'"+sqlEsc(String.valueOf(modDeclare.txtKiloBirimAd))+"')",FrmSayimMiktar.this);
        // Rows for this stock code and depot with Miktar at 0 or below are removed across all
        // locations, so a subtraction down to zero leaves no line.
        UtilBlt.executeQueryLocal("DELETE From SayimAra Where StokKodu = '"+ sqlEsc(modDeclare.txtStokKod) +"'  AND DepoKodu = '"+ sqlEsc(String.valueOf(modDeclare.SayimDepoKodu)) +"' AND Miktar <=0", FrmSayimMiktar.this);
        // Before closing, the caller's product field is re-enabled with its text selected for the
        // next read, so modDeclare.frmSayimCagiran must already point at the calling screen.
        setResult(RESULT_OK, getIntent());
        modDeclare.frmSayimCagiran.txtUrunKod.selectAll();
        modDeclare.frmSayimCagiran.txtUrunKod.setEnabled(true);
        finish();
    }

}

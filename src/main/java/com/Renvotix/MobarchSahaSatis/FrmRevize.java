/*
 * Edits a per-date warehouse order: the user types quantities against the full stock list and can
 * then save them and send the saved order to a server. onCreate fills the scratch table RevizeAra
 * from the rows already saved for the date in RevizeCihaz, plus every StokSatis item not yet
 * present. UrunListeHazirla re-reads RevizeAra through the search, group and quantity filters into
 * the ListView and recomputes the order total. Tapping a row must run stokbilgileriniBul before
 * RevizePencereAc, because the dialog and RevizeVer read the unit names, unit factors and price
 * that it stores in static modDeclare fields. Saving rewrites the date's RevizeCihaz rows and sets
 * modDeclare.YazilacakRevizeNo and YazilacakRevizeTarih, which uzakYakinSor then passes to the
 * upload after choosing a reachable server on a background thread.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity behind the "Depo Siparişi" screen. Its state lives partly in these fields, partly in
 * static modDeclare fields and partly in the RevizeAra and RevizeCihaz SQLite tables.
 */
public class FrmRevize extends AppCompatActivity {

    ListView lstStok;
    TextInputEditText txtStokAdText;
    Spinner lstGrup;
    /**
     * Short name of the most recently tapped row, copied in the item-click handler so
     * RevizePencereAc can show it in the quantity dialog.
     */
    String StokKisaAdi ;
    /**
     * Group code cut from the spinner text by GrupKodBul. An empty string means no group filter,
     * which is what the blank first spinner entry yields.
     */
    String seciliUrunGrup = "";
    CardView cmdKaydet, btnGonder;
    TextView lblBelgeToplam;
    AppCompatRadioButton rdbHepsi, rdbMiktarlilar, rdbMiktarsizlar;
    RadioGroup rgMiktar;
    LinearLayoutCompat pnlArama;
    CardView btnArama, btnKapatArama;
    AppCompatTextView lblBaslik;
    CardView btnbottomac;
    LinearLayout satis_sheet;
    BottomSheetBehavior sheetBehavior;
    /**
     * Selected order date after UtilBlt.TarihCevirSql. It is the DtTarih key in every RevizeCihaz
     * query and also appears in the notification text.
     */
    String Tarih;
    ProgressDialog progressDialog;
    /**
     * Result flag written by the connection-check thread in uzakYakinSor and read by the progress
     * dialog's dismiss listener: 1 when neither server answered, 0 when one did.
     */
    int IslemYapma = 0 ;

    /**
     * Views of the quantity dialog. RevizePencereAc reassigns them each time it opens, and
     * RevizeVer reads the unit radio buttons of the most recent dialog.
     */
    CardView btnMiktarOnayla;
    TextView lblSatisFiyati;
    RadioButton rdbBirim1, rdbBirim2, rdbBirim3;
    TextInputEditText txtMiktar;
    TextView txtStokAdi, txtStokKisaAdi, txtStokKod;

    /**
     * Document number built from the clock in RevizeKaydet, then copied to
     * modDeclare.YazilacakRevizeNo for the upload.
     */
    String txtYazilacakRevizeNum = "";

    /**
     * List position of the last tapped row. RevizeVer scrolls back to it after UrunListeHazirla
     * replaces the adapter.
     */
    int ItemPosition ;

    /**
     * Overrides back without calling super, so the screen only closes through the confirmation
     * dialog's positive button.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Çıkmak İstediğinizden Eminmisiniz ?")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Çıkış Yap", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try{
                            // Closes the screen through finishFromChild on the parent activity
                            // instead of a plain back navigation.
                            finishFromChild(getParent());
                            dialog.cancel();
                        } catch (Exception ex){
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("İşleme Devam", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Keeps the user on the screen; only the dialog is dismissed.
                        onResume();
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Binds views, sets the initial search mode, builds RevizeAra, fills the group spinner and the
     * list, and then attaches the filter listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmrevize);

        lstStok = findViewById(R.id.frmRevize_lstUrun);
        txtStokAdText = findViewById(R.id.frmRevize_txtStokAdText);
        lstGrup = findViewById(R.id.frmRevize_cmbGrup);
        cmdKaydet = findViewById(R.id.frmRevize_btnKaydet);
        btnGonder = findViewById(R.id.frmrevize_btnGonder);

        this.setTitle("Depo Siparişi");

        lblBelgeToplam = findViewById(R.id.frmSatis_lblSatisTop);
        // The send button starts hidden. The usual way to reach sending is the prompt that
        // RevizeBitti shows after a save.
        btnGonder.setVisibility(View.GONE);

        // Resets the remembered unit to the first unit, so the quantity dialog's auto-selection
        // starts from unit 1 on this screen.
        modDeclare.SonSeciliBirim = 1;

        Tarih = UtilBlt.TarihCevirSql(modDeclare.RevizeSecilenTarih);

        rgMiktar = findViewById(R.id.frmrevize_rgMiktarlar);
        rdbHepsi = findViewById(R.id.frmrevize_rdbtumunugoster);
        rdbMiktarlilar = findViewById(R.id.frmrevize_rdbmiktarlilar);
        rdbMiktarsizlar = findViewById(R.id.frmrevize_rdbmiktargosterme);
        btnArama = findViewById(R.id.frmrevize_btnAra);
        pnlArama = findViewById(R.id.frmrevize_pnlArama);
        btnKapatArama = findViewById(R.id.frmrevize_btnAramaKapat);
        lblBaslik = findViewById(R.id.frmrevize_lblbaslik);

        // The search panel stays hidden until the search button swaps it in place of the title.
        pnlArama.setVisibility(View.GONE);

        // Opens search: hides the title and search button, shows the panel, and focuses the text
        // field while asking for the soft keyboard.
        btnArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lblBaslik.setVisibility(View.GONE);
                pnlArama.setVisibility(View.VISIBLE);
                btnArama.setVisibility(View.GONE);
                txtStokAdText.requestFocus();
                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(txtStokAdText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Closes search. Clearing the text fires the TextWatcher, so the list reloads without a
        // text filter.
        btnKapatArama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pnlArama.setVisibility(View.GONE);
                btnArama.setVisibility(View.VISIBLE);
                lblBaslik.setVisibility(View.VISIBLE);
                txtStokAdText.clearFocus();
                txtStokAdText.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtStokAdText.getWindowToken(), 0);
            }
        });

        // Each list item is a revize object from the revizebase adapter. Its code drives the stock
        // lookup, and its position is kept for scrolling back later.
        lstStok.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {
                Object item = lstStok.getItemAtPosition(position);
                ItemPosition = position ;
                revize k = (revize) item;

                StokKisaAdi = k.getStokKisaAdi() ;

                try {
                    // Must run before the dialog opens: it loads the unit names, factors and
                    // chosen price into modDeclare, and RevizePencereAc and RevizeVer read them.
                    stokbilgileriniBul(k.getStokKod());
                    RevizePencereAc(k.getStokKod(), k.getStokAdi());
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        satis_sheet = findViewById(R.id.satis_sheet);
        // findViewById also matches the view itself, so this returns the same satis_sheet layout,
        // which becomes the bottom sheet.
        LinearLayout postDetailBottomSheet = satis_sheet.findViewById(R.id.satis_sheet);
        sheetBehavior = BottomSheetBehavior.from(postDetailBottomSheet);
        btnbottomac = findViewById(R.id.frmrevize_btnbottom);
        // Toggles the bottom sheet: any state other than expanded expands it, and expanded
        // collapses it.
        btnbottomac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open bottomsheet
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    //close bottomsheet
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        // KodAd selects the search column for UrunListeHazirla and showPopup. 0 searches stock
        // codes and 1 searches names, starting from code search when txtStokAramaTipi is "K".
        if (modDeclare.txtStokAramaTipi.equalsIgnoreCase("K"))
            modDeclare.KodAd = 0;
        else
            modDeclare.KodAd = 1;

        // Checked before the radio-group listener is attached below, so this does not trigger a
        // reload.
        rdbHepsi.setChecked(true);

        // Order matters: RevizeAra must be rebuilt before UrunListeHazirla reads it, and the
        // spinner needs its adapter before any group selection can occur.
        ListeOlustur();
        GrupListeHazirla();
        UrunListeHazirla();

        // Any change of the quantity filter reloads the list. UrunListeHazirla reads the radio
        // buttons itself to build its WHERE clause.
        rgMiktar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rdbHepsi.isChecked())
                    UrunListeHazirla();
                if (rdbMiktarlilar.isChecked())
                    UrunListeHazirla();
                if (rdbMiktarsizlar.isChecked())
                    UrunListeHazirla();

                UrunListeHazirla();
            }
        });

        txtStokAdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-runs the full list query with the current text.
                UrunListeHazirla();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lstGrup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Spinner entries look like "code@name" followed by spaces; only the part before
                // '@' is kept as the group code.
                seciliUrunGrup = GrupKodBul(lstGrup.getSelectedItem().toString());
                UrunListeHazirla();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        cmdKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KayitIslemiBaslat();
            }
        });

        btnGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Counts saved RevizeCihaz rows for the date rather than unsaved RevizeAra edits,
                // so sending needs a prior save.
                String txtSql = "SELECT COUNT(txtStokKod)  FROM RevizeCihaz " +
                        " WHERE DtTarih = '" + Tarih + "'";
                Cursor cSatirSayisi = UtilBlt.readSqliteTableReturnCursor(txtSql, FrmRevize.this);
                cSatirSayisi.moveToFirst();
                int satirSayisi = cSatirSayisi.getInt(0);
                cSatirSayisi.close();
                if (satirSayisi == 0) {
                    UtilBlt.MsgBox("Gönderilecek Sipariş Satırı Bulunamadı !", "Uyarı", FrmRevize.this);
                } else {
                    FaturaGondermeSor();
                }

            }
        });

        // Keeps the soft keyboard closed when the screen opens; it only appears when search is
        // opened.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        txtStokAdText.clearFocus();

    }

    /**
     * Rebuilds RevizeAra in two steps. It copies the saved RevizeCihaz rows for Tarih, then adds
     * each StokSatis item whose trimmed code is not yet present, with quantity, sent flag and
     * price set to 0. Example: with A saved at 5 and StokSatis holding A and B, the table ends
     * with A at 5 and B at 0.
     */
    private void ListeOlustur() {
        // Emptied first so each call starts fresh and no item appears twice.
        UtilBlt.executeQueryLocal("DELETE FROM RevizeAra", getApplicationContext());

        String txtSql = "INSERT INTO RevizeAra (txtStokKodu, txtStokAd, DblMiktar,Gonderildi,DblSatisFiyati) " +
                "Select txtStokKod As txtStokKodu, txtStokAd As txtStokAd , DblMiktar,Gonderildi,DblSatisFiyati FROM RevizeCihaz " +
                " WHERE DtTarih = '" + Tarih + "' ";

        UtilBlt.executeQueryLocal(txtSql, getApplicationContext());

        // Runs after the first insert, so its NOT IN subquery already sees the saved codes and
        // skips them.
        txtSql = "INSERT INTO RevizeAra (txtStokKodu, txtStokAd, DblMiktar,Gonderildi,DblSatisFiyati) " +
                "Select txtStokKod As txtStokKodu, txtStokAd As txtStokAd , 0 as DblMiktar,0 AS Gonderildi,0 as DblSatisFiyati FROM StokSatis " +
                " WHERE ltrim(rtrim(txtStokKod)) NOT IN  (Select ltrim(rtrim(txtStokKodu)) FROM RevizeAra )";

        UtilBlt.executeQueryLocal(txtSql, getApplicationContext());
    }

    /**
     * When any RevizeAra line is marked Gonderildi = 1, the user must confirm a re-send, and only
     * its Evet path reaches uzakYakinSor. Otherwise the order is sent at once.
     */
    private void GonderilmisKayitVarmi(){
        //GONDERILMIS KAYIT VARSA KULLANICIYA UYARI MESAJI GONDERELIM
        String txtSql = "SELECT COUNT(txtStokKodu)  FROM RevizeAra " +
                " WHERE  Gonderildi = 1";
        // Counts lines whose Gonderildi flag is 1; this flag is copied from RevizeCihaz when
        // ListeOlustur runs.
        Cursor cSatirSayisi = UtilBlt.readSqliteTableReturnCursor(txtSql, FrmRevize.this);
        cSatirSayisi.moveToFirst();
        int satirSayisi = cSatirSayisi.getInt(0);
        cSatirSayisi.close();
        if (satirSayisi != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Depo siparişinde gönderilmiş kayıtlar var. Tekrar gönderilecekler emin misiniz?")
                    .setTitle("Bildirim")
                    .setIcon(null)
                    .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try{
                                uzakYakinSor(1);
                                dialog.cancel();
                            } catch (Exception ex){
                                Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }else{
            uzakYakinSor(1);
        }
    }

    /**
     * First send confirmation. Evet continues to GonderilmisKayitVarmi, which may ask a second
     * question about lines already sent.
     */
    private void FaturaGondermeSor(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Depo siparişi gönderilsin mi?")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try{
                            GonderilmisKayitVarmi();
                            dialog.cancel();
                        } catch (Exception ex){
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The progress dialog cannot be cancelled, so the user waits until the thread has checked the
     * servers and dismissed it. The real upload runs in the dismiss listener, after the check has
     * finished.
     */
    private void uzakYakinSor(final int secim){
        progressDialog = new ProgressDialog(FrmRevize.this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Bağlantı Kontrolü");
        progressDialog.setMessage("Sunucuya bağlantı türü belirleniyor.");
        progressDialog.setIcon(null);
        progressDialog.show();
        Thread timerThread = new Thread(){
            public void run(){
                // Tries the address in SqlServerIp first, then UzakSqlServerIp. uzakBaglanilacak
                // records which one answered, and it chooses the connection string below.
                if (UtilBlt.SunucuUlasilabilirmi(modDeclare.SqlServerIp, FrmRevize.this)) {
                    //YAKIN BAGLANTI CONNECTIONSTRING KULLANILACAK
                    modDeclare.uzakBaglanilacak = false;
                    IslemYapma = 0;
                } else if (UtilBlt.SunucuUlasilabilirmi(modDeclare.UzakSqlServerIp, FrmRevize.this)) {
                    //UZAK BAGLANTI CONNECTIONSTRING KULLANILACAK
                    modDeclare.uzakBaglanilacak = true;
                    IslemYapma = 0;
                }else{
                    IslemYapma = 1;
                }
                // Dismissal is the signal that the check is finished. The listener set below reads
                // IslemYapma and uzakBaglanilacak as this thread left them.
                progressDialog.dismiss();
            }
        };
        timerThread.start();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (IslemYapma == 1){
                    UtilBlt.MsgBox("Sunucu bağlantısı sağlanamadı. İnternet ayarlarınızı kontrol ediniz.", "Bağlantı hatası", FrmRevize.this);
                }else{

                    String txtConnStr = "" ;

                    if (modDeclare.uzakBaglanilacak){
                        txtConnStr = modDeclare.ConnectionStringUzak ;
                    } else{
                        txtConnStr = modDeclare.ConnectionString ;
                    }

                    // Uploads the document identified by YazilacakRevizeNo and
                    // YazilacakRevizeTarih, which the last RevizeKaydet set.
                    if (UtilBlt.OnlineIslemGonderimiRevize(modDeclare.YazilacakRevizeNo, modDeclare.YazilacakRevizeTarih, FrmRevize.this, txtConnStr)) {
                        BildirimGoster(1);
                        UtilBlt.MsgBox("Depo Siparişi Aktarıldı  !", "Uyarı", FrmRevize.this);
                        // After a successful send, RevizeAra is rebuilt from RevizeCihaz so the
                        // list reflects the saved rows again.
                        ListeOlustur();
                    } else {
                        UtilBlt.MsgBox("Depo Siparişi Aktarılamadı  !", "Uyarı", FrmRevize.this);
                        BildirimGoster(0);
                    }
                }
            }
        });
    }

    /**
     * durum 1 builds the success text and durum 0 the failure text. Any other value leaves both
     * title and text empty.
     */
    private void BildirimGoster(int durum){
        String txtMesaj = "";
        String txtBaslik = "";

        if (durum == 1){
            txtMesaj = "Fiş No : " +
                    modDeclare.YazilacakRevizeNo +
                    " , Fiş Tarih : " +
                    Tarih +
                    " İlgili Depo Siparişi Merkeze Gönderildi . ";
            txtBaslik = "Fiş Gönderildi !";
        }

        if (durum == 0){
            txtMesaj = "Fiş No : " +
                    modDeclare.YazilacakRevizeNo +
                    " , Fiş Tarih : " +
                    Tarih +
                    " İlgili Depo Siparişi Merkeze Gönderilirken Bir Hata Oluştu . ";
            txtBaslik = "Fiş Gönderilemedi !";
        }

        // Android O and later needs a notification channel. It is created with a fixed id each
        // time, and the notification is posted on that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("Renvotix Bilişim", "Ornek Yazilim", importance);
            notificationChannel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(this, "Renvotix Bilişim")
                    .setContentTitle(txtBaslik)
                    .setContentText(txtMesaj)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(true);
            // Fixed notification id, so each send result replaces the previous one instead of
            // stacking.
            notificationManager.notify(52, builder.build());
        } else {

            Notification notification = new NotificationCompat.Builder(this).
                    setSmallIcon(R.drawable.ic_launcher).
                    setContentText(txtMesaj).
                    setContentTitle(txtBaslik).
                    build();
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Activity.NOTIFICATION_SERVICE);
            // Below Android O a different fixed id (1) is used, again replacing earlier results.
            notificationManager.notify(1, notification);
        }

    }

    /**
     * Builds a new quantity dialog on every tap. Unit captions and price come from the modDeclare
     * values that stokbilgileriniBul just loaded.
     */
    protected void RevizePencereAc(final String stokKod, final String stokAdi) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.revizemiktargir);
            dialog.setTitle("Miktar Girişi");
            dialog.setCancelable(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            btnMiktarOnayla = (CardView) dialog.findViewById(R.id.revizepen_btnonay);
            txtStokAdi = (TextView) dialog.findViewById(R.id.revizepen_stokad);
            txtStokKisaAdi = (TextView) dialog.findViewById(R.id.revizemiktargir_txtkisastok);
            txtStokKod = (TextView) dialog.findViewById(R.id.revizepen_stokkod);
            txtMiktar = (TextInputEditText) dialog.findViewById(R.id.revizepen_miktar);
            lblSatisFiyati = (TextView) dialog.findViewById(R.id.revizemiktargir_lblfiyat);

            rdbBirim1 = (RadioButton) dialog.findViewById(R.id.revizemiktargir_OptBirim1);
            rdbBirim2 = (RadioButton) dialog.findViewById(R.id.revizemiktargir_OptIkinciMiktar);
            rdbBirim3 = (RadioButton) dialog.findViewById(R.id.revizemiktargir_OptUcuncuMiktar);

            rdbBirim1.setText(modDeclare.txtBirim1Ad);
            rdbBirim2.setText(modDeclare.txtBirim2Ad);
            rdbBirim3.setText(modDeclare.txtBirim3Ad);

            txtStokKod.setText(stokKod);
            txtStokAdi.setText(stokAdi);

            // The price is shown with three decimals; the list total uses two.
            lblSatisFiyati.setText(UtilBlt.ParaFormat(Double.valueOf(modDeclare.DblSatisFiyati),"###0.000"));
            txtStokKisaAdi.setText(StokKisaAdi);

            // The short-name line is hidden entirely when modDeclare.StokKisaIsmiOlanKayitYok is
            // set.
            if (modDeclare.StokKisaIsmiOlanKayitYok){
                txtStokKisaAdi.setVisibility(View.GONE);
            }

            // Pre-selects the unit used last only when SonSeciliBirimiOtomatikSec is 1. With no
            // unit checked, RevizeVer keeps Revize at 0 and writes a 0 quantity.
            if (modDeclare.SonSeciliBirimiOtomatikSec == 1) {
                if (modDeclare.SonSeciliBirim == 1) rdbBirim1.setChecked(true);
                if (modDeclare.SonSeciliBirim == 2) rdbBirim2.setChecked(true);
                if (modDeclare.SonSeciliBirim == 3) rdbBirim3.setChecked(true);
            }

            txtMiktar.requestFocus();
            txtMiktar.setFocusable(true);

            // Opens the keyboard with the dialog so the quantity can be typed at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            btnMiktarOnayla.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // An empty field closes the dialog without touching RevizeAra. A negative
                        // number keeps it open with a warning, and non-numeric text lands in the
                        // NumberFormatException message.
                        if (txtMiktar.getText().toString().equalsIgnoreCase("")) {
                            dialog.cancel();
                        }
                        else if (Double.valueOf(txtMiktar.getText().toString()) < 0) {
                            UtilBlt.MsgBox("Sparış Miktarı 0'dan Daha Küçük Olamaz !", "Depo Siparişi Uyarı", FrmRevize.this);
                            return;
                        } else {
                            // Zero is accepted and written. Such a line then drops out of the
                            // save, which only copies rows with DblMiktar > 0.
                            RevizeVer(stokKod, Double.valueOf(txtMiktar.getText().toString()));
                            dialog.cancel();
                        }
                    } catch (NumberFormatException ex) {
                        UtilBlt.MsgBox("Geçerli Bir Miktar Giriniz !", "Depo Siparişi Uyarı", FrmRevize.this);
                    }
                }
            });
            dialog.show();
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies characters one at a time until it meets '@'. Example: "01@MEYVE   " stops at index 2
     * and gives "01". The blank first spinner entry gives "" because the loop never runs.
     */
    private String GrupKodBul(String GrupAd) {
        String txtGrupKod = "";
        try {
            for (int i = 0; i < GrupAd.length() - 1; i++) {
                if (GrupAd.substring(i, i + 1).equalsIgnoreCase("@")) {
                    break;
                }
                txtGrupKod = txtGrupKod + GrupAd.substring(i, i + 1);
            }
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Plasiyer Kodu Bulunurken Hata Oluştu. Hata Mesajı : " + ex.toString(), Toast.LENGTH_SHORT).show();
        }
        return txtGrupKod;
    }

    /**
     * The source table depends on StokGrupFiltresiKod1Olacak: 0 uses StokGrup and any other value
     * uses StokGrupKod1. Rows with a null or 'null' name are excluded by the query itself.
     */
    private void GrupListeHazirla() {
        String staticSelect = "" ;

        if (modDeclare.StokGrupFiltresiKod1Olacak == 0)
            staticSelect = "Select GrupKod, Grupisim From StokGrup WHERE Grupisim is not null and Grupisim <> 'null'" ;
        else
            staticSelect = "Select GrupKod, Grupisim From StokGrupKod1 WHERE Grupisim is not null and Grupisim <> 'null'" ;

        Cursor c = UtilBlt.readSqliteTableReturnCursor(staticSelect, getApplicationContext());
        int i = 1;
        // One extra slot holds the blank first entry, which means "all groups", so the array has
        // c.getCount() + 1 entries and filling starts at index 1.
        String[] sayiDegerleri = new String[c.getCount() + 1];
        sayiDegerleri[0] = "";

        while (c.moveToNext()) {
            if (c.isNull(1) || c.getString(1).equals("null")) {
                // Builds each entry as code, '@', name, with trailing spaces; GrupKodBul later
                // splits on the '@'.
                sayiDegerleri[i] = c.getString(0).trim() + "@" + c.getString(1).trim() + "                            ";
            } else {
                sayiDegerleri[i] = c.getString(0).trim() + "@" + c.getString(1).trim() + "                            ";
            }
            i++;
        }
        c.close();

        if (i > 0) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(FrmRevize.this, R.layout.spinner_item_bos, sayiDegerleri);
            lstGrup.setAdapter(arrayAdapter);
        }
    }

    /**
     * Rebuilds the list and the total from RevizeAra according to the search text, search mode
     * (KodAd), selected group and quantity radio.
     */
    private void UrunListeHazirla() {
        String sqlSelect;
        ArrayList<revize> revizekaydet = new ArrayList<>();

        String txtGrupAlan ;
        // StokGrupFiltresiKod1Olacak 1 filters StokSatis by txtGrupKod; any other value uses
        // txtKod1.
        if (modDeclare.StokGrupFiltresiKod1Olacak == 1)
            txtGrupAlan = " txtGrupKod " ;
        else
            txtGrupAlan = " txtKod1 " ;

        String txtMiktarWhere = "";

        // The Miktarsizlar filter keeps zero or negative quantities. The Miktarlilar check comes
        // after it and sets a positive-only filter; with Hepsi checked the clause stays empty.
        if (rdbMiktarsizlar.isChecked())
            txtMiktarWhere = " AND (DblMiktar = 0 OR DblMiktar < 0 ) ";
        else
            txtMiktarWhere = "";

        if (rdbMiktarlilar.isChecked())
            txtMiktarWhere = " AND (DblMiktar > 0 ) ";


        // Four query shapes: search by code or by name, each with or without the group subquery.
        // The text is trimmed, single quotes are doubled, and it is wrapped in %...% for a
        // substring LIKE.
        if (seciliUrunGrup.equalsIgnoreCase("")) {
            if (modDeclare.KodAd == 0) {
                sqlSelect = "Select RA.*,SM.LngMiktar,SM.LngiadeMiktar,SM.LngSatilanMiktar,txtStokKisaIsim,RA.DblSatisFiyati From RevizeAra RA LEFT JOIN StokSatis SM ON RA.txtStokKodu = SM.txtStokKod WHERE ltrim(rtrim(txtStokKodu)) LIKE '%" + txtStokAdText.getText().toString().trim().replace("'", "''") + "%' " +
                        txtMiktarWhere;
            } else {
                sqlSelect = "Select RA.*,SM.LngMiktar,SM.LngiadeMiktar,SM.LngSatilanMiktar,txtStokKisaIsim,RA.DblSatisFiyati From RevizeAra RA LEFT JOIN StokSatis SM ON RA.txtStokKodu = SM.txtStokKod  WHERE ltrim(rtrim(RA.txtStokAd)) LIKE '%" + txtStokAdText.getText().toString().trim().replace("'", "''") + "%' " +
                        txtMiktarWhere;
            }
        } else {
            if (modDeclare.KodAd == 0) {
                // The group filter compares rtrim of the chosen StokSatis column with the
                // extracted code, so the trailing spaces from the spinner text do not matter.
                sqlSelect = "Select RA.* ,SM.LngMiktar,SM.LngiadeMiktar,SM.LngSatilanMiktar,txtStokKisaIsim,RA.DblSatisFiyati From RevizeAra RA LEFT JOIN StokSatis SM ON RA.txtStokKodu = SM.txtStokKod  WHERE ltrim(rtrim(txtStokKodu)) LIKE '%" + txtStokAdText.getText().toString().trim().replace("'", "''") + "%' and ltrim(rtrim(txtStokKodu)) IN (select ltrim(rtrim(txtStokKod)) FROM StokSatis WHERE rtrim(" + txtGrupAlan + ") = '" + seciliUrunGrup + "')  " +
                        txtMiktarWhere;
            } else {
                sqlSelect = "Select RA.* ,SM.LngMiktar,SM.LngiadeMiktar,SM.LngSatilanMiktar,txtStokKisaIsim,RA.DblSatisFiyati From RevizeAra RA LEFT JOIN StokSatis SM ON RA.txtStokKodu = SM.txtStokKod  WHERE RA.txtStokAd LIKE '%" + txtStokAdText.getText().toString().trim().replace("'", "''") + "%' and txtStokKodu IN (select txtStokKod FROM StokSatis WHERE rtrim(" + txtGrupAlan + ") = '" + seciliUrunGrup + "')  " +
                        txtMiktarWhere;
            }
        }


        Cursor cStd = UtilBlt.readSqliteTableReturnCursor(sqlSelect, getApplicationContext());

        // Reset before the loop and set true on the first row, so it tells whether the last query
        // returned anything.
        modDeclare.StokKaydiVar = false;

        while (cStd.moveToNext()) {
            double txtSiparisMiktar = 0;
            // Column 2 of RA.* is read as the order quantity, the same positional layout
            // RevizeKaydet uses for code (0), name (1) and quantity (2). A NULL leaves it at 0.
            if (!cStd.isNull(2)) txtSiparisMiktar = cStd.getDouble(2);
            modDeclare.StokKaydiVar = true;
            revize revizeKaptar = new revize();

            // These statics are overwritten on every row, so after the loop they hold the values
            // of the last row listed.
            modDeclare.LngMiktar = cStd.getDouble(cStd.getColumnIndex("LngMiktar"));
            modDeclare.LngSatilanMiktar = cStd.getDouble(cStd.getColumnIndex("LngSatilanMiktar"));
            modDeclare.LngiadeMiktar = cStd.getDouble(cStd.getColumnIndex("LngiadeMiktar"));

            revizeKaptar.setStokKod(cStd.getString(0));
            revizeKaptar.setStokAdi(cStd.getString(1));
            revizeKaptar.setStokKisaAdi(cStd.getString(cStd.getColumnIndex("txtStokKisaIsim")));

            // Example with LngMiktar 100, LngSatilanMiktar 30 and LngiadeMiktar 5: flag 0 shows 65
            // in stock, while any other flag value ignores returns and shows 70.
            if (modDeclare.iadeFaturasiniBozukUrunOlarakAlgila == 0) {
                revizeKaptar.setStokDepoMiktar(modDeclare.LngMiktar - modDeclare.LngSatilanMiktar - modDeclare.LngiadeMiktar);
            } else {
                revizeKaptar.setStokDepoMiktar(modDeclare.LngMiktar - modDeclare.LngSatilanMiktar);
            }

            revizeKaptar.setStokMiktar(txtSiparisMiktar);
            revizekaydet.add(revizeKaptar);
        }
        cStd.close();

        // A fresh adapter on each reload resets the scroll position; RevizeVer restores it with
        // ItemPosition.
        revizebase adapter = new revizebase(FrmRevize.this, revizekaydet);
        lstStok.setAdapter(adapter);

        // The total covers every RevizeAra line with a positive quantity, whatever the current
        // filters. Example: 2 × 10.50 plus 3 × 4.00 shows 33.00.
        Cursor c = UtilBlt.readSqliteTableReturnCursor("Select SUM(DblMiktar * DblSatisFiyati) From RevizeAra WHERE DblMiktar > 0", FrmRevize.this);
        if (c.getCount() > 0) {
            c.moveToFirst();
            lblBelgeToplam.setText(UtilBlt.ParaFormat(Double.valueOf(c.getDouble(0)),"###0.00"));
        } else {
            lblBelgeToplam.setText(UtilBlt.ParaFormat(Double.valueOf(0), "###0.00"));
        }
        c.close();

    }

    /**
     * Converts the typed amount to base units by dividing by the chosen unit's factor, remembers
     * that unit for the next dialog, and writes quantity and price into RevizeAra. Example: 24
     * entered in unit 2 with LngBirim2KatSayi 12 stores 2.
     */
    private void RevizeVer(String stokKod, double GirilenMiktar) {
        double Revize ;
        Revize = 0;

        if( rdbBirim2.isChecked()){
            Revize = GirilenMiktar / modDeclare.LngBirim2KatSayi;
            modDeclare.SonSeciliBirim = 2;
        }

        if( rdbBirim3.isChecked()){
            Revize = GirilenMiktar / modDeclare.LngBirim3KatSayi;
            modDeclare.SonSeciliBirim = 3;
        }

        // The first unit stores the amount unchanged, since no factor is applied.
        if( rdbBirim1.isChecked()){
            Revize = GirilenMiktar;
            modDeclare.SonSeciliBirim = 1;
        }

        String sqlYaz ;

        // Stores the price that stokbilgileriniBul chose, so the line total uses that price tier.
        sqlYaz = "UPDATE RevizeAra Set  DblMiktar = " + Revize + ",DblSatisFiyati = '" + modDeclare.DblSatisFiyati + "' Where txtStokKodu = '" +
                stokKod + "'";

        UtilBlt.executeQueryLocal(sqlYaz,getApplicationContext());
        // The list is rebuilt so the new quantity and the total appear, then it scrolls back to
        // the edited row.
        UrunListeHazirla();
        lstStok.setSelection(ItemPosition);
    }

    /**
     * Confirmation before saving; only Evet calls RevizeKaydet.
     */
    private void KayitIslemiBaslat(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Depo Siparişi İşlemi Kaydedilsin mi  ? ")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try{
                            RevizeKaydet();
                            dialog.cancel();
                        } catch (Exception ex){
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Replaces the date's saved order: it deletes every RevizeCihaz row for Tarih, then inserts
     * one row per RevizeAra line with a positive quantity, all under one new document number.
     */
    private void RevizeKaydet() {
        String txtMiktar, txtStokAdi;
        String txtStokKodu = "";

        String txtislemSaati = UtilBlt.Saat();

        // The document number is the clock time with '.', ':' and '-' stripped. If UtilBlt.Saat
        // returned "14:05:33", the number would be "140533".
        txtYazilacakRevizeNum = UtilBlt.Saat().replace(":","");

        String sqlYaz = "";

        // Delete-then-insert means lines reduced to 0 since the last save disappear from
        // RevizeCihaz.
        UtilBlt.executeQueryLocal("DELETE FROM RevizeCihaz WHERE DtTarih = '" + Tarih + "'" , getApplicationContext());

        txtYazilacakRevizeNum = txtYazilacakRevizeNum.replace(".", "");
        txtYazilacakRevizeNum = txtYazilacakRevizeNum.replace(":", "");
        txtYazilacakRevizeNum = txtYazilacakRevizeNum.replace("-", "");

        Cursor c = UtilBlt.readSqliteTableReturnCursor("Select * From RevizeAra WHERE DblMiktar > 0",
                getApplicationContext());

        while (c.moveToNext()) {

            txtStokKodu = c.getString(0);
            txtStokAdi = c.getString(1);
            txtMiktar = String.valueOf(c.getDouble(2));
            // Copying Gonderildi keeps lines already marked as sent flagged, so
            // GonderilmisKayitVarmi can still warn about a re-send.
            String Gonderildi = c.getString(c.getColumnIndex("Gonderildi")) ;

            // PlasiyerKoduAna fills both txtPlasiyerKod (quoted) and LngSaticiKod (unquoted). The
            // stock name has its single quotes doubled before insertion.
            sqlYaz = "INSERT INTO RevizeCihaz (txtEvrakSeri, txtEvrakNo, DtTarih, txtislemSaati, txtPlasiyerKod, txtStokKod, " +
                    "txtStokAd, DblMiktar, LngSaticiKod,Gonderildi,DblSatisFiyati) " +
                    "VALUES ('', '" + txtYazilacakRevizeNum + "', '" + Tarih + "', '" + txtislemSaati + "', '" + modDeclare.PlasiyerKoduAna + "', '" + txtStokKodu.trim() + "', '" + txtStokAdi.trim().replace("'", "''") + "', " + txtMiktar + ", " + modDeclare.PlasiyerKoduAna + ",'" + Gonderildi + "','" + c.getDouble(c.getColumnIndex("DblSatisFiyati"))   + "')";

            UtilBlt.executeQueryLocal(sqlYaz, getApplicationContext());

        }
        c.close();

        // These statics identify the document for OnlineIslemGonderimiRevize in uzakYakinSor; the
        // date is Tarih passed through TarihCevirSql again.
        modDeclare.YazilacakRevizeNo = txtYazilacakRevizeNum ;
        modDeclare.YazilacakRevizeTarih = UtilBlt.TarihCevirSql(Tarih) ;

        RevizeBitti();
    }

    /**
     * Not cancellable, so the user must press Tamam. If TireSutmu or OnlineGonderimVar is 1 it
     * goes to the send prompt; otherwise the screen closes.
     */
    private void RevizeBitti() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Depo Siparişleri Kaydedildi !")
                .setTitle("Bildirim")
                .setIcon(null)
                .setCancelable(false)
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try{
                            dialog.cancel();
                            if (modDeclare.TireSutmu == 1 || modDeclare.OnlineGonderimVar == 1) {
                                FaturaGondermeSor();
                            } else {
                                finishFromChild(getParent());
                            }
                        } catch (Exception ex){
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Loads the item's units, factors and prices into modDeclare and returns "T" when the code
     * exists in StokSatis. With no match it returns "" and leaves modDeclare unchanged.
     */
    private String stokbilgileriniBul(String txtStokKod) {
        String txtSatir = "";
        Cursor c = UtilBlt.readSqliteTableReturnCursor("Select * From StokSatis Where txtStokKod = '" + txtStokKod + "' ", getApplicationContext());
        if (c.getCount() > 0) {
            c.moveToFirst();
            // Columns 2 to 6 and 32 to 34 are read by position; the other fields are looked up by
            // column name.
            modDeclare.txtBirim1Ad = c.getString(2);
            modDeclare.LngBirim1KatSayi = c.getDouble(3);

            modDeclare.txtBirim2Ad = c.getString(4);
            modDeclare.LngBirim2KatSayi = c.getDouble(5);
            modDeclare.DblSatisFiyati = c.getDouble(6);

            modDeclare.txtBirim3Ad = c.getString(c.getColumnIndex("txtBirim3Ad"));
            modDeclare.LngBirim3KatSayi = c.getDouble(c.getColumnIndex("LngBirim3KatSayi"));

            modDeclare.DblSatisFiyati2 = c.getDouble(32);
            modDeclare.DblSatisFiyati3 = c.getDouble(33);
            modDeclare.DblSatisFiyati4 = c.getDouble(34);

            modDeclare.DblAlisFiyati1 = c.getDouble(c.getColumnIndex("DblAlisFiyati1"));
            modDeclare.DblAlisFiyati2 = c.getDouble(c.getColumnIndex("DblAlisFiyati2"));
            modDeclare.DblAlisFiyati3 = c.getDouble(c.getColumnIndex("DblAlisFiyati3"));
            modDeclare.DblAlisFiyati4 = c.getDouble(c.getColumnIndex("DblAlisFiyati"));

            // SaticiDatFiyatVarsayilani picks the price: 2 to 4 select sale prices 2 to 4, and 5
            // to 8 select purchase prices 1 to 4. Any other value keeps sale price 1 from column
            // 6.
            if (modDeclare.SaticiDatFiyatVarsayilani == 2){
                modDeclare.DblSatisFiyati = modDeclare.DblSatisFiyati2;
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 3){
                modDeclare.DblSatisFiyati = modDeclare.DblSatisFiyati3;
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 4){
                modDeclare.DblSatisFiyati = modDeclare.DblSatisFiyati4;
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 5){
                modDeclare.DblSatisFiyati = modDeclare.DblAlisFiyati1;
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 6){
                modDeclare.DblSatisFiyati = modDeclare.DblAlisFiyati2;
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 7){
                modDeclare.DblSatisFiyati = modDeclare.DblAlisFiyati3;
            }
            if (modDeclare.SaticiDatFiyatVarsayilani == 8){
                modDeclare.DblSatisFiyati = modDeclare.DblAlisFiyati4;
            }

            txtSatir = "T";
        } else {
            txtSatir = "";
        }
        c.close();

        return txtSatir;
    }

    /**
     * Search-mode menu: pre-checks the current KodAd, and a choice sets it (unknown ids fall back
     * to name search) and reloads the list with the current text.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.mnustokarama, popup.getMenu());

        if (modDeclare.KodAd == 1) popup.getMenu().findItem(R.id.mnustokarama_btnisim).setChecked(true);
        if (modDeclare.KodAd == 0) popup.getMenu().findItem(R.id.mnustokarama_btnkod).setChecked(true);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.mnustokarama_btnisim:
                        modDeclare.KodAd = 1;
                        item.setChecked(true);
                        break;
                    case R.id.mnustokarama_btnkod:
                        modDeclare.KodAd = 0;
                        item.setChecked(true);
                        break;
                    default:
                        modDeclare.KodAd = 1;
                        item.setChecked(true);
                        break;
                }
                UrunListeHazirla();
                // Returns false after handling the click, leaving the event unconsumed.
                return false;
            }
        });
        popup.show();
    }

}

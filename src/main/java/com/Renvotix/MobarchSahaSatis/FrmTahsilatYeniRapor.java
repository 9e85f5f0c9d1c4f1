/*
 * Lists the collection receipts stored in the local SQLite table TahsilatCihaz and lets the user
 * act on one of them: view its amounts, cancel it, renumber it, print it or send it to the central
 * server. The list can be narrowed to a single customer. Tapping a list row fills SeciliTahsilat
 * and sets KayitSecildi, and every action button checks that flag first. Sending probes the local
 * server address and then the remote one on a background thread, uploads through UtilBlt, and
 * marks the TahsilatCihaz and ZiyaretCihaz rows as sent. Cancelling and renumbering rewrite local
 * tables and then rebuild the list through ListeHazirla. Printing passes its settings through
 * static fields in modDeclare.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

/**
 * Screen that lists receipts. All state lives in the fields below, and the dialog and thread
 * callbacks share it, so it holds only one selected receipt at a time.
 */
public class FrmTahsilatYeniRapor extends AppCompatActivity {
    AppCompatTextView txtNakit;
    AppCompatTextView txtKredi;
    AppCompatTextView txtCek;
    AppCompatTextView txtSenet;
    CardView btnIptalEtSon;
    CardView btnTahsilatGonderSon;
    CardView btnMakbuzYazSon;
    CardView btnNumaraDegistirSon;
    ListView lstTahsilat;
    /**
     * The receipt that was last tapped. It is a snapshot built by ListeHazirla, so its Gonderildi
     * label does not change when the database changes; it changes only when a row is tapped again.
     */
    Tahsilat SeciliTahsilat;
    /**
     * False until the first row tap. Every action button tests it before it touches
     * SeciliTahsilat, which stays null until then.
     */
    boolean KayitSecildi;
    EditText txtYeniMakbuzNo;
    String strsql3 = "";
    Handler handler;
    ProgressDialog progressDialog;
    /**
     * Set by the reachability thread in uzakYakinSor and read by the progress dialog's dismiss
     * listener. 0 lets the upload go ahead and 1 means no server could be reached.
     */
    int IslemYapma = 0;
    /**
     * Name of the print design, filled in BasimSorMakbuz and then used to look up the Dizayn
     * table.
     */
    String BasilacakDizaynKodu = "";

    CardView btnbottomac;
    LinearLayout tahsilat_sheet;
    //BottomSheetBehavior
    BottomSheetBehavior sheetBehavior;

    public FrmTahsilatYeniRapor() {
        handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each findViewById must run before ListeHazirla and before any listener is set, because
        // both use these fields right away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmtahsilatbelge);
        KayitSecildi = false;
        txtNakit = (AppCompatTextView) findViewById(R.id.frmTahsilatrap_lblNakit);
        txtKredi = (AppCompatTextView) findViewById(R.id.frmTahsilatrap_lblKk);
        txtCek = (AppCompatTextView) findViewById(R.id.frmTahsilatrap_lblCek);
        txtSenet = (AppCompatTextView) findViewById(R.id.frmTahsilatrap_lblSenet);
        btnIptalEtSon = (CardView) findViewById(R.id.frmTahsilatrap_btnIptal);
        btnTahsilatGonderSon = (CardView) findViewById(R.id.frmTahsilatrap_btnGonder);
        btnMakbuzYazSon = (CardView) findViewById(R.id.frmTahsilatrap_btnMakbuzyaz);
        btnNumaraDegistirSon = (CardView) findViewById(R.id.frmtahsilatrap_btnNoonay);
        txtYeniMakbuzNo = (EditText) findViewById(R.id.frmtahsilatrap_edtMakbuzNo);
        lstTahsilat = (ListView) findViewById(R.id.frmTahsilatBelge_lstGrid);

        //Tahsilat detaylarının gösterildiği bottomsheet
        tahsilat_sheet = (LinearLayout) findViewById(R.id.tahsilat_sheet);
        sheetBehavior = BottomSheetBehavior.from(tahsilat_sheet);
        btnbottomac = (CardView) findViewById(R.id.frmtahsilatbelge_btnbottom);
        // Fills the list straight away, so the screen opens with rows and nothing selected.
        ListeHazirla();

        btnbottomac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Toggles the sheet: any state other than expanded (collapsed, hidden, dragging
                // and so on) expands it, and expanded collapses it.
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        // İşlemler Başlıyor
        //İptal Et
        btnIptalEtSon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    // SeciliTahsilat is null before the first tap, so this guard must come before
                    // any call on it.
                    if (!KayitSecildi) {
                        UtilBlt.MsgBox("Lütfen Öncelikle İptal Edilecek Tahsilatı Seçiniz !", "Uyarı", FrmTahsilatYeniRapor.this);
                        return;
                    }
                    // The "Gönderildi" label comes from ListeHazirla when the Gonderildi column is
                    // non-zero. Receipts that are already marked sent are refused here.
                    if (SeciliTahsilat.getGonderildi().equalsIgnoreCase("Gönderildi")) {
                        UtilBlt.MsgBox("Bu Tahsilat Gönderilmiş İptal Edilemez !", "Uyarı", FrmTahsilatYeniRapor.this);
                        return;
                    }
                    iptalEt();

                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        //Tahsilat Makbuzu Yaz
        btnMakbuzYazSon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    if (!KayitSecildi) {
                        UtilBlt.MsgBox("Lütfen Öncelikle Basılacak Tahsilatı Seçiniz !", "Uyarı", FrmTahsilatYeniRapor.this);
                        return;
                    }
                    // The receipt's series and number go into static modDeclare fields. The Intent
                    // started in BasimSorMakbuz carries no extras, so these shared fields are the
                    // only receipt data this screen hands to printing.
                    modDeclare.YazilacakMakbuzSeri = SeciliTahsilat.getMakbuzSeri();
                    modDeclare.YazilacakMakbuzNo = SeciliTahsilat.getMakbuzNo();
                    BasimSorMakbuz(SeciliTahsilat.getMakbuzNo());

                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Numara Değiştir
        btnNumaraDegistirSon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    if (!KayitSecildi) {
                        UtilBlt.MsgBox("Lütfen Öncelikle Numarası Değiştirilecek Tahsilatı Seçiniz !", "Uyarı", FrmTahsilatYeniRapor.this);
                        return;
                    }
                    // The checks run in this order: a row is selected, it is not sent, the new
                    // number is not empty, it differs from the current number, and the database
                    // does not already hold it. Each failure shows a message and stops.
                    if (SeciliTahsilat.getGonderildi().equalsIgnoreCase("Gönderildi")) {
                        UtilBlt.MsgBox("Bu Tahsilat Gönderilmiş Numarasını Değiştiremezsiniz !", "Uyarı", FrmTahsilatYeniRapor.this);
                        return;
                    }
                    if (txtYeniMakbuzNo.getText().toString().equalsIgnoreCase("")) {
                        UtilBlt.MsgBox("Makbuz Numarasını Boş Geçmeyiniz  !", "Uyarı", FrmTahsilatYeniRapor.this);
                        return;
                    }
                    // Compares the typed text with the current number ignoring case, so changing
                    // only the letter case counts as the same number and is refused.
                    if (txtYeniMakbuzNo.getText().toString().equalsIgnoreCase(SeciliTahsilat.getMakbuzNo().toString())) {
                        UtilBlt.MsgBox("Yeni Makbuz Numarası İle Eski Numara Aynı ! Lütfen Doğru Değerler\u0020Giriniz\u0020\u0020!", "Uyarı", FrmTahsilatYeniRapor.this);
                        return;
                    }

                    // Looks for another receipt that already uses the new number. It trims the
                    // typed value and doubles any single quote before putting it in the SQL text,
                    // so "A'1" becomes 'A''1' in the query.
                    if (UtilBlt.kayitSayisi("Select * From TahsilatCihaz Where ltrim(rtrim(txtMakbuzNo)) = '" + txtYeniMakbuzNo.getText().toString().trim().replace("'", "''") + "'", getApplicationContext()) > 0) {
                        UtilBlt.MsgBox("Bu Makbuz Numarası Kullanılmış. Başka Bir Numara Giriniz  !", "Uyarı", FrmTahsilatYeniRapor.this);
                        return;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(FrmTahsilatYeniRapor.this);
                    builder.setMessage("Sayın " + modDeclare.PlasiyerAdAna + " '" + SeciliTahsilat.getMakbuzNo().toString() + "' Numaralı Tahsilatı '" + txtYeniMakbuzNo.getText().toString() + "' Olarak Değiştirmek İstediğinizden Eminmisiniz ?").setTitle("Bildirim").setIcon(null)
                            .setPositiveButton("Değiştir", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {

                                        // Checks the sent status again when the user confirms,
                                        // because the dialog stays open while other actions can
                                        // run.
                                        if (SeciliTahsilat.getGonderildi().equalsIgnoreCase("Gönderildi")) {
                                            UtilBlt.MsgBox("Bu Tahsilat Gönderilmiş İptal Edilemez !", "Uyarı", FrmTahsilatYeniRapor.this);
                                            return;
                                        }

                                        NumaraDegistir();
                                        dialog.cancel();
                                    } catch (Exception ex) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    onResume();
                                    dialog.cancel();
                                }
                            });
                    builder.create().show();
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }

            }
        });

        //Grid
        lstTahsilat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row object is the Tahsilat that ListeHazirla built, not a copy. Later
                // actions read its string fields directly.
                Tahsilat secilenTahsilat = (Tahsilat) lstTahsilat.getItemAtPosition(i);
                try {

                    KayitSecildi = true;
                    SeciliTahsilat = secilenTahsilat;
                    // Fills the renumber box with the current number, so the same-number check
                    // fails until the user edits it.
                    txtYeniMakbuzNo.setText(SeciliTahsilat.getMakbuzNo());

                    // "Çoklu" is the label ListeHazirla gives when intResmi is 1. TahsilatResmi
                    // then decides whether BasimSorMakbuz uses design 8 or design 400.
                    if (secilenTahsilat.getResmi().equalsIgnoreCase("Çoklu")) {
                        modDeclare.TahsilatResmi = 1;
                    } else {
                        modDeclare.TahsilatResmi = 0;
                    }

                    // Loads this customer's print design codes into modDeclare. BasimSorMakbuz
                    // reads CariTahsilatDizayni, so printing depends on this step having run for
                    // the tapped row.
                    MusterileriBul(secilenTahsilat.getMusteriKod());

                    // These amounts are strings that ListeHazirla already formatted, so they are
                    // shown without any conversion.
                    txtNakit.setText(SeciliTahsilat.getNakit());
                    txtCek.setText(SeciliTahsilat.getCek());
                    txtKredi.setText(SeciliTahsilat.getKredi());
                    txtSenet.setText(SeciliTahsilat.getSenet());

                    // Uses the same toggle as btnbottomac. If the sheet is already expanded,
                    // tapping another row collapses it, even though the selection has still
                    // changed.
                    if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);


                    } else {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                } catch (Exception ex) {

                    Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Tahsilat Gönder
        btnTahsilatGonderSon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Unlike the other buttons, this handler has no try block, so an exception raised
                // in TahsilatGondermeSor is not caught here.
                if (!KayitSecildi) {
                    UtilBlt.MsgBox("Lütfen Öncelikle Gönderilecek Tahsilatı Seçiniz !", "Uyarı", FrmTahsilatYeniRapor.this);
                    return;
                }
                TahsilatGondermeSor();

            }
        });


        // Keeps the soft keyboard closed when the screen opens. Clearing focus stops the renumber
        // box from claiming input at start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        txtYeniMakbuzNo.clearFocus();
    }

    /**
     * Copies three design codes from the matching MusteriSatis row into modDeclare. If several
     * rows match, the last one wins. If none match, the fields keep whatever earlier code stored
     * in them.
     */
    private void MusterileriBul(String MusteriKod) {
        Cursor cMusteri = UtilBlt.readSqliteTableReturnCursor("Select * From MusteriSatis Where ltrim(rtrim(txtMusteriKod)) = '" + MusteriKod + "'", getApplicationContext());

        while (cMusteri.moveToNext()) {

            modDeclare.CariFaturaDizayni = cMusteri.getInt(cMusteri.getColumnIndex("MobilFaturaDizayni"));
            modDeclare.CariIrsaliyeDizayni = cMusteri.getInt(cMusteri.getColumnIndex("MobilIrsaliyeDizayni"));
            modDeclare.CariTahsilatDizayni = cMusteri.getInt(cMusteri.getColumnIndex("MobilTahsilatDizayni"));
        }
        cMusteri.close();
    }


    /**
     * Renames the receipt in TahsilatCihaz with an exact match on the old number. In ZiyaretCihaz
     * it renames only TAHSILAT visits, matching on a trimmed number. Example: 1001 becomes 1002 in
     * both tables.
     */
    private void NumaraDegistir() {
        dbSatis.getInstance(FrmTahsilatYeniRapor.this).getWritableDatabase().execSQL("UPDATE TahsilatCihaz SET txtMakbuzNo = ? WHERE txtMakbuzNo = ?", new Object[]{txtYeniMakbuzNo.getText().toString(), SeciliTahsilat.getMakbuzNo().toString()});
        dbSatis.getInstance(getApplicationContext()).getWritableDatabase().execSQL("UPDATE ZiyaretCihaz Set txtEvrakNo = ? Where ltrim(rtrim(txtEvrakNo)) = ? AND txtZiyaretSebebi = 'TAHSILAT'", new Object[]{txtYeniMakbuzNo.getText().toString(), SeciliTahsilat.getMakbuzNo().toString()});
        UtilBlt.MsgBox("Makbuz Numarası De\u011fi\u015ftirilmi\u015ftir   !", "Uyar\u0131", FrmTahsilatYeniRapor.this);
        // The list reload builds new Tahsilat objects. The old selected object is then updated by
        // hand so that later cancel, print or send actions use the new number.
        ListeHazirla();
        SeciliTahsilat.setMakbuzNo(txtYeniMakbuzNo.getText().toString());
    }

    /**
     * Refuses receipts that are already labelled sent. Otherwise it asks for confirmation, and
     * only "Evet" starts the connection check and upload in uzakYakinSor.
     */
    private void TahsilatGondermeSor() {
        if (SeciliTahsilat.getGonderildi().equalsIgnoreCase("Gönderildi")) {
            UtilBlt.MsgBox("Bu Tahsilat Zaten Gönderilmiş !", "Uyarı", FrmTahsilatYeniRapor.this);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(FrmTahsilatYeniRapor.this);
        builder.setMessage(SeciliTahsilat.getMakbuzNo() + " Numaralı Tahsilat Merkeze Gönderilsin mi ? ").setTitle("Bildirim").setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            //Merkezin bağlantısını sorgulama kısmı

                            uzakYakinSor(1);
                            dialog.cancel();
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Shows a progress dialog that cannot be cancelled. A thread probes the servers while the
     * dialog is shown, and the upload happens in the dismiss listener after the thread dismisses
     * the dialog.
     */
    private void uzakYakinSor(int durum) {
        //progress dialog oluşturma ve başlatma
        progressDialog = new ProgressDialog(FrmTahsilatYeniRapor.this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Ba\u011flant\u0131 Kontrol\u00fc");
        progressDialog.setMessage("Sunucuya ba\u011flant\u0131 t\u00fcr\u00fc belirleniyor.");
        progressDialog.setIcon(null);
        progressDialog.show();

        // The local address is tried first and the remote address only when the local one fails.
        // uzakBaglanilacak records which one answered, and it is left unchanged when neither
        // answers.
        new Thread() {
            @Override
            public void run() {
                //merkezin yerelde ulaşılabilirliği
                if (UtilBlt.SunucuUlasilabilirmi(modDeclare.SqlServerIp, FrmTahsilatYeniRapor.this)) {
                    modDeclare.uzakBaglanilacak = false;
                    IslemYapma = 0;//işlem yapılabilir
                } else {//yerelde merkeze ulaşılamıyorsa
                    if (UtilBlt.SunucuUlasilabilirmi(modDeclare.UzakSqlServerIp, FrmTahsilatYeniRapor.this)) {
                        modDeclare.uzakBaglanilacak = true;
                        IslemYapma = 0;//işlem yapılabilir
                    } else {//yerel ve uzaktan ulaşılamıyorsa
                        IslemYapma = 1;//bağlantı yok, işlem yapılmaz
                    }
                }
                // Dismissing the dialog at the end of the probe is what triggers the listener set
                // below, so the listener always sees the final IslemYapma value.
                progressDialog.dismiss();
            }
        }.start();


        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (IslemYapma == 1) {
                    UtilBlt.MsgBox("Sunucu ba\u011flant\u0131s\u0131 sa\u011flanamad\u0131. \u0130nternet ayarlar\u0131n\u0131z\u0131 kontrol ediniz.", "Ba\u011flant\u0131 hatas\u0131", FrmTahsilatYeniRapor.this);
                } else {
                    String baglanti;
                    // Chooses the connection string that matches the reachable server. This ties
                    // the upload to the address that just answered the probe.
                    if (modDeclare.uzakBaglanilacak)
                        baglanti = modDeclare.ConnectionStringUzak;
                    else
                        baglanti = modDeclare.ConnectionString;

                    // On success, Gonderildi is set in TahsilatCihaz as the number 1 and in
                    // ZiyaretCihaz as the string '1', but only for TAHSILAT visits with the same
                    // document number.
                    if (UtilBlt.OnlineTahsilatGonderimi(SeciliTahsilat.getMakbuzSeri(), SeciliTahsilat.getMakbuzNo(), FrmTahsilatYeniRapor.this, baglanti)) {

                        strsql3 = "UPDATE TahsilatCihaz Set Gonderildi = 1 WHERE txtMakbuzNo = ?";
                        dbSatis.getInstance(getApplicationContext()).getWritableDatabase().execSQL(strsql3, new Object[]{SeciliTahsilat.getMakbuzNo()});
                        dbSatis.getInstance(getApplicationContext()).getWritableDatabase().execSQL("UPDATE ZiyaretCihaz SET Gonderildi = '1'  WHERE txtEvrakNo = ? AND txtZiyaretSebebi = 'TAHSILAT'", new Object[]{SeciliTahsilat.getMakbuzNo()});

                        // A system notification and a message box report the result. On failure
                        // nothing in the database is changed, so the receipt can be sent again
                        // later.
                        BildirimGoster(1);
                        UtilBlt.MsgBox(SeciliTahsilat.getMakbuzNo() + " Numaralı Tahsilat Aktarılmıştır  !", "Uyarı", FrmTahsilatYeniRapor.this);
                        // Reloads the list so the sent label shows. SeciliTahsilat still holds its
                        // old label until the row is tapped again.
                        ListeHazirla();
                    } else {
                        UtilBlt.MsgBox(SeciliTahsilat.getMakbuzNo() + " Numaralı Tahsilat Aktarılamadı  !", "Uyarı", FrmTahsilatYeniRapor.this);
                        BildirimGoster(0);
                    }
                }
            }
        });

    }

    /**
     * Durum 1 builds the success text and 0 the failure text. Any other value leaves the title and
     * text empty.
     */
    private void BildirimGoster(int Durum) {
        String mesaj = "", baslik = "";
        if (Durum == 1) {
            mesaj = "Makbuz Seri : " + SeciliTahsilat.getMakbuzSeri() + " , Makbuz No : " + SeciliTahsilat.getMakbuzNo() + " İlgili Tahsilat Merkeze Gönderildi . ";
            baslik = "Makbuz Gönderildi !";
        }
        if (Durum == 0) {
            mesaj = "Makbuz Seri : " + SeciliTahsilat.getMakbuzSeri() + " , Makbuz No : " + SeciliTahsilat.getMakbuzNo() + " İlgili Tahsilat Merkeze Gönderilirken Bir Hata Oluştu . ";
            baslik = "Makbuz Gönderilemedi !";
        }

        // On Android 8 and later a notification must use a channel, so the channel is created
        // before posting. The two branches use different notification ids, 52 and 1, and a new
        // post replaces an earlier one with the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //eğer sürüm OREO'dan büyükse
            NotificationChannel kanal = new NotificationChannel("Renvotix Bili\u015fim", "Renvotix Bili\u015fim", NotificationManager.IMPORTANCE_DEFAULT);
            kanal.enableVibration(true);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(kanal);
            Notification notification = new Notification.Builder(FrmTahsilatYeniRapor.this, "Renvotix Bili\u015fim")
                    .setContentTitle(baslik)
                    .setContentText(mesaj)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(true).build();
            manager.notify(52, notification);
        } else {
            Notification notification = new NotificationCompat.Builder(FrmTahsilatYeniRapor.this).setSmallIcon(R.drawable.ic_launcher).setContentText(mesaj).setContentTitle(baslik).build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(1, notification);
        }
    }

    /**
     * Rebuilds the adapter from TahsilatCihaz. When BelgeMusteridenCagirildi is set, it shows only
     * modDeclare.txtMusteriKod's rows, by adding a WHERE clause to the query text.
     */
    private void ListeHazirla() {
        String filtre = "";
        if (modDeclare.BelgeMusteridenCagirildi) {//eğer bu forma müşteri ekranından gelinmişse sadece o müşterinin tahsilatları listelenir
            filtre = "WHERE txtMusteriKod = '" + modDeclare.txtMusteriKod + "'";
        }
        ArrayList<Tahsilat> tempTahsilatlar = new ArrayList<>();
        Cursor cListe = UtilBlt.readSqliteTableReturnCursor("Select * From TahsilatCihaz " + filtre, getApplicationContext());

        while (cListe.moveToNext()) {
            // Most values are read by fixed column position (0, 1, 2, 5, 6, 7, 8, 18, 25), so the
            // table's column order must stay as this code expects. Only Gonderildi is looked up by
            // name.
            String strMakbuzSeri = cListe.getString(0);
            String strMakbuzNo = cListe.getString(1);
            String strMusteriKod = cListe.getString(2);
            String strMusteriUnvan = cListe.getString(5);
            double intNakit = cListe.getDouble(6);
            double intCek = cListe.getDouble(7);
            double intKredi = cListe.getDouble(8);
            double intSenet = cListe.getDouble(18);
            int resmiDur;
            // A NULL intResmi counts as 0, which gives the "Tekli" label.
            if (cListe.isNull(25)) {
                resmiDur = 0;
            } else {
                resmiDur = cListe.getInt(25);
            }

            // Gonderildi 0 maps to "Gönderilmedi" and any other value to "Gönderildi". The buttons
            // compare against this text.
            String gonderilme = (cListe.getInt(cListe.getColumnIndex("Gonderildi")) == 0) ? "Gönderilmedi" : "Gönderildi";
            String resmimi = (resmiDur == 1) ? "Çoklu" : "Tekli";

            Tahsilat tsa = new Tahsilat();
            tsa.setMakbuzSeri(strMakbuzSeri);
            tsa.setCek(UtilBlt.ParaFormat(intCek, "###0.00"));
            tsa.setGonderildi(gonderilme);
            tsa.setKredi(UtilBlt.ParaFormat(intKredi, "###0.00"));
            tsa.setMakbuzNo(strMakbuzNo);
            tsa.setMusteriKod(strMusteriKod);
            tsa.setMusteriUnvan(strMusteriUnvan);
            tsa.setNakit(UtilBlt.ParaFormat(intNakit, "###0.00"));
            tsa.setResmi(resmimi);
            tsa.setSenet(UtilBlt.ParaFormat(intSenet, "###0.00"));
            // The total adds the four raw doubles before formatting. Example: cash 100, cheque
            // 50.5, card 0 and note 25 gives 175.5, which is formatted with the pattern "###0.00".
            tsa.setToplam(UtilBlt.ParaFormat(intNakit + intCek + intSenet + intKredi, "###0.00"));

            tempTahsilatlar.add(tsa);
        }
        cListe.close();
        TahsilatBase tht = new TahsilatBase(FrmTahsilatYeniRapor.this, tempTahsilatlar);
        lstTahsilat.setAdapter(tht);
    }

    /**
     * When TahsilatSifresizIptalEdilir is 0, a code dialog must be passed before the confirmation.
     * Any other value goes straight to iptalSor.
     */
    private void iptalEt() {
        if (modDeclare.TahsilatSifresizIptalEdilir == 0) {

            try {
                final Dialog dialog = new Dialog(FrmTahsilatYeniRapor.this);
                dialog.setContentView(R.layout.sifre);
                dialog.setTitle("Tahsilat İptali İçin Şifre Giriniz");

                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                TextView txtSifre1 = (TextView) dialog.findViewById(R.id.Sifre_txtSifre1);
                TextView txtSifre2 = (TextView) dialog.findViewById(R.id.Sifre_txtSifre2);
                TextView txtSifre3 = (TextView) dialog.findViewById(R.id.Sifre_txtSifre3);
                TextView txtSifre4 = (TextView) dialog.findViewById(R.id.Sifre_txtSifre4);
                final TextView txtMerkezSifre1 = (TextView) dialog.findViewById(R.id.Sifre_MerSif1);
                final TextView txtMerkezSifre2 = (TextView) dialog.findViewById(R.id.Sifre_MerSif2);
                final TextView txtMerkezSifre3 = (TextView) dialog.findViewById(R.id.Sifre_MerSif3);
                Button btnOnay = (Button) dialog.findViewById(R.id.Sifre_ButonOnay);

                // The four codes shown are worked out from the clock when the dialog opens.
                // Example at 10:05:20: (20+66)*3 = 258, (5+84)*7 = 623, (10+75)*9 = 765, and 20+1
                // = 21.
                String strSifre1 = String.valueOf((Integer.valueOf(UtilBlt.Now("ss")) + 66) * 3);
                String strSifre2 = String.valueOf((Integer.valueOf(UtilBlt.Now("mm")) + 84) * 7);
                String strSifre3 = String.valueOf((Integer.valueOf(UtilBlt.Now("HH")) + 75) * 9);
                String strSifre4 = String.valueOf(Integer.valueOf(UtilBlt.Now("ss")) + 1);

                // The expected answers use other offsets and multipliers on the same clock fields.
                // They are fixed when the dialog is built, so an answer is checked against the
                // moment the dialog opened, not the moment of confirming.
                final int AlinanSaniye = (Integer.valueOf(UtilBlt.Now("ss")) + 75) * 5;
                final int AlinanDakika = (Integer.valueOf(UtilBlt.Now("mm")) + 47) * 4;
                final int AlinanSaat = (Integer.valueOf(UtilBlt.Now("HH")) + 59) * 6;

                txtSifre1.setText(strSifre1);
                txtSifre2.setText(strSifre2);
                txtSifre3.setText(strSifre3);
                txtSifre4.setText(strSifre4);


                btnOnay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str1 = txtMerkezSifre1.getText().toString();
                        String str2 = txtMerkezSifre2.getText().toString();
                        String str3 = txtMerkezSifre3.getText().toString();

                        // All three answer boxes must be filled before they are parsed as
                        // integers.
                        if (str1.equalsIgnoreCase("") || str2.equalsIgnoreCase("") || str3.equalsIgnoreCase("")) {
                            UtilBlt.MsgBox("Şifre Bölümleri Boş Olamaz !", "Uyarı", FrmTahsilatYeniRapor.this);
                            return;
                        }

                        int MerkezSifre1 = Integer.valueOf(str1);
                        int MerkezSifre2 = Integer.valueOf(str2);
                        int MerkezSifre3 = Integer.valueOf(str3);


                        // Only when all three values match does it move on to the final
                        // confirmation and close the dialog. A wrong answer leaves the dialog open
                        // for another try.
                        if (MerkezSifre1 == AlinanSaniye && MerkezSifre2 == AlinanDakika && MerkezSifre3 == AlinanSaat) {
                            iptalSor();
                            dialog.dismiss();
                        } else {
                            UtilBlt.MsgBox("Hatalı Şifre Girdiniz ! Yeniden Giriniz !", "Uyarı", FrmTahsilatYeniRapor.this);
                        }
                    }
                });


                dialog.show();
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), "Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
            }

        } else {
            iptalSor();
        }

    }

    /**
     * The last yes/no step before deletion. "Evet" cancels whatever number SeciliTahsilat holds at
     * the moment of the click.
     */
    private void iptalSor() {

        AlertDialog.Builder builder = new AlertDialog.Builder(FrmTahsilatYeniRapor.this);
        builder.setMessage("Tahsilat İptal Edilecek Eminmisiniz  ? ").setTitle("Bildirim").setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            TahsilatIptal(SeciliTahsilat.getMakbuzNo());
                            dialog.cancel();
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    /**
     * Finds the receipt by trimmed number and returns with a message if it is missing. It then
     * gives the total back to the customer's balance, archives the row, and deletes the receipt
     * together with its account-movement and visit rows.
     */
    private void TahsilatIptal(String Deger) {
        String strMusteriKod = "";
        double intNakit;
        double intCek;
        double intKredi;
        double intSenet;
        String strMakbuzSeri;
        String strMakbuzNo = "";
        String strAsilKayitSayisi;
        String strHarPlaKodu;
        // The first read only checks that the receipt exists. It closes the cursor before
        // returning so that no cursor is left open when the number is not found.
        Cursor cTahsilat = dbSatis.getInstance(getApplicationContext()).getWritableDatabase().rawQuery("Select * From TahsilatCihaz Where ltrim(rtrim(txtMakbuzNo)) = ?", new String[]{Deger.trim()});

        if (cTahsilat.getCount() > 0) {
            cTahsilat.moveToFirst();
            strMakbuzNo = cTahsilat.getString(1);
            strMusteriKod = cTahsilat.getString(2);
            String getMusteriUnvan = cTahsilat.getString(5);
            intNakit = cTahsilat.getDouble(6);
            intCek = cTahsilat.getDouble(7);
            intKredi = cTahsilat.getDouble(8);
            intSenet = cTahsilat.getDouble(18);
            strMakbuzSeri = cTahsilat.getString(0);
            strAsilKayitSayisi = cTahsilat.getString(3);
            strHarPlaKodu = cTahsilat.getString(4);
        } else {
            cTahsilat.close();
            UtilBlt.MsgBox(Deger + " Numaralı Tahsilat Bulunamadı !", "Uyarı", FrmTahsilatYeniRapor.this);
            return;
        }
        cTahsilat.close();
        //----------------------------
        Cursor C = dbSatis.getInstance(getApplicationContext()).getWritableDatabase().rawQuery("Select * From TahsilatCihaz Where ltrim(rtrim(txtMakbuzNo)) = ?", new String[]{Deger.trim()});

        if (C.getCount() > 0) {
            C.moveToFirst();
            strMakbuzNo = C.getString(1);
            strMusteriKod = C.getString(2);
            String getMusteriUnvan = C.getString(5);
            intNakit = C.getDouble(6);
            intCek = C.getDouble(7);
            intKredi = C.getDouble(8);
            intSenet = C.getDouble(18);
            strMakbuzSeri = C.getString(0);
            strAsilKayitSayisi = C.getString(3);
            strHarPlaKodu = C.getString(4);

            // HarPlaKodu "0" adds the total back to DblBakiye and any other code adds it to
            // TamBakiye. Example: 100 cash plus 50 cheque adds String.valueOf(150.0), passed
            // through VirguluNoktaYap, to the chosen balance.
            if (C.getString(C.getColumnIndex("HarPlaKodu")).equalsIgnoreCase("0")) {
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET DblBakiye = DblBakiye + " + UtilBlt.VirguluNoktaYap(String.valueOf(intNakit + intCek + intKredi + intSenet)) + " Where txtMusteriKod = '" + strMusteriKod + "'", getApplicationContext());//blokeyi açacaz
            } else {
                UtilBlt.executeQueryLocal("UPDATE MusteriSatis SET TamBakiye = TamBakiye + " + UtilBlt.VirguluNoktaYap(String.valueOf(intNakit + intCek + intKredi + intSenet)) + " Where txtMusteriKod = '" + strMusteriKod + "'", getApplicationContext());
            }
        } else {
            UtilBlt.MsgBox(Deger + " Numaralı Tahsilat Bulunamadı !", "Uyarı", FrmTahsilatYeniRapor.this);
        }
        C.close();
        //-----------------------------

        String sqlsorgu = "INSERT INTO TahsilatCihaz_Iptal SELECT txtMakbuzSeri ,txtMakbuzNo ,txtMusteriKod ,txtTarih ,txtSaat ,txtMusteriUnvan ,DblNakitMiktar ,DblCekMiktar ,DblKrediMiktar ,";
        sqlsorgu += "txtCekBankaAd ,txtCekNo ,intAsilCiro ,txtVadeTarih ,txtKartBankaAd ,txtKartNo ,LngPlasiyerNo ,txtKartBankaAdi ,LngKendiKarti ,DblSenetMiktar ";
        sqlsorgu += ",txtCekHesapNo ,txtCekSube ,intSenetAsilCiro ,txtSenetvadeTarihi ,txtkartBankaKod ,intMusteriKod ,intResmi ,Gonderildi ,Yazdirildi,AsilKayitSayisi ,HarPlaKodu FROM TahsilatCihaz Where txtMakbuzNo = ?";
        dbSatis.getInstance(FrmTahsilatYeniRapor.this).getWritableDatabase().execSQL(sqlsorgu, new Object[]{strMakbuzNo});

        // The deletes match the number as stored, untrimmed, read from the row. The CariHarCihaz
        // and ZiyaretCihaz deletes are also limited to this customer and to the TAHSILAT type.
        dbSatis.getInstance(getApplicationContext()).getWritableDatabase().execSQL("DELETE From TahsilatCihaz Where txtMakbuzNo = ?", new Object[]{strMakbuzNo});
        dbSatis.getInstance(getApplicationContext()).getWritableDatabase().execSQL("DELETE From CariHarCihaz Where txtAciklama = 'TAHSİLAT' AND txtMusteriKod = ? AND txtBelgeNo = ?", new Object[]{strMusteriKod, strMakbuzNo});
        dbSatis.getInstance(getApplicationContext()).getWritableDatabase().execSQL("DELETE From ZiyaretCihaz Where txtEvrakNo = ? AND txtMusteriKod = ? AND txtZiyaretSebebi = 'TAHSILAT'", new Object[]{strMakbuzNo, strMusteriKod});
        // Reloads the list so the cancelled receipt disappears. SeciliTahsilat still points to the
        // deleted receipt until another row is tapped.
        ListeHazirla();

        IslemBitti();
    }

    /**
     * Only tells the user that the cancellation is finished. Pressing "Tamam" just closes the
     * dialog.
     */
    private void IslemBitti() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FrmTahsilatYeniRapor.this);
        builder.setTitle("Bildirim").setMessage("Tahsilat Silme İşlemi Tamamlandı  ! ").setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.show();

    }

    /**
     * Uses the customer's own print design when MusterileriBul loaded a non-zero one, and falls
     * back to SaticiAsilTahsilatDizayni otherwise. Example: customer 0 and salesperson 3 gives 3.
     */
    private void BasimSorMakbuz(String Deger) {
        if (modDeclare.CariTahsilatDizayni == 0) {
            modDeclare.Satici_TahsilatBasmaDizayni = modDeclare.SaticiAsilTahsilatDizayni;
        } else {
            modDeclare.Satici_TahsilatBasmaDizayni = modDeclare.CariTahsilatDizayni;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(FrmTahsilatYeniRapor.this);
        builder.setMessage(Deger + " Numaralı Tahsilat Makbuzu Yazdırılsın mı  ? ").setTitle("Bildirim").setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // TahsilatResmi 1 uses design 8, the Satici_TahsilatYaziciSirasi
                            // printer choice and the design code worked out above. Any other value
                            // uses design 400 with the group printer order and
                            // Satici_GrTahsilatBasmaDizayni.
                            if (modDeclare.TahsilatResmi == 1) {
                                modDeclare.BasilacakDizayn = 8;
                                // A printer order of 1 sends output to FaturaYazicisi, and any
                                // other value sends it to DigerYazici.
                                if (modDeclare.Satici_TahsilatYaziciSirasi == 1) {
                                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                                } else {
                                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                }
                                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_TahsilatBasmaDizayni);
                            } else {
                                modDeclare.BasilacakDizayn = 400;
                                if (modDeclare.Satici_GrTahsilatYaziciSirasi == 1) {
                                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                                } else {
                                    modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                                }
                                BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_GrTahsilatBasmaDizayni);
                            }
                            Class clss;

                            // Looks up the BixilonBas flag of the design row. Flag 1 starts
                            // FrmBasimBixilon, 0 starts FrmBasim and 2 starts FrmBasimTSC. If
                            // there is no row or the flag has another value, no activity starts,
                            // but the dialog still closes.
                            Cursor c = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + BasilacakDizaynKodu + "'", FrmTahsilatYeniRapor.this);
                            if (c.getCount() > 0) {
                                c.moveToFirst();
                                if (c.getInt(0) == 1) {
                                    clss = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                    Intent intent = new Intent(FrmTahsilatYeniRapor.this, clss);
                                    startActivity(intent);
                                }
                                if (c.getInt(0) == 0) {
                                    clss = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                    Intent intent = new Intent(FrmTahsilatYeniRapor.this, clss);
                                    startActivity(intent);
                                }
                                //-----TSC---
                                if (c.getInt(0) == 2) {
                                    clss = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                    Intent intent = new Intent(FrmTahsilatYeniRapor.this, clss);
                                    startActivity(intent);
                                }
                            }
                            c.close();
                            dialog.cancel();
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }
}

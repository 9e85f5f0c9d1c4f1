package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

public class FrmFatura extends AppCompatActivity {
    TextView lblFatNo, txtCari;
    boolean Gonderildi;

    String FaturaYazicisi;
    String DigerYazici;
    String EvrakSeriKullanmaSiparis = "";
    String BasilacakDizaynKodu = "";

    private void BasimIslemiSorGr() {
        android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(this);
        b.setMessage("Satış bilgi fişi evrağı basımı yapılsınmı ?").setTitle("Bildirim").setIcon(null)
                .setPositiveButton("Basım Yap", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        Class<?> cls = null;

                        try {
                            modDeclare.OzelAciklama = "";
                            // A printer order of 1 sends output to the invoice printer. Every
                            // other value uses the other printer.
                            if (modDeclare.Satici_IrsaliyeFaturaYaziciSirasi == 1)
                                modDeclare.BasimYapilacakYaziciAdresi = modDeclare.FaturaYazicisi;
                            else modDeclare.BasimYapilacakYaziciAdresi = modDeclare.DigerYazici;
                            BasilacakDizaynKodu = String.valueOf(modDeclare.Satici_GrFaturaBasmaDizayni);
                            modDeclare.BasilacakDizayn = 35;

                            // BixilonBas selects the print screen: 0 = standard, 1 = Bixilon, 2 = TSC
                            Cursor cBixilonBasilsinMi = UtilBlt.readSqliteTableReturnCursor("SELECT BixilonBas From Dizayn WHERE DizaynAdi = '" + sqlMetin(BasilacakDizaynKodu) + "'", FrmFatura.this);
                            // With no Dizayn row, or a BixilonBas value outside 0 to 2, no print
                            // screen opens, but the form still closes below.
                            if (cBixilonBasilsinMi.getCount() > 0) {
                                cBixilonBasilsinMi.moveToFirst();

                                if (cBixilonBasilsinMi.getInt(0) == 0) {
                                    try {
                                        cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasim");
                                        Intent intent = new Intent(FrmFatura.this, cls);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                if (cBixilonBasilsinMi.getInt(0) == 1) {
                                    try {
                                        cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimBixilon");
                                        Intent intent = new Intent(FrmFatura.this, cls);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                if (cBixilonBasilsinMi.getInt(0) == 2) {
                                    try {
                                        cls = Class.forName("com.Renvotix.MobarchSahaSatis.FrmBasimTSC");
                                        Intent intent = new Intent(FrmFatura.this, cls);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            // Both buttons close the dialog and finish this form, so the form ends
                            // whether or not printing was chosen.
                            dialog.cancel();
                            finishFromChild(getParent());
                        } catch (Exception e) {
                            Toast.makeText(FrmFatura.this, "Baglanti Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("Basım Yapma", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finishFromChild(getParent());
            }
        });
        android.app.AlertDialog alert = b.create();
        alert.show();
    }

    private void MusterileriBul() {
        // The customer query is built from the typed customer code. The order or sales query
        // depends on SatisSekliSicak: 0 reads order masters by txtSiparisNo, and any other value
        // reads sales masters by txtFaturaNo.
        String musteriSorgusu = "Select * From MusteriSatis Where ltrim(rtrim(txtMusteriKod)) = '" + txtCari.getText().toString().trim().replace("'", "''") + "'";
        String siparisSorgusu = modDeclare.SatisSekliSicak == 0 ? "Select * From SiparisMasterCihaz Where ltrim(rtrim(txtSiparisNo)) = '" + sqlMetin(lblFatNo.getText().toString().trim()) + "'" : "Select * From SatisMasterCihaz Where ltrim(rtrim(txtFaturaNo)) = '" + sqlMetin(lblFatNo.getText().toString().trim()) + "' ";
        Cursor cSQLExc = UtilBlt.readSqliteTableReturnCursor(musteriSorgusu, getApplicationContext());
        // Columns are read by position, so this relies on the column order of MusteriSatis. If
        // several rows match, the last one wins. If none match, the modDeclare fields keep their
        // earlier values.
        while (cSQLExc.moveToNext()) {
            modDeclare.txtMusteriKod = cSQLExc.getString(0);
            modDeclare.txtMusteriUnvan1 = cSQLExc.getString(1);
            modDeclare.txtMusteriUnvan2 = cSQLExc.getString(2);
            modDeclare.txtVergiDaire = cSQLExc.getString(3);
            modDeclare.txtVergiNo = cSQLExc.getString(4);
            modDeclare.LngIskontoKod = cSQLExc.getDouble(5);
            modDeclare.txtAdres1 = cSQLExc.getString(6);
            modDeclare.txtAdres2 = cSQLExc.getString(7);
            modDeclare.txtPostaKod = cSQLExc.getString(8);
            modDeclare.txtIlce = cSQLExc.getString(9);
            modDeclare.txtIl = cSQLExc.getString(10);
            modDeclare.LngGirdiDepoNo = cSQLExc.getLong(11);
            modDeclare.DblBakiye = cSQLExc.getDouble(12);
            modDeclare.intMusteriKod = cSQLExc.getInt(33);
            modDeclare.intEfaturaMusterisimi = cSQLExc.getInt(54);
            modDeclare.txtMusteriGrupKodu = cSQLExc.getString(27);
            modDeclare.YorsanMusterisimi = cSQLExc.getString(55);
            modDeclare.PlasiyerBagimsizToplamBakiye = cSQLExc.getDouble(cSQLExc.getColumnIndex("TamBakiye"));
            modDeclare.CariFaturaDizayni = cSQLExc.getInt(cSQLExc.getColumnIndex("MobilFaturaDizayni"));
            modDeclare.CariIrsaliyeDizayni = cSQLExc.getInt(cSQLExc.getColumnIndex("MobilIrsaliyeDizayni"));
            modDeclare.CariTahsilatDizayni = cSQLExc.getInt(cSQLExc.getColumnIndex("MobilTahsilatDizayni"));
        }
        int gonderildiBilgi = 0;
        String OdemeSekli = "";
        Cursor cSQLExcS = UtilBlt.readSqliteTableReturnCursor(siparisSorgusu, getApplicationContext());
        while (cSQLExcS.moveToNext()) {
            modDeclare.txtSiparisSeri = cSQLExcS.getString(0);
            modDeclare.txtSiparisNo = cSQLExcS.getString(1);
            OdemeSekli = cSQLExcS.getString(20);
            modDeclare.txtAnaCariKod = cSQLExcS.getString(cSQLExcS.getColumnIndex("txtAnaCariKod"));
            modDeclare.txtAnaCariUnvan = cSQLExcS.getString(cSQLExcS.getColumnIndex("txtAnaCariUnvan"));
            Cursor cSQLExcCari = UtilBlt.readSqliteTableReturnCursor("Select * From MusteriSatis Where ltrim(rtrim(txtMusteriKod)) = '" + sqlMetin(cSQLExcS.getString(cSQLExcS.getColumnIndex("txtMusteriKod"))) + "'", getApplicationContext());
            // A design code of 0 counts as unset, so it is filled from the order's own customer
            // record. A non-zero code from the first query is kept.
            while (cSQLExcCari.moveToNext()) {
                if (modDeclare.CariFaturaDizayni == 0)
                    modDeclare.CariFaturaDizayni = cSQLExcCari.getInt(cSQLExcCari.getColumnIndex("MobilFaturaDizayni"));
                if (modDeclare.CariIrsaliyeDizayni == 0)
                    modDeclare.CariIrsaliyeDizayni = cSQLExcCari.getInt(cSQLExcCari.getColumnIndex("MobilIrsaliyeDizayni"));
                if (modDeclare.CariTahsilatDizayni == 0)
                    modDeclare.CariTahsilatDizayni = cSQLExcCari.getInt(cSQLExcCari.getColumnIndex("MobilTahsilatDizayni"));
            }
            // The sent flag sits in column 27 of sales masters and column 26 of order masters. A
            // null in column 26 counts as not sent.
            if (modDeclare.SatisSekliSicak == 1)
                gonderildiBilgi = cSQLExcS.getInt(27);

            if (modDeclare.SatisSekliSicak == 0) {
                if (!cSQLExcS.isNull(26))
                    gonderildiBilgi = cSQLExcS.getInt(26);
                else
                    gonderildiBilgi = 0;
            }
        }
        // "P" and an empty value both give VadeSekli 0, and "C" gives 1. Any other code leaves
        // VadeSekli unchanged.
        if (OdemeSekli.equalsIgnoreCase("P"))
            modDeclare.VadeSekli = 0;
        if (OdemeSekli.equalsIgnoreCase("C"))
            modDeclare.VadeSekli = 1;
        if (OdemeSekli.equalsIgnoreCase(""))
            modDeclare.VadeSekli = 0;
        // Only exactly 1 counts as sent. When no master row is found the flag stays 0, so this is
        // false.
        if (gonderildiBilgi == 1) {
            Gonderildi = true;
        } else {
            Gonderildi = false;
        }
    }

    private void BildirimGoster(int BildirimTuru) {
        String massage = "";
        String title = "";
        // Only types 1 (sent) and 0 (failed) fill in the text. Any other value posts a
        // notification with an empty title and message.
        if (BildirimTuru == 1) {
            massage = "Fiş Seri : " + EvrakSeriKullanmaSiparis + " , Fiş No : " + lblFatNo.getText().toString() + " İlgili Evrak Merkeze Gönderildi . ";
            title = "Fiş Gönderildi !";
        }
        if (BildirimTuru == 0) {
            massage = "Fiş Seri : " + EvrakSeriKullanmaSiparis + " , Fiş No : " + lblFatNo.getText().toString() + " İlgili Evrak Merkeze Gönderilirken Bir Hata Oluştu . ";
            title = "Fiş Gönderilemedi !";
        }
        // From Android O on, a notification needs a registered channel. Creating a channel with
        // the same ID again does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "Renvotix Bilişim";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Ornek Yazilim", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder notificationBuilder = new Notification.Builder(FrmFatura.this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(massage)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(true);
            // Reusing ID 52 replaces the previous notification, so only the latest result stays
            // visible. Older versions use ID 1 in the same way.
            notificationManager.notify(52, notificationBuilder.build());
        } else {
            Notification notification = new NotificationCompat.Builder(FrmFatura.this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentText(massage)
                    .setContentTitle(title).build();

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(1, notification);
        }
    }

    /**
     * Doubles every single quote so the value can sit inside a '...' SQL literal, e.g. O'Brien
     * becomes O''Brien. A null argument becomes the text "null" through String.valueOf, so the
     * query matches that literal instead of failing.
     */
    private static String sqlMetin(String deger) {
        return String.valueOf(deger).replace("'", "''");
    }

    /**
     * Reverses the linked deposit document for an invoice, if there is one. Without a row that has
     * intBaglantili = 1, nothing changes.
     */
    private void EmanetIptal(String FaturaNoID) {
        Cursor cEmanetMaster = UtilBlt.readSqliteTableReturnCursor("SELECT * FROM EmanetMaster WHERE txtBagFaturaNo = '" + sqlMetin(FaturaNoID) + "' and intBaglantili = 1", this);
        if (cEmanetMaster.getCount() == 0)
            return;
        // Only the first linked master row is reversed, even if several match.
        cEmanetMaster.moveToFirst();
        String BelgeNo = cEmanetMaster.getString(1);
        String MusteriKodu = cEmanetMaster.getString(6);
        // The master row is removed before its details are read. The detail query below uses the
        // document number saved above, so it still works.
        UtilBlt.executeQueryLocal("DELETE FROM EmanetMaster WHERE txtBelgeNo = '" + sqlMetin(BelgeNo) + "'", this);
        Cursor cEmanetDetay = UtilBlt.readSqliteTableReturnCursor("SELECT intBelgeTuru,txtStokKodu,dblMiktar FROM EmanetDetay WHERE txtBelgeNo = '" + sqlMetin(BelgeNo) + "'", this);
        while (cEmanetDetay.moveToNext()) {
            String BelgeTuru = cEmanetDetay.getString(0);
            String Miktar = cEmanetDetay.getString(2);
            String StokKodu = cEmanetDetay.getString(1);
            // Type "1" details undo a sale, lowering the sold quantity and the customer's deposit
            // balance. Every other type lowers stock quantity and adds the amount back to the
            // deposit.
            if (BelgeTuru.equalsIgnoreCase("1")) {
                // The quantity is written as quoted text, and SQLite turns it into a number for
                // the subtraction.
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar - '" + sqlMetin(Miktar) + "' WHERE txtStokKod = '" + sqlMetin(StokKodu) + "'", this);
                UtilBlt.executeQueryLocal("UPDATE EmanetMiktarCihaz SET DblMiktar = DblMiktar - '" + sqlMetin(Miktar) + "' WHERE txtStokKod = '" + sqlMetin(StokKodu) + "' AND txtMusteriKod = '" + sqlMetin(MusteriKodu) + "'", this);
            } else {
                UtilBlt.executeQueryLocal("UPDATE StokSatis SET LngMiktar = LngMiktar - '" + sqlMetin(Miktar) + "' WHERE txtStokKod = '" + sqlMetin(StokKodu) + "'", this);
                UtilBlt.executeQueryLocal("UPDATE EmanetMiktarCihaz SET DblMiktar = DblMiktar + '" + sqlMetin(Miktar) + "' WHERE txtStokKod = '" + sqlMetin(StokKodu) + "' AND txtMusteriKod = '" + sqlMetin(MusteriKodu) + "'", this);
            }
            // Each detail row is deleted as soon as its stock and deposit effects are reversed.
            UtilBlt.executeQueryLocal("DELETE FROM EmanetDetay WHERE txtBelgeNo = '" + sqlMetin(BelgeNo) + "' AND txtStokKodu = '" + sqlMetin(StokKodu) + "'", this);
        }
    }
}

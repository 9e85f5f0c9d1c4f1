package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import com.google.android.material.textfield.TextInputEditText;

import java.sql.ResultSet;

/**
 * Sales screen. The product lookup and the stock sync put their results into static fields of
 * modDeclare instead of returning them, so later steps read modDeclare after these methods run.
 */
public class FrmSatis extends AppCompatActivity {

    TextInputEditText txtUrunKod;
    SQLiteDatabase satisDb = null;

    /**
     * Refreshes LngMiktar in the local StokSatis table from the server's warehouse quantities for
     * tmpStok. The work runs on a background thread behind a progress dialog that cannot be
     * cancelled. islemNo is not read here.
     */
    private void StokMiktarGuncelleServer(String tmpStok, int islemNo,Context co) {
        // The Handler is bound to the calling thread's looper, so this method must be called from
        // the UI thread. The error dialog is posted through it because the worker thread cannot
        // show dialogs.
        Handler mHandler=new Handler();
        ProgressDialog pd = new ProgressDialog(co);
        pd.setCancelable(false);
        pd.setTitle("Renvotix Sıcak Satış(" + modDeclare.ProgramVersiyonu + ")");
        pd.setMessage("Depo Stok Miktar Bilgileri Alınıyor");
        pd.setIcon(null);
        pd.show();
        Thread trd=new Thread() {
            @Override
            public void run() {
                try {
                    dbSatis dbs = dbSatis.getInstance(co);
                    ResultSet rsnew;
                    // Single quotes in the stock code are doubled to keep the inline SQL literal
                    // intact. The depot code and the pending-orders flag are inserted unchanged.
                    // Result columns are read by position: column 1 is the stock code and column 2
                    // the quantity.
                    rsnew = UtilBlt.sqlTabloSorgula("EXEC sp_StokDepoMiktar '" + modDeclare.SayimDepoKodu + "','" + tmpStok.replace("'", "''") + "','" + modDeclare.AnlikStokGuncellerkenBekleyenSiparislerDusulecek + "'", modDeclare.ConnectionStringUzak, co);
                    satisDb =dbs.getWritableDatabase();
                    // All the updates go into one transaction, so the rows are committed together
                    // rather than one write per row.
                    satisDb.beginTransaction();
                    while (rsnew.next()) {
                        // rtrim on the local column lets padded local codes match the server's
                        // codes. A server row whose code has no local row updates nothing.
                        satisDb.execSQL("UPDATE StokSatis Set " +
                                "LngMiktar = ?  " +
                                "WHERE rtrim(txtStokKod) = ?",
                                new Object[]{rsnew.getDouble(2), rsnew.getString(1)});
                    }
                    satisDb.setTransactionSuccessful();
                    satisDb.endTransaction();
                    satisDb.close();
                } catch (Exception e) {
                    if (satisDb != null && satisDb.isOpen() && satisDb.inTransaction()) {
                        satisDb.setTransactionSuccessful();
                        satisDb.endTransaction();
                        satisDb.close();
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(co);
                            builder.setTitle("Bildirim")
                                    .setCancelable(false)
                                    .setMessage("Depo stok miktarları güncellenemedi.")
                                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.show();
                        }
                    });
                    Log.e("tag", String.valueOf(e.getMessage()));
                }
                // This runs after both the success path and the failure path. Dismissing the
                // dialog fires the listener below.
                pd.dismiss();
            }
        };
        trd.start();
        pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Prices are reapplied for the selected customer every time the dialog closes,
                // even when the update failed.
                MusteriyeGoreFiyatlariAyarla();
            }
        });

    }

    /**
     * Resolves the scanned code in modDeclare.SeciliUrunKod to a StokSatis row and copies that
     * row's fields into modDeclare. Returns "T" when a row is found. Otherwise it plays an error
     * sound, shows a dialog and returns "Iptal". BarkodSekli is 0 when the barcode carries a
     * quantity, 1 for a plain barcode, 2 for a 13- or 26-digit code with no known prefix, and 3
     * for the 14-digit case.
     */
    private String stokbilgileriniBul() {
        String StrSQL = "";
        String tmpStokKod;
        String tmpBarkod = modDeclare.SeciliUrunKod;
        // The unparsed copy lets the StokBarkod lookup try the full scanned code before the
        // shortened one.
        String tmpBarkodYedek = modDeclare.SeciliUrunKod;
        modDeclare.BarkodSekli = 1;
        String txtBarkod = "0";
        if (modDeclare.TavukcuCalis == 1) {
            // Only 13- and 26-character codes reach the prefix check. Double.valueOf below throws
            // NumberFormatException if the quantity digits are not numeric.
            if (tmpBarkod.trim().length() == 13 || tmpBarkod.trim().length() == 26) {
                String txtIlk2Hane = tmpBarkod.substring(0, 2);
                String txtIlk3Hane = tmpBarkod.substring(0, 3);
                // 26 haneli barkodlar önekten bağımsız olarak ayrıştırılır
                if ((txtIlk2Hane.equalsIgnoreCase("20") || txtIlk2Hane.equalsIgnoreCase("21")
                        || txtIlk2Hane.equalsIgnoreCase("22") || txtIlk2Hane.equalsIgnoreCase("23")
                        || txtIlk2Hane.equalsIgnoreCase("25") || txtIlk2Hane.equalsIgnoreCase("24")
                        || txtIlk2Hane.equalsIgnoreCase("28") || txtIlk2Hane.equalsIgnoreCase("27")
                        || txtIlk2Hane.equalsIgnoreCase("26") || txtIlk2Hane.equalsIgnoreCase("29")
                        || txtIlk3Hane.equalsIgnoreCase("860")) && tmpBarkod.trim().length() == 13) {
                    // Example: "2012345015003" has prefix "20", item digits "12345" and quantity
                    // digits "01500". tmpBarkod becomes "2012345" and OtomatikBarkodAdet becomes
                    // 1500 / 1000 = 1.5.
                    String ilk2HaneStokKod = tmpBarkod.substring(2, 7);
                    txtBarkod = tmpBarkod.substring(7, 12);
                    double netIcerikDouble = Double.valueOf(txtBarkod);
                    tmpBarkod = txtIlk2Hane + ilk2HaneStokKod;
                    modDeclare.BarkodSekli = 0;
                    if (txtIlk2Hane.equalsIgnoreCase("20") || txtIlk2Hane.equalsIgnoreCase("21")
                            || txtIlk2Hane.equalsIgnoreCase("22") || txtIlk2Hane.equalsIgnoreCase("23")
                            || txtIlk2Hane.equalsIgnoreCase("25") || txtIlk2Hane.equalsIgnoreCase("24")
                            || txtIlk2Hane.equalsIgnoreCase("28") || txtIlk2Hane.equalsIgnoreCase("27")
                            || txtIlk2Hane.equalsIgnoreCase("26") || txtIlk2Hane.equalsIgnoreCase("29")
                            || txtIlk3Hane.equalsIgnoreCase("860")) {
                        netIcerikDouble = netIcerikDouble / 1000;
                        modDeclare.OtomatikBarkodAdet = netIcerikDouble;
                    }
                    if (txtIlk2Hane == "26") {
                        modDeclare.OtomatikBarkodAdet = netIcerikDouble / 100;
                    }
                } else if (tmpBarkod.trim().length() == 26) {
                    // In a 26-character code, the first five characters are the lookup code.
                    // Zero-based positions 13 to 17 hold the quantity in thousandths, so "12000"
                    // gives 12.0.
                    String ilk3HaneStokKod = tmpBarkod.substring(0, 5);
                    txtBarkod = tmpBarkod.substring(13, 18);
                    double netIcerikDouble = Double.valueOf(String.valueOf(txtBarkod));
                    tmpBarkod = ilk3HaneStokKod;
                    modDeclare.BarkodSekli = 0;
                    modDeclare.OtomatikBarkodAdet = netIcerikDouble / 1000;
                } else {
                    modDeclare.BarkodSekli = 2;
                }
            } else if (tmpBarkod.trim().length() == 14) {
                if (tmpBarkod.substring(1, 1).equals("0")) {
                    modDeclare.BarkodSekli = 3;
                } else {
                    modDeclare.BarkodSekli = 1;
                }
            }
            if (tmpBarkod.trim().length() == 27 || tmpBarkod.trim().length() == 25) {
                String txtIlk2Hane = tmpBarkod.substring(1, 2);
                String txtIlk3Hane = tmpBarkod.substring(1, 3);
                if (txtIlk2Hane.equalsIgnoreCase("21")
                        || txtIlk2Hane.equalsIgnoreCase("31")
                        || txtIlk2Hane.equalsIgnoreCase("41")
                        || txtIlk2Hane.equalsIgnoreCase("43")
                        || txtIlk2Hane.equalsIgnoreCase("51")) {
                    txtIlk2Hane = tmpBarkod.substring(1, 4);
                    txtBarkod = tmpBarkod.substring(5, 6);
                    double netMiktar = Double.valueOf(txtBarkod);
                    tmpBarkod = txtIlk2Hane;
                    modDeclare.BarkodSekli = 0;
                    modDeclare.OtomatikBarkodAdet = netMiktar / 1000;
                } else {
                    modDeclare.BarkodSekli = 1;
                }
            }
        }
        // Cleared before every lookup so that text from an earlier scan is not carried into this
        // one.
        modDeclare.GedikSistemindenGelenAciklama = "";
        if (modDeclare.GedikSeriLotOkumasiYapar == 1) {
            // In a 25-character code, the first seven characters form the lookup code and the next
            // five the quantity in thousandths. The remaining characters become the description.
            // replace removes every occurrence of that 12-character head, not only the leading
            // one.
            if (tmpBarkod.length() == 25) {
                String txtIlk2Hane = tmpBarkod.substring(0, 2);
                String txtIlk3Hane = tmpBarkod.substring(0, 3);
                String ilk2HaneStokKod = tmpBarkod.substring(2, 7);
                txtBarkod = tmpBarkod.substring(7, 12);
                double netIcerikDouble = Double.valueOf(String.valueOf(txtBarkod));
                modDeclare.OtomatikBarkodAdet = netIcerikDouble / 1000;
                modDeclare.BarkodSekli = 0;
                modDeclare.GedikSistemindenGelenAciklama = tmpBarkod.replace(txtIlk2Hane + ilk2HaneStokKod + txtBarkod, "");
                tmpBarkod = txtIlk2Hane + ilk2HaneStokKod;
            }
        }

        // Extra filters for the WHERE clause. Each one starts with AND so it can be appended after
        // the bracketed OR group.
        String tmpYorsanSql = "";
        if (modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y")) {
            tmpYorsanSql = " AND Yorsan = '1'  ";
        }
        if (modDeclare.MusteriStokUygulamasiVar.equalsIgnoreCase("E") && (modDeclare.SatisSekliSicak == 1 || modDeclare.SatisSekliSicak == 3||modDeclare.SatisSekliSicak == 0)) {
            tmpYorsanSql = tmpYorsanSql + " AND txtStokKod IN (SELECT txtStokKod from MusteriStok WHERE txtMusteriKod = '" + modDeclare.MusteriStokTakipKod + "') ";
        }
        if (modDeclare.BarkodSekli == 0 || modDeclare.BarkodSekli == 3) {
            // The repeat check runs only for quantity-carrying barcodes and the 14-digit form. It
            // receives the raw scanned value, not the parsed code.
            modDeclare.BarkodBenzeriDahaOnceOkutulmus = BarkodTekrarEdiyormu(modDeclare.SeciliUrunKod);
        } else {
            modDeclare.BarkodBenzeriDahaOnceOkutulmus = false;
        }

        if(modDeclare.TireSutmu==1 && (modDeclare.SatisSekliSicak==1||modDeclare.SatisSekliSicak==3 || modDeclare.SatisSekliSicak==5||modDeclare.SatisSekliSicak==0) && !modDeclare.YorsanMusterisimi.equalsIgnoreCase("Y") ){
            tmpYorsanSql =tmpYorsanSql+ " AND AltKanalKilitli = 'H'  ";
        }
        modDeclare.OtomatikSecilecekBirimSira = 0;
        // StokBarkod is searched with the full scanned code first, then with the parsed code. A
        // match on the full code forces a quantity of 1, overriding any parsed quantity. OLCU_BR
        // is stored plus one, so a value of 0 means no unit is preselected.
        if (modDeclare.BarkodtanSec == 1) {
            Cursor rsnew4;
            rsnew4 = UtilBlt.readSqliteTableReturnCursor("SELECT OLCU_BR, STOK_KODU From StokBarkod " +
                    "Where BARKOD = '" + tmpBarkodYedek.replace("'", "''") + "'", this);
            if (rsnew4.getCount() > 0) {
                rsnew4.moveToFirst();
                modDeclare.OtomatikSecilecekBirimSira = rsnew4.getInt(0) + 1;
                modDeclare.OtomatikBarkodAdet = 1;
                tmpStokKod = rsnew4.getString(1);
            } else {
                rsnew4 = UtilBlt.readSqliteTableReturnCursor("SELECT OLCU_BR, STOK_KODU From StokBarkod " +
                        "Where BARKOD = '" + tmpBarkod.replace("'", "''") + "'", this);
                if (rsnew4.getCount() > 0) {
                    rsnew4.moveToFirst();
                    modDeclare.OtomatikSecilecekBirimSira = rsnew4.getInt(0) + 1;
                    tmpStokKod = rsnew4.getString(1);
                } else {
                    modDeclare.OtomatikSecilecekBirimSira = 0;
                    tmpStokKod = "";
                }
            }
        } else {
            tmpStokKod = "";
        }

        // Matches the stock code found in StokBarkod, or the parsed code as a stock code or in any
        // of the three barcode columns. Only the first matching row is used.
        StrSQL = "Select * From StokSatis Where " +
                "(txtStokKod = '" + tmpStokKod.replace("'", "''") + "' " +
                "OR txtStokKod = '" + tmpBarkod.replace("'", "''") + "' " +
                "OR txtBarkod = '" + tmpBarkod.replace("'", "''") + "' " +
                "OR txtBarkod2 = '" + tmpBarkod.replace("'", "''") + "' " +
                "OR ltrim(rtrim(txtBarkod3)) = '" + tmpBarkod.trim().replace("'", "''") + "') " +
                tmpYorsanSql;

            Cursor rsnew = UtilBlt.readSqliteTableReturnCursor(StrSQL, getApplicationContext());
            Log.e("Hata",StrSQL);
            // Most columns below are read by position, so they depend on the column order of
            // StokSatis. A few are looked up by name.
            if (rsnew.getCount() > 0) {
                rsnew.moveToFirst();
                    txtUrunKod.setText("");
                    modDeclare.txtStokKod = rsnew.getString(0);
                    modDeclare.txtStokAd = rsnew.getString(1);
                    modDeclare.txtBirim1Ad = rsnew.getString(2);
                    modDeclare.LngBirim1KatSayi = rsnew.getDouble(3);
                    modDeclare.txtBirim2Ad = rsnew.getString(4);
                    modDeclare.LngBirim2KatSayi = rsnew.getDouble(5);
                    modDeclare.DblSatisFiyati = rsnew.getDouble(6);
                    modDeclare.intKdv = rsnew.getInt(7);
                    modDeclare.intKdvYedek = rsnew.getInt(7);
                    if (modDeclare.BarkodSekli == 0) {
                        // When the item's second unit is "BN", the quantity digits are divided by
                        // 100 instead of 1000, so "01500" gives 15.0.
                        if (modDeclare.txtBirim2Ad.trim().equalsIgnoreCase("BN") == true) {
                            double netMiktar = Double.valueOf(txtBarkod);
                            modDeclare.BarkodSekli = 0;
                            modDeclare.OtomatikBarkodAdet = netMiktar / 100;
                        }
                    }
                    // With both flags at 0 the VAT rate is zeroed. intKdvYedek still holds the
                    // row's original rate.
                    if (modDeclare.Faturairsaliye == 0 && modDeclare.GayriResmideKdvVar == 0) {
                        modDeclare.intKdv = 0;
                    }
                    modDeclare.intiskonto = rsnew.getDouble(8);
                    modDeclare.LngMiktar = rsnew.getDouble(9);
                    modDeclare.LngPromosyonMiktar = rsnew.getLong(11);
                    modDeclare.LngPromosyonUrunMiktar = rsnew.getLong(12);
                    modDeclare.LngGirdiDepoNoStok = rsnew.getLong(13);
                    modDeclare.LngSatilanMiktar = rsnew.getDouble(14);
                    modDeclare.txtStokOzelKodG = rsnew.getString(24);
                    modDeclare.txtStokOzelKod1 = rsnew.getString(15);
                    modDeclare.txtStokOzelKod3m = rsnew.getString(rsnew.getColumnIndex("txtStokGrupKod3"));
                    modDeclare.txtStokOzelKod2m = rsnew.getString(rsnew.getColumnIndex("txtGrupKod2"));
                    modDeclare.txtStokOzelKod4 = rsnew.getString(16);
                    modDeclare.txtStokOzelKod5 = rsnew.getString(10);
                    modDeclare.LngiadeMiktar = rsnew.getDouble(18);

                    modDeclare.DblMinMiktar = rsnew.getLong(20);
                    modDeclare.DbliskontoVerilecekAdet = rsnew.getLong(21);
                    modDeclare.DblAdetseliskontoOrani = rsnew.getLong(22);
                    modDeclare.intStokKod = rsnew.getInt(25);
                    modDeclare.LngDepoMiktar = rsnew.getDouble(26);
                    modDeclare.txtBirim3Ad = rsnew.getString(rsnew.getColumnIndex("txtBirim3Ad"));
                    modDeclare.LngBirim3KatSayi = rsnew.getDouble(rsnew.getColumnIndex("LngBirim3KatSayi"));
                    modDeclare.YorsanStogumu = rsnew.getInt(rsnew.getColumnIndex("Yorsan"));
                    // Nullable columns fall back to "" or 0 so that later code never reads a null.
                    if (!rsnew.isNull(28)) {
                        modDeclare.txtKiloBirimAd = rsnew.getString(28);
                    } else {
                        modDeclare.txtKiloBirimAd = "";
                    }
                    if (!rsnew.isNull(29)) {
                        modDeclare.DblPaketCarpani = rsnew.getDouble(29);
                    } else {
                        modDeclare.DblPaketCarpani = 0;
                    }
                    if (!rsnew.isNull(30)) {
                        modDeclare.DblMinKilo = rsnew.getDouble(30);
                    } else {
                        modDeclare.DblMinKilo = 0;
                    }
                    if (!rsnew.isNull(32)) {
                        modDeclare.DblSatisFiyati2 = rsnew.getDouble(32);
                    } else {
                        modDeclare.DblSatisFiyati2 = 0;
                    }
                    if (!rsnew.isNull(33)) {
                        modDeclare.DblSatisFiyati3 = rsnew.getDouble(33);
                    } else {
                        modDeclare.DblSatisFiyati3 = 0;
                    }
                    if (!rsnew.isNull(34)) {
                        modDeclare.DblSatisFiyati4 = rsnew.getDouble(34);
                    } else {
                        modDeclare.DblSatisFiyati4 = 0;
                    }
                    // When MinFiyatVar is not 1, DblMinFiyat keeps the value from the previously
                    // selected item.
                    if (modDeclare.MinFiyatVar == 1) {
                        modDeclare.DblMinFiyat = rsnew.getDouble(35);
                    }
                    modDeclare.DepozitoStokKodu = rsnew.getString(rsnew.getColumnIndex("txtDepozitoStokKodu"));
                    modDeclare.DblAlisFiyati1 = rsnew.getDouble(rsnew.getColumnIndex("DblAlisFiyati1"));
                    modDeclare.DblAlisFiyati2 = rsnew.getDouble(rsnew.getColumnIndex("DblAlisFiyati2"));
                    modDeclare.DblAlisFiyati3 = rsnew.getDouble(rsnew.getColumnIndex("DblAlisFiyati3"));
                    modDeclare.DblAlisFiyati4 = rsnew.getDouble(rsnew.getColumnIndex("DblAlisFiyati"));
                    modDeclare.UrunMaximumSatilirMiktar =rsnew.getDouble(rsnew.getColumnIndex("SatisMaxAdet"));
                    modDeclare.UrunMinumumSatilirMiktar =rsnew.getDouble(rsnew.getColumnIndex("SatisMinAdet"));


                    UtilBlt.DepozitoBilgileriniBul(modDeclare.DepozitoStokKodu,FrmSatis.this);
                    // Per-item campaign and promotion state is reset so that nothing from the
                    // previous item carries over to this one.
                    modDeclare.LngMiktarBagli = 0;
                    modDeclare.LngSatilanMiktarBagli = 0;
                    modDeclare.OtomatikBarkodVar = 0;
                    modDeclare.OtomatikAdet = 0;
                    modDeclare.Kampanyaiskonto = 0;
                    modDeclare.PromosyonTipiSatisUrunBulundu = 0;
                    modDeclare.KampanyaintKoduSatis = 0;
                    modDeclare.KampanyaSeciliVade=1;
                    modDeclare.SeciliKampanyaKodu="";
                    modDeclare.intSeciliKampanyaKodu=0;
                    return "T";
            }

            startSound(FrmSatis.this, R.raw.barkodhata);
            AlertDialog.Builder builder = new AlertDialog.Builder(FrmSatis.this);
            builder.setMessage(tmpBarkod + " Okutulan barkoda sahip ürün bulunamadı!")
                    .setTitle("Renvotix Sıcak Satış")
                    .setIcon(null)
                    .setCancelable(false)
                    .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                if (txtUrunKod.getVisibility() == View.VISIBLE) {
                                    txtUrunKod.setEnabled(true);
                                    txtUrunKod.selectAll();
                                    txtUrunKod.setFocusable(true);
                                }
                            } catch (Exception ex) {
                                Toast.makeText(FrmSatis.this, "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        return "Iptal";
    }




    /**
     * Posts a system notification about sending document YazilacakFaturaSeri/YazilacakFaturaNo.
     * Tipi 1 reports success and 0 reports failure. Any other value posts an empty title and text.
     */
    private void BildirimGoster(int Tipi) {
        String Baslik = "";
        String BildrimMetni = "";
        //Tipi=1 başarılı
        //Tipi=0 başarısız
        if (Tipi == 1) {
            BildrimMetni = "Seri: " + modDeclare.YazilacakFaturaSeri + " , No : " + modDeclare.YazilacakFaturaNo+" gönderim tamamlandı! ";
            Baslik = "Belge Gönderildi";
        }

        if (Tipi == 0) {
            BildrimMetni = "Seri : " + modDeclare.YazilacakFaturaSeri + " , No : " + modDeclare.YazilacakFaturaNo+" Gönderilemedi!";
            Baslik = "Gönderilemedi";
        }

        // Android 8.0 and later require a notification channel. Creating a channel whose id
        // already exists does not add a duplicate, so this can run on every call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelId = "Renvotix Bilişim";
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    channelId, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.enableVibration(true);
            NotificationManager notifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notifyMgr.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(this, channelId)
                    .setContentTitle(Baslik)
                    .setContentText(BildrimMetni)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setAutoCancel(true)
                    .build();
            // Because the id is fixed, each new notification replaces the previous one instead of
            // stacking. Older versions use the fixed id 1 in the same way.
            notifyMgr.notify(52, notification);

        } else {

            Notification notif = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentText(BildrimMetni)
                    .setContentTitle(Baslik)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1, notif);
        }

    }

}

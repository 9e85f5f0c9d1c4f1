/*
 * Confirms a cabinet barcode before letting the user reach the main menu. The code can be typed
 * and sent with Enter, sent with the confirm card, or returned by an external ZXing scan. Each
 * path stores it in UrunKod and calls stokbilgileriniBul, and only a "T" result starts FrmMenu and
 * closes this screen. A code passes only if it matches the stock code or one of three barcode
 * columns of a StokSatis row whose stock code equals modDeclare.txtZorunluStokKodu.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

public class FrmDolapBarkod extends AppCompatActivity {

    String UrunKod ;
    EditText txtBarkod ;
    CardView btnOnay, btnKameraAc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmdolapbarkod);
        txtBarkod   = (EditText)findViewById(R.id.frmdolapbarkod_txtbarkod);
        btnOnay     = (CardView)findViewById(R.id.frmdolapbarkod_btnonay);
        btnKameraAc = (CardView)findViewById(R.id.frmdolapbarkod_btnkamera);
        setTitle("Dolap Barkod Onaylama Ekranı");

        txtBarkod.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter with non-empty text triggers the check; returning
                // true consumes that Enter, and other keys return false so the EditText handles
                // them as usual.
                if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)
                        && !txtBarkod.getText().toString().equalsIgnoreCase("")){
                    UrunKod = txtBarkod.getText().toString() ;
                    if (stokbilgileriniBul().equals("T")) {
                        try {
                            Class<?> clazz = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMenu");
                            Intent intent = new Intent(getApplicationContext(), clazz);
                            startActivity(intent);
                            // Activity's default finishFromChild calls finish(), so this screen
                            // closes once the menu is started.
                            finishFromChild(getParent());
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                    return true;
                }
                return false;
            }
        });

        btnKameraAc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This action is handled by the ZXing Barcode Scanner app, and SCAN_FORMATS limits
                // which symbologies it accepts; request code 0 is what onActivityResult checks
                // for.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("SCAN_FORMATS", "CODE_39,CODE_93,CODE_128,DATA_MATRIX,ITF,PRODUCT_MODE");
                try {
                    startActivityForResult(intent, 0);
                } catch (android.content.ActivityNotFoundException e) {
                    // Reached when no installed app handles the scan action, so the user gets a
                    // message instead of a crash.
                    UtilBlt.MsgBox("Uyumlu bir barkod okuyucu uygulaması yok.", "Bildirim", FrmDolapBarkod.this);
                }
            }
        });

        btnOnay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // This path reads the field as it stands, without the empty-text check that the
                // Enter path has.
                UrunKod = txtBarkod.getText().toString() ;
                if (stokbilgileriniBul().equals("T")) {
                    try {
                        Class<?> clazz = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMenu");
                        Intent intent = new Intent(getApplicationContext(), clazz);
                        startActivity(intent);
                        finishFromChild(getParent());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Request code 0 identifies the scan started by the camera card.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // The scanned text is both shown in the field and used as the code, so a scan runs
                // the same check as typing.
                txtBarkod.setText(intent.getStringExtra("SCAN_RESULT"));
                UrunKod = intent.getStringExtra("SCAN_RESULT") ;

                if(stokbilgileriniBul().equals("T"))
                {
                    try {
                        Class<?> clazz = Class.forName("com.Renvotix.MobarchSahaSatis.FrmMenu");
                        Intent intent2 = new Intent(getApplicationContext(), clazz);
                        startActivity(intent2);
                        finishFromChild(getParent());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }
            else if (resultCode == RESULT_CANCELED) {
                // A cancelled scan only writes "Okunamadı" into the field; UrunKod keeps its
                // previous value.
                txtBarkod.setText("Okunamadı");
            }
        }
    }

    private String stokbilgileriniBul() {
        String SqlCumle;

        String Barkod = UrunKod;
        // Each lookup sets the shared modDeclare.BarkodSekli to 1, which other screens reading
        // modDeclare will see.
        modDeclare.BarkodSekli = 1;
        // sqlEscapeString wraps the value in single quotes and doubles inner quotes, so O'K is
        // inserted as 'O''K'.
        String BarkodSql = DatabaseUtils.sqlEscapeString(Barkod);
        // Both conditions must hold, so a barcode that belongs to a different product than
        // txtZorunluStokKodu finds no row.
        SqlCumle = "Select * From StokSatis Where (txtStokKod = " + BarkodSql + " OR txtBarkod = " + BarkodSql + " OR txtBarkod2 = " + BarkodSql + " OR txtBarkod3 = " + BarkodSql + ")  AND txtStokKod = '"+modDeclare.txtZorunluStokKodu+"'";

        Cursor cursor = UtilBlt.readSqliteTableReturnCursor(SqlCumle,getApplicationContext());

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            cursor.close();
            // The result is the string "T" or "Iptal"; the callers only compare it against "T".
            return "T";
        }
        else
        {
            cursor.close();
            // On no match the user is warned and "Iptal" is returned, so no caller navigates.
            UtilBlt.MsgBox(Barkod+"Kodlu Dolap Müşteri Kaydında Yok İşleme Devam Edemezsiniz .. !","Uyarı",FrmDolapBarkod.this);
            return "Iptal";
        }


    }


}

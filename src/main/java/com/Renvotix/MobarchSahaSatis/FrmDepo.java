/*
 * Lets the user pick the depot or depots for a stock movement, then opens FrmSatis in that mode.
 * onCreate resets the shared depot codes and customer fields and fills one or two spinners through
 * DepolariGetir. DepolariGetir reads the field strSqlKisit to choose depot type G or C and the
 * target spinner. The spinner listeners take the depot code from each code@name entry into
 * GirisDepoKod and CikisDepoKod. The confirm button checks those codes and maps them, together
 * with the salesperson's own code PlasiyerKoduAna, into the shared entry and exit codes, then sets
 * the sale mode to 4 and starts FrmSatis.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

public class FrmDepo extends AppCompatActivity {
    CardView btnDepoSec;

    Spinner cmbGirisDepo, cmbCikisDepo;

    CardView crdCikisDepo;

    /**
     * Depot type filter, G or C, read by DepolariGetir; it also decides which spinner receives the
     * result.
     */
    String strSqlKisit;
    /**
     * Codes of the current spinner selections; 0 means nothing has been chosen and makes the
     * confirm button refuse to continue.
     */
    int GirisDepoKod, CikisDepoKod;

    AppCompatTextView lblDepoTipi,lblTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmdeposecimli);

        modDeclare.SevkiyatEkraniIcinCagiranFisNo = "";
        cmbGirisDepo = (Spinner) findViewById(R.id.frmdeposecimli_cmbgirisdepo);
        cmbCikisDepo = (Spinner) findViewById(R.id.frmdeposecimli_cmbcikisdepo);
        btnDepoSec = (CardView) findViewById(R.id.frmdeposecimli_btntamam);
        lblDepoTipi = (AppCompatTextView) findViewById(R.id.frmdeposecimli_lbldepotipi);
        lblTitle = (AppCompatTextView) findViewById(R.id.frmdeposecimli_lbltitle);
        crdCikisDepo = (CardView) findViewById(R.id.frmdeposecimli_crdCikisDepo);

        // Shared depot codes and customer fields are cleared so values from an earlier operation
        // do not reach FrmSatis.
        modDeclare.GirisDepoKod = 0;
        modDeclare.CikisDepoKod = 0;
        GirisDepoKod = 0;
        CikisDepoKod = 0;

        modDeclare.txtMusteriKod = "";
        modDeclare.txtMusteriUnvan1 = "";
        modDeclare.txtAnaCariKod = "";
        modDeclare.txtAnaCariUnvan = "";

        // Depot automation users pick both sides: G depots fill the entry spinner, then C depots
        // fill the exit spinner. strSqlKisit must be set before each DepolariGetir call.
        if (modDeclare.DepoOtomasyonKullanicisidir == 1) {
            lblTitle.setText("Depo Transferi");
            strSqlKisit = "G";
            DepolariGetir();
            strSqlKisit = "C";
            DepolariGetir();
        } else {
            // Other users pick a single depot, of type G when Depoislemi is 1 and C otherwise. The
            // exit spinner is disabled and hidden because the other side is filled from
            // PlasiyerKoduAna.
            if (modDeclare.Depoislemi == 1) {
                this.setTitle("Ürün Alınan Depo");
                lblDepoTipi.setText("Ürün Alınan Depo");
                lblTitle.setText("Araç Yükleme");
                strSqlKisit = "G";
            } else {
                this.setTitle("Ürün Gönderilen Depo");
                lblDepoTipi.setText("Ürün İndirilen Depo");
                lblTitle.setText("Araç Boşaltma");
                strSqlKisit = "C";
            }
            DepolariGetir();
            cmbCikisDepo.setEnabled(false);
            crdCikisDepo.setVisibility(View.GONE);
        }

        btnDepoSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These tables are emptied on every press, before validation, so even a rejected
                // press clears them.
                modDeclare.MusteriStokUygulamasiVar = "H";
                UtilBlt.executeQueryLocal("DELETE FROM UrunBulmaLogTra", FrmDepo.this);
                UtilBlt.executeQueryLocal("DELETE FROM DepoAra", FrmDepo.this);

                try {
                    if (modDeclare.DepoOtomasyonKullanicisidir == 1) {
                        if (GirisDepoKod == 0) {
                            UtilBlt.MsgBox("İşlem Yapılacak Depoyu Seçiniz !", "Uyarı Mesajı",FrmDepo.this);
                            return;
                        }
                        if (CikisDepoKod == 0) {
                            UtilBlt.MsgBox("İşlem Yapılacak Depoyu Seçiniz !", "Uyarı Mesajı",FrmDepo.this);
                            return;
                        }
                    } else {
                        if (GirisDepoKod == 0) {
                            UtilBlt.MsgBox("İşlem Yapılacak Depoyu Seçiniz !", "Uyarı Mesajı",FrmDepo.this);
                            return;
                        }
                    }

                    // When Depoislemi is 0, the chosen depot is the entry side and PlasiyerKoduAna
                    // the exit side; when it is 1, the two are reversed. Integer.valueOf throws on
                    // a non-numeric PlasiyerKoduAna, and the catch below turns that into a Toast.
                    if (modDeclare.DepoOtomasyonKullanicisidir == 0) {
                        if (modDeclare.Depoislemi == 0) {
                            modDeclare.GirisDepoKod = GirisDepoKod;
                            modDeclare.CikisDepoKod = Integer.valueOf(modDeclare.PlasiyerKoduAna);
                        } else {
                            modDeclare.GirisDepoKod = Integer.valueOf(modDeclare.PlasiyerKoduAna);
                            modDeclare.CikisDepoKod = GirisDepoKod;
                        }
                    } else {
                        modDeclare.GirisDepoKod = GirisDepoKod;
                        modDeclare.CikisDepoKod = CikisDepoKod;
                    }
                    // The current sale mode is copied to YedekSatisSekliSicak before being
                    // overwritten with 4.
                    modDeclare.YedekSatisSekliSicak = modDeclare.SatisSekliSicak;
                    modDeclare.SatisSekliSicak = 4;
                    modDeclare.LoadIslemindenGeldi =true;
                    Class<?> frmSatis = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSatis");
                    Intent intent = new Intent(getApplicationContext(),frmSatis);
                    startActivity(intent);
                    finishFromChild(FrmDepo.this.getParent());
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Plasiyer Kodu Bulunurken Hata Oluştu. Hata Mesajı : " + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        cmbGirisDepo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Selected text such as 12@Merkez followed by padding spaces becomes the integer
                // 12.
                GirisDepoKod = Integer.valueOf(DepoKodBul(cmbGirisDepo.getSelectedItem().toString().trim()));
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        cmbCikisDepo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                CikisDepoKod = Integer.valueOf(DepoKodBul(cmbCikisDepo.getSelectedItem().toString().trim()));
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }

    // Returns the depot code: the text before the first '@'
    private String DepoKodBul(String degisken) {
        String result = "";
        int i = 0;
        try {
            // The loop scans one character at a time, up to the second-to-last index of the
            // trimmed text, and returns the trimmed prefix as soon as it meets '@'. If an
            // exception occurs, it is shown in a Toast and the text gathered so far is returned.
            while (i < degisken.trim().length() - 1) {
                int sayac = i + 1;
                String ch = degisken.substring(i, sayac);
                if (ch.equalsIgnoreCase("@")) {
                    result = result.trim();
                    return result;
                }
                result = result + ch;
                i = sayac;
            }

        } catch (Exception e) {
            Toast.makeText(this, "Plasiyer Kodu Bulunurken Hata Oluştu. Hata Mesajı : " + e.toString(), Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Loads the depots of type strSqlKisit that PlasiyerGorDepo lists into the spinner chosen by
     * mode and type.
     */
    private void DepolariGetir() {
        String strSql = "";
        if (modDeclare.DepoOtomasyonKullanicisidir == 0) {
            // Non-automation users do not see their own depot PlasiyerKoduAna, since it already
            // forms the other side of the movement.
            strSql = "Select * From Depolar WHERE DepoKodu <> '" + modDeclare.PlasiyerKoduAna + "' AND DepoKodu IN(SELECT DepoKodu FROM PlasiyerGorDepo" + " WHERE Tipi = '" + strSqlKisit + "') ORDER By DepoKodu";
        } else {
            strSql = "Select * From Depolar WHERE DepoKodu IN(SELECT DepoKodu FROM PlasiyerGorDepo WHERE Tipi = '" + strSqlKisit + "') ORDER By DepoKodu";

        }
        Cursor rs = UtilBlt.readSqliteTableReturnCursor(strSql, getApplicationContext());
        // The array is sized to the row count. Columns 0 and 1 of Depolar are taken as code and
        // name, and each entry becomes code@name padded with spaces.
        String[] degisken = new String[rs.getCount()];
        int i = 0;
        String DepoKodu, DepoAciklama;
        while (rs.moveToNext())
        {
            DepoKodu = rs.getString(0).trim();
            DepoAciklama = rs.getString(1).trim();
            degisken[i] = DepoKodu + "@" + DepoAciklama + "                            ";
            i++;
        }
        rs.close();
        // With no rows, no adapter is set, so the code stays 0 and the confirm button refuses to
        // continue.
        if (i > 0) {
            ArrayAdapter<String> adapter = new ArrayAdapter(this, R.layout.spinner_item_bos, degisken);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // In automation mode strSqlKisit routes the list to the entry or exit spinner;
            // otherwise the single list always goes to the entry spinner.
            if (modDeclare.DepoOtomasyonKullanicisidir == 1) {
                if (strSqlKisit.equalsIgnoreCase("G")) {

                    cmbGirisDepo.setAdapter(adapter);
                    cmbGirisDepo.setSelection(0);
                } else {

                    cmbCikisDepo.setAdapter(adapter);
                    cmbCikisDepo.setSelection(0);
                }
            } else {

                cmbGirisDepo.setAdapter(adapter);
                cmbGirisDepo.setSelection(0);
            }
        }
    }


}

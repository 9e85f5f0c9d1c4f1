/*
 * Lists deposit documents from EmanetMaster in two tabs: received from the customer (intBelgeTuru
 * 2) and given to the customer (intBelgeTuru 1), each joined with the customer name from
 * MusteriSatis. Tapping a row in either list stores it in SecilenEmanetKaydi and opens a popup
 * with delete and detail actions. Delete works only for documents of type "Normal". After a
 * confirmation, FaturaIptal reverses the stock and device quantities of each detail line, removes
 * the document, and both lists are rebuilt. Detail puts the document number into modDeclare and
 * opens FrmSatilaniGorEmanet.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;

public class FrmEmanet extends AppCompatActivity {

    ListView lstAlinanEmanet, lstVerilenEmanet ;
    /**
     * Set by whichever list was tapped last and read later by the popup buttons, the confirmation
     * dialog and FaturaIptal, so all of them act on the same document.
     */
    Emanet SecilenEmanetKaydi ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmemanet);

        TabHost host = (TabHost)findViewById(R.id.tabhost);
        // A TabHost obtained with findViewById must have setup() called before tabs are added.
        host.setup();

        //Tab 1
        TabHost.TabSpec spec = host.newTabSpec("tag1");
        spec.setContent(R.id.tab1);
        spec.setIndicator("Müşteriden Alınan Emanet");
        host.addTab(spec);

        //Tab 2
        spec = host.newTabSpec("tag2");
        spec.setContent(R.id.tab2);
        spec.setIndicator("Müşteriye Verilen Emanet");
        host.addTab(spec);

        lstAlinanEmanet  = (ListView) findViewById(R.id.frmEmanet_lstAlindi) ;
        lstVerilenEmanet = (ListView) findViewById(R.id.frmEmanet_lstVerildi) ;

        lstAlinanEmanet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The cast holds only if the adapter returns Emanet objects from
                // getItemAtPosition.
                SecilenEmanetKaydi = (Emanet) lstAlinanEmanet.getItemAtPosition(position);
                PopupAc() ;
            }
        });

        lstVerilenEmanet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SecilenEmanetKaydi = (Emanet) lstVerilenEmanet.getItemAtPosition(position);
                PopupAc() ;
            }
        });


        // Runs after both click listeners are attached, so the lists are usable as soon as they
        // are filled.
        ListeOlustur() ;
    }

    private void PopupAc() {

        try
        {
            final Dialog Popup = new Dialog(FrmEmanet.this);
            Popup.setContentView(R.layout.frmemanetpop);
            // The popup fills the screen width and is as tall as its content.
            Popup.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

            CardView btnSil = (CardView) Popup.findViewById(R.id.frmEmanetpop_btnSil);
            CardView btnAyrinti = (CardView) Popup.findViewById(R.id.frmEmanetpop_btnAyrinti);

            btnSil.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Tip is "Normal" unless intBaglantili was "1" when the list was built; linked
                    // documents get a message instead of the delete question.
                    if(SecilenEmanetKaydi.getTip().equalsIgnoreCase("Normal"))
                    {
                        EmanetSilSor() ;
                    }
                    else
                    {
                        UtilBlt.MsgBox("Bu emanet kaydı bağlantılı ! Listeden silinemez.","Hatalı işlem",FrmEmanet.this);
                    }

                    // The popup closes in both cases; the confirmation dialog is a separate window
                    // and stays open.
                    Popup.cancel();
                }
            });

            btnAyrinti.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try
                    {
                        // The next screen receives the flag and document number only through these
                        // modDeclare fields, so they are set before it starts.
                        modDeclare.EmanetEkraniDoluCagrildi = 1 ;
                        modDeclare.EmanetIcinSecilenBelgeNo =SecilenEmanetKaydi.getBelgeNo() ;

                        Class<?> clazz = Class.forName("com.Renvotix.MobarchSahaSatis.FrmSatilaniGorEmanet");
                        Intent intent = new Intent(getApplicationContext(), clazz);
                        startActivity(intent);

                    }
                    catch (ClassNotFoundException ex)
                    {
                        Toast.makeText(getApplicationContext(),"Hata : "+ ex.toString(),Toast.LENGTH_SHORT).show();
                    }

                    Popup.cancel();
                }
            });

            Popup.show();

            // Requests that the soft keyboard be shown on this activity's window after the popup
            // appears.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        catch (Exception ex)
        {
            Toast.makeText(getApplicationContext(),"Hata : "+ex.toString(),Toast.LENGTH_SHORT).show();
        }
    }

    private void EmanetSilSor()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(FrmEmanet.this);
        builder.setMessage("Sayın " + modDeclare.PlasiyerAdAna + " Seçtiğiniz belgeyi iptal etmek istediğinizden emin misiniz ?")
                .setTitle("Bildirim")
                .setIcon(null)
                .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        try {
                            // Both lists are rebuilt after the deletion so the removed document
                            // disappears; if either step throws, a toast is shown and the dialog
                            // is not cancelled.
                            FaturaIptal() ;
                            ListeOlustur() ;
                            dialog.cancel();

                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Baglanti Bilgileri Kaydedilirken Hata : " + ex.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No only refreshes through onResume and closes the dialog; nothing is
                        // deleted.
                        FrmEmanet.this.onResume();
                        dialog.cancel();
                    }
                });

        AlertDialog alert=builder.create();
        alert.show();

    }

    private void FaturaIptal()
    {
        // The master row goes first; the detail lines are then read by the same document number
        // from EmanetDetay.
        UtilBlt.executeQueryLocal("DELETE FROM EmanetMaster WHERE txtBelgeNo = '"+SecilenEmanetKaydi.getBelgeNo()+"'",FrmEmanet.this);
        Cursor c = UtilBlt.readSqliteTableReturnCursor("SELECT intBelgeTuru,txtStokKodu,dblMiktar FROM EmanetDetay WHERE txtBelgeNo = '"+SecilenEmanetKaydi.getBelgeNo()+"'",FrmEmanet.this);

        while (c.moveToNext())
        {
            String SqlCumle ;

            // Type "1" subtracts the quantity from LngSatilanMiktar and from this customer's
            // DblMiktar, for example quantity 4 takes sold 10 to 6 and device 7 to 3. Any other
            // type subtracts it from LngMiktar and adds it to DblMiktar, so stock 20 goes to 16
            // and device 7 to 11.
            if(c.getString(0).equalsIgnoreCase("1"))
            {// Satis Emanet iptalinde eski miktari stoklarina ekler
                SqlCumle = "UPDATE StokSatis SET LngSatilanMiktar = LngSatilanMiktar - "+c.getString(2)+" WHERE txtStokKod = '"+c.getString(1)+"'" ;
                UtilBlt.executeQueryLocal(SqlCumle,FrmEmanet.this);

                SqlCumle = "UPDATE EmanetMiktarCihaz SET DblMiktar = DblMiktar - "+c.getString(2)+" WHERE txtStokKod = '"+c.getString(1)+"' AND txtMusteriKod = '"+SecilenEmanetKaydi.getMusteriKod()+"'" ;
                UtilBlt.executeQueryLocal(SqlCumle,FrmEmanet.this);
            }
            else
            {// Dolap Emanet iptalinde eski miktari dusurur
                SqlCumle = "UPDATE StokSatis SET LngMiktar = LngMiktar - "+c.getString(2)+" WHERE txtStokKod = '"+c.getString(1)+"'" ;
                UtilBlt.executeQueryLocal(SqlCumle,FrmEmanet.this);

                SqlCumle = "UPDATE EmanetMiktarCihaz SET DblMiktar = DblMiktar + "+c.getString(2)+" WHERE txtStokKod = '"+c.getString(1)+"' AND txtMusteriKod = '"+SecilenEmanetKaydi.getMusteriKod()+"'" ;
                UtilBlt.executeQueryLocal(SqlCumle,FrmEmanet.this);
            }

            // Each detail line is deleted once its quantities have been reversed.
            UtilBlt.executeQueryLocal("DELETE FROM EmanetDetay WHERE txtBelgeNo = '"+SecilenEmanetKaydi.getBelgeNo()+"' AND txtStokKodu = '"+c.getString(1)+"'",FrmEmanet.this);
        }
        c.close();
    }


    private void ListeOlustur()
    {
        // EMANET ALINANLAR
        //intBelgeTuru 1 giden 2 gelen
        final ArrayList<Emanet> EmanetListe = new ArrayList<Emanet>();
        // The LEFT JOIN keeps documents whose customer code has no MusteriSatis row; their
        // customer title is then null.
        Cursor cursor = UtilBlt.readSqliteTableReturnCursor("select txtBelgeNo,intBaglantili,txtTarih,txtSaat,txtMusteriKodu,txtMusteriUnvan1 from EmanetMaster LEFT JOIN (SELECT DISTINCT txtMusteriKod,txtMusteriUnvan1 from MusteriSatis) A ON EmanetMaster.txtMusteriKodu = A.txtMusteriKod WHERE intBelgeTuru = 2",getApplicationContext());

        while (cursor.moveToNext())
        {
            String MusteriKod   = cursor.getString(4);
            String MusteriUnvan = cursor.getString(5);
            String Tarih        = cursor.getString(2);
            String Saat         = cursor.getString(3);
            String Baglantili   = cursor.getString(1);
            String BelgeNo      = cursor.getString(0);
            String Tip          = "Normal" ;

            // intBaglantili "1" marks the document as linked; any other value leaves it "Normal"
            // and deletable.
            if(Baglantili.equalsIgnoreCase("1"))
            {
                Tip = "Bağlantılı" ;
            }

            Emanet Veri = new Emanet() ;
            Veri.setBelgeNo(BelgeNo);
            Veri.setMusteriKod(MusteriKod);
            Veri.setMusteriUnvan(MusteriUnvan);
            Veri.setTip(Tip);
            Veri.setSaat(Saat);
            Veri.setTarih(Tarih);

            EmanetListe.add(Veri) ;
        }
        cursor.close();

        // Received documents use EmanetBase and given ones use EmanetBaseV, each over its own
        // list.
        EmanetBase ConvertList = new  EmanetBase(FrmEmanet.this,EmanetListe);
        lstAlinanEmanet.setAdapter(ConvertList);

        // EMANET VERILENLER
        final ArrayList<Emanet> EmanetListev = new ArrayList<Emanet>();
        // Same query and row mapping as above, but selecting intBelgeTuru = 1 for documents given
        // to the customer.
        Cursor cursor2 = UtilBlt.readSqliteTableReturnCursor("select txtBelgeNo,intBaglantili,txtTarih,txtSaat,txtMusteriKodu,txtMusteriUnvan1 from EmanetMaster LEFT JOIN (SELECT DISTINCT txtMusteriKod,txtMusteriUnvan1 from MusteriSatis) A ON EmanetMaster.txtMusteriKodu = A.txtMusteriKod WHERE intBelgeTuru = 1",getApplicationContext());

        while (cursor2.moveToNext())
        {
            String MusteriKod   = cursor2.getString(4);
            String MusteriUnvan = cursor2.getString(5);
            String Tarih        = cursor2.getString(2);
            String Saat         = cursor2.getString(3);
            String Baglantili   = cursor2.getString(1);
            String BelgeNo      = cursor2.getString(0);
            String Tip          = "Normal" ;

            if(Baglantili.equalsIgnoreCase("1"))
            {
                Tip = "Bağlantılı" ;
            }

            Emanet Veri = new Emanet() ;
            Veri.setBelgeNo(BelgeNo);
            Veri.setMusteriKod(MusteriKod);
            Veri.setMusteriUnvan(MusteriUnvan);
            Veri.setTip(Tip);
            Veri.setSaat(Saat);
            Veri.setTarih(Tarih);

            EmanetListev.add(Veri) ;
        }
        cursor2.close();

        EmanetBaseV ConvertListv = new  EmanetBaseV(FrmEmanet.this,EmanetListev);
        lstVerilenEmanet.setAdapter(ConvertListv);

    }
    
}

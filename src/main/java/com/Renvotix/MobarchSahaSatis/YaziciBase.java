/*
 * Lists Bluetooth printers and lets the user assign a bonded printer to the invoice role, the
 * other role, or both. getView shows a settings button only for bonded printers, and tapping it
 * opens a dialog whose two check boxes start from the printer's stored role. Saving first clears
 * each role the printer held but is no longer checked, then writes the printer into each checked
 * role in tYazici, in Satici and in the static modDeclare fields. After a save, the confirmation
 * refreshes the FrmYaziciTanitma list; the dialog can also unpair the device.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import java.util.ArrayList;

public class YaziciBase extends BaseAdapter {
    private ArrayList<Yazici> searchArrayList;

    private LayoutInflater mInflater;

    public YaziciBase(Context context, ArrayList<Yazici> results) {
        searchArrayList = results;
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return searchArrayList.size();
    }

    public Object getItem(int position) {
        return searchArrayList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * position and parent are final because the click listener created below captures them. The
     * listener is set again on every call, so a recycled row acts on its current position rather
     * than the one it was first built for.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.yazici, null);
            holder = new ViewHolder();

            holder.YaziciAdi = (TextView) convertView.findViewById(R.id.yazici_adi);
            holder.YaziciMac = (TextView) convertView.findViewById(R.id.yazici_mac);
            holder.imgEslestimi =(ImageView) convertView.findViewById(R.id.yazici_imgyazici);
            holder.btnEslesmeBasla = (CardView) convertView.findViewById(R.id.yazici_btnayar);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.YaziciAdi.setText(""+searchArrayList.get(position).getYaziciAdi());
        holder.YaziciMac.setText(""+searchArrayList.get(position).getYaziciMac());

        // Only a bonded printer can be configured. Any other bond state hides the settings button
        // with GONE, so the button also takes no space in the row.
        if(searchArrayList.get(position).getEslesmisDurumdami() == BluetoothDevice.BOND_BONDED)
        {
            holder.imgEslestimi.setImageResource(R.drawable.ic_bluetooth_eslesti_36dp);
            holder.btnEslesmeBasla.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.imgEslestimi.setImageResource(R.drawable.ic_bluetooth_36dp);
            holder.btnEslesmeBasla.setVisibility(View.GONE);
        }

        holder.btnEslesmeBasla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               YaziciAyarlamaIslemi(searchArrayList.get(position),parent.getContext());
            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView YaziciAdi;
        TextView YaziciMac;
        ImageView imgEslestimi;
        CardView btnEslesmeBasla;
    }

    /**
     * Builds and shows the settings dialog for one printer. co is the list's context, and the
     * dialog, the database helper and the confirmation all use it.
     */
    private void YaziciAyarlamaIslemi(final Yazici gelen,final Context co) {

        try
        {
            final Dialog dialogFatNo = new Dialog(co);
            dialogFatNo.setContentView(R.layout.yaziciayar);
            dialogFatNo.setCancelable(true);
            // Widens the dialog to full width while its height follows its content.
            dialogFatNo.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

            final CardView btnKaydet = (CardView) dialogFatNo.findViewById(R.id.yaziciayar_btnkaydet);
            final CardView btnEslesmeBitir = (CardView) dialogFatNo.findViewById(R.id.yaziciayar_btneslesmebitir);
            final AppCompatCheckBox chkFaturaYazicisi = (AppCompatCheckBox) dialogFatNo.findViewById(R.id.yaziciayar_chkfaturayazici);
            final AppCompatCheckBox chkDigerYazici = (AppCompatCheckBox) dialogFatNo.findViewById(R.id.yaziciayar_chkdigeryazici);

            // Preselects the boxes from the stored role: 1 checks the invoice box, 0 the other box
            // and 2 both. Any other value leaves both boxes unchecked.
            if(gelen.getYaziciHangiAmaclaKullaniliyor() == 1)
                chkFaturaYazicisi.setChecked(true);

            if(gelen.getYaziciHangiAmaclaKullaniliyor() == 0)
                chkDigerYazici.setChecked(true);

            if(gelen.getYaziciHangiAmaclaKullaniliyor() == 2)
            {
                chkFaturaYazicisi.setChecked(true);
                chkDigerYazici.setChecked(true);
            }

            // Saving runs in two stages. First, each role the printer held by its stored value but
            // whose box is now unchecked is emptied. Then each checked box writes this printer
            // into that role. For example, a printer stored as 2 and saved with only the other box
            // checked loses the invoice role and is written again as the other printer.
            btnKaydet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clearing touches three places together: the tYazici columns, the modDeclare
                    // field and the Satici column. The UPDATE has no WHERE, so it empties that
                    // role in every tYazici row.
                    if(gelen.getYaziciHangiAmaclaKullaniliyor()== 1)//Fatura Yazıcısı
                    {
                        if(chkFaturaYazicisi.isChecked() != true)
                        {
                            dbBaglanti Tabloya = new dbBaglanti(co);
                            SQLiteDatabase dbFatura = Tabloya.getWritableDatabase();
                            dbFatura.execSQL("UPDATE tYazici SET FaturaYazicisi = '' , FaturaYazicisiMac = '' ");
                            Tabloya.close();
                            modDeclare.FaturaYazicisi = "";
                            UtilBlt.executeQueryLocal("UPDATE Satici Set FaturaYazicisi = ''",co);
                        }
                    }

                    // The other role is mirrored in Satici under the TahsilatYazicisi column.
                    if(gelen.getYaziciHangiAmaclaKullaniliyor()== 0)//Diğer Yazıcısı
                    {
                        if(chkDigerYazici.isChecked() != true)
                        {
                            dbBaglanti Tabloya = new dbBaglanti(co);
                            SQLiteDatabase dbFatura = Tabloya.getWritableDatabase();
                            dbFatura.execSQL("UPDATE tYazici SET DigerYazici = '' , DigerYaziciMac = '' ");
                            Tabloya.close();
                            modDeclare.DigerYazici = "";
                            UtilBlt.executeQueryLocal("UPDATE Satici Set TahsilatYazicisi = ''",co);
                        }
                    }

                    // Value 2 means the printer held both roles. Each box is therefore checked on
                    // its own, and either or both roles may be cleared.
                    if(gelen.getYaziciHangiAmaclaKullaniliyor() == 2)
                    {
                        if(chkFaturaYazicisi.isChecked() != true)
                        {
                            dbBaglanti Tabloya = new dbBaglanti(co);
                            SQLiteDatabase dbFatura = Tabloya.getWritableDatabase();
                            dbFatura.execSQL("UPDATE tYazici SET FaturaYazicisi = '' , FaturaYazicisiMac = '' ");
                            Tabloya.close();
                            modDeclare.FaturaYazicisi = "";
                            UtilBlt.executeQueryLocal("UPDATE Satici Set FaturaYazicisi = ''",co);
                        }

                        if(chkDigerYazici.isChecked() != true)
                        {
                            dbBaglanti Tabloya = new dbBaglanti(co);
                            SQLiteDatabase dbFatura = Tabloya.getWritableDatabase();
                            dbFatura.execSQL("UPDATE tYazici SET DigerYazici = '' , DigerYaziciMac = '' ");
                            Tabloya.close();
                            modDeclare.DigerYazici = "";
                            UtilBlt.executeQueryLocal("UPDATE Satici Set TahsilatYazicisi = ''",co);
                        }
                    }

                    // One writable connection serves both role writes below and is closed after
                    // them.
                    dbBaglanti Tablo = new dbBaglanti(co);
                    SQLiteDatabase db = Tablo.getWritableDatabase();

                    // A checked box overwrites whatever printer held the invoice role before. The
                    // stored value on gelen is not consulted here, so a printer that already held
                    // the role is simply written again.
                    if(chkFaturaYazicisi.isChecked())//Fatura Yazıcısının İşareti Var
                    {
                        Cursor cYazici = UtilBlt.readSqliteTableReturnCursorBaglanti("Select FaturaYazicisi From tYazici",co);
                        // tYazici is handled as a single row. If any row exists it is updated;
                        // otherwise one is inserted with the other role's columns set to empty
                        // strings.
                        boolean yaziciVar = cYazici.getCount() > 0;
                        cYazici.close();
                        if(yaziciVar)
                            db.execSQL("UPDATE tYazici SET FaturaYazicisi = ? , FaturaYazicisiMac = ? ", new Object[]{gelen.getYaziciAdi(), gelen.getYaziciMac()});
                        else db.execSQL("INSERT INTO tYazici (FaturaYazicisi,FaturaYazicisiMac,DigerYazici,DigerYaziciMac) VALUES (?,?,'','')", new Object[]{gelen.getYaziciAdi(), gelen.getYaziciMac()});

                        // Satici and modDeclare receive only the address, while tYazici also keeps
                        // the printer's name.
                        UtilBlt.executeQueryLocal("UPDATE Satici Set FaturaYazicisi = '"+gelen.getYaziciMac()+"'",co);
                        modDeclare.FaturaYazicisi = gelen.getYaziciMac();
                    }

                    if(chkDigerYazici.isChecked())//Diğer Yazıcının İşareti Var
                    {
                        // Only the row count matters, so reading the FaturaYazicisi column still
                        // tells whether the shared tYazici row exists.
                        Cursor cYazici = UtilBlt.readSqliteTableReturnCursorBaglanti("Select FaturaYazicisi From tYazici",co);
                        boolean yaziciVar = cYazici.getCount() > 0;
                        cYazici.close();
                        if(yaziciVar)
                            db.execSQL("UPDATE tYazici SET DigerYazici = ? , DigerYaziciMac = ? ", new Object[]{gelen.getYaziciAdi(), gelen.getYaziciMac()});
                        else db.execSQL("INSERT INTO tYazici (DigerYazici,DigerYaziciMac,FaturaYazicisi,FaturaYazicisiMac) VALUES (?,?,'','')", new Object[]{gelen.getYaziciAdi(), gelen.getYaziciMac()});

                        UtilBlt.executeQueryLocal("UPDATE Satici Set TahsilatYazicisi = '"+gelen.getYaziciMac()+"'",co);
                        modDeclare.DigerYazici = gelen.getYaziciMac();
                    }

                    // The connection is closed before the dialog goes away and the confirmation,
                    // which refills the printer list, is shown.
                    Tablo.close();

                    dialogFatNo.dismiss();
                    KaydetmeBitti(co);
                }
            });

            // Unpairing goes through FrmYaziciTanitma with the BluetoothDevice held by the Yazici.
            // The stored roles are left as they are.
            btnEslesmeBitir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FrmYaziciTanitma.unpairDevice(gelen.getBluetoothCihazi());
                    dialogFatNo.dismiss();
                }
            });
            dialogFatNo.show();
        }
        catch (Exception e){}
    }

    /**
     * Confirms the save. The printer list on FrmYaziciTanitma is refilled only when the user taps
     * Tamam, so the list shows the new roles after that tap.
     */
    private void KaydetmeBitti(Context Cont)
    {
        AlertDialog.Builder AlertAd = new AlertDialog.Builder(Cont);
        AlertAd.setTitle("Bildirim").setMessage("Yazıcı Bilgileri Kaydedilmiştir ! ").setPositiveButton("Tamam", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                FrmYaziciTanitma.YazicilariDoldur();
                dialog.dismiss();
            }
        });
        AlertAd.show();
    }
}

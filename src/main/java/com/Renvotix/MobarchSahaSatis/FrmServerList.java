/*
 * Lets the user pick a server from a list read from a remote tServerList table and stores the
 * choice as the app's local connection settings. onCreate starts SyncData, which queries over a
 * ServerListConnection off the main thread and fills itemArrayList. onPostExecute then binds the
 * list through MyAppAdapter, but only if the query succeeded. Tapping a row calls bilgileriKaydet,
 * which rewrites tBaglantiBilgileri, clears tSatici and Satici, sets the VeriGonderildi flag,
 * reloads connection settings through UtilBlt and returns RESULT_OK.
 */
package com.Renvotix.MobarchSahaSatis;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class FrmServerList extends AppCompatActivity {

    public FrmServerList() { }

    private ListView listView;
    private MyAppAdapter myAppAdapter;
    private ServerListConnection connectionClass;
    private ArrayList<ServerList> itemArrayList;
    /**
     * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background work completes.
     */
    private boolean success = false;
    private ServerList secilenServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frmserverlist);

        listView = findViewById(R.id.frmserverlist_lstserver);

        connectionClass = new ServerListConnection();

        itemArrayList = new ArrayList<ServerList>();
        new SyncData().execute("");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes itemArrayList directly, because the adapter is built
                // over that same list.
                secilenServer = itemArrayList.get(position);
                bilgileriKaydet(secilenServer);
            }
        });
    }
    private void bilgileriKaydet(ServerList serverBilgileri){
        SQLiteDatabase db;
        try {
            dbBaglanti baglanti = new dbBaglanti(getApplicationContext());
            db = baglanti.getWritableDatabase();
            db.execSQL("DELETE FROM tBaglantiBilgileri");
            // The server IP goes into both LOCALSQLIP and REMOTESQLIP, the database name into
            // SIRKET, and DEMO is fixed at 0; the values are passed as bound arguments.
            db.execSQL("INSERT INTO tBaglantiBilgileri(LOCALSQLIP,SIRKET,REMOTESQLIP,DEMO) VALUES (?,?,?,0)",
                    new Object[]{serverBilgileri.serverip, serverBilgileri.database, serverBilgileri.serverip});
            db.execSQL("DELETE FROM tSatici");
           Toast.makeText(getApplicationContext(),"Baglanti Bilgileri Kaydedildi.",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("pos", "1");
            // The result carries pos set to 1 and is set before the remaining local updates run.
            setResult(Activity.RESULT_OK, intent);
            UtilBlt.baglantiBilgileriniOku(this,null,null,0);
            // VeriGonderildi ends with KontrolKod 1: a row is inserted when the table is empty,
            // otherwise every existing row is updated.
            if (UtilBlt.kayitSayisi("SELECT * FROM VeriGonderildi",FrmServerList.this) ==0 ){
                UtilBlt.executeQueryLocal("INSERT INTO VeriGonderildi(KontrolKod) VALUES ('1')",getApplicationContext());
            }else { UtilBlt.executeQueryLocal("UPDATE VeriGonderildi Set KontrolKod = 1",getApplicationContext());}

            UtilBlt.executeQueryLocal("DELETE FROM Satici",FrmServerList.this);
            finishFromChild(getParent());
        } catch(Exception e){
            // Any failure is shown as a toast and the activity stays open, although a result set
            // earlier in the try block remains in place.
            Toast.makeText(getApplicationContext(), "Baglantı Bilgileri Kaydedilirken Hata : " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    public class MyAppAdapter extends BaseAdapter{

        public class ViewHolder{
            TextView txtServerAdi;
            TextView txtServerIp;
            TextView txtDatabase;
        }

        public List<ServerList> serverListesi;

        public Context context;
        ArrayList<ServerList> arraylist;

        private MyAppAdapter(List<ServerList> apps, Context context) {
            this.serverListesi = apps;
            this.context = context;
            arraylist = new ArrayList<ServerList>();
            // The constructor copies the items into arraylist, while the count and views read
            // serverListesi.
            arraylist.addAll(serverListesi);
        }

        @Override
        public int getCount() {
            return serverListesi.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the ServerList; the click handler reads the item from
            // itemArrayList instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;
            // Row views are recycled, and ViewHolder avoids repeating findViewById on each reuse.
            if (convertView == null) {

                LayoutInflater inflater = getLayoutInflater();
                convertView = inflater.inflate(R.layout.serverlist, parent, false);
                viewHolder = new ViewHolder();

                viewHolder.txtServerAdi = (TextView) convertView.findViewById(R.id.serverlist_lblserveradi);
                viewHolder.txtServerIp = convertView.findViewById(R.id.serverlist_lblserverip);
                viewHolder.txtDatabase = (TextView) convertView.findViewById(R.id.serverlist_lbldatabase);
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Concatenating with an empty string shows a null field as the text "null" instead of
            // throwing.
            viewHolder.txtServerAdi.setText(""+serverListesi.get(position).getServername());
            viewHolder.txtServerIp.setText(""+serverListesi.get(position).getServerip());
            viewHolder.txtDatabase.setText(""+serverListesi.get(position).getDatabase());
            return convertView;
        }
    }

    private class SyncData extends AsyncTask<String, String, String>{
        /**
         * This default message is what the toast shows when CONN returns null, since only a
         * completed query replaces it.
         */
        String msg = "Internet/DB_Credentials/Windows_FireWall_TurnOn Error, See Android Monitor in the bottom For details!";
        ProgressDialog progress;

        @Override
        protected void onPreExecute(){ progress = ProgressDialog.show(FrmServerList.this, "Liste Alınıyor", "Lütfen bekleyin...", true); }

        @Override
        protected String doInBackground(String... strings){
            try {
                Connection con = connectionClass.CONN();
                // A null connection only sets success to false. The finally block closes any
                // opened connection even when the query throws.
                if (con == null){ success = false; }
                else try {
                    String query = "select ServerName, ServerIp, ServerComp from tServerList order by ServerName";
                    Statement stmt = con.createStatement();
                    ResultSet rs = stmt.executeQuery(query);
                    if (rs != null){    // if resultset not null, I add items to itemArraylist using class created
                        while (rs.next()){
                            try{
                                // A row that fails to build is printed and skipped, so the
                                // remaining servers still load.
                                itemArrayList.add(new ServerList(rs.getString("ServerName"),rs.getString("ServerIp"),rs.getString("ServerComp")));
                            }catch (Exception ex){ ex.printStackTrace();}
                        }
                        msg = "Tamamlandı";success = true;
                    }else {
                        msg = "Gösterilecek bilgi bulunamadı";success = false;
                    }
                } finally {
                    try { con.close(); } catch (Exception closeEx) { closeEx.printStackTrace(); }
                }
            }catch (Exception ex)
            {
                ex.printStackTrace();
                StringWriter errors = new StringWriter();
                ex.printStackTrace(new PrintWriter(errors));
                // The full stack trace becomes the toast text, and success false keeps the list
                // unbound.
                msg = errors.toString();
                success = false;
            }
            return msg;
        }

        @Override
        protected void onPostExecute(String msg){
            progress.dismiss();
            Toast.makeText(FrmServerList.this, msg+"", Toast.LENGTH_LONG).show();
            // On failure only the toast appears and the list stays empty, so no server can be
            // picked.
            if (success == false){ }
            else {
                try {
                    myAppAdapter = new MyAppAdapter(itemArrayList, FrmServerList.this);
                    listView.setTextFilterEnabled(true);
                    listView.setAdapter(myAppAdapter);
                } catch (Exception ex) { }
            }
        }
    }
}

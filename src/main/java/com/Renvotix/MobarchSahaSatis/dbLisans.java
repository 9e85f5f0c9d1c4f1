package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.UUID;

/**
 * Lisans DB yönetimi. Veritabanı oluşturulurken rastgele bir DeviceId üretip saklar.
 */
public class dbLisans extends SQLiteOpenHelper {
    private static final String VERITABANI = "DBConfigMobarch";
    /**
     * Raising this triggers onUpgrade on installed devices, and each device ends up with a new
     * DeviceId.
     */
    private static final int SURUM = 4;

    public dbLisans(Context context) {
        super(context, VERITABANI, null, SURUM);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbRegBil (DeviceId nvarchar(450));");
        // Runs only when the database file is first created. The 36-character UUID is stored
        // uppercase.
        db.execSQL("INSERT INTO tbRegBil(DeviceId) VALUES('" +
                UUID.randomUUID().toString().toUpperCase() + "')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int eskiSurum, int yeniSurum) {
        // Şema migration'ı yok — eski kaydı sil, yeni GUID üret.
        db.execSQL("DROP TABLE IF EXISTS tbRegBil");
        onCreate(db);
    }
}

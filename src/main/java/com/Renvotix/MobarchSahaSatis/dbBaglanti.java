/*
 * Opens the app's local SQLite database, kept as a file in the app's external files directory. On
 * first use it creates the connection, salesperson and printer tables.
 */
package com.Renvotix.MobarchSahaSatis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class dbBaglanti extends SQLiteOpenHelper
{
    // Database Version
    private static final int DATABASE_VERSION = 2;
    // Database Name
    private static final String DATABASE_NAME = "RenvotixConnNet";

    public dbBaglanti(Context context)
    {
        super(context, context.getExternalFilesDir(null).getAbsolutePath() + File.separator + DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("Create Table tBaglantiBilgileri(LOCALSQLIP nvarchar(150) not null,SIRKET nvarchar(150) not null, REMOTESQLIP nvarchar(150) not null,DEMO int);");
        db.execSQL("Create Table tSatici (PlasiyerKodu nvarchar(150)  null,PlasiyerAdi nvarchar(150)  null,SatisSekli nvarchar(150)  null);");
        db.execSQL("Create Table tYazici (FaturaYazicisi nvarchar(150)  null,FaturaYazicisiMac nvarchar(150)  null,DigerYazici nvarchar(150) null,DigerYaziciMac nvarchar(150)  null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int versiondan, int versionYeni)
    {
        // Only an upgrade to version 2 does anything. It adds the DEMO column and sets it to 0 in
        // existing rows. A fresh install gets DEMO from onCreate and never runs this.
        if(versionYeni == 2)
        {
            sqLiteDatabase.execSQL("ALTER TABLE tBaglantiBilgileri ADD DEMO int");
            sqLiteDatabase.execSQL("UPDATE tBaglantiBilgileri SET DEMO = 0");
        }
    }
}

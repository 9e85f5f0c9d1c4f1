package com.Renvotix.MobarchSahaSatis;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Connection to the vendor's server directory (tServerList), the same database FrmUpdate reads
 * the version table from. Returns null when the server can't be reached.
 */
public class ServerListConnection {

    public Connection CONN() {
        try {
            Class.forName(modDeclare.sqlDriver);
            return DriverManager.getConnection("jdbc:jtds:sqlserver://sql.example;databaseName=ExamplesoftLisans",
                    modDeclare.sqlUserName, modDeclare.sqlPasword);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}

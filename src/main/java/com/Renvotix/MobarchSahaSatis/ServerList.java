/*
 * Holds a server entry's name, IP and database strings, all set by the constructor; the fields are
 * public, so callers can also read or change them directly.
 */
package com.Renvotix.MobarchSahaSatis;

public class ServerList {
	public String servername, serverip, database;
	
	public ServerList(String servername, String serverip, String database) {
		this.servername = servername;
		this.serverip = serverip;
		this.database = database;
	}
	
	public String getServername() {
		return servername;
	}
	
	public String getServerip() {
		return serverip;
	}
	
	public String getDatabase() {
		return database;
	}
	}

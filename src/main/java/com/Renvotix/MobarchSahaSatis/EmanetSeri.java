/*
 * Wraps a single serial string, empty until set.
 */
package com.Renvotix.MobarchSahaSatis;

public class EmanetSeri {
	String Seri="";

	public String getSeri() {
		return Seri;
	}

	public void setSeri(String seri) {
		Seri = seri;
	}

}

package com.fendario.print;

import android.content.Context;
import android.os.Handler;

// Shell until the WiFi printing issue.
public class WifiAdmin {
	public WifiAdmin(Context context, Handler handler) {
	}

	public void WFOpen() { }
	public void WFClose() { }
	public void WIFILink(String ip) { }
	public boolean WIFIState() { return false; }
	public void WIFIClose() { }
	public boolean WFSend(byte[] data) { return false; }
	public byte[] readData(byte[] request) { return null; }
	public int readMessageLength() { return 0; }
	public String ReadStat() { return null; }
	public String _WFGetStatus() { return null; }
	public String _WFGetPrID() { return null; }
}

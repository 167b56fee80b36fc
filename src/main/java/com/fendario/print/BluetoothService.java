package com.fendario.print;

import android.content.Context;
import android.os.Handler;

// Shell until the Bluetooth printing issue.
public class BluetoothService {
	public BluetoothService(Context context, Handler handler) {
	}

	public static void BT_Open(Context context) {
	}

	public boolean BT_Link(String mac) {
		return false;
	}

	public void BT_Link() {
	}

	public void BT_Close() {
	}

	public boolean BT_Pair(String address) {
		return false;
	}

	public int BT_isLinked() {
		return 0;
	}

	public boolean BT_Send(byte[] data) {
		return false;
	}

	public void BTdone() {
	}

	public int getState() {
		return -1;
	}

	public String BT_GetBTAddress() {
		return null;
	}

	public String _getErrorCode() {
		return null;
	}
}

package com.fendario.print;

import android.content.Context;

// Shell until the USB printing issue.
public class DasPrint {
	public DasPrint(Context context) {
	}

	public boolean DSScanUsb() { return false; }
	public boolean DSHasPermission() { return false; }
	public boolean DSOpenUsb() { return false; }
	public void DSCloseUsb() { }
	public boolean DSPrint(byte[] data, int len) { return false; }
	public boolean DSPrintData(String info, boolean asHex) { return false; }
	public byte[] _getFromPrint(byte[] cmd) { return null; }
	public byte DSGetStatus() { return -1; }
	public byte[] DSGetDeviceStatus() { return null; }
	public String DSGetPrinterModel() { return null; }
	public String DSGetMFG() { return null; }
	public String DSGetPrID() { return null; }
	public boolean DSClearCache() { return false; }
	public double DSGetPageLen() { return -1; }
	public boolean DSGetPageLenCmd() { return false; }
	public boolean DSGetPaperCutCmd() { return false; }
	public boolean DSSetUsbPortMark(String key) { return false; }
	public String DSGetUsbPortMark() { return null; }
	public boolean DSReboot() { return false; }
	public double[] DSGetPaperThreshold() { return null; }
	public boolean DSAutoPageLoad() { return false; }
	public boolean DSAutoPageUnload() { return false; }
	public int DSGetTotalPageNum() { return -1; }
	public int DSGetCurrentPageNum() { return -1; }
	public boolean DSIsRectifyPE() { return false; }
	public boolean DSIsRectified() { return false; }
	public boolean DSIsRectifying() { return false; }
	public boolean DSIsRectifyFail() { return false; }
}

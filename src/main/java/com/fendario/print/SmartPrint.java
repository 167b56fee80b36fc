/*
 * Drives a label or receipt printer over one of three transports and turns high-level requests
 * (text, Code128 and QR codes, lines, tables and bitmaps) into bytes for the device. The
 * constructor picks the transport from num and records it in cdevice, and most output then goes
 * through Print_Send, which dispatches on cdevice to DasPrint, BluetoothService or WifiAdmin.
 * Several features keep state across calls. direction rotates rendered bitmaps, the head/mid/tail
 * strings collect a table between DSTableBegin and DSPrintTable, and bitmap/canvas/paint hold a
 * drawing between DSDrawBegin and DSDrawEnd. os/bos hold a cache file between DSZPLLabelPrintBegin
 * and DSZPLLabelPrintEnd. Centimetre inputs become device units through mDPI or fixed factors of
 * 60, 144, 180 or 360, and progress is appended to a log file by mylog.
 */
package com.fendario.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.fendario.print.bean.JavaBean;
import com.fendario.print.until.BITMAPHEAD;
import com.fendario.zxing.encoding.EncodingHandler;
import com.google.zxing.WriterException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmartPrint {

	/**
	 * Number of quarter turns applied by createMatrixImage (90 * direction degrees) before a
	 * bitmap is packed into dots. DSSetDirection and DSPrintTemplateImage set it, and it persists
	 * for every later text-line, drawn-image and centred-cell print until changed.
	 */
	private int direction = 0;
	/**
	 * Table top-border text, rebuilt by the first header cell of a row and sent first by
	 * DSPrintTable.
	 */
	private String headData = "";
	/**
	 * Table body text: cell text, padding and completed row endings are appended here, and
	 * DSPrintTable sends it after headData.
	 */
	private String midData = "";
	/**
	 * Border text for the row in progress; it is moved into midData and cleared when a row is
	 * closed, so text still here when DSPrintTable runs is not sent.
	 */
	private String tailData = "";
	/**
	 * Total table width given to DSTableBegin, in the same units as a cell's width (each unit is
	 * two text columns); a cell whose width equals it closes the row on its own.
	 */
	private int width = 0;
	/**
	 * Charset name used by encodeText for every text command and every log line; set it with
	 * setCharSet before printing.
	 */
	private String mCharSet = "";
	/**
	 * USB transport, created only when the constructor gets num 0; every USB-only wrapper checks
	 * cdevice first because this is null otherwise.
	 */
	private DasPrint mUsb;
	/**
	 * Bluetooth transport, created only for num 1; the Bluetooth methods call it without a guard,
	 * so they need an instance built with num 1.
	 */
	private BluetoothService bt;
	/**
	 * Wi-Fi transport, created only for num 2; the Wi-Fi methods and DSGetWifiData use it without
	 * a guard.
	 */
	private WifiAdmin mWifiAdmin;
	// 保存打印机类型，0：usb，1：蓝牙，2：WIFI
	private int cdevice;
	/**
	 * Multiplier from centimetres to printer dots for the ZPL-style commands and images, e.g. 2.5
	 * cm * 203 = 507 dots after truncation; change it with setDPI before building commands.
	 */
	private float mDPI = 203f;
	/**
	 * Shared cache-file stream opened by initFile or DSZPLLabelPrintBegin and closed by closeFile;
	 * pic2print declares locals with the same names and leaves these untouched.
	 */
	OutputStream os = null;
	/**
	 * Buffered wrapper over os that the ...Ex methods write into; it stays null until one of the
	 * opening methods succeeds, so those methods need that call first.
	 */
	BufferedOutputStream bos = null;
    //解析JavaBean的集合
    private  List<JavaBean> dataBeanList = new ArrayList<JavaBean>();
    //存放最多行数
    private int maxRow = 0;
    //是否有第二行判断
    private Boolean hasSecond = false;
    /**
     * Bean for the cell currently handled by DSAddMultipleCell; each call replaces it and appends
     * it to dataBeanList, so the list holds one bean per cell of the open row.
     */
    private JavaBean javaBean = null;
    /**
     * Scratch text for the continuation lines of wrapped cells, built when a row closes, appended
     * to midData and then cleared.
     */
    private String secondData = "";
    /**
     * Continuation lines of the latest wrapped cell, handed to its bean; the code sets it to null
     * after wrapping and replaces or clears it on the next cell.
     */
    private List<String> dataList = new ArrayList<String>();
    //首行文本的字节长度
    private int newTextlen = 0;
    //图片二值化的灰度阈值
    private int picThreshold = 128;
    /**
     * num selects the transport: 0 USB, 1 Bluetooth, 2 Wi-Fi. Any other value creates none of
     * them, and Print_Send then returns false for every send.
     */
    public SmartPrint(Context context, Handler mHandler, int num) {
    	mylog("Get a SmartPrint instance and Print type is" + num + "\r\n");
    	if (num == 0)
    		mUsb = new DasPrint(context);
    	else if(num == 1)
    		bt = new BluetoothService(context, mHandler);
    	else if(num == 2)	
    		mWifiAdmin = new WifiAdmin(context,mHandler);
		// Stored after construction so every later call can branch on the same transport without
		// testing which field is non-null.
		this.cdevice = num;
	}

	public void setCharSet(String s) {
		this.mCharSet = s;
	}

	public void setDPI(float f) {
		this.mDPI = f;
	}

	public int getDevice(){
		return this.cdevice;
	}
	
	/**
	 * Reads through DSGetFromPrinter, which only answers when the USB transport exists; a reply of
	 * zero or one byte, or no reply, yields null, and a longer reply is decoded as ASCII with
	 * surrounding whitespace trimmed.
	 */
	public String DSGetFirmwareVersion() {
		byte[] data = DSGetFromPrinter(new byte[]{});
		String mString = null;
		if (data != null && data.length > 1) {
			try {
				mString = new String(data, "ASCII").trim();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				mylog("DSPrintData() returned :null with exception:" + e.toString() + "\r\n");
				return null;
			}
			return mString;
		} else {
			return null;
		}
	}

	/**
	 * Converts text with the configured charset; if that charset is unsupported the result is an
	 * empty array rather than an exception, so callers still get a non-null array to send.
	 */
	private byte[] encodeText(String str) {
		byte[] data = null;
		try {
			data = str.getBytes(mCharSet);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			data = new byte[] {};
		}
		return data;
	}

	/**
	 * This and the USB wrappers below forward to DasPrint only when cdevice is 0 and otherwise
	 * return a sentinel (false, -1 or null) instead of touching the null mUsb field.
	 */
	public boolean DSScanUsb() {
		if (cdevice == 0) {
			return mUsb.DSScanUsb();
		} else {
			return false;
		}

	}

	public boolean DSOpenUsb() {
		if (cdevice == 0) {
			return mUsb.DSOpenUsb();
		} else {
			return false;
		}
	}

	public boolean DSHasPermission() {
		if (cdevice == 0) {
			return mUsb.DSHasPermission();
		} else {
			return false;
		}
	}

	public void DSCloseUsb() {
		if (cdevice == 0) {
			mUsb.DSCloseUsb();
		}
	}

	/**
	 * Guards on mUsb being null rather than on cdevice; the result is whatever DasPrint reads back
	 * for the given request bytes.
	 */
	public byte[] DSGetFromPrinter(byte[] buf) {
		byte result[] = null;
		if (mUsb == null) {
			return result;
		}
		result = mUsb._getFromPrint(buf);
		return result;
	}

	/**
	 * No transport check: this needs an instance constructed for Wi-Fi, since mWifiAdmin is null
	 * otherwise.
	 */
	public byte[] DSGetWifiData(byte[] buf) {
		return mWifiAdmin.readData(buf);
	}
	
	public byte DSGetStatus() {
		if (cdevice == 0) {
			return mUsb.DSGetStatus();
		} else {
			return -1;
		}
	}

	public byte[] DSGetDeviceStatus() {
		if (cdevice == 0) {
			return mUsb.DSGetDeviceStatus();
		} else {
			return null;
		}
	}

	public String DSGetPrinterModel() {
		if (cdevice == 0) {
			return mUsb.DSGetPrinterModel();
		} else {
			return null;
		}
	}

	public String DSGetMFG() {
		if (cdevice == 0) {
			return mUsb.DSGetMFG();
		} else {
			return null;
		}
	}

	public boolean DSClearCache() {
		if (cdevice == 0) {
			return mUsb.DSClearCache();
		} else {
			return false;
		}
	}

	public double DSGetPageLen() {
		if (cdevice == 0) {
			return mUsb.DSGetPageLen();
		} else {
			return -1;
		}
	}

	public boolean DSGetPageLenCmd() {
		if (cdevice == 0) {
			return mUsb.DSGetPageLenCmd();
		} else {
			return false;
		}
	}

	public boolean DSGetPaperCutCmd() {
		if (cdevice == 0) {
			return mUsb.DSGetPaperCutCmd();
		} else {
			return false;
		}
	}

	public boolean DSSetUsbPortMark(String key) {
		if (cdevice == 0) {
			return mUsb.DSSetUsbPortMark(key);
		} else {
			return false;
		}
	}

	public String DSGetUsbPortMark() {
		if (cdevice == 0) {
			return mUsb.DSGetUsbPortMark();
		} else {
			return null;
		}
	}

	/**
	 * The only query with two live branches: USB asks DasPrint, Wi-Fi asks WifiAdmin, and
	 * Bluetooth or an unknown type gets null.
	 */
	public String DSGetPrID() {
		if(cdevice == 0)
			return mUsb.DSGetPrID();
		else if(cdevice == 2)
			return mWifiAdmin._WFGetPrID();
		else
			return null;
	}

	public boolean DSReboot() {
		if (cdevice == 0) {
			return mUsb.DSReboot();
		} else {
			return false;
		}
	}

	public double[] DSGetPaperThreshold() {
		if (cdevice == 0)
			return mUsb.DSGetPaperThreshold();
		else
			return null;
	}

	public boolean DSAutoPageLoad() {
		if (cdevice == 0)
			return mUsb.DSAutoPageLoad();
		else
			return false;
	}

	public boolean DSAutoPageUnload() {
		if (cdevice == 0)
			return mUsb.DSAutoPageUnload();
		else
			return false;
	}

	public int DSGetTotalPageNum() {
		if (cdevice == 0)
			return mUsb.DSGetTotalPageNum();
		else
			return -1;
	}

	public int DSGetCurrentPageNum() {
		if (cdevice == 0)
			return mUsb.DSGetCurrentPageNum();
		else
			return -1;
	}

	/**
	 * Unlike the wrappers above, this and the next three rectify queries call mUsb directly, so
	 * they need an instance built with num 0.
	 */
	public boolean DSIsRectifyPE() {
		return mUsb.DSIsRectifyPE();
	}

	public boolean DSIsRectified() {
		return mUsb.DSIsRectified();
	}

	public boolean DSIsRectifying() {
		return mUsb.DSIsRectifying();
	}

	public boolean DSIsRectifyFail() {
		return mUsb.DSIsRectifyFail();
	}

	// -------------------------------WIFI------------------------
	public int read_MessageLength(){
		// The Wi-Fi methods in this group log their entry and result and call mWifiAdmin directly,
		// so they require the constructor to have been given num 2.
		mylog("Enter read_MessageLength()\r\n");
		int result = mWifiAdmin.readMessageLength();
		mylog("read_MessageLength() returned:" + result + "\r\n");
		return result;
	}

	public String DSReadStat(){
		mylog("Enter DSReadStat()\r\n");
		String result = mWifiAdmin.ReadStat();
		mylog("DSReadStat() returned:" + result + "\r\n");
		return result;
	}

	public void DSOpenWifi(){
		mylog("Enter DSOpenWifi()\r\n");
		mWifiAdmin.WFOpen();
	}

	public void DSLinkWifi(String ip){
		mylog("Enter DSLinkWifi() and param is:" + ip + "\r\n");
		mWifiAdmin.WIFILink(ip);
	}

	public boolean DSWifiState(){
		mylog("Enter DSWifiState()\r\n");
		boolean result = mWifiAdmin.WIFIState();
		mylog("DSWifiState() returned:" + result + "\r\n");
		return result;
	}

	public void DSCloseWifi(){
		mylog("Enter DSCloseWifi()\r\n");
		mWifiAdmin.WIFIClose();
	}

	public void DSCloseWF(){
		mylog("Enter DSCloseWF()\r\n");
		mWifiAdmin.WFClose();
	}

	public String DSReadWFPrinterStatus(){
		mylog("Enter DSReadWFPrinterStatus()\r\n");
		String result = mWifiAdmin._WFGetStatus();
		mylog("DSReadWFPrinterStatus() returned:" + result + "\r\n");
		return result;
	}
	// -------------------------------BLUETOOTH------------------------
	/**
	 * 返回错误码
	 */
	public String GetBTConErrorCode(){
		// The Bluetooth methods in this group call bt directly, so they require an instance built
		// with num 1; DSOpenBT is the exception and uses a static call.
		return bt._getErrorCode();
	}

	/**
	 * 打开蓝牙，在连接蓝牙之前，请先调用该方法
	 */
	public void DSOpenBT(Context mContext) {
		// Static call that needs only the supplied Context, so it works even when this instance
		// was built for another transport.
		BluetoothService.BT_Open(mContext);
	}

	/**
	 * 根据蓝牙的Mac地址连接蓝牙
	 */
	public boolean DSLinkBT(String btMac) {
		return bt.BT_Link(btMac);
	}

	/**
	 * 使用最近一次的mac地址连接蓝牙
	 */
	public void DSLinkBT() {
		bt.BT_Link();
	}

	/**
	 * 关闭蓝牙
	 */
	public void DSCloseBT() {
		bt.BT_Close();
	}

	/**
	 * 配对一个蓝牙设备
	 */
	public boolean DSPairBT(String address) {
		return bt.BT_Pair(address);
	}

	/**
	 * 当前是否已经连接蓝牙
	 */
	public int DSIsLinkedBT() {
		return bt.BT_isLinked();
	}

	/**
	 * 发送数据到蓝牙
	 */
	public boolean Send_BT(byte[] Data) {
		// Sends straight through BluetoothService without the BT_done call that Print_Send makes
		// after each Bluetooth send.
		boolean flag = bt.BT_Send(Data);
		mylog("\t\t$$Send_BT() return :" + flag + "\r\n");
		return flag;
	}

	/**
	 * 停止蓝牙
	 */
	public void BT_done() {
		bt.BTdone();
	}

	/**
	 * 获取蓝牙连接状态
	 */
	public int DSGetState() {
		return bt.getState();
	}
	/**
	 * 获取蓝牙mac地址
	 */
	public String DSGetBTAddress(){
		return bt.BT_GetBTAddress();
	}
	
	/**
	 * 打印二维码图片
	 * 
	 * @param wg_cm
	 *            二维码宽度，乘以180换算为点数
	 * @param contents
	 *            文本
	 */
	public boolean DSPrintQRcode(double x_cm, double y_cm, double wg_cm,
			String contents) {
		// Width is given in centimetres and multiplied by 180 to get the requested QR bitmap size,
		// e.g. 2 cm asks for a 360-pixel code; the bitmap is then printed as a raster at x_cm,
		// y_cm by pic2print.
		int wg_in = (int) (wg_cm * 180);
		try {
			Bitmap b = EncodingHandler.createQRCode(contents, wg_in);
			System.out.println("QRWidth_in=" + wg_in + "###QRSize:" + b.getWidth());
			return pic2print(b, x_cm, y_cm);	
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
			return false;
		}
	}

	/**
	 * 打印128条形码
	 * 
	 * @param x
	 *            起始点x坐标
	 * @param y
	 *            起始点y坐标
	 * @param xsize
	 *            宽度（2~5）
	 * @param ysize
	 *            比例宽度（1~9）
	 * @param height
	 *            高度（1~2）
	 * @param content
	 *            数据
	 * @return
	 */
	public boolean DSPrintCode128(double x, double y, int xsize, int ysize,
			int height, String content) {
		// Rejects out-of-range module width (2 to 5), ratio (1 to 9) or height (1 or 2), and null
		// or empty content, before anything is sent.
		if (xsize < 2 || xsize > 5 || ysize < 1 || ysize > 9
				|| height < 1 || height > 2 || content == null
				|| content.equals("")) {
			return false;
		}
		// Caps the content at 232 characters; the byte count sent in the header is computed from
		// the encoded bytes plus one.
		if ((content.length() > 232) || (content.length() < 1)) {
			return false;
		}
		boolean result1 = false, result2 = false; 
		// The caller's height 2 goes to the printer as 3, and height 1 is sent unchanged.
		if (height == 2) {
			height = 3;
		}
		// Chooses the selector byte sent before the data: 138 only for all-digit content of even
		// length, 137 otherwise. For example "123456" gives 138, while "12345" and "A1" give 137.
		int d = 137;
		if (content.matches("[0-9]+")) {
			if (content.length() % 2 == 0)
				d = 138;
		}

		// Positions the head first; its result is not checked, so a positioning failure does not
		// stop the barcode itself from being sent.
		DSSetLocation(x, y);
		byte[] data = encodeText(content);
		// The header carries xsize, ysize, the mapped height, the payload length plus one
		// (counting the selector byte) and the selector. The payload follows as a separate send,
		// and both sends must succeed for true.
		result1 = Print_Send(new byte[] { (byte) 0x1c, 0x50, 0x08,
				(byte) xsize, (byte) ysize, (byte) height,
				(byte) (data.length + 1), (byte) d, });
		result2 = Print_Send(data);
		if(result1 && result2)
			return true;
		else
			return false;
	}

	/**
	 * Turns hex text into bytes two characters at a time after upper-casing, so "1aFF" gives
	 * {0x1A, (byte)0xFF}; an odd final character is ignored and null or empty input returns null,
	 * which Print_Send rejects.
	 */
	private byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			int i1 = charToByte(hexChars[pos]) << 4;
			int i2 = charToByte(hexChars[pos + 1]);
			int i3 = i1 | i2;
			d[i] = (byte) i3;
		}
		return d;
	}

	/**
	 * Maps a hex digit to its value by its position in the digit table, e.g. 'C' gives 12.
	 */
	private byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * Opens printdata.txt on external storage into the shared os/bos fields, replacing its
	 * contents; failures are only printed and leave the fields as they were.
	 */
	public void initFile() {
		File mfile = new File(Environment.getExternalStorageDirectory() + "/printdata.txt");
		try {
			os = new FileOutputStream(mfile);
			bos = new BufferedOutputStream(os);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the buffered stream before the raw one so buffered bytes are flushed, then nulls both
	 * so a second call does nothing.
	 */
	public void closeFile() {
		try {
			if (bos != null)
				bos.close();
			if (os != null)
				os.close();
			bos = null;
			os = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Most sends funnel through here. Null data is refused with false, and otherwise the array
	 * goes to the transport chosen by cdevice and its result is returned. The Bluetooth path also
	 * calls BT_done after every send.
	 */
	public boolean Print_Send(byte[] data) {
		if(data == null){
			mylog("Enter Print_Send() and the param = null \r\n");
			return false;
		}else{
			mylog("Enter Print_Send() and the paramLen=" + data.length + "\r\n");
		}
		boolean result = false;
		if (cdevice == 0) {
			result = mUsb.DSPrint(data, data.length);
			mylog("Print_Send() returned:" + result + "\r\n");
			return result;
		} else if (cdevice == 1) {
			result = bt.BT_Send(data);
			BT_done();
			mylog("Print_Send() returned:" + result + "\r\n");
			return result;
		} else if (cdevice == 2) {
			result = mWifiAdmin.WFSend(data);
			mylog("Print_Send() returned:" + result + "\r\n");
			return result;
		} else {
			mylog("Print_Send() returned:false and the error is that printerType is not 012" + false + "\r\n");
			return false;
		}
	}

	/**
	 * Each row is {x, y, text, v scale, h scale} as numeric strings, with columns 3 and 4 passed
	 * to DSScaleCharacters. The first advance uses row 0's y, so the array needs at least one row.
	 * Later rows move down only by a positive y difference after a carriage return. Rows should be
	 * sorted by y: for y = 1.0, 1.5, 1.5 the code advances 1.0, then 0.5, then prints the third
	 * row on the same line.
	 */
	public boolean DSPrintTemplate(String[][] Data) {
		int len = Data.length;
		if (!DSAdvancePosition(Double.parseDouble(Data[0][1])))
			return false;
		for (int i = 0; i < len; i++) {
			if (i == 0) {
				boolean posResult = DSSetHPosition(Double.parseDouble(Data[i][0]));
				boolean scaleResult = DSScaleCharacters(Double.parseDouble(Data[i][3]), Double.parseDouble(Data[i][4]));
				boolean printResult = DSPrintData(Data[i][2], false);
				if (!posResult || !scaleResult || !printResult) {
					return false;
				}
			} else {
				double move = Double.parseDouble(Data[i][1]) - Double.parseDouble(Data[i - 1][1]);
				boolean moveResult;
				if (move > 0) {
					DSCarriageReturn();
					moveResult = DSAdvancePosition(move);
				} else {
					moveResult = true;
				}
				boolean posResult = DSSetHPosition(Double.parseDouble(Data[i][0]));
				boolean scaleResult = DSScaleCharacters(Double.parseDouble(Data[i][3]), Double.parseDouble(Data[i][4]));
				boolean printResult = DSPrintData(Data[i][2], false);
				if (!posResult || !moveResult || !scaleResult || !printResult) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Renders rows {x, y, text, textSize} into a bitmap of (width - inset) * 180 by (height -
	 * inset) * 180 pixels and prints it as an image. Mode 0 insets 0.6 horizontally and 0.2
	 * vertically, and mode 1 insets 0.2 horizontally only; any other mode returns false. The
	 * margin reset and carriage return are sent before the mode is checked.
	 */
	public boolean DSPrintTemplateImage(double wg, double hg, String[][] Data, int mode) {
		DSSetLeftMargin(0);
		DSCarriageReturn();
		if (mode != 0 && mode != 1)
			return false;
		Bitmap bm = null;
		double h = 0;
		double w = 0;
		int len = Data.length;
		// Example for mode 0: wg = 8, hg = 4 gives a 7.4 * 180 = 1332 by 3.8 * 180 = 684 pixel
		// canvas.
		if (mode == 0) {
			w = wg - 0.6;
			h = hg - 0.2;
			int h_180 = (int) (h * 180);
			int w_180 = (int) (w * 180);
			bm = Bitmap.createBitmap(w_180, h_180, Bitmap.Config.ARGB_8888);
		} else if (mode == 1) {
			w = wg - 0.2;
			h = hg;
			int h_180 = (int) (h * 180);
			int w_180 = (int) (w * 180);
			bm = Bitmap.createBitmap(w_180, h_180, Bitmap.Config.ARGB_8888);
		}
		Canvas cv = new Canvas(bm);
		Paint mPaint = new Paint();
		try {
			for (int i = 0; i < len; i++) {
				double a = 0;
				double b = 0;
				if (mode == 0) {
					a = Double.parseDouble(Data[i][0]);
					b = Double.parseDouble(Data[i][1]);
					mPaint.setTextSize(Integer.parseInt(Data[i][3]));
					// Text positioned inside the inset is skipped, and the baseline is pushed down
					// by the text size so the given y marks the top of the text.
					if (a >= 0.6 && b >= 0.2)
						cv.drawText(Data[i][2], (float) ((a - 0.6) * 180), (float) ((b - 0.2) * 180) + mPaint.getTextSize(), mPaint);
				} else if (mode == 1) {
					a = Double.parseDouble(Data[i][0]);
					b = Double.parseDouble(Data[i][1]);
					mPaint.setTextSize(Integer.parseInt(Data[i][3]));
					if (a >= 0.2)
						cv.drawText(Data[i][2], (float) ((a - 0.2) * 180), (float) (b * 180) + mPaint.getTextSize(), mPaint);
				}
			}
			cv.save();
			cv.restore();
		} catch (Exception e) {
			System.out.println(e.toString());
			return false;
		}
		// Sets the shared direction (0 or 1) so DSPrintDrawImage rotates the canvas; the value
		// stays set for later image and text calls.
		switch (mode) {
		case 0:
			direction = 0;
			return DSPrintDrawImage(0d, 0d, bm);
		case 1:
			direction = 1;
			return DSPrintDrawImage(0d, 0d, bm);
		default:
			return false;
		}
	}

	/**
	 * USB hands the whole string and hex flag to DasPrint. Bluetooth converts hex text with
	 * hexStringToBytes, or plain text with encodeText, and goes through Print_Send. Wi-Fi sends
	 * hex bytes straight to WFSend and plain text through Print_Send. info must be non-null
	 * because its length is logged first.
	 */
	public boolean DSPrintData(String info, boolean Ashex) {
		mylog("Enter DSPrintData() and the paramLen=" + info.length() + ",hex=" + Ashex + "\r\n");
		boolean result = true;
		if (cdevice == 0) {
			result = mUsb.DSPrintData(info, Ashex);
			mylog("DSPrintData() returned :" + result + "\r\n");
			return result;
		} else if (cdevice == 1) {
			if (Ashex) {
				byte[] data = hexStringToBytes(info);
				result = this.Print_Send(data);
				mylog("DSPrintData() returned :" + result + "\r\n");
				return result;
			} else {
				result = this.Print_Send(encodeText(info));
				mylog("DSPrintData() returned :" + result + "\r\n");
				return result;
			}
		} else if (cdevice == 2) {
			if(Ashex){
				byte[] data = hexStringToBytes(info);
				result = mWifiAdmin.WFSend(data);
				mylog("DSPrintData() returned :" + result + "\r\n");
				return result;
			}else{
				result = this.Print_Send(encodeText(info));
				mylog("DSPrintData() returned :" + result + "\r\n");
				return result;
			}
			
		} else {
			mylog("DSPrintData() returned :false because wrong printer type.\r\n");
			return false;
		}
	}

	/**
	 * Only modes 0, 1 and 2 are accepted, and the mode goes out as the third byte of the command.
	 */
	public boolean DSSetSpeedMode(int mode) {
		mylog("Enter DSSetSpeedMode() and the param=" + mode + "\r\n");
		boolean result = false;
		if (mode != 0 && mode != 1 && mode != 2) {
			return false;
		} 
		
		result =  Print_Send(new byte[] { 0x1b, 0x78, (byte) mode });
		mylog("DSSetSpeedMode() returned :" + result + "\r\n");
		return result;
	}

	/**
	 * The result of the single send is returned as is; the same pattern holds for the
	 * fixed-command methods that follow.
	 */
	public boolean DSReset() {
		mylog("Enter DSReset()\r\n");
		boolean result = Print_Send( new byte[] { });
		mylog("DSReset() returned :" + result + "\r\n");
		return result;
	}

	public boolean DSSetPageLenCmd(boolean awake) {
		mylog("Enter DSSetPageLenCmd() and the param=" + awake + "\r\n");
		boolean result = false;
		if (awake) {
			result = Print_Send(new byte[] { });
			mylog("DSSetPageLenCmd() returned :" + result + "\r\n");
			return result;
		} else {
			result = Print_Send(new byte[] { });
			mylog("DSSetPageLenCmd() returned :" + result + "\r\n");
			return result;
		}
	}

	public boolean DSSetPageLen(double pl) {
		mylog("Enter DSSetPageLen() and the param=" + pl + "\r\n");
		boolean result = true;
		int pl_in = (int) (360 * pl);
		result = Print_Send(new byte[] { });
		mylog("DSSetPageLen() returned :" + result + "\r\n");
		return result;
	}

	public boolean DSSetPageLenOnce(double pl) {
		mylog("Enter DSSetPageLenOnce() and the param=" + pl + "\r\n");
		boolean result = true;
		int pl_in = (int) (360 * pl);
		result = Print_Send(new byte[] { });
		mylog("DSSetPageLenOnce() returned :" + result + "\r\n");
		return result;
	}

	public boolean DSSetPaperCutCmd(boolean awake) {
		mylog("Enter DSSetPaperCutCmd() and the param=" + awake + "\r\n");
		boolean result = false;
		if (awake) {
			result = Print_Send(new byte[] { });
			mylog("DSSetPaperCutCmd() returned :" + result + "\r\n");
			return result;
		} else {
			result = Print_Send(new byte[] { });
			mylog("DSSetPaperCutCmd() returned :" + result + "\r\n");
			return result;
		}
	}

	/**
	 * Both voltages must lie strictly between 0 and 3.3. Each is scaled to a 0 to 1024 sample and
	 * sent low byte then high byte, e.g. 2.0 V gives 620, sent as 108 and 2.
	 */
	public boolean DSSetPaperThreshold(double high, double low) {
		if (high >= 3.3 || high <= 0 || low >= 3.3 || low <= 0)
			return false;
		// 电压值换算为0~1024的采样值
		int h = (int) (high * 1024 / 3.3);
		int l = (int) (low * 1024 / 3.3);
		System.out.println(((byte) (h % 256)) + " " + ((byte) (h / 256)) + " "
				+ ((byte) (l % 256)) + " " + ((byte) (l / 256)));
		return Print_Send(new byte[] { 0x1d, 0x04, 0x08, (byte) (h % 256),
				(byte) (h / 256), (byte) (l % 256), (byte) (l / 256) });
	}

	public boolean DSPaperForward(double pl) {
		boolean result = false;
		int pl_in = (int) (pl * 360);
		result = Print_Send(new byte[] { });
		return result;
	}

	public boolean DSPaperBackward(double pl) {
		boolean result = false;
		int pl_in = (int) (pl * 360);
		result = Print_Send(new byte[] { });
		return result;
	}

	public boolean DSPaperBacklast() {
		return Print_Send(new byte[] { });
	}

	/**
	 * pl * 360 equal to 45 (pl = 0.125) takes a separate send before the range check. Otherwise pl
	 * * 180 must fit in one byte: pl = 1.5 gives 270 and is rejected.
	 */
	public boolean DSSetLineSpace(double pl) {
		mylog("Enter DSSetLineSpace() and the param=" + pl + "\r\n");
		boolean result = true;
		int pl_in = (int) (180 * pl);
		int pl_in1 = (int) (360 * pl);
		if (pl_in1 == 45) {
			result = Print_Send(new byte[] { });
			mylog("DSSetLineSpace() returned :" + result + "\r\n");
			return result;
		}
		if (pl_in > 0XFF) {
			mylog("DSSetLineSpace() returned :false because param too big\r\n");
			return false;
		}
		result = Print_Send(new byte[] { });
		mylog("DSSetLineSpace() returned :" + result + "\r\n");
		return result;
	}

	/**
	 * Values above 50 are rejected before anything is sent.
	 */
	public boolean DSSetLeftMargin(int n) {
		mylog("Enter DSSetLeftMargin() and the param=" + n + "\r\n");
		boolean result = true;
		if (n > 50)
			return false;
		result = Print_Send(new byte[] { });
		mylog("DSSetLeftMargin() returned :" + result + "\r\n");
		return result;
	}

	/**
	 * Positions up to pl * 60 = 300 (pl = 5) take one send. Beyond that, one send covers the first
	 * 5 and the rest is counted in 1/180 steps as q whole blocks of 180 plus a remainder m. For pl
	 * = 7.5: sub = 450, q = 2, m = 90, so there are four sends in all.
	 */
	public boolean DSSetHPosition(double pl) {
		mylog("Enter DSSetHPosition() and the param=" + pl + "\r\n");
		boolean result1 = true, result2 = true;
		int pl_in = (int) (60 * pl);
		if (pl_in <= 300) {
			result1 = Print_Send( new byte[] { });
			mylog("DSSetHPosition() returned :" + result1 + "\r\n");
			return result1;
		}
		result1 = Print_Send( new byte[] { });

		int sub = (int) ((pl - 5) * 180);
		int q = sub / 180;
		int m = sub % 180;
		for (int i = 0; i < q; i++) {
			// Any failed block send stops the sequence, leaving the head partly moved.
			if (!Print_Send(new byte[] { })) {
				mylog("DSSetHPosition() returned :false1\r\n");
				return false;
			}

		}
		if (m > 0) {
			result2 = Print_Send(new byte[] { });
		}
		mylog("DSSetHPosition() returned :" + (result1 && result2) + "\r\n");
		if (!result1 || !result2)
			return false;
		return true;
	}

	/**
	 * Accepts 0 to 17 and scales by 180 / 25.4 into the last command byte, so 17 becomes 120 after
	 * truncation.
	 */
	public boolean DSSetCharSpace(double cs) {
		if (cs > 17 || cs < 0)
			return false;
		return Print_Send( new byte[] { 28, 0x53, 0, (byte) (cs / 25.4 * 180) });
	}

	public boolean DSSetCharSpaceDefault() {
		return Print_Send( new byte[] {  });
	}

	public boolean DSSetFontBold(boolean bold) {
		if (bold)
			return Print_Send( new byte[] { });
		else
			return Print_Send( new byte[] { });
	}

	public boolean DSSetFontItalic(boolean italic) {
		if (italic)
			return Print_Send( new byte[] { });
		else
			return Print_Send( new byte[] { });
	}
	/**
	 * 输入横坐标和纵坐标的缩放系数、若输入0则取消缩放
	 */
	public boolean DSScaleCharacters(double v, double h) {
		// Both factors are multiplied by 24 and must be 0 to 4. Both zero cancels scaling, and
		// both from 8 to 96 send h before v. For v = 2, h = 1 the bytes are hs = 24 and vs = 48.
		// Mixed zero and non-zero values, or factors below 1/3, return false.
		if (v > 4 || h > 4 || v < 0 || h < 0)
			return false;
		int vs = (int) (v * 24) & 0xff;
		int hs = (int) (h * 24) & 0xff;
		if (vs == 0 && hs == 0)
			return Print_Send( new byte[] { });
		else if (vs >= 8 && vs <= 96 && hs >= 8 && hs <= 96)
			return Print_Send( new byte[] { 0x1c, 'e', (byte) hs, (byte) vs });
		else
			return false;
	}
	
	/**
	 * Moves down first and then across; a negative coordinate or a failed vertical move returns
	 * false without the horizontal step.
	 */
	public boolean DSSetLocation(double x, double y) {
		mylog("Enter DSSetLocation() and the params=" + x + "," + y + "\r\n");
		boolean result = true;
		if (x < 0 || y < 0)
			return false;
		result = DSAdvancePosition(y);
		if (!result){
			mylog("DSSetLocation() returned :" + false +"\r\n");
			return false;
		}
		result = DSSetHPosition(x);
		mylog("DSSetLocation() returned :" + result + "\r\n");
		return result;
	}

	/**
	 * Converts y to 1/180 units and sends one step per whole 255 units, then one final send; y = 3
	 * gives 540, so two step sends plus the final one. A failed step send returns false at once.
	 */
	public boolean DSAdvancePosition(double y) {
		mylog("Enter DSAdvancePosition() and the params=" + y + "\r\n");
		boolean result = true;
		int heigh_180 = (int) (y * 180);
		if (heigh_180 > 255) {
			for (int i = 0; i < heigh_180 / 255; i++) {
				result = Print_Send( new byte[] { });
				if (result == false){
					return false;
				}
			}
		}
		result = Print_Send( new byte[] { });
		return result;
	}

	/**
	 * Same stepping as DSAdvancePosition but in the reverse direction.
	 */
	public boolean DSReversePosition(double y) {
		mylog("Enter DSReversePosition() and the params=" + y + "\r\n");
		boolean result = true;
		int heigh_180 = (int) (y * 180);
		if (heigh_180 > 255) {
			for (int i = 0; i < heigh_180 / 255; i++) {
				result = Print_Send( new byte[] { });
				if (result == false)
					return false;
			}
		}
		result = Print_Send( new byte[] { });
		return result;
	}

	/**
	 * Same as the double overload but takes the distance already in printer units, so 600 gives
	 * two step sends plus the final one.
	 */
	public boolean DSReversePosition(int y) {
		mylog("Enter DSReversePosition() and the params=" + y + "\r\n");
		boolean result = true;
		if (y > 255) {
			for (int i = 0; i < y / 255; i++) {
				result = Print_Send(new byte[] { });
				if (result == false)
					return false;
			}
		}
		result = Print_Send(new byte[] { });
		return result;
	}

	public boolean DSFormFeed() {
		mylog("Enter DSFormFeed()\r\n");
		boolean result = Print_Send(new byte[] { });
		mylog("DSFormFeed() returned :" + result + "\r\n");
		return result;
	}

	public boolean DSCarriageReturn() {
		mylog("Enter DSCarriageReturn()\r\n");
		boolean result = Print_Send(new byte[] { });
		mylog("DSCarriageReturn() returned :" + result + "\r\n");
		return result;
	}

	public boolean DSLineFeed() {
		mylog("Enter DSLineFeed()\r\n");
		boolean result = Print_Send(new byte[] { });
		mylog("DSLineFeed() returned :" + result + "\r\n");
		return result;
	}

	/**
	 * Accepts only modes 0, 1 and 2; any other value returns false without sending.
	 */
	public boolean DSCutPaper(int mode) {
		switch (mode) {
		case 0x00:
			return Print_Send(new byte[] { });
		case 0x01:
			return Print_Send(new byte[] { });
		case 0x02:
			return Print_Send(new byte[] { });
		default:
			return false;
		}
	}

	/**
	 * Only positive values are accepted, and the value is sent as text through DSPrintData.
	 */
	public boolean DSZPLSetCutter(int z, boolean isClass) {
		if (z <= 0)
			return false;
		if (isClass)
			return DSPrintData("" + z + "", false);
		else
			return DSPrintData("" + z + "", false);
	}

	/**
	 * The offset is sent as whole dots, e.g. 0.5 cm * 203 = 101.
	 */
	public boolean DSZPLSetPaperOffset(double withd_cm) {
		return Print_Send(encodeText(""
				+ (int) ((withd_cm) * mDPI)));
	}

	/**
	 * Renders the text to a bitmap and sends it as a packed monochrome image. The bitmap is
	 * text.length() * fontSize wide and fontSize + 5 high, with the baseline at fontSize. It is
	 * rotated by the shared direction, packed eight pixels per byte with the most significant bit
	 * leftmost, and sent as a size header, Z64coder output and the position in dots.
	 */
	public boolean DSZPLPrintTextLine(double x_cm, double y_cm, Typeface mTypeface, 
			boolean isBold, int fontSize, String text) {
		int x_dots = (int) (mDPI * x_cm);
		int y_dots = (int) (mDPI * y_cm);
		// Both positions must convert to 0 through 32000 dots; anything else returns false before
		// rendering.
		if (x_dots < 0 || x_dots > 32000 || y_dots < 0 || y_dots > 32000) {
			return false;
		}
		int bitmapWidth = text.length() * fontSize;
		int bitmapHeight = fontSize + 5;
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bitmap);
		Paint mPaint = new Paint();
		mPaint.setTextSize(fontSize);
		// A null typeface falls back to the default one, and the bold flag is then applied through
		// Typeface.create.
		if (mTypeface == null) {
			mTypeface = Typeface.DEFAULT;
		}
		if (isBold) {
			mTypeface = Typeface.create(mTypeface, Typeface.BOLD);
		} else {
			mTypeface = Typeface.create(mTypeface, Typeface.NORMAL);
		}
		mPaint.setTypeface(mTypeface);
		cv.drawText(text, 0, fontSize, mPaint);
		cv.save();
		cv.restore();
		
		// 旋转图片
		Bitmap pic = createMatrixImage(bitmap, 90 * direction);
		int w = pic.getWidth();
		int h = pic.getHeight();
		// Rows are padded to whole bytes: w = 100 gives w_ram = 104, so 13 bytes per row.
		int w_ram = w;
		if (w % 8 != 0) {
			w_ram = (w / 8 + 1) * 8;
		}
		int[] mImagePin = new int[w_ram * h / 8];
		int pixel = 0;
		// 旋转后文本行的有效宽度：未旋转时为文本宽度，旋转90/270度时为原图高度
		int stringlen = bitmapHeight;
		if (direction == 0 || direction == 2) {
			stringlen = text.length() * fontSize;
		}
		int space = 0;
		int x = 0;
		// A pixel counts as a dot when its ARGB value is non-zero; the canvas starts fully
		// transparent (0), so anything drawn, including anti-aliased edges, prints.
		for (int j = 0; j < h; j++) { // 将图像的每个像素如黑点以真，白点以假的形式存入，之后再将每8个bit整合为一个字节
			for (space = 0; space < w_ram; space += 8) {
				if (space == w_ram - 8) {
					int a0 = 0, a1 = 0, a2 = 0, a3 = 0, a4 = 0, a5 = 0, a6 = 0;
					if ((space + 1) >= stringlen
							|| (pic.getPixel(space + 1, j) == 0))
						a0 = 0;
					else
						a0 = 1;
					if ((space + 2) >= stringlen
							|| (pic.getPixel(space + 2, j) == 0))
						a1 = 0;
					else
						a1 = 1;
					if ((space + 3) >= stringlen
							|| (pic.getPixel(space + 3, j) == 0))
						a2 = 0;
					else
						a2 = 1;
					if ((space + 4) >= stringlen
							|| (pic.getPixel(space + 4, j) == 0))
						a3 = 0;
					else
						a3 = 1;
					if ((space + 5) >= stringlen
							|| (pic.getPixel(space + 5, j) == 0))
						a4 = 0;
					else
						a4 = 1;
					if ((space + 6) >= stringlen
							|| (pic.getPixel(space + 6, j) == 0))
						a5 = 0;
					else
						a5 = 1;
					if ((space + 7) >= stringlen
							|| (pic.getPixel(space + 7, j) == 0))
						a6 = 0;
					else
						a6 = 1;
					if ((pic.getPixel(space, j) == 0))
						pixel = 0 << 7 | a0 << 6 | a1 << 5 | a2 << 4 | a3 << 3
								| a4 << 2 | a5 << 1 | a6;
					else
						pixel = 1 << 7 | a0 << 6 | a1 << 5 | a2 << 4 | a3 << 3
								| a4 << 2 | a5 << 1 | a6;

				} else {
					int a = 0, b = 0, c = 0, d = 0, f = 0, e = 0, g = 0, h1 = 0;
					if ((pic.getPixel(space, j) == 0))
						a = 0;
					else
						a = 1;
					if ((pic.getPixel(space + 1, j) == 0))
						b = 0;
					else
						b = 1;
					if ((pic.getPixel(space + 2, j) == 0))
						c = 0;
					else
						c = 1;
					if ((pic.getPixel(space + 3, j) == 0))
						d = 0;
					else
						d = 1;
					if ((pic.getPixel(space + 4, j) == 0))
						e = 0;
					else
						e = 1;
					if ((pic.getPixel(space + 5, j) == 0))
						f = 0;
					else
						f = 1;
					if ((pic.getPixel(space + 6, j) == 0))
						g = 0;
					else
						g = 1;
					if ((pic.getPixel(space + 7, j) == 0))
						h1 = 0;
					else
						h1 = 1;
					pixel = a << 7 | b << 6 | c << 5 | d << 4 | e << 3 | f << 2
							| g << 1 | h1;
				}
				mImagePin[x] = pixel;
				x++;
			}
		}
		// Narrows each packed int to its low eight bits for transmission.
		byte[] result = new byte[mImagePin.length];
		for (int i = 0; i < mImagePin.length; i++) {
			result[i] = (byte) mImagePin[i];
		}
		boolean sendMsg1, sendMsg2, sendMsg3;
		// The header text carries the total byte count and the bytes per row; for 3 characters at
		// fontSize 24 that is 72 * 29 / 8 = 261 bytes and 9 bytes per row.
		String  mString1 = "" + result.length + "," + w_ram / 8 + ",";
		String  mString2 = "" + x_dots + "," + y_dots + "";

		// The three parts are sent in order and all are attempted; any failure makes the result
		// false.
		sendMsg1 = Print_Send(encodeText(mString1));
		try {
			sendMsg2 = Print_Send(Z64coder.encode(result, 0, result.length));
		} catch (IOException e) {
			System.out.println(e.toString());
			sendMsg2 = false;
		}
		sendMsg3 = Print_Send(encodeText(mString2));
		if (!sendMsg1 || !sendMsg2 || !sendMsg3) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The length in dots must be 1 to 4466, e.g. 10 cm at 203 gives 2030; out-of-range values
	 * return false without sending.
	 */
	public boolean SetPageLength(double len) {
		int len_in = (int) (len * mDPI);
		if (len_in > 4466 || len_in < 1)
			return false;
		else {
			return Print_Send(encodeText("" + len_in + ""));
		}
	}

	/**
	 * Besides sending the command, stores n in direction for later image rotation; values outside
	 * 0 to 3 are treated as 0.
	 */
	public boolean DSSetDirection(int n) {
		String stringset = "";
		switch (n) {
		case 0:
			stringset = "";
			direction = 0;
			break;
		case 1:
			stringset = "";
			direction = 1;
			break;
		case 2:
			stringset = "";
			direction = 2;
			break;
		case 3:
			stringset = "";
			direction = 3;
			break;
		default:
			stringset = "";
			direction = 0;
			break;
		}
		return Print_Send(encodeText(stringset));
	}

	/**
	 * 直接发送16进制的指令数据
	 * 
	 * @param hex
	 *            16进制数组
	 * @return
	 */
	public boolean DSPrintHex(byte[] hex) {
		// Passes the caller's bytes through unchanged, so null yields false.
		return Print_Send(hex);
	}

	/**
	 * 打印文本
	 * 
	 * @param flag
	 *            0、1--打印文本，后面参数有效，2--标签开始，后面参数无效，3--标签结束
	 * @param hl
	 *            字体字号，0~30
	 * @param X_cm
	 *            水平位置
	 * @param Y_cm
	 *            垂直位置
	 * @param wlen
	 *            左右放大因子（1~10）
	 * @param hlen
	 *            上下放大因子（1~10）
	 * @param content
	 *            文本
	 * @return
	 */
	public boolean PrintText(int flag, int hl, double X_cm, double Y_cm,
			int wlen, int hlen, String content) {
		// Flags 0 and 1 build a text command, and 2 and 3 only start or end a label. The size code
		// is two digits, 0 to 30, with values below 10 zero-padded (5 becomes "05"). Positions
		// must give 0 to 32000 dots, and each magnification of 1 to 10 becomes 12 + 24 * (n - 1)
		// dots: 1 gives 12, 3 gives 60, 10 gives 228.
		String finalxpoin = "";
		boolean sendMsg = true;
		String fixPrint = "";
		int x_dots = 0;
		switch (flag) {
		case 0:
			if (hl >= 0 && hl <= 9)
				fixPrint += "0" + hl;
			else if (hl >= 10 && hl <= 30)
				fixPrint += hl;
			else
				return false;

			x_dots = (int) (mDPI * X_cm);
			if (x_dots < 0 || x_dots > 32000
					|| ((int) (mDPI * Y_cm) < 0)
					|| ((int) (mDPI * Y_cm) > 32000)) {
				return false;
			}
			finalxpoin += ((int) (X_cm * mDPI));
			finalxpoin += ",";
			finalxpoin += ((int) (Y_cm * mDPI));
			if (wlen < 1 || wlen > 10 || hlen < 1 || hlen > 10) {
				return false;
			}
			finalxpoin += "" + (12 + 24 * (wlen - 1));
			finalxpoin += ",";
			finalxpoin += "" + (12 + 24 * (hlen - 1));
			finalxpoin += "" + content + "";
			if (!Print_Send(encodeText("" + fixPrint + "" + finalxpoin)))
				sendMsg = false;

			break;
		// Performs the same checks as flag 0 but encodes the command itself, returning false if
		// encoding throws.
		case 1:
			if (hl >= 0 && hl <= 9)
				fixPrint += "0" + hl;
			else if (hl >= 10 && hl <= 30)
				fixPrint += hl;
			else {
				System.out.println(1);
				return false;
			}

			x_dots = (int) (X_cm * mDPI);
			if ((x_dots < 0) || (x_dots > 32000)) {
				System.out.println(2);
				return false;
			}
			x_dots = (int) (Y_cm * mDPI);
			if ((x_dots < 0) || (x_dots > 32000)) {
				System.out.println(2);
				return false;
			}

			finalxpoin += "" + ((int) (X_cm * mDPI));
			finalxpoin += ",";
			finalxpoin += "" + ((int) (Y_cm * mDPI));

			if (wlen < 1 || wlen > 10 || hlen < 1 || hlen > 10) {
				return false;
			}
			finalxpoin += "" + ((wlen - 1) * 24 + 12);
			finalxpoin += ",";
			finalxpoin += "" + (12 + 24 * (hlen - 1));
			finalxpoin += "" + content + "";
			try {
				sendMsg = this.Print_Send(("" + fixPrint + "" + finalxpoin)
						.getBytes(""));
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			break;
		case 2:
			sendMsg = this.DSZPLLabelStart();
			break;
		case 3:
			sendMsg = this.DSZPLLabelEnd();
			break;
		default:
			sendMsg = false;
			break;
		}
		if (!sendMsg)
			return false;
		else
			return true;
	}

	/**
	 * @param width
	 *            条码宽度
	 * @param ratio
	 *            条码比例
	 * @return
	 */
	public boolean DSSetBarcodeDefaults(int width, double ratio) {
		// The ratio is formatted with one decimal through "#.0", so 3 becomes "3.0" and 0.5
		// becomes ".5".
		String set = "" + width + "," + new DecimalFormat("#.0").format(ratio) + ",10";
		return Print_Send(encodeText(set));
	}

	/**
	 * 生成条码的打印指令
	 * 
	 * @param hl
	 *            字号，超出0~30时取30
	 * @param X_cm
	 *            水平位置
	 * @param Y_cm
	 *            垂直位置
	 * @param barHeight_cm
	 *            条码高度，超出范围时取80点
	 * @param max_widith_dote
	 *            最大宽度（10~32000），超出范围时不设置
	 * @param max_height_dote
	 *            最大高度（10~32000），超出范围时不设置
	 * @param is_key_char
	 *            是否显示起始字符及结束字符
	 * @param is_check_char
	 *            是否显示校验字符
	 * @param printString
	 *            打印字符串
	 * @return
	 */
	private byte[] generateCode128CMD(int hl, double X_cm, double Y_cm,
			double barHeight_cm, int max_widith_dote, int max_height_dote,
			boolean is_key_char, boolean is_check_char, String printString) {
		// Clamps bad input instead of rejecting it. A size outside 0 to 30 becomes "30", an
		// out-of-range position becomes 0,0, and a bar height outside 1 to 32000 dots becomes 80.
		// The maximum size is included only when both values are 10 to 32000.
		String fixPrint = "";
		if (hl >= 0 && hl <= 9)
			fixPrint = fixPrint + "0" + hl;
		else if (hl >= 10 && hl <= 30)
			fixPrint = fixPrint + hl;
		else
			fixPrint = "30";

		String finalxpoin = "";
		if ((int) (X_cm * mDPI) < 0 || (int) (X_cm * mDPI) > 32000
				|| (int) (Y_cm * mDPI) < 0 || (int) (Y_cm * mDPI) > 32000) {
			finalxpoin = "0" + "," + "0";
		} else {
			finalxpoin = finalxpoin + ((int) (X_cm * mDPI));
			finalxpoin = finalxpoin + "," + ((int) (Y_cm * mDPI));
		}

		String sheight;
		if ((int) (barHeight_cm * mDPI) >= 1
				&& (int) (barHeight_cm * mDPI) <= 32000)
			sheight = "" + (int) (barHeight_cm * mDPI);
		else
			sheight = "80";

		String is_key_char_flag = "";
		if (!is_key_char)
			is_key_char_flag = "";
		String is_check_char_flag = "";
		if (!is_check_char)
			is_check_char_flag = "";

		String max_wh = "";
		// The PrintCode128 overload without size arguments passes 0, 0, so the maximum-size part
		// stays empty there.
		if ((max_widith_dote >= 10 && max_widith_dote <= 32000)
				&& (max_height_dote >= 10 && max_height_dote <= 32000)) {
			max_wh += (max_widith_dote + "," + max_height_dote);
		}

		String finalString = "" + max_wh + "" + fixPrint + ""
				+ finalxpoin + "" + sheight + ","
				+ is_key_char_flag + "," + is_check_char_flag + ""
				+ printString + "";
		return encodeText(finalString);
	}

	/**
	 * 打印Code128条码
	 * 
	 * @param flag
	 *            0--直接打印，1--包含标签开始和结束一起打印，2--标签开始，3--标签结束
	 * @param hl
	 *            字号
	 * @param X_cm
	 *            水平位置
	 * @param Y_cm
	 *            垂直位置
	 * @param barHeight_cm
	 *            条码高度
	 * @param is_key_char
	 *            是否显示起始字符及结束字符
	 * @param is_check_char
	 *            是否显示校验字符
	 * @param printString
	 *            打印字符串
	 * @return
	 */
	public boolean PrintCode128(int flag, int hl, double X_cm, double Y_cm,
			double barHeight_cm, boolean is_key_char, boolean is_check_char,
			String printString) {
		// Flag 1 chains start, barcode and end with &&, so a failed label start skips the barcode
		// and the end; the 0,0 maximum size means no size limit is sent.
		boolean sendMsg = false;
		switch (flag) {
		case 0:
			sendMsg = this.Print_Send(generateCode128CMD(hl, X_cm, Y_cm,
					barHeight_cm, 0, 0, is_key_char, is_check_char,
					printString));
			break;
		case 1:
			sendMsg = this.DSZPLLabelStart()
					&& this.Print_Send(generateCode128CMD(hl, X_cm, Y_cm,
							barHeight_cm, 0, 0, is_key_char, is_check_char,
							printString))
					&& this.DSZPLLabelEnd();
			break;
		case 2:
			sendMsg = this.DSZPLLabelStart();
			break;
		case 3:
			sendMsg = this.DSZPLLabelEnd();
			break;
		default:
			sendMsg = false;
			break;
		}
		return sendMsg;
	}

	/**
	 * 打印Code128条码
	 * 
	 * @param flag
	 *            0--直接打印，1--包含标签开始和结束一起打印，2--标签开始，3--标签结束
	 * @param hl
	 *            字号
	 * @param X_cm
	 *            水平位置
	 * @param Y_cm
	 *            垂直位置
	 * @param barHeight_cm
	 *            条码高度
	 * @param max_widith_dote
	 *            最大宽度
	 * @param max_height_dote
	 *            最大高度
	 * @param is_key_char
	 *            是否显示起始字符及结束字符
	 * @param is_check_char
	 *            是否显示校验字符
	 * @param printString
	 *            打印字符串
	 * @return
	 */
	public boolean PrintCode128(int flag, int hl, double X_cm, double Y_cm,
			double barHeight_cm, int max_widith_dote, int max_height_dote,
			boolean is_key_char, boolean is_check_char, String printString) {
		// Same flags as the shorter overload, but the maximum width and height are passed on and
		// take effect when both are 10 to 32000.
		boolean sendMsg = false;
		switch (flag) {
		case 0:
			sendMsg = this.Print_Send(generateCode128CMD(hl, X_cm, Y_cm,
					barHeight_cm, max_widith_dote, max_height_dote, is_key_char,
					is_check_char, printString));
			break;
		case 1:
			sendMsg = this.DSZPLLabelStart()
					&& this.Print_Send(generateCode128CMD(hl, X_cm, Y_cm,
							barHeight_cm, max_widith_dote, max_height_dote,
							is_key_char, is_check_char, printString))
					&& this.DSZPLLabelEnd();
			break;
		case 2:
			sendMsg = this.DSZPLLabelStart();
			break;
		case 3:
			sendMsg = this.DSZPLLabelEnd();
			break;
		default:
			sendMsg = false;
			break;
		}
		return sendMsg;
	}

	/**
	 * 打印水平线
	 * 
	 * @param flag
	 *            0、1--打印，2--标签开始，3--结束
	 * @param x_location
	 *            打印位置--x
	 * @param y_location
	 *            打印位置--y
	 * @param bold_width
	 *            线宽
	 * @param line_width
	 *            线长
	 * @return
	 */
	public boolean Print_HLine(int flag, double x_location, double y_location,
			double bold_width, double line_width) {
		// Flags 0 and 1 behave the same. Position, thickness and length are converted to dots, and
		// thickness and length must be at least one dot, so 0.001 cm at 203 becomes 0 dots and is
		// rejected. Flag 3 sends its own end text rather than calling DSZPLLabelEnd.
		boolean sendMsg = false;
		int x_start = (int) (mDPI * x_location);
		int y_start = (int) (mDPI * y_location);
		int bold_dots = (int) (bold_width * mDPI);
		int line_dots = (int) (line_width * mDPI);

		switch (flag) {
		case 0:
			if (x_start < 0 || x_start > 32000 || y_start < 0
					|| y_start > 32000 || bold_dots < 1 || bold_dots > 32000
					|| line_dots < 1 || line_dots > 32000) {
				sendMsg = false;
			} else {
				String printString = "";
				printString = "" + x_start + "";
				printString += ",";
				printString += "" + y_start + "";
				printString += "" + bold_dots + "";
				printString += ",";
				printString += "0";
				printString += ",";
				printString += "" + line_dots + "";

				if (!Print_Send(encodeText(printString)))
					sendMsg = false;
				else
					sendMsg = true;

			}
			break;
		case 1:
			if (x_start < 0 || x_start > 32000 || y_start < 0
					|| y_start > 32000 || bold_dots < 1 || bold_dots > 32000
					|| line_dots < 1 || line_dots > 32000) {
				sendMsg = false;
			} else {
				String printString = "";
				printString = "" + x_start + "";
				printString += ",";
				printString += "" + y_start + "";
				printString += "" + bold_dots + "";
				printString += ",";
				printString += "0";
				printString += ",";
				printString += "" + line_dots + "";

				if (!Print_Send(encodeText(printString)))
					sendMsg = false;
				else
					sendMsg = true;
			}
			break;
		case 2:
			sendMsg = this.DSZPLLabelStart();
			break;
		case 3:
			if (!Print_Send(encodeText("")))
				sendMsg = false;
			else
				sendMsg = true;
			break;
		default:
			sendMsg = false;
			break;
		}
		return sendMsg;
	}

	/**
	 * 打印垂直线
	 * 
	 * @param flag
	 *            0、1--打印，2--标签开始，3--结束
	 * @param x_location
	 *            打印位置--x
	 * @param y_location
	 *            打印位置--y
	 * @param bold_width
	 *            线宽
	 * @param line_width
	 *            线长
	 * @return
	 */
	public boolean Print_VLine(int flag, double x_location, double y_location,
			double bold_width, double line_width) {
		// Same checks and flags as Print_HLine; the command text differs only in omitting the "0"
		// field between thickness and length.
		boolean sendMsg = false;
		int x_start = (int) (mDPI * x_location);
		int y_start = (int) (mDPI * y_location);
		int bold_dots = (int) (bold_width * mDPI);
		int line_dots = (int) (line_width * mDPI);

		switch (flag) {
		case 0:
			if (x_start < 0 || x_start > 32000 || y_start < 0
					|| y_start > 32000 || bold_dots < 1 || bold_dots > 32000
					|| line_dots < 1 || line_dots > 32000) {
				sendMsg = false;
			} else {
				String printString = "";
				printString = "" + x_start + "";
				printString += ",";
				printString += "" + y_start + "";
				printString += "" + bold_dots + "";
				printString += ",";
				printString += "" + line_dots + "";
				if (!Print_Send(encodeText(printString)))
					sendMsg = false;
				else
					sendMsg = true;
			}
			break;
		case 1:
			if (x_start < 0 || x_start > 32000 || y_start < 0
					|| y_start > 32000 || bold_dots < 1 || bold_dots > 32000
					|| line_dots < 1 || line_dots > 32000) {
				sendMsg = false;
			} else {
				String printString = "";
				printString = "" + x_start + "";
				printString += ",";
				printString += "" + y_start + "";
				printString += "" + bold_dots + "";
				printString += ",";
				printString += "" + line_dots + "";

				if (!Print_Send(encodeText(printString)))
					sendMsg = false;
				else
					sendMsg = true;

			}
			break;
		case 2:
			sendMsg = this.DSZPLLabelStart();
			break;
		case 3:
			if (!Print_Send(encodeText("")))
				sendMsg = false;
			else
				sendMsg = true;
			break;
		default:
			sendMsg = false;
			break;
		}
		return sendMsg;
	}

	/**
	 * 打印QRCode二维码
	 * 
	 * @param flag
	 *            0、1--打印，2--标签开始，3--结束
	 * @param dot
	 *            比例因子（0~30）
	 * @param x_location
	 *            打印位置--x
	 * @param y_location
	 *            打印位置--y
	 * @param level
	 *            错误校正级别（H、Q、M、L）
	 * @param printString
	 *            需要打印的二维码内容
	 * @return
	 */
	public boolean Print_QRCode(int flag, int dot, double x_location,
			double y_location, char level, String printString) {
		// Needs a scale of 0 to 30, positions of 0 to 32000 dots and an error level of H, Q, M or
		// L. The content has '^' and '~', the characters that open ZPL commands, removed before it
		// is embedded, so it cannot end the command early.
		boolean sendMsg = false;
		int x_start = (int) (mDPI * x_location);
		int y_start = (int) (mDPI * y_location);
		switch (flag) {

		case 0:
			if (x_start < 0 || x_start > 32000 || y_start < 0
					|| y_start > 32000 || dot < 0 || dot > 30)
				sendMsg = false;
			else if (level == 'H' || level == 'Q' || level == 'M'
					|| level == 'L') {
				String line = level + "";
				printString = printString.replace("^", "").replace("~", "");

				String data = "" + dot + "" + x_start + "," + y_start + "" + line
						+ "" + printString + "";

				if (Print_Send(encodeText(data)))
					sendMsg = true;
				else
					sendMsg = false;
			} else {
				sendMsg = false;
			}
			break;
		case 1:
			if (x_start < 0 || x_start > 32000 || y_start < 0
					|| y_start > 32000 || dot < 0 || dot > 30)
				sendMsg = false;
			else if (level == 'H' || level == 'Q' || level == 'M'
					|| level == 'L') {
				String line = level + "";
				printString = printString.replace("^", "").replace("~", "");
				String data = "" + dot + "" + x_start + "," + y_start + "" + line
						+ "" + printString + "";
				sendMsg = Print_Send(encodeText(data));
				System.out.println("" + data + "" + sendMsg);
			} else {
				sendMsg = false;
			}
			break;
		case 2:
			sendMsg = this.DSZPLLabelStart();
			break;
		case 3:
			if (!Print_Send(encodeText("")))
				sendMsg = false;
			else
				sendMsg = true;
			break;
		default:
			sendMsg = false;
			break;
		}
		return sendMsg;
	}

	/**
	 * 以图片方式打印二维码
	 * 
	 * @param flag
	 *            0--直接打印，1--包含标签开始和结束一起打印，2--标签开始，3--标签结束
	 * @param x_cm
	 *            水平位置
	 * @param y_cm
	 *            垂直位置
	 * @param size_cm
	 *            二维码大小
	 * @param content
	 *            二维码内容
	 * @return
	 */
	public boolean DSZPLPrintQRCodeEx(int flag, double x_cm, double y_cm, double size_cm, String content) {
		// Renders the QR code locally at size_cm * mDPI pixels and sends it as an image through
		// DSZPLPrintDrawImage, which also applies the shared direction rotation. In flag 1, start,
		// image and end are all attempted even if one fails.
		switch (flag) {
		case 0:
			try {
				Bitmap qrBitmap = EncodingHandler.createQRCode(content, (int) (size_cm * mDPI));
				return DSZPLPrintDrawImage((int) (x_cm * mDPI), (int) (y_cm * mDPI), qrBitmap);
			} catch (WriterException e) {
				e.printStackTrace();
				return false;
			}
		case 1:
			try {
				Bitmap qrBitmap = EncodingHandler.createQRCode(content, (int) (size_cm * mDPI));
				boolean startResult = DSZPLLabelStart();
				boolean printResult = DSZPLPrintDrawImage((int) (x_cm * mDPI), (int) (y_cm * mDPI), qrBitmap);
				boolean endResult = DSZPLLabelEnd();
				return startResult && printResult && endResult;
			} catch (WriterException e) {
				e.printStackTrace();
				return false;
			}
		case 2:
			return DSZPLLabelStart();
		case 3:
			return DSZPLLabelEnd();
		default:
			return false;
		}
	}

	/**
	 * 按位图头信息把24位图像数据转换为单色点阵后按24点一行发送
	 */
	private boolean printpic(byte[] data, double x, double y) {
		// Converts the 24-bit pixel data described by BITMAPHEAD.getbitmaphead() into a 1-bit map,
		// then prints it in bands of 24 rows. Before the bands it sends one vertical step per
		// whole 255 units of y * 180 and then one more send.
		mylog("Enter printpic()\r\n");
		int heigh_180 = (int) (180 * y);
		if (heigh_180 > 255) {
			for (int i = 0; i < heigh_180 / 255; i++) {
				Print_Send(new byte[] { });
			}
		}
		Print_Send(new byte[] { });
		BITMAPHEAD head = BITMAPHEAD.getbitmaphead();
		// Source rows are padded to a multiple of 4 bytes: width 100 at 24 bits gives (300 + 3) /
		// 4 * 4 = 300 bytes.
		long srcLineBytes = (head.biWidth * head.biBitCount / 8L + 3L) / 4L * 4L;
		long lineBytes;
		if (head.biWidth % 8L == 0L) {
			lineBytes = head.biWidth / 8L;
		} else {
			lineBytes = head.biWidth / 8L + 1L;
		}
		// Monochrome rows are rounded up to whole bytes and then to a multiple of 4: width 100
		// gives 13 bytes, padded to 16.
		long lineRemainder = lineBytes % 4L;
		if (lineRemainder != 0L) {
			lineBytes += 4L - lineRemainder;
		}
		long imageSize = head.biHeight * lineBytes;
		byte[] mono = new byte[(int) imageSize];
		int[] bits = new int[8];
		int w = head.biWidth;
		int h = head.biHeight;
		// Eight source pixels are folded into each output byte; col is advanced inside the inner
		// loop, so the byte is stored at (col - 1) / 8 of the row.
		for (int row = 0; row < h; row++) {
			for (int col = 0; col < w; col++) {
				int value = 0;
				for (int k = 0; k < 8; k++) {
					long pos = row * srcLineBytes + col * 3;
					byte third = data[(int) (pos + 2L)];
					byte second = data[(int) (pos + 1L)];
					if ((data[(int) pos] + second + third) / 3 >= 0) {
						bits[k] = 1;
					} else {
						bits[k] = 0;
					}
					value |= bits[k] << 7 - k;
					if (k != 7) {
						col++;
					}
					if (col >= w) {
						break;
					}
				}
				long rowStart = row * lineBytes;
				mono[(int) (rowStart + (col - 1) / 8)] = (byte) value;
				for (int k = 0; k < 8; k++) {
					bits[k] = 0;
				}
			}
		}
		// Rewrites the header object to describe the 1-bit image: 62 header bytes plus imageSize,
		// one bit per pixel.
		head.bfSize = 62L + imageSize;
		head.bfOffBits = head.bfSize - imageSize;
		head.biBitCount = 1;
		head.biSizeImage = imageSize;
		byte[] cmd = { 27, 42 };
		byte[] dotsBytes = new byte[2];
		byte[] tail = {};
		int x_60 = (int) (60 * x);
		byte[] lineStart = {};
		// dots is the padded row width in pixels (16 bytes give 128, sent as 128 and 0), and the
		// band count rounds up, so 50 rows make 3 bands.
		int bytesPerRow = mono.length / head.biHeight;
		int dots = bytesPerRow * 8;
		int bands;
		if (head.biHeight % 24L == 0L) {
			bands = (byte) (head.biHeight / 24L);
		} else {
			bands = (byte) (head.biHeight / 24L) + 1;
		}
		System.out.println("$$$V bytes=" + bands);
		dotsBytes[0] = (byte) (dots & 0xff);
		dotsBytes[1] = (byte) (dots >> 8 & 0xff);
		byte[] packet = new byte[5 + bytesPerRow * 3 * 8 + 4];
		byte[] column = new byte[24];
		int length = mono.length;
		for (int band = 0; band < bands; band++) {
			Print_Send(lineStart);
			int pos = 0;
			for (int k = 0; k < cmd.length; k++) {
				packet[pos++] = cmd[k];
			}
			packet[pos++] = 39;
			for (int k = 0; k < dotsBytes.length; k++) {
				packet[pos++] = dotsBytes[k];
			}
			for (int c = 0; c < bytesPerRow; c++) {
				// Gathers one byte column from 24 consecutive rows; rows past the end of the image
				// read as 0 so the last band is padded.
				for (int r = 0; r < 24; r++) {
					int index = band * 24 * bytesPerRow + (r * bytesPerRow + c);
					if (index >= length) {
						column[r] = 0;
					} else {
						column[r] = mono[index];
					}
				}
				// 把24行×8点的横向数据转置为纵向的点阵列
				byte[] rotated = new byte[24];
				// Transposes the 24 row bytes into 8 vertical columns of 3 bytes each, with the
				// top row in the most significant bit, which is the order the band data is sent
				// in.
				for (int bit = 0; bit < 8; bit++) {
					for (int group = 0; group < 3; group++) {
						byte b = 0;
						for (int k = 0; k < 8; k++) {
							b |= (byte) ((column[group * 8 + k] & 1 << 7 - bit) << bit >> k);
						}
						rotated[bit * 3 + group] = b;
					}
					for (int group = 0; group < 3; group++) {
						packet[pos++] = rotated[bit * 3 + group];
					}
				}
			}
			for (int k = 0; k < tail.length; k++) {
				packet[pos++] = tail[k];
			}
			// Only the band send result stops the loop; the results of the earlier setup sends are
			// ignored.
			if (!Print_Send(packet)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * table功能api
	 */
	public void DSTableBegin(int width) {
		// Starts a new table by clearing all three buffers and storing the total width that later
		// cells are compared against.
		this.headData = "";
		this.midData = "";
		this.tailData = "";
		this.width = width;

	}

	/**
	 * Appends one cell. Style 0 is header, 1 body and 2 footer; type 0 is a row's first cell, 1 a
	 * middle cell and 2 its last. Text is padded to 2 * width columns using its encoded byte
	 * length. A row closes on a type 2 cell, or a type 0 cell as wide as the table, which moves
	 * the border line from tailData into midData after a CRLF.
	 */
	public boolean DSAddCell(int style, int type, int width, int align,
			int border, String textString) {
		byte[] textData = encodeText(textString);
		int needAddZero = 0;
		int length = textData.length;
		switch (style) {
		case 0:// 表头样式
			switch (type) {
			case 0:// 第一行
				headData = "";
				midData = "";
				tailData = "" + tailData + "";
				for (int i = 0; i < width; i++) {
					headData += "";
					tailData += "";
				}

				// A header's first cell wider than the table is rejected, after headData has
				// already been reset.
				if (width < this.width) {
					headData += "";
				} else if (width == this.width) {
					headData += "";
				} else {
					return false;
				}

				switch (align) {
				case 0:// 左对齐
					midData += textString;
					for (int i = 0; i < (2 * width - length); i++) {
						midData += " ";
					}
					midData += "";
					break;
				// Centring puts (2 * width - length) / 2 spaces before the text and the rest
				// after: width 4 with 3 bytes gives 2 before and 3 after. Text longer than 2 *
				// width gets no padding and overflows the cell.
				case 1:// 居中对齐
					needAddZero = (2 * width - length) / 2;
					for (int i = 0; i < needAddZero; i++) {
						midData += " ";
					}
					midData += textString;
					for (int i = 0; i < (2 * width - needAddZero - length); i++) {
						midData += " ";
					}
					midData += "";
					break;
				case 2:// 右对齐
					needAddZero = (2 * width) - length;
					for (int i = 0; i < needAddZero; i++) {
						midData += " ";
					}
					midData += textString;
					midData += "";
					break;
				default:
					return false;
				}
				break;

			case 1:// 中间行
				for (int i = 0; i < width; i++) {
					headData += "";
					tailData += "";
				}
				headData += "";
				switch (align) {
				case 0:// 左对齐
					midData += textString;
					for (int i = 0; i < (2 * width - length); i++) {
						midData += " ";
					}
					midData += "";
					break;
				case 1:// 居中对齐
					needAddZero = (2 * width - length) / 2;
					for (int i = 0; i < needAddZero; i++) {
						midData += " ";
					}
					midData += textString;
					for (int i = 0; i < (2 * width - needAddZero - length); i++) {
						midData += " ";
					}
					midData += "";
					break;
				case 2:// 右对齐
					needAddZero = (2 * width) - length;
					for (int i = 0; i < needAddZero; i++) {
						midData += " ";
					}
					midData += textString;
					midData += "";
					break;
				default:
					return false;
				}
				break;

			case 2:// 表尾
				for (int i = 0; i < width; i++) {
					headData += "";
					tailData += "";
				}
				headData += "";
				switch (align) {
				case 0:// 左对齐
					midData += textString;
					for (int i = 0; i < (2 * width - length); i++) {
						midData += " ";
					}
					midData += "";
					break;
				case 1:// 居中对齐
					needAddZero = (2 * width - length) / 2;
					for (int i = 0; i < needAddZero; i++) {
						midData += " ";
					}
					midData += textString;
					for (int i = 0; i < (2 * width - needAddZero - length); i++) {
						midData += " ";
					}
					midData += "";
					break;
				case 2:// 右对齐
					needAddZero = (2 * width) - length;
					for (int i = 0; i < needAddZero; i++) {
						midData += " ";
					}
					midData += textString;
					midData += "";
					break;
				default:
					return false;
				}
				break;

			default:
				return false;
			}

			// Border must be 0 to 3; a bad value returns false after the text has already been
			// appended, so the buffers keep the partial cell.
			switch (border) {
			case 0:
				tailData += "";
				break;
			case 1:
				tailData += "";
				break;
			case 2:
				tailData += "";
				break;
			case 3:
				tailData += "";
				break;
			default:
				return false;
			}
			if ((type == 0 && (width == this.width)) || (type == 2)) {
				midData += "\r\n";
				tailData += "\r\n";
				midData += tailData;
				tailData = "";
			}
			break;
		case 1:// 表体样式
			if (type == 0) {
				midData += "";
				tailData += "";
			}
			switch (align) {
			case 0:// 左对齐
				midData += textString;
				for (int i = 0; i < (2 * width - length); i++) {
					midData += " ";
				}
				midData += "";
				break;
			case 1:// 居中对齐
				needAddZero = (2 * width - length) / 2;
				for (int i = 0; i < needAddZero; i++) {
					midData += " ";
				}
				midData += textString;
				for (int i = 0; i < (2 * width - needAddZero - length); i++) {
					midData += " ";
				}
				midData += "";
				break;
			case 2:// 右对齐
				needAddZero = (2 * width) - length;
				for (int i = 0; i < needAddZero; i++) {
					midData += " ";
				}
				midData += textString;
				midData += "";
				break;
			default:
				return false;
			}
			for (int i = 0; i < width; i++) {
				tailData += "";
			}

			switch (border) {
			case 0:
				tailData += "";
				break;
			case 1:
				tailData += "";
				break;
			case 2:
				tailData += "";
				break;
			case 3:
				tailData += "";
				break;
			default:
				return false;
			}
			if ((type == 0 && (width == this.width)) || (type == 2)) {
				midData += "\r\n";
				tailData += "\r\n";
				midData += tailData;
				tailData = "";
			}
			break;

		// Footer cells do not consult border, and a footer row's closing adds no CRLF to tailData.
		case 2:// 表脚样式
			if (type == 0) {
				midData += "";
				tailData += "";
			}
			switch (align) {
			case 0:// 左对齐
				midData += textString;
				for (int i = 0; i < (2 * width - length); i++) {
					midData += " ";
				}
				midData += "";
				break;
			case 1:// 居中对齐
				needAddZero = (2 * width - length) / 2;
				for (int i = 0; i < needAddZero; i++) {
					midData += " ";
				}
				midData += textString;
				for (int i = 0; i < (2 * width - needAddZero - length); i++) {
					midData += " ";
				}
				midData += "";
				break;
			case 2:// 右对齐
				needAddZero = (2 * width) - length;
				for (int i = 0; i < needAddZero; i++) {
					midData += " ";
				}
				midData += textString;
				midData += "";
				break;
			default:
				return false;
			}

			for (int i = 0; i < width; i++) {
				tailData += "";
			}

			if ((type == 0 && (width == this.width)) || (type == 2)) {
				midData += "\r\n";
				tailData += "";
				midData += tailData;
				tailData = "";
			} else {
				tailData += "";
			}
			break;
		default:
			return false;
		}
		return true;

	}

	/**
	 * 判断是否为中文（按两个字符宽度计算）
	 * 
	 * @param c
	 * @return
	 */
	private  boolean IsChinese(char c){
		// Classifies CJK ideographs, CJK punctuation, half/full-width forms and general
		// punctuation as double-width, so '中' and '…' both count 2 columns in the wrapping loops
		// below.
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		if(ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
				ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
				ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
				ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B||
				ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
				ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
				ub == Character.UnicodeBlock.GENERAL_PUNCTUATION){
			return true;
		}
		return false;
	}
	/**
	 * 重新排版字，超出单元格宽度的文本折成多行
	 * @param style
	 * @param type
	 * @param width
	 * @param align
	 * @param border
	 * @param textString
	 * @return
	 */
	public boolean DSAddMultipleCell(int style, int type, int width, int align,
			int border, String textString){
		// Works like DSAddCell but wraps text longer than 2 * width into continuation lines. They
		// are printed as extra lines under the row when it closes. If encoding the text throws,
		// its length is taken as 0 and the cell is treated as fitting.
		String funtextString = textString;
		int length;
		try {
			length = textString.getBytes("").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			length = 0;
		}
		javaBean = new JavaBean();
		switch (style) {
		case 0:// 表头样式
			switch (type) {
			case 0:// 第一行
				//字符大于设置宽度
				if(length > (2 * width)) {
					if(!hasSecond) {
						hasSecond = true;
					}
					int count;
					if(length % (2 * width) == 0) {
						count = length / (2 * width) - 1;
					}else {
						count = length / (2 * width);
					}

					//用来保存最多行数
					if(maxRow < count) {
						maxRow = count;
					}
					List<String> tempList = new ArrayList<String>();
					//下面开始解析
					int count_1  =  0;    //当前行已累计的宽度
					int count_2  =  0;    //当前行的起始位置
					// Splits by display width (2 for double-width characters, 1 otherwise). Going
					// past the limit cuts before the current character and re-reads it (i - 1).
					// Reaching the limit exactly cuts after it, and the last character flushes the
					// remainder. For "abcdefgh" with width 3 the pieces are "abcdef" and "gh".
					for(int i = 0; i < textString.length(); i++) {
						if(IsChinese(textString.charAt(i))) {
							count_1 += 2;
						}else {
							count_1 += 1;
						}
						//超出单行宽度时，当前字符放到下一行
						if(count_1 > width * 2) {
						    tempList.add(textString.substring(count_2, i));
						    count_2 = i;
						    i = i - 1;
						    count_1 = 0;
						}
						if(count_1 == width * 2) {
							tempList.add(textString.substring(count_2, i+1));
							count_2 = i + 1;
							count_1 = 0;
						}
						if(i == (textString.length() - 1)) {
							tempList.add(textString.substring(count_2,textString.length()));
						}
						
					}
					// The first piece stays in this row, and the remaining count pieces go into
					// the bean for the continuation lines.
					dataList = new ArrayList<String>();
					for(int i = 0; i < count; i++) {
						dataList.add(tempList.get(i+1));
					}
					javaBean.setWidth(width);
					javaBean.setAlign(align);
					javaBean.setNum(count);
					javaBean.setTextList(dataList);
					dataBeanList.add(javaBean);
					dataList = null;
					funtextString = tempList.get(0);
				}else {
					// A cell that fits records num 0, which prints as blank space on every
					// continuation line.
					if(dataList != null)
						dataList.clear();	
					javaBean.setNum(0);
					javaBean.setAlign(align);
					javaBean.setWidth(width);
					javaBean.setTextList(dataList);
					dataBeanList.add(javaBean);
				}
				headData = "";
				midData = "";
				tailData = "" + tailData + "";
				for (int i = 0; i < width; i++) {
					headData += "";
					tailData += "";
				}

				if (width < this.width) {
					headData += "";
				} else if (width == this.width) {
					headData += "";
				} else {
					return false;
				}
				try {
					newTextlen = funtextString.getBytes("").length;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				switch (align) {
				case 0:// 左对齐
					midData += funtextString;
					for (int i = 0; i < (2 * width - newTextlen); i++) {
						midData += " ";
					}
					midData += "";
					break;
				case 1:// 居中对齐
					int needAddZero1 = (2 * width - newTextlen) / 2;
					for (int i = 0; i < needAddZero1; i++) {
						midData += " ";
					}
					midData += funtextString;
					for (int i = 0; i < (2 * width - needAddZero1 - newTextlen); i++) {
						midData += " ";
					}
					midData += "";
					break;
				case 2:// 右对齐
					int needAddZero;
					needAddZero = (2 * width) - newTextlen;
					for (int i = 0; i < needAddZero; i++) {
						midData += " ";
					}
					midData += funtextString;
					midData += "";
					break;
				default:
					return false;
				}
				break;

			case 1:// 中间行
				for (int i = 0; i < width; i++) {
					headData += "";
					tailData += "";
				}
				headData += "";

				//字符大于设置宽度
				if(length > (2 * width)) {
					if(!hasSecond) {
						hasSecond = true;
					}
					int count;
					if(length % (2 *width) == 0) {
						count = length / (2 *width) - 1;
					}else {
						count = length / (2 * width);
					}
					//用来保存最多行数
					if(maxRow < count) {
						maxRow = count;
					}
					//用于分割解析的数据
					List<String> tempList = new ArrayList<String>();
					int count_1 = 0;
					int count_2 = 0;
					for(int i = 0; i < textString.length(); i++) {
						if(IsChinese(textString.charAt(i))) {
							count_1 += 2;
						}else {
							count_1 += 1;
						}
						//超出单行宽度时，当前字符放到下一行
						if(count_1 > width * 2) {
						    tempList.add(textString.substring(count_2, i));
						    count_2 = i;
						    i = i - 1;
						    count_1 = 0;
						}
						if(count_1 == width * 2) {
							tempList.add(textString.substring(count_2, i+1));
							count_2 = i + 1;
							count_1 = 0;
						}
						
						if(i == (textString.length() - 1)) {
							tempList.add(textString.substring(count_2,textString.length()));
						}
					}
					//保存子行的数组列表
					dataList = new ArrayList<String>();
					for(int i = 0; i < count; i++) {
						dataList.add(tempList.get(i+1));
					}
					javaBean.setWidth(width);
					javaBean.setAlign(align);
					javaBean.setNum(count);
					javaBean.setTextList(dataList);
					dataBeanList.add(javaBean);
					dataList = null;
					funtextString = tempList.get(0);
				}else {
					if(dataList != null)
						dataList.clear();		
					javaBean.setNum(0);
					javaBean.setAlign(align);
					javaBean.setWidth(width);
					javaBean.setTextList(dataList);
					dataBeanList.add(javaBean);
				}

				try {
					newTextlen = funtextString.getBytes("").length;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				switch (align) {
				case 0:// 左对齐
					midData += funtextString;
					for (int i = 0; i < (2 * width - newTextlen); i++) {
						midData += " ";
					}
					midData += "";
					break;
				case 1:// 居中对齐
					int needAddZero8 = (2 * width - newTextlen) / 2;
					for (int i = 0; i < needAddZero8; i++) {
						midData += " ";
					}
					midData += funtextString;
					for (int i = 0; i < (2 * width - needAddZero8 - newTextlen); i++) {
						midData += " ";
					}
					midData += "";
					break;
				case 2:// 右对齐
					int needAddZero7;
					needAddZero7 = (2 * width) - newTextlen;
					for (int i = 0; i < needAddZero7; i++) {
						midData += " ";
					}
					midData += funtextString;
					midData += "";
					break;
				default:
					return false;
				}
				break;

			case 2:// 表尾
				for (int i = 0; i < width; i++) {
					headData += "";
					tailData += "";
				}
				headData += "";
				//字符大于设置宽度
				if(length > (2 * width)) {
					if(!hasSecond) {
						hasSecond = true;
					}
					int count;
					if(length % (2 * width) == 0) {
						count = length / (2 * width) - 1;
					}else {
						count = length / (2 * width);
					}
					//用来保存最多行数
					if(maxRow < count) {
						maxRow = count;
					}
					//下面开始解析
					int count_1 = 0;
					int count_2 = 0;
					List<String> tempList = new ArrayList<String>();
					for(int i = 0; i < textString.length(); i++) {
						if(IsChinese(textString.charAt(i))) {
							count_1 += 2;
						}else {
							count_1 += 1;
						}
						//超出单行宽度时，当前字符放到下一行
						if(count_1 > width * 2) {
						    tempList.add(textString.substring(count_2, i));
						    count_2 = i;
						    i = i - 1;
						    count_1 = 0;
						}
						if(count_1 == width * 2) {
							tempList.add(textString.substring(count_2, i+1));
							count_2 = i + 1;
							count_1 = 0;
						}
						
						if(i == (textString.length() - 1)) {
							tempList.add(textString.substring(count_2,textString.length()));
						}
					}
					//保存子行的数组列表
					dataList = new ArrayList<String>();
					for(int i = 0; i < count; i++) {
						dataList.add(tempList.get(i+1));
					}
					javaBean.setWidth(width);
					javaBean.setAlign(align);
					javaBean.setNum(count);
					javaBean.setTextList(dataList);
					dataBeanList.add(javaBean);
					dataList = null;
					funtextString = tempList.get(0);
					
				}else {
					dataList = new ArrayList<String>();
					javaBean.setNum(0);
					javaBean.setAlign(align);
					javaBean.setWidth(width);
					javaBean.setTextList(dataList);
					dataBeanList.add(javaBean);
				}

				try {
					newTextlen = funtextString.getBytes("").length;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				switch (align) {
				case 0:// 左对齐
					midData += funtextString;
					for (int i = 0; i < (2 * width - newTextlen); i++) {
						midData += " ";
					}
					midData += "";
					break;
				case 1:// 居中对齐
					int needAddZero1 = (2 * width - newTextlen) / 2;
					for (int i = 0; i < needAddZero1; i++) {
						midData += " ";
					}
					midData += funtextString;
					for (int i = 0; i < (2 * width - needAddZero1 - newTextlen); i++) {
						midData += " ";
					}
					midData += "";
					break;
				case 2:// 右对齐
					int needAddZero;
					needAddZero = (2 * width) - newTextlen;
					for (int i = 0; i < needAddZero; i++) {
						midData += " ";
					}
					midData += funtextString;
					midData += "";
					break;
				default:
					return false;
				}
				break;

			default:
				return false;
			}

			switch (border) {
			case 0:
				tailData += "";
				break;
			case 1:
				tailData += "";
				break;
			case 2:
				tailData += "";
				break;
			case 3:
				tailData += "";
				break;
			default:
				return false;
			}
			if ((type == 0 && (width == this.width)) || (type == 2)) {
				midData += "\r\n";
				tailData += "\r\n";
				// For each continuation line j, each bean contributes blanks when it has no extra
				// lines or has run out (j + 1 > num). Its text goes in unpadded while more follow,
				// since those pieces fill the width. The final piece (j + 1 == num) is padded by
				// the cell's alignment.
				if(hasSecond) {
					for(int j = 0; j < maxRow; j++) {

						secondData += "";
						//设置边框
						for(int i = 0; i < dataBeanList.size(); i++) {
							int num = dataBeanList.get(i).getNum();
							int localAlign = dataBeanList.get(i).getAlign();
							int width2 = dataBeanList.get(i).getWidth();
							if(num == 0) {
								for(int k = 0; k < (width2 * 2); k++) {
									secondData += " ";
								}
								secondData += "";
							}else if((j + 1) < num) {
								String text = dataBeanList.get(i).getTextList().get(j);
								secondData += (text + "");
							}else if((j + 1) == num ) {
								String text = dataBeanList.get(i).getTextList().get(j);
								int textLength = 0;
								try {
									textLength = (text.getBytes("").length);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								int needAddZero = 0;
								switch (localAlign) {
								case 0:// 左对齐
									secondData += text;
									needAddZero = (2 * width2 - textLength);
									for (int k = 0; k < needAddZero; k++) {
										secondData += " ";
									}
									secondData += "";								
									break;
								case 1:// 居中对齐
									needAddZero = (2 * width2 - textLength) / 2;
									for (int k = 0; k < needAddZero; k++) {
										secondData += " ";
									}
									secondData += text;
									for (int k = 0; k < (2 * width2 - needAddZero - textLength); k++) {
										secondData += " ";
									}
									secondData += "";		
									break;
								case 2:// 右对齐
									needAddZero = (2 * width2) - textLength;
									for (int k = 0; k < needAddZero; k++) {
										secondData += " ";
									}
									secondData += text;
									secondData += "";									
									break; 
								default:
									break;
								}
							}else {
								for(int k = 0; k < (width2 * 2); k++) {
									secondData += " ";
								}
								secondData += "";
							}
						}
						secondData += "\r\n";
					}
					//字符最大单元行数
					maxRow = 0;
					midData += secondData;
					secondData = "";
					hasSecond = false;
				}
				dataBeanList = new ArrayList<JavaBean>();
				midData += tailData;
				tailData = "";
			}
			break;

		case 1:// 表体样式
			if (type == 0) {
				midData += "";
				tailData += "";
			}
			//当一次长度超过规定宽度两倍
			if(length > (2 * width)) {
				if(!hasSecond ) {
					hasSecond = true;
				}
				int count;
				if(length % (2 * width) == 0) {
					count = length / (2 * width) - 1;
				}else {
					// Body cells compute the same ceil-minus-one count; the floor call has no
					// effect on the integer quotient.
					count = (int)  Math.floor(length / (2 * width) );
				}
				//用来保存最多行数
				if(maxRow < count) {
					maxRow = count;
				}
				//下面开始解析
				
				int count_1 = 0;
				int count_2 = 0;
				List<String> tempList = new ArrayList<String>();
				for(int i = 0; i < textString.length(); i++) {
					if(IsChinese(textString.charAt(i))) {
						count_1 += 2;
					}else {
						count_1 += 1;
					}
					//超出单行宽度时，当前字符放到下一行
					if(count_1 > width * 2) {
					    tempList.add(textString.substring(count_2, i));
					    count_2 = i;
					    i = i - 1;
					    count_1 = 0;
					}
					if(count_1 == width * 2) {
						tempList.add(textString.substring(count_2, i+1));
						count_2 = i + 1;
						count_1 = 0;
					}
					if(i == (textString.length() - 1)) {
						tempList.add(textString.substring(count_2,textString.length()));
					}
				}
				//保存子行的数组列表
				dataList = new ArrayList<String>();
				for(int i = 0; i < count; i++) {
					dataList.add(tempList.get(i+1));
				}
				
				javaBean.setWidth(width);
				javaBean.setAlign(align);
				javaBean.setNum(count);
				javaBean.setTextList(dataList);
				dataBeanList.add(javaBean);
				dataList = null;
				funtextString = tempList.get(0);

			}else {
				dataList = new ArrayList<String>();
				javaBean.setNum(0);
				javaBean.setAlign(align);
				javaBean.setWidth(width);
				javaBean.setTextList(dataList);
				dataBeanList.add(javaBean);
			}

			try {
				newTextlen = funtextString.getBytes("").length;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			switch (align) {
			case 0:// 左对齐
				midData += funtextString;
				for (int i = 0; i < (2 * width - newTextlen); i++) {
					midData += " ";
				}
				midData += "";
				break;
			case 1:// 居中对齐
				int needAddZero = (2 * width - newTextlen) / 2;
				for (int i = 0; i < needAddZero; i++) {
					midData += " ";
				}
				midData += funtextString;
				for (int i = 0; i < (2 * width - needAddZero - newTextlen); i++) {
					midData += " ";
				}
				midData += "";
				break;
			case 2:// 右对齐
				needAddZero = (2 * width) - newTextlen;
				for (int i = 0; i < needAddZero; i++) {
					midData += " ";
				}
				midData += funtextString;
				midData += "";
				break;
			default:
				return false;
			}
			for (int i = 0; i < width; i++) {
				tailData += "";
			}

			switch (border) {
			case 0:
				tailData += "";
				break;
			case 1:
				tailData += "";
				break;
			case 2:
				tailData += "";
				break;
			case 3:
				tailData += "";
				break;
			default:
				return false;
			}
			if ((type == 0 && (width == this.width)) || (type == 2)) {
				midData += "\r\n";
				tailData += "\r\n";
				if(hasSecond) {
					for(int j = 0; j < maxRow; j++) {

						secondData += "";
						//设置边框
						for(int i = 0; i < dataBeanList.size(); i++) {
							int num = dataBeanList.get(i).getNum();
							int localAlign = dataBeanList.get(i).getAlign();
							int width2 = dataBeanList.get(i).getWidth();
							if(num == 0) {
								for(int k = 0; k < (width2 * 2); k++) {
									secondData += " ";
								}
								secondData += "";
							}else if((j + 1) < num) {
								String text = dataBeanList.get(i).getTextList().get(j);
								secondData += (text + "");
							}else if((j + 1) == num ) {
								String text = dataBeanList.get(i).getTextList().get(j);
								int textLength = 0;
								try {
									textLength = (text.getBytes("").length);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								int needAddZero3 = 0;
								switch (localAlign) {
								case 0:// 左对齐
									secondData += text;
									needAddZero3 = (2 * width2 - textLength);
									for (int k = 0; k < needAddZero3; k++) {
										secondData += " ";
									}
									secondData += "";								
									break;
								case 1:// 居中对齐
									needAddZero3 = (2 * width2 - textLength) / 2;
									for (int k = 0; k < needAddZero3; k++) {
										secondData += " ";
									}
									secondData += text;
									for (int k = 0; k < (2 * width2 - needAddZero3 - textLength); k++) {
										secondData += " ";
									}
									secondData += "";		
									break;
								case 2:// 右对齐
									needAddZero3 = (2 * width2) - textLength;
									for (int k = 0; k < needAddZero3; k++) {
										secondData += " ";
									}
									secondData += text;
									secondData += "";									
									break; 
								default:
									break;
								}
							}else {
								for(int k = 0; k < (width2 * 2); k++) {
									secondData += " ";
								}
								secondData += "";
							}
						}
						secondData += "\r\n";
					}

					//字符最大单元行数
					maxRow = 0;
					midData += secondData;
					secondData = "";
					hasSecond = false;
				}
				dataBeanList = new ArrayList<JavaBean>();
				midData += tailData;
				tailData = "";
			}
			break;

		case 2:// 表脚样式
			if (type == 0) {
				midData += "";
				tailData += "";
			}
			//当一次长度超过规定宽度两倍
			if(length > (2 * width)) {
				if(!hasSecond ) {
					hasSecond = true;
				}
				//判断字符长度
				int count;
				if(length % (2 * width) == 0) {
					count = length / (2 * width) - 1;
				}else {
					count = length / (2 * width);
				}
				
				//用来保存最多行数
				if(maxRow < count) {
					maxRow = count;
				}
				//下面开始解析
				int count_1 = 0;
				int count_2 = 0;
				List<String> tempList = new ArrayList<String>();
				for(int i = 0; i < textString.length(); i++) {
					if(IsChinese(textString.charAt(i))) {
						count_1 += 2;
					}else {
						count_1 += 1;
					}
					//超出单行宽度时，当前字符放到下一行
					if(count_1 > width * 2) {
					    tempList.add(textString.substring(count_2, i));
					    count_2 = i;
					    i = i - 1;
					    count_1 = 0;
					}
					if(count_1 == width * 2) {
						tempList.add(textString.substring(count_2, i+1));
						count_2 = i + 1;
						count_1 = 0;
					}
					
					if(i == (textString.length() - 1)) {
						tempList.add(textString.substring(count_2,textString.length()));
					}
				}
				//保存子行的数组列表
				dataList = new ArrayList<String>();
				for(int i = 0; i < count; i++) {
					dataList.add(tempList.get(i+1));
				}
				javaBean.setWidth(width);
				javaBean.setAlign(align);
				javaBean.setNum(count);
				javaBean.setTextList(dataList);
				dataBeanList.add(javaBean);
				dataList = null;
				funtextString = tempList.get(0);
			}else {
				dataList = new ArrayList<String>();
				javaBean.setNum(0);
				javaBean.setAlign(align);
				javaBean.setWidth(width);
				javaBean.setTextList(dataList);
				dataBeanList.add(javaBean);
			}

			try {
				newTextlen = funtextString.getBytes("").length;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			switch (align) {
			case 0:// 左对齐
				midData += funtextString;
				for (int i = 0; i < (2 * width - newTextlen); i++) {
					midData += " ";
				}
				midData += "";
				break;
			case 1:// 居中对齐
				int needAddZero = (2 * width - newTextlen) / 2;
				for (int i = 0; i < needAddZero; i++) {
					midData += " ";
				}
				midData += funtextString;
				for (int i = 0; i < (2 * width - needAddZero - newTextlen); i++) {
					midData += " ";
				}
				midData += "";
				break;
			case 2:// 右对齐
				needAddZero = (2 * width) - newTextlen;
				for (int i = 0; i < needAddZero; i++) {
					midData += " ";
				}
				midData += funtextString;
				midData += "";
				break;
			default:
				return false;
			}

			for (int i = 0; i < width; i++) {
				tailData += "";
			}

			if ((type == 0 && (width == this.width)) || (type == 2)) {
				midData += "\r\n";
				tailData += "";
				if(hasSecond) {
					for(int j = 0; j < maxRow; j++) {

						secondData += "";
						//设置边框
						for(int i = 0; i < dataBeanList.size(); i++) {
							int num = dataBeanList.get(i).getNum();
							int localAlign = dataBeanList.get(i).getAlign();
							int width2 = dataBeanList.get(i).getWidth();
							if(num == 0) {
								for(int k = 0; k < (width2 * 2); k++) {
									secondData += " ";
								}
								secondData += "";
							}else if((j + 1) < num) {
								String text = dataBeanList.get(i).getTextList().get(j);
								secondData += (text + "");
							}else if((j + 1) == num ) {
								String text = dataBeanList.get(i).getTextList().get(j);
								int textLength = 0;
								try {
									textLength = (text.getBytes("").length);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								int needAddZero3 = 0;
								switch (localAlign) {
								case 0:// 左对齐
									secondData += text;
									needAddZero3 = (2 * width2 - textLength);
									for (int k = 0; k < needAddZero3; k++) {
										secondData += " ";
									}
									secondData += "";								
									break;
								case 1:// 居中对齐
									needAddZero3 = (2 * width2 - textLength) / 2;
									for (int k = 0; k < needAddZero3; k++) {
										secondData += " ";
									}
									secondData += text;
									for (int k = 0; k < (2 * width2 - needAddZero3 - textLength); k++) {
										secondData += " ";
									}
									secondData += "";		
									break;
								case 2:// 右对齐
									needAddZero3 = (2 * width2) - textLength;
									for (int k = 0; k < needAddZero3; k++) {
										secondData += " ";
									}
									secondData += text;
									secondData += "";									
									break; 
								default:
									break;
								}
							}else {
								for(int k = 0; k < (width2 * 2); k++) {
									secondData += " ";
								}
								secondData += "";
							}
						}
						secondData += "\r\n";
					}
					//字符最大单元行数
					maxRow = 0;
					midData += secondData;
					secondData = "";
					hasSecond = false;
				}
				dataBeanList = new ArrayList<JavaBean>();
				midData += tailData;
				tailData = "";
			} else {
				tailData += "";
			}
			break;
		default:
			return false;
		}
		return true;

	}
	/**
	 * Sends the top border and then the body; both are attempted and both must succeed. The
	 * buffers are not cleared, so DSTableBegin should be called before building another table.
	 */
	public boolean DSPrintTable() {
		boolean resultHead = false;
		boolean resultMidData = false;
		resultHead = DSPrintData(headData, false);
		resultMidData = DSPrintData(midData, false);
		return resultHead && resultMidData;
	}

	/**
	 * Rotates the whole bitmap by degrees about the origin; quarter turns swap width and height,
	 * so callers read the size from the returned bitmap.
	 */
	private Bitmap createMatrixImage(Bitmap bp, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		int width = bp.getWidth();
		int height = bp.getHeight();
		return Bitmap.createBitmap(bp, 0, 0, width, height, matrix, false);
	}

	/**
	 * Prints a bitmap as 24-row stripes. It first sends 10 * y_cm feed commands (1.5 cm gives 15)
	 * and mirrors every sent byte into picdata.txt. A pixel is a dot when its ARGB value is
	 * non-zero.
	 */
	public boolean pic2print(Bitmap mBitmap,double x_cm,double y_cm) {
		boolean sendMsg = false;
		int maxw = (int) (10 * y_cm);// 图片在纵向上距离打印起始处的距离
		byte[] UPCA = new byte[] {};
		byte[] POSX = new byte[4];
		mylog("");
		System.out.println("@@@@@@@@@@@@@@start" + System.currentTimeMillis() / 100);
		// The mirror file is deleted and recreated on each call; if it cannot be opened, bos stays
		// null and printing goes on without the copy.
		File mfile=new File(Environment.getExternalStorageDirectory()+"/picdata.txt");
		if(mfile.exists()){
			mfile.delete();
		}
		try {
			mfile.createNewFile();
		} catch (IOException  e) {
			 e.printStackTrace();
		 }
		OutputStream os=null;
		BufferedOutputStream bos =null;
		try {
			os = new FileOutputStream(mfile);
			bos = new BufferedOutputStream(os);
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < maxw; i++) {
			sendMsg = Print_Send(UPCA);
			if (sendMsg == false) {
				mylog("");
				try {
					if (bos != null)
						bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return false;
			} else {
				try {
					if (bos != null)
						bos.write(UPCA);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		int width = mBitmap.getWidth();
		int height = mBitmap.getHeight();
		// Rounds the height up to a multiple of 24: 50 rows become 72; the extra rows stay 0 in
		// pix and print blank.
		if (height % 24 != 0) {
			int temp_height = height + 24;
			height = (temp_height / 24) * 24;
		}
		int[] pix = new int[width * height];
		int[] mImagePin = new int[width * height / 8];
		byte[] result = new byte[pix.length / 8];
		int colum_num = height / 8;
		for (int i = 0; i < mBitmap.getHeight(); i++) {
			for (int j = 0; j < width; j++) {
				int pixel = 0;
				if ((mBitmap.getPixel(j, i) == 0))
					pixel = 0;
				else
					pixel = 1;
				pix[j + i * width] = pixel;
			}
		}
		int x = 0;
		// Packs each column top to bottom into bytes of 8 rows with the top row in the most
		// significant bit, giving colum_num = height / 8 bytes per column.
		for (int j = 0; j < width; j++) {
			for (int i = 0; i < height; i++) {
				if ((height - i) / 8 == 0)
					break;
				int tempPix = 0;
				for (int a = 0; a < 8; a++) {
					tempPix |= pix[width * i + j + width * a] << (7 - a);
				}
				mImagePin[x] = tempPix;
				x++;
				i = i + 8 - 1;
			}
		}
		for (int i = 0; i < mImagePin.length; i++) {
			result[i] = (byte) mImagePin[i];
		}
		/*
		 * 循环发数据，每发3列点阵就换一组数据进行打印
		 */
		byte[] data = new byte[width*3 + 5];
		byte[] feedData = new byte[3];
		for (int line = 0; line < colum_num;line+=3) {
			data[0] = 0x1b;
			data[1] = 0x2a;
			data[2] = 0x27;
			data[3] = (byte) (width % 256);
			data[4] = (byte) (width / 256);
			int j = 5;
			for(int i = 0;i < width;i++){
				for(int k = 0;k < 3;k++){
					data[j] = result[colum_num*i + line + k];
					j++;
				}
			}
			// Before each stripe the horizontal position x_cm * 60 is sent as low/high bytes, and
			// afterwards a fixed feed whose last byte, 0x18, equals the 24 rows in each stripe.
			POSX[0] = 0x1b;
			POSX[1] = 0x24;
			int posX = (int) (60 * x_cm);
			POSX[2] = (byte) (posX % 256);
			POSX[3] = (byte) (posX / 256);
			Print_Send(POSX);
			Print_Send(data);
			feedData[0] = 0x1b;
			feedData[1] = 0x4a;
			feedData[2] = 0x18;
			// Only the feed result can abort the loop; the results of the position and stripe
			// sends are ignored.
			sendMsg = Print_Send(feedData);
			if (sendMsg == false) {
				mylog("");
				try {
					if (bos != null)
						bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return false;
			}
			try {
				if (bos == null)
					continue;
				bos.write(POSX);
				bos.write(data);
				bos.write(feedData);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			if(bos!=null)
				bos.close();
			if(os!=null)
				os.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("@@@@@@@@@@@@@@end" + System.currentTimeMillis() / 100);
		mylog("" + sendMsg + "\r\n");
		return sendMsg;
	}

	/**
	 * Writes the bitmap as PNG on external storage, deleting any previous file first; errors are
	 * only printed.
	 */
	private void saveBitmap(Bitmap mImage) {
		FileOutputStream fileouts;
		File temfile = new File(Environment.getExternalStorageDirectory()
				.toString() + "/", "");
		if (temfile.exists()) {
			temfile.delete();
		}
		try {
			fileouts = new FileOutputStream(temfile);
			mImage.compress(Bitmap.CompressFormat.PNG, 90, fileouts);
			fileouts.flush();
			fileouts.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a null path and otherwise whatever BitmapFactory decodes, which is null if
	 * the file cannot be read as an image.
	 */
	public Bitmap getPicture(String path) {
		Bitmap bmp = null;
		if (path != null) {
			bmp = BitmapFactory.decodeFile(path);
		}
		return bmp;
	}

	/**
	 * 
	 * @param flag	0--直接打印，1--包含标签开始和结束一起打印，2--开始，3--结束
	 * @param x_cm	图片放置的起点
	 * @param y_cm	图片放置的起点
	 * @param bitmap	图片--bitmap
	 * @param paperWidth_cm	打印纸的宽度
	 * @return
	 */
	public boolean DSZPLPrintImage(int flag, double x_cm, double y_cm, Bitmap bitmap, double paperWidth_cm){
		// Flag 1 runs the image only if the label start succeeded, then always sends the end; 2
		// and 3 send only the start or end text.
		boolean sendMsg = true;
		boolean tempFlag = false;
		switch (flag) {
		case 0:
			sendMsg = _ZPLPrintImage(x_cm, y_cm, bitmap, paperWidth_cm);
			break;
		case 1:
			tempFlag = Print_Send(encodeText(""));
			if(tempFlag){
				sendMsg = _ZPLPrintImage(x_cm, y_cm, bitmap, paperWidth_cm);
				boolean sendMsg1;
				sendMsg1 = Print_Send(encodeText(""));  
				if(sendMsg && sendMsg1)
					sendMsg = true;
				else
					sendMsg = false;
			} else {
				sendMsg = false;
			}
			break;
		case 2:
			sendMsg = Print_Send(encodeText(""));
			break;
		case 3:
			sendMsg = Print_Send(encodeText(""));
			break;
		default:
			sendMsg = false;
			break;
		}
		return sendMsg;
	}
	
	
	/**
	 * 压缩打印图片的实现
	 * @param x_cm
	 * @param y_cm
	 * @param bitmap
	 * @param paperWidth_cm
	 * @return
	 */
	private boolean _ZPLPrintImage(double x_cm, double y_cm, Bitmap bitmap, double paperWidth_cm) {
		// 将图片转换为点阵
		int x_dot = (int) (mDPI * x_cm);
		// Scales the bitmap down to fit the paper width, thresholds it and sends it as size
		// header, Z64coder output and position. Alpha is ignored, so a fully transparent pixel
		// reads as gray 0 and prints; the public four-argument DSZPLPrintImage paints white
		// underneath first.
		int y_dot = (int) (mDPI * y_cm);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		// 自适应缩放图片
		double paperWidth_dots = mDPI * paperWidth_cm;
		// Only shrinks, keeping the aspect ratio: 2000 px on 8 cm paper at 203 gives 1624 dots and
		// a scale of 0.812.
		if(width > paperWidth_dots){
			float scale = (float)(paperWidth_dots / width );
			System.out.println("width=" + width + ";paperW="+paperWidth_dots + ";scale=" + scale);
			Matrix matrix = new Matrix(); 
			matrix.postScale(scale, scale); //长和宽放大缩小的比例
			bitmap = Bitmap.createBitmap(bitmap,0,0,width, height,matrix,true);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}
		
		int width_ram = width;
		if (width % 8 != 0) {
			width_ram = (width / 8 + 1) * 8;
		}
		int[] mImagePin = new int[width_ram * height / 8];
		int pixel = 0;
		int a = 0;
		int p = 0;
		// 灰度 = R*0.3 + G*0.59 + B*0.11，低于阈值的点为黑点
		for (int j = 0; j < height; j++) { // 将图像的每个像素如黑点以真，白点以假的形式存入，之后再将每8个bit整合为一个字节
			for (int space = 0; space < width_ram; space += 8) {
				// In the last byte of a row, columns at or past the real width are left 0 so the
				// padding never reads outside the bitmap.
				if (space == width_ram - 8) {
					int a0 = 0, a1 = 0, a2 = 0, a3 = 0, a4 = 0, a5 = 0, a6 = 0;
					if ((space + 1) >= width)
						a0 = 0;
					else {
						p = bitmap.getPixel(space + 1, j);
						a0 = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					}
					if ((space + 2) >= width)
						a1 = 0;
					else {
						p = bitmap.getPixel(space + 2, j);
						a1 = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					}
					if ((space + 3) >= width)
						a2 = 0;
					else {
						p = bitmap.getPixel(space + 3, j);
						a2 = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					}
					if ((space + 4) >= width)
						a3 = 0;
					else {
						p = bitmap.getPixel(space + 4, j);
						a3 = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					}
					if ((space + 5) >= width)
						a4 = 0;
					else {
						p = bitmap.getPixel(space + 5, j);
						a4 = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					}
					if ((space + 6) >= width)
						a5 = 0;
					else {
						p = bitmap.getPixel(space + 6, j);
						a5 = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					}
					if ((space + 7) >= width)
						a6 = 0;
					else {
						p = bitmap.getPixel(space + 7, j);
						a6 = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					}
					p = bitmap.getPixel(space, j);
					a = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					pixel = a << 7 | a0 << 6 | a1 << 5 | a2 << 4 | a3 << 3
							| a4 << 2 | a5 << 1 | a6;

				} else {
					int b = 0, c = 0, d = 0, e = 0, f = 0, g = 0, h = 0;
					p = bitmap.getPixel(space, j);
					a = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					p = bitmap.getPixel(space + 1, j);
					b = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					p = bitmap.getPixel(space + 2, j);
					c = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					p = bitmap.getPixel(space + 3, j);
					d = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					p = bitmap.getPixel(space + 4, j);
					e = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					p = bitmap.getPixel(space + 5, j);
					f = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					p = bitmap.getPixel(space + 6, j);
					g = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					p = bitmap.getPixel(space + 7, j);
					h = (int) (((p & 0xff0000) >> 16) * 0.3 + ((p & 0xff00) >> 8) * 0.59 + (p & 0xff) * 0.11) < picThreshold ? 1 : 0;
					pixel = a << 7 | b << 6 | c << 5 | d << 4 | e << 3
							| f << 2 | g << 1 | h;
				}
				// Bytes are stored by position, so each row starts at j * width_ram / 8 whatever
				// order the loop runs in.
				mImagePin[(j * width_ram + space) / 8] = pixel;
				pixel = 0;
			}
		}
		byte[] result = new byte[mImagePin.length];
		for (int i = 0; i < mImagePin.length; i++) {
			result[i] = (byte) mImagePin[i];
		}

		boolean sendMsg1, sendMsg2, sendMsg3;
		String mString1, mString2;

		mString1 = "" + result.length + ","+width_ram/8+",";
		mString2 = "" + x_dot + "," + y_dot + "";
		// 边压缩边打印
		sendMsg1 = Print_Send(encodeText(mString1));
		try {
			sendMsg2 = Print_Send(Z64coder.encode(result, 0, result.length));
		} catch (IOException e) {
			e.printStackTrace();
			sendMsg2 = false;
		}
		sendMsg3 = Print_Send(encodeText(mString2));

		if (!sendMsg1 || !sendMsg2 || !sendMsg3) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 按新宽度等比缩放图片，背景为白色
	 */
	public static Bitmap compressPic(Bitmap bitmap, int newWidth) {
		// Scales to newWidth and keeps the aspect ratio: 900x600 to 450 gives wScale 2 and 300
		// rows. It also enlarges smaller images, and the white fill turns transparent areas white.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		double wScale = 1d * width / newWidth;
		int newHeight = (int) (height / wScale);
		Log.d("aaaa", "width:" + width + " newWidth:" + newWidth + " wScale:" + wScale + " height:" + height + " newHeight:" + newHeight);
		Bitmap newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newBitmap);
		cv.drawColor(Color.WHITE);
		cv.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0, 0, newWidth, newHeight), null);
		return newBitmap;
	}

	/**
	 * 以16点为一行打印图片，奇偶点行分两次发送
	 * @param bitmap 图片
	 * @param isCompress 是否缩放
	 * @param size 缩放尺寸（0为按最大宽度450缩放，否则为0~3）
	 * @param threshold 灰度阈值（0~255）
	 */
	public boolean DSDMPrintImage(Bitmap bitmap, boolean isCompress, double size, int threshold) {
		// Prints in bands of 16 pixel rows, each sent as two passes: even rows, then odd rows.
		// Input is rejected when the bitmap is null or the threshold is outside 0 to 255. With
		// compression, size 0 caps the width at 450 only for wider images, and size in (0, 3] sets
		// the width to size * 160, so 2.5 gives 400.
		Bitmap pic = bitmap;
		if (threshold < 0 || threshold > 255)
			return false;
		if (bitmap == null)
			return false;
		if (isCompress) {
			if (size == 0) {
				if (bitmap.getWidth() > 450)
					pic = compressPic(bitmap, 450);
			} else {
				if (!(size > 0) || !(size <= 3))
					return false;
				pic = compressPic(bitmap, (int) (size * 160));
			}
		}
		Print_Send(new byte[] { });
		byte[] bitMask = new byte[] { };
		byte[] head = new byte[5];
		head[0] = 27;
		int rows = 1;
		head[1] = 42;
		head[2] = 1;
		// The band header ends with the width as low/high bytes: 450 gives 194 and 1.
		head[3] = (byte) (pic.getWidth() % 256);
		head[4] = (byte) (pic.getWidth() / 256);
		byte[] evenData = new byte[pic.getWidth()];
		byte[] oddData = new byte[pic.getWidth()];
		// Band count: an exact multiple of 16 gives height / 16, heights of 16 or more add one
		// partial band, and shorter images get the initial single band.
		if (pic.getHeight() % 16 == 0) {
			rows = pic.getHeight() / 16;
		} else if (pic.getHeight() >= 16) {
			rows = 1 + pic.getHeight() / 16;
		}
		Log.d("aaaa", "recycle" + rows);
		for (int row = 0; row < rows; row++) {
			for (int i = 0; i < pic.getWidth(); i++) {
				evenData[i] = 0;
				oddData[i] = 0;
			}
			for (int k = 0; k < 16; k++) {
				int y = 16 * row + k;
				if (y < pic.getHeight()) {
					for (int x = 0; x < pic.getWidth(); x++) {
						int pixel = pic.getPixel(x, y);
						// Gray uses integer weights per thousand (299, 587, 114), and a pixel at
						// or below threshold is a dot, so threshold 0 prints only pure black.
						if ((299 * ((pixel & 0xff0000) >> 16) + 587 * ((pixel & 0xff00) >> 8) + 114 * (pixel & 0xff))
								/ 1000 <= threshold) {
							// Row k of the band goes into the even or odd array by parity and sets
							// bit bitMask[k / 2], so each byte holds 8 same-parity rows of one
							// column.
							int parity = k % 2;
							if (parity == 0) {
								evenData[x] |= bitMask[parity == 0 ? k / 2 : (k - 1) / 2];
							} else {
								oddData[x] |= bitMask[parity == 0 ? k / 2 : (k - 1) / 2];
							}
						}
					}
				}
			}
			Print_Send(head);
			Print_Send(evenData);
			Print_Send(new byte[] { });
			Print_Send(head);
			Print_Send(oddData);
			Print_Send(new byte[] { });
		}
		// Per-band send results are ignored; only the final send decides the return value.
		return Print_Send(new byte[] { });
	}

	/**
	 * Uses the same argument checks and compression as DSDMPrintImage, but in 8-row bands with a
	 * 4-byte header (27, 76, width low, width high) and one width-long array per band; the return
	 * value reflects only the last data send.
	 */
	public boolean DSDMPrintImageForTest(Bitmap bitmap, boolean isCompress, double size, int threshold) {
		if (threshold < 0 || threshold > 255)
			return false;
		if (bitmap == null)
			return false;
		if (isCompress) {
			if (size == 0) {
				if (bitmap.getWidth() > 450)
					bitmap = compressPic(bitmap, 450);
			} else {
				if (!(size > 0) || !(size <= 3))
					return false;
				bitmap = compressPic(bitmap, (int) (size * 160));
			}
		}
		byte[] bitMask = new byte[] { };
		byte[] head = new byte[4];
		head[0] = 27;
		int rows = 1;
		head[1] = 76;
		head[2] = (byte) (bitmap.getWidth() % 256);
		head[3] = (byte) (bitmap.getWidth() / 256);
		byte[] lineData = new byte[bitmap.getWidth()];
		if (bitmap.getHeight() % 8 == 0) {
			rows = bitmap.getHeight() / 8;
		} else if (bitmap.getHeight() >= 8) {
			rows = 1 + bitmap.getHeight() / 8;
		}
		boolean result = false;
		for (int row = 0; row < rows; row++) {
			for (int i = 0; i < bitmap.getWidth(); i++) {
				lineData[i] = 0;
			}
			for (int k = 0; k < 8; k++) {
				int y = 8 * row + k;
				if (y < bitmap.getHeight()) {
					for (int x = 0; x < bitmap.getWidth(); x++) {
						int pixel = bitmap.getPixel(x, y);
						lineData[x] = (byte) ((299 * ((0xff0000 & pixel) >> 16) + 587 * ((0xff00 & pixel) >> 8)
								+ 114 * (pixel & 0xff)) / 1000);
					}
				}
			}
			Print_Send(head);
			result = Print_Send(lineData);
		}
		return result;
	}

	/**
	 * 设置行间距
	 * 
	 * @param cm
	 * @return
	 */
	public boolean DSDMSetLineSpacing(double cm) {
		// 1.77 * 144 = 254 fits in a byte, while 1.78 gives 256; setLineSpace returns null above
		// 255, which Print_Send turns into false.
		if (cm > 1.77)
			return false;
		else
			return Print_Send(setLineSpace(cm));
	}

	/**
	 * 设置打印内容的对齐方式(0-L;1-C;2-R)
	 * 
	 * @param align
	 *            设置打印内容的对齐方式(0-L;1-C;2-R)
	 * @return
	 */
	public boolean DSDMSetAlignment(int align) {
		// Only values above 2 are refused here; the command built by setAlign starts with a
		// carriage return.
		if (align > 2)
			return false;
		else
			return Print_Send(setAlign(align));
	}

	/**
	 * 走n行纸
	 * 
	 * @param n
	 * @return
	 */
	public boolean DSDMAdvanceLine(int n) {
		// Sends n single-line advances and stops at the first failure; n of zero or less returns
		// true without sending.
		for (int i = 0; i < n; i++) {
			if (Print_Send(advanceOneLine()) == false)
				return false;
		}
		return true;
	}

	/**
	 * 走指定长度的纸
	 * 
	 * @param cm
	 * @return
	 */
	public boolean DSDMAdvancePosition(double cm) {
		// Splits the distance into whole blocks of 144 units (one per centimetre) and a one-byte
		// remainder: 2.5 cm gives 360 units, so two block sends and a remainder of 72.
		int inch = (int) (144 * cm);
		int maxinch = inch / 144;
		int subinch = inch % 144;
		for (int i = 0; i < maxinch; i++) {
			if (Print_Send(advanceInch()) == false)
				return false;
		}
		return Print_Send(advanceSmallInch(subinch));

	}

	/**
	 * 使能切刀
	 * 
	 * @return
	 */
	public boolean DSDMEnableCutter(boolean en) {
		return Print_Send(setCutter(en));
	}

	/**
	 * 切纸(0-全切;1-半切)
	 * 
	 * @param type
	 *            切纸(0-全切;1-半切)
	 * @return
	 */
	public boolean DSDMCutPaper(int type) {
		// Only type 0 or 1 is sent; halfCut maps them to two different second bytes.
		if (!(type < 0 || type > 1))
			return Print_Send(halfCut(type));
		else
			return false;
	}

	/**
	 * 设置字体水平和垂直放大
	 * 
	 * @param hor
	 *            水平放大
	 * @param vet
	 *            垂直放大
	 * @return
	 */
	public boolean DSDMSetFontStyle(boolean hor, boolean vet) {
		return Print_Send(HVdouble(hor, vet));
	}

	/**
	 * 使能黑标
	 * 
	 * @param en
	 * @return
	 */
	public boolean DSDMEnableBlackMark(boolean en) {
		return Print_Send(enableBlack(en));

	}

	/*
	 * x区间为(1~2)，y区间为(0~299)，如果返回为false，可能是某一个参数不对了
	 */
	public boolean DSDMSetBlackMarkOffset(int x, double y) {
		// Checks x in 1 to 2 and y in 0 to 299 before building the command; Setoffset repeats the
		// same checks.
		if (!(x > 2 || x < 1 || y > 299 || y < 0))
			return Print_Send(Setoffset(x, y));
		else
			return false;
	}

	/**
	 * 走纸到黑标处（应先设置好黑标的偏移量--见上函数解释）
	 * 
	 * @return
	 */
	public boolean DSDMFeedBlackMarkPosition() {
		return Print_Send(feedPos(2));
	}

	/**
	 * 走纸到可打印处（应先设置好黑标的偏移量--见上函数解释）
	 * 
	 * @return
	 */
	public boolean DSDMFeedPrintPosition() {
		return Print_Send(feedPos(1));
	}

	/*
	 * 移动打印位置到x坐标处（1~32）
	 */
	public boolean DSDMSetHPosition(int x) {
		// Accepts positions 1 to 32 and sends a fixed command; x itself is not put into the bytes.
		if (x < 1 || x > 32)
			return false;
		else
			return Print_Send(new byte[] { });
	}

	/**
	 * 以下为生成相关DM指令的函数
	 */
	private byte[] setLineSpace(double cm) {
		// Converts centimetres at 144 units each, e.g. 1 cm gives 144, and returns null when the
		// value does not fit in one byte.
		int n1 = (int) (cm * 144);
		if (n1 > 0XFF)
			return null;
		else
			return new byte[] { 0x1b, 0x33, (byte) n1 };
	}

	private byte[] setAlign(int type) {
		if (type > 2)
			return null;
		else
			return new byte[] { 0x0d, 0x1b, 0x61, (byte) type };
	}

	private byte[] advanceOneLine() {
		return new byte[] { };
	}

	private byte[] advanceInch() {
		return new byte[] { };
	}

	private byte[] advanceSmallInch(int x) {
		// The remainder from DSDMAdvancePosition goes in as the third byte, so only 0 to 255 is
		// meaningful.
		return new byte[] { 0x1b, 0x4a, (byte) x };
	}

	private byte[] setCutter(boolean en) {
		return new byte[] { };
	}

	private byte[] halfCut(int type) {
		byte[] buffer = new byte[2];
		buffer[0] = 0x1b;
		if (type == 0)
			buffer[1] = 0x6d;
		else
			buffer[1] = 0x69;
		return buffer;
	}

	/**
	 * Eight bytes with two flag bytes: horizontal sets 0x20 in byte 4 and 0x04 in byte 7, vertical
	 * sets 0x10 and 0x08. Both together give 0x30 and 0x0C, and neither leaves both at 0.
	 */
	private byte[] HVdouble(boolean hor, boolean vet) {
		int length = 8;
		byte[] buffer = new byte[length];
		buffer[0] = 0x1c;
		buffer[1] = 0x26;
		buffer[2] = 0x1b;
		buffer[3] = 0x21;
		if (hor == true) {
			buffer[4] = 0x20;
			buffer[7] = 0x04;
		}
		if (vet == true) {
			buffer[4] |= 0x10;
			buffer[7] |= 0x08;
		}
		buffer[5] = 0x1C;
		buffer[6] = 0x21;
		return buffer;
	}

	private byte[] enableBlack(boolean en) {
		return new byte[] { };
	}

	private byte[] Setoffset(int x, double y) {
		if (x > 2 || x < 1 || y > 299 || y < 0)
			return null;
		else {
			// Converts y by dividing by 0.176 and sends it low/high after x: y = 10 gives 56, and
			// y = 299 gives 1698, sent as 162 and 6.
			int num = (int) (y / 0.176);
			return new byte[] { 0x1d, 0x28, 0x46, 0x04, 0x00,
					(byte) x,0x00, (byte) (num % 256), (byte)(num / 256) };
		}
	}

	/**
	 * Type 1 and 2 give fixed commands; any other type returns null, which makes Print_Send return
	 * false.
	 */
	private byte[] feedPos(int type) {
		if (type == 1)
			return new byte[] { 0x1d, 0x0c };
		if (type == 2)
			return new byte[] { };
		return null;
	}

	/**
	 * 发送label开始的ZPL指令
	 * 
	 * @return
	 */
	public boolean DSZPLLabelStart() {
		return Print_Send(encodeText(""));
	}

	/**
	 * 发送label结束的ZPL指令
	 * 
	 * @return
	 */
	public boolean DSZPLLabelEnd() {
		return Print_Send(encodeText(""));
	}
	// 用于绘制打印内容的画布
	Bitmap bitmap = null;
	/**
	 * The drawing canvas set: DSDrawBegin creates bitmap, canvas and paint together, the DSDraw
	 * methods draw into them, and DSDrawEnd hands the bitmap back and clears all three.
	 */
	Canvas canvas = null;
	Paint paint = null;

	/**
	 * Typeface chosen by DSSetDrawTextStyle; it is kept here and set on paint.
	 */
	Typeface font = null;// 设置字体

	/**
	 * Any drawing still open is discarded. The new bitmap starts fully transparent, which is what
	 * DSPrintDrawImage and DSZPLPrintDrawImage read as blank.
	 */
	public boolean DSDrawBegin(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		paint = new Paint();
		return true;
	}

	/**
	 * Only an estimate, one fontsize per character plus 10: size 24 and 5 characters give 130.
	 */
	public int DSGetDrawTextWidth(int fontsize, String text) {
		
		return fontsize*text.length()+10;
	}
	
	/**
	 * Bold and italic map to one of four default typefaces; it fails only when no drawing is open.
	 */
	public boolean DSSetDrawTextStyle(int fontsize, boolean blod, boolean italic) {
		if (bitmap == null || canvas == null || paint == null)
			return false;
		if (blod == false && italic == false) {
			font = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		} else if (blod == true && italic == false) {
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		} else if (blod == false && italic == true) {
			font = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
		} else {
			font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
		}
		paint.setTextSize(fontsize);
		paint.setTypeface(font);
		return true;
	}

	public boolean DSDrawText(int startx, int starty, String text) {
		if (bitmap == null || canvas == null || paint == null)
			return false;
		// starty is the top of the text, since the baseline is moved down by the current text
		// size.
		canvas.drawText(text, startx, starty + paint.getTextSize(), paint);
		return true;
	}

	public boolean DSDrawLine(int x0, int y0, int x1, int y1, int size) {
		if (bitmap == null || canvas == null || paint == null)
			return false;
		// The stroke width stays on the shared paint and carries over to later drawing calls.
		paint.setStrokeWidth(size);
		canvas.drawLine(x0, y0, x1, y1, paint);
		return true;
	}

	/**
	 * Draws a copy of the image in which each pixel with gray at or below 150 becomes opaque black
	 * and the rest transparent, so 150 prints and 151 does not. Alpha is not considered, so fully
	 * transparent source pixels (value 0) become black.
	 */
	public boolean DSDrawImage(int startx, int starty, Bitmap bitmap1) {
		if (bitmap == null || canvas == null || paint == null)
			return false;
		int width = bitmap1.getWidth();
		int height = bitmap1.getHeight();
		Bitmap bm = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				/**
				 * GRAY = RED * 0.3 + GREEN * 0.59 + BLUE * 0.11，不大于150的为黑点，其余透明
				 */
				int pixel = bm.getPixel(i, j);
				int gray = (int) (((pixel & 0xff0000) >> 16) * 0.3
						+ ((pixel & 0xff00) >> 8) * 0.59
						+ (pixel & 0xff) * 0.11);
				bm.setPixel(i, j, gray <= 150 ? 0xff000000 : 0);
			}
		}
		canvas.drawBitmap(bm, startx, starty, paint);
		return true;
	}
	/**
	 * Returns false only when the encoder yields no bitmap; it draws on canvas without the
	 * open-drawing check, so DSDrawBegin must have been called.
	 */
	public boolean DSDrawCode128(int startx,int starty,int barwidth,int barhight,String info){
		Bitmap bitmapcode=EncodingHandler.createCode128(barwidth, barhight, info);
		if(bitmapcode==null)
			return false;
		else
		{
			canvas.drawBitmap(bitmapcode, startx, starty, paint);
			return true;
		}
			
	}
	/**
	 * Same precondition as DSDrawCode128: canvas must exist, and only encoder failures are
	 * reported as false.
	 */
	public boolean DSDrawQRCode(int startx,int starty,int size,String info){
		try {
			Bitmap bitmapcode=EncodingHandler.createQRCode(info, size);
			canvas.drawBitmap(bitmapcode, startx, starty, paint);
			return true;
		} catch (WriterException e) {
			e.printStackTrace();
			return false;
		}
		
	}

	/**
	 * Returns the finished bitmap and nulls the state, so drawing calls return false until the
	 * next DSDrawBegin.
	 */
	public Bitmap DSDrawEnd() {
		if (bitmap == null || canvas == null || paint == null)
			return null;
		canvas.save();
		canvas.restore();
		Bitmap tempBitmap = bitmap;
		bitmap = null;
		canvas = null;
		paint = null;
		return tempBitmap;
	}
	/**
	 * 按24点一行打印绘制好的图片，跳过每行首尾的空白
	 * @param x
	 * @param y
	 * @param bitmap2
	 * @return
	 */
	public boolean DSPrintDrawImage(double x, double y, Bitmap bitmap2) {
		// Rotates by the shared direction and sends 10 * y pre-feeds. Each 24-row band is then
		// printed from its first to its last inked column, with blank columns on the left skipped.
		// A bit is set when the matching bit of the pixel's alpha byte is set, so opaque pixels
		// (alpha 0xFF) print and fully transparent ones do not.
		Bitmap pic = createMatrixImage(bitmap2, 90 * direction);
		int maxw = (int) (10 * y);// 图片在纵向上距离打印起始处的距离
		byte[] UPCA = new byte[] {};
		for (int i = 0; i < maxw; i++) {
			if (!Print_Send(UPCA))
				return false;
		}
		int width = pic.getWidth();
		int height = pic.getHeight();
		// Rounds the height up to a multiple of 24; the added rows in pix are never filled and
		// read as 0.
		if (height % 24 != 0) {
			int temp_height = height + 24;
			height = (temp_height / 24) * 24;
		}
		int colum_num = height / 24;// 点阵的行数
		int data1 = width * 3;// 打印一行的字节数
		byte[] pic_model = new byte[data1];
		int[] pix = new int[height * width];
		pic.getPixels(pix, 0, width, 0, 0, width, pic.getHeight());
		byte[] lineEnd = new byte[] {};
		// 图像打印数据头前面塞指令，横坐标定位
		byte[] POSX = new byte[5];
		POSX[0] = 0x0d;
		POSX[1] = 0x1b;
		POSX[2] = 0x24;
		// The horizontal start x * 60 goes out as low/high bytes in the last two positions of the
		// position command.
		int posX = (int) (60 * x);
		POSX[3] = (byte) (posX % 256);
		POSX[4] = (byte) (posX / 256);
		byte[] skip = new byte[4];
		skip[0] = 0x1b;
		skip[1] = 0x5c;
		for (int line = 0; line < colum_num; line++) {
			int pos = 0;
			int found = 0;
			int firstEnd = 0;
			for (int col = 0; col < width; col++) {
				// Builds 3 bytes per column for the band, 8 rows each, with the top row in the
				// most significant bit.
				int base = line * 24 * width;
				pic_model[pos++] = (byte) (pix[base + 0 * width + col] >> 24 & 0x80 | pix[base + 1 * width + col] >> 24 & 0x40
						| pix[base + 2 * width + col] >> 24 & 0x20 | pix[base + 3 * width + col] >> 24 & 0x10
						| pix[base + 4 * width + col] >> 24 & 0x08 | pix[base + 5 * width + col] >> 24 & 0x04
						| pix[base + 6 * width + col] >> 24 & 0x02 | pix[base + 7 * width + col] >> 24 & 0x01);
				pic_model[pos++] = (byte) (pix[base + 8 * width + col] >> 24 & 0x80 | pix[base + 9 * width + col] >> 24 & 0x40
						| pix[base + 10 * width + col] >> 24 & 0x20 | pix[base + 11 * width + col] >> 24 & 0x10
						| pix[base + 12 * width + col] >> 24 & 0x08 | pix[base + 13 * width + col] >> 24 & 0x04
						| pix[base + 14 * width + col] >> 24 & 0x02 | pix[base + 15 * width + col] >> 24 & 0x01);
				pic_model[pos++] = (byte) (pix[base + 16 * width + col] >> 24 & 0x80 | pix[base + 17 * width + col] >> 24 & 0x40
						| pix[base + 18 * width + col] >> 24 & 0x20 | pix[base + 19 * width + col] >> 24 & 0x10
						| pix[base + 20 * width + col] >> 24 & 0x08 | pix[base + 21 * width + col] >> 24 & 0x04
						| pix[base + 22 * width + col] >> 24 & 0x02 | pix[base + 23 * width + col] >> 24 & 0x01);
				// 记录第一列非空点阵的结束位置
				if (found == 0 && (pic_model[pos - 1] != 0 || pic_model[pos - 2] != 0 || pic_model[pos - 3] != 0)) {
					firstEnd = pos;
					found = 1;
				}
			}
			if (found != 0) {
				Print_Send(POSX);
				// Inked column 10 (0-based) gives firstEnd 33, startCol 11 and 10 columns to skip.
				int startCol = firstEnd / 3;
				int skipDots = startCol - 1;
				// Skips above 900 go out in two commands: first -124, 3 (0x84 + 3 * 256 = 900),
				// then the remainder as low/high bytes.
				if (skipDots > 900) {
					// 一次最多跳过900点
					skip[2] = -124;
					skip[3] = 3;
					Print_Send(skip);
					skipDots -= 900;
					skip[2] = (byte) (skipDots % 256);
					skip[3] = (byte) (skipDots / 256);
					Print_Send(skip);
				} else {
					skip[2] = (byte) (skipDots % 256);
					skip[3] = (byte) (skipDots / 256);
					Print_Send(skip);
				}
				// Scans back to the last non-zero byte; endCol is its 1-based column, e.g. byte
				// index 89 gives column 30.
				int last = data1 - 1;
				while (true) {
					if (last <= 0) {
						last = 0;
						break;
					}
					if (pic_model[last] != 0) {
						break;
					}
					last--;
				}
				int endCol = last / 3 + 1;
				// A band whose ink sits in one column is sent as a single 3-byte column.
				if (endCol == startCol) {
					byte[] data = new byte[8];
					data[0] = 0x1b;
					data[1] = 0x2a;
					data[2] = 0x27;
					data[3] = 1;
					data[4] = 0;
					data[5] = pic_model[firstEnd - 3];
					data[6] = pic_model[firstEnd - 2];
					data[7] = pic_model[firstEnd - 1];
					Print_Send(data);
				} else {
					// Otherwise the run from startCol to endCol is copied: columns 11 to 30 give
					// 20 columns, 60 bytes starting at index 30.
					int cols = endCol - startCol + 1;
					int len = cols * 3;
					byte[] data = new byte[len + 5];
					data[0] = 0x1b;
					data[1] = 0x2a;
					data[2] = 0x27;
					data[3] = (byte) (cols % 256);
					data[4] = (byte) (cols / 256);
					System.arraycopy(pic_model, firstEnd - 3, data, 5, len);
					if (!Print_Send(data))
						return false;
				}
			}
			// Every band sends the line-end command, including bands with no ink, so the paper
			// advances one band each time.
			if (!Print_Send(lineEnd))
				return false;
		}
		return true;
	}

	/**
	 * 把绘制好的图片旋转后压缩打印
	 */
	public boolean DSZPLPrintDrawImage(int x, int y, Bitmap img) {
		// Rotates by the shared direction and packs eight pixels per byte from their alpha bits
		// (opaque prints, transparent does not). It then sends the size header, Z64coder output
		// and position; x and y are taken as dots already.
		Bitmap pic = createMatrixImage(img, 90 * direction);
		int w = pic.getWidth();
		int h = pic.getHeight();
		int w_ram = w;
		if (w % 8 != 0) {
			w_ram = (w / 8 + 1) * 8;
		}
		int[] pix = new int[w_ram * h];
		byte[] result = new byte[w_ram * h / 8];
		System.out.println("");
		// getPixels uses stride w_ram, so the padding slots at the end of each row stay 0 and pack
		// as blank: width 100 gives w_ram 104 and 13 bytes per row.
		pic.getPixels(pix, 0, w_ram, 0, 0, pic.getWidth(), h);
		System.out.println();
		for (int j = 0, x1 = 0; j < h; j++) {
			for (int i = 0; i < pic.getWidth(); i += 8, x1++) {
				result[x1] = (byte) (((pix[j * w_ram + i + 0] >> 24) & 0x80)
						| ((pix[j * w_ram + i + 1] >> 24) & 0x40)
						| ((pix[j * w_ram + i + 2] >> 24) & 0x20)
						| ((pix[j * w_ram + i + 3] >> 24) & 0x10)
						| ((pix[j * w_ram + i + 4] >> 24) & 0x08)
						| ((pix[j * w_ram + i + 5] >> 24) & 0x04)
						| ((pix[j * w_ram + i + 6] >> 24) & 0x02)
						| ((pix[j * w_ram + i + 7] >> 24) & 0x01));
			}
		}
		System.out.println("");
		String mString1 = "" + result.length + "," + w_ram / 8 + ",";
		String mString2 = "" + x + "," + y + "";
		boolean sendMsg1, sendMsg2, sendMsg3;
		sendMsg1 = Print_Send(encodeText(mString1));
		try {
			sendMsg2 = Print_Send(Z64coder.encode(result, 0, result.length));
			// The encoder runs twice more here only to print the encoded size and the ratio; those
			// results are not sent.
			System.out.println("压缩前字节数:" + result.length+";压缩后字节数:" + Z64coder.encode(result, 0, result.length).length);
			System.out.println("" + (double)Z64coder.encode(result, 0, result.length).length/result.length);	
		} catch (IOException e) {
			System.out.println(e.toString());
			sendMsg2 = false;
		}
		sendMsg3 = Print_Send(encodeText(mString2));
		if (!sendMsg1 || !sendMsg2 || !sendMsg3) {
			return false;
		} else {
			return true;
		}
	}

	public String getVersion(){
		return "fendario1.20.1";
	}
	/**
	 * 日志记录
	 * @param data
	 * @return
	 */
	public boolean mylog(String data) {
		// Appends one line to logdata.txt on external storage, recreating the file once it passes
		// 1 MiB (1048576 bytes). The file is opened and closed on every call, the line is encoded
		// with encodeText, and failures return false without throwing.
		File file = new File(Environment.getExternalStorageDirectory().toString() + "/logdata.txt");
		try {
			if (file.exists() && file.length() > (1024 * 1024)) {   // 1M
				file.delete();
				file.createNewFile();
				System.out.println(">1M delete");
			} else if (!file.exists())
				file.createNewFile();
		} catch (Exception e1) {
			System.out.println(e1.toString());
		}
		try {
			OutputStream logOs = new FileOutputStream(file, true);
			BufferedOutputStream logBos = new BufferedOutputStream(logOs);
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
			String line = simpleDateFormat.format(date) + "###" + data;
			logBos.write(encodeText(line));
			logBos.close();
			logOs.close();
			return true;
		} catch (Exception e) {
			System.out.println(e.toString());
			return false;
		}
	}

	// ----------------------------begin-------------ZPL带缓存打印函数----------------------------------------
	public boolean DSZPLLabelPrintBegin() {
		// Starts a cached label by deleting and recreating printdata.txt and opening os/bos on it.
		// The ...Ex methods write into this stream, and DSZPLLabelPrintEnd sends the file.
		File mfile = new File(Environment.getExternalStorageDirectory() + "/printdata.txt");
		if (mfile.exists()) {
			mfile.delete();
		}
		try {
			mfile.createNewFile();
			os = new FileOutputStream(mfile);
			bos = new BufferedOutputStream(os);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 把图片转换后的压缩数据写入缓存文件
	 * return 是否写入成功
	 */
	public boolean DSZPLPrintDrawImageEx(int x, int y, Bitmap img) {
		// Packs the image exactly like DSZPLPrintDrawImage but without rotation, and writes
		// header, encoded data and position into the cache file instead of sending; any exception,
		// including a missing stream, gives false.
		byte[] result;
		String mString1, mString2;
		int w = img.getWidth();
		int h = img.getHeight();
		int w_ram = w;
		if (w % 8 != 0) {
			w_ram = (w / 8 + 1) * 8;
		}
		int[] pix = new int[w_ram * h];
		int[] mImagePin = new int[w_ram * h / 8];
		int pixel = 0;
		System.out.println("图片解析开始");
		img.getPixels(pix, 0, w_ram, 0, 0, img.getWidth(), h);
		System.out.println();
		for (int j = 0, x1 = 0; j < h; j++) { // 将图像的每个像素如黑点以真，白点以假的形式存入，之后再将每8个bit整合为一个字节
			for (int i = 0; i < img.getWidth(); i += 8, x1++) {
				pixel = (((pix[j * w_ram + i + 0] >> 24) & 0x80) |
						((pix[j * w_ram + i + 1] >> 24) & 0x40)
						| ((pix[j * w_ram + i + 2] >> 24) & 0x20)
						| ((pix[j * w_ram + i + 3] >> 24) & 0x10)
						| ((pix[j * w_ram + i + 4] >> 24) & 0x08)
						| ((pix[j * w_ram + i + 5] >> 24) & 0x04)
						| ((pix[j * w_ram + i + 6] >> 24) & 0x02) | ((pix[j
						* w_ram + i + 7] >> 24) & 0x01)); // 插入8位数据
				mImagePin[x1] = pixel;
			}
		}
		System.out.println("图片解析完成");
		result = new byte[mImagePin.length];
		for (int i = 0; i < mImagePin.length; i++) {
			result[i] = (byte) mImagePin[i];
		}

		mString1 = "" + result.length + ","+w_ram/8+",";
		mString2 = "" + x + "," + y + "";
		try {
			bos.write(encodeText(mString1));
			bos.write(Z64coder.encode(result, 0, result.length));
			bos.write(encodeText(mString2));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// 写入标签开始指令到缓存
	public boolean DSZPLLabelStartEx() {
		// Writes to the stream opened by DSZPLLabelPrintBegin; only IOException is caught.
		try {
			bos.write(encodeText(""));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	// 写入标签结束指令到缓存
	public boolean DSZPLLabelEndEx() {
		try {
			bos.write(encodeText(""));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 生成条码指令并写入缓存
	 * 
	 * @param hl
	 *            字号（0~30）
	 * @param X_cm
	 *            水平位置
	 * @param Y_cm
	 *            垂直位置
	 * @param barHeight_cm
	 *            条码高度
	 * @param max_widith_dote
	 *            最大宽度（10~32000）
	 * @param max_height_dote
	 *            最大高度（10~32000）
	 * @param is_key_char
	 *            是否显示起始字符及结束字符
	 * @param is_check_char
	 *            是否显示校验字符
	 * @param printString
	 *            打印字符串
	 * @return
	 */
	public boolean DSZPLPrintCode128Ex(int hl, double X_cm,
			double Y_cm, double barHeight_cm, int max_widith_dote,
			int max_height_dote, boolean is_key_char, boolean is_check_char,
			String printString) {
		// Builds the same Code128 command as generateCode128CMD but rejects bad input instead of
		// clamping. A maximum size of 10 to 32000 is required, and the position comes before the
		// size in the text. The result is written to the cache file instead of sent.
		String fixPrint = "";
		if (hl >= 0 && hl <= 9)
			fixPrint = fixPrint + "0" + hl;
		else if (hl >= 10 && hl <= 30)
			fixPrint = fixPrint + hl;
		else
			return false;
		String finalxpoin = "";
		if ((int) (X_cm * mDPI) < 0 || (int) (X_cm * mDPI) > 32000
				|| (int) (Y_cm * mDPI) < 0 || (int) (Y_cm * mDPI) > 32000) {
			return false;
		} else {
			finalxpoin = finalxpoin + ((int) (X_cm * mDPI));
			finalxpoin = finalxpoin + "," + ((int) (Y_cm * mDPI));
		}
		String max_whString = "";
		if ((max_widith_dote >= 10 && max_widith_dote <= 32000)
				&& (max_height_dote >= 10 && max_height_dote <= 32000)) {
			max_whString += max_widith_dote;
			max_whString += ",";
			max_whString += max_height_dote;
		} else
			return false;

		String sheight;
		if ((int) (barHeight_cm * mDPI) >= 1
				&& (int) (barHeight_cm * mDPI) <= 32000) {
			sheight = "" + (int) (barHeight_cm * mDPI);
		} else
			return false;

		String is_key_char_flag = "";
		if (!is_key_char)
			is_key_char_flag = "";
		String is_check_char_flag = "";
		if (!is_check_char)
			is_check_char_flag = "";
		String finalString = "" + fixPrint + "" + finalxpoin + ""
				+ max_whString + "" + sheight + ","
				+ is_key_char_flag + "," + is_check_char_flag + ""
				+ printString + "";
		try {
			bos.write(encodeText(finalString));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 打印缓存文件中的ZPL指令
	 * 
	 * @return -3代表出现异常；-2代表文件过大；-1代表文件不存在；1代表正常打印；0代表读取不完整或发送失败
	 */
	public int DSZPLLabelPrintEnd() {
		// closeFile flushes and closes the buffered writer first so the file length includes every
		// cached byte. Return codes: -1 no file, -2 too large, 0 short read or a failed send, 1
		// success, -3 exception.
		closeFile();
		File sourcefile = new File(Environment.getExternalStorageDirectory()
				+ "/printdata.txt");
		if (!sourcefile.exists())
			return -1;

		FileInputStream fis = null;
		long lgfile = sourcefile.length();
		int intfile;
		if (lgfile > Integer.MAX_VALUE) {
			return -2;
		} else
			intfile = (int) lgfile;
		try {
			fis = new FileInputStream(sourcefile);

			byte[] source = new byte[intfile];
			int totalBytesRead = 0;

			// Loops because one read may return fewer bytes than asked; end of stream stops early
			// and leads to the 0 result.
			while (totalBytesRead < source.length) {
				int bytesRemaining = source.length - totalBytesRead;
				int bytesRead = fis.read(source, totalBytesRead,
						bytesRemaining);
				if (bytesRead < 0) {
					break;
				}

				totalBytesRead += bytesRead;
			}
			try {
				fis.close();
			} catch (Exception e) {
				System.out.println("关闭发生异常");
			}
			if (totalBytesRead == source.length) {
				// 将source中的数据分包，每包16K
				int totalNum = source.length / (1024 * 16);
				int lastNum = source.length % (1024 * 16);
				byte[] tempBuf = new byte[1024 * 16];
				byte[] lastBuf = new byte[lastNum];
				int pos = 0;

				for (int i = 0; i < totalNum; i++) {
					System.arraycopy(source, pos, tempBuf, 0, 1024 * 16);
					pos += 1024 * 16;
					if (this.Print_Send(tempBuf) == false) {
						return 0;
					}
				}
				System.arraycopy(source, pos, lastBuf, 0, lastNum);
				if (this.Print_Send(lastBuf) == false) {
					return 0;
				}

				// 删除原有的缓存信息文件
				if (sourcefile.exists()) {
					sourcefile.delete();
				}
				return 1;
			} else {
				System.out.println("");
				return 0;
			}
		} catch (Exception ioe) {
			ioe.printStackTrace();
			try {
				fis.close();
			} catch (Exception e) {
				System.out.println("关闭发生异常");
			}
		}
		return -3;
	}

	/**
	 * The Base64 text is encoded with the configured charset and handed to the byte-array
	 * overload.
	 */
	public boolean DSZPLPrintBase64(double x, double y, String base64Code,
			double paperWidth) {
		return DSZPLPrintBase64(x, y, encodeText(base64Code), paperWidth);
	}

	public boolean DSZPLPrintBase64(double x, double y, byte[] base64Data,
			double paperWidth) {
		// Decodes with Base64.DEFAULT, turns the bytes into a Bitmap and prints it through the
		// four-argument DSZPLPrintImage, which composites it on white.
		byte[] data = Base64.decode(base64Data, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		return DSZPLPrintImage(x, y, bitmap, paperWidth);
	}

	/**
	 * Fits the bitmap to the paper width, composites it on white, thresholds the gray value
	 * against picThreshold and sends size header, Z64coder output and position in dots.
	 */
	public boolean DSZPLPrintImage(double x_cm, double y_cm, Bitmap bitmap,
			double paperWidth_cm) {
		// 将图片转换为点阵
		int x_dot = (int) (mDPI * x_cm);
		int y_dot = (int) (mDPI * y_cm);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 自适应缩放图片
		double paperWidth_dots = mDPI * paperWidth_cm;
		System.out.println("width=" + width + ";paperW=" + paperWidth_dots);
		if(width > paperWidth_dots){
			float scale = (float)(paperWidth_dots / width );
			Matrix matrix = new Matrix(); 
			matrix.postScale(scale, scale); //长和宽放大缩小的比例
			bitmap = Bitmap.createBitmap(bitmap,0,0,width, height,matrix,true);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}

		// 重绘制图片画布，为白色
        Bitmap bitmapRec = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvcom = new Canvas(bitmapRec); 
        canvcom.drawColor(Color.WHITE);
        canvcom.drawBitmap(bitmap, 0, 0, null);
        bitmap = bitmapRec;
		int width_ram = width;
		if (width % 8 != 0) {
			width_ram = (width / 8 + 1) * 8;
		}
		int[] pix = new int[width_ram * height];
		// Pre-filling with white keeps the row padding blank: width 100 gives width_ram 104, and
		// columns 100 to 103 read as gray 255.
		java.util.Arrays.fill(pix, Color.WHITE);
		int[] mImagePin = new int[width_ram * height / 8];
		int pixel = 0;
		System.out.println("");
		bitmap.getPixels(pix, 0, width_ram, 0, 0, bitmap.getWidth(), height);
		System.out.println();
		for (int j = 0, x1 = 0; j < height; j++) { // 将图像的每个像素如黑点以真，白点以假的形式存入，之后再将每8个bit整合为一个字节
			for (int i = 0; i < bitmap.getWidth(); i += 8, x1++) {
				pixel = (((pix[j * width_ram + i + 0] >> 16 & 0xff) * 0.3 + (pix[j * width_ram + i + 0] >> 8 & 0xff) * 0.59 + (pix[j * width_ram + i + 0] & 0xff) * 0.11< picThreshold? 0x80:0x00)
						| (((pix[j * width_ram + i + 1] >> 16 & 0xff) * 0.3 + (pix[j * width_ram + i + 1] >> 8 & 0xff) * 0.59 + (pix[j * width_ram + i + 1] & 0xff) * 0.11) < picThreshold? 0x40:0x00)
						| (((pix[j * width_ram + i + 2] >> 16 & 0xff) * 0.3 + (pix[j * width_ram + i + 2] >> 8 & 0xff) * 0.59 + (pix[j * width_ram + i + 2] & 0xff) * 0.11) < picThreshold? 0x20:0x00)
						| (((pix[j * width_ram + i + 3] >> 16 & 0xff) * 0.3 + (pix[j * width_ram + i + 3] >> 8 & 0xff) * 0.59 + (pix[j * width_ram + i + 3] & 0xff) * 0.11) < picThreshold? 0x10:0x00)
						| (((pix[j * width_ram + i + 4] >> 16 & 0xff) * 0.3 + (pix[j * width_ram + i + 4] >> 8 & 0xff) * 0.59 + (pix[j * width_ram + i + 4] & 0xff) * 0.11) < picThreshold? 0x08:0x00)
						| (((pix[j * width_ram + i + 5] >> 16 & 0xff) * 0.3 + (pix[j * width_ram + i + 5] >> 8 & 0xff) * 0.59 + (pix[j * width_ram + i + 5] & 0xff) * 0.11) < picThreshold? 0x04:0x00)
						| (((pix[j * width_ram + i + 6] >> 16 & 0xff) * 0.3 + (pix[j * width_ram + i + 6] >> 8 & 0xff) * 0.59 + (pix[j * width_ram + i + 6] & 0xff) * 0.11) < picThreshold? 0x02:0x00)
						| (((pix[j * width_ram + i + 7] >> 16 & 0xff) * 0.3 + (pix[j * width_ram + i + 7] >> 8 & 0xff) * 0.59 + (pix[j * width_ram + i + 7] & 0xff) * 0.11) < picThreshold? 0x01:0x00)); // 插入8位数据
				mImagePin[x1] = pixel;
			}
		}
		System.out.println("");
		byte[] result = new byte[mImagePin.length];
		for (int i = 0; i < mImagePin.length; i++) {
			result[i] = (byte) mImagePin[i];
		}

		String mString1, mString2;
		boolean sendMsg1, sendMsg2, sendMsg3;
		mString1 = "" + result.length + ","+width_ram/8+",";
		mString2 = "" + x_dot + "," + y_dot + "";

		// 直接打印，边压缩边打印
		sendMsg1 = Print_Send(encodeText(mString1));
		try {
			sendMsg2 = Print_Send(Z64coder.encode(result, 0, result.length));
		} catch (IOException e) {
			System.out.println(e.toString());
			sendMsg2 = false;
		}
		sendMsg3 = Print_Send(encodeText(mString2));
		if (!sendMsg1 || !sendMsg2 || !sendMsg3) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * 打印多行文本
	 * @param x_cm  横坐标
	 * @param y_cm  纵坐标
	 * @param maxLine 每行最大字符数
	 * @param mTypeface 字体类型 （参照Android系统）
	 * @param fontSize  字体大小
	 * @param align		对齐方式（0---左对齐，其他---居中）
	 * @param text		文本
	 * @return 文本的高度，0表示打印失败
	 */
	public double DSZPLPrintTextMultiLine(double x_cm, double y_cm,
										  int maxLine,Typeface mTypeface,int fontSize, int align,String text) {
		// Wraps by character count, not display width, into rows of maxLine characters. Each row
		// is drawn fontSize apart into a maxLine * fontSize wide bitmap, which is sent as one
		// hex-text image command without rotation. The return value is the height in cm, or 0 on a
		// bad position or a failed send.
		int x_dots = (int) (mDPI * x_cm);
		int y_dots = (int) (mDPI * y_cm);
		if (x_dots < 0 || x_dots > 32000 || y_dots < 0 || y_dots > 32000) {
			return 0;
		}
		int bitmapWidth = maxLine * fontSize;
		int bitmapHeight = 0;
		// 25 characters with maxLine 10 and fontSize 24 give 3 rows and a 240 by 3 * 24 + 5 = 77
		// pixel bitmap.
		if (text.length() % maxLine == 0) {
			bitmapHeight = ((text.length() / maxLine) * fontSize + 5);	
		} else {
			bitmapHeight = (( text.length()/ maxLine + 1) * fontSize + 5);
		}
		int row = 0;
		if (text.length() % maxLine == 0) {
			row = text.length() / maxLine;
		} else {
			row = text.length() / maxLine + 1;
		}
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bitmap);
		Paint mPaint = new Paint();
		mPaint.setTextSize(fontSize);
		if (mTypeface == null) {
			mTypeface = Typeface.DEFAULT;
			mPaint.setTypeface(mTypeface);
		} else {
			mPaint.setTypeface(mTypeface);
		}

		String temp = "";
		for(int i = 0; i < row; i++) {
			if(i==(row - 1)) {
				temp = text.substring(i * maxLine);	
			}else {
				temp = text.substring(i * maxLine, i * maxLine + maxLine);
			}
			if(align == 0) {
				cv.drawText(temp, 0, fontSize + i * fontSize,mPaint);
			}else {
					if(temp.length() == maxLine) {
						cv.drawText(temp, 0,i*fontSize + fontSize,mPaint);
					}else {
						// A short row is centred by its missing characters: 5 missing at size 24
						// gives 2 * 24 + 12 = 60 pixels of left offset.
						int needAddZero = maxLine - temp.length();
						int xLocation = 0;
						if(needAddZero % 2 == 0) {
							xLocation = needAddZero / 2 * fontSize; 
						}else {
							xLocation = needAddZero / 2 * fontSize + fontSize / 2;
						}
						cv.drawText(temp, xLocation,i*fontSize + fontSize,mPaint);
					}
			}

		}
		 cv.save();
		 cv.restore();
		//生成hex的数据
		int width_ram = bitmapWidth;
		if (bitmapWidth % 8 != 0) {
			width_ram = (bitmapWidth / 8 + 1) * 8;
		}
		int pixel = 0;
		int a = 0;
		StringBuilder sb = new StringBuilder();
		for (int j = 0; j < bitmapHeight; j++) { // 将图像的每个像素如黑点以真，白点以假的形式存入，之后再将每8个bit整合为一个字节
			for (int space = 0; space < width_ram; space += 8) {
				if (space == width_ram - 8) {
					int a0 = 0, a1 = 0, a2 = 0, a3 = 0, a4 = 0, a5 = 0, a6 = 0;
					if ((space + 1) >= bitmapWidth || (bitmap.getPixel(space + 1, j) == 0))
						a0 = 0;
					else
						a0 = 1;
					if ((space + 2) >= bitmapWidth	|| (bitmap.getPixel(space + 2, j) == 0))
						a1 = 0;
					else
						a1 = 1;
					if ((space + 3) >= bitmapWidth || (bitmap.getPixel(space + 3, j) == 0))
						a2 = 0;
					else
						a2 = 1;
					if ((space + 4) >= bitmapWidth || (bitmap.getPixel(space + 4, j) == 0))
						a3 = 0;
					else
						a3 = 1;
					if ((space + 5) >= bitmapWidth || (bitmap.getPixel(space + 5, j) == 0))
						a4 = 0;
					else
						a4 = 1;
					if ((space + 6) >= bitmapWidth || (bitmap.getPixel(space + 6, j) == 0))
						a5 = 0;
					else
						a5 = 1;
					if ((space + 7) >= bitmapWidth || (bitmap.getPixel(space + 7, j) == 0))
						a6 = 0;
					else
						a6 = 1;
					if ((bitmap.getPixel(space, j) == 0))
						pixel = 0 << 7 | a0 << 6 | a1 << 5 | a2 << 4 | a3 << 3
								| a4 << 2 | a5 << 1 | a6;
					else
						pixel = 1 << 7 | a0 << 6 | a1 << 5 | a2 << 4 | a3 << 3
								| a4 << 2 | a5 << 1 | a6;

				} else {
					int b = 0, c = 0, d = 0, e = 0, f = 0, g = 0, h = 0;
					if ((bitmap.getPixel(space, j) == 0))
						a = 0;
					else
						a = 1;
					if ((bitmap.getPixel(space + 1, j) == 0))
						b = 0;
					else
						b = 1;
					if ((bitmap.getPixel(space + 2, j) == 0))
						c = 0;
					else
						c = 1;
					if ((bitmap.getPixel(space + 3, j) == 0))
						d = 0;
					else
						d = 1;
					if ((bitmap.getPixel(space + 4, j) == 0))
						e = 0;
					else
						e = 1;
					if ((bitmap.getPixel(space + 5, j) == 0))
						f = 0;
					else
						f = 1;
					if ((bitmap.getPixel(space + 6, j) == 0))
						g = 0;
					else
						g = 1;
					if ((bitmap.getPixel(space + 7, j) == 0))
						h = 0;
					else
						h = 1;
					pixel = a << 7 | b << 6 | c << 5 | d << 4 | e << 3
							| f << 2 | g << 1 | h;
				}
				// Each packed byte becomes two lower-case hex digits, so 10 is written "0a".
				if(pixel < 16) {
					sb.append("0");
					sb.append(Integer.toHexString(pixel));
				}else {
					sb.append(Integer.toHexString(pixel));
				}
			}
		}
		
		// The header carries the total bytes and bytes per row: 77 * 240 / 8 = 2310 and 30.
		String firstCMD = ""+(bitmapHeight * width_ram)/8+","+width_ram/8+",";
		String secondCMD =  ""+x_dots+","+y_dots+"";
		String imageCommand = firstCMD+sb+secondCMD;
		if(Print_Send(encodeText(imageCommand))) {
			// Height in cm is pixels over mDPI: 77 / 203 is about 0.379.
			return bitmapHeight/mDPI;
		}else {
			return 0;
		}

		
	}

	/**
	 * 在单元格水平垂直居中打印文本
	 * @param nModel	0---直接打印   1---包含标签开始和结束一起打印 2---开始 3----结束
	 * @param x_cm		单元格的横坐标
	 * @param y_cm		单元格的纵坐标
	 * @param cell		单元格的宽或高
	 * @param mTypeface	字体
	 * @param fontBlod	是否加粗
	 * @param fontSize	字体大小
	 * @param text	字符串
	 * @return
	 */
	public boolean DSZPLPrintCenterTextInCell(int nModel,double x_cm, double y_cm,double cell,Typeface mTypeface, boolean fontBlod,int fontSize,String text) {
		// Centres text in a cell along x for directions 0 and 2, or along y for quarter turns,
		// with a 0.01 offset on the other axis. The width estimate is text.length() * 2 / 25.4, so
		// 10 characters give 0.787 and a 3-unit cell puts the text 1.106 in. Mode 1 wraps the text
		// line in label start and end, attempting all three.
		double writeX = x_cm;
		double writeY = y_cm;
		boolean sendMsg;
		boolean sendMsg1;
		boolean sendMsg2;
		switch (nModel) {
			case 0:
				double textLen = text.length() * 2 / 25.4;
				if (direction == 0 || direction == 2) {
					writeX = x_cm + (cell - textLen) / 2;
					writeY = y_cm + 0.01;
				} else {
					writeX = x_cm + 0.01;
					writeY = y_cm + (cell - textLen) / 2;
				}
				if ((int) (mDPI * writeX) < 0 || (int) (mDPI * writeX) > 32000
						|| (int) (mDPI * writeY) < 0 || (int) (mDPI * writeY) > 32000) {
					System.out.println(2);
					return false;
				}
				sendMsg = DSZPLPrintTextLine(writeX, writeY, mTypeface, fontBlod, fontSize, text);
				if (!sendMsg)
					return false;
				else
					return true;
			case 1:
				textLen = text.length() * 2 / 25.4;
				if (direction == 0 || direction == 2) {
					writeX = x_cm + (cell - textLen) / 2;
					writeY = y_cm + 0.01;
				} else {
					writeX = x_cm + 0.01;
					writeY = y_cm + (cell - textLen) / 2;
				}
				
				if ((int) (mDPI * writeX) < 0 || (int) (mDPI * writeX) > 32000
						|| (int) (mDPI * writeY) < 0 || (int) (mDPI * writeY) > 32000) {
					System.out.println(2);
					return false;
				}
				sendMsg = PrintText(2, 30, 0, 0, 1, 1,"");
				sendMsg1 = DSZPLPrintTextLine(writeX, writeY, mTypeface,
						fontBlod, fontSize, text);
				sendMsg2 = PrintText(3, 30, 0, 0, 1, 1,"");
				if (!sendMsg || !sendMsg1 || !sendMsg2) {
					return false;
				} else {
					return true;
				}
			case 2:
				try {
					sendMsg = Print_Send(encodeText(""));
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				if (!sendMsg) {
					return false;
				} else {
					return true;
				}
			case 3:
				try {
					sendMsg = Print_Send(encodeText(""));
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				if (!sendMsg) {
					return false;
				} else {
					return true;
				}
			default:
				return false;
		}
	}

	/**
	 * 小票换行设置函数
	 * @param maxlenth   宽度
	 * @param maxRow	  最大行数
	 * @return
	 */
	public boolean DSSetTextWrap(double maxlenth,int maxRow) {
		// Sends the wrap width in dots and the row limit, e.g. 5 cm at 203 with 3 rows gives
		// "1015,3".
		String data = "" + ((int) (mDPI * maxlenth)) +","+ maxRow; 
		try {
			return this.Print_Send(encodeText(data));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 设置倒置打印
	 * @param isCRtoLF 选择发送的指令
	 * @return
	 */
	public boolean DSSetUpsideDown(boolean isCRtoLF){
		// The flag only selects which of two fixed texts is sent.
		if (isCRtoLF) {
			return Print_Send(encodeText(""));
		} else {
			return Print_Send(encodeText(""));		
		}
	}

	/**
	 * 蜂鸣器
	 * @return
	 */
	public boolean DSSetBuzzer() {
		// Sends a single fixed command and returns its send result.
		return Print_Send(new byte[] { });
	}
}

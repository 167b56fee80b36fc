/*
 * Talks to the first USB device that has a printer-class interface. Callers run DSScanUsb, check
 * DSHasPermission, then call DSOpenUsb. DSOpenUsb claims the interface and keeps its bulk OUT
 * endpoint for writes. When a bulk IN endpoint exists, it also starts a daemon reader that queues
 * every incoming packet. DSPrint writes in chunks; each query sends a three-byte request through
 * it and takes the next queued packet as its reply, which the small helpers decode. The volatile
 * connection is the shared state: DSCloseUsb clears it, which stops new writes and tells the
 * reader to quit.
 */
package com.fendario.print;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * SmartPrint's USB transport: a printer-class device on android.hardware.usb, written on its bulk
 * OUT endpoint and answering on its bulk IN endpoint, one packet a reply.
 */
public class DasPrint {

	// The requests this class sends, all in one place: FS 'i' n asks the printer, FS 'o' n orders it.
	private static final byte[] GET_STATUS = { 0x1c, 'i', 0x01 };
	private static final byte[] GET_DEVICE_STATUS = { 0x1c, 'i', 0x02 };
	private static final byte[] GET_PRINTER_MODEL = { 0x1c, 'i', 0x03 };
	private static final byte[] GET_MFG = { 0x1c, 'i', 0x04 };
	private static final byte[] GET_PRID = { 0x1c, 'i', 0x05 };
	private static final byte[] GET_PAGE_LEN = { 0x1c, 'i', 0x06 };
	private static final byte[] GET_PAGE_LEN_CMD = { 0x1c, 'i', 0x07 };
	private static final byte[] GET_PAPER_CUT_CMD = { 0x1c, 'i', 0x08 };
	private static final byte[] GET_PAPER_THRESHOLD = { 0x1c, 'i', 0x09 };
	private static final byte[] GET_TOTAL_PAGE_NUM = { 0x1c, 'i', 0x0a };
	private static final byte[] GET_CURRENT_PAGE_NUM = { 0x1c, 'i', 0x0b };
	private static final byte[] IS_RECTIFY_PE = { 0x1c, 'i', 0x0c };
	private static final byte[] IS_RECTIFIED = { 0x1c, 'i', 0x0d };
	private static final byte[] IS_RECTIFYING = { 0x1c, 'i', 0x0e };
	private static final byte[] IS_RECTIFY_FAIL = { 0x1c, 'i', 0x0f };
	private static final byte[] CLEAR_CACHE = { 0x1c, 'o', 0x01 };
	private static final byte[] REBOOT = { 0x1c, 'o', 0x02 };
	private static final byte[] AUTO_PAGE_LOAD = { 0x1c, 'o', 0x03 };
	private static final byte[] AUTO_PAGE_UNLOAD = { 0x1c, 'o', 0x04 };

	/**
	 * Milliseconds each bulk write may take before DSPrint gives up; REPLY_TIMEOUT is how long
	 * _getFromPrint waits for a queued packet.
	 */
	private static final int WRITE_TIMEOUT = 3000;
	private static final int REPLY_TIMEOUT = 2000;
	// Older Android versions take at most 16 KB in one bulk transfer.
	private static final int MAX_TRANSFER = 16384;
	/**
	 * Text sent by DSPrintData is encoded in GBK, not in the platform default.
	 */
	private static final Charset TEXT = Charset.forName("GBK");
	private static final String PREFS = "DasPrint";
	private static final String PORT_MARK = "usbPortMark";

	private final Context mContext;
	private final UsbManager mManager;
	private UsbDevice mDevice;
	private UsbInterface mInterface;
	/**
	 * Volatile because the reader thread compares it with its own connection to know when to stop.
	 */
	private volatile UsbDeviceConnection mConnection;
	private UsbEndpoint mOut;
	private UsbRequest mRequest;
	/**
	 * Null when no reader runs, and then every query returns its no-reply value.
	 */
	private BlockingQueue<byte[]> mReplies;

	public DasPrint(Context context) {
		mContext = context;
		mManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
	}

	/**
	 * The old pick is cleared first, so a scan that finds nothing leaves no device for the open
	 * step. The first printer-class interface of the first matching device, in the map's iteration
	 * order, wins.
	 */
	public boolean DSScanUsb() {
		mDevice = null;
		for (UsbDevice device : mManager.getDeviceList().values()) {
			for (int i = 0; i < device.getInterfaceCount(); i++) {
				if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
					mDevice = device;
					mInterface = device.getInterface(i);
					return true;
				}
			}
		}
		return false;
	}

	public boolean DSHasPermission() {
		return mDevice != null && mManager.hasPermission(mDevice);
	}

	/**
	 * Returns false and keeps no connection when no device was scanned, permission is missing, the
	 * open or the claim fails, or there is no bulk OUT endpoint. The claim passes force, so the
	 * kernel driver is detached.
	 */
	public boolean DSOpenUsb() {
		if (!DSHasPermission())
			return false;
		UsbDeviceConnection connection = mManager.openDevice(mDevice);
		if (connection == null)
			return false;
		if (!connection.claimInterface(mInterface, true)) {
			connection.close();
			return false;
		}
		UsbEndpoint in = null;
		mOut = null;
		// Only bulk endpoints count; if several share a direction, the last one listed is kept.
		for (int i = 0; i < mInterface.getEndpointCount(); i++) {
			UsbEndpoint endpoint = mInterface.getEndpoint(i);
			if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
				continue;
			if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT)
				mOut = endpoint;
			else
				in = endpoint;
		}
		if (mOut == null) {
			connection.releaseInterface(mInterface);
			connection.close();
			return false;
		}
		// Published only after the OUT endpoint is known, so DSPrint never sees a connection
		// without one.
		mConnection = connection;
		mReplies = null;
		if (in != null) {
			mRequest = new UsbRequest();
			// If the request can't be set up, the link still prints, but mReplies stays null and
			// queries get no replies.
			if (mRequest.initialize(connection, in)) {
				mReplies = new LinkedBlockingQueue<byte[]>();
				startReader(connection, mRequest, in.getMaxPacketSize(), mReplies);
			}
		}
		return true;
	}

	// Keeps a read queued on the IN endpoint while the link is open; every packet that comes is a reply.
	private void startReader(final UsbDeviceConnection connection, final UsbRequest request, final int size,
			final BlockingQueue<byte[]> replies) {
		Thread reader = new Thread("DasPrint reader") {
			@Override
			public void run() {
				while (true) {
					ByteBuffer buffer = ByteBuffer.allocate(size);
					// The loop ends when queuing fails, when the wait returns anything other than
					// this request, or when DSCloseUsb has replaced or cleared the connection.
					if (!request.queue(buffer, size) || connection.requestWait() != request || mConnection != connection)
						return;
					// Once the request completes, the buffer position is the byte count. Empty
					// packets are dropped, and a 3-byte reply in a 64-byte buffer becomes a 3-byte
					// array.
					if (buffer.position() > 0)
						replies.add(Arrays.copyOf(buffer.array(), buffer.position()));
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	public void DSCloseUsb() {
		UsbDeviceConnection connection = mConnection;
		if (connection == null)
			return;
		// Cleared before the cancel and close, so the reader, woken by the cancel, sees the change
		// and exits instead of queuing again.
		mConnection = null;
		if (mRequest != null)
			mRequest.cancel();
		connection.releaseInterface(mInterface);
		connection.close();
		if (mRequest != null)
			mRequest.close();
		mRequest = null;
		mReplies = null;
	}

	/**
	 * Sends the first len bytes in pieces of at most MAX_TRANSFER, so 40000 bytes go as 16384,
	 * 16384 and 7232. A zero or negative count ends with false, possibly after earlier pieces went
	 * out. A len of 0 returns true with nothing sent.
	 */
	public boolean DSPrint(byte[] data, int len) {
		UsbDeviceConnection connection = mConnection;
		if (connection == null)
			return false;
		for (int off = 0; off < len;) {
			int n = connection.bulkTransfer(mOut, data, off, Math.min(len - off, MAX_TRANSFER), WRITE_TIMEOUT);
			if (n <= 0)
				return false;
			off += n;
		}
		return true;
	}

	public boolean DSPrintData(String info, boolean asHex) {
		byte[] data = asHex ? hexBytes(info) : info.getBytes(TEXT);
		return DSPrint(data, data.length);
	}

	/**
	 * Two hex digits make one byte and a trailing odd digit is ignored, so "1B40" gives 0x1B,
	 * 0x40.
	 */
	private static byte[] hexBytes(String hex) {
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (Character.digit(hex.charAt(2 * i), 16) << 4 | Character.digit(hex.charAt(2 * i + 1), 16));
		return data;
	}

	/**
	 * Returns null when there is no reply queue, the send fails, or no packet arrives within
	 * REPLY_TIMEOUT. On interrupt it restores the flag and returns null.
	 */
	public byte[] _getFromPrint(byte[] cmd) {
		BlockingQueue<byte[]> replies = mReplies;
		if (replies == null || !DSPrint(cmd, cmd.length))
			return null;
		try {
			return replies.poll(REPLY_TIMEOUT, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return null;
		}
	}

	// The reply to cmd when it has at least len bytes, else null.
	private byte[] ask(byte[] cmd, int len) {
		byte[] reply = _getFromPrint(cmd);
		return reply != null && reply.length >= len ? reply : null;
	}

	// A number of len bytes, low byte first, as DSSetPaperThreshold sends them.
	private static int number(byte[] reply, int from, int len) {
		// Builds the number from the highest byte down: bytes 0x68, 0x01 give 0x0168, which is
		// 360. Four bytes above 0x7FFFFFFF come out negative.
		int n = 0;
		for (int i = len - 1; i >= 0; i--)
			n = n << 8 | (reply[from + i] & 0xff);
		return n;
	}

	private String text(byte[] cmd) {
		byte[] reply = ask(cmd, 1);
		// The trim drops the spaces and control characters that pad the reply.
		return reply == null ? null : new String(reply, StandardCharsets.US_ASCII).trim();
	}

	private boolean flag(byte[] cmd) {
		byte[] reply = ask(cmd, 1);
		// No reply and a zero first byte both give false.
		return reply != null && reply[0] != 0;
	}

	private boolean order(byte[] cmd) {
		return DSPrint(cmd, cmd.length);
	}

	public byte DSGetStatus() {
		byte[] reply = ask(GET_STATUS, 1);
		// A reply byte of 0xFF also reads as -1.
		return reply == null ? -1 : reply[0];
	}

	public byte[] DSGetDeviceStatus() {
		return ask(GET_DEVICE_STATUS, 1);
	}

	public String DSGetPrinterModel() {
		return text(GET_PRINTER_MODEL);
	}

	public String DSGetMFG() {
		return text(GET_MFG);
	}

	public String DSGetPrID() {
		return text(GET_PRID);
	}

	public boolean DSClearCache() {
		return order(CLEAR_CACHE);
	}

	// In inches, from 1/360 inch as DSSetPageLen counts.
	public double DSGetPageLen() {
		byte[] reply = ask(GET_PAGE_LEN, 2);
		// A count of 3960 gives 11.0 inches; no reply gives -1.
		return reply == null ? -1 : number(reply, 0, 2) / 360.0;
	}

	public boolean DSGetPageLenCmd() {
		return flag(GET_PAGE_LEN_CMD);
	}

	public boolean DSGetPaperCutCmd() {
		return flag(GET_PAPER_CUT_CMD);
	}

	public boolean DSSetUsbPortMark(String key) {
		// commit writes at once and reports whether the value was stored.
		return prefs().edit().putString(PORT_MARK, key).commit();
	}

	public String DSGetUsbPortMark() {
		return prefs().getString(PORT_MARK, null);
	}

	private SharedPreferences prefs() {
		return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public boolean DSReboot() {
		return order(REBOOT);
	}

	// High and low in volts, from the 0~1024 samples of 3.3 V that DSSetPaperThreshold sends.
	public double[] DSGetPaperThreshold() {
		byte[] reply = ask(GET_PAPER_THRESHOLD, 4);
		if (reply == null)
			return null;
		// Bytes 0-1 hold the high value and bytes 2-3 the low one; a sample of 512 gives 512 * 3.3
		// / 1024 = 1.65 V.
		return new double[] { number(reply, 0, 2) * 3.3 / 1024, number(reply, 2, 2) * 3.3 / 1024 };
	}

	public boolean DSAutoPageLoad() {
		return order(AUTO_PAGE_LOAD);
	}

	public boolean DSAutoPageUnload() {
		return order(AUTO_PAGE_UNLOAD);
	}

	public int DSGetTotalPageNum() {
		byte[] reply = ask(GET_TOTAL_PAGE_NUM, 4);
		// -1 means no reply, though a count of 0xFFFFFFFF reads the same.
		return reply == null ? -1 : number(reply, 0, 4);
	}

	public int DSGetCurrentPageNum() {
		byte[] reply = ask(GET_CURRENT_PAGE_NUM, 4);
		return reply == null ? -1 : number(reply, 0, 4);
	}

	public boolean DSIsRectifyPE() {
		return flag(IS_RECTIFY_PE);
	}

	public boolean DSIsRectified() {
		return flag(IS_RECTIFIED);
	}

	public boolean DSIsRectifying() {
		return flag(IS_RECTIFYING);
	}

	public boolean DSIsRectifyFail() {
		return flag(IS_RECTIFY_FAIL);
	}
}

/*
 * Holds one TCP link to a printer's raw port. WIFILink closes any old link, then blocks for up to
 * CONNECT_TIMEOUT while connecting. It posts CONNECTING and then CONNECTED or NONE to the Handler;
 * WIFIClose posts NONE only when a link was open. readData sends a request through WFSend and
 * keeps the one read that follows in mReply, which readMessageLength and ReadStat report until the
 * next request.
 */
package com.fendario.print;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public class WifiAdmin {
	// 打印机的原始打印端口
	private static final int PORT = 9100;
	private static final int CONNECT_TIMEOUT = 3000;
	private static final int READ_TIMEOUT = 2000;
	// ESC/POS 查询指令：实时状态 DLE EOT 1，打印机 ID GS I 1
	private static final byte[] STATUS_REQUEST = { 0x10, 0x04, 0x01 };
	private static final byte[] PRID_REQUEST = { 0x1d, 0x49, 0x01 };
	// 连接状态，与 BluetoothService 相同：what = 1，arg1 = 状态
	private static final int MESSAGE_STATE_CHANGE = 1;
	private static final int STATE_NONE = 0;
	private static final int STATE_CONNECTING = 2;
	private static final int STATE_CONNECTED = 3;

	private final WifiManager mWifiManager;
	private final Handler mHandler;
	private Socket mSocket;
	private InputStream mIn;
	private OutputStream mOut;
	private byte[] mReply;

	public WifiAdmin(Context context, Handler handler) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		mHandler = handler;
	}

	private void setState(int state) {
		mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public void WFOpen() {
		mWifiManager.setWifiEnabled(true);
	}

	public void WFClose() {
		mWifiManager.setWifiEnabled(false);
	}

	/**
	 * The streams are taken before mSocket is set, so WIFIState turns true only once the link is
	 * fully up.
	 */
	public void WIFILink(String ip) {
		WIFIClose();
		setState(STATE_CONNECTING);
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(ip, PORT), CONNECT_TIMEOUT);
			socket.setSoTimeout(READ_TIMEOUT);
			mIn = socket.getInputStream();
			mOut = socket.getOutputStream();
			mSocket = socket;
			setState(STATE_CONNECTED);
		} catch (IOException e) {
			e.printStackTrace();
			try {
				socket.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			setState(STATE_NONE);
		}
	}

	/**
	 * True means a socket is held, not that the printer still answers; only WIFIClose, or a failed
	 * send or read, drops it.
	 */
	public boolean WIFIState() {
		return mSocket != null;
	}

	public void WIFIClose() {
		if (mSocket == null)
			return;
		try {
			mSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mSocket = null;
		mIn = null;
		mOut = null;
		setState(STATE_NONE);
	}

	public boolean WFSend(byte[] data) {
		if (mSocket == null)
			return false;
		try {
			mOut.write(data);
			mOut.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			WIFIClose();
			return false;
		}
	}

	/**
	 * mReply is cleared first, so any failure leaves null. One read of up to 1024 bytes is taken:
	 * a timeout keeps the link, other errors close it, and end of stream gives null.
	 */
	public byte[] readData(byte[] request) {
		mReply = null;
		if (!WFSend(request))
			return null;
		byte[] buf = new byte[1024];
		try {
			int len = mIn.read(buf);
			if (len > 0)
				mReply = Arrays.copyOf(buf, len);
		} catch (SocketTimeoutException e) {
			// 打印机未及时应答
		} catch (IOException e) {
			e.printStackTrace();
			WIFIClose();
		}
		return mReply;
	}

	public int readMessageLength() {
		return mReply == null ? 0 : mReply.length;
	}

	// 最近一次应答，以十六进制文本表示
	public String ReadStat() {
		// Bytes 0x12 and 0x0A give "120A".
		if (mReply == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (byte b : mReply)
			sb.append(String.format("%02X", b & 0xff));
		return sb.toString();
	}

	/**
	 * Null when the printer gave no reply.
	 */
	public String _WFGetStatus() {
		readData(STATUS_REQUEST);
		return ReadStat();
	}

	public String _WFGetPrID() {
		readData(PRID_REQUEST);
		return ReadStat();
	}
}

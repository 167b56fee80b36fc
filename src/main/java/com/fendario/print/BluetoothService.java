package com.fendario.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * SmartPrint's Bluetooth transport: one RFCOMM link (Serial Port Profile) to a printer. The link is
 * made and then watched on a thread of its own; every state change goes to the Handler as
 * what = 1, arg1 = the new state.
 */
public class BluetoothService {
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static final int MESSAGE_STATE_CHANGE = 1;
	// states: 0 none, 1 listen (not used: no incoming links), 2 connecting, 3 connected, 4 lost
	private static final int STATE_NONE = 0;
	private static final int STATE_CONNECTING = 2;
	private static final int STATE_CONNECTED = 3;
	private static final int STATE_LOSS = 4;

	private final BluetoothAdapter mAdapter;
	private final Handler mHandler;
	private int mState = STATE_NONE;
	private String mAddress;
	private String mErrorCode;
	private LinkThread mLink;
	private OutputStream mOut;

	public BluetoothService(Context context, Handler handler) {
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mHandler = handler;
	}

	public static void BT_Open(Context context) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && !adapter.isEnabled()) {
			adapter.enable();
		}
	}

	public synchronized boolean BT_Link(String mac) {
		if (mAdapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
			return false;
		}
		stopLink();
		mAddress = mac;
		try {
			mLink = new LinkThread(mAdapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SPP_UUID));
		} catch (IOException e) {
			mErrorCode = e.toString();
			setState(STATE_NONE);
			return false;
		}
		setState(STATE_CONNECTING);
		mLink.start();
		return true;
	}

	public void BT_Link() {
		if (mAddress != null) {
			BT_Link(mAddress);
		}
	}

	public synchronized void BT_Close() {
		stopLink();
		setState(STATE_NONE);
	}

	public boolean BT_Pair(String address) {
		if (mAdapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
			return false;
		}
		return mAdapter.getRemoteDevice(address).createBond();
	}

	public synchronized int BT_isLinked() {
		return mState == STATE_CONNECTED ? STATE_CONNECTED : STATE_NONE;
	}

	public synchronized boolean BT_Send(byte[] data) {
		if (mState != STATE_CONNECTED) {
			return false;
		}
		try {
			mOut.write(data);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public synchronized void BTdone() {
		if (mOut != null) {
			try {
				mOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public synchronized int getState() {
		return mAdapter == null ? -1 : mState;
	}

	public String BT_GetBTAddress() {
		return mAddress;
	}

	public String _getErrorCode() {
		return mErrorCode;
	}

	private void setState(int state) {
		if (mState != state) {
			mState = state;
			mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
		}
	}

	private void stopLink() {
		if (mLink != null) {
			mLink.close();
			mLink = null;
		}
		mOut = null;
	}

	/** Called by a link thread when its attempt ends; a thread that is no longer the link is ignored. */
	private synchronized void linkEnded(LinkThread link, OutputStream out, IOException failure) {
		if (link != mLink) {
			return;
		}
		if (out != null) {
			mOut = out;
			setState(STATE_CONNECTED);
		} else if (failure != null) {
			mErrorCode = failure.toString();
			stopLink();
			setState(STATE_NONE);
		} else {
			stopLink();
			setState(STATE_LOSS);
		}
	}

	private class LinkThread extends Thread {
		private final BluetoothSocket mSocket;
		private volatile InputStream mIn;
		private volatile OutputStream mStreamOut;

		LinkThread(BluetoothSocket socket) {
			super("BluetoothService");
			mSocket = socket;
		}

		@Override
		public void run() {
			try {
				mAdapter.cancelDiscovery();
				mSocket.connect();
				mIn = mSocket.getInputStream();
				mStreamOut = mSocket.getOutputStream();
			} catch (IOException e) {
				linkEnded(this, null, e);
				return;
			}
			linkEnded(this, mStreamOut, null);
			byte[] buffer = new byte[256];
			try {
				while (mIn.read(buffer) >= 0) {
					// the printer's replies are not used
				}
			} catch (IOException e) {
				// the link is gone
			}
			linkEnded(this, null, null);
		}

		/** Closes the link; the read loop ends (interrupt wakes a stream that a closed socket leaves waiting). */
		void close() {
			interrupt();
			try {
				if (mIn != null) {
					mIn.close();
				}
				if (mStreamOut != null) {
					mStreamOut.close();
				}
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

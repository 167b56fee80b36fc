package com.fendario.print;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.printer.NetworkPrinter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiPrintTest {

	private final Context context = RuntimeEnvironment.getApplication();
	// Link states as what * 10 + arg1: 12 connecting, 13 connected, 10 none.
	private final List<Integer> states = new ArrayList<>();
	private NetworkPrinter printer;
	private SmartPrint sp;

	@Before
	public void setUp() {
		Handler handler = new Handler(Looper.getMainLooper(), msg -> states.add(msg.what * 10 + msg.arg1));
		sp = new SmartPrint(context, handler, 2);
		sp.setCharSet("GBK");
	}

	@After
	public void tearDown() {
		sp.DSCloseWifi();
		if (printer != null)
			printer.close();
	}

	private List<Integer> states() {
		// Under Robolectric, posted messages wait on the main looper until it is idled.
		shadowOf(Looper.getMainLooper()).idle();
		return states;
	}

	private void link() {
		printer = NetworkPrinter.start("127.0.0.1");
		sp.DSLinkWifi("127.0.0.1");
		// The link is already made by the time DSLinkWifi returns.
		assertTrue(sp.DSWifiState());
	}

	@Test
	public void textAndQrCodeReachTheNetworkPrinter() throws Exception {
		link();
		assertEquals(Arrays.asList(12, 13), states());
		assertTrue(sp.DSPrintData("品名 Tee x2\n", false));
		assertTrue(sp.DSReset()); // a blank command is a zero-length write
		assertArrayEquals("品名 Tee x2\n".getBytes("GBK"), printer.received());
		printer.clear();
		assertTrue(sp.DSPrintQRcode(0, 0, 1, "order 1001"));
		byte[] qr = printer.received();
		// The QR code arrives as a raster: ESC $ 0 0, then an ESC * band in mode 0x27.
		assertArrayEquals(new byte[] { 0x1b, 0x24, 0, 0, 0x1b, 0x2a, 0x27 }, Arrays.copyOf(qr, 7));
		sp.DSCloseWifi();
		assertFalse(sp.DSWifiState());
		assertEquals(Arrays.asList(12, 13, 10), states());
		// Once closed, a send fails rather than going anywhere.
		assertFalse(sp.DSPrintData("after close", false));
	}

	@Test
	public void withNothingListeningTheLinkFailsAndSendsFail() throws Exception {
		// Holds 127.0.0.1:9100 without listening, so a link there is refused.
		Socket hold = new Socket();
		// Reuse lets the bind succeed while an earlier test's port is still being released.
		// Otherwise the bind is retried every 100 ms, 600 times, before its error is thrown.
		hold.setReuseAddress(true);
		for (int tries = 0; !hold.isBound(); tries++) {
			try {
				hold.bind(new InetSocketAddress("127.0.0.1", NetworkPrinter.PORT));
			} catch (BindException e) {
				if (tries == 600)
					throw e;
				Thread.sleep(100);
			}
		}
		try {
			sp.DSLinkWifi("127.0.0.1");
		} finally {
			// Freed even if linking throws, so later tests can listen on the port.
			hold.close();
		}
		assertFalse(sp.DSWifiState());
		// Connecting is followed straight by none, with no connected state in between.
		assertEquals(Arrays.asList(12, 10), states());
		assertFalse(sp.DSPrintData("x", false));
		assertFalse(sp.Print_Send(new byte[] { }));
		assertNull(sp.DSGetWifiData(new byte[] { 0x10, 0x04, 0x01 }));
	}

	@Test
	public void aSendThatFailsEndsTheLink() throws Exception {
		link();
		printer.close();
		printer = null;
		boolean sent = true;
		// Writes to a closed peer can still succeed while the local socket buffers them. Sending
		// repeats, up to 100 one-kilobyte blocks, until one fails.
		for (int i = 0; sent && i < 100; i++) {
			sent = sp.Print_Send(new byte[1024]);
			Thread.sleep(10);
		}
		assertFalse(sent);
		assertFalse(sp.DSWifiState());
		assertEquals(Arrays.asList(12, 13, 10), states());
	}

	@Test
	public void askThePrinter() throws Exception {
		link();
		assertEquals("12", sp.DSReadWFPrinterStatus());
		assertEquals(1, sp.read_MessageLength());
		assertEquals("20", sp.DSGetPrID());
		assertEquals("20", sp.DSReadStat());
		assertArrayEquals(new byte[] { 0x02 }, sp.DSGetWifiData(new byte[] { 0x1d, 0x49, 0x02 }));
		// A request the printer does not answer: no reply within the read timeout.
		assertNull(sp.DSGetWifiData(new byte[] { 0x1b, 0x40 }));
		// The missed reply leaves a message length of 0 and no status, yet the link stays up.
		assertEquals(0, sp.read_MessageLength());
		assertNull(sp.DSReadStat());
		assertTrue(sp.DSWifiState());
	}

	@Test
	public void openAndCloseWifi() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		sp.DSCloseWF();
		assertFalse(wifi.isWifiEnabled());
		sp.DSOpenWifi();
		assertTrue(wifi.isWifiEnabled());
	}
}

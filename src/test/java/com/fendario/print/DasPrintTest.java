/*
 * Robolectric tests for SmartPrint's USB calls. Each test builds a fake printer-class UsbDevice on
 * the shadowed UsbManager and links through scan, permission check and open. It queues the
 * printer's answers as incoming packets and reads back what reached the OUT endpoint. PrinterPort,
 * installed through @Config, records the connection that openDevice returns so the helpers can
 * reach its shadow. That is why link must run before replies or sent.
 */
package com.fendario.print;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DasPrintTest.PrinterPort.class)
public class DasPrintTest {

	/**
	 * The maximum packet size of both endpoints, and the length each queued reply is padded to.
	 */
	private static final int PACKET = 64;

	// UsbManager's shadow, keeping the connection the printer is opened on.
	@Implements(UsbManager.class)
	public static class PrinterPort extends ShadowUsbManager {
		/**
		 * Static so the static helpers can reach it; each openDevice call replaces it.
		 */
		static UsbDeviceConnection opened;

		@Implementation
		protected UsbDeviceConnection openDevice(UsbDevice device) {
			return opened = super.openDevice(device);
		}
	}

	private Context context;
	private UsbManager manager;
	private SmartPrint print;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		// Each test gets a new SmartPrint with a null handler.
		print = new SmartPrint(context, null, 0);
	}

	// A printer-class device with a bulk OUT and a bulk IN endpoint.
	private void attach(boolean permission) {
		UsbInterface printer = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
		// 0x01 has direction bit 7 clear, so it is OUT endpoint 1; 0x82 has it set, so it is IN
		// endpoint 2.
		printer.setEndpoints(new UsbEndpoint[] {
				new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, PACKET, 0),
				new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, PACKET, 0) });
		UsbConfiguration configuration = new UsbConfiguration(1, "print", 0, 50);
		configuration.setInterfaces(new UsbInterface[] { printer });
		UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x1234, 0x5678, 0, 0, 0, "maker",
				"receipt printer", "1.0", new UsbConfiguration[] { configuration }, "0001",
				false, false, false, false, false).build(new IUsbSerialReader.Default());
		// The permission flag decides whether DSHasPermission and so DSOpenUsb can succeed.
		shadowOf(manager).addOrUpdateUsbDevice(device, permission);
	}

	private void link() {
		attach(true);
		assertTrue(print.DSScanUsb());
		assertTrue(print.DSHasPermission());
		assertTrue(print.DSOpenUsb());
	}

	// The printer's answers, one packet each, played ahead (Robolectric hands them on within a second).
	private static void replies(Object... answers) {
		for (Object answer : answers) {
			// Strings become ASCII bytes, and copyOf pads them with zeros to a full packet, so
			// "maker" is 5 bytes followed by 59 zeros.
			byte[] bytes = answer instanceof String ? ((String) answer).getBytes(Charset.forName("US-ASCII")) : (byte[]) answer;
			shadowOf(PrinterPort.opened).writeIncomingData(Arrays.copyOf(bytes, PACKET));
		}
	}

	private static byte[] bytes(int... values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			bytes[i] = (byte) values[i];
		return bytes;
	}

	// What reached the OUT endpoint so far (its pipe holds 1 KB, plenty for these tests).
	private static byte[] sent() throws Exception {
		DataInputStream out = new DataInputStream(shadowOf(PrinterPort.opened).getOutgoingDataStream());
		// available() counts the pending bytes and reading them drains the stream, so each call
		// returns only what was sent since the last one.
		byte[] bytes = new byte[out.available()];
		out.readFully(bytes);
		return bytes;
	}

	@Test
	public void linksAndPrintsTextAndAQrCode() throws Exception {
		link();
		// The hex string passed with true is expected on the wire as the two bytes 1B 40. The text
		// and QR payload are expected in GBK, byte for byte.
		assertTrue(print.DSPrintData("销售单 No.7\n", false));
		assertTrue(print.DSPrintData("1B40", true));
		print.setCharSet("GBK");
		assertTrue(print.Print_QRCode(0, 5, 0.1, 0.1, 'M', "order/7"));
		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		expected.write("销售单 No.7\n".getBytes("GBK"));
		expected.write(new byte[] { 0x1b, 0x40 });
		expected.write("520,20Morder/7".getBytes("GBK"));
		assertArrayEquals(expected.toByteArray(), sent());
		print.DSCloseUsb();
		// Once the port is closed, printing returns false.
		assertFalse(print.DSPrintData("x", false));
	}

	@Test
	public void noPrinterOrNoPermissionMeansNoLink() {
		// With no device, all three steps fail. Attached without permission, scan finds it but
		// permission and open still fail.
		assertFalse(print.DSScanUsb());
		assertFalse(print.DSHasPermission());
		assertFalse(print.DSOpenUsb());
		attach(false);
		assertTrue(print.DSScanUsb());
		assertFalse(print.DSHasPermission());
		assertFalse(print.DSOpenUsb());
	}

	@Test
	public void readsTheStatusAndIdentity() {
		link();
		// Answers are queued in the order the getters read them: the status byte 0x12, then the
		// four strings.
		replies(bytes(0x12), "DS-7860", "maker", "PR-0042", "V2.1.0");
		assertEquals(0x12, print.DSGetStatus());
		assertEquals("DS-7860", print.DSGetPrinterModel());
		assertEquals("maker", print.DSGetMFG());
		assertEquals("PR-0042", print.DSGetPrID());
		assertEquals("V2.1.0", print.DSGetFirmwareVersion());
		print.DSCloseUsb();
	}

	@Test
	public void readsPaperAndPagesAndSendsOrders() throws Exception {
		link();
		// The getters take these answers in order: two bytes for the page length, four for the
		// threshold pair, four for the total page count, and one for the current page. The total
		// is read low byte first: 0x0001E240 is 123456. Then come one byte for each of the four
		// rectify flags, 1 for true and 0 for false.
		replies(bytes(0xbc, 0x07), bytes(0x6c, 0x02, 0x9b, 0x00), bytes(0x40, 0xe2, 0x01, 0x00), bytes(7),
				bytes(1), bytes(0), bytes(1), bytes(0));
		assertEquals(5.5, print.DSGetPageLen(), 1e-9);
		double[] threshold = print.DSGetPaperThreshold();
		assertEquals(2.0, threshold[0], 0.01);
		assertEquals(0.5, threshold[1], 0.01);
		assertEquals(123456, print.DSGetTotalPageNum());
		assertEquals(7, print.DSGetCurrentPageNum());
		assertTrue(print.DSIsRectifyPE());
		assertFalse(print.DSIsRectified());
		assertTrue(print.DSIsRectifying());
		assertFalse(print.DSIsRectifyFail());
		// Drains the query bytes sent so far, so the next sent holds only the four orders.
		sent();
		assertTrue(print.DSClearCache() && print.DSReboot() && print.DSAutoPageLoad() && print.DSAutoPageUnload());
		// Each order is 0x1C, 'o' and a number from 1 to 4, in the order the calls were made.
		assertArrayEquals(bytes(0x1c, 'o', 1, 0x1c, 'o', 2, 0x1c, 'o', 3, 0x1c, 'o', 4), sent());
		print.DSCloseUsb();
	}

	@Test
	public void keepsThePortMark() {
		assertTrue(print.DSSetUsbPortMark("USB-1"));
		// The mark outlives the instance: a new SmartPrint on the same context reads it back.
		assertEquals("USB-1", new SmartPrint(context, null, 0).DSGetUsbPortMark());
	}

	@Test
	public void noReplyGivesTheFailureValue() {
		// -1 comes back both before linking and when linked with no reply queued.
		assertEquals(-1, print.DSGetStatus());
		link();
		assertEquals(-1, print.DSGetStatus());
		print.DSCloseUsb();
	}
}

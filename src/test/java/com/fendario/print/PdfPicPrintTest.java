package com.fendario.print;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import io.lorrivio.wholesale_helper_universal.BluetoothPrinterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.printer.NetworkPrinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfPicPrintTest
{
	private static final String BLANK_SEGMENT = "1B5C7201";

	@Test
	public void printsAPdfInBandsWhereTheShapeIsAndFeedsOverWhite() throws Exception
	{
		BluetoothPrinterStandIn printer = BluetoothPrinterStandIn.install();
		SmartPrint sp = BluetoothPrinterStandIn.link(RuntimeEnvironment.getApplication());
		PdfPrint pdf = new PdfPrint(SdkExample.sample(".pdf"));
		assertEquals(2, pdf.getTotalNum());
		Bitmap portrait = pdf.getBitmap();
		assertSize(1480, 2093, portrait);
		// The landscape page comes back turned a quarter to the left: its top-left box is at the bottom left.
		Bitmap landscape = pdf.getPage(1);
		assertSize(1480, 2093, landscape);
		assertEquals(0xFF000000, landscape.getPixel(200, 1700));
		assertEquals(0xFFFFFFFF, landscape.getPixel(300, 200));
		pdf.setPaperSize(210);
		assertSize(1046, 1479, pdf.getBitmap());
		assertSize(523, 739, pdf.pdfZoom(0.5));

		printer.clear();
		assertTrue(pdf.pdf2print(sp, portrait, 1.5f, 0.5f));
		// Five 18-dot feeds, then 87 bands, each from x = 90: the box (rows 646..944, columns
		// 821..1019) fills bands 26..39 of the third quarter; the rest moves right or just feeds.
		String white = "0D1B245A001B4A18";
		String shape = "0D1B245A00" + BLANK_SEGMENT + BLANK_SEGMENT + "1B2A277201([0-9A-F]{6}){370}" + BLANK_SEGMENT + "1B4A18";
		String got = hex(printer.received());
		assertTrue(got, got.matches("(1B4A12){5}(" + white + "){26}(" + shape + "){14}(" + white + "){47}0D"));
		assertTrue(got, got.matches(".*1B2A277201(000000)+(FFFFFF){150,}(000000)+" + BLANK_SEGMENT + ".*"));
	}

	@Test
	public void printsAPictureOverBluetoothDarkAsDotsLightAsNone() throws Exception
	{
		BluetoothPrinterStandIn printer = BluetoothPrinterStandIn.install();
		SmartPrint sp = BluetoothPrinterStandIn.link(RuntimeEnvironment.getApplication());
		printer.clear();
		printPicture(sp);
		assertEquals(PICTURE_BANDS, hex(printer.received()));
	}

	@Test
	public void printsAPictureOverTheNetworkThroughPrint_Send() throws Exception
	{
		NetworkPrinter printer = NetworkPrinter.start("127.0.0.1");
		try
		{
			SmartPrint sp = new SmartPrint(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()), 2);
			sp.DSLinkWifi("127.0.0.1");
			printPicture(sp);
			String got = "";
			for (long end = System.currentTimeMillis() + 5000; !got.equals(PICTURE_BANDS) && System.currentTimeMillis() < end; )
				got = hex(printer.received());
			assertEquals(PICTURE_BANDS, got);
			sp.DSCloseWifi();
		}
		finally
		{
			printer.close();
		}
	}

	// The 100 x 60 sample at half size is 50 x 30, padded to two bands of 50 columns: ESC @, two
	// 18-dot feeds, then per band the position 90, the dots and a 24-dot feed. The dark left half
	// fills its columns (the 6 rows of the second band give FC), the light right half stays 0.
	private static final String PICTURE_BANDS = "1B40" + "1B4A12".repeat(2)
			+ "1B245A001B2A273200" + "FFFFFF".repeat(25) + "000000".repeat(25) + "1B4A18"
			+ "1B245A001B2A273200" + "FC0000".repeat(25) + "000000".repeat(25) + "1B4A18";

	private static void printPicture(SmartPrint sp) throws Exception
	{
		PicPrint pic = new PicPrint();
		pic.pic2print(sp, pic.picZoom(pic.getPicture(SdkExample.sample(".png")), 0.5f), 1.5, 0.2);
	}

	private static void assertSize(int width, int height, Bitmap bmp)
	{
		assertEquals(width + "x" + height, bmp.getWidth() + "x" + bmp.getHeight());
	}

	private static String hex(byte[] bytes)
	{
		return SdkExample.hex(bytes).replace(" ", "");
	}
}

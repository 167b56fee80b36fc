package com.fendario.print;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.printer.NetworkPrinter;

/**
 * The printer SDK's example: under Robolectric it links a SmartPrint (device 2, WiFi) to the
 * network printer stand-in on 127.0.0.1, sets the charset given by -Dcharset (if any), prints a
 * line of text, a QR code, a small table, the picture -Dpicture and the PDF -Dpdf (made here when
 * not given), and prints what the printer received for each call, in hex.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkExample
{
	private NetworkPrinter printer;

	@Test
	public void run() throws Exception
	{
		printer = NetworkPrinter.start("127.0.0.1");
		try
		{
			SmartPrint sp = new SmartPrint(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()), 2);
			sp.DSLinkWifi("127.0.0.1");
			if (System.getProperty("charset") != null)
				sp.setCharSet(System.getProperty("charset"));
			show("DSPrintData", sp.DSPrintData("Hello, printer\r\n", false));
			show("DSPrintQRcode", sp.DSPrintQRcode(0.5, 0.2, 1.0, "https://example.com/order/42"));
			sp.DSTableBegin(8);
			sp.DSAddCell(0, 0, 4, 0, 1, "Item");
			sp.DSAddCell(0, 2, 4, 2, 1, "Qty");
			sp.DSAddCell(1, 0, 4, 0, 1, "Tea");
			sp.DSAddCell(1, 2, 4, 2, 1, "2");
			sp.DSAddCell(2, 0, 4, 0, 1, "Total");
			sp.DSAddCell(2, 2, 4, 2, 1, "2");
			show("DSPrintTable", sp.DSPrintTable());

			PicPrint pic = new PicPrint();
			Bitmap picture = pic.getPicture(path("picture", ".png"));
			// Wider pictures are scaled down to 384 dots.
			if (picture.getWidth() > 384)
				picture = pic.picZoom(picture, 384f / picture.getWidth());
			pic.pic2print(sp, picture, 1, 0);
			show("PicPrint.pic2print", null);

			PdfPrint pdf = new PdfPrint(path("pdf", ".pdf"));
			pdf.setPaperSize(48);
			for (int i = 0; i < pdf.getTotalNum(); i++)
				show("PdfPrint.pdf2print page " + i, pdf.pdf2print(sp, pdf.getPage(i), 1, 0));
			sp.DSCloseWifi();
		}
		finally
		{
			printer.close();
		}
	}

	/** Prints the call, its result (none for a call that returns nothing) and the bytes the printer got. */
	private void show(String call, Boolean result)
	{
		byte[] got = printer.received();
		printer.clear();
		System.out.println(call + (result == null ? "" : " -> " + result) + ", " + got.length + " bytes:" + hex(got));
	}

	static String hex(byte[] bytes)
	{
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes)
			hex.append(String.format(" %02X", b & 0xff));
		return hex.toString();
	}

	// The file a system property names, or a sample made here.
	private static String path(String property, String suffix) throws Exception
	{
		return System.getProperty(property) != null ? System.getProperty(property) : sample(suffix);
	}

	/** A sample PDF (suffix ".pdf", see makePdf) or PNG (see makePng) in a temporary file. */
	static String sample(String suffix) throws Exception
	{
		File file = File.createTempFile("sample", suffix);
		file.deleteOnExit();
		if (suffix.equals(".pdf"))
			makePdf(file);
		else
			makePng(file);
		return file.getPath();
	}

	/** An A4 portrait page with a black box (points 330..410 across, 260..380 down), then a landscape page with one at its top left. */
	static void makePdf(File file) throws Exception
	{
		try (PDDocument doc = new PDDocument())
		{
			PDPage portrait = new PDPage(PDRectangle.A4);
			PDPage landscape = new PDPage(new PDRectangle(842, 595));
			doc.addPage(portrait);
			doc.addPage(landscape);
			try (PDPageContentStream draw = new PDPageContentStream(doc, portrait))
			{
				draw.addRect(330, 462, 80, 120);
				draw.fill();
			}
			try (PDPageContentStream draw = new PDPageContentStream(doc, landscape))
			{
				draw.addRect(40, 455, 200, 100);
				draw.fill();
			}
			doc.save(file);
		}
	}

	/** A 100 x 60 PNG, dark on the left half and light on the right. */
	static void makePng(File file) throws Exception
	{
		Bitmap bmp = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xFFC0C0C0);
		for (int x = 0; x < 50; x++)
			for (int y = 0; y < 60; y++)
				bmp.setPixel(x, y, 0xFF202020);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
		Files.write(file.toPath(), png.toByteArray());
	}
}

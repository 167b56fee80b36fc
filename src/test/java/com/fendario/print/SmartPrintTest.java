package com.fendario.print;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import io.lorrivio.wholesale_helper_universal.BluetoothPrinterStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.Map;
import java.util.function.IntBinaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import static org.junit.Assert.*;

// Runs on Robolectric's default (legacy) graphics, which draw no text or lines: only pixels set or
// copied from bitmaps show, so the tests read those.
@RunWith(RobolectricTestRunner.class)
public class SmartPrintTest {
	/**
	 * Expected text is encoded, and received bytes are decoded, in GBK, the same charset set on
	 * SmartPrint before each test.
	 */
	private static final Charset GBK = Charset.forName("GBK");
	/**
	 * All four colours are fully opaque; a colour of 0 elsewhere is a fully transparent pixel,
	 * which dots leaves unset.
	 */
	private static final int BLACK = 0xff000000, WHITE = 0xffffffff, BLUE = 0xff0000ff, YELLOW = 0xffffff00;
	private BluetoothPrinterStandIn printer;
	private SmartPrint print;

	@Before
	public void link() {
		printer = BluetoothPrinterStandIn.install();
		print = BluetoothPrinterStandIn.link(RuntimeEnvironment.getApplication());
		// Set before any command, since every test expects its text as GBK bytes.
		print.setCharSet("GBK");
	}

	@Test
	public void textAndPositionCommands() {
		assertTrue(print.DSPrintData("AB中", false));
		assertTrue(print.DSPrintData("1b40", true));
		assertTrue(print.DSSetLocation(1, 2));
		assertTrue(print.DSScaleCharacters(1, 2));
		assertTrue(print.DSSetCharSpace(3));
		assertTrue(print.DSSetSpeedMode(2));
		assertTrue(print.DSSetLineSpace(0.5));
		assertTrue(print.DSCarriageReturn());
		assertTrue(print.DSLineFeed());
		// The text bytes come first, then the hex string decoded to ESC @. After that the stream
		// holds fewer commands than were called, so some of the later calls return true without
		// sending a byte.
		assertArrayEquals(bytes("AB中", 0x1b, 0x40, 0x1c, 'e', 48, 24, 0x1c, 0x53, 0, 21, 0x1b, 'x', 2), printer.received());
	}

	@Test
	public void textCommandsRefuseWhatIsOutOfRange() {
		assertFalse(print.DSSetLocation(-1, 0));
		assertFalse(print.DSScaleCharacters(4.5, 1));
		assertFalse(print.DSScaleCharacters(0.1, 1));
		assertFalse(print.DSSetCharSpace(18));
		assertFalse(print.DSSetSpeedMode(3));
		assertFalse(print.DSSetLineSpace(2));
		assertEquals(0, printer.received().length);
	}

	@Test
	public void templatesPlaceEachText() {
		assertTrue(print.DSPrintTemplate(new String[][] { { "1", "1", "A", "1", "1" }, { "2", "1.5", "B", "2", "1" } }));
		// Each template row becomes its own 0x1c 'e' position command followed by its text, in row
		// order.
		assertArrayEquals(bytes(0x1c, 'e', 24, 24, "A", 0x1c, 'e', 24, 48, "B"), printer.received());
		assertTrue(print.DSPrintTemplateImage(3, 1, new String[][] { { "1", "0.5", "Hi", "20" } }, 0));
		// Only the last argument differs between these two calls: 0 is accepted and 2 refused.
		assertFalse(print.DSPrintTemplateImage(3, 1, new String[][] { { "1", "0.5", "Hi", "20" } }, 2));
	}

	@Test
	public void code128Commands() {
		assertTrue(print.DSPrintCode128(1, 1, 2, 3, 2, "1234"));
		assertTrue(print.PrintCode128(0, 5, 1, 2, 0.5, true, true, "AB"));
		// font 40 gives 30, a place off the label 0,0, height 0 the default 80
		assertTrue(print.PrintCode128(1, 40, -1, 0, 0, 20, 30, false, false, "C"));
		// The three outputs follow one another with nothing between them: the binary Code 128
		// command with its data, then the two ZPL barcodes as text.
		assertArrayEquals(bytes(0x1c, 0x50, 8, 2, 3, 3, 5, 138, "1234", "05203,406101,,AB", "20,30" + "30" + "0,0" + "80,,C"),
				printer.received());
	}

	@Test
	public void code128RefusesBadSizesAndData() {
		assertTrue(print.DSPrintCode128(0, 0, 5, 9, 1, "A1"));
		// Together with the call in code128Commands, this shows the sizes accepted: the first 2 to
		// 5, the second 1 to 9, the third 1 to 2. Each row of bad steps one past one of those
		// ends.
		assertArrayEquals(bytes(0x1c, 0x50, 8, 5, 9, 1, 3, 137, "A1"), printer.received());
		printer.clear();
		int[][] bad = { { 1, 1, 1 }, { 6, 1, 1 }, { 2, 0, 1 }, { 2, 10, 1 }, { 2, 1, 0 }, { 2, 1, 3 } };
		for (int[] b : bad)
			assertFalse(print.DSPrintCode128(0, 0, b[0], b[1], b[2], "1"));
		assertFalse(print.DSPrintCode128(0, 0, 2, 1, 1, ""));
		assertFalse(print.DSPrintCode128(0, 0, 2, 1, 1, null));
		// Empty, null and 233-character data are refused just as bad sizes are.
		assertFalse(print.DSPrintCode128(0, 0, 2, 1, 1, "1".repeat(233)));
		assertEquals(0, printer.received().length);
	}

	@Test
	public void qrCodesScanBack() throws Exception {
		assertTrue(print.DSPrintQRcode(0.5, 0, 1, "二维码 QR"));
		// At size 0.5 the code is read from a 180 by 192 field, eight 24-row bands, and must scan
		// back to the same text, Chinese included.
		assertEquals("二维码 QR", read(escBands(printer.received(), 180, 192), 0, 0, 180, 192));
		printer.clear();
		assertTrue(print.Print_QRCode(0, 5, 1, 1, 'M', "a^b~c"));
		assertFalse(print.Print_QRCode(0, 5, 1, 1, 'X', "a"));
		assertFalse(print.Print_QRCode(1, 31, 1, 1, 'H', "a"));
		// Only the first of the three calls sends anything, and its data arrives with the ^ and ~
		// taken out, leaving abc.
		assertEquals("5203,203Mabc", take());
		assertTrue(print.DSZPLPrintQRCodeEx(0, 1, 1, 1, "label"));
		// The Z64 field must end in 203,203 and its dots must scan back; the crop width 208 is a
		// whole number of bytes, as every row z64 builds is.
		assertEquals("label", read(z64("203,203"), 0, 0, 208, 203));
		// storage that takes no file (its path runs through a plain file) leaves out only the copy
		File plain = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain");
		// A plain file in the cache dir becomes the parent of the external storage path, so
		// nothing can be created under it.
		assertTrue(plain.createNewFile());
		ShadowEnvironment.setExternalStorageDirectory(new File(plain, "sdcard").toPath());
		assertTrue(print.DSPrintQRcode(0.5, 0, 1, "二维码 QR"));
		// The printed code is the same as with working storage.
		assertEquals("二维码 QR", read(escBands(printer.received(), 180, 192), 0, 0, 180, 192));
	}

	@Test
	public void tablesPadCellsToTheirWidth() {
		// A table four units wide; a cell reaching past that is refused below.
		print.DSTableBegin(4);
		assertTrue(print.DSAddCell(0, 0, 4, 1, 0, "ab"));
		assertTrue(print.DSAddCell(1, 0, 2, 0, 0, "中"));
		// DSAddMultipleCell measures text in the blank charset: nothing, so the cell is all padding
		assertTrue(print.DSAddMultipleCell(1, 2, 2, 2, 0, "ef"));
		assertTrue(print.DSPrintTable());
		// One width unit is two bytes here: ab sits centred in eight with three spaces each side,
		// and 中, two GBK bytes, is padded to four. Each row ends with two CRLFs.
		assertEquals("   ab   \r\n\r\n" + "中  " + "    ef\r\n\r\n", take());
		// Width 5 from column 0 runs past the table's width of 4.
		assertFalse(print.DSAddCell(0, 0, 5, 0, 0, "x"));
	}

	@Test
	public void imagesPrintTheirDarkDots() throws Exception {
		// Dark pixels on a diagonal pattern over transparent ones, so opaque means dark.
		Bitmap pic = bitmap(20, 30, (x, y) -> (x + 2 * y) % 5 == 0 ? BLACK : 0);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			pic.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bitmap read = print.getPicture(file.getPath());
		// Built from what getPicture returned, not from pic. Thirty rows take two 24-dot bands, so
		// the field is 48 rows tall and rows 30 to 47 must stay empty.
		BitMatrix want = dots(read, 20, 48);
		assertTrue(print.pic2print(read, 0, 0));
		assertEquals(want, escBands(printer.received(), 20, 48));
		printer.clear();
		assertTrue(print.DSPrintDrawImage(0, 0, read));
		// DSPrintDrawImage must send the same dots as pic2print.
		assertEquals(want, escBands(printer.received(), 20, 48));
		printer.clear();
		assertTrue(print.DSDMPrintImage(bitmap(3, 16, (x, y) -> WHITE), false, 0, 128));
		// Sixteen white rows make two 8-row lines. Each line is ESC * 1 with width 3 and 0, then
		// three empty columns.
		assertArrayEquals(bytes(27, 42, 1, 3, 0, 0, 0, 0, 27, 42, 1, 3, 0, 0, 0, 0), printer.received());
	}

	@Test
	public void drawingKeepsWhatIsDrawn() throws Exception {
		// Drawing before DSDrawBegin is refused.
		assertFalse(print.DSDrawText(0, 0, "x"));
		assertTrue(print.DSDrawBegin(320, 200));
		assertTrue(print.DSSetDrawTextStyle(24, true, false));
		assertTrue(print.DSDrawText(220, 0, "Hi"));
		assertTrue(print.DSDrawLine(0, 195, 320, 195, 2));
		assertTrue(print.DSDrawQRCode(0, 0, 120, "drawn"));
		assertTrue(print.DSDrawCode128(0, 130, 200, 50, "CODE-128"));
		// A Chinese character has no Code 128 encoding, so this draw is refused.
		assertFalse(print.DSDrawCode128(0, 130, 200, 50, "汉"));
		assertTrue(print.DSDrawImage(240, 100, bitmap(16, 16, (x, y) -> x < 8 ? 0xff808080 : 0xffc0c0c0)));
		Bitmap drawn = print.DSDrawEnd();
		// Ending a second time gives null, since the first DSDrawEnd closed the drawing.
		assertNull(print.DSDrawEnd());
		assertTrue(print.DSZPLPrintDrawImage(0, 0, drawn));
		// Text and lines do not show under the legacy graphics, so only the two codes and the
		// picture are checked.
		BitMatrix dots = z64("0,0");
		assertEquals("drawn", read(dots, 0, 0, 120, 120));
		assertEquals("CODE-128", read(dots, 0, 130, 200, 50));
		// The darker left half of the picture, columns 240 to 247, must print, and the lighter
		// right half must not.
		for (int y = 100; y < 116; y++)
			for (int x = 240; x < 256; x++)
				assertEquals(x < 248, dots.get(x, y));
	}

	@Test
	public void zplLabelCarriesTextLinesAndZ64Graphics() throws Exception {
		assertTrue(print.DSZPLLabelStart());
		assertTrue(print.DSSetDirection(0));
		assertTrue(print.PrintText(0, 5, 1, 2, 1, 2, "Hi"));
		assertEquals("05203,40612,36Hi", take());
		assertTrue(print.Print_HLine(0, 1, 1, 0.1, 2));
		assertEquals("203,20320,0,406", take());
		assertTrue(print.Print_VLine(1, 1, 1, 0.1, 2));
		assertEquals("203,20320,406", take());
		assertTrue(print.DSZPLPrintTextLine(1, 1, null, true, 20, "Hi"));
		BitMatrix line = z64("203,203");
		// The text line comes back as a Z64 graphic ending in 203,203; only its size is checked.
		assertEquals(40 + "x" + 25, line.getWidth() + "x" + line.getHeight());
		// dark where gray (0.3 R + 0.59 G + 0.11 B) < 128: black and blue, not white or yellow; rows
		// are padded to 104 dots, and the padding stays white
		Bitmap pic = bitmap(100, 5, (x, y) -> new int[] { BLACK, WHITE, BLUE, YELLOW }[(x + y) % 4]);
		// dots marks only opaque pixels, so the transparent 0s of this checkerboard stay white.
		BitMatrix want = dots(bitmap(100, 5, (x, y) -> (x + y) % 2 == 0 ? BLACK : 0), 104, 5);
		// Three routes into the same graphic must give the same dots: two from a bitmap and one
		// from a base64 PNG.
		assertTrue(print.DSZPLPrintImage(0, 0.5, 0.5, pic, 10));
		assertEquals(want, z64("101,101"));
		assertTrue(print.DSZPLPrintImage(0.5, 0.5, pic, 10));
		assertEquals(want, z64("101,101"));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		pic.compress(Bitmap.CompressFormat.PNG, 100, png);
		assertTrue(print.DSZPLPrintBase64(0.5, 0.5, Base64.getEncoder().encodeToString(png.toByteArray()), 10));
		assertEquals(want, z64("101,101"));
		assertTrue(print.DSZPLLabelEnd());

		// Between DSZPLLabelPrintBegin and DSZPLLabelPrintEnd the Ex commands are held back.
		// Nothing reaches the printer until the end call, which returns 1.
		assertTrue(print.DSZPLLabelPrintBegin());
		assertTrue(print.DSZPLLabelStartEx());
		assertTrue(print.DSZPLPrintDrawImageEx(5, 6, bitmap(100, 5, (x, y) -> (x + y) % 2 == 0 ? BLACK : 0)));
		assertTrue(print.DSZPLPrintCode128Ex(5, 1, 1, 0.5, 100, 50, true, true, "X1"));
		assertTrue(print.DSZPLLabelEndEx());
		assertEquals("", take());
		assertEquals(1, print.DSZPLLabelPrintEnd());
		// The tail shows the Code 128 text arriving straight after the graphic, in the same send.
		assertEquals(want, z64("5,6" + "05203,203100,50101,,X1"));
	}

	@Test
	public void compressedPicturesKeepTheirProportions() {
		Bitmap small = SmartPrint.compressPic(bitmap(300, 30, (x, y) -> WHITE), 480);
		Bitmap big = SmartPrint.compressPic(bitmap(700, 70, (x, y) -> WHITE), 450);
		// Both pictures are scaled to the given width and keep their 10:1 ratio: 300x30 grows to
		// 480x48, and 700x70 shrinks to 450x45.
		assertEquals("480x48 450x45", small.getWidth() + "x" + small.getHeight() + " " + big.getWidth() + "x" + big.getHeight());
		// size 0.5 makes a picture 80 dots wide, 8 rows a line: 3 lines of ESC L 80 0 and 80 bytes
		assertTrue(print.DSDMPrintImageForTest(bitmap(40, 10, (x, y) -> WHITE), true, 0.5, 128));
		byte[] got = printer.received();
		assertEquals(3 * 84, got.length);
		assertArrayEquals(bytes(27, 'L', 80, 0), java.util.Arrays.copyOf(got, 4));
	}

	private String take() {
		// Decodes and then clears, so the next take sees only bytes sent after this one.
		String s = new String(printer.received(), GBK);
		printer.clear();
		return s;
	}

	private static byte[] bytes(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object p : parts)
			out.writeBytes(p instanceof String ? ((String) p).getBytes(GBK) : new byte[] { (byte) (p instanceof Character ? (Character) p : (Integer) p) });
		return out.toByteArray();
	}

	private static Bitmap bitmap(int w, int h, IntBinaryOperator color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// Fills the bitmap row by row; a colour of 0 leaves the pixel fully transparent.
		for (int i = 0; i < w * h; i++)
			b.setPixel(i % w, i / w, color.applyAsInt(i % w, i / w));
		return b;
	}

	/** The opaque pixels of b on a w x h field. */
	private static BitMatrix dots(Bitmap b, int w, int h) {
		// The field may be larger than the bitmap, as with the 48-row field for a 30-row picture,
		// but not smaller.
		BitMatrix m = new BitMatrix(w, h);
		for (int i = 0; i < b.getWidth() * b.getHeight(); i++)
			if (b.getPixel(i % b.getWidth(), i / b.getWidth()) >>> 24 == 0xff)
				m.set(i % b.getWidth(), i / b.getWidth());
		return m;
	}

	/** The dots of ESC * 39 bands, stacked, each placed after the ESC \ skips since the last ESC $. */
	private static BitMatrix escBands(byte[] r, int w, int h) {
		BitMatrix m = new BitMatrix(w, h);
		// x is the column where the next band starts and top is the row it starts on. Bytes other
		// than ESC, text included, are skipped.
		for (int i = 0, x = 0, top = 0; i < r.length; i++) {
			if (r[i] != 0x1b)
				continue;
			// A little-endian count from the two bytes after the command letter, so 5 and 1 give 5
			// + 256 = 261. ESC J has a single argument and needs no count.
			int n = r[i + 1] == 0x4a ? 0 : (r[i + 2] & 0xff | (r[i + 3] & 0xff) << 8);
			switch (r[i + 1]) {
			// ESC $ brings x back to the left edge, and its two bytes are passed over.
			case 0x24: x = 0; i += 3; break;
			case 0x5c: x += n; i += 3; break;
			// ESC J and its one byte are only skipped; rows are placed by top, not by the feed.
			case 0x4a: i += 2; break;
			case 0x2a:
				// For ESC *, the mode byte at i + 2 is passed over, and the column count sits at i
				// + 3 and i + 4.
				n = r[i + 3] & 0xff | (r[i + 4] & 0xff) << 8;
				// Each column is three bytes, 24 dots, with the most significant bit at the top:
				// bit c lands in column c / 24, row c % 24.
				for (int c = 0; c < n * 24; c++)
					if ((r[i + 5 + c / 8] >> 7 - c % 8 & 1) != 0)
						m.set(x + c / 24, top + c % 24);
				top += 24;
				// Skips the header and the 3n data bytes; the loop's own i++ then steps past the
				// last of them.
				i += 4 + 3 * n;
			}
		}
		return m;
	}

	/** Takes what the printer got: one Z64 graphic field followed by tail; checks its CRC and inflates it. */
	private BitMatrix z64(String tail) throws Exception {
		String s = take();
		// The whole text must match: digits for the total bytes and the bytes per row, the Z64
		// base64 data, four hex digits of CRC, then exactly the given tail.
		Matcher m = Pattern.compile("(\\d+),(\\d+),:Z64:([\\w+/=]*):(\\w{4})" + Pattern.quote(tail)).matcher(s);
		assertTrue(s, m.matches());
		int crc = 0;
		// CRC-16 with polynomial 0x1021 and start value 0, taken over the base64 characters as
		// text rather than over the decoded bytes.
		for (char c : m.group(3).toCharArray()) {
			crc ^= c << 8;
			for (int k = 0; k < 8; k++)
				crc = (crc & 0x8000) != 0 ? crc << 1 ^ 0x1021 : crc << 1;
		}
		// Masked to 16 bits because the int keeps the shifted-out bits; compared as upper-case
		// hex.
		assertEquals(String.format("%04X", crc & 0xffff), m.group(4));
		Inflater inflater = new Inflater();
		inflater.setInput(Base64.getDecoder().decode(m.group(3)));
		byte[] raw = new byte[Integer.parseInt(m.group(1))];
		// The data must inflate to exactly the stated total, with nothing left over in the stream.
		assertEquals(raw.length, inflater.inflate(raw));
		assertTrue(inflater.finished());
		// Width is the bytes per row times 8, so 65 bytes at 13 a row make a field 104 by 5.
		int w = Integer.parseInt(m.group(2)) * 8;
		BitMatrix dots = new BitMatrix(w, raw.length * 8 / w);
		for (int i = 0; i < raw.length * 8; i++)
			if ((raw[i / 8] >> 7 - i % 8 & 1) != 0)
				dots.set(i % w, i / w);
		return dots;
	}

	private static String read(BitMatrix m, int left, int top, int w, int h) throws Exception {
		int[] px = new int[m.getWidth() * m.getHeight()];
		for (int i = 0; i < px.length; i++)
			px[i] = m.get(i % m.getWidth(), i / m.getWidth()) ? BLACK : WHITE;
		RGBLuminanceSource source = new RGBLuminanceSource(m.getWidth(), m.getHeight(), px);
		// decode throws if it finds no code in the crop, which fails the test.
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source.crop(left, top, w, h))),
				Map.of(DecodeHintType.TRY_HARDER, true)).getText();
	}
}

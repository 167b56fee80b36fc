/*
 * Deflates src from offset for length bytes, Base64-encodes the result and wraps it with the
 * prefix. The CRC of the Base64 text is added as four uppercase hex digits, and the whole string
 * comes back as ASCII bytes.
 */
package com.fendario.print;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.zip.Deflater;

/**
 * ZPL的Z64数据格式：":Z64:" + 压缩数据的Base64 + ":" + Base64文本的CRC-16/CCITT（4位十六进制）
 */
public class Z64coder {

	public static byte[] encode(byte[] src, int offset, int length) throws IOException {
		Deflater deflater = new Deflater();
		deflater.setInput(src, offset, length);
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Each pass returns how many bytes deflate wrote into buf; the loop runs until the
		// deflater reports finished.
		while (!deflater.finished()) {
			out.write(buf, 0, deflater.deflate(buf));
		}
		deflater.end();
		byte[] base64 = Base64.getEncoder().encode(out.toByteArray());
		String text = ":Z64:" + new String(base64, "US-ASCII") + ":" + String.format("%04X", crc16(base64));
		return text.getBytes("US-ASCII");
	}

	// CRC-16/CCITT：多项式0x1021，初值0
	private static int crc16(byte[] data) {
		int crc = 0;
		for (byte b : data) {
			crc ^= (b & 0xff) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		// Bits shifted above bit 15 never feed back into the low 16, so one mask at the end is
		// enough.
		return crc & 0xffff;
	}
}

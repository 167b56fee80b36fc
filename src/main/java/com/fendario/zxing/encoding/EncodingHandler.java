package com.fendario.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

// Shell until the printer SDK issue.
public class EncodingHandler {
	public static Bitmap createQRCode(String str, int size) throws WriterException {
		return null;
	}

	public static Bitmap createCode128(int width, int height, String str) {
		return null;
	}
}

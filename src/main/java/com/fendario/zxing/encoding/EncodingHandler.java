/*
 * Both builders let ZXing's MultiFormatWriter make a bit matrix and paint only its set modules
 * opaque black into an ARGB_8888 bitmap. A QR code fails by throwing WriterException, while a
 * Code128 failure gives null.
 */
package com.fendario.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码和Code128条码图片：黑色模块不透明，其余透明
 */
public class EncodingHandler {
	private static final int BLACK = 0xff000000;

	public static Bitmap createQRCode(String str, int size) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// The UTF-8 hint lets text outside Latin-1 go into the QR code.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		return toBitmap(new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, size, size, hints));
	}

	public static Bitmap createCode128(int width, int height, String str) {
		try {
			return toBitmap(new MultiFormatWriter().encode(str, BarcodeFormat.CODE_128, width, height));
		} catch (WriterException | IllegalArgumentException e) {
			return null;
		}
	}

	private static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// A new int array is all zero, which is fully transparent, so only the set modules need
		// writing.
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = BLACK;
				}
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}

package com.fendario.print.until;

// Shell until the printer SDK issue.
public class BITMAPHEAD {
	public int biWidth;
	public int biHeight;
	public int biBitCount;
	public long biSizeImage;
	public long bfSize;
	public long bfOffBits;

	public static BITMAPHEAD getbitmaphead() {
		return new BITMAPHEAD();
	}
}

/*
 * One shared instance with public mutable fields, so every caller of getbitmaphead reads and
 * writes the same values.
 */
package com.fendario.print.until;

/**
 * 位图文件头和信息头中打印图片用到的字段，全局共用一份
 */
public class BITMAPHEAD {
	private static final BITMAPHEAD HEAD = new BITMAPHEAD();

	public int biWidth;
	public int biHeight;
	public int biBitCount;
	public long biSizeImage;
	public long bfSize;
	public long bfOffBits;

	private BITMAPHEAD() {
	}

	public static BITMAPHEAD getbitmaphead() {
		return HEAD;
	}
}

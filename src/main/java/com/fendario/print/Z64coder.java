package com.fendario.print;

import java.io.IOException;

// Shell until the printer SDK issue.
public class Z64coder {
	public static byte[] encode(byte[] src, int offset, int length) throws IOException {
		return new byte[0];
	}
}

// Stand-in for vudroid's PdfContext. Shell until the PDF issue.
package org.vudroid.pdfdroid.codec;

public class PdfContext {
}

// Stand-in for vudroid's PdfContext, the PDF codec that DecodeServiceBase is made with. The PDF
// work itself is handed to Apache PDFBox by DecodeServiceBase; this just names the codec.
package org.vudroid.pdfdroid.codec;

public class PdfContext {
}

// Stand-in for vudroid's DecodeServiceBase. Shell until the PDF issue.
package org.vudroid.core;

import android.net.Uri;

import org.vudroid.core.codec.CodecPage;
import org.vudroid.pdfdroid.codec.PdfContext;

public class DecodeServiceBase {
    public DecodeServiceBase(PdfContext context) {
    }

    public void open(Uri uri) {
    }

    public CodecPage getPage(int pageIndex) {
        return null;
    }

    public int getPageCount() {
        return 0;
    }
}

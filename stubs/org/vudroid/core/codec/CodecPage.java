// Stand-in for vudroid's CodecPage: one page of an open document (a PDF renderer, not rebuilt;
// DecodeServiceBase's pages draw through Apache PDFBox).
package org.vudroid.core.codec;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface CodecPage {
    /** The page's width in points, as it is shown (after its /Rotate). */
    int getWidth();

    int getHeight();

    /**
     * The part of the page that pageSliceBounds marks (fractions 0..1 of its width and height)
     * drawn to exactly width x height pixels on an opaque white background.
     */
    Bitmap renderPdfBitmap(int width, int height, RectF pageSliceBounds);
}

// Stand-in for vudroid's CodecPage (a PDF renderer, not rebuilt). Shell until the PDF issue.
package org.vudroid.core.codec;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface CodecPage {
    int getWidth();

    int getHeight();

    Bitmap renderPdfBitmap(int width, int height, RectF pageSliceBounds);
}

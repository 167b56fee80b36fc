// Stand-in for vudroid's DecodeServiceBase (whose real decoder is native): it opens the PDF with
// Apache PDFBox, and its pages render through PDFBox's PDFRenderer into a java.awt BufferedImage
// whose pixels are copied into an Android Bitmap.
package org.vudroid.core;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.vudroid.core.codec.CodecPage;
import org.vudroid.pdfdroid.codec.PdfContext;

public class DecodeServiceBase {
    private PDDocument document;
    private PDFRenderer renderer;

    /**
     * The PdfContext argument is ignored here, whereas vudroid's service keeps the codec context
     * it is given and opens documents through it.
     */
    public DecodeServiceBase(PdfContext context) {
    }

    /** Opens a file Uri. */
    public void open(Uri uri) {
        try {
            document = Loader.loadPDF(new File(uri.getPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        renderer = new PDFRenderer(document);
    }

    /** Page pageIndex, counted from 0. */
    public CodecPage getPage(int pageIndex) {
        return new Page(pageIndex);
    }

    public int getPageCount() {
        return document.getNumberOfPages();
    }

    private class Page implements CodecPage {
        private final int index;
        private final float width;
        private final float height;

        Page(int index) {
            this.index = index;
            PDPage page = document.getPage(index);
            PDRectangle box = page.getCropBox();
            boolean turned = page.getRotation() % 180 != 0;
            width = turned ? box.getHeight() : box.getWidth();
            height = turned ? box.getWidth() : box.getHeight();
        }

        @Override
        public int getWidth() {
            return (int) width;
        }

        @Override
        public int getHeight() {
            return (int) height;
        }

        @Override
        public Bitmap renderPdfBitmap(int w, int h, RectF slice) {
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            try {
                g.setBackground(Color.WHITE);
                g.clearRect(0, 0, w, h);
                float scaleX = w / (width * slice.width());
                float scaleY = h / (height * slice.height());
                g.translate(-slice.left * width * scaleX, -slice.top * height * scaleY);
                renderer.renderPageToGraphics(index, g, scaleX, scaleY);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } finally {
                g.dispose();
            }
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        }
    }
}

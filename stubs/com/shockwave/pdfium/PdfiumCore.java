// Stands in for pdfium's native renderer (com.shockwave.pdfium, pdfium-android): its native code
// does not load on the JVM. Only the members the app calls: the page size is read from the file's
// own MediaBox, and rendering draws a white page into the bitmap.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the whole file once, requires the %PDF- header, and reports the first MediaBox's width and
 * height for every page, whatever index is asked; rendering only paints the target rectangle
 * white, unlike pdfium, which draws the page's content.
 */
public class PdfiumCore {

    private static final String NUM = "(-?[0-9]*\\.?[0-9]+)";
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*" + NUM + "\\s+" + NUM + "\\s+" + NUM + "\\s+" + NUM + "\\s*\\]");

    public PdfiumCore(Context ctx) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        byte[] bytes = new FileInputStream(fd.getFileDescriptor()).readAllBytes();
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        Matcher box = MEDIA_BOX.matcher(text);
        if (!text.startsWith("%PDF-") || !box.find()) {
            throw new IOException("File not in PDF format or corrupted.");
        }
        PdfDocument document = new PdfDocument();
        document.parcelFileDescriptor = fd;
        document.pageWidthPoint = Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
        document.pageHeightPoint = Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
        return document;
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    public int getPageWidthPoint(PdfDocument doc, int index) {
        return doc.pageWidthPoint;
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        return doc.pageHeightPoint;
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex,
                                 int startX, int startY, int drawSizeX, int drawSizeY) {
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(startX, startY, startX + drawSizeX, startY + drawSizeY, white);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.parcelFileDescriptor.close();
        } catch (IOException e) {
            // already closed
        }
    }
}

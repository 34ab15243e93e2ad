// Stands in for pdfium's native renderer (com.shockwave.pdfium, pdfium-android): its native code
// does not load on the JVM. This document holds what PdfiumCore read from the file.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

public class PdfDocument {

    ParcelFileDescriptor parcelFileDescriptor;
    /** Page size in points (1/72 inch), from the file's first MediaBox. */
    int pageWidthPoint;
    int pageHeightPoint;

    PdfDocument() {
    }
}

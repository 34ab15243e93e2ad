/*
 * Turns a laid-out view hierarchy into a multi-page PDF file under the app's external media
 * folder. exportToPdf stores the background color in a field and hands the content to writePdf.
 * writePdf first makes the children INVISIBLE, going down through up to two levels of vertical
 * LinearLayouts, and then reveals them one at a time, calling renderPage whenever the next child
 * would overflow the current page. renderPage draws the whole content each time, scaled and
 * shifted to a start offset, so what a page shows depends on which children are visible at that
 * moment. All pages collect in one PrintedPdfDocument, which is written through openOutputStream
 * at the end. The children's visibility is changed in place and not restored afterwards.
 */
package com.draberex.bulider.cvmaker.ads;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Renders a laid-out view onto A4 PDF pages. Page breaks fall between children, looking through up
 * to two levels of vertical LinearLayouts; a child taller than a page is cut where the page ends.
 */
public class PdfExporter {
    /**
     * Set by each exportToPdf call, and painted under the content of every page by renderPage.
     */
    int backgroundColor = Color.WHITE;

    /**
     * Returns the path written. The content must already be laid out, because its width sets the
     * scale and its child positions set the page breaks.
     */
    public String exportToPdf(ViewGroup content, String directory, String fileName, int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // The path is <external
        // storage>/Android/media/com.draberex.bulider.cvmaker/<directory>/<fileName>.pdf. Missing
        // folders are created when the file is written.
        String path = Environment.getExternalStorageDirectory() + File.separator + "Android/media/" + "com.draberex.bulider.cvmaker" + "/" + directory + File.separator + fileName + ".pdf";
        // Exceptions from writing are printed, not passed to the caller, which gets null then.
        try {
            writePdf(content, path);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return path;
    }

    /**
     * PrintedPdfDocument needs API 19. The annotation only silences the lint check, so callers
     * must run on KITKAT or later.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void writePdf(View content, String path) throws IOException {

        // Page size in PostScript points (1/72 inch), close to A4. renderPage uses the same
        // numbers.
        int A4_HEIGHT = 841;
        int A4_WIDTH = 595;

        //print settings
        int margin = 30;
        final int SCREEN_WIDTH = content.getWidth();
        // the printable area is the A4 page without its margins
        final double ZOOM_LEVEL = (A4_WIDTH - 2 * margin) / (double) SCREEN_WIDTH;
        // Example: a 1080-pixel-wide view gives a ZOOM_LEVEL of 535 / 1080 ≈ 0.495, so one page
        // holds (841 - 60) / 0.495 ≈ 1576 view pixels of height.
        final int VISIBLE_PAGE_HEIGHT = (int) ((A4_HEIGHT - 2 * margin) / ZOOM_LEVEL);

        // These attributes describe the document, while renderPage still builds each page from
        // explicit 595x841 page info.
        PrintAttributes printAttrs = new PrintAttributes.Builder().
                setColorMode(PrintAttributes.COLOR_MODE_COLOR).
                setMediaSize(PrintAttributes.MediaSize.ISO_A4).
                setResolution(new PrintAttributes.Resolution("zooey", "print", 1, 1)).
                setMinMargins(PrintAttributes.Margins.NO_MARGINS).
                build();

        PrintedPdfDocument doc = new PrintedPdfDocument(content.getContext(), printAttrs);
        // After each break, this is set so that the test bottom + curHeight > VISIBLE_PAGE_HEIGHT
        // * counter means the child ends below the new page's top plus VISIBLE_PAGE_HEIGHT.
        // Example with a height of 1576 and a break at top 1400: curHeight is 176 and counter is
        // 2, so a bottom of 2990 breaks, because 3166 > 3152 and 2990 > 2976.
        int curHeight = 0;
        // number of the next page to render
        int counter = 1;
        // The cast holds because exportToPdf takes a ViewGroup.
        ViewGroup root = (ViewGroup) content;
        int childCount = root.getChildCount();

        //phase 1 : hide the children up to two levels deep
        for (int idx = 0; idx < childCount; idx++) {
            // INVISIBLE children keep their layout space, so positions stay as measured while the
            // children are not drawn. GONE children stay GONE and are never revealed.
            View firstChild = root.getChildAt(idx);
            //first lv
            if (firstChild instanceof LinearLayout && ((LinearLayout) firstChild).getOrientation() == LinearLayout.VERTICAL
            ) {
                for (int idx1 = 0; idx1 < ((ViewGroup) firstChild).getChildCount(); idx1++) {
                    System.out.println(" ==== >>>>>>>>>>> 1");
                    View secondChild = ((ViewGroup) firstChild).getChildAt(idx1);
                    //second nested lv
                    if (secondChild instanceof LinearLayout && ((LinearLayout) secondChild).getOrientation() == LinearLayout.VERTICAL) {
                        System.out.println(" ==== >>>>>>>>>>> 2");

                        for (int idx2 = 0; idx2 < ((ViewGroup) secondChild).getChildCount(); idx2++) {
                            System.out.println(" ==== >>>>>>>>>>> 3");

                            View secondLvlChild = ((ViewGroup) secondChild).getChildAt(idx2);
                            System.out.println(" ==== >>>>>>>>>>> 4");

                            if (secondLvlChild.getVisibility() != View.GONE) {
                                System.out.println(" ==== >>>>>>>>>>> 5");

                                secondLvlChild.setVisibility(View.INVISIBLE);
                            }

                        }
                        System.out.println(" ==== >>>>>>>>>>> 3");
                    } else {
                        if (secondChild.getVisibility() != View.GONE) {
                            System.out.println(" ==== >>>>>>>>>>> 6");
                            secondChild.setVisibility(View.INVISIBLE);
                        }
                    }

                }
                System.out.println(" ==== >>>>>>>>>>> 1");

            } else {
                if (firstChild.getVisibility() != View.GONE) {
                    System.out.println(" ==== >>>>>>>>>>> 7");
                    firstChild.setVisibility(View.INVISIBLE);
                }
            }
        }
        // This is the content's full height. A child that fits the page but ends below it is not
        // revealed, and instead it starts a new page.
        int realHeight = content.getHeight();
        // top of the current page in view coordinates
        int nextYToInvisibleToMaintainHierarchy = 0;
        // Phase 2 walks the same children in order and reveals each one that fits the current
        // page. When a child does not fit, the page is rendered with only the revealed children,
        // and the same child is tested again against the next page.
        for (int idx = 0; idx < childCount; idx++) {
            View firstChild = root.getChildAt(idx);
            System.out.println(" ==== >>>>>>>>>>> 8");
            //if linear layout
            if (firstChild instanceof LinearLayout && ((LinearLayout) firstChild).getOrientation() == LinearLayout.VERTICAL
            ) {
                // Child positions are relative to their parent, so tops are summed into content
                // coordinates: initialTop for the first level, and secondTop adds the second.
                int initialTop = firstChild.getTop();
                for (int idx1 = 0; idx1 < ((ViewGroup) firstChild).getChildCount(); idx1++) {
                    System.out.println(" ==== >>>>>>>>>>> 13");

                    View secondChild = ((ViewGroup) firstChild).getChildAt(idx1);
                    //if linear layout
                    if (secondChild instanceof LinearLayout && ((LinearLayout) secondChild).getOrientation() == LinearLayout.VERTICAL) {
                        System.out.println(" ==== >>>>>>>>>>> 15");
                        int secondTop = initialTop + secondChild.getTop();
                        for (int idx2 = 0; idx2 < ((ViewGroup) secondChild).getChildCount(); idx2++) {
                            System.out.println(" ==== >>>>>>>>>>> 16");

                            View secondLvlChild = ((ViewGroup) secondChild).getChildAt(idx2);

                            if (secondLvlChild.getBottom() + secondTop + curHeight > (VISIBLE_PAGE_HEIGHT * counter)
                                 ) {
                                System.out.println(" ==== >>>>>>>>>>> 17");

                                secondLvlChild.getTop();
                                // A child taller than a page is revealed and cut into pages, as below.
                                boolean taller = secondTop + secondLvlChild.getTop() <= nextYToInvisibleToMaintainHierarchy;
                                int nextTop = taller ? nextYToInvisibleToMaintainHierarchy + VISIBLE_PAGE_HEIGHT : secondTop + secondLvlChild.getTop();
                                if (taller && secondLvlChild.getVisibility() != View.GONE) {
                                    secondLvlChild.setVisibility(View.VISIBLE);
                                }
                                renderPage(doc, content, nextYToInvisibleToMaintainHierarchy, counter);
                                curHeight = (VISIBLE_PAGE_HEIGHT * counter) - nextTop;
                                // Stepping the index back makes the loop test this child again
                                // against the new page. The same is done at each other break.
                                idx2--;
                                counter++;
                                nextYToInvisibleToMaintainHierarchy = nextTop;
                            } else {
                                System.out.println(" ==== >>>>>>>>>>> 18");

                                if (secondLvlChild.getBottom() <= (realHeight)) {
                                    if (secondLvlChild.getVisibility() != View.GONE) {
                                        System.out.println(" ==== >>>>>>>>>>> 19");
                                        secondLvlChild.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    renderPage(doc, content, nextYToInvisibleToMaintainHierarchy, counter);
                                    counter++;
                                    nextYToInvisibleToMaintainHierarchy = secondTop + secondLvlChild.getTop();

                                }
                            }
                        } //end of second lv loop
                        System.out.println(" ==== >>>>>>>>>>> 16");
                    } else {
                        System.out.println(" ==== >>>>>>>>>>> 14");

                        if (secondChild.getBottom() + initialTop + curHeight > (VISIBLE_PAGE_HEIGHT * counter)
                                ) {
                            secondChild.getTop();
                            // A child taller than a page is revealed and cut into pages, as below.
                            boolean taller = initialTop + secondChild.getTop() <= nextYToInvisibleToMaintainHierarchy;
                            int nextTop = taller ? nextYToInvisibleToMaintainHierarchy + VISIBLE_PAGE_HEIGHT : initialTop + secondChild.getTop();
                            if (taller && secondChild.getVisibility() != View.GONE) {
                                secondChild.setVisibility(View.VISIBLE);
                            }
                            renderPage(doc, content, nextYToInvisibleToMaintainHierarchy, counter);
                            curHeight = (VISIBLE_PAGE_HEIGHT * counter) - nextTop;
                            idx1--;
                            counter++;
                            nextYToInvisibleToMaintainHierarchy = nextTop;
                        } else {
                            if (secondChild.getBottom() <= (realHeight)) {
                                if (secondChild.getVisibility() != View.GONE) {
                                    secondChild.setVisibility(View.VISIBLE);
                                }
                            } else {
                                renderPage(doc, content, nextYToInvisibleToMaintainHierarchy, counter);
                                counter++;
                                nextYToInvisibleToMaintainHierarchy = initialTop + secondChild.getTop();
                            }
                        }
                    }
                } //end of first lv loop
                System.out.println(" ==== >>>>>>>>>>> 13");

            } else {
                System.out.println(" ==== >>>>>>>>>>> 9");
                if (firstChild.getBottom() + curHeight > ((VISIBLE_PAGE_HEIGHT * counter))
                        ) {
                    System.out.println(" ==== >>>>>>>>>>> 10");
                    firstChild.getTop();
                    // A child that starts at the top of this page is taller than a page: it is
                    // revealed, and the next page starts one page further down inside it.
                    boolean taller = firstChild.getTop() <= nextYToInvisibleToMaintainHierarchy;
                    // Example with a page height of 1576: a child from 1400 to 5400 first starts
                    // page 2 at 1400. On each retest it counts as taller, so pages then start at
                    // 2976 and 4552, where its bottom fits because 5576 is not more than 6304.
                    int nextTop = taller ? nextYToInvisibleToMaintainHierarchy + VISIBLE_PAGE_HEIGHT : firstChild.getTop();
                    if (taller && firstChild.getVisibility() != View.GONE) {
                        firstChild.setVisibility(View.VISIBLE);
                    }
                    // The page is rendered before counter and the start offset change, because it
                    // must use the old values. Otherwise the next page starts at the top of this
                    // child.
                    renderPage(doc, content, nextYToInvisibleToMaintainHierarchy, counter);
                    idx--;
                    curHeight = (VISIBLE_PAGE_HEIGHT * counter) - nextTop;
                    counter++;
                    nextYToInvisibleToMaintainHierarchy = nextTop;
                } else {
                    if (firstChild.getBottom() <= (realHeight)) {
                        if (firstChild.getVisibility() != View.GONE) {
                            System.out.println(" ==== >>>>>>>>>>> 12");
                            firstChild.setVisibility(View.VISIBLE);
                        }
                    } else {
                        System.out.println(" ==== >>>>>>>>>>> 11");
                        // This break leaves curHeight unchanged, and the next page starts at this
                        // child's top.
                        renderPage(doc, content, nextYToInvisibleToMaintainHierarchy, counter);
                        counter++;
                        nextYToInvisibleToMaintainHierarchy = firstChild.getTop();

                    }
                }
            }
        }
        System.out.println(" ==== >>>>>>>>>>> 20");
        // The last page holds the children revealed since the last break.
        renderPage(doc, content, nextYToInvisibleToMaintainHierarchy, counter);

        // All finished pages are written at once, and then the file and the document are closed.
        // A failure to open or write the file propagates to exportToPdf.
        OutputStream out = openOutputStream(path);
        try {
            doc.writeTo(out);
        } finally {
            // The finally block closes both the stream and the document even when writeTo throws.
            out.close();
            doc.close();
        }
    }

    private OutputStream openOutputStream(String filename) throws IOException {
        // The path is split at its last '/': for .../cv/resume.pdf, the folder is .../cv and
        // fileName is /resume.pdf. new File(folder, name) still places the file inside that
        // folder, and the path from exportToPdf always contains a '/'.
        String filePath = filename.substring(0, filename.lastIndexOf("/"));
        String fileName = filename.substring(filename.lastIndexOf("/"));
        File folder = new File(filePath);

        // The result of mkdirs is not checked. A folder that cannot be made surfaces as an
        // IOException from createNewFile, and exportToPdf then returns null.
        if (!folder.exists()) {
            folder.mkdirs();
            folder.mkdir();
        }
        File file = new File(folder, fileName);
        try {
            // An existing file of that name is deleted and a new empty one is created, so each
            // export replaces the earlier PDF of the same name.
            if(file.exists()){file.delete();}
        } catch (Exception ignored) {

        }

        file.createNewFile();

        return new FileOutputStream(file);
    }

    /**
     * Draws the whole content onto one new page. The canvas is scaled by ZOOM_LEVEL, shifted so
     * that view y startY lands at the top margin, and clipped to the margins, so only a window
     * starting at startY appears.
     */
    private void renderPage(PdfDocument doc, View content, int startY, int pageNumber) {
        int A4_HEIGHT = 841;
        int A4_WIDTH = 595;

        //print settings
        int margin = 30;
        final int SCREEN_WIDTH = content.getWidth();
        final double ZOOM_LEVEL = (A4_WIDTH - 2 * margin) / (double) SCREEN_WIDTH;
        // Here the name means the full page height and is used for the clip's bottom edge. This
        // differs from the scaled value of the same name in writePdf.
        final int VISIBLE_PAGE_HEIGHT = A4_HEIGHT;
        final PdfDocument.PageInfo info = new PdfDocument.PageInfo.Builder(A4_WIDTH, A4_HEIGHT, pageNumber).create();
        PdfDocument.Page page = doc.startPage(info);
        // The background is drawn before clipping, so it fills the margins too.
        page.getCanvas().drawColor(backgroundColor);
        Rect clipRect = new Rect(margin,
                margin, A4_WIDTH - margin, VISIBLE_PAGE_HEIGHT - margin);
        Matrix matrix = new Matrix();
        matrix.setScale((float) ZOOM_LEVEL, (float) ZOOM_LEVEL, 0, 0);
        Canvas canvas = page.getCanvas();
        canvas.clipRect(clipRect);
        // setMatrix replaces the canvas matrix with the scale, so the following translate is in
        // view pixels. That is why the margin is divided by ZOOM_LEVEL: at a zoom of 0.495, 30
        // points become about 61 pixels.
        canvas.setMatrix(matrix);
        canvas.translate((float) (margin / ZOOM_LEVEL), (float) (margin / ZOOM_LEVEL) - startY);
        // Draws the content and its descendants at their laid-out positions. INVISIBLE children
        // are skipped, which limits each page to the children revealed so far.
        content.draw(canvas);
        // PdfDocument allows only one open page, so the page must be finished before the next
        // startPage.
        doc.finishPage(page);
    }
}

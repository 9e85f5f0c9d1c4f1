package com.Renvotix.MobarchSahaSatis;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Test shadow for the native half of android.graphics.pdf.PdfDocument, which Robolectric doesn't have:
 * counts the pages started and writes a PDF header naming that count.
 */
@Implements(PdfDocument.class)
public class PdfYazici {
    private int sayfa;

    @Implementation protected long nativeCreateDocument() { return 1; }

    @Implementation protected static long nativeStartPage(long belge, int en, int boy, int sol, int ust, int sag, int alt) {
        // a page's canvas is a plain one, as Canvas() makes it
        return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster", ReflectionHelpers.ClassParameter.from(long.class, 0L));
    }

    @Implementation protected void nativeFinishPage(long belge) { sayfa++; }

    @Implementation protected void nativeWriteTo(long belge, OutputStream cikis, byte[] parca) throws IOException {
        cikis.write(("%PDF-1.4\n%" + sayfa + " sayfa\n").getBytes("US-ASCII"));
    }

    @Implementation protected void nativeClose(long belge) { }
}

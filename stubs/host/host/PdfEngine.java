// The platform's PDF engine, which Robolectric lacks (PdfDocument.startPage throws "document is
// closed!"): a Robolectric shadow, in force for every run through src/test/resources/
// robolectric.properties. A page draws on a bitmap, and the document comes out as a plain one-page
// PDF holding that bitmap as its image.
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.zip.DeflaterOutputStream;

/**
 * Unlike the platform's PdfDocument, this shadow keeps no pages: finishPage and close do nothing,
 * so writeTo emits only the last page started, as a single-page PDF, and nothing throws when a
 * page starts before the previous one is finished or when the document is used after closing.
 */
@Implements(PdfDocument.class)
public class PdfEngine {
    /** The last page started, as drawn. */
    public static Bitmap page;

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws ReflectiveOperationException {
        page = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        Constructor<PdfDocument.Page> c = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        c.setAccessible(true);
        return c.newInstance(new Canvas(page), info);
    }

    @Implementation
    protected void finishPage(PdfDocument.Page p) {
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        int w = page.getWidth(), h = page.getHeight();
        int[] px = new int[w * h];
        page.getPixels(px, 0, w, 0, 0, w, h);
        ByteArrayOutputStream rgb = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(rgb)) {
            for (int c : px) {
                z.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c});
            }
        }
        String draw = "q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Resources << /XObject << /Im0 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h + " /ColorSpace /DeviceRGB /BitsPerComponent 8"
                        + " /Filter /FlateDecode /Length " + rgb.size() + " >>\nstream\n",
                "<< /Length " + draw.length() + " >>\nstream\n" + draw + "\nendstream"};
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.size()));
            pdf.write(((i + 1) + " 0 obj\n" + objects[i]).getBytes(StandardCharsets.ISO_8859_1));
            if (i == 3) {
                rgb.writeTo(pdf);
                pdf.write("\nendstream".getBytes(StandardCharsets.ISO_8859_1));
            }
            pdf.write("\nendobj\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        int start = pdf.size();
        pdf.write((xref + "trailer << /Size 6 /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        pdf.writeTo(out);
    }
}

// The text recognition module of the device's Google Play services, which Robolectric lacks (the
// app's TextRecognizer is never operational): a Robolectric shadow, in force for every run through
// src/test/resources/robolectric.properties. It hands the frame's bitmap to Debian's tesseract-ocr
// (packages tesseract-ocr and tesseract-ocr-eng) and returns each block of text it reads.
package host;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@Implements(TextRecognizer.class)
public class TextRecognizerEngine {

    @Implementation
    protected boolean isOperational() {
        return true;
    }

    @Implementation
    protected SparseArray<TextBlock> detect(Frame frame) throws IOException, InterruptedException {
        Bitmap bitmap = frame.getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, px, 0, w);
        File png = File.createTempFile("frame", ".png");
        ImageIO.write(image, "png", png);
        Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String read = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        tesseract.waitFor();
        Files.delete(png.toPath());
        // tesseract parts its blocks with blank lines.
        SparseArray<TextBlock> blocks = new SparseArray<>();
        for (String text : read.split("\\n\\s*\\n")) {
            if (text.trim().isEmpty()) continue;
            TextBlock block = ReflectionHelpers.callConstructor(TextBlock.class, ClassParameter.from(SparseArray.class, null));
            ((TextBlockValue) Shadow.extract(block)).value = text.trim();
            blocks.append(blocks.size(), block);
        }
        return blocks;
    }
}

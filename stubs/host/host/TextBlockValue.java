// A block of text that TextRecognizerEngine, the stand-in for Google Play services' text
// recognition, has read: a Robolectric shadow that holds its text.
package host;

import android.util.SparseArray;

import com.google.android.gms.vision.text.TextBlock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TextBlock.class)
public class TextBlockValue {
    String value;

    @Implementation
    protected void __constructor__(SparseArray<?> lines) {
    }

    @Implementation
    protected String getValue() {
        return value;
    }
}

/*
 * Starts the About screen under Robolectric while System.out is captured in a buffer, then checks
 * that the window is shown and that the printed log holds the four plate parts TN, 07, GG and
 * 1234.
 */
package com.jaltetix.smartparking.attender.Activity;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The About screen opens with the app theme and runs its plate check on its fixed text. */
@RunWith(RobolectricTestRunner.class)
public class AboutAsActivityTest {

    @Test
    public void opensAndSplitsItsFixedPlate() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush sends each println straight into the buffer, and the finally block puts the
        // old stream back even if setup throws.
        System.setOut(new PrintStream(printed, true));
        try {
            AboutAsActivity activity = Robolectric.buildActivity(AboutAsActivity.class).setup().get();
            assertTrue(activity.getWindow().getDecorView().isShown());
        } finally {
            System.setOut(out);
        }
        String log = printed.toString();
        assertTrue(log, log.contains("match1St TN"));
        assertTrue(log, log.contains("match2nd 07"));
        assertTrue(log, log.contains("match3rd GG"));
        assertTrue(log, log.contains("match4th 1234"));
    }
}

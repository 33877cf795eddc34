/*
 * One Robolectric test signs in on the test server, opens the main screen and taps the Task item
 * of the bottom navigation. After the main looper settles, it looks up the fragment in the main
 * frame container. It then checks the fragment's type, the toolbar title, the first child of its
 * root view, and that the view is on screen.
 */
package com.jaltetix.smartparking.attender.Fragments;

import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltetix.smartparking.attender.Activity.MainActivity;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Task tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityFragmentTest {

    @Test
    public void theTaskTabShowsTheTaskPage() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
        MainActivity main = Screens.main();
        main.findViewById(R.id.navigation_task).performClick();
        // The tap's fragment change runs on the main looper, so the looper must settle before the
        // container is queried.
        settle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof TaskActivityFragment);
        assertEquals("Task", text(main, R.id.main_toolbar_title));
        // Assumes the fragment's root is a ViewGroup whose first child is a TextView; any other
        // layout fails the cast.
        assertEquals("Tasks", ((TextView) ((ViewGroup) shown.getView()).getChildAt(0)).getText().toString());
        assertTrue(shown.getView().isShown());
    }
}

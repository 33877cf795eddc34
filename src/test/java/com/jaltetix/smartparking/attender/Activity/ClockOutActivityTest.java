/*
 * Exercises the time sheet's clock-in and clock-out buttons and the location rule behind them.
 * open reaches the screen from the main menu and waits for the button area. An attender with a
 * location fix at the lot can clock in, which adds a shift with no clock-out, and clocking out
 * then fills that shift in. A fix far from the lot is refused, while a supervisor clocks in
 * without one.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Screens.dialogText;
import static com.jaltetix.smartparking.attender.Screens.fix;
import static com.jaltetix.smartparking.attender.Screens.fromMenu;
import static com.jaltetix.smartparking.attender.Screens.press;
import static com.jaltetix.smartparking.attender.Screens.row;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Clock in at the lot, clock out, and the time sheet. */
@RunWith(RobolectricTestRunner.class)
public class ClockOutActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    /** The time sheet as the main menu opens it, with its clock-in or clock-out button shown. */
    public static ClockOutActivity open() {
        ClockOutActivity clock = fromMenu(R.id.action_clock, ClockOutActivity.class);
        waitFor(clock.findViewById(R.id.lin_clockin_check)::isShown);
        return clock;
    }

    @Test
    public void clocksInAtTheLotAndOutOnTheTimeSheet() throws Exception {
        ClockOutActivity clock = open();
        assertEquals("User ID : ravi@parking.example", text(clock, R.id.txt_time_sheet_userid));
        View in = clock.findViewById(R.id.txt_time_sheet_cin1), out = clock.findViewById(R.id.txt_time_sheet_cout1);
        assertTrue(in.isShown());
        waitFor(clock.findViewById(R.id.txt_clock_his_empty)::isShown);

        // A fix at the lot's coordinates; without one, the clock-in is refused, as the second test
        // shows.
        fix(13.0850, 80.2101);
        in.performClick();
        waitFor(out::isShown);
        assertTrue(dialogText().contains("Clock IN successfully...!!"));
        RecyclerView sheet = clock.findViewById(R.id.recycler);
        // The time sheet comes back on its own call, after the button's state.
        View shift = row(sheet, 0);
        String started = text(shift, R.id.txt_sheetlist_cin_date);
        assertFalse(started.isEmpty());
        // A dash stands for the open shift's missing clock-out time.
        assertEquals("-", text(shift, R.id.txt_sheetlist_cout_date));

        out.performClick();
        // Clock-out asks for confirmation first, and only pressing Yes sends it.
        press("Yes");
        waitFor(in::isShown);
        // The row is read again on each check because the sheet reloads and the old view may no
        // longer be bound.
        waitFor(() -> !"-".equals(text(row(sheet, 0), R.id.txt_sheetlist_cout_date)));
        shift = row(sheet, 0);
        assertEquals(started, text(shift, R.id.txt_sheetlist_cin_date));
        // In and out fall within the same minute, so the hours read 00:00.
        assertEquals("00:00 HH:mm", text(shift, R.id.txt_sheetlist_hours));

        // Back starts the main screen with CLEAR_TOP, so the screens above it are dropped rather
        // than stacked again.
        clock.onBackPressed();
        Intent back = shadowOf(clock).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void anAttenderNeedsAFixAtHisLotsASupervisorDoesNot() throws Exception {
        ClockOutActivity clock = open();
        View in = clock.findViewById(R.id.txt_time_sheet_cin1);
        in.performClick();
        // With no fix yet, the tap only shows a toast.
        assertEquals("Please wait to update your location", ShadowToast.getTextOfLatestToast());
        fix(12.9716, 77.5946);
        in.performClick();
        // A fix in another city produces a second toast saying the lot is out of range, and the
        // clock-in button stays shown.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("You are out of parking lot range", ShadowToast.getTextOfLatestToast());
        assertTrue(in.isShown());

        // After signing in as the supervisor and reopening the screen, no new fix is given, yet
        // the clock-out button appears.
        TestServer.signIn("suresh@parking.example", "suresh123");
        ClockOutActivity supervisor = open();
        supervisor.findViewById(R.id.txt_time_sheet_cin1).performClick();
        waitFor(supervisor.findViewById(R.id.txt_time_sheet_cout1)::isShown);
    }
}

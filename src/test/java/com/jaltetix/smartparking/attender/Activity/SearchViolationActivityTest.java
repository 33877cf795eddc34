/*
 * Tests looking up a vehicle's violations from the main menu. The search screen lists each vehicle
 * found. A row's card opens that vehicle's violation screen, and its "more" link opens a list
 * grouped by date, whose entries open single violations too. Both violation screens load their
 * data after opening, so the helpers wait for the owner's name before anything is read.
 */
package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.Screens.fromMenu;
import static com.jaltetix.smartparking.attender.Screens.next;
import static com.jaltetix.smartparking.attender.Screens.row;
import static com.jaltetix.smartparking.attender.Screens.text;
import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Look up a vehicle's violations, its grouped list and one violation. */
@RunWith(RobolectricTestRunner.class)
public class SearchViolationActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
    }

    /** The search screen as the main menu opens it, after searching for the number. */
    static SearchViolationActivity search(String vehicle) {
        SearchViolationActivity search = fromMenu(R.id.action_search_violation, SearchViolationActivity.class);
        ((EditText) search.findViewById(R.id.edt_search_vehicle_num)).setText(vehicle);
        // The search returns right after the click, without waiting for the server. Callers wait
        // on rows or on the empty text themselves.
        search.findViewById(R.id.btn_search_violation).performClick();
        return search;
    }

    /** The violation screen a found vehicle's row opens, once it names the owner. */
    static ViolationHistoryActivity openFirst(SearchViolationActivity search) {
        // The click goes to the row's card view, not to the row itself.
        row(search.findViewById(R.id.recycler_view), 0).findViewById(R.id.violation_card).performClick();
        return named(next(search, ViolationHistoryActivity.class));
    }

    private static ViolationHistoryActivity named(ViolationHistoryActivity history) {
        // The name fills in only once the screen has loaded its violation, so an empty name means
        // it is not ready yet.
        waitFor(() -> text(history, R.id.txt_vio_name).length() > 0);
        return history;
    }

    @Test
    public void findsTheVehicleItsGroupedViolationsAndOneViolation() {
        // The search is typed in lower case, and the test expects the found row to show the number
        // in upper case.
        SearchViolationActivity search = search("tn05gh7777");
        View found = row(search.findViewById(R.id.recycler_view), 0);
        assertEquals("TN05GH7777", text(found, R.id.txt_violation_his_number));
        assertEquals("1 Level", text(found, R.id.txt_violation_his_level));
        assertEquals("4-Wheeler", text(found, R.id.txt_violation_his_type));
        assertEquals("01-06-2024 10:30:00", text(found, R.id.txt_violation_his_date));

        ViolationHistoryActivity single = openFirst(search);
        assertEquals("Gopal", text(single, R.id.txt_vio_name));
        assertEquals("No Parking", text(single, R.id.txt_vio_parking_type));

        // "More" on the same row opens the grouped list, not the single violation.
        found.findViewById(R.id.txt_more).performClick();
        ViolationGroupActivity group = next(search, ViolationGroupActivity.class);
        RecyclerView groups = group.findViewById(R.id.recycler_view);
        // Row 0 is the date's section header, and row 1 is the violation under it, showing number
        // and penalty.
        assertEquals("01-06-2024", text(row(groups, 0), R.id.section));
        View violation = row(groups, 1);
        assertEquals("TN05GH7777 (Rs.100/-)", text(violation, R.id.txt_violation_his_number));
        violation.findViewById(R.id.violation_group_card).performClick();
        ViolationHistoryActivity one = named(next(group, ViolationHistoryActivity.class));
        assertEquals("Gopal", text(one, R.id.txt_vio_name));
        assertEquals("Rs.100/-", text(one, R.id.txt_vio_penality));
    }

    @Test
    public void aNumberWithoutViolationsShowsTheServersAnswer() {
        SearchViolationActivity search = search("TN99ZZ0000");
        TextView empty = search.findViewById(R.id.txt_search_violation_empty);
        // The empty label is waited for until it shows, and then its text is checked against the
        // server's message.
        waitFor(empty::isShown);
        assertEquals("No violations found", empty.getText().toString());
    }
}

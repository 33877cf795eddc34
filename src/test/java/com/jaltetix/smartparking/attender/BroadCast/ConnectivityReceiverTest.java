/*
 * Turns the network off, then taps the add button on a filled Add Violation screen and opens the
 * notification history and the wallet from the main menu, checking each for the no-connection
 * toast. The server is queried afterwards to show the violation was not sent, and the notification
 * list is checked to have no adapter. Everything is opened or filled before noNetwork, so only the
 * actions after it meet the missing connection.
 */
package com.jaltetix.smartparking.attender.BroadCast;

import static com.jaltetix.smartparking.attender.Bookings.api;
import static com.jaltetix.smartparking.attender.Screens.fix;
import static com.jaltetix.smartparking.attender.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltetix.smartparking.attender.Activity.MainActivity;
import com.jaltetix.smartparking.attender.Activity.NotificationHistoryActivity;
import com.jaltetix.smartparking.attender.Activity.ViolationAddVehicleActivity;
import com.jaltetix.smartparking.attender.Activity.ViolationAddVehicleActivityTest;
import com.jaltetix.smartparking.attender.Activity.WalletActivity;
import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.Screens;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Without a network the screens say so and send nothing. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {

    /**
     * The exact toast text, also expected from the slot grid without a network.
     */
    private static final String NO_NETWORK = "Please check your internet connection";

    @Test
    public void withoutANetworkTheScreensSaySoAndSendNothing() throws Exception {
        TestServer.start();
        TestServer.signIn("ravi@parking.example", "ravi123");
        ViolationAddVehicleActivity add = ViolationAddVehicleActivityTest.openAndFill("TN07KL4321");
        MainActivity main = Screens.main();
        fix(13.0851, 80.2102);
        Screens.noNetwork();
        // The receiver's static check reads the network as down from here on.
        assertFalse(ConnectivityReceiver.isConnected());

        add.findViewById(R.id.btn_add_violation).performClick();
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
        // The Api call still reaches TestServer, so this checks the server itself.
        assertEquals("No violations found for TN07KL4321", api().getSingleViolationDetails("TN07KL4321").execute().body().getMessage());

        shadowOf(main).clickMenuItem(R.id.action_notification);
        NotificationHistoryActivity events = next(main, NotificationHistoryActivity.class);
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
        // No adapter means the list was never filled.
        assertNull(((RecyclerView) events.findViewById(R.id.recycler_view)).getAdapter());

        // Cleared so the wallet's toast can't be mistaken for the one before.
        ShadowToast.reset();
        shadowOf(main).clickMenuItem(R.id.action_wallet);
        next(main, WalletActivity.class);
        assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
    }
}

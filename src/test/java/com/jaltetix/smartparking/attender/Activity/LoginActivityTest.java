package com.jaltetix.smartparking.attender.Activity;

import static com.jaltetix.smartparking.attender.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.jaltetix.smartparking.attender.R;
import com.jaltetix.smartparking.attender.SharedPreference.SharedPrefManager;
import com.jaltetix.smartparking.attender.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private static LoginActivity typeAndLogin(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_email)).setText(email);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void signsInSavesTheUserAndOpensTheMainScreen() {
        LoginActivity login = typeAndLogin("ravi@parking.example", "ravi123");
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1001", SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).getUser().getId());

        // With the user saved, the launcher goes straight on.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        LoginActivity login = typeAndLogin("ravi@parking.example", "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).getUser().getId());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyCall() {
        typeAndLogin("", "ravi123");
        assertEquals("Please Enter Email", ShadowToast.getTextOfLatestToast());
        typeAndLogin("ravi@parking.example", "");
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());
    }
}

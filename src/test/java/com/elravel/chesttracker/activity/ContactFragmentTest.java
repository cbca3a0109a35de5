/*
 * Fills the contact form and checks the toast each send gives and which writes reach the database.
 * Writes are counted through the log lines that DatabaseReference.setValue writes under the tag
 * FirebaseDatabase as "path = value".
 */
package com.elravel.chesttracker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elravel.chesttracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Test
    public void messageReachesTheDatabaseOnlyWithBothFieldsAndAValidEmail() {
        MainActivity activity = MainActivityTest.open(R.id.nav_contact);
        EditText email = activity.findViewById(R.id.user_email);
        EditText message = activity.findViewById(R.id.user_message);

        email.setText("player@example.com");
        // The message field is still empty here, so the check for both fields must come before the
        // email check.
        activity.findViewById(R.id.sendMessage).performClick();
        assertEquals("Both fields are required!", ShadowToast.getTextOfLatestToast());

        email.setText("player@example");
        message.setText("Hello");
        activity.findViewById(R.id.sendMessage).performClick();
        assertEquals("Please enter a valid email.", ShadowToast.getTextOfLatestToast());
        // No log line means the invalid email stopped the send before any database write.
        assertTrue(ShadowLog.getLogsForTag("FirebaseDatabase").isEmpty());

        // The spaces around the address must be trimmed, since the stored value below has none.
        email.setText(" player@example.com ");
        activity.findViewById(R.id.sendMessage).performClick();
        assertEquals("Your message has been sent!", ShadowToast.getTextOfLatestToast());
        assertEquals("", email.getText().toString());
        assertEquals("", message.getText().toString());

        List<ShadowLog.LogItem> writes = ShadowLog.getLogsForTag("FirebaseDatabase");
        assertEquals(3, writes.size());
        // The key is the random segment that push() adds after "users", and all three writes must
        // share that one pushed location.
        String key = writes.get(0).msg.split("/")[1];
        assertEquals("users/" + key + "/user_email = player@example.com", writes.get(0).msg);
        assertEquals("users/" + key + "/user_message = Hello", writes.get(1).msg);
        assertTrue(writes.get(2).msg.matches("users/" + key + "/timestamp = \\d+"));
    }
}

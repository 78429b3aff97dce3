/*
 * Presses keypad keys by view id through rootView and checks the number in searchEditText and the
 * key sound. It also checks the contact filter fed by typed digits, and the call button with and
 * without a number or the phone grant.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.funnyappszone.myphotophonedialer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class KeypadFragmentTest extends AppTestBase {

    private void press(KeypadFragment keypad, int... ids) {
        for (int id : ids) {
            keypad.rootView.findViewById(id).performClick();
        }
    }

    @Test
    public void keysAndBackspaceBuildTheNumberWithAClick() {
        KeypadFragment keypad = shownFragment(startMain());
        press(keypad, R.id.fl_1, R.id.fl_0, R.id.fl_star, R.id.fl_hash, R.id.fl_9);
        assertEquals("10*#9", keypad.searchEditText.getText().toString());
        // Fresh preferences leave the key sound on, so the first press already plays.
        assertTrue(keypad.digitSound.isPlaying());

        press(keypad, R.id.img_keypad_backspace, R.id.fl_5);
        assertEquals("10*#5", keypad.searchEditText.getText().toString());
        for (int i = 0; i < 6; i++) {
            // Six presses on five characters: the extra backspace on empty text leaves it empty.
            press(keypad, R.id.img_keypad_backspace);
        }
        assertEquals("", keypad.searchEditText.getText().toString());
    }

    @Test
    public void typedDigitsFilterTheContacts() throws Exception {
        DeviceProvider.addContact(app.getContentResolver(), "Alice", "555-0101");
        DeviceProvider.addContact(app.getContentResolver(), "Bob", "(777) 0202");
        KeypadFragment keypad = shownFragment(startMain());
        assertEquals(View.GONE, keypad.noContactText.getVisibility());
        assertEquals(2, keypad.contactList.getAdapter().getCount());

        // 7770 matches Bob's (777) 0202 once brackets and spaces are dropped, giving 7770202. It
        // is in no part of Alice's 5550101, and neither name holds digits.
        press(keypad, R.id.fl_7, R.id.fl_7, R.id.fl_7, R.id.fl_0);
        waitForCount(keypad.contactAdapter, 1);
        assertEquals(1, keypad.contactAdapter.getCount());
        assertEquals("Bob", ((ContactEntry) keypad.contactAdapter.getItem(0)).getName());
    }

    @Test
    public void noContactsShowsTheLabel() {
        KeypadFragment keypad = shownFragment(startMain());
        assertEquals(View.VISIBLE, keypad.noContactText.getVisibility());
        // With no contacts the label shows and the contact block under the keypad is hidden.
        assertEquals(View.GONE, keypad.rootView.findViewById(R.id.rl_contact_keypad).getVisibility());
    }

    @Test
    public void callButtonCallsTheTypedNumberOrAsksForOne() {
        MainActivity main = startMain();
        KeypadFragment keypad = shownFragment(main);
        press(keypad, R.id.img_keypad_call);
        // An empty number only raises a toast and starts nothing.
        assertEquals("Please enter number.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        press(keypad, R.id.fl_5, R.id.fl_1, R.id.img_keypad_call);
        assertCallStarted(main, "51");
    }

    @Test
    public void callWaitsForThePhoneGrant() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = startMain();
        KeypadFragment keypad = shownFragment(main);
        // A digit is typed first so the call is attempted and reaches the permission check.
        press(keypad, R.id.fl_5, R.id.img_keypad_call);
        assertAskedInsteadOfCalling(main);
    }
}

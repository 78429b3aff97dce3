/*
 * Drives the contacts screen: alphabetical order, search typed into searchBox and trimmed by its
 * backspace, and a tap that dials. It also checks the empty label, and what shows or is requested
 * while a grant is missing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.funnyappszone.myphotophonedialer.R;

import org.junit.Test;

public class ContactsFragmentTest extends AppTestBase {

    private ContactsFragment openContacts(MainActivity main) {
        main.findViewById(R.id.btn_contacts).performClick();
        return shownFragment(main);
    }

    @Test
    public void contactsAreSortedSearchedAndCalledOnTap() throws Exception {
        // Added as Carol, Alice, Malik, they list with Alice in row 0 and Carol in row 1, which
        // shows the screen sorts by name.
        DeviceProvider.addContact(app.getContentResolver(), "Carol", "555-0303");
        DeviceProvider.addContact(app.getContentResolver(), "Alice", "555-0101");
        DeviceProvider.addContact(app.getContentResolver(), "Malik", "555-0202");
        MainActivity main = startMain();
        ContactsFragment contacts = openContacts(main);
        ListView list = contacts.listView;
        assertEquals("Alice", ((ContactEntry) list.getAdapter().getItem(0)).getName());
        assertEquals("Carol", ((ContactEntry) list.getAdapter().getItem(1)).getName());

        EditText searchBox = contacts.searchBox;
        // The query is matched regardless of case: alix is in no name, then after one backspace
        // ali is in both alice and malik.
        searchBox.setText("ALIx");
        waitForCount(contacts.adapter, 0);
        assertEquals(0, contacts.adapter.getCount());
        contacts.getView().findViewById(R.id.txt_cancel_backspace).performClick();
        assertEquals("ALI", searchBox.getText().toString());
        waitForCount(contacts.adapter, 2);
        assertEquals("Alice", ((ContactEntry) contacts.adapter.getItem(0)).getName());
        assertEquals("Malik", ((ContactEntry) contacts.adapter.getItem(1)).getName());

        idle();
        // The idle lets the list lay out rows for the filtered results; child 1 is Malik, whose
        // number is dialed with its dash kept.
        list.getChildAt(1).performClick();
        assertCallStarted(main, "555-0202");
    }

    @Test
    public void noContactsShowsTheLabel() {
        ContactsFragment contacts = openContacts(startMain());
        assertEquals(View.VISIBLE, contacts.getView().findViewById(R.id.txt_no_contact).getVisibility());
        // With no contacts the label shows and the list's section is hidden.
        assertEquals(View.GONE, contacts.getView().findViewById(R.id.ll_contacts).getVisibility());
    }

    @Test
    public void contactsAndCallsWaitForTheirGrants() {
        DeviceProvider.addContact(app.getContentResolver(), "Alice", "555-0101");
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = startMain();
        ContactsFragment contacts = openContacts(main);
        idle();
        // The tap only asks for CALL_PHONE, which this test denied.
        contacts.listView.getChildAt(0).performClick();
        assertAskedInsteadOfCalling(main);

        // Both screens that read the contacts show their label while READ_CONTACTS is denied.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        // READ_CONTACTS is denied while MainActivity is already running, so each reopened screen
        // checks the grant when it loads.
        assertEquals(View.VISIBLE, openContacts(main).emptyText.getVisibility());
        main.findViewById(R.id.btn_keypad).performClick();
        assertEquals(View.VISIBLE, ((KeypadFragment) shownFragment(main)).noContactText.getVisibility());
    }
}

/*
 * Drives the call log screen through MainActivity's button, with calls added to DeviceProvider. It
 * covers row order and labels, the confirm dialog before a call, and the empty label and
 * permission requests when READ_CALL_LOG or CALL_PHONE is missing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.funnyappszone.myphotophonedialer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallLogFragmentTest extends AppTestBase {

    private CallLogFragment openCallLog(MainActivity main) {
        main.findViewById(R.id.btn_call_log).performClick();
        return shownFragment(main);
    }

    /**
     * Binds a fresh row with no old view, so it reads exactly what the adapter writes for that
     * position.
     */
    private String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void callsAreListedNewestFirstAndCalledAfterYes() {
        // The calls are added out of time order. By date the newest is the missed 555-0909, then
        // Bob, then Alice, which fixes rows 0, 1 and 2. Types 1, 2 and 3 show as INCOMING,
        // OUTGOING and MISSED.
        DeviceProvider.addCall(app.getContentResolver(), "555-0101", "Alice", 1, 1000000000000L, 3725);
        DeviceProvider.addCall(app.getContentResolver(), "555-0909", null, 3, 1700000000000L, 0);
        DeviceProvider.addCall(app.getContentResolver(), "555-0202", "Bob", 2, 1500000000000L, 59);
        MainActivity main = startMain();
        CallLogFragment callLog = openCallLog(main);
        ListView list = callLog.listView;
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("555-0909", rowText(list, 0, R.id.txt_log_number));
        assertEquals("MISSED", rowText(list, 0, R.id.txt_log_type));
        assertEquals("OUTGOING", rowText(list, 1, R.id.txt_log_type));
        assertEquals("Alice", rowText(list, 2, R.id.txt_log_name));
        assertEquals("INCOMING", rowText(list, 2, R.id.txt_log_type));
        // Pins the duration text the screen builds from 3725 seconds, which is 1 h 2 min 5 s.
        assertEquals("2:5", rowText(list, 2, R.id.txt_log_duration));
        // Computed at run time rather than written out, since the weekday of this instant depends
        // on the time zone.
        assertEquals(new SimpleDateFormat("EEEE").format(new Date(1000000000000L)), rowText(list, 2, R.id.txt_log_day));

        shadowOf(list).performItemClick(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The missed call has no name, so the dialog asks about its number. Row 1 below is asked
        // about by name but still dials the number.
        assertEquals("Are you sure you want to call 555-0909?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(list).performItemClick(1);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to call Bob?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertCallStarted(main, "555-0202");
    }

    @Test
    public void noCallsShowsTheLabel() {
        CallLogFragment callLog = openCallLog(startMain());
        assertEquals(View.VISIBLE, callLog.emptyText.getVisibility());
    }

    @Test
    public void logAndCallWaitForTheirGrants() {
        DeviceProvider.addCall(app.getContentResolver(), "555-0101", "Alice", 1, 1000000000000L, 60);
        // Both permissions are denied: opening the log asks for READ_CALL_LOG and shows the empty
        // label even though a call exists.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE);
        MainActivity main = startMain();
        assertEquals(View.VISIBLE, openCallLog(main).emptyText.getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CALL_LOG, request.requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        // Feeds the request's own code back, so MainActivity's CALL_LOG_REQUEST route builds a new
        // call log screen, which now reads the call.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        CallLogFragment callLog = shownFragment(main);
        shadowOf(callLog.listView).performItemClick(0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // CALL_PHONE is still denied, so yes leads to a permission request instead of a call.
        assertAskedInsteadOfCalling(main);
    }
}

/*
 * Every test class extends this to share one setup and a few helpers. startMain runs MainActivity
 * through its lifecycle and keeps the controller so tests can pause and resume it. shownFragment
 * reads the container after pending main-thread work has run, and the assert helpers inspect the
 * intents the activity started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;

import com.funnyappszone.myphotophonedialer.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Starts the app as the phone would: the device stand-in installed, the app's permissions
 * granted, and fresh preferences, since AppPreferences keeps its first instance for the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    Application app;
    ActivityController<MainActivity> controller;

    @Before
    public void setUpDevice() throws Exception {
        // Clears AppPreferences' cached instance by reflection before each test; the private field
        // must stay named instance, or this throws NoSuchFieldException.
        Field instance = AppPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        DeviceProvider.install();
        // All three permissions are granted by default; a test that needs one missing denies it
        // before the step that should see it missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.CALL_PHONE);
    }

    MainActivity startMain() {
        // setup drives create, start and resume, so onCreate's permission check and first fragment
        // have already run when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    <T> T shownFragment(MainActivity main) {
        idle();
        return (T) main.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void assertCallStarted(Activity activity, String number) {
        // Takes the next started activity off the queue; if there is none, call is null and the
        // next line throws instead of failing an assertion.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    /**
     * Without CALL_PHONE the app asks for it, and the last activity started is that request.
     */
    static void assertAskedInsteadOfCalling(Activity activity) {
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Filters run on a worker thread and publish on the main looper: waits up to five seconds.
     */
    static void waitForCount(Adapter adapter, int count) throws InterruptedException {
        // Returns quietly when time runs out, so callers assert the count themselves afterwards.
        for (int i = 0; i < 500 && adapter.getCount() != count; i++) {
            Thread.sleep(10);
            idle();
        }
    }
}

/*
 * Checks MainActivity's own wiring. The keypad appears right away, or only after the READ_CONTACTS
 * grant; the photo picker result lands as the keypad background; and the sound checkbox switches
 * the key click.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.CheckBox;

import com.funnyappszone.myphotophonedialer.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

public class MainActivityTest extends AppTestBase {

    @Test
    public void keypadShowsAtOnceWhenContactsAreGranted() {
        MainActivity main = startMain();
        assertTrue(shownFragment(main) instanceof KeypadFragment);
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void keypadShowsAfterTheContactsGrant() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = startMain();
        // With the grant missing the container stays empty and a READ_CONTACTS request is left
        // behind.
        assertNull(shownFragment(main));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);

        // A denied result changes nothing. The grant is also made in the shadow before the granted
        // result is sent, since the keypad checks the grant itself.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shownFragment(main));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(shownFragment(main) instanceof KeypadFragment);
    }

    @Test
    public void pickedPhotoBecomesTheKeypadBackground() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File photo = File.createTempFile("photo", ".png");
        FileOutputStream stream = new FileOutputStream(photo);
        // A real 40 by 20 PNG file, opened through a file URI in the same way as a picked image.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        // Pausing before the result and resuming after it follows a real return from the picker;
        // the keypad shows the saved photo when it resumes.
        controller.pause();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        controller.resume();

        String saved = AppPreferences.getInstance(main).getDialpadPhoto();
        assertFalse(saved.isEmpty());
        KeypadFragment keypad = shownFragment(main);
        Bitmap background = ((BitmapDrawable) keypad.backgroundLayout.getBackground()).getBitmap();
        // The 40 px wide image comes back as wide as the display because of the full-width
        // scaling.
        assertEquals(main.getWindowManager().getDefaultDisplay().getWidth(), background.getWidth());
    }

    @Test
    public void keySoundCheckBoxTurnsTheClickOffAndOn() {
        MainActivity main = startMain();
        CheckBox soundCheck = (CheckBox) main.findViewById(R.id.chk_sound);
        // Checked at start because fresh preferences have sound on.
        assertTrue(soundCheck.isChecked());

        soundCheck.performClick();
        // The keypad is reopened after each toggle, and the new keypad's key press follows the
        // saved value.
        main.findViewById(R.id.btn_keypad).performClick();
        KeypadFragment keypad = shownFragment(main);
        keypad.rootView.findViewById(R.id.fl_1).performClick();
        assertFalse(keypad.digitSound.isPlaying());

        soundCheck.performClick();
        main.findViewById(R.id.btn_keypad).performClick();
        keypad = shownFragment(main);
        keypad.rootView.findViewById(R.id.fl_1).performClick();
        assertTrue(keypad.digitSound.isPlaying());
        assertTrue(AppPreferences.getInstance(main).getSoundEnabled());
    }
}

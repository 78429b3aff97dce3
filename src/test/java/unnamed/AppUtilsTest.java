/*
 * Checks AppUtils' helpers in isolation: a bitmap round trip through encodeBitmap and
 * decodeBitmap, scaling against the display width, and that requestPermissions asks only when
 * something is missing.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * NATIVE graphics gives bitmaps real pixel storage, which the round trip and the pixel checks
 * need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUtilsTest extends AppTestBase {

    @Test
    public void encodedBitmapDecodesToTheSamePixels() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(2, 1, Color.RED);
        Bitmap decoded = AppUtils.decodeBitmap(AppUtils.encodeBitmap(bitmap));
        assertEquals(3, decoded.getWidth());
        assertEquals(2, decoded.getHeight());
        assertEquals(Color.RED, decoded.getPixel(2, 1));
    }

    @Test
    public void scaleKeepsTheAspectRatioAtTheFullOrAThirdOfTheWidth() {
        MainActivity main = startMain();
        int width = main.getWindowManager().getDefaultDisplay().getWidth();
        // A bitmap twice as wide as it is tall: on a 320 px display it is 640 by 320, scaled to
        // 320 by 160 with true, or to 106 wide with false.
        Bitmap bitmap = Bitmap.createBitmap(width * 2, width, Bitmap.Config.ARGB_8888);
        Bitmap full = AppUtils.scaleBitmap(bitmap, main, true);
        assertEquals(width, full.getWidth());
        assertEquals(width / 2, full.getHeight());
        assertEquals(width / 3, AppUtils.scaleBitmap(bitmap, main, false).getWidth());
    }

    @Test
    public void permissionsAreAskedOnlyWhenOneIsMissing() {
        MainActivity main = startMain();
        String[] permissions = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG};
        AppUtils.requestPermissions(main, permissions, 7);
        assertNull(shadowOf(main).getLastRequestedPermission());

        // One missing permission is enough, and then the whole array is requested with the
        // caller's code, not just the missing one.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG);
        AppUtils.requestPermissions(main, permissions, 7);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(permissions, request.requestedPermissions);
    }
}

/*
 * Seeds the device provider from a pipe-separated file, starts MainActivity, answers its last
 * permission request and dumps the visible texts and a screenshot.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The start under Robolectric, standing in for the phone that hosts the app. It loads the rows of
 * stubs/device.txt (or of the file that -Ddevice=... names) into the device stand-in, starts
 * MainActivity, grants what it asks for as the phone's user would, prints the texts on screen and
 * writes target/screen.png. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        DeviceProvider.install();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("device", "stubs/device.txt")))) {
            // The -1 limit keeps trailing empty fields, so an empty last field still counts; lines
            // of any other kind are skipped.
            String[] fields = line.split("\\|", -1);
            if (fields[0].equals("contact")) {
                DeviceProvider.addContact(resolver, fields[1], fields[2]);
            } else if (fields[0].equals("call")) {
                DeviceProvider.addCall(resolver, fields[1], fields[2].isEmpty() ? null : fields[2],
                        Integer.parseInt(fields[3]), Long.parseLong(fields[4]), Integer.parseInt(fields[5]));
            }
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        if (request != null) {
            // The user taps Allow.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        shadowOf(main.getMainLooper()).idle();

        View screen = main.getWindow().getDecorView();
        printTexts(screen);
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        FileOutputStream stream = new FileOutputStream("target/screen.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Screenshot: target/screen.png");
    }

    private void printTexts(View view) {
        // Hidden or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

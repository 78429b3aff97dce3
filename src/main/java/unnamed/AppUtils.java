/*
 * Static helpers for runtime permission checks, for turning a bitmap into Base64 text and back,
 * and for resizing a bitmap to the screen width. encodeBitmap and decodeBitmap are inverses: PNG
 * bytes encoded with Base64.DEFAULT, which decodeBitmap reads with the same flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.Display;

import java.io.ByteArrayOutputStream;

public class AppUtils {
    /**
     * Prompts only if at least one permission is missing. The context is cast to Activity, so it
     * must be one. Returns whether all of them were already granted.
     */
    public static boolean requestPermissions(Context context, String[] permissions, int requestCode) {
        // An empty permissions array leaves this true, so nothing is requested.
        boolean areAllGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                areAllGranted = false;
                break;
            }
        }

        if (!areAllGranted) {
            // The whole array is requested, including any permissions already granted.
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
        return areAllGranted;
    }

    public static String encodeBitmap(Bitmap bitmap) 
	{
        ByteArrayOutputStream stream = null;
        try 
		{
            stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } 
		catch (Exception e) 
		{
            e.printStackTrace();
        }
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap decodeBitmap(String input) 
	{
        // DEFAULT matches the encoding done in encodeBitmap.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

    }
	
	public static Bitmap scaleBitmap(Bitmap bitmap, Activity activity, boolean isLandscape) 
	{
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int maxWidth = isLandscape ? width : width/3;

        final float bitmapWidth = bitmap.getWidth();

        // Dividing by a float keeps the fraction: on a 1080-pixel-wide portrait screen maxWidth is
        // 360, so a 720 x 480 bitmap gets 0.5 and becomes 360 x 240, while a 180-pixel-wide one
        // gets 2.0 and is enlarged. Height uses the same factor, so the aspect ratio is kept.
        float scalePercent = maxWidth / bitmapWidth;

        return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scalePercent), (int) (bitmap.getHeight() * scalePercent), true);
    }

}

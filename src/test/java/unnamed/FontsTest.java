/*
 * Follows a font change from the keypad's fonts icon into Change_Fonts1 and back. The list has one
 * row per asset font, and a tap sets one Typeface object on the preview and on the keypad's labels
 * and search box.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.funnyappszone.myphotophonedialer.Change_Fonts1;
import com.funnyappszone.myphotophonedialer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FontsTest extends AppTestBase {

    @Test
    public void chosenFontIsSetOnThePreviewAndTheKeypad() throws Exception {
        MainActivity main = startMain();
        KeypadFragment keypad = shownFragment(main);
        keypad.changeFontsIcon.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Change_Fonts1.class.getName(), intent.getComponent().getClassName());

        // Started from the captured intent, as the system would start it; the keypad fragment in
        // main stays alive and is checked after the tap.
        Change_Fonts1 fonts = Robolectric.buildActivity(Change_Fonts1.class, intent).setup().get();
        RecyclerView fontList = (RecyclerView) fonts.findViewById(R.id.font_list);
        assertEquals(fonts.getAssets().list("fonts").length, fontList.getAdapter().getItemCount());
        // Row 1 needs at least two font files and the layout pass done by setup; each row shows
        // the sample text Abc.
        TextView row = (TextView) fontList.getChildAt(1);
        assertEquals("Abc", row.getText().toString());

        Typeface before = keypad.zeroText.getTypeface();
        row.performClick();
        Typeface chosen = Change_Fonts1.previewText.getTypeface();
        assertNotSame(before, chosen);
        assertSame(chosen, keypad.zeroText.getTypeface());
        assertSame(chosen, keypad.hashText.getTypeface());
        assertSame(chosen, keypad.searchEditText.getTypeface());
    }
}

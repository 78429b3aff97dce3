/*
 * Follows a theme choice from the keypad to the theme grid and back: the keypad first shows theme
 * 2, the themes button starts ThemeActivity, a tap on item 7 shows a toast and moves the tick, and
 * after resume the keypad shows theme 7's icons and red key text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.funnyappszone.myphotophonedialer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemesTest extends AppTestBase {

    /**
     * Inflates every item anew with no convertView and returns the indices whose tick is visible,
     * such as [2] before any choice.
     */
    private List<Integer> checkedThemes(GridView grid) {
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (item.findViewById(R.id.img_select).getVisibility() == View.VISIBLE)
                checked.add(i);
        }
        return checked;
    }

    @Test
    public void chosenThemeIsSavedCheckedAndShownOnTheKeypad() {
        MainActivity main = startMain();
        KeypadFragment keypad = shownFragment(main);
        assertEquals(KeypadResources.keyIcons[2], shadowOf(keypad.zeroImage.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.btn_themes).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), intent.getComponent().getClassName());
        // Pauses the main activity as the phone does when another activity covers it, so the
        // resume below can apply the chosen theme.
        controller.pause();
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
        GridView grid = (GridView) themes.findViewById(R.id.grid_theme);
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals(Arrays.asList(2), checkedThemes(grid));

        // A fresh view of item 7 is clicked, and the checks that follow show the choice went past
        // this view into the adapter's state.
        grid.getAdapter().getView(7, null, grid).findViewById(R.id.img_theme).performClick();
        assertEquals("Theme apply sucessfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(7), checkedThemes(grid));

        controller.resume();
        assertEquals(KeypadResources.keyIcons[7], shadowOf(keypad.nineImage.getDrawable()).getCreatedFromResId());
        assertEquals(KeypadResources.callIcons[7], shadowOf(keypad.callButton.getDrawable()).getCreatedFromResId());
        assertEquals(main.getColor(R.color.key_text_red), keypad.starText.getCurrentTextColor());
    }
}

/*
 * Only lays out the grid and hands this activity to ThemeAdapter, which holds all of the grid's
 * behavior; nothing is passed back to MainActivity, which opened it with a plain startActivity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.funnyappszone.myphotophonedialer.R;

/**
 * Grid of the keypad themes. A tap saves the theme, which the keypad applies when it resumes.
 */
public class ThemeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        GridView themeGrid = (GridView) findViewById(R.id.grid_theme);
        themeGrid.setAdapter(new ThemeAdapter(this, this));
    }
}

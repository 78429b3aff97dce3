/*
 * Builds one FontItem per entry in the assets' fonts folder and hands the list, together with this
 * activity, to a FontAdapter in a vertical RecyclerView. What a tap does is decided in
 * FontAdapter.
 */
package com.funnyappszone.myphotophonedialer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.FontAdapter;
import unnamed.FontItem;

/**
 * Font chooser. Lists every file in assets/fonts; a tap on a row sets that font on the preview
 * text and on the keypad's labels.
 */
public class Change_Fonts1 extends Activity {

    /**
     * Static, so it outlives the activity; each onCreate points it at the newest screen's preview,
     * and the font tests read it from here after a row tap.
     */
    public static TextView previewText;
    /**
     * Key label color used when the keypad does not take its theme's colors.
     */
    public static int fontColor = Color.BLACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_fonts);
        previewText = (TextView) findViewById(R.id.txt_preview);

        ArrayList<FontItem> fontItems = new ArrayList<>();
        try {
            for (String fileName : getAssets().list("fonts")) {
                fontItems.add(new FontItem("fonts", fileName));
            }
        } catch (IOException e) {
            // If the listing fails, the error is only logged; the list stays empty and the screen
            // still opens, with no rows.
            e.printStackTrace();
        }

        RecyclerView fontList = (RecyclerView) findViewById(R.id.font_list);
        fontList.setLayoutManager(new LinearLayoutManager(this));
        fontList.setAdapter(new FontAdapter(fontItems, this));
    }
}

/*
 * At creation, builds a single TextView showing the chosen item's title, a blank line and the
 * item's details, and also sets the window title.
 */
package com.cytavel.map.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cytavel.map.test.data.TestItems;

/**
 * Shows the test item chosen in {@link MapSettingsFragment}: the int extra "type" is its position in
 * {@link TestItems#ITEMS}.
 */
public class HLNaviTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, so the first item is shown.
        TestItems.TestItem item = TestItems.ITEMS.get(getIntent().getIntExtra("type", 0));
        setTitle(item.title);
        TextView view = new TextView(this);
        // setPadding takes pixels, so the 32 is not scaled for screen density.
        view.setPadding(32, 32, 32, 32);
        view.setText(item.title + "\n\n" + item.details);
        setContentView(view);
    }
}

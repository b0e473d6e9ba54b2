/*
 * Drives PrivacyActivity under Robolectric, after saving a dark mode choice in the MyPref
 * preferences under the string key isDarkModeOn. Each test starts a fresh activity through start.
 * The tests then check the action bar, the status bar colour and the policy text, the colours
 * picked from the saved value, and that only the home item finishes the activity.
 */
package com.dorsania.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private PrivacyActivity start(String isDarkModeOn) {
        // A null value removes the key, as nothing saved.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putString("isDarkModeOn", isDarkModeOn).commit();
        // `commit` writes synchronously, and `setup` runs create, start and resume, so the
        // activity reads the value just written.
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    @Test
    public void opensWithToolbarStatusBarAndPolicy() {
        PrivacyActivity activity = start(null);
        ActionBar bar = activity.getSupportActionBar();
        assertEquals("Privacy Policy", bar.getTitle());
        // The up arrow is shown when the `DISPLAY_HOME_AS_UP` bit is set in the display options.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(activity.getColor(R.color.colorPrimaryDark), activity.getWindow().getStatusBarColor());
        TextView text = activity.findViewById(R.id.textview1);
        // The policy text must be the direct child of the scroll view.
        assertEquals(activity.findViewById(R.id.ScrollView01), text.getParent());
        assertEquals(activity.getString(R.string.privacy_policy), text.getText().toString());
    }

    @Test
    public void followsSavedDarkModeChoice() {
        // "yes" gives a black background with white text; "no" and a missing key both give white
        // with black text.
        assertColours(start("yes"), Color.BLACK, Color.WHITE);
        assertColours(start("no"), Color.WHITE, Color.BLACK);
        assertColours(start(null), Color.WHITE, Color.BLACK);
        // Any other value sets no colours: there is no background drawable, and the text keeps a
        // default colour that is neither black nor white.
        PrivacyActivity other = start("maybe");
        assertNull(((ScrollView) other.findViewById(R.id.ScrollView01)).getBackground());
        int text = ((TextView) other.findViewById(R.id.textview1)).getCurrentTextColor();
        assertTrue(text != Color.BLACK && text != Color.WHITE);
    }

    /**
     * Casts the background to ColorDrawable, so a missing or non-colour background fails the test
     * with an exception rather than an assertion.
     */
    private void assertColours(PrivacyActivity activity, int background, int text) {
        ScrollView scroll = activity.findViewById(R.id.ScrollView01);
        assertEquals(background, ((ColorDrawable) scroll.getBackground()).getColor());
        assertEquals(text, ((TextView) activity.findViewById(R.id.textview1)).getCurrentTextColor());
    }

    @Test
    public void upArrowFinishesAndOtherItemsDoNot() {
        PrivacyActivity activity = start(null);
        // An unrelated item id is not handled: the method returns false and the activity keeps
        // running, whereas home returns true and finishes it.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.copy)));
        assertFalse(activity.isFinishing());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}

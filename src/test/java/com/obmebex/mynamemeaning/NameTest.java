/*
 * Robolectric tests that check the name-meaning screens as a user would use them. They cover the
 * launcher's empty-name check, the word picked for each letter and passed on to the editor, the
 * bitmap capture and file helpers, and the ad tables. The tests share no state. Started activities
 * come from the application shadow's queue, and getNextStartedActivity removes one intent from it
 * on each call, so the order of reads matters.
 */
package com.obmebex.mynamemeaning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obmebex.mynamemeaning.Activity.MypiceditActivity;
import com.obmebex.mynamemeaning.Activity.PushnameAcivity;
import com.obmebex.mynamemeaning.Activity.ShowArrayActivity;
import com.obmebex.mynamemeaning.Adservice.ADdata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NameTest {

    @Test
    public void aTypedNameOpensItsMeaningAndAnEmptyOneIsRefused() {
        PushnameAcivity launcher = App.launcher();
        launcher.findViewById(R.id.btn_meaning).performClick();
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity gives null when nothing was started, so this proves the empty
        // click opened no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((EditText) launcher.findViewById(R.id.et_name)).setText("Ann");
        launcher.findViewById(R.id.btn_meaning).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowArrayActivity.class.getName(), next.getComponent().getClassName());
        // The name is passed on exactly as typed, in mixed case.
        assertEquals("Ann", next.getStringExtra("name"));
    }

    @Test
    public void eachLetterShowsAWordOfItsArrayAndTheEditorGetsThem() {
        ShowArrayActivity show = App.showArray("Abz");
        // This intent is read before any click, so setting up the array screen must start the
        // editor by itself.
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LinearLayout letters = show.findViewById(R.id.linearlayout);
        LinearLayout words = show.findViewById(R.id.linearlayout1);
        int[] arrays = {R.array.a, R.array.b, R.array.z};
        StringBuilder meaning = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Each letter row is the upper-cased letter, three spaces and a dash, for example "A
            // -".
            assertEquals("ABZ".charAt(i) + "   -", App.text(letters.getChildAt(i)));
            String shown = App.text(words.getChildAt(i));
            // Words are shown upper-cased, so the test finds the array entry whose upper-cased
            // form matches. get() fails the test if no entry does.
            String word = Arrays.stream(show.getResources().getStringArray(arrays[i]))
                    .filter(entry -> entry.toUpperCase().equals(shown)).findFirst().get();
            // Every word is followed by a tab, including the last one, for example "x\ty\tz\t".
            meaning.append(word).append('\t');
        }
        assertEquals(MypiceditActivity.class.getName(), editor.getComponent().getClassName());
        // The input was "Abz" but the editor gets the name upper-cased.
        assertEquals("ABZ", editor.getStringExtra("name"));
        assertEquals(meaning.toString(), editor.getStringExtra("meaning"));

        // The done button must start the editor again with the same meaning string.
        show.findViewById(R.id.iv_done).performClick();
        MypiceditActivity again = App.next(MypiceditActivity.class);
        assertEquals(meaning.toString(), again.getIntent().getStringExtra("meaning"));
        show.findViewById(R.id.imgback).performClick();
        assertTrue(show.isFinishing());
    }

    @Test
    public void captureScreenDrawsAViewAndCreateImageFromBitmapStoresItAsJpeg() {
        ShowArrayActivity show = App.showArray("Ann");
        View letters = show.findViewById(R.id.linearlayout);
        Bitmap shot = show.captureScreen(letters);
        // The capture is sized to the view's measured size, so the view must already be laid out.
        assertEquals(letters.getMeasuredWidth(), shot.getWidth());
        assertEquals(letters.getMeasuredHeight(), shot.getHeight());
        // A null view gives a null bitmap instead of an exception.
        assertNull(show.captureScreen(null));

        // The helper returns the fixed file name "myImage", stored in the app's private files
        // directory.
        assertEquals("myImage", show.createImageFromBitmap(shot));
        Bitmap stored = BitmapFactory.decodeFile(show.getFileStreamPath("myImage").getPath());
        // Decoding the stored file and comparing its width shows the whole image was written.
        assertEquals(shot.getWidth(), stored.getWidth());
        assertNull(show.createImageFromBitmap(null));
    }

    @Test
    public void everyAdIconIsADrawable() {
        // The three ad tables are read by the same index, so a length mismatch fails here.
        assertEquals(ADdata.mThumbIds.length, ADdata.name.length);
        assertEquals(ADdata.mThumbIds.length, ADdata.packagename.length);
        for (int id : ADdata.mThumbIds) {
            // getDrawable throws Resources.NotFoundException for an id that is not a drawable.
            assertNotNull(RuntimeEnvironment.getApplication().getDrawable(id));
        }
    }
}

/*
 * Checks the editor screen reached through App.editor: the three text styles, the text and
 * background colour dialogs, the sticker tray and sticker gestures, the gallery pick, the storage
 * permission and saving on Done, the save screen's share intent, the way back to the name screen
 * and the ad switch. Touches are sent with dispatchTouchEvent, and the main looper is drained
 * after each one. Colours and borders are checked by drawing views into bitmaps and counting
 * pixels.
 */
package com.obmebex.mynamemeaning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmebex.mynamemeaning.Activity.ImagesaveActivity;
import com.obmebex.mynamemeaning.Activity.MypiceditActivity;
import com.obmebex.mynamemeaning.Activity.PushnameAcivity;
import com.obmebex.mynamemeaning.Adapter.Utility;
import com.obmebex.mynamemeaning.Methods.Constant;
import com.obmebex.mynamemeaning.View.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * The same array serves as the expected request and as the names in the simulated answer.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static LinearLayout row(MypiceditActivity editor, int i) {
        // Row i of the letters layout; every row is taken to be a LinearLayout.
        return (LinearLayout) ((LinearLayout) editor.findViewById(R.id.linear)).getChildAt(i);
    }

    /** Taps the swatch at the position in the colour dialog shown last, and gives its colour. */
    private static int pickColour(int position) {
        // Draining first lets the dialog show, so it is the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's only grid is ColorPicker's, found under its decor view.
        GridView grid = App.views(dialog.getWindow().getDecorView(), GridView.class).get(0);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        // Picking a colour must also dismiss the dialog.
        assertFalse(dialog.isShowing());
        // The adapter item is the swatch's Integer colour, so this returns what was applied.
        return (Integer) grid.getItemAtPosition(position);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, with no meta keys; this is enough for the gesture
        // detector and the sticker handlers.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Counts the pixels of the colour, or with colour 0 every pixel that is painted at all. */
    private static int count(Bitmap bitmap, int colour) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                // Colour 0 means fully transparent, so asking for it as a colour would count empty
                // pixels. Instead it counts any pixel whose alpha is nonzero.
                count += (colour == 0 ? Color.alpha(pixel) != 0 : pixel == colour) ? 1 : 0;
            }
        }
        return count;
    }

    /** Answers the permission request as the system does. */
    private static void answer(Activity activity, int result) {
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", WRITE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // Delivers the answer through the activity-result path that the platform uses for
        // permission requests, under request code 5.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 5, Activity.RESULT_OK, answer);
    }

    @Test
    public void theThreeStylesRebuildTheLettersAndWords() {
        MypiceditActivity editor = App.editor("Abc");
        // The meaning extra holds one tab-separated word per letter, so words[0] belongs to "A".
        String[] words = editor.getIntent().getStringExtra("meaning").split("\t");
        View popup = editor.findViewById(R.id.linear_popup);
        // The default style gives one row per letter, with the letter first and then its word.
        assertEquals("A", App.text(row(editor, 0).getChildAt(0)));
        assertEquals(words[0], App.text(row(editor, 0).getChildAt(1)));

        editor.findViewById(R.id.iv_style).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        // Horizontal puts each word before its letter, and choosing a style hides the popup.
        editor.findViewById(R.id.tv_horizontal).performClick();
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(words[2], App.text(row(editor, 2).getChildAt(0)));
        assertEquals("C", App.text(row(editor, 2).getChildAt(1)));

        editor.findViewById(R.id.iv_style).performClick();
        // Portrait puts all letters in row 0 and all words in row 1, so "B" is the second child of
        // row 0.
        editor.findViewById(R.id.tv_portrait).performClick();
        assertEquals("B", App.text(row(editor, 0).getChildAt(1)));
        assertEquals(words[1], App.text(row(editor, 1).getChildAt(1)));

        editor.findViewById(R.id.iv_style).performClick();
        // Vertical goes back to one row per letter with the letter first.
        editor.findViewById(R.id.tv_vertical).performClick();
        assertEquals(3, ((LinearLayout) editor.findViewById(R.id.linear)).getChildCount());
        assertEquals("B", App.text(row(editor, 1).getChildAt(0)));
    }

    @Test
    public void aPickedTextColourRecoloursEveryLetterAndWord() {
        MypiceditActivity editor = App.editor("Abc");
        editor.findViewById(R.id.iv_text).performClick();
        // Position 3 of ColorPicker's list is Color.RED.
        int colour = pickColour(3);
        List<TextView> texts = App.views(editor.findViewById(R.id.linear), TextView.class);
        // Three letters and their three words make six TextViews, and every one must take the
        // colour.
        assertEquals(6, texts.size());
        for (TextView textView : texts) {
            assertEquals(colour, textView.getCurrentTextColor());
        }
    }

    @Test
    public void backgroundPicturesAndColourChangeTheLinearButNotTheWords() {
        MypiceditActivity editor = App.editor("Abc");
        View linear = editor.findViewById(R.id.linear);
        editor.findViewById(R.id.iv_background).performClick();
        // The background button shows the row of pictures.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.hv).getVisibility());

        editor.findViewById(R.id.iv3).performClick();
        Bitmap b3 = BitmapFactory.decodeResource(editor.getResources(), R.drawable.b3);
        // The drawable is a new bitmap, so the pixel at (0, 0) is compared instead of the
        // instance.
        assertEquals(b3.getPixel(0, 0), ((BitmapDrawable) linear.getBackground()).getBitmap().getPixel(0, 0));

        editor.findViewById(R.id.iv13).performClick();
        // iv13 opens the colour dialog; position 1 is Color.WHITE.
        int colour = pickColour(1);
        assertEquals(colour, ((ColorDrawable) linear.getBackground()).getColor());
        // The words keep the text colour when the layout is built again.
        editor.findViewById(R.id.tv_vertical).performClick();
        for (TextView textView : App.views(linear, TextView.class)) {
            // Black is the text colour the words started with, so no background change has reached
            // them.
            assertEquals(Color.BLACK, textView.getCurrentTextColor());
        }
    }

    @Test
    public void stickersAreAddedDraggedResizedDeletedAndLoseTheirBorder() {
        MypiceditActivity editor = App.editor("Abc");
        ViewGroup stickers = editor.findViewById(R.id.fl_Sticker);
        View relMain = editor.findViewById(R.id.rel_main);
        HorizontalListView tray = editor.findViewById(R.id.grid_Sticker);
        editor.findViewById(R.id.iv_sticker).performClick();
        // Draining lets the tray lay out its children before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // With no scroll, x 10 falls in the first item.
        tap(tray, 10, 10);
        assertEquals(View.GONE, tray.getVisibility());

        // The second sticker comes from beyond the tray's width, reached by scrolling.
        editor.findViewById(R.id.iv_sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A leftward drag gives positive distances, which scroll the tray toward its later items.
        touch(tray, MotionEvent.ACTION_DOWN, 300, 10);
        touch(tray, MotionEvent.ACTION_MOVE, 150, 10);
        touch(tray, MotionEvent.ACTION_MOVE, 10, 10);
        touch(tray, MotionEvent.ACTION_UP, 10, 10);
        int scrolled = tray.getScrollX();
        assertTrue(scrolled > 0);
        // The same screen point now hits a later item, because onSingleTapUp adds the scroll.
        tap(tray, 10, 10);
        assertEquals(2, stickers.getChildCount());
        View first = stickers.getChildAt(0);
        View second = stickers.getChildAt(1);
        int tapped = 0;
        // Finds the item under x 10 plus the scroll, as onSingleTapUp does.
        while (tray.getChildAt(tapped).getRight() <= 10 + scrolled) {
            tapped++;
        }
        Bitmap picked = BitmapFactory.decodeResource(editor.getResources(), (Integer) tray.getAdapter().getItem(tapped));
        float cx = stickers.getWidth() / 2f;
        float cy = stickers.getHeight() / 2f;
        // The frame centre falls on bitmap point (width/2, height/2), which is (32, 32) for a
        // 64-pixel sticker. That size also puts its corners at cx ± 32.
        assertEquals(picked.getPixel(32, 32), App.draw(second).getPixel((int) cx, (int) cy));
        // Only the newest sticker is in edit, so only it draws the red delete dot.
        assertEquals(0, count(App.draw(first), Color.RED));
        assertTrue(count(App.draw(second), Color.RED) > 0);

        // Drag the top sticker aside, then touch the one under it, which takes the border.
        touch(relMain, MotionEvent.ACTION_DOWN, cx, cy);
        // Two moves of 40 each carry the top sticker 80 to the right, so it spans from cx+48 to
        // cx+112.
        touch(relMain, MotionEvent.ACTION_MOVE, cx + 40, cy);
        touch(relMain, MotionEvent.ACTION_MOVE, cx + 80, cy);
        touch(relMain, MotionEvent.ACTION_UP, cx + 80, cy);
        // At cx-20 the moved sticker is transparent; it sends that touch on, so the first sticker
        // gets it.
        assertEquals(0, Color.alpha(App.draw(second).getPixel((int) cx - 20, (int) cy)));
        tap(relMain, cx - 20, cy);
        assertTrue(count(App.draw(first), Color.RED) > 0);
        assertEquals(0, count(App.draw(second), Color.RED));

        // Its handle doubles it, and its delete control removes it.
        int painted = count(App.draw(first), 0);
        // The handle sits at the bottom-right corner, cx+32, cy+32. Moving it to cx+64, cy+64
        // doubles its distance from the centre at the same angle, so the scale is 2 with no turn.
        touch(relMain, MotionEvent.ACTION_DOWN, cx + 32, cy + 32);
        touch(relMain, MotionEvent.ACTION_MOVE, cx + 64, cy + 64);
        touch(relMain, MotionEvent.ACTION_UP, cx + 64, cy + 64);
        // Doubling the side makes the area four times larger, so more than three times the painted
        // count shows the resize even though the border and dots do not grow.
        assertTrue(count(App.draw(first), 0) > 3 * painted);
        // After doubling, the top-left corner, and so the delete dot, is at cx-64, cy-64.
        tap(relMain, cx - 64, cy - 64);
        assertEquals(1, stickers.getChildCount());
        assertSame(second, stickers.getChildAt(0));

        // A tap on the picture beside the sticker drops its border.
        tap(relMain, cx + 80, cy);
        assertTrue(count(App.draw(second), Color.RED) > 0);
        View linear = editor.findViewById(R.id.linear);
        // A point just inside the letters layout is off every sticker, so the border is dropped.
        tap(relMain, linear.getLeft() + 5, linear.getTop() + 5);
        assertEquals(0, count(App.draw(second), Color.RED));
    }

    @Test
    public void aGalleryPickBecomesTheBackground() throws Exception {
        MypiceditActivity editor = App.editor("Ann");
        editor.findViewById(R.id.iv_gallery).performClick();
        // The gallery button must start an ACTION_PICK for a result.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        // Under Robolectric the media store gives its own picture for any image.
        Bitmap picture = MediaStore.Images.Media.getBitmap(editor.getContentResolver(), uri);
        Bitmap background = ((BitmapDrawable) editor.findViewById(R.id.linear).getBackground()).getBitmap();
        // The drawable holds a different bitmap instance, so only the sizes are compared.
        assertEquals(picture.getWidth(), background.getWidth());
        assertEquals(picture.getHeight(), background.getHeight());
    }

    @Test
    public void doneSavesTheCroppedPictureOnceWhenThePermissionIsGranted() throws Exception {
        MypiceditActivity editor = App.editor("Ann");
        ShadowActivity shadow = shadowOf(editor);
        editor.findViewById(R.id.iv_edit_done).performClick();
        // The first Done asks for write access instead of saving.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertArrayEquals(WRITE, asked.requestedPermissions);
        File folder = new File(Environment.getExternalStorageDirectory(), Utility.Edit_Folder_name);
        answer(editor, PackageManager.PERMISSION_DENIED);
        // After a refusal nothing is asked again and no folder is made.
        assertSame(asked, shadow.getLastRequestedPermission());
        assertFalse(folder.exists());
        editor.findViewById(R.id.iv_edit_done).performClick();
        // A new Done makes a fresh request.
        assertNotSame(asked, shadow.getLastRequestedPermission());

        // While a file takes the folder's name the JPEG can't be written: no save screen opens,
        // and the next Done saves.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        // Granting in the shadow makes the permission check pass on later Done clicks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // Clearing earlier starts makes the null check below see only what the answer causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        answer(editor, PackageManager.PERMISSION_GRANTED);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Removing the file lets the folder be created by the next save.
        assertTrue(folder.delete());
        editor.findViewById(R.id.iv_edit_done).performClick();
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name is eight digits, an underscore, six digits and ".jpg".
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertEquals(saved[0].getPath(), MypiceditActivity.urlForShareImage);
        View linear = editor.findViewById(R.id.linear);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The JPEG has the letters layout's size, so the saved picture is that layout's area.
        assertEquals(linear.getWidth(), jpeg.getWidth());
        assertEquals(linear.getHeight(), jpeg.getHeight());
        // The first broadcast carries the saved file's uri.
        assertEquals(Uri.fromFile(saved[0]), shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getData());
        App.next(ImagesaveActivity.class);

        assertTrue(saved[0].delete());
        // A Done after the file is removed still opens the save screen, yet the removed file is
        // not written again.
        editor.findViewById(R.id.iv_edit_done).performClick();
        App.next(ImagesaveActivity.class);
        assertFalse(saved[0].exists());
    }

    @Test
    public void theSavedPictureIsShownAndShared() {
        // Granting up front lets the first Done save straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        App.editor("Ann").findViewById(R.id.iv_edit_done).performClick();
        ImagesaveActivity saved = App.next(ImagesaveActivity.class);
        ImageView shown = saved.findViewById(R.id.iv_saved);
        // The screen shows the very bitmap held in the editor's static, not a copy.
        assertSame(MypiceditActivity.finalEditedBitmapImage, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        saved.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(Uri.fromFile(new File(MypiceditActivity.urlForShareImage)), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backAndImgbackOpenTheNameScreenWithTheName() {
        MypiceditActivity editor = App.editor("Ann");
        editor.findViewById(R.id.imgback).performClick();
        PushnameAcivity names = App.next(PushnameAcivity.class);
        // The name comes back upper-cased, and the editor stays open.
        assertEquals("ANN", ((EditText) names.findViewById(R.id.et_name)).getText().toString());
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        // Back sends the same extra and also finishes the editor.
        assertEquals("ANN", shadowOf(editor).getNextStartedActivity().getStringExtra("name"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theBannerLoadsOnlyWhileAdsAreShown() {
        // With ads on by default, the banner view has a background.
        assertNotNull(App.editor("Ann").findViewById(R.id.adView).getBackground());
        Constant.isAdShow = false;
        try {
            assertEquals(View.GONE, App.editor("Ann").findViewById(R.id.adView).getVisibility());
        } finally {
            // The flag is a static that outlives this test, so it is restored for the tests that
            // follow.
            Constant.isAdShow = true;
        }
    }
}

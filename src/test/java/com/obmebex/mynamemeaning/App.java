/*
 * Drives the app under Robolectric by building each activity from the intent the previous one
 * started. next drains the main looper before it reads the started intent, so posted starts have
 * run, and again after setup, so work the new screen posts while being created has run. The other
 * helpers read a TextView's text, render a laid-out view into a bitmap and collect views of a type
 * from a tree.
 */
package com.obmebex.mynamemeaning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obmebex.mynamemeaning.Activity.MypiceditActivity;
import com.obmebex.mynamemeaning.Activity.PushnameAcivity;
import com.obmebex.mynamemeaning.Activity.ShowArrayActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Goes through the app as a user does: the launcher from the manifest, a name typed and its
 * button pressed, and each screen that the app starts next.
 */
class App {

    static PushnameAcivity launcher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early if the manifest's launcher entry names some other activity.
        assertEquals(PushnameAcivity.class.getName(), launch.getComponent().getClassName());
        // setup runs the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(PushnameAcivity.class, launch).setup().get();
    }

    /** Opens the screen that the app started last, which must be of the given type. */
    static <T extends Activity> T next(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        // Each intent returned is removed from those recorded, so every start is followed only
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static ShowArrayActivity showArray(String name) {
        PushnameAcivity launcher = launcher();
        ((EditText) launcher.findViewById(R.id.et_name)).setText(name);
        // performClick runs the listener at once, so its startActivity has already been recorded
        // here.
        launcher.findViewById(R.id.btn_meaning).performClick();
        return next(ShowArrayActivity.class);
    }

    /** ShowArrayActivity starts the editor as soon as it is created. */
    static MypiceditActivity editor(String name) {
        // The name screen is not needed; building it only triggers the start that next then
        // follows.
        showArray(name);
        return next(MypiceditActivity.class);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static Bitmap draw(View view) {
        // The view must already be laid out with a nonzero size, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Every view of the type in the tree under the view, in drawing order. */
    static <T> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        // Depth first, with a parent added before its children, which gives the order the views
        // are drawn in.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }
}

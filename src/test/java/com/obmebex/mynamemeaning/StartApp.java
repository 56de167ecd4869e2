/*
 * start walks the screens in the order they open, and show saves and lists each one before the
 * next step.
 */
package com.obmebex.mynamemeaning;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obmebex.mynamemeaning.Activity.MypiceditActivity;
import com.obmebex.mynamemeaning.Activity.PushnameAcivity;
import com.obmebex.mynamemeaning.Activity.ShowArrayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command, not a test: it starts the launcher from the manifest under
 * Robolectric, types the name given as -Dname and presses the button. Each screen that shows is
 * left as a PNG under target/, and the texts on it are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws IOException {
        PushnameAcivity launcher = App.launcher();
        ((EditText) launcher.findViewById(R.id.et_name)).setText(System.getProperty("name", "Anna"));
        show(launcher);
        launcher.findViewById(R.id.btn_meaning).performClick();
        show(App.next(ShowArrayActivity.class));
        show(App.next(MypiceditActivity.class));
    }

    private static void show(Activity activity) throws IOException {
        // The decor view is the whole window, so the saved image includes more than the content
        // layout.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = App.draw(screen);
        // The file is named after the activity, so each run overwrites the last one. The target
        // folder must already exist, or FileOutputStream throws.
        File png = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless and Android ignores the quality argument for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + ", " + png + ":");
        for (TextView text : App.views(screen, TextView.class)) {
            // Hidden texts and empty texts are not printed.
            if (text.isShown() && text.length() > 0) {
                System.out.println("  " + text.getText());
            }
        }
    }

}

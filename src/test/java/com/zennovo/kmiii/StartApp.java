/*
 * Renders the app the way a user first meets it. It resolves the launcher activity from the
 * manifest, builds it with Robolectric, and then follows the chain of activities each screen
 * starts, up to five of them. For every screen it prints the visible texts and writes a PNG of the
 * whole window to target/screens, named by step number and class. Native graphics mode makes the
 * drawn pixels real.
 */
package com.zennovo.kmiii;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** The start: opens the launcher screen as a launcher would, follows the screens it opens, prints and draws each. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ActivityInfo info = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // For a launcher alias the real class is in targetActivity; otherwise name is the activity
        // itself.
        intent.setClassName(context, info.targetActivity != null ? info.targetActivity : info.name);
        new File("target/screens").mkdirs();
        // The loop ends when a screen starts nothing or after five screens, so two screens that
        // keep opening each other can't run forever.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Running the queued main-thread work lets posted layout and start-up tasks finish
            // before the texts are read and the window is drawn.
            ShadowLooper.idleMainLooper();
            View decor = activity.getWindow().getDecorView();
            String name = activity.getClass().getSimpleName();
            System.out.println("== screen " + screen + ": " + name);
            printTexts(decor);
            // Layout may leave the window at width or height 0, and createBitmap rejects a zero
            // size, so each side is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screens/" + screen + "-" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Only the first activity this screen started is followed; any later starts are left
            // in its queue.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden branches are
        // skipped, not just their TextViews.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Each test first seeds one hidden photo: a one-byte file photo/photo_7.png in app storage, plus
 * the lock_apps_name preference photo_7 holding the path of its original place. It then reaches
 * the preview through the real vault tab rather than starting the preview directly. Restore and
 * delete are confirmed through the latest dialog, and the file and preference results are checked.
 * The two successful paths feed the result back to MainActivity and expect an empty list. The
 * failing restore must leave everything where it was.
 */
package com.zennovo.kmiii.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennovo.kmiii.MainActivity;
import com.zennovo.locklock.kmiii.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import util.ViewFinder;

// The preview a tap on a vault item opens: restore and delete there, and the vault page reloading after.
@RunWith(RobolectricTestRunner.class)
public class ResPreviewActivityTest {
    Application app;
    SharedPreferences prefs;
    File original;
    /**
     * Kept so that answer can pass the preview's result back to the same MainActivity that asked
     * for it.
     */
    MainActivity main;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("lock_apps_name", Context.MODE_PRIVATE);
        // Running AsyncTask work inline makes file moves and list loads finish inside each click,
        // so the asserts right after it see the outcome.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File hidden = new File(app.getFilesDir(), "photo/photo_7.png");
        hidden.getParentFile().mkdirs();
        // The content does not matter; the file only has to exist to be listed, moved or deleted.
        Files.write(hidden.toPath(), new byte[]{1});
        original = new File(Environment.getExternalStorageDirectory(), "DCIM/sea.view.png");
        // commit writes synchronously, so the key is in place before the activity reads it.
        prefs.edit().putString("photo_7", original.getPath()).commit();
    }

    // Taps the hidden photo on the vault tab and opens the preview it asks for.
    ResPreviewActivity open() {
        // Keeps the unlock screen from being started on resume, so the vault tab is reachable
        // right away.
        ViewFinder.lockState = 1;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_encryption).performClick();
        // Idling lets the vault tab load and lay out its list, so child 0 exists before it is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) main.findViewById(R.id.privacy_rv)).getChildAt(0).findViewById(R.id.privacy_item_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The tap must start the preview for a result and pass the item's key photo_7 as des_name.
        assertEquals(103, request.requestCode);
        assertEquals("photo_7", request.intent.getStringExtra("des_name"));
        ResPreviewActivity preview = Robolectric.buildActivity(ResPreviewActivity.class, request.intent).setup().get();
        // The title shows only the last part of the stored path: DCIM/sea.view.png gives
        // sea.view.png, inner dot and all.
        assertEquals("sea.view.png", ((TextView) preview.findViewById(R.id.res_preview_name_tv)).getText().toString());
        return preview;
    }

    // Hands the preview's answer back to the vault tab, which reloads its page.
    void answer(ResPreviewActivity preview) {
        assertTrue(preview.isFinishing());
        assertEquals(1, shadowOf(preview).getResultCode());
        // receiveResult delivers the preview's own intent with result code 1 to main, as the
        // system would after the preview finishes.
        shadowOf(main).receiveResult(preview.getIntent(), 1, null);
        // After the reload the only item is gone, so the list has no rows.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.privacy_rv)).getChildCount());
    }

    @Test
    public void restoreMovesThePhotoBack() {
        ResPreviewActivity preview = open();
        preview.findViewById(R.id.res_preview_restore_iv).performClick();
        // The confirm dialog is the latest one shown. Tapping its ok runs the restore at once,
        // because of the inline executor.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_unlock_ok_tv).performClick();
        // A successful restore puts the file back at its original path, removes the hidden copy
        // and drops the photo_7 key.
        assertTrue(original.exists());
        assertFalse(new File(app.getFilesDir(), "photo/photo_7.png").exists());
        assertFalse(prefs.contains("photo_7"));
        answer(preview);
    }

    @Test
    public void restoreThatCannotWriteKeepsThePhotoHiddenAndItsPlace() throws IOException {
        // A file stands where the photo's folder was
        original.getParentFile().getParentFile().mkdirs();
        // The external storage root is created first so that this blocking file can be written
        // where DCIM would be.
        Files.write(original.getParentFile().toPath(), new byte[]{2});
        ResPreviewActivity preview = open();
        preview.findViewById(R.id.res_preview_restore_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_unlock_ok_tv).performClick();
        // When the restore fails nothing is lost: the hidden copy, its key and the open preview
        // all remain.
        assertTrue(new File(app.getFilesDir(), "photo/photo_7.png").exists());
        assertEquals(original.getPath(), prefs.getString("photo_7", ""));
        assertFalse(preview.isFinishing());
    }

    @Test
    public void deleteRemovesThePhoto() {
        ResPreviewActivity preview = open();
        preview.findViewById(R.id.res_preview_delete_iv).performClick();
        // Delete has its own dialog and ok button id, separate from the restore ones.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_delete_ok_tv).performClick();
        // setUp never created the original, so this checks that delete doesn't restore it on the
        // way; the hidden copy must be gone.
        assertFalse(original.exists());
        assertFalse(new File(app.getFilesDir(), "photo/photo_7.png").exists());
        answer(preview);
    }
}

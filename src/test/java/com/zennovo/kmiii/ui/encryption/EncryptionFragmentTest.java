/*
 * Exercises EncryptionFragment inside MainActivity. A fake media provider maps picked content uris
 * to files on a fake external storage. The fragment moves those files into the app's files dir
 * under "photo" or "video", storing each original path in the shared preferences under the vault
 * name without its extension. Helpers reach into the pager's two pages (photos at 0, videos at 1)
 * and their RecyclerViews to click rows, read the adapter's file list and open the page menu
 * dialogs. AsyncTasks run inline, so file moves finish before assertions, and animations are
 * waited out by idling the main looper for fixed spans.
 */
package com.zennovo.kmiii.ui.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zennovo.kmiii.ui.home.HomeFragmentTest.dragUp;
import static com.zennovo.kmiii.ui.home.HomeFragmentTest.onScreen;
import static com.zennovo.kmiii.ui.home.HomeFragmentTest.press;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennovo.kmiii.MainActivity;
import com.zennovo.kmiii.activity.ResPreviewActivity;
import com.zennovo.locklock.kmiii.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.ViewFinder;

// The vault tab: hiding picked photos and videos, select mode, delete and restore, and the access path.
@RunWith(RobolectricTestRunner.class)
public class EncryptionFragmentTest {
    // The media provider: a picked uri's row gives the file's _data path.
    public static class MediaRows extends ContentProvider {
        /**
         * Static and never cleared, so pick() numbers each new uri by the current size to keep
         * uris distinct across picks.
         */
        static final Map<Uri, String> rows = new HashMap<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets a cursor with only the _data column; an unknown uri gives an empty
         * cursor, not null.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            if (rows.containsKey(uri)) cursor.addRow(new Object[]{rows.get(uri)});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Application app;
    SharedPreferences prefs;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    ViewGroup pager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("lock_apps_name", Context.MODE_PRIVATE);
        // Runs AsyncTask work synchronously on the calling thread, so moves and reloads are done
        // when a click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildContentProvider(MediaRows.class).create("media");
        ShadowEnvironment.addExternalDir("sdcard");
    }

    /**
     * Sets the all-files-access app op for this app's uid and package; without it, the add icon
     * asks for access instead of opening the picker.
     */
    void allFilesAccess(int mode) {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    void start() {
        ViewFinder.lockState = 1;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Switches the bottom navigation to the vault tab, then idles once so the pager's pages
        // exist before tests look up their children.
        activity.findViewById(R.id.navigation_encryption).performClick();
        pager = activity.findViewById(R.id.privacy_res_vp);
        idle(0);
    }

    void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    View page(int i) {
        return pager.getChildAt(i);
    }

    RecyclerView list(int i) {
        return page(i).findViewById(R.id.privacy_rv);
    }

    List<File> shownFiles(int page) {
        // Casts to the fragment's own adapter to read the files it shows, in display order.
        return ((EncryptionFragment.FileAdapter) list(page).getAdapter()).getFiles();
    }

    /**
     * Positions are RecyclerView child indexes, so they reach only rows currently laid out.
     */
    View item(int page, int position, int id) {
        return list(page).getChildAt(position).findViewById(id);
    }

    /**
     * Writes the file's own name as its content, creating missing parent folders first, and
     * returns the written file.
     */
    File file(File dir, String name) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), name.getBytes()).toFile();
    }

    /**
     * Vault folders sit in the app's private files dir; tests read "photo" and "video" there.
     */
    File vault(String folder) {
        return new File(app.getFilesDir(), folder);
    }

    // Picks original through the page's add icon, answering with a media row for it.
    void pick(int page, File original, int requestCode) {
        // The add icon opens the picker for result; the request code tells which page asked, 101
        // for photos and 102 for videos.
        page(page).findViewById(R.id.privacy_back_iv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, picker.requestCode);
        Uri uri = Uri.parse("content://media/external/file/" + MediaRows.rows.size());
        MediaRows.rows.put(uri, original.getPath());
        // Answers the picker as if the user chose uri; idling lets the fragment move the file and
        // reload.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle(0);
    }

    /**
     * Opens the page menu through its icon and fires the item with that id on the latest popup. It
     * returns the dialog this shows: item 2 opens the delete confirmation and item 1 the restore
     * one.
     */
    Dialog chooseFromMenu(int page, int itemId) {
        page(page).findViewById(R.id.privacy_menu_iv).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void hidesPickedPhotoAndVideo() throws IOException {
        File photo = file(Environment.getExternalStorageDirectory(), "DCIM/Camera/my.trip.png");
        start();
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.privacy_empty_layout).getVisibility());
        pick(0, photo, 101);

        assertFalse(photo.exists());
        File[] hidden = vault("photo").listFiles();
        assertEquals(1, hidden.length);
        // Vault name photo_<time> keeps the last extension; the key is the name without it.
        String name = hidden[0].getName();
        assertTrue(name, name.matches("photo_\\d+\\.png"));
        // For example, a vault file photo_42.png is keyed photo_42 and holds the picked file's
        // full path.
        assertEquals(photo.getPath(), prefs.getString(name.replace(".png", ""), null));
        assertEquals(1, list(0).getChildCount());
        assertEquals(View.GONE, page(0).findViewById(R.id.privacy_empty_layout).getVisibility());
        assertNotNull(((ImageView) item(0, 0, R.id.privacy_item_iv)).getDrawable());
        // The photo row has a thumbnail and keeps its video marker invisible; the video row below
        // shows it.
        assertEquals(View.INVISIBLE, item(0, 0, R.id.privacy_item_video_iv).getVisibility());

        ViewGroup tabs = activity.findViewById(R.id.constraintLayout);
        // The second tab child switches the pager to the video page and takes the selected state
        // from the first.
        tabs.getChildAt(1).performClick();
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, page(1).getVisibility());
        File video = file(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        pick(1, video, 102);
        assertFalse(video.exists());
        String videoName = vault("video").listFiles()[0].getName();
        assertEquals(video.getPath(), prefs.getString(videoName.replace(".mp4", ""), null));
        assertEquals(1, list(1).getChildCount());
        assertEquals(View.VISIBLE, item(1, 0, R.id.privacy_item_video_iv).getVisibility());
    }

    @Test
    public void deletesTheSelectedPositions() throws IOException {
        // The files exist before the fragment loads, so they are listed without picking.
        for (String name : new String[]{"photo_1.png", "photo_2.png", "photo_3.png"}) file(vault("photo"), name);
        start();
        // Copied before deleting, because positions are matched to files afterwards, when the
        // adapter's list has changed.
        List<File> shown = new ArrayList<>(shownFiles(0));

        // A long press enters select mode, checks that row and shows every checkbox. 700 ms covers
        // the menu icon sliding left.
        item(0, 0, R.id.privacy_item_layout).performLongClick();
        idle(700);
        assertTrue(((CheckBox) item(0, 0, R.id.privacy_item_cb)).isChecked());
        assertEquals(View.VISIBLE, item(0, 2, R.id.privacy_item_cb).getVisibility());
        assertTrue(page(0).findViewById(R.id.privacy_menu_iv).getTranslationX() < 0);
        ((CheckBox) item(0, 2, R.id.privacy_item_cb)).setChecked(true);

        // Positions 0 and 2 are checked, so the first and third shown files go and the middle one
        // stays.
        Dialog dialog = chooseFromMenu(0, 2);
        dialog.findViewById(R.id.dlg_delete_ok_tv).performClick();
        idle(0);
        assertFalse(shown.get(0).exists());
        assertTrue(shown.get(1).exists());
        assertFalse(shown.get(2).exists());
        assertEquals(1, list(0).getChildCount());
        // The dialog closes and select mode ends only after a delay, which 1100 ms covers.
        idle(1100);
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, item(0, 0, R.id.privacy_item_cb).getVisibility());
    }

    @Test
    public void restoresToTheStoredPathAndKeepsAFileWithNone() throws IOException {
        // This path's folders don't exist yet, so restoring must create them.
        File original = new File(Environment.getExternalStorageDirectory(), "Gone/Folder/a.png");
        file(vault("photo"), "photo_5.png");
        file(vault("photo"), "photo_6.png");
        // Only photo_5 has a stored original path; photo_6 has none.
        prefs.edit().putString("photo_5", original.getPath()).commit();
        start();

        item(0, 0, R.id.privacy_item_layout).performLongClick();
        idle(700);
        ((CheckBox) item(0, 1, R.id.privacy_item_cb)).setChecked(true);
        chooseFromMenu(0, 1).findViewById(R.id.dlg_unlock_ok_tv).performClick();
        idle(1100);

        assertTrue(original.exists());
        assertFalse(new File(vault("photo"), "photo_5.png").exists());
        assertFalse(prefs.contains("photo_5"));
        // No stored path: it stays in the vault, and the reloaded list shows it at position 0.
        assertTrue(new File(vault("photo"), "photo_6.png").exists());
        assertEquals(1, list(0).getChildCount());
        assertEquals("photo_6.png", shownFiles(0).get(0).getName());
    }

    @Test
    public void flippingIconLeavesSelectMode() throws IOException {
        file(vault("video"), "video_1.mp4");
        start();
        ((ViewGroup) activity.findViewById(R.id.constraintLayout)).getChildAt(1).performClick();
        item(1, 0, R.id.privacy_item_layout).performLongClick();
        idle(700);
        assertEquals(View.VISIBLE, item(1, 0, R.id.privacy_item_cb).getVisibility());

        // In select mode the add icon leaves select mode instead of opening the picker, so nothing
        // is started for result.
        page(1).findViewById(R.id.privacy_back_iv).performClick();
        idle(700);
        assertEquals(View.GONE, item(1, 0, R.id.privacy_item_cb).getVisibility());
        // The menu icon slides back to its resting place.
        assertEquals(0f, page(1).findViewById(R.id.privacy_menu_iv).getTranslationX(), 0.01f);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void withoutAllFilesAccessAddingAsksForIt() {
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        start();
        page(0).findViewById(R.id.privacy_back_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without access, the add icon shows a dialog rather than the picker.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        dialog.findViewById(R.id.dlg_all_files_access_allow_tv).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // Allowing opens the all-files-access settings screen for this package.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Once access is granted, the same click goes straight to the photo picker.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        page(0).findViewById(R.id.privacy_back_iv).performClick();
        assertEquals(101, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aLongPageScrollsToItsLastPhoto() throws IOException {
        // Six photos make the page taller than the space above the bottom navigation bar.
        for (int i = 1; i <= 6; i++) file(vault("photo"), "photo_" + i + ".png");
        start();
        View last = item(0, 5, R.id.privacy_item_layout);
        int barTop = onScreen(activity.findViewById(R.id.nav_view)).top;
        assertTrue(onScreen(last).top > barTop);
        // Drags at most ten times, stopping once the last row's bottom is above the bar.
        for (int i = 0; i < 10 && onScreen(last).bottom > barTop; i++) dragUp(activity, pager);
        assertTrue(onScreen(last).top >= onScreen(pager).top && onScreen(last).bottom <= barTop);
        // Holds a real touch on the scrolled row for 700 ms, long enough to count as a long press,
        // so that row enters select mode checked.
        press(activity, last, 700);
        idle(700);
        CheckBox box = (CheckBox) item(0, 5, R.id.privacy_item_cb);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(box.isChecked());
    }

    // A red picture in the given format
    File picture(String path, Bitmap.CompressFormat format) throws IOException {
        // A 60x40 bitmap filled red, compressed at quality 100; the checks below look for width 60
        // after decoding.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawnVaultShowsHiddenPicturesWithNoAccessReminder() throws IOException {
        File png = picture("DCIM/red.png", Bitmap.CompressFormat.PNG);
        File jpeg = picture("DCIM/red.jpg", Bitmap.CompressFormat.JPEG);
        start();
        for (File photo : new File[]{png, jpeg}) {
            pick(0, photo, 101);
            // Back from the picker
            controller.pause().resume();
        }
        assertNull(ShadowToast.getLatestToast());
        for (int i = 0; i < 2; i++) {
            // Each thumbnail keeps the source width of 60.
            Bitmap thumbnail = ((BitmapDrawable) ((ImageView) item(0, i, R.id.privacy_item_iv)).getDrawable()).getBitmap();
            assertEquals(60, thumbnail.getWidth());
            assertEquals(View.INVISIBLE, item(0, i, R.id.privacy_item_video_iv).getVisibility());
        }
        // A plain click opens ResPreviewActivity for result; building it from that intent shows
        // the full picture.
        item(0, 0, R.id.privacy_item_layout).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        ImageView picture = Robolectric.buildActivity(ResPreviewActivity.class, preview).setup().get().findViewById(R.id.res_preview_photo_iv);
        assertEquals(60, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }
}

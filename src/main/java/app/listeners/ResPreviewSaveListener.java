/*
 * Moves a file back to a destination stored in preferences under prefKey. The file is copied
 * there, the source is deleted, the key is removed and the media scanner is told about the new
 * file. If no destination is stored, only the key is removed, and the activity still finishes with
 * result 1.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zennovo.kmiii.activity.ResPreviewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResPreviewSaveListener implements View.OnClickListener {
    public final ResPreviewActivity activity;

    public ResPreviewSaveListener(ResPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveDialog.dismiss();
        File source = new File(activity.filePath);
        // An empty default skips the copy, and the flow goes straight to removing the key and
        // finishing.
        activity.savePath = activity.prefs.getString(activity.prefKey, "");
        if (!TextUtils.isEmpty(activity.savePath)) {
            File dest = new File(activity.savePath);
            // Parent folders are created first, since FileOutputStream does not create missing
            // directories.
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }
            try (InputStream fis = new FileInputStream(source);
                 FileOutputStream fos = new FileOutputStream(dest)) {
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                while (true) {
                    int bytesRead = fis.read(buffer);
                    if (bytesRead == -1)
                        break;
                    fos.write(buffer, 0, bytesRead);
                }
                fos.flush();
                fis.close();
                fos.close();
                // The source is deleted only after the whole copy has completed without an
                // exception.
                source.delete();
                activity.prefsEditor.remove(activity.prefKey).commit();
                // Asks the media scanner to index the file at its destination URI.
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(dest)));
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                // Nothing was restored: the photo stays hidden and keeps its place to go back to.
                return;
            } catch (IOException ex) {
                ex.printStackTrace();
                return;
            }
        }
        activity.prefsEditor.remove(activity.prefKey).commit();
        activity.setResult(1);
        activity.finish();
    }
}

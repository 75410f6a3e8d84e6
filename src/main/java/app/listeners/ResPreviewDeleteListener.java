/*
 * Confirms deletion on the preview screen. It dismisses the dialog, deletes the file at filePath
 * if it exists, then finishes with result code 1, whether or not a file was removed.
 */
package app.listeners;

import android.view.View;

import com.zennovo.kmiii.activity.ResPreviewActivity;

import java.io.File;

public class ResPreviewDeleteListener implements View.OnClickListener {
    public final ResPreviewActivity activity;

    public ResPreviewDeleteListener(ResPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
        File file = new File(activity.filePath);
        if (file.exists()) {
            file.delete();
        }
        activity.setResult(1);
        activity.finish();
    }
}

/*
 * Closes the preview screen's delete dialog, leaving the file in place and the activity open.
 */
package app.listeners;

import android.view.View;

import com.zennovo.kmiii.activity.ResPreviewActivity;

public class ResPreviewCloseListener implements View.OnClickListener {
    public final ResPreviewActivity activity;

    public ResPreviewCloseListener(ResPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}

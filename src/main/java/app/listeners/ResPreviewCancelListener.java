/*
 * Closes the preview screen's save dialog without touching the file or the stored preference.
 */
package app.listeners;

import android.view.View;

import com.zennovo.kmiii.activity.ResPreviewActivity;

public class ResPreviewCancelListener implements View.OnClickListener {
    public final ResPreviewActivity activity;

    public ResPreviewCancelListener(ResPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveDialog.dismiss();
    }
}

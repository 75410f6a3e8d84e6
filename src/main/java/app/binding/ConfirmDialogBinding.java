/*
 * Inflates one of two confirmation dialog layouts, unlock or delete, and gathers its cancel and OK
 * texts, progress bar, title and hint under the same field names. Each factory inflates without a
 * parent, then looks the five views up in a fixed order. It fails with a NullPointerException that
 * names the first view missing. parent is never used, and attachToParent must be false.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennovo.locklock.kmiii.R;

import util.ViewFinder;

public final class ConfirmDialogBinding {
    public final TextView cancelText;
    public final TextView okText;
    public final ProgressBar progress;
    public final ConstraintLayout root;
    public final TextView hintText;
    public final TextView titleText;

    /**
     * titleText is kept so that the confirm listeners can hide it while the task runs.
     */
    public ConfirmDialogBinding(
        ConstraintLayout root,
        TextView cancelText,
        TextView okText,
        ProgressBar progress,
        TextView titleText,
        TextView hintText
    ) {
        this.root = root;
        this.cancelText = cancelText;
        this.okText = okText;
        this.progress = progress;
        this.hintText = hintText;
        this.titleText = titleText;
    }

    public static ConfirmDialogBinding inflateUnlock(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // With a null parent, no container's layout parameters are applied to the inflated root.
        View root = inflater.inflate(R.layout.dialog_unlock, null, false);
        if (attachToParent) {
            // Passing true throws a NullPointerException before any view is looked up.
            throw null;
        }

        // resId always holds the id being looked up, so when a lookup returns null the message
        // names that view; a missing OK text, for example, reports dlg_unlock_ok_tv.
        int resId = R.id.dlg_unlock_cancel_tv;
        TextView cancelText = (TextView) ViewFinder.findChildViewById(root, R.id.dlg_unlock_cancel_tv);
        if (cancelText != null) {
            resId = R.id.dlg_unlock_ok_tv;
            TextView okText = (TextView) ViewFinder.findChildViewById(root, R.id.dlg_unlock_ok_tv);
            if (okText != null) {
                resId = R.id.dlg_unlock_pb;
                ProgressBar progress = (ProgressBar) ViewFinder.findChildViewById(root, R.id.dlg_unlock_pb);
                if (progress != null) {
                    resId = R.id.dlg_unlock_title;
                    TextView titleText = (TextView) ViewFinder.findChildViewById(root, R.id.dlg_unlock_title);
                    if (titleText != null) {
                        resId = R.id.textView;
                        // The hint is found by the generic textView id, the same id the delete
                        // layout uses.
                        TextView hintText = (TextView) ViewFinder.findChildViewById(root, R.id.textView);
                        if (hintText != null) {
                            // The root is cast to ConstraintLayout, so the layout's top view has
                            // to be one.
                            return new ConfirmDialogBinding((ConstraintLayout) root, cancelText, okText, progress, titleText, hintText);
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(resId)));
    }

    public static ConfirmDialogBinding inflateDelete(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.dialog_delete, null, false);
        if (attachToParent) {
            throw null;
        }

        // Same ordered lookup as inflateUnlock but with the delete layout's ids; a missing
        // progress bar, for example, reports dlg_delete_pb.
        int resId = R.id.dlg_delete_cancel_tv;
        TextView cancelText = (TextView) ViewFinder.findChildViewById(root, R.id.dlg_delete_cancel_tv);
        if (cancelText != null) {
            resId = R.id.dlg_delete_ok_tv;
            TextView okText = (TextView) ViewFinder.findChildViewById(root, R.id.dlg_delete_ok_tv);
            if (okText != null) {
                resId = R.id.dlg_delete_pb;
                ProgressBar progress = (ProgressBar) ViewFinder.findChildViewById(root, R.id.dlg_delete_pb);
                if (progress != null) {
                    resId = R.id.dlg_delete_title;
                    TextView titleText = (TextView) ViewFinder.findChildViewById(root, R.id.dlg_delete_title);
                    if (titleText != null) {
                        resId = R.id.textView;
                        TextView hintText = (TextView) ViewFinder.findChildViewById(root, R.id.textView);
                        if (hintText != null) {
                            return new ConfirmDialogBinding((ConstraintLayout) root, cancelText, okText, progress, titleText, hintText);
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(resId)));
    }
}

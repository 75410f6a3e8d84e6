/*
 * Runnable bound to one DeleteFilesTask; running it reaches the task's fragment and closes that
 * fragment's delete dialog.
 */
package com.zennovo.kmiii.ui.encryption;

public class DismissDeleteDialogRunnable implements Runnable
{
    public final EncryptionFragment.DeleteFilesTask task;

	@Override
    public void run()
    {
		// Dismisses deleteDialog of the fragment that owns this task.
		task.fragment.deleteDialog.dismiss();
    }

    public DismissDeleteDialogRunnable(EncryptionFragment.DeleteFilesTask task)
    {
		this.task = task;
	}
}

/*
 * Runnable bound to one RestoreFilesTask; running it reaches the task's fragment and closes that
 * fragment's restore dialog.
 */
package com.zennovo.kmiii.ui.encryption;

public class DismissRestoreDialogRunnable implements Runnable
{
    public final EncryptionFragment.RestoreFilesTask task;

	@Override
    public void run()
    {
		// Dismisses restoreDialog of the fragment that owns this task.
		task.fragment.restoreDialog.dismiss();
    }

    public DismissRestoreDialogRunnable(EncryptionFragment.RestoreFilesTask task)
    {
		this.task = task;
	}
}

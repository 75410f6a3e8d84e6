package com.zennovo.kmiii.ui.encryption;

public class DismissEncryptDialogRunnable implements Runnable
{
    public final EncryptionFragment.DeleteFilesTask task;

	@Override
    public void run()
    {
		// Dismisses photoDialog of the fragment that owns this task.
		task.fragment.photoDialog.dismiss();
    }

    public DismissEncryptDialogRunnable(EncryptionFragment.DeleteFilesTask task)
    {
		this.task = task;
	}
}

package com.zennovo.kmiii.ui.encryption;

public class DismissDecryptDialogRunnable implements Runnable
{
    public final EncryptionFragment.RestoreFilesTask task;

	@Override
    public void run()
    {
		// Dismisses videoDialog of the fragment that owns this task.
		task.fragment.videoDialog.dismiss();
    }

    public DismissDecryptDialogRunnable(EncryptionFragment.RestoreFilesTask task)
    {
		this.task = task;
	}
}

/*
 * Starts a restore from the confirm dialog. The dialog's title and buttons are hidden and its
 * progress bar is shown. A RestoreFilesTask is then built for the page type and the positions, and
 * executed.
 */
package com.zennovo.kmiii.ui.encryption;

import android.view.View;

import java.util.List;

import app.binding.ConfirmDialogBinding;

/**
 * Confirm-button listener that runs a RestoreFilesTask for the selected positions of the page of
 * this type.
 */
public class RestoreClickListener implements View.OnClickListener
{
	public final EncryptionFragment fragment;
	public final ConfirmDialogBinding holder;
	public final int type;
	public final List positions;

	public RestoreClickListener(EncryptionFragment fragment, ConfirmDialogBinding holder, int type, List positions)
	{
		// Init
		this.fragment = fragment;
		this.holder = holder;
		this.type = type;
		this.positions = positions;
	}

	@Override
	public void onClick(View v)
	{
		// Hide panel options
		holder.titleText.setVisibility(View.INVISIBLE);
		holder.okText.setVisibility(View.INVISIBLE);
		holder.cancelText.setVisibility(View.INVISIBLE);

		// Show progress
		holder.progress.setVisibility(View.VISIBLE);

		// Create task
		EncryptionFragment.RestoreFilesTask task = fragment.new RestoreFilesTask(holder, type, positions);

		// Start task
		task.execute();
	}
}

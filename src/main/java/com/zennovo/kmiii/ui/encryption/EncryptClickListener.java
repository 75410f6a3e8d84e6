package com.zennovo.kmiii.ui.encryption;

import android.view.View;

import java.util.List;

import app.binding.ConfirmDialogBinding;

/**
 * Confirm-button listener that runs a DeleteFilesTask for the entry at position in items.
 */
public class EncryptClickListener implements View.OnClickListener
{
	public final EncryptionFragment fragment;
	public final ConfirmDialogBinding holder;
	public final int position;
	public final List items;

	public EncryptClickListener(EncryptionFragment fragment, ConfirmDialogBinding holder, int position, List items)
	{
		// Init
		this.fragment = fragment;
		this.holder = holder;
		this.position = position;
		this.items = items;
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
		EncryptionFragment.DeleteFilesTask task = fragment.new DeleteFilesTask(holder, position, items);

		// Start task
		task.execute();
	}
}

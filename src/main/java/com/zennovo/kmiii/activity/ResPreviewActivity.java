/*
 * onCreate inflates the preview layout and builds its binding by hand from findViewById lookups.
 * It then reads the path, shown name, stored key and type from the starting intent. A photo is
 * decoded straight into the image view; anything else goes to the VideoView. Two confirm dialogs
 * are built once and shown only from the restore and delete icons, and their buttons get listener
 * objects handed this activity.
 */
package com.zennovo.kmiii.activity;

import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennovo.locklock.kmiii.R;

import app.binding.ConfirmDialogBinding;
import app.binding.VideoPanelBinding;
import app.listeners.ResPreviewCancelListener;
import app.listeners.ResPreviewCloseListener;
import app.listeners.ResPreviewDeleteListener;
import app.listeners.ResPreviewPreparedListener;
import app.listeners.ResPreviewSaveListener;

// Shows one hidden photo or plays one hidden video, and restores or deletes it; answers 1 when it did.
public class ResPreviewActivity extends AppCompatActivity {
    public String filePath;
    public String savePath;
    public String prefKey;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public AlertDialog saveDialog;
    public AlertDialog deleteDialog;
    public VideoView videoView;
    public MediaController mediaController;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With a null parent, the root's own layout_ attributes are dropped; setContentView then
        // gives it match-parent params.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_res_preview, null, false);
        // Each lookup returns null if its id is missing from the layout, and a cast fails if a
        // view has another type.
        VideoPanelBinding binding = new VideoPanelBinding((ConstraintLayout) root,
                (ConstraintLayout) root.findViewById(R.id.res_preview_header),
                (ConstraintLayout) root.findViewById(R.id.res_preview_content),
                (ImageView) root.findViewById(R.id.res_preview_back_iv),
                (ImageView) root.findViewById(R.id.res_preview_restore_iv),
                (TextView) root.findViewById(R.id.res_preview_name_tv),
                (ImageView) root.findViewById(R.id.res_preview_delete_iv),
                (ConstraintLayout) root.findViewById(R.id.res_preview_video_layout),
                (VideoView) root.findViewById(R.id.res_preview_vv),
                (ImageView) root.findViewById(R.id.res_preview_photo_iv),
                root.findViewById(R.id.res_preview_bottom));
        setContentView(binding.root);

        // getStringExtra gives null when an extra is absent, so a missing res_path reaches
        // decodeFile or setVideoPath as null.
        filePath = getIntent().getStringExtra("res_path");
        prefKey = getIntent().getStringExtra("des_name");
        prefs = getSharedPreferences("lock_apps_name", MODE_PRIVATE);
        // One editor is opened for the activity's lifetime; edits made through it take effect only
        // on apply or commit.
        prefsEditor = prefs.edit();
        binding.title.setText(getIntent().getStringExtra("res_name"));

        // Type 0 is a photo, as in the vault's pages; any other type is a video.
        if (getIntent().getIntExtra("res_type", 0) == 0) {
            binding.container.setVisibility(View.GONE);
            // Decoded on the main thread at full size; decodeFile returns null for a file it
            // cannot decode, which leaves the image empty.
            binding.photoImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
        } else {
            binding.photoImage.setVisibility(View.GONE);
            videoView = binding.video;
            mediaController = new MediaController(this);
            // Set before setVideoPath so it is in place when the VideoView finishes preparing the
            // file.
            videoView.setOnPreparedListener(new ResPreviewPreparedListener(this));
            videoView.setVideoPath(filePath);
        }

        // Built once with a null parent and reused, so each tap shows the same dialog with the
        // same listeners.
        ConfirmDialogBinding save = ConfirmDialogBinding.inflateUnlock(getLayoutInflater(), null, false);
        save.okText.setOnClickListener(new ResPreviewSaveListener(this));
        save.cancelText.setOnClickListener(new ResPreviewCancelListener(this));
        saveDialog = new AlertDialog.Builder(this).setView(save.root).create();

        // Built like the save dialog, but its cancel button gets ResPreviewCloseListener rather
        // than ResPreviewCancelListener.
        ConfirmDialogBinding delete = ConfirmDialogBinding.inflateDelete(getLayoutInflater(), null, false);
        delete.okText.setOnClickListener(new ResPreviewDeleteListener(this));
        delete.cancelText.setOnClickListener(new ResPreviewCloseListener(this));
        deleteDialog = new AlertDialog.Builder(this).setView(delete.root).create();

        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without setResult, so a caller waiting for a result sees RESULT_CANCELED.
                finish();
            }
        });
        binding.restoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.show();
            }
        });
        binding.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.show();
            }
        });
    }
}

package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class VideoPanelBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final ImageView backIcon;
    public final ImageView restoreIcon;
    public final ImageView deleteIcon;
    public final ImageView photoImage;
    public final TextView title;
    public final VideoView video;

    /**
     * Arguments follow layout order, not field order: title comes between restoreIcon and deleteIcon.
     * header, content and placeholder are accepted but not kept, so callers must pass them in
     * exactly this order.
     */
    public VideoPanelBinding(
        ConstraintLayout root,
        ConstraintLayout header,
        ConstraintLayout content,
        ImageView backIcon,
        ImageView restoreIcon,
        TextView title,
        ImageView deleteIcon,
        ConstraintLayout container,
        VideoView video,
        ImageView photoImage,
        View placeholder
    ) {
        this.root = root;
        this.container = container;
        this.backIcon = backIcon;
        this.restoreIcon = restoreIcon;
        this.title = title;
        this.deleteIcon = deleteIcon;
        this.video = video;
        this.photoImage = photoImage;
    }
}

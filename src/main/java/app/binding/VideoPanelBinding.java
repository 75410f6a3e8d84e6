package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class VideoPanelBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final ImageView image4;
    public final TextView title;
    public final VideoView video;

    /**
     * Arguments follow layout order, not field order: title comes between image2 and image3.
     * header, content and placeholder are accepted but not kept, so callers must pass them in
     * exactly this order.
     */
    public VideoPanelBinding(
        ConstraintLayout root,
        ConstraintLayout header,
        ConstraintLayout content,
        ImageView image1,
        ImageView image2,
        TextView title,
        ImageView image3,
        ConstraintLayout container,
        VideoView video,
        ImageView image4,
        View placeholder
    ) {
        this.root = root;
        this.container = container;
        this.image1 = image1;
        this.image2 = image2;
        this.title = title;
        this.image3 = image3;
        this.video = video;
        this.image4 = image4;
    }
}

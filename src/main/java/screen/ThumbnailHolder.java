package screen;

import android.graphics.drawable.Drawable;

// The thumbnail a vault item's task makes; the item binding shows its drawable.
public class ThumbnailHolder {
    public Drawable drawable;
}

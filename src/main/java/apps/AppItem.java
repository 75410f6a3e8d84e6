/*
 * Plain public fields with no notify call, so later edits don't refresh bound views by themselves.
 */
package apps;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;

// One launcher app in the home lists: its icon and name, bound by AppLockItemBindingImpl.
public class AppItem extends BaseObservable {
    public Drawable icon;
    public String name;
}

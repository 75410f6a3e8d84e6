/*
 * Parses the graph XML once in the constructor and stores the controller as this view's tag.
 * Navigation starts only in onAttachedToWindow. show swaps fragments inside this view, so the view
 * needs an id and its context must be a FragmentActivity.
 */
package navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zennovo.locklock.kmiii.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The navigation host in activity_main: builds the NavController from res/xml/mobile_navigation (aapt here has no navigation type),
 * keeps it as this view's tag for MainActivity to find, and shows each destination's fragment in
 * this view through the activity's fragment manager, which drives the fragment's life.
 */
public class NavHostView extends FrameLayout {
    public final NavController navController = new NavController(this);

    public NavHostView(Context context, AttributeSet attrs) throws XmlPullParserException, IOException {
        super(context, attrs);
        XmlResourceParser parser = getResources().getXml(R.xml.mobile_navigation);
        // The root names the start destination; each fragment tag one destination.
        for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                // Every start tag's attributes are read through the NavDestination styleable; the
                // array is recycled at the end of each pass.
                TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.NavDestination);
                if (parser.getName().equals("navigation")) {
                    navController.startDestination = array.getResourceId(R.styleable.NavDestination_startDestination, 0);
                } else {
                    NavDestination destination = new NavDestination();
                    destination.id = array.getResourceId(R.styleable.NavDestination_android_id, 0);
                    destination.label = array.getText(R.styleable.NavDestination_android_label);
                    destination.className = array.getString(R.styleable.NavDestination_android_name);
                    navController.destinations.put(destination.id, destination);
                }
                array.recycle();
            }
        }
        parser.close();
        setTag(navController);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The activity can show a fragment here only once this view is in its window.
        if (navController.currentDestination == null) {
            navController.navigate(navController.startDestination);
        }
    }

    public void show(NavDestination destination) {
        // commitNow runs the replacement at once, so the fragment is in place before navigate
        // tells its listeners.
        Fragment fragment;
        try {
            // android:name must name a Fragment with an accessible no-argument constructor; any
            // reflection failure becomes an IllegalStateException.
            fragment = (Fragment) Class.forName(destination.className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                .replace(getId(), fragment).commitNow();
    }
}

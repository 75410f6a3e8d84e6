/*
 * dispatchBack calls AppCompatActivity's onBackPressed directly, so any onBackPressed override in
 * a subclass is skipped.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

// The app's activity base: an AppCompatActivity whose backDispatcher runs the default back action.
public class BaseAppActivity extends AppCompatActivity {

    public final BackDispatcher backDispatcher = new BackDispatcher();

    public class BackDispatcher {

        public void dispatchBack() {
            BaseAppActivity.super.onBackPressed();
        }
    }
}

// Stand-in for androidx.fragment's FragmentActivity (the library is not served here): an activity that hosts
// fragments, passes its resume and pause to them and hands each activity result or permission answer to the
// fragment that asked for it.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

public class FragmentActivity extends Activity {
    final FragmentManager mFragments = new FragmentManager(this);
    // The fragment that asked, by request code.
    final SparseArray<Fragment> mRequests = new SparseArray<>();

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatchPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looked up by the raw request code and removed once delivered, so each registered request
        // reaches its fragment once; codes no fragment registered reach only the activity.
        Fragment fragment = mRequests.get(requestCode);
        if (fragment != null) {
            mRequests.remove(requestCode);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = mRequests.get(requestCode);
        if (fragment != null) {
            mRequests.remove(requestCode);
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

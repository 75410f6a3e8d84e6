// Stand-in for androidx.fragment's FragmentManager (the library is not served here): the fragments shown in an
// activity's containers, one per container.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity mHost;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    boolean mResumed;

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    // Takes the fragment now in the container away (it is no longer attached), then makes the new one's view there.
    void replace(int containerViewId, Fragment fragment) {
        // Unlike the library, the old fragment gets only onPause and onDestroyView here, never
        // onStop, onDestroy or onDetach, and the new one gets no onAttach, onCreate or onStart.
        ViewGroup container = mHost.findViewById(containerViewId);
        for (Fragment old : new ArrayList<>(mAdded)) {
            if (old.mContainerId != containerViewId) continue;
            if (old.mResumed) {
                old.mResumed = false;
                old.onPause();
            }
            if (old.mView != null) {
                container.removeView(old.mView);
                old.onDestroyView();
                old.mView = null;
            }
            mAdded.remove(old);
            old.mHost = null;
        }
        fragment.mHost = mHost;
        fragment.mContainerId = containerViewId;
        mAdded.add(fragment);
        fragment.mView = fragment.onCreateView(fragment.getLayoutInflater(), container, null);
        if (fragment.mView != null) {
            container.addView(fragment.mView);
            fragment.onViewCreated(fragment.mView, null);
        }
        if (mResumed) {
            fragment.mResumed = true;
            fragment.onResume();
        }
    }

    void dispatchResume() {
        mResumed = true;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            if (!fragment.mResumed) {
                fragment.mResumed = true;
                fragment.onResume();
            }
        }
    }

    void dispatchPause() {
        mResumed = false;
        for (Fragment fragment : new ArrayList<>(mAdded)) {
            if (fragment.mResumed) {
                fragment.mResumed = false;
                fragment.onPause();
            }
        }
    }
}

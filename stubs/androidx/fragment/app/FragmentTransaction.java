// Stand-in for androidx.fragment's FragmentTransaction (the library is not served here): a replace carried out
// at once.
package androidx.fragment.app;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private int mContainerViewId;
    private Fragment mFragment;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        // Keeps only the last replace; the library keeps them all.
        mContainerViewId = containerViewId;
        mFragment = fragment;
        return this;
    }

    public void commitNow() {
        mManager.replace(mContainerViewId, mFragment);
    }
}

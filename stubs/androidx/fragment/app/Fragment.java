// Stand-in for androidx.fragment's Fragment (the library is not served here): a piece of screen whose view
// a FragmentActivity's FragmentManager puts in a container and whose life follows that activity.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment implements ViewModelStoreOwner {
    FragmentActivity mHost;
    int mContainerId;
    View mView;
    boolean mResumed;
    private final ViewModelStore mViewModelStore = new ViewModelStore();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return mHost;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        return (FragmentActivity) requireContext();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final LayoutInflater getLayoutInflater() {
        return requireActivity().getLayoutInflater();
    }

    public View getView() {
        return mView;
    }

    public final boolean isResumed() {
        return mResumed;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    // The activity hands the result for requestCode back to this fragment.
    public void startActivityForResult(Intent intent, int requestCode) {
        // The request code reaches the activity as given and keys mRequests there, so a later
        // request with the same code from another fragment replaces this one; the library routes
        // fragment requests through its FragmentManager instead.
        requireActivity().mRequests.put(requestCode, this);
        requireActivity().startActivityForResult(intent, requestCode);
    }

    // The activity hands the answer for requestCode back to this fragment.
    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().mRequests.put(requestCode, this);
        requireActivity().requestPermissions(permissions, requestCode);
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // This store lives only as long as this Fragment object; the library's store is kept by
        // the FragmentManager across configuration changes.
        return mViewModelStore;
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.NewInstanceFactory();
    }
}

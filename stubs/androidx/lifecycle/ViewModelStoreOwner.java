// Stand-in for androidx.lifecycle's ViewModelStoreOwner (the library is not served here).
package androidx.lifecycle;

public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}

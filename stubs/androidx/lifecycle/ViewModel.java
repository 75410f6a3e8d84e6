// Stand-in for androidx.lifecycle's ViewModel (the library is not served here).
package androidx.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }
}

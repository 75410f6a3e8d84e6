// Stands in for the androidx.databinding DataBindingComponent that data binding generates; none is served here.
package androidx.databinding;

public interface DataBindingComponent {
}

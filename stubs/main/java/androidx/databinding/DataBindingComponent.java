package androidx.databinding;

/**
 * Stand-in for the DataBindingComponent interface that the data-binding compiler generates for an
 * app (the runtime is not served here). The app's binding adapters are all static, so it declares
 * no getters; the bindings are handed null for it.
 */
public interface DataBindingComponent {
}

package android.databinding;

/**
 * The component that bindings receive from DataBindingUtil. This app defines no binding adapters,
 * so it declares no getters.
 */
public interface DataBindingComponent {
}

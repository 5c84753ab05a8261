package androidx.databinding;

/**
 * The binding component type of the app's bindings. The app's binding adapters are all static, so
 * it declares no getters.
 */
public interface DataBindingComponent {
}

package androidx.databinding;

/**
 * The app's binding component type. The app has no binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}

package android.databinding;

/**
 * The component the binding compiler would generate. No binding adapter of this app needs an
 * instance, so it declares no getter.
 */
public interface DataBindingComponent {
}

package androidx.databinding;

/**
 * What the data-binding compiler generates for an app with no binding adapters: an empty
 * component interface. The runtime names it; the runtime's AAR does not ship it.
 */
public interface DataBindingComponent {
}

package android.databinding;

/**
 * The component type the binding classes pass around. The app has no instance binding adapters,
 * so it declares no getters and every binding is created with a null component.
 */
public interface DataBindingComponent {
}

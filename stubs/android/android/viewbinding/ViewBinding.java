// Stand-in for android.viewbinding.ViewBinding, the interface held by the viewbinding artifact that
// no registry here serves. ViewDataBinding (data binding 9.5.0) implements it; getRoot is its one
// member.
package android.viewbinding;

import android.view.View;

/**
 * A binding that holds the root view of the layout it was made from.
 */
public interface ViewBinding {
    View getRoot();
}

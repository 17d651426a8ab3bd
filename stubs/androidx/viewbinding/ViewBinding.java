/* Stand-in for androidx.viewbinding (not served by the registries here): the type that every
   generated binding class implements. */
package androidx.viewbinding;

import android.view.View;

/** A binding class of one layout: its root view. */
public interface ViewBinding {
    View getRoot();
}

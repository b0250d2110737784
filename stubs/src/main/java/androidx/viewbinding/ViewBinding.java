/*
 * Stand-in for the androidx.viewbinding:viewbinding artifact, which the build's repositories do not serve.
 * The project's hand-written binding classes (app.binding.*) implement it; it holds only the member they use.
 */
package androidx.viewbinding;

import android.view.View;

/** A class that holds typed references to the views of one layout. */
public interface ViewBinding {
    /** The outermost view of the bound layout. */
    View getRoot();
}

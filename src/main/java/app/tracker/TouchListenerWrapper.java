/*
 * Declares an abstract touch listener with no members of its own; subclasses supply onTouch.
 */
package app.tracker;

import android.view.View;

public abstract class TouchListenerWrapper implements View.OnTouchListener {
}

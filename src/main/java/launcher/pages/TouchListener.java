/*
 * Keeps the object that made it and a mode number beside the gesture handling that BaseTouchAction
 * sets up from the context.
 */
package launcher.pages;

import android.content.Context;

import common.BaseTouchAction;

/**
 * The BaseTouchAction of the home page (mode 0), the top pager's tabs (1) and a page background
 * ShapeLayout (2): its swipes and long press open the launcher pages.
 */
public final class TouchListener extends BaseTouchAction {
    public final Object owner;
    public final int mode;

    public TouchListener(Object owner, Context context, int mode) {
        super(context);
        this.owner = owner;
        this.mode = mode;
    }
}

/*
 * The app of one shortcut slot, named only by its package.
 */
package common;

// An app on the home screen.
public final class AppShortcut {
    public String packageName;
}

/*
 * Upper-cases a widget name with the root locale, so "clock" becomes "CLOCK" whatever the device
 * language.
 */
package common;

// Names the widget a bind request is for.
public final class WidgetKey {
    // The key IconViewFactory.sendAction takes: CLOCK, CALENDER or BATTERY.
    public final String forWidget(String widgetName) {
        return widgetName.toUpperCase(java.util.Locale.ROOT);
    }
}

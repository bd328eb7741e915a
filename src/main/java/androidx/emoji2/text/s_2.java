package androidx.emoji2.text;

// Names the widget a bind request is for.
public final class s_2 {
    // The key IconViewFactory.sendAction takes: CLOCK, CALENDER or BATTERY.
    public final String c(String widgetName) {
        return widgetName.toUpperCase(java.util.Locale.ROOT);
    }
}

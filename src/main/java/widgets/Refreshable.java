package widgets;

// Marks a widget the launcher refreshes (the battery widget, through WidgetRegistry.batteryView).
public interface Refreshable {
}

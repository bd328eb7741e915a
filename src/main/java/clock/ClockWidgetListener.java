package clock;

// Marks the clock widget; the launcher reaches it through WidgetRegistry.clockView.
public interface ClockWidgetListener {
}

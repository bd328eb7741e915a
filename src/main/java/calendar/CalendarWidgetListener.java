package calendar;

// Marks the calendar widget; the launcher reaches it through WidgetRegistry.calendarView.
public interface CalendarWidgetListener {
}

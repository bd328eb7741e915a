package common;

// Type of IconViewFactory.logger; the callers only read the field.
public final class DebugLogger {
}

package androidx.activity.result;

// Type of HomePageBuilder.activityLauncher, a field nothing uses.
public final class b_2 {
}

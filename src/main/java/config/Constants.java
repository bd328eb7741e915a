/*
 * Holds one static setting that, not being final, any code can change while the launcher runs.
 */
package config;

public final class Constants {
    // "THEME_APP_LIST_TYPE_SIDE": the all-apps list is a page of the top pager;
    // "THEME_APP_LIST_TYPE_DOCK": it slides up from the dock. Read when the home page builder is made.
    public static String appListType = "THEME_APP_LIST_TYPE_SIDE";
}

package x6;

/**
 * Stand-in for the sliding-up panel library's panel state enum, which can't be had here (the served
 * library needs the old support library). Only the states its callers use.
 */
public enum c_2 {
    COLLAPSED,
    EXPANDED
}

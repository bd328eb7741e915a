package com.bumptech.glide;

// An app on the home screen.
public final class k_2 {
    // Package name
    public String k;
    // Not read by the launcher yet
    public boolean i;
}

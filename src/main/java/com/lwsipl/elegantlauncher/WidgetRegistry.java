/*
 * Collects the views Launcher updates: label and weather views in lists, plus a single clock,
 * calendar and battery widget. The lists keep duplicates, so a view registered twice gets every
 * update twice.
 */
package com.lwsipl.elegantlauncher;

import java.util.ArrayList;

import app.weather.BatteryWidget;
import app.weather.CalendarView;
import app.weather.ClockView;
import labels.LabelTarget;
import weather.WeatherListener;

/**
 * The views the Launcher keeps current: theme-coloured views, weather views, and the clock,
 * calendar and battery widgets.
 */
public final class WidgetRegistry {
    public final ArrayList<LabelTarget> labelViews = new ArrayList<>();
    public final ArrayList<WeatherListener> weatherViews = new ArrayList<>();
    /**
     * Null until a widget fills them; Launcher checks for null before each use.
     */
    public ClockView clockView;
    public CalendarView calendarView;
    public BatteryWidget batteryView;

    public final void registerView(LabelTarget view) {
        labelViews.add(view);
    }

    public final void registerWeatherView(WeatherListener view) {
        weatherViews.add(view);
    }
}

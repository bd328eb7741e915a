/*
 * Draws the current time as hour and minute text along a stored path, with an AM or PM marker next
 * to it when the device uses the 12-hour clock. updateTime fills the text fields from the system
 * time and the device's 24-hour setting. onAttachedToWindow runs updateTime 350 ms after
 * attachment and then requests a redraw.
 */
package app.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import java.util.Calendar;

import clock.ClockWidgetListener;

public final class ClockView extends RelativeLayout implements ClockWidgetListener {
    public Context context;
    public boolean attached;
    public Calendar calendar;
    public int amPmOffset;
    public Paint paint;
    public Path path;
    public String amPmText;
    public String hourFormat;
    public String hourText;
    public String minuteText;
    public Typeface typeface;
    public int timeOffset;
    public float touchX;
    public int viewWidth;

    /**
     * Sets the calendar field, which must be non-null, to the current time. In 24-hour mode the
     * marker is empty; otherwise it is a space plus the AM/PM marker. For example, 9:05 in the
     * evening gives hourText 09, minuteText 05 and amPmText " PM".
     */
    public final void updateTime() {
        Calendar calendar = this.calendar;
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (DateFormat.is24HourFormat(this.context)) {
            hourFormat = "HH";
            amPmText = "";
        } else {
            hourFormat = "hh";
            amPmText = " " + ((String) DateFormat.format("aa", calendar));
        }
        hourText = (String) DateFormat.format(hourFormat, calendar);
        minuteText = (String) DateFormat.format("mm", calendar);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        new Handler().postDelayed(() -> { updateTime(); invalidate(); }, 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setTypeface(this.typeface);
        this.paint.setTextSize(this.viewWidth / 7);
        // A negative vertical offset lifts text above the path. The marker is drawn smaller, 40%
        // of the width along the path and three times amPmOffset above it; in 24-hour mode it is
        // only spaces.
        canvas.drawTextOnPath(this.hourText + " : " + this.minuteText, this.path, 0.0f, -this.timeOffset, this.paint);
        this.paint.setTextSize(this.viewWidth / 15);
        canvas.drawTextOnPath("  " + this.amPmText, this.path, (this.viewWidth * 40) / 100, this.amPmOffset * -3, this.paint);
    }

    public ClockView(Context context) {
        super(context);
    }
}

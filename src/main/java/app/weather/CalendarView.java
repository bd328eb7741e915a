/*
 * Draws a one-row week strip with three parts: the day of the month in the accent colour in the
 * first column, seven white day labels in the next seven columns, and a stroked rectangle around
 * today's column. updateDayInfo works out today's date digits and column from the system clock.
 * onAttachedToWindow runs updateDayInfo 350 ms after attachment and then requests a redraw. onDraw
 * only reads fields, so the sizes, labels, colour, typeface, paints and path must be set before
 * the first draw, because it dereferences path, textPaint and strokePaint directly.
 */
package app.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import calendar.CalendarWidgetListener;
import drawutil.PaintHelper;

public final class CalendarView extends RelativeLayout implements CalendarWidgetListener {
    /**
     * Set by WidgetTouchHandler to the x coordinate of the last ACTION_DOWN on this view.
     */
    public float touchX;

    public int baselineY;
    public int columnWidth;
    public Context context;
    public boolean attached;
    public String dateNumber;
    public String weekdayName;
    /**
     * Column of the highlight rectangle, from 1 for Monday to 7 for Sunday, so the rectangle spans
     * columnWidth*todayIndex to columnWidth*(todayIndex+1). Until updateDayInfo first runs it is
     * 0, which puts the rectangle over the date column.
     */
    public int todayIndex;
    public String dayLabel1;
    public String dayLabel2;
    public String dayLabel3;
    public String dayLabel4;
    public String dayLabel5;
    public String dayLabel6;
    public String dayLabel7;
    /**
     * Hex digits without the leading '#', because onDraw adds it before Color.parseColor. A value
     * parseColor cannot read makes it throw IllegalArgumentException.
     */
    public String colorHex;
    public int viewHeight;
    public Path path;
    public int textOffset;
    public Paint strokePaint;
    public TextPaint textPaint;
    public Typeface typeface;
    public int viewWidth;

    /**
     * Formats the current time with pattern EEE in the English locale, which gives a three-letter
     * abbreviation such as Mon. English is fixed so the result matches the literals compared in
     * updateDayInfo whatever the device language is.
     */
    public static String getEnglishWeekday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        return new SimpleDateFormat("EEE", Locale.ENGLISH).format(calendar.getTime());
    }

    public final void updateDayInfo() {
        weekdayName = getEnglishWeekday();
        Date date = Calendar.getInstance().getTime();
        // Two-digit day of the month, for example 05 on the fifth.
        dateNumber = new SimpleDateFormat("dd", Locale.getDefault()).format(date.getTime());
        // The comparisons ignore case, so each literal matches the formatter's output, such as
        // Sat. If no branch matches, todayIndex keeps its previous value.
        if (weekdayName.equalsIgnoreCase("Mon")) {
            todayIndex = 1;
        } else if (weekdayName.equalsIgnoreCase("Tue")) {
            todayIndex = 2;
        } else if (weekdayName.equalsIgnoreCase("Wed")) {
            todayIndex = 3;
        } else if (weekdayName.equalsIgnoreCase("Thu")) {
            todayIndex = 4;
        } else if (weekdayName.equalsIgnoreCase("Fri")) {
            todayIndex = 5;
        } else if (weekdayName.equalsIgnoreCase("sat")) {
            todayIndex = 6;
        } else if (weekdayName.equalsIgnoreCase("Sun")) {
            todayIndex = 7;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // The no-argument Handler posts to the calling thread's looper, which is the UI thread for
        // attachment callbacks. The date and the highlight are recomputed once per attachment.
        new Handler().postDelayed(() -> { updateDayInfo(); invalidate(); }, 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PaintHelper.applyHexColor(new StringBuilder("#"), this.colorHex, this.strokePaint);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTypeface(this.typeface);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setColor(Color.parseColor("#" + this.colorHex));
        // Sizes use integer division of the width: at viewWidth 1080 the date is 54 px and the day
        // labels are 1080/27 = 40 px.
        this.textPaint.setTextSize(this.viewWidth / 20);
        this.path.reset();
        // Each segment runs along baselineY across one column, and CENTER alignment centres the
        // text on that segment. The positive offset textOffset/2 moves the text below the line.
        this.path.moveTo(0.0f, this.baselineY);
        this.path.lineTo(this.columnWidth, this.baselineY);
        canvas.drawTextOnPath(this.dateNumber, this.path, 0.0f, this.textOffset / 2, this.textPaint);
        this.textPaint.setTextSize(this.viewWidth / 27);
        this.textPaint.setColor(Color.WHITE);
        this.path.reset();
        this.path.moveTo(this.columnWidth, this.baselineY);
        this.path.lineTo(this.columnWidth * 2, this.baselineY);
        canvas.drawTextOnPath(this.dayLabel1, this.path, 0.0f, this.textOffset / 2, this.textPaint);
        this.path.reset();
        this.path.moveTo(this.columnWidth * 2, this.baselineY);
        this.path.lineTo(this.columnWidth * 3, this.baselineY);
        canvas.drawTextOnPath(this.dayLabel2, this.path, 0.0f, this.textOffset / 2, this.textPaint);
        this.path.reset();
        this.path.moveTo(this.columnWidth * 3, this.baselineY);
        this.path.lineTo(this.columnWidth * 4, this.baselineY);
        canvas.drawTextOnPath(this.dayLabel3, this.path, 0.0f, this.textOffset / 2, this.textPaint);
        this.path.reset();
        this.path.moveTo(this.columnWidth * 4, this.baselineY);
        this.path.lineTo(this.columnWidth * 5, this.baselineY);
        canvas.drawTextOnPath(this.dayLabel4, this.path, 0.0f, this.textOffset / 2, this.textPaint);
        this.path.reset();
        this.path.moveTo(this.columnWidth * 5, this.baselineY);
        this.path.lineTo(this.columnWidth * 6, this.baselineY);
        canvas.drawTextOnPath(this.dayLabel5, this.path, 0.0f, this.textOffset / 2, this.textPaint);
        this.path.reset();
        this.path.moveTo(this.columnWidth * 6, this.baselineY);
        this.path.lineTo(this.columnWidth * 7, this.baselineY);
        canvas.drawTextOnPath(this.dayLabel6, this.path, 0.0f, this.textOffset / 2, this.textPaint);
        this.path.reset();
        this.path.moveTo(this.columnWidth * 7, this.baselineY);
        this.path.lineTo(this.columnWidth * 8, this.baselineY);
        canvas.drawTextOnPath(this.dayLabel7, this.path, 0.0f, this.textOffset / 2, this.textPaint);
        PaintHelper.applyHexColor(new StringBuilder("#"), this.colorHex, this.strokePaint);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke width and the top and bottom inset are both viewWidth/120, which is 9 px at
        // width 1080.
        this.strokePaint.setStrokeWidth(this.viewWidth / 120);
        this.path.reset();
        // The closed rectangle is traced as four edges back to its start. With columnWidth 100 and
        // todayIndex 3 it runs from x 300 to 400 and from y 9 to viewHeight - 9.
        this.path.moveTo(this.columnWidth * this.todayIndex, this.viewWidth / 120);
        this.path.lineTo((this.todayIndex * this.columnWidth) + this.columnWidth, this.viewWidth / 120);
        this.path.lineTo((this.todayIndex * this.columnWidth) + this.columnWidth, this.viewHeight - (this.viewWidth / 120));
        this.path.lineTo(this.columnWidth * this.todayIndex, this.viewHeight - (this.viewWidth / 120));
        this.path.lineTo(this.columnWidth * this.todayIndex, this.viewWidth / 120);
        canvas.drawPath(this.path, this.strokePaint);
    }

    public CalendarView(Context context) {
        super(context);
    }
}

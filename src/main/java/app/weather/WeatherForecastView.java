/*
 * Shows a four-day forecast as four equal columns, each with a day name, a tinted cloud icon and a
 * high-low temperature range. Weather callbacks and attachment call refreshData, which reads four
 * high/low pairs and four day names into text fields. A redraw is then requested only while the
 * view is attached. onDraw places every element from viewWidth and viewHeight and reuses one Path
 * and one Drawable for all four columns.
 */
package app.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.core.graphics.drawable.DrawableCompat;

import com.lwsipl.elegantlauncher.R;

import common.IconViewFactory;
import common.WeatherData;
import weather.WeatherListener;

public final class WeatherForecastView extends RelativeLayout implements WeatherListener {
    public float touchX;

    public final String colorHex;
    public final Drawable icon;
    public final Paint paint;
    public final Path path;
    public final int padding;
    /**
     * Unit string from WeatherData. Only a case-insensitive C skips conversion in refreshData.
     */
    public String unit = "";
    public String dayLabel1 = "";
    public String dayLabel2 = "";
    public String dayLabel3 = "";
    public String dayLabel4 = "";
    public String range1 = "";
    public String range2 = "";
    public String range3 = "";
    public String range4 = "";
    public boolean attached = false;
    public Typeface typeface;
    public final int viewHeight;
    public final int viewWidth;
    public final WeatherData weatherData;

    /**
     * Mode 2 selects the forecast branch of WidgetTouchHandler.
     */
    public WeatherForecastView(Context context, int viewWidth, int viewHeight, Typeface typeface, WeatherData weatherData) {
        super(context);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.colorHex = "#FFFFFF";
        this.padding = viewWidth / 30;
        this.weatherData = weatherData;
        this.typeface = typeface;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        this.icon = context.getResources().getDrawable(R.drawable.cloud_white);
        setOnTouchListener(new WidgetTouchHandler(this, context, viewWidth, viewHeight, 2));
    }

    @Override
    public final void applyTypeface(Typeface typeface) {
        // onDraw reads the typeface on each draw, so a detached view needs no redraw request.
        this.typeface = typeface;
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void onWeatherUpdated() {
        refreshData();
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void onWeatherCleared() {
    }

    @Override
    public final void onWeatherRefreshed() {
        refreshData();
        if (this.attached) {
            invalidate();
        }
    }

    public final void refreshData() {
        this.unit = this.weatherData.getTempUnit();
        int day1High = this.weatherData.getDay1High();
        int day1Low = this.weatherData.getDay1Low();
        int day2High = this.weatherData.getDay2High();
        int day2Low = this.weatherData.getDay2Low();
        int day3High = this.weatherData.getDay3High();
        int day3Low = this.weatherData.getDay3Low();
        int day4High = this.weatherData.getDay4High();
        int day4Low = this.weatherData.getDay4Low();
        // Day names come from IconViewFactory.getDayName for indices 1 to 4, one per column from
        // left to right.
        this.dayLabel1 = IconViewFactory.getDayName(1);
        this.dayLabel2 = IconViewFactory.getDayName(2);
        this.dayLabel3 = IconViewFactory.getDayName(3);
        this.dayLabel4 = IconViewFactory.getDayName(4);
        // Each range is high-low plus the unit, so high 25 and low 18 in C give 25-18°C. For any
        // other unit, both ends go through IconViewFactory.convertTemperature before they are
        // joined.
        if ("C".equalsIgnoreCase(this.unit)) {
            this.range1 = day1High + "-" + day1Low + "°" + this.unit;
            this.range2 = day2High + "-" + day2Low + "°" + this.unit;
            this.range3 = day3High + "-" + day3Low + "°" + this.unit;
            this.range4 = day4High + "-" + day4Low + "°" + this.unit;
            return;
        }
        this.range1 = IconViewFactory.convertTemperature(day1High) + "-" + IconViewFactory.convertTemperature(day1Low) + "°" + this.unit;
        this.range2 = IconViewFactory.convertTemperature(day2High) + "-" + IconViewFactory.convertTemperature(day2Low) + "°" + this.unit;
        this.range3 = IconViewFactory.convertTemperature(day3High) + "-" + IconViewFactory.convertTemperature(day3Low) + "°" + this.unit;
        this.range4 = IconViewFactory.convertTemperature(day4High) + "-" + IconViewFactory.convertTemperature(day4Low) + "°" + this.unit;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Refreshes the texts 350 ms after attachment; the redraw follows only if the view is
        // still attached.
        new Handler().postDelayed(this::onWeatherUpdated, 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(Color.parseColor(this.colorHex));
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(this.padding);
        // Text size is a twentieth of the width in integer division, for example 40 px at width
        // 800.
        this.paint.setTextSize(this.viewWidth / 20);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTypeface(this.typeface);
        this.path.reset();
        // Baseline for the day names: at height 400 it is 80 + 20 = 100. The range text uses the
        // same path with a vertical offset of 3/5 of the height, 240 px lower, which puts it at y
        // 340.
        int y = (this.viewHeight / 5) + (this.viewHeight / 20);
        this.path.moveTo(0.0f, y);
        // Column k's path runs from k*viewWidth/4 to (k+1)*viewWidth/4, and CENTER alignment puts
        // both texts at the middle of that segment.
        this.path.lineTo(this.viewWidth / 4, y);
        canvas.drawTextOnPath(this.dayLabel1, this.path, 0.0f, 0.0f, this.paint);
        canvas.drawTextOnPath(this.range1, this.path, 0.0f, (this.viewHeight * 3) / 5, this.paint);
        if (this.icon != null) {
            // The icon is a square of side viewHeight/2, centred at x = viewWidth/8 +
            // k*viewWidth/4 and y = viewHeight/2. At 800 by 400 the first icon spans x 0 to 200
            // and y 100 to 300, and the second is centred at x 300.
            this.icon.setBounds((this.viewWidth / 8) - (this.viewHeight / 4), (this.viewHeight / 2) - (this.viewHeight / 4), (this.viewWidth / 8) + (this.viewHeight / 4), (this.viewHeight / 2) + (this.viewHeight / 4));
            // The same Drawable is drawn four times and draw uses the bounds set last, so the
            // bounds and tint are set again before each draw.
            DrawableCompat.setTint(this.icon, Color.parseColor(this.colorHex));
            this.icon.draw(canvas);
        }
        this.path.reset();
        this.path.moveTo(this.viewWidth / 4, y);
        this.path.lineTo(this.viewWidth / 2, y);
        canvas.drawTextOnPath(this.dayLabel2, this.path, 0.0f, 0.0f, this.paint);
        canvas.drawTextOnPath(this.range2, this.path, 0.0f, (this.viewHeight * 3) / 5, this.paint);
        if (this.icon != null) {
            this.icon.setBounds((this.viewWidth / 8) + (this.viewWidth / 4) - (this.viewHeight / 4), (this.viewHeight / 2) - (this.viewHeight / 4), (this.viewWidth / 8) + (this.viewWidth / 4) + (this.viewHeight / 4), (this.viewHeight / 2) + (this.viewHeight / 4));
            DrawableCompat.setTint(this.icon, Color.parseColor(this.colorHex));
            this.icon.draw(canvas);
        }
        this.path.reset();
        this.path.moveTo(this.viewWidth / 2, y);
        this.path.lineTo((this.viewWidth * 3) / 4, y);
        canvas.drawTextOnPath(this.dayLabel3, this.path, 0.0f, 0.0f, this.paint);
        canvas.drawTextOnPath(this.range3, this.path, 0.0f, (this.viewHeight * 3) / 5, this.paint);
        if (this.icon != null) {
            this.icon.setBounds((this.viewWidth / 8) + (this.viewWidth / 2) - (this.viewHeight / 4), (this.viewHeight / 2) - (this.viewHeight / 4), (this.viewWidth / 8) + (this.viewWidth / 2) + (this.viewHeight / 4), (this.viewHeight / 2) + (this.viewHeight / 4));
            DrawableCompat.setTint(this.icon, Color.parseColor(this.colorHex));
            this.icon.draw(canvas);
        }
        this.path.reset();
        this.path.moveTo((this.viewWidth * 3) / 4, y);
        this.path.lineTo(this.viewWidth, y);
        canvas.drawTextOnPath(this.dayLabel4, this.path, 0.0f, 0.0f, this.paint);
        canvas.drawTextOnPath(this.range4, this.path, 0.0f, (this.viewHeight * 3) / 5, this.paint);
        if (this.icon != null) {
            this.icon.setBounds((this.viewWidth / 8) + ((this.viewWidth * 3) / 4) - (this.viewHeight / 4), (this.viewHeight / 2) - (this.viewHeight / 4), (this.viewWidth / 8) + ((this.viewWidth * 3) / 4) + (this.viewHeight / 4), (this.viewHeight / 2) + (this.viewHeight / 4));
            DrawableCompat.setTint(this.icon, Color.parseColor(this.colorHex));
            this.icon.draw(canvas);
        }
    }
}

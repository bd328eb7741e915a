/*
 * Shows the current weather as a white tile: condition text at the top, a tinted cloud icon, the
 * temperature range, and a larger current temperature below. Weather callbacks and attachment all
 * go through refreshData, which copies values from the shared WeatherData into text fields. A
 * redraw is then requested only while the view is attached. onDraw lays everything out from
 * viewWidth and viewHeight and rebuilds the path and paint settings on every call.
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

public final class CurrentWeatherView extends RelativeLayout implements WeatherListener {

    /** Stored on touch; handlers may read after tap. */
    public float touchX;

    public final String colorHex;
    public final Drawable icon;
    public final int viewHeight;
    public final int viewWidth;
    public final int padding;
    public final Paint paint;
    public final Path path;
    public final WeatherData weatherData;
    public String tempText = "";
    public String conditionText = "";
    public String rangeText = "";
    public String unit = "";
    public boolean attached = false;
    public Typeface typeface;

    /**
     * Mode 3 falls into the default branch of WidgetTouchHandler, which handles the
     * current-weather tile.
     */
    public CurrentWeatherView(Context context, int viewWidth, int viewHeight, Typeface typeface, WeatherData weatherData) {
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
        setOnTouchListener(new WidgetTouchHandler(this, context, viewWidth, viewHeight, 3));
    }

    @Override
    public final void applyTypeface(Typeface typeface) {
        // onDraw sets the typeface on every call, so a detached view picks it up on its next draw
        // without an invalidate.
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
        this.rangeText = this.weatherData.getTempRange();
        // Falls back to Clear when no condition is stored.
        this.conditionText = this.weatherData.getString(R.string.pref_key__temp_condition, "Clear");
        this.unit = this.weatherData.getTempUnit();
        // A Celsius temperature is shown as stored, so 21 with unit C gives 21°C. Any other unit
        // goes through IconViewFactory.convertTemperature first.
        if ("C".equalsIgnoreCase(this.unit)) {
            this.tempText = this.weatherData.getTemperature() + "°" + this.unit;
            return;
        }
        this.tempText = IconViewFactory.convertTemperature(this.weatherData.getTemperature()) + "°" + this.unit;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // If the view is detached before the 350 ms delay ends, the texts are still refreshed but
        // no redraw is requested.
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
        this.paint.setTextSize(this.viewWidth / 8);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTypeface(this.typeface);
        this.path.reset();
        this.path.moveTo(0.0f, this.viewHeight / 8);
        this.path.lineTo(this.viewWidth, this.viewHeight / 8);
        canvas.drawTextOnPath(this.conditionText, this.path, 0.0f, 0.0f, this.paint);
        // Icon half-size is a quarter of the width minus padding. At 600 by 400, padding is 20 and
        // size is 130, so the icon spans x 170 to 430 and y 3 to 263 around (300, 133).
        int size = (this.viewWidth / 4) - this.padding;
        if (this.icon != null) {
            this.icon.setBounds((this.viewWidth / 2) - size, (this.viewHeight / 3) - size, (this.viewWidth / 2) + size, (this.viewHeight / 3) + size);
            DrawableCompat.setTint(this.icon, Color.parseColor(this.colorHex));
            this.icon.draw(canvas);
        }
        this.path.reset();
        this.path.moveTo(0.0f, (this.viewHeight * 3) / 5);
        this.path.lineTo(this.viewWidth, (this.viewHeight * 3) / 5);
        // The range and the temperature share the path at 3/5 of the height, and their offsets
        // push them below it. At height 400 the range sits 8 px below y 240, and the temperature,
        // at size viewWidth/6, sits 88 px below.
        canvas.drawTextOnPath(this.rangeText, this.path, 0.0f, this.viewHeight / 50, this.paint);
        this.paint.setTextSize(this.viewWidth / 6);
        canvas.drawTextOnPath(this.tempText, this.path, 0.0f, (this.viewHeight / 5) + (this.viewHeight / 50), this.paint);
    }
}

/*
 * Draws three strings of white text (weather condition, date and temperature) on a RelativeLayout,
 * taking their values from a WeatherData object. The weather callbacks, plus a delayed post after
 * attaching, reload the strings through loadWeatherText and then redraw only while the attached
 * flag is set. onDraw places each string along a path that starts one unit in from the left at a
 * fixed fraction of the height. The touch handler installed in the constructor writes press
 * coordinates back into touchX and touchY.
 */
package app.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.lwsipl.elegantlauncher.R;

import drawutil.PaintHelper;
import weather.WeatherListener;
import common.IconViewFactory;
import common.WeatherData;

public final class WeatherWidget extends RelativeLayout implements WeatherListener {
    public final Paint paint;
    public final Path path;
    /**
     * One thirtieth of the width, used as the text's left inset and, divided by six, as the stroke
     * width; a width of 300 gives a unit of 10 and a stroke of about 1.67.
     */
    public final float unit;
    public final float width;
    public final float height;
    /**
     * Set while the view is attached to a window, so the callbacks skip invalidate when it is
     * detached.
     */
    public boolean attached;
    public float touchX;
    public float touchY;
    public String temperatureText;
    public String conditionText;
    public String dateText;
    public final String textColor = "#FFFFFF";
    public String temperatureUnit;
    public Typeface typeface;
    public final WeatherData weather;

    public WeatherWidget(final Context context, final float width, final float height, final Typeface typeface, WeatherData weather) {
        super(context);
        temperatureText = "";
        conditionText = "";
        dateText = "";
        temperatureUnit = "";
        attached = false;
        this.width = width;
        this.height = height;
        unit = width / 30;
        this.weather = weather;
        this.typeface = typeface;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        // The handler receives the same width and height, which it uses to check whether a press
        // lands inside the widget.
        setOnTouchListener(new WeatherTouchHandler(this, context, width, height));
    }

    @Override
    public final void applyTypeface(final Typeface typeface) {
        this.typeface = typeface;
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void onWeatherRefreshed() {
        loadWeatherText();
        if (attached) {
            invalidate();
        }
    }

    /**
     * Clearing the weather changes nothing, so the last loaded strings stay on screen.
     */
    @Override
    public final void onWeatherCleared() {
    }

    @Override
    public final void onWeatherUpdated() {
        loadWeatherText();
        if (attached) {
            invalidate();
        }
    }

    public final void loadWeatherText() {
        dateText = weather.getDateText();
        // Passes "Clear" as the second argument alongside the condition key.
        conditionText = weather.getString(R.string.pref_key__temp_condition, "Clear");
        temperatureUnit = weather.getTempUnit();
        // Only "C", in any case, shows the stored value unchanged. Every other unit, including an
        // empty one, goes through convertTemperature.
        if ("C".equalsIgnoreCase(temperatureUnit)) {
            temperatureText = weather.getTemperature() + "°" + temperatureUnit;
        } else {
            temperatureText = IconViewFactory.convertTemperature(weather.getTemperature()) + "°" + temperatureUnit;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The text is loaded, and the view redrawn, 350 ms after attaching. Until then the fields
        // keep the empty strings set in the constructor.
        new Handler().postDelayed(this::onWeatherUpdated, 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor(textColor));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(unit / 6);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.LEFT);
        // The condition and date use 18% of the height and the temperature uses 22%; a height of
        // 200 gives 36 and 44.
        paint.setTextSize((height * 18) / 100);
        path.reset();
        // The baselines sit at 60%, 92% and 27% of the height, so with a height of 200 the
        // condition is at y 120, the date at 184 and the temperature at 54, above the other two.
        path.moveTo(unit, (60 * height) / 100);
        PaintHelper.lineToPercent(height, 60f, 100f, path, width - unit);
        canvas.drawTextOnPath(conditionText, path, 0, 0, paint);
        path.reset();

        path.moveTo(unit, (height * 92) / 100);
        PaintHelper.lineToPercent(height, 92f, 100f, path, width - unit);
        canvas.drawTextOnPath(dateText, path, 0, 0, paint);
        paint.setTextSize((height * 22) / 100);
        path.reset();
        path.moveTo(unit, (27 * height) / 100);
        PaintHelper.lineToPercent(height, 27f, 100f, path, width - unit);
        canvas.drawTextOnPath(temperatureText, path, 0, 0, paint);
    }
}

/*
 * Builds the parts of a theme preview that are not icons. fillIconNames appends 36 names (four
 * dock icons, then 32 grid icons) to whatever the list already holds. The two create methods
 * return a FrameView sized for a RelativeLayout, drawn either as the phone outline or as the
 * status bar depending on its flag. Both use Launcher.instance as context, so it must be set
 * first.
 */
package theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.lwsipl.elegantlauncher.Launcher;

import java.util.Collections;
import java.util.List;

/**
 * The parts of a preview around its icons: the icon names, the phone frame and the status bar.
 */
public final class PageViewFactory {
    // The four dock icons first, then eight rows of four for the grid.
    public static void fillIconNames(List<String> names) {
        Collections.addAll(names,
                "phone", "messages", "browser", "camera",
                "contacts", "gallery", "clock", "calendar",
                "calculator", "settings", "music", "video",
                "email", "maps", "weather", "notes",
                "files", "store", "radio", "recorder",
                "compass", "flashlight", "translate", "news",
                "books", "podcasts", "fitness", "wallet",
                "health", "shopping", "games", "social",
                "chat", "cloud", "scanner", "alarm");
    }

    // The phone's outline, as big as the frame.
    public static View createFrameView(int width, int height) {
        View frame = new FrameView(Launcher.instance, false);
        frame.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        return frame;
    }

    // The status bar with the camera notch, centred at the top of the frame.
    public static View createBarView(int width, int height) {
        View bar = new FrameView(Launcher.instance, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bar.setLayoutParams(params);
        return bar;
    }

    static final class FrameView extends View {
        final boolean bar;
        /**
         * One paint serves both looks, so onDraw sets its style on every draw.
         */
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final RectF rect = new RectF();

        FrameView(Context context, boolean bar) {
            super(context);
            this.bar = bar;
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            if (bar) {
                // A notch a quarter of the bar wide, and a battery at the right end.
                paint.setStyle(Paint.Style.FILL);
                // For a bar 200 wide and 20 high, the notch spans 75 to 125 with radius 10, which
                // makes a pill. The battery spans 160 to 200 across and 5 to 15 down: twice the
                // height wide and half the height tall.
                rect.set(w * 0.375F, 0, w * 0.625F, h);
                canvas.drawRoundRect(rect, h / 2, h / 2, paint);
                rect.set(w - h * 2, h * 0.25F, w, h * 0.75F);
                canvas.drawRect(rect, paint);
                return;
            }
            // The bezel is 3% of the width, the room the 94% wide screen leaves on each side.
            float stroke = w * 0.03F;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            // For a frame 300 px wide, the stroke is 9 px. The rect is inset 4.5 px so the stroke
            // stays inside the view, and the corners have radius 24, which is 8% of the width.
            rect.set(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2);
            canvas.drawRoundRect(rect, w * 0.08F, w * 0.08F, paint);
        }
    }
}

/*
 * Checks that a dial drawn after setting a theme colour uses exactly that colour wherever it is
 * opaque.
 */
package app.home.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lwsipl.elegantlauncher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseArcViewTest {
    @Test
    public void dialIsDrawnInThemeColour() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        launcher.setThemeColor("3366CC");
        Bitmap bitmap = Bitmap.createBitmap(140, 140, Bitmap.Config.ARGB_8888);
        // An empty anonymous subclass is enough to call drawDial. The native graphics mode makes
        // the bitmap hold real drawn pixels.
        new BaseArcView(launcher) { }.drawDial(new Canvas(bitmap), new Paint(), new RectF(0, 0, 140, 140));
        int themed = 0, other = 0;
        for (int x = 0; x < 140; x++) {
            for (int y = 0; y < 140; y++) {
                int pixel = bitmap.getPixel(x, y);
                // A fully opaque pixel that isn't 0xFF3366CC would mean another colour was drawn.
                // Partly transparent pixels, such as anti-aliased edges, count toward neither
                // total.
                if (pixel == 0xFF3366CC) {
                    themed++;
                } else if (Color.alpha(pixel) == 255) {
                    other++;
                }
            }
        }
        // More than 200 themed pixels shows that the dial was actually drawn.
        assertTrue(themed > 200);
        assertEquals(0, other);
    }
}

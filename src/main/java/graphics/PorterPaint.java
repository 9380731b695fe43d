/*
 * Paint subclass whose alpha setter clamps its input, and which ignores text locale lists. It also
 * has a constructor that builds an antialiased paint with a Porter-Duff transfer mode.
 */
package graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class PorterPaint extends Paint {
    public PorterPaint() {
        super();
    }

    public PorterPaint(int i) {
        super(i);
    }

    /**
     * Paints built from a blend mode are always antialiased.
     */
    public PorterPaint(PorterDuff.Mode mode) {
        super(Paint.ANTI_ALIAS_FLAG);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override // android.graphics.Paint
    public final void setAlpha(int i) {
        // Below Android R, the clamped alpha goes into the top byte of the color and the RGB bits
        // under mask 16777215 are kept. Example: setAlpha(300) clamps to 255, giving color 0xFF
        // plus the old RGB. From R on, the clamped value goes to the platform setter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            setColor(Math.max(0, Math.min(255, i)) << 24 | (getColor() & 16777215));
            return;
        }
        super.setAlpha(Math.max(0, Math.min(255, i)));
    }

    @Override // android.graphics.Paint
    public final void setTextLocales(LocaleList localeList) {
    }
}

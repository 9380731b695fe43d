/*
 * Static helpers for progress percentages, mm:ss duration text and showing or hiding the system
 * bars by SDK level.
 */
package util;

import android.os.Build;
import android.view.ViewGroup;

public abstract class ViewTimeUtils {
    /**
     * The SDK level is read once, when the class loads.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    // Share of j in j2 as a percentage, clamped to 0..100.
    public static int toPercent(long j, long j2) {
        // Example: toPercent(30, 120) gives 25, a zero or negative total gives 0, and
        // toPercent(150, 100) is capped at 100.
        return Math.min(Math.max(0, j2 > 0 ? (int) ((j * 1.0d / j2) * 100.0d) : 0), 100);
    }

    // Formats milliseconds as mm:ss.
    public static String formatDuration(long j) {
        // Minutes are not wrapped at 60, so 3,900,000 ms becomes "65:00". Example: 125,000 ms
        // gives 2 minutes and 5 seconds, so "02:05". A negative input gives a non-positive field,
        // which is written as "00".
        long j2 = j / 60000;
        long j3 = (j % 3600000) % 60000;
        long j4 = j3 / 1000;
        StringBuilder sb = new StringBuilder();
        if (j2 >= 10) {
            sb.append(j2);
        } else if (j2 > 0) {
            sb.append(0);
            sb.append(j2);
        } else {
            sb.append("00");
        }
        sb.append(":");
        if (j4 >= 10) {
            sb.append(j4);
        } else if (j4 > 0) {
            sb.append(0);
            sb.append(j4);
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    // Shows the system bars when z is true, otherwise hides them.
    public static void setImmersive(ViewGroup viewGroup, boolean z) {
        // A null view makes this a no-op.
        if (viewGroup == null) {
            return;
        }
        // When z is true, all flags are cleared with 0. Otherwise a different flag value is chosen
        // for SDK 19 and up, for 16 to 18, and for older versions.
        if (z) {
            viewGroup.setSystemUiVisibility(0);
        } else if (sdkVersion >= 19) {
            viewGroup.setSystemUiVisibility(3846);
        } else if (sdkVersion >= 16) {
            viewGroup.setSystemUiVisibility(5);
        } else {
            viewGroup.setSystemUiVisibility(1);
        }
    }
}

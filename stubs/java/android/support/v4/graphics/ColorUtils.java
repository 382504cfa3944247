package android.support.v4.graphics;

/** Stand-in for the old support library's ColorUtils (the served refresh layout is built against it): the androidx one. */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int compositeColors(int foreground, int background) {
        return androidx.core.graphics.ColorUtils.compositeColors(foreground, background);
    }
}

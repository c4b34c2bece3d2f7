package app.util;

/** Rounding of a pixel value already converted from dp (roundToInt); it converts nothing. */
public final class Metrics {
    private Metrics() {
    }

    public static int toPx(float px) {
        return kotlin.math.MathKt.roundToInt(px);
    }
}

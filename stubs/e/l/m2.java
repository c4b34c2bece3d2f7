// Stand-in for Kotlin stdlib statics under their obfuscated name: compareValues, roundToInt, collectionSizeOrDefault.
package e.l;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.math.MathKt;

public final class m2 {
    private m2() {
    }

    public static <T extends Comparable<?>> int a(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static int a(float value) {
        return MathKt.roundToInt(value);
    }

    public static int a(double value) {
        return MathKt.roundToInt(value);
    }

    public static <T> int a(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}

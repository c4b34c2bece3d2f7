// Stand-in for the ordinal-suffix formatter library: suffix(n) gives the suffix written after the number n.
package ordinal;

public class OrdinalSuffix {
    private final String suffix;

    protected OrdinalSuffix(String suffix) {
        this.suffix = suffix;
    }

    /** A formatter whose suffix is the same for every number. */
    public static OrdinalSuffix of(String suffix) {
        return new OrdinalSuffix(suffix);
    }

    public String suffix(int n) {
        return suffix;
    }
}

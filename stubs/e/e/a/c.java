// Stand-in for the ordinal-suffix formatter library (e.e.a): a(n) gives the suffix written after the number n.
package e.e.a;

public class c {
    private final String suffix;

    protected c(String suffix) {
        this.suffix = suffix;
    }

    /** A formatter whose suffix is the same for every number. */
    public static c a(String suffix) {
        return new c(suffix);
    }

    public String a(int n) {
        return suffix;
    }
}

// Stand-in for the ordinal-suffix formatter library: French, 1er then 2e, 3e ...
package ordinal;

public class FrenchOrdinalSuffix extends OrdinalSuffix {
    public FrenchOrdinalSuffix() {
        super("e");
    }

    @Override
    public String suffix(int n) {
        return n == 1 ? "er" : "e";
    }
}

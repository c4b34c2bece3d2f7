// Stand-in for the ordinal-suffix formatter library: English, 1st 2nd 3rd 4th ... 11th 12th 13th ... 21st.
package ordinal;

public class EnglishOrdinalSuffix extends OrdinalSuffix {
    public EnglishOrdinalSuffix() {
        super("th");
    }

    @Override
    public String suffix(int n) {
        int last2 = Math.abs(n) % 100;
        if (last2 >= 11 && last2 <= 13) return "th";
        switch (last2 % 10) {
            case 1: return "st";
            case 2: return "nd";
            case 3: return "rd";
            default: return "th";
        }
    }
}

// Stand-in for the ordinal-suffix formatter library (e.e.a): English, 1st 2nd 3rd 4th ... 11th 12th 13th ... 21st.
package e.e.a;

public class a extends c {
    public a() {
        super("th");
    }

    @Override
    public String a(int n) {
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

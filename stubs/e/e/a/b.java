// Stand-in for the ordinal-suffix formatter library (e.e.a): French, 1er then 2e, 3e ...
package e.e.a;

public class b extends c {
    public b() {
        super("e");
    }

    @Override
    public String a(int n) {
        return n == 1 ? "er" : "e";
    }
}

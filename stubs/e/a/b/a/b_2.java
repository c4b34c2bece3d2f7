// Stand-in for the vendor toolkit's remote config: installs the given defaults as the values the toolkit reads.
package e.a.b.a;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public static final Map<String, Object> values = new HashMap<>();
    private final Map<String, Object> defaults;

    public b_2(HashMap<String, Object> defaults) { this.defaults = defaults; }

    public void a() { values.putAll(defaults); }
}

// Stand-in for the vendor toolkit's remote config: installs the given defaults as the values the toolkit reads.
package app.toolkit.config;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigDefaults {
    public static final Map<String, Object> values = new HashMap<>();
    private final Map<String, Object> defaults;

    public RemoteConfigDefaults(HashMap<String, Object> defaults) { this.defaults = defaults; }

    public void install() { values.putAll(defaults); }
}

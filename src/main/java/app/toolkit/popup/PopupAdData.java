/*
 * Copies the popup settings out of a config map into final fields once, at construction; later
 * changes to the map do not reach them.
 */
package app.toolkit.popup;

import java.util.Map;

/** The popup's content, read from the userad_* values. */
public class PopupAdData {
    public final boolean enabled;
    public final String title, message, imageUrl, link, yesText, noText;

    public PopupAdData(Map<String, Object> config) {
        // Only a Boolean TRUE enables the popup, so a missing key or the string "true" leaves it
        // disabled.
        enabled = Boolean.TRUE.equals(config.get("userad_enable"));
        title = text(config, "userad_title");
        message = text(config, "userad_message");
        imageUrl = text(config, "userad_image_url");
        link = text(config, "userad_url");
        yesText = text(config, "userad_yes");
        noText = text(config, "userad_no");
    }

    /**
     * Uses toString, so non-string values become text; a missing key gives null.
     */
    private static String text(Map<String, Object> config, String key) {
        Object value = config.get(key);
        return value == null ? null : value.toString();
    }
}

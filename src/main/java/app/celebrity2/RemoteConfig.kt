/*
 * Provides one map of named settings for AdMob switches and unit ids, a promotion dialog and a
 * notification, built from fixed defaults the first time values is read. The map mixes Boolean,
 * String and Int values, so readers must cast by key. Later reads return the very same mutable
 * HashMap, so a change one caller makes to it is seen by every other caller.
 */
package app.celebrity2

object RemoteConfig {
    /**
     * Null until the first read of values; from then on it holds the map built there.
     */
    private var cachedValues: HashMap<String, Any>? = null
    val values: HashMap<String, Any>
        get() {
            // The map is built only when nothing is cached, so every read after the first skips
            // the whole else branch.
            return if (cachedValues !== null) cachedValues!! else {
                val defaults = hashMapOf<String, Any>()

                //
                // ADMOB
                //
                defaults["s1_admob_enabled_a"] = true
                defaults["after_subs_admob_enabled_a"] = true
                defaults["s1_admob_enabled_b"] = false
                defaults["after_subs_admob_enabled_b"] = false
                defaults["admob_banner_enabled"] = true
                defaults["s2_tut_native_enabled"] = true

                // AdMob app id
                defaults["admob_app_id"] = "ca-app-pub-0000000000000000~0000000000"

                // AdMob ad unit ids
                defaults["s1_admob_id"] = "ca-app-pub-0000000000000000/0000000000"
                defaults["after_subs_admob_id"] = "ca-app-pub-0000000000000000/0000000000"
                defaults["admob_banner_id"] = "ca-app-pub-0000000000000000/0000000000"
                defaults["s2_tut_native_id"] = "ca-app-pub-0000000000000000/0000000000"
                defaults["admob_rewarded_id"] = "ca-app-pub-0000000000000000/0000000000"

                //
                // User Ad
                //
                // Enable ad promotion
                defaults["userad_enable"] = true
                defaults["userad_title"] = "Live Video Chat & Free Chatting!"
                defaults["userad_message"] = "Meet New People through Live Chatting App!"
                defaults["userad_url"] = "https://play.google.com/store/apps/details?id=com.example.chatapp"

                // Yes/No button texts
                defaults["userad_yes"] = "Yes, Great"
                defaults["userad_no"] = "Not now"

                // Ad video and image urls
                defaults["userad_video_url"] = ""
                defaults["userad_image_url"] = ""

                // Custom logo url
                defaults["userad_logo_url"] = ""


                //
                // Notification
                //
                // Enable Notification
                defaults["notif_enable"] = true

                // Title
                defaults["notif_title"] = "My Replica";

                // Content
                defaults["notif_content"] = "Find your look-alikes!";

                // Days
                defaults["notif_days"] = 1;

                // Ticker
                defaults["notif_ticker"] = "My Replica";





                // Stored before being returned, so the next read reuses this instance instead of
                // building the defaults again.
                cachedValues = defaults
                defaults
            }
        }
}

package app.celebrity2

object RemoteConfig {
    private var cachedValues: HashMap<String, Any>? = null
    val values: HashMap<String, Any>
        get() {
            // The first read builds the map and caches it. Later reads return that same mutable
            // instance, so an entry a caller changes stays changed for every reader.
            return if (cachedValues !== null) cachedValues!! else {
                val hashMap = hashMapOf<String, Any>()

                //
                // ADMOB
                //
                hashMap["s1_admob_enabled_a"] = true
                // Values are stored as Any, so callers must cast to the stored type: Boolean
                // flags, String ids and texts, and Int for notif_days.
                hashMap["after_subs_admob_enabled_a"] = true
                hashMap["s1_admob_enabled_b"] = false
                hashMap["after_subs_admob_enabled_b"] = false
                hashMap["admob_banner_enabled"] = true
                hashMap["s2_tut_native_enabled"] = true

                // AdMob app id
                hashMap["admob_app_id"] = "ca-app-pub-0000000000000000~0000000000"

                // AdMob ad unit ids
                hashMap["s1_admob_id"] = "ca-app-pub-0000000000000000/0000000000"
                hashMap["after_subs_admob_id"] = "ca-app-pub-0000000000000000/0000000000"
                hashMap["admob_banner_id"] = "ca-app-pub-0000000000000000/0000000000"
                hashMap["s2_tut_native_id"] = "ca-app-pub-0000000000000000/0000000000"
                hashMap["admob_rewarded_id"] = "ca-app-pub-0000000000000000/0000000000"

                //
                // User Ad
                //
                // Enable ad promotion
                hashMap["userad_enable"] = true
                // The userad_* entries are read as one group. userad_url opens a Play Store
                // listing, and userad_yes and userad_no label the two buttons.
                hashMap["userad_title"] = "Live Video Chat & Free Chatting!"
                hashMap["userad_message"] = "Meet New People through Live Chatting App!"
                hashMap["userad_url"] = "https://play.google.com/store/apps/details?id=com.example.chatapp"

                // Yes/No button texts
                hashMap["userad_yes"] = "Yes, Great"
                hashMap["userad_no"] = "Not now"

                // Ad video and image urls
                hashMap["userad_video_url"] = ""
                hashMap["userad_image_url"] = ""

                // Custom logo url
                hashMap["userad_logo_url"] = ""


                //
                // Notification
                //
                // Enable Notification
                hashMap["notif_enable"] = true

                // Title
                hashMap["notif_title"] = "My Replica";

                // Content
                hashMap["notif_content"] = "Find your look-alikes!";

                // Days
                hashMap["notif_days"] = 1;

                // Ticker
                hashMap["notif_ticker"] = "My Replica";





                cachedValues = hashMap
                hashMap
            }
        }
}

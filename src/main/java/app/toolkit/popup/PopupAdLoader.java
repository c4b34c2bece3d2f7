package app.toolkit.popup;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.util.Map;

import app.celebrity2.RemoteConfig;

/** Reads the cross-promo popup's settings (the userad_* values) and preloads its image. */
public class PopupAdLoader {
    public Map<String, Object> config = RemoteConfig.INSTANCE.getValues();

    public void load(AppCompatActivity activity) {
        Object image = config.get("userad_image_url");
        if (activity != null && image instanceof String && !((String) image).isEmpty()) {
            Glide.with(activity).load((String) image).preload();
        }
    }
}

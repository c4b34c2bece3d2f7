package app.toolkit.popup;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

/** Joins the host activity with the popup's settings; the listener hears when the popup closes. */
public class PopupAdController {
    public final AppCompatActivity activity;
    public final Map<String, Object> config;
    public final DialogInterface.OnDismissListener listener;

    public PopupAdController(AppCompatActivity activity, PopupAdLoader loader, DialogInterface.OnDismissListener listener) {
        this.activity = activity;
        this.config = loader.config;
        this.listener = listener;
    }
}

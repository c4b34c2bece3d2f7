/*
 * A DialogFragment builds an AlertDialog from a PopupAdData and loads its image into an ImageView
 * with Glide. It passes its own dismissal on to a listener that the caller sets before showing it.
 */
package app.toolkit.popup;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import app.celebrity2.RemoteConfig;

/** The cross-promo popup: title, message and image; "yes" opens the promoted link, "no" closes it. */
public class PopupAdDialog extends DialogFragment {
    public PopupAdData data;
    public DialogInterface.OnDismissListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog restored by the fragment manager rebuilds its content from the same values.
        if (data == null) data = new PopupAdData(RemoteConfig.INSTANCE.getValues());
        ImageView image = new ImageView(requireContext());
        image.setAdjustViewBounds(true);
        // SIZE_ORIGINAL keeps Glide from scaling the picture to the view's size, and
        // adjustViewBounds lets the view follow the image's aspect ratio.
        Glide.with(this).load(data.imageUrl).override(Target.SIZE_ORIGINAL).into(image);
        return new AlertDialog.Builder(requireContext())
                .setTitle(data.title).setMessage(data.message).setView(image)
                .setPositiveButton(data.yesText, (d, which) -> openLink())
                .setNegativeButton(data.noText, (d, which) -> dismiss())
                .create();
    }

    /**
     * When no installed app can open the link, the exception is printed and nothing else happens.
     */
    private void openLink() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.link)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after DialogFragment's own dismissal handling, however the dialog closes; nothing
        // is forwarded when no listener was set.
        if (listener != null) listener.onDismiss(dialog);
    }
}

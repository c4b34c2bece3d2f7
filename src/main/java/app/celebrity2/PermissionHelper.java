/*
 * Checks and requests the camera and write-storage runtime permissions through a static companion
 * object. Both hasPermissions overloads return true only when both permissions are granted; one
 * takes its context from a Fragment, the other uses the Activity directly. requestPermissions asks
 * only for the permissions still missing, in one system call, and returns whether it had to ask.
 * The grant result arrives later through the activity's permission-result callback, not from this
 * method.
 */
package app.celebrity2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PermissionHelper {
  public static final PermissionChecks companion = new PermissionChecks(null);

  public static final class PermissionChecks {
    /**
     * The marker is ignored; the companion field passes null.
     */
    public PermissionChecks(DefaultConstructorMarker marker) {
    }

    public final boolean hasPermissions(Fragment fr) {
      Context context;
      boolean hasCamera;

      // A result of 0 counts as granted. A null from fr.getContext() counts as not granted.
      if ((context = fr.getContext()) != null && ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
        hasCamera = true;
      } else {
        hasCamera = false;

      }

      // fr.getContext() is read again for the storage check, so a fragment that has no context by
      // then gives false.
      return (context = fr.getContext()) != null && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && hasCamera ? true : false;
    }

    public final boolean hasPermissions(Activity activity) {
      boolean hasCamera;

      if ((activity != null) && ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
        hasCamera = true;
      } else {
        hasCamera = false;
      }

      return (activity != null) && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && hasCamera ? true : false;
    }

    // requests whatever is missing; returns true when nothing was requested
    public final boolean requestPermissions(Activity activity, int requestCode) {

      boolean hasCamera;
      if (activity != null && ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
        hasCamera = true;
      } else {
        hasCamera = false;
      }
      boolean hasStorage;
      if (activity != null && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
        hasStorage = true;
      } else {
        hasStorage = false;
      }
      // When both are missing, both are requested together; otherwise only the missing one is. For
      // example, with camera granted and storage denied, the last branch runs and requests storage
      // alone.
      if (!hasCamera && !hasStorage) {
        if (activity != null) {
          ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
          return false;
        }
      } else if (!hasCamera) {
        if (activity != null) {
          ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, requestCode);
          return false;
        }
      } else if (!hasStorage && activity != null) {
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        return false;
      }
      // Reached when both permissions are granted, and also when activity is null, because every
      // request branch needs a non-null activity.
      return true;
    }


  }


}

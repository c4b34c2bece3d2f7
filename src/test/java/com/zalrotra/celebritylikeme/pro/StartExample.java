/*
 * Walks the app from SplashActivity through each screen it opens by itself, at most eight. Each
 * step calls settle to wait for the next started intent, prints the visible view tree and, in
 * native graphics mode, saves a PNG. The loop stops at an intent without a component, which points
 * outside the app, or when nothing more is started. The custom runner chooses the graphics mode
 * before Robolectric reads its configuration.
 */
package com.zalrotra.celebritylikeme.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrotra.celebritylikeme.pro.ui.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.StandInServer;

/**
 * The start example (README): starts the stand-in server, launches SplashActivity and follows the screens the
 * app opens by itself, printing each one and saving a picture of it (target/start-example/) where Robolectric's
 * native graphics run. Run it with `mvn -B test -Dtest=StartExample`.
 */
@RunWith(StartExample.Runner.class)
public class StartExample {
    /** Native graphics (real pictures) where Robolectric ships them for this machine, else the legacy mode. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(nativeGraphicsWherePossible(testClass));
        }

        /**
         * Normalises the JVM's names to a folder path, for example "Linux" becomes "linux",
         * "Windows 10" becomes "windows", and amd64 becomes x86_64. Native mode is switched on
         * only when the classpath holds a native/<os>/<arch>/ folder. Being called inside the
         * super(...) argument makes it run before the base runner is built.
         */
        private static Class<?> nativeGraphicsWherePossible(Class<?> testClass) {
            String os = System.getProperty("os.name").toLowerCase().replaceAll("^(linux|mac|windows).*", "$1");
            String arch = System.getProperty("os.arch").replace("amd64", "x86_64").replace("arm64", "aarch64");
            if (Runner.class.getClassLoader().getResource("native/" + os + "/" + arch + "/") != null) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
            return testClass;
        }
    }

    /** Before Robolectric creates FaceoutApplication, whose onCreate fetches the name lists. */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void start() throws Exception {
        File out = new File("target/start-example");
        // Pictures need native mode and an output folder that already exists or can be created.
        // Otherwise the walk only prints.
        boolean pictures = "NATIVE".equals(System.getProperty("robolectric.graphicsMode")) && (out.isDirectory() || out.mkdirs());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The limit of eight stops the walk if screens keep starting one another.
        for (int n = 1; activity != null && n <= 8; n++) {
            // Waits before printing, so each printout shows the screen after its data has loaded.
            Intent next = settle(app);
            print(n, activity);
            if (pictures) save(new File(out, n + "-" + activity.getClass().getSimpleName() + ".png"), activity);
            if (next != null && next.getComponent() == null) System.out.println("\nOpens outside the app: " + next);
            // The next activity is built with the started intent itself, so it sees the same
            // extras and data the app sent.
            activity = next == null || next.getComponent() == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("\nNo further screen opens by itself. Name lists from the stand-in backend: "
                + FaceoutApplication.getFemaleList().size() + " female, " + FaceoutApplication.getMaleList().size() + " male categories.");
    }

    /** Runs the main looper (and lets network and pool threads answer) for up to 4 s, or until a screen is started. */
    private static Intent settle(ShadowApplication app) throws InterruptedException {
        // Each pass advances the main looper 250 ms of virtual time and sleeps 100 ms of real time
        // so network and pool threads can reply. Forty passes give about 10 s of virtual time and
        // 4 s of real time.
        for (int i = 0; i < 40 && app.peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue, so the next settle waits only
        // for newer screens.
        return app.getNextStartedActivity();
    }

    private static void print(int n, Activity activity) {
        System.out.println("\n== Screen " + n + ": " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(activity.findViewById(android.R.id.content), 1);
    }

    private static void print(View view, int depth) {
        // An invisible view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 && view.getResources() != null ? "#" + idName(view) : "";
        String line = null;
        // Only text views with text, lists with an adapter and images that have an id print a
        // line, so layout containers stay silent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line = "\"" + ((TextView) view).getText().toString().replace('\n', ' ') + "\"";
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            line = ((RecyclerView) view).getAdapter().getItemCount() + " items";
        } else if (view instanceof ImageView && !id.isEmpty()) {
            line = "image";
        }
        if (line != null) System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + id + " " + line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are indented one step more only when their parent printed a line, so
            // containers that print nothing add no indentation.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + (line != null ? 1 : 0));
        }
    }

    private static String idName(View view) {
        try {
            // An id with no resource entry throws; the numeric id is printed in its place.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }

    private static void save(File file, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so a window that was never laid
        // out is not saved.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  picture: " + file.getPath());
    }
}

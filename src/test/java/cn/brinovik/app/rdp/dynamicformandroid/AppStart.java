/*
 * Drives the app's launch inside Robolectric. It resolves the launcher activity through the
 * package manager, brings it up, advances the main looper past the splash delay, then brings up
 * whichever activity the splash started. report lists the text or hint of each visible text view,
 * with checkbox state, by walking the decor view with collect. It then renders the view tree into
 * a 1080×1920 bitmap saved as a PNG under target. Native graphics mode makes that bitmap hold real
 * drawn pixels.
 */
package cn.brinovik.app.rdp.dynamicformandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): boots the app from its launcher intent in Robolectric, lets the splash run
 * out, prints what each screen shows and writes target/start-&lt;Activity&gt;.png. Run with
 * {@code mvn test -Dtest=AppStart}; the name keeps it out of the ordinary test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Uses the same intent a home screen would, so the test follows whatever activity the
        // manifest marks as the launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name because it is known only from the intent; setup() runs
        // create, start and resume.
        Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        report(splash);
        // Advances the clock further so the splash's delayed work runs and its next activity is
        // recorded.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Assumes the splash started an activity by now; if not, next is null and the test ends
        // with an exception on the next line.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        ShadowLooper.idleMainLooper();
        report(shown);
    }

    private static void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        int width = 1080, height = 1920;
        // Exact measure specs fix the size, then layout and draw render the whole hierarchy at
        // that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Written relative to the working directory; the file name uses the activity's simple
        // class name.
        File png = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (picture: " + png.getPath() + ")");
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Marks checkable views: an unchecked CheckBox labelled "Remember" is listed as
            // "CheckBox: [ ] Remember".
            String kind = view instanceof CompoundButton ? "[" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] " : "";
            // An empty text falls back to the hint in parentheses, and to an empty string if there
            // is no hint.
            String text = textView.getText().length() > 0 ? textView.getText().toString()
                    : textView.getHint() != null ? "(" + textView.getHint() + ")" : "";
            // A compound button is listed even without text, so its state is still reported.
            if (!text.isEmpty() || !kind.isEmpty()) {
                texts.add(view.getClass().getSimpleName() + ": " + kind + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Runs the app once from a plain main method. main starts the backend and passes its address and
 * the login text as system properties, which run reads inside the Robolectric runner. run goes
 * launcher, then login, then the named screen, in that order, and reports only the last screen
 * reached; the exit code is 0 only when run passed.
 */
package stubs.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import stubs.backend.BackendServer;

/**
 * The app's host here: Robolectric stands in for an Android device. It starts the backend
 * stand-in, points the app at it, launches the manifest's launcher activity, prints the texts on
 * the screen and writes a PNG of it to target/screen.png. With "phone/password" as its argument
 * it types them into the login screen, taps login and shows the screen that follows. With the
 * system property host.activity (a manifest class, such as ".activity.MoveOrderDetailActivity") it
 * then starts that screen from an explicit intent, as a device does, with the string extras of
 * host.extras ("key=value" pairs separated by commas), and shows it instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    public static void main(String[] args) throws Exception {
        BackendServer server = BackendServer.start();
        System.setProperty("shop.server", server.url());
        System.setProperty("host.login", args.length > 0 ? args[0] : "");
        Result result = new JUnitCore().run(Request.method(AppHost.class, "run"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = start(launch);
        String login = System.getProperty("host.login", "");
        if (login.contains("/")) {
            EditText[] fields = new EditText[2];
            collectEditTexts(activity.getWindow().getDecorView(), fields, new int[1]);
            fields[0].setText(login.substring(0, login.indexOf('/')));
            fields[1].setText(login.substring(login.indexOf('/') + 1));
            View button = activity.findViewById(activity.getResources().getIdentifier("ll_login", "id", context.getPackageName()));
            button.performClick();
            settle();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
        }
        String named = System.getProperty("host.activity", "");
        if (!named.isEmpty()) {
            Intent intent = new Intent().setClassName(context, named.startsWith(".") ? context.getPackageName() + named : named);
            for (String pair : System.getProperty("host.extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            activity = start(intent);
        }
        settle();
        System.out.println("== " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Unlike a device, the main looper runs only in 30 idle passes about 50 ms apart, so work that
     * ends after about 1.5 seconds is missed.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void collectEditTexts(View view, EditText[] fields, int[] count) {
        if (view instanceof EditText && count[0] < fields.length) {
            fields[count[0]++] = (EditText) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEditTexts(((ViewGroup) view).getChildAt(i), fields, count);
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                System.out.println(text.getText());
            } else if (text.getHint() != null) {
                System.out.println("[" + text.getHint() + "]");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

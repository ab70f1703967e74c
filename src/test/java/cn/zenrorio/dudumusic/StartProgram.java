package cn.zenrorio.dudumusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import standin.ApiStandIn;

/**
 * The program's start, run by README's start command (mvn -q -B test -Dtest=StartProgram): the server
 * stand-in with stubs/server/data, TZMusicApplication from the manifest, the manifest's launcher, the
 * privacy agreement accepted as a person would, then each screen the program opens; it prints what
 * it did and what the screen shows, and saves the last screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {
    private static ApiStandIn server;

    @BeforeClass
    public static void serve() throws Exception {
        server = ApiStandIn.load(Paths.get(System.getProperty("data", "stubs/server/data"))).start(JobTest.port());
        System.setProperty("dudumusic.server", server.url());
        System.out.println("== server stand-in at " + server.url());
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's id, which every request sends as its "udid" header.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ANDROID_ID, "device-1");
        System.out.println("== application " + app.getClass().getName() + " created");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        for (int step = 0; intent != null && step < 4; step++) {
            String name = intent.getComponent().getClassName();
            System.out.println("== opening " + name);
            screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("-- dialog " + dialog.getClass().getSimpleName() + " shows:");
                show(dialog.getWindow().getDecorView(), "   ");
                View agree = dialog.findViewById(R.id.confirm_tv);
                if (agree != null) {
                    System.out.println("-- tapping " + ((TextView) agree).getText());
                    agree.performClick();
                    idle();
                }
            }
            System.out.println("-- " + screen.getClass().getSimpleName() + " shows:");
            show(screen.getWindow().getDecorView(), "   ");
            intent = shadowOf(screen).getNextStartedActivity();
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen saved as target/start.png");
    }

    /** Lets replies from the stand-in reach the main thread. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void show(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            System.out.println(indent + (text.length() > 80 ? text.substring(0, 80) + "…" : text));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

}

/*
 * Boots the app under Robolectric's native graphics, checks that the launcher login screen shows
 * its member-login title and a visible login button, then draws the whole window into a 1080 by
 * 1920 bitmap and writes it out as a PNG. The assertions run only after EventsTestSupport.settle,
 * so that the queued main-thread work has finished first.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tw.com.renvotor.funtaichung.activity.member.LoginActivity2;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * The program's start: MyApplication.onCreate runs, the launcher LoginActivity2 shows; a picture
 * of it is written to the file named by system property "png" (default target/events-start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        EventsTestSupport.server();
        // Robolectric creates the manifest's application class, so this fails if the test runs
        // under any other application.
        assertEquals(MyApplication.class, RuntimeEnvironment.getApplication().getClass());
        SharedPreferencesUtils.getInstance();

        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        EventsTestSupport.settle();

        TextView title = login.findViewById(R.id.tvToolbarTitle);
        assertEquals(login.getString(R.string.string_member_login), title.getText().toString());
        assertTrue(login.findViewById(R.id.btnLogin).isShown());

        // Measuring and laying out the decor view at exactly 1080 by 1920 makes it fill the bitmap
        // of the same size created next, whatever size the window had.
        View root = login.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path comes from -Dpng when one is given. Making it absolute gives even a bare name
        // like out.png a non-null parent, so mkdirs has a folder to create.
        File file = new File(System.getProperty("png", "target/events-start.png")).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when the PNG cannot be written. The quality of 100 has no
            // effect on lossless PNG.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        assertTrue(file.length() > 0);
    }
}

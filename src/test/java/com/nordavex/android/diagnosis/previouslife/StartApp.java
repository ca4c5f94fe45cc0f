/*
 * Runs the app inside Robolectric with native drawing. It starts AppServer on a free local port
 * and routes the JVM's HTTPS traffic through it. It then finds the launcher activity through the
 * package manager instead of naming a class, and brings that activity up to resumed. Finally it
 * draws the activity's decor view into a bitmap, prints the navigation bar text and stops the
 * server.
 */
package com.nordavex.android.diagnosis.previouslife;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import appserver.AppServer;

/**
 * The start, not a test (run it with mvn test -Dtest=StartApp): with the app server stand-in
 * serving, opens the manifest's launcher activity as a user would and saves the screen to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Ad settings 1, 1 and true: medium id 1, movie medium id 1 and movie enabled, which
        // get_fcm_advertising.php returns when the app asks.
        AppServer server = new AppServer(1, 1, true);
        // This comes before the activity is built so that any HTTPS request made during setup()
        // already goes to this local server.
        server.useAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launcher entry. setup() takes it through create,
        // start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        // The bitmap uses the decor view's laid-out size. createBitmap rejects a zero width or
        // height, so the view must already have been measured by setup().
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " is open: "
                + ((TextView) activity.findViewById(R.id.tv_navigation_bar)).getText()
                + "; the screen is saved to target/start.png");
        server.stop();
    }
}

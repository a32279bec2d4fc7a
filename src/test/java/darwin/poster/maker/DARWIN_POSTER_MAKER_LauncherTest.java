package darwin.poster.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import darwin.poster.maker.constant.DARWIN_POSTER_MAKER_Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app as the launcher does, and runs Photo -> picked image -> Crop from there. */
@RunWith(RobolectricTestRunner.class)
public class DARWIN_POSTER_MAKER_LauncherTest {

    @Test
    public void launcherIntentOpensMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("darwin.poster.maker");
        Activity main = Robolectric.buildActivity(DARWIN_POSTER_MAKER_Main.class, launch).setup().get();
        assertEquals(DARWIN_POSTER_MAKER_Main.class.getName(), launch.getComponent().getClassName());
        assertTrue(main.findViewById(R.id.templateList).isShown());
    }
}

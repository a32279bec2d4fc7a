/*
 * Launches the app through the package's launcher intent and checks that Main comes up with both
 * its template and design lists visible.
 */
package darwin.poster.maker;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as the launcher does: the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class DARWIN_POSTER_MAKER_LauncherTest {

    @Test
    public void launcherIntentOpensMain() {
        DARWIN_POSTER_MAKER_Main main = DARWIN_POSTER_MAKER_Flow.launch().get();
        assertTrue(main.findViewById(R.id.templateList).isShown());
        assertTrue(main.findViewById(R.id.designList).isShown());
    }
}

package pridanix.cognitotechware.com.tranportfree;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Waits for the portal stand-in's answer, which Volley delivers on the main looper. */
final class Portal {

    static <T> T await(Callable<T> answer) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        T value;
        while ((value = answer.call()) == null || Boolean.FALSE.equals(value)) {
            assertTrue("no answer from the portal stand-in", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value;
    }

    /** Waits until the progress dialog of the latest request is gone. */
    static void answered() throws Exception {
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}

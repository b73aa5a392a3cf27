/*
 * Robolectric tests of the main screen, its tab strip and the profile tab. Common.status is static
 * and is read when the screen opens, so open sets it first. shown drains the main looper so
 * committed fragment transactions run before the container's fragment is read. Requests started by
 * the paid and unpaid tabs are awaited with Portal.answered before the next step.
 */
package pridanix.cognitotechware.com.tranportfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import pridanix.cognitotechware.com.tranportfree.Common.Common;
import pridanix.cognitotechware.com.tranportfree.Fragmnet.PaidFragment;
import pridanix.cognitotechware.com.tranportfree.Fragmnet.ProfileFragment;
import pridanix.cognitotechware.com.tranportfree.Fragmnet.UnPaidFragment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static Activity open(String status) {
        // As the tests assert, "2" opens on the paid tab and "0" on profile. The value must be set
        // before the build, because the build runs onCreate.
        Common.status = status;
        return Robolectric.buildActivity(Main_Activty_.class).setup().get();
    }

    static Fragment shown(Activity main) {
        // Fragment commits are posted rather than run at once, and idling the main looper applies
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(R.id.container_layout);
    }

    static ViewGroup tabs(Activity main) {
        // Child index follows tab order: 0 is profile, 1 is paid and 2 is unpaid.
        return main.findViewById(R.id.nts);
    }

    @Test
    public void opensOnTheTabOfTheStatusAndATabTapSwapsTheFragment() throws Exception {
        Activity main = open("2");
        assertTrue(shown(main) instanceof PaidFragment);
        assertTrue(tabs(main).getChildAt(1).isSelected());
        // Lets the paid tab's request finish, so its dialog is gone before the next tap.
        Portal.answered();
        tabs(main).getChildAt(2).performClick();
        assertTrue(shown(main) instanceof UnPaidFragment);
        Portal.answered();
        tabs(main).getChildAt(0).performClick();
        assertTrue(shown(main) instanceof ProfileFragment);
    }

    @Test
    public void profileShowsTheStoredFields() {
        // commit writes synchronously, so the fields are in place before the profile tab reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("abc", 0).edit().putString("full_name", "Aarav Sharma")
                .putString("phone", "9876543210").putString("start_date", "2018-04-01").commit();
        Activity main = open("0");
        assertTrue(shown(main) instanceof ProfileFragment);
        assertEquals("Aarav Sharma", ((TextView) main.findViewById(R.id.Full_name)).getText().toString());
        assertEquals("9876543210", ((TextView) main.findViewById(R.id.phone)).getText().toString());
        assertEquals("2018-04-01", ((TextView) main.findViewById(R.id.start_date)).getText().toString());
    }

    @Test
    public void aPickedPictureIsStoredAndShownOnTheNextOpen() {
        Activity main = open("1");
        shown(main);
        main.findViewById(R.id.imageview_account_profile).performClick();
        // The image tap must launch a pick for result. The returned record holds the intent to
        // answer.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG gives the content resolver real image bytes to decode.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/1");
        shadowOf(main.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the picked URI as if the gallery had returned it.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertNotNull(main.getSharedPreferences("abc", 0).getString("encoded", null));
        // A fresh screen shows a drawable only if the picture is restored from the stored value.
        ImageView again = open("0").findViewById(R.id.imageview_account_profile);
        assertNotNull(again.getDrawable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCancelledOrUnreadablePickIsToasted() {
        Activity main = open("0");
        shown(main);
        main.findViewById(R.id.imageview_account_profile).performClick();
        // A cancelled pick arrives with no data intent and must produce a toast, not a crash.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.imageview_account_profile).performClick();
        Uri text = Uri.parse("content://media/external/file/2");
        shadowOf(main.getContentResolver()).registerInputStream(text, new ByteArrayInputStream("no image".getBytes()));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(text));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests of the round trip through the payment screen. payThenReturn stores an amount
 * and a selected month, then lets the payment screen pay, show a toast and finish. It then opens
 * the main screen with the intent the payment screen started and waits for that tab's request. The
 * PayU answer sets Common.status, which decides the tab shown.
 */
package pridanix.cognitotechware.com.tranportfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.payu.PayU;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import pridanix.cognitotechware.com.tranportfree.Common.Common;
import pridanix.cognitotechware.com.tranportfree.Fragmnet.PaidFragment;
import pridanix.cognitotechware.com.tranportfree.Fragmnet.UnPaidFragment;
import pridanix.cognitotechware.com.tranportfree.payu.PaymentActivty;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivtyTest {

    /** Pays the stored amount, then opens the main screen that the payment screen brings back. */
    private Activity payThenReturn(String expectedOutcome) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("abc", 0).edit().putString("amount", "1000.0").commit();
        // The payment call joins this static shared list into its months argument.
        Common.unique_id_list.add("'5c0a100000003'");
        PaymentActivty payment = Robolectric.buildActivity(PaymentActivty.class).setup().get();
        assertEquals(expectedOutcome, ShadowToast.getTextOfLatestToast());
        assertTrue(payment.isFinishing());
        Intent back = shadowOf(payment).getNextStartedActivity();
        assertEquals(Main_Activty_.class.getName(), back.getComponent().getClassName());
        // Building the screen from the returned intent follows the return path, so the
        // Common.status set by the payment now picks the tab.
        Activity main = Robolectric.buildActivity(Main_Activty_.class, back).setup().get();
        MainScreenTest.shown(main);
        Portal.answered();
        return main;
    }

    @Test
    public void theUnpaidAnswerBringsBackTheUnpaidTab() throws Exception {
        Activity main = payThenReturn("Payment Failed");
        assertEquals("3", Common.status);
        assertTrue(MainScreenTest.shown(main) instanceof UnPaidFragment);
        assertTrue(MainScreenTest.tabs(main).getChildAt(2).isSelected());
    }

    @Test
    public void aPaidAnswerBringsBackThePaidTab() throws Exception {
        // pay returns this private static flag, and reflection flips it to get the paid answer.
        Field paid = PayU.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            Activity main = payThenReturn("Payment Successful");
            assertEquals("2", Common.status);
            assertTrue(MainScreenTest.shown(main) instanceof PaidFragment);
        } finally {
            // Resetting in finally keeps later tests on the default unpaid answer, even if an
            // assert fails.
            paid.set(null, false);
        }
    }
}

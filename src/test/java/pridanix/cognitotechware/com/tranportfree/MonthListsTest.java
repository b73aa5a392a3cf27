/*
 * Robolectric tests of the paid and unpaid month tabs. store writes the student and session ids
 * and a 500 charge into "abc". monthsOf opens the main screen on the tab given by status, waits
 * for its request and returns the month list. The ids select a student with months, a student
 * without paid months, and a session that yields an error message.
 */
package pridanix.cognitotechware.com.tranportfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import pridanix.cognitotechware.com.tranportfree.Common.Common;
import pridanix.cognitotechware.com.tranportfree.payu.PaymentActivty;

/** The paid and unpaid months of the student whose ids Login stored, from the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MonthListsTest {

    private Activity main;

    private void store(String student, String session) {
        // transport_charges is the per-month charge the unpaid tab adds up, so at 500 a month two
        // months make 1000.0.
        RuntimeEnvironment.getApplication().getSharedPreferences("abc", 0).edit().putString("unique_id", student)
                .putString("unique_id_session", session).putString("transport_charges", "500").commit();
    }

    private RecyclerView monthsOf(String student, String session, String status) throws Exception {
        store(student, session);
        main = MainScreenTest.open(status);
        MainScreenTest.shown(main);
        // Waiting for the progress dialog to close means the rows are bound before the test reads
        // them.
        Portal.answered();
        return main.findViewById(R.id.recycler_view);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void paidMonthsShowAsRowsUnderTheHeading() throws Exception {
        RecyclerView rows = monthsOf("5be59a11c2f01", "5b3c8e2a7d410", "2");
        assertEquals(2, rows.getAdapter().getItemCount());
        // When rows exist, the heading shows and the no_pay notice hides. The next test checks the
        // reverse.
        assertEquals(View.VISIBLE, main.findViewById(R.id.haeding).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.no_pay).getVisibility());
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("April 2018", ((TextView) first.findViewById(R.id.month)).getText().toString());
        assertEquals("500", ((TextView) first.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void aStudentWithNoPaidMonthSeesNoPay() throws Exception {
        monthsOf("5be59a11c2f02", "5b3c8e2a7d410", "2");
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_pay).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.haeding).getVisibility());
    }

    @Test
    public void anErrorCodeIsToasted() throws Exception {
        monthsOf("5be59a11c2f01", "no-such-session", "2");
        assertEquals("No record found for this student and session", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnswerForATabAlreadyLeftIsDropped() throws Exception {
        store("5be59a11c2f01", "5b3c8e2a7d410");
        main = MainScreenTest.open("0");
        // Visits paid, unpaid, then paid again without waiting, so each tab's request is still
        // pending when the next one starts.
        for (int tab : new int[] {1, 2, 1}) {
            MainScreenTest.tabs(main).getChildAt(tab).performClick();
            // Runs the tab's transaction now, so its request and dialog exist before the cancel.
            main.getFragmentManager().executePendingTransactions();
            ShadowDialog.getLatestDialog().cancel();
        }
        // Passes once the final paid tab shows its heading, which the earlier tabs' answers must
        // not prevent.
        Portal.await(() -> main.findViewById(R.id.haeding).getVisibility() == View.VISIBLE);
    }

    private CheckBox check(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.check);
    }

    @Test
    public void selectedUnpaidMonthsAddUpAndArePaid() throws Exception {
        RecyclerView rows = monthsOf("5be59a11c2f01", "5b3c8e2a7d410", "3");
        assertEquals(3, rows.getAdapter().getItemCount());
        check(rows, 0).performClick();
        // Tapping the row toggles its box just as tapping the box itself does.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Two checked months at 500 each, with the total printed as a float.
        assertEquals("1000.0", text(R.id.total_bill));
        // Ids are kept quoted, in the order their months were checked.
        assertEquals(Arrays.asList("'5c0a100000003'", "'5c0a100000004'"), Common.unique_id_list);
        rows.getAdapter().notifyDataSetChanged(); // rows bound again, as when recycled
        shadowOf(Looper.getMainLooper()).idle();
        // The check state survives rebinding, so it is kept outside the row views.
        assertTrue(check(rows, 1).isChecked());
        main.findViewById(R.id.pay_btn).performClick();
        // Pay stores the total as "amount" for the payment screen to read.
        assertEquals("1000.0", main.getSharedPreferences("abc", 0).getString("amount", null));
        assertEquals(PaymentActivty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMonthNeedsThePreviousOneAndDeselectingTakesItsChargeOff() throws Exception {
        RecyclerView rows = monthsOf("5be59a11c2f01", "5b3c8e2a7d410", "3");
        check(rows, 0).performClick();
        // Skipping row 1 is refused with a toast and the box is unchecked again, leaving the total
        // at 500.0.
        check(rows, 2).performClick();
        assertEquals("Select Previous Month", ShadowToast.getTextOfLatestToast());
        assertFalse(check(rows, 2).isChecked());
        assertEquals("500.0", text(R.id.total_bill));
        check(rows, 1).performClick();
        // Row 0 cannot be cleared while row 1 is checked, so the selection stays a run starting at
        // the first unpaid month.
        check(rows, 0).performClick();
        assertEquals("Deselect Next Month", ShadowToast.getTextOfLatestToast());
        assertTrue(check(rows, 0).isChecked());
        assertEquals("1000.0", text(R.id.total_bill));
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        check(rows, 0).performClick();
        // Clearing from the last checked month back brings the total to 0.0.
        assertEquals("0.0", text(R.id.total_bill));
        main.findViewById(R.id.pay_btn).performClick();
        // A zero total is refused and no payment screen starts.
        assertEquals("Amount is Empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

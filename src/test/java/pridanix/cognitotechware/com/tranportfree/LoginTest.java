/*
 * Robolectric tests of the Login screen. Each test drives the real views by setting text and
 * clicking, then reads the outcome from the "abc" preferences, the latest toast or dialog, and the
 * next started activity. Server answers arrive asynchronously, so checks on them poll through
 * Portal.await. Checks on input that is refused before any request read state at once.
 */
package pridanix.cognitotechware.com.tranportfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Login login;

    @Before
    public void start() {
        // setup runs the activity through create, start and resume, so its views exist before a
        // test touches them.
        login = Robolectric.buildActivity(Login.class).setup().get();
    }

    private void logIn(String email, String password) {
        ((EditText) login.findViewById(R.id.input_email)).setText(email);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        // The click starts the login, so tests that need the answer must wait for it.
        login.findViewById(R.id.btn_login).performClick();
    }

    private SharedPreferences abc() {
        // Mode 0 is Context.MODE_PRIVATE, the same file the app writes.
        return login.getSharedPreferences("abc", 0);
    }

    @Test
    public void rightCredentialsStoreProfileAndSessionThenOpenTheMainScreen() throws Exception {
        // The password is a date in dd/MM/yy form, the same form the date picker test produces.
        logIn("aarav.sharma@example.com", "12/05/10");
        assertEquals(Main_Activty_.class.getName(),
                Portal.await(() -> shadowOf(login).getNextStartedActivity()).getComponent().getClassName());
        assertEquals("Aarav Sharma", abc().getString("full_name", null));
        assertEquals("500", abc().getString("transport_charges", null));
        assertEquals("5b3c8e2a7d410", abc().getString("unique_id_session", null));
        assertEquals("2019-03-31", abc().getString("end_date", null));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordToastsTheServersMessageAndStoresNothing() throws Exception {
        logIn("aarav.sharma@example.com", "01/01/10");
        assertEquals("Invalid email or password", Portal.await(ShadowToast::getTextOfLatestToast));
        // An empty file shows the failed answer left no partial profile behind.
        assertTrue(abc().getAll().isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyEmailIsRefusedWithoutARequest() {
        logIn("", "12/05/10");
        assertEquals("Enter Required Feild!!!", ShadowToast.getTextOfLatestToast());
        // No dialog at all means no progress dialog opened, so the request was never sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDatePickedInTheDialogFillsThePasswordField() {
        TextView password = login.findViewById(R.id.input_password);
        password.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May. Year 2010 and day 12 therefore give
        // "12/05/10".
        dialog.updateDate(2010, 4, 12);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12/05/10", password.getText().toString());
    }

    private AlertDialog forgotPassword(String number) {
        login.findViewById(R.id.link_signup).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // AppCompat places a dialog's custom view in this panel, and its first child is the number
        // field.
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void forgotPasswordToastsTheServersMessage() throws Exception {
        forgotPassword("9123456780");
        assertEquals("Your password has been sent to diya.patel@example.com",
                Portal.await(ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void forgotPasswordWithoutANumberIsRefusedWithoutARequest() {
        AlertDialog dialog = forgotPassword("");
        assertEquals("Enter Required Feild !!!", ShadowToast.getTextOfLatestToast());
        // The number dialog is still the latest, so no progress dialog followed it and no request
        // went out.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}

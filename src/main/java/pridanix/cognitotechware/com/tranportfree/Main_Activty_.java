package pridanix.cognitotechware.com.tranportfree;

import android.app.Activity;
import android.os.Bundle;

/**
 * The main screen after login: hosts HomeActvity, whose tabs show profile, paid and unpaid months.
 */
public class Main_Activty_ extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new HomeActvity()).commit();
        }
    }
}

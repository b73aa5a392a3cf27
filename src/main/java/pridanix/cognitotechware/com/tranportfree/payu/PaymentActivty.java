package pridanix.cognitotechware.com.tranportfree.payu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.payu.PayU;

import pridanix.cognitotechware.com.tranportfree.Common.Common;
import pridanix.cognitotechware.com.tranportfree.Main_Activty_;

/**
 * Pays the stored amount for the selected months (Common.unique_id_list) through PayU, shows the
 * outcome and brings back the main screen on the paid ("2") or unpaid ("3") tab.
 */
public class PaymentActivty extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("abc", Context.MODE_PRIVATE);
        boolean paid = PayU.pay(preferences.getString("amount", null), preferences.getString("full_name", null),
                preferences.getString("email", null), preferences.getString("phone", null),
                TextUtils.join(",", Common.unique_id_list));
        Common.status = paid ? "2" : "3";
        Toast.makeText(this, paid ? "Payment Successful" : "Payment Failed", Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, Main_Activty_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }
}

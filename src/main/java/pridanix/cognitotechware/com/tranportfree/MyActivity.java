/*
 * Shows a month-by-month screen built on in-memory sample data. onCreate builds twelve month
 * entries, each made of a name and a boolean flag. It then wraps that one list in three year
 * entries and looks up the pager, the amount text and the pay button from the layout.
 */
package pridanix.cognitotechware.com.tranportfree;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pridanix.cognitotechware.com.tranportfree.Model.ModelMonth;
import pridanix.cognitotechware.com.tranportfree.Model.ModelObject;

import java.util.ArrayList;
import java.util.List;

public class MyActivity extends Activity {


    TextView current_amount;
    Button pay_bill;

    List<ModelMonth> modelMonths;
    ViewPager viewPager;
    List<ModelObject> list_per_yaer;

    public static final String TAG = "PayUMoneySDK Sample";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        list_per_yaer= new ArrayList<>();
        modelMonths= new ArrayList<>();
   viewPager= findViewById(R.id.viewpager_month);
        current_amount =findViewById(R.id.current_amount);
        pay_bill=findViewById(R.id.pay_bill);
        // Twelve entries in calendar order starting with January; the flag is true for January,
        // April, May and October.
        modelMonths.add(new ModelMonth("Jan",true));
        modelMonths.add(new ModelMonth("Feb",false));     modelMonths.add(new ModelMonth("March",false));
        modelMonths.add(new ModelMonth("April",true));     modelMonths.add(new ModelMonth("May",true));
        modelMonths.add(new ModelMonth("June",false));     modelMonths.add(new ModelMonth("July",false));
        modelMonths.add(new ModelMonth("August",false));     modelMonths.add(new ModelMonth("Sep",false));
        modelMonths.add(new ModelMonth("Oct",true));     modelMonths.add(new ModelMonth("NOv",false));
        modelMonths.add(new ModelMonth("Dec",false));
        // Each of the three years receives the same modelMonths list reference, so every year
        // starts from identical month data.
        list_per_yaer.add(new ModelObject("2018",modelMonths));
        list_per_yaer.add(new ModelObject("2019",modelMonths));
        list_per_yaer.add(new ModelObject("2020",modelMonths));

       pay_bill.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
           }
       });

    }


}

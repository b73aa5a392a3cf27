/*
 * Shows a sign-in screen that posts the entered email, password and parent id as JSON to the
 * portal's student login endpoint with Volley. On a success code it stores the returned student
 * and session fields in a private preferences file, then opens the main activity. A
 * forgot-password dialog asks for a mobile number and posts it to the same endpoint under a
 * different key. Both requests follow one pattern: show a progress dialog, build a new request
 * queue, and in each response or error path stop that queue, dismiss the dialog and show the
 * server message or error in a toast. Tapping the password field opens a date picker, and the
 * chosen date is written into that field.
 */
package pridanix.cognitotechware.com.tranportfree;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import pridanix.cognitotechware.com.tranportfree.Helper.HelperUpdateTLS;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import me.anwarshahriar.calligrapher.Calligrapher;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity{

  private static final String TAG = "LoginActivity";
  private static final int REQUEST_SIGNUP = 0;
  Button _loginButton;
  TextView _forgotPasswordLink;
  EditText _emailText,parnet_id;
  EditText _passwordText;
  /**
   * Holds the date shown in and picked from the date picker; it is created in onCreate after the
   * listener is built but before any click can read it.
   */
  Calendar myCalendar;
  @Override
    protected void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      Calligrapher calligraphy = new Calligrapher(this);
      calligraphy.setFont(this,"fonts/AlexBrush_Regular.ttf", true);
        setContentView(R.layout.activity_login);
        _emailText =findViewById(R.id.input_email);
        parnet_id =findViewById(R.id.parnet_id);
        _passwordText =findViewById(R.id.input_password);
        _loginButton =findViewById(R.id.btn_login);
        _forgotPasswordLink =findViewById(R.id.link_signup);
        _loginButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Only email and password are required here; the parent id field is not checked and
              // is sent exactly as typed.
              if (_emailText.getText().toString().isEmpty()||_passwordText.getText().toString().isEmpty()){
                  Toast.makeText(Login.this,"Enter Required Feild!!!",Toast.LENGTH_SHORT).show();
              }
              else {
                  Login_APi_Hit(_emailText.getText().toString(),_passwordText.getText().toString(),parnet_id.getText().toString());
              }
          }

      });


        // Copies the picked year, month and day into myCalendar so the next picker opens on that
        // date, then writes the date into the password field through updateLabel.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based like Calendar.MONTH, so the value is stored
                // without any adjustment.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };
        myCalendar = Calendar.getInstance();
        _passwordText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens at myCalendar's date, which is the current date on first use and the last
                // picked date afterwards.
                new DatePickerDialog(Login.this, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        _forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final EditText input = new EditText(Login.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                input.setLayoutParams(lp);
                AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
                builder.setView(input);
                builder.setTitle("Forget Password").setMessage("Enter Mobile Number to reset password")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                // An empty entry only shows a toast and sends nothing; the dialog
                                // closes either way because a positive button dismisses it.
                                if (!input.getText().toString().isEmpty()){
                                    forget_passwrd(input.getText().toString(),"https://transport-portal.example/api.php?page=student/login");
                                }
                                else {
                                    Toast.makeText(Login.this,"Enter Required Feild !!!",Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.setIcon(R.drawable.ic_security_black_24dp).show();

            }
        });

    }
    private void updateLabel() {

        // Produces a two-digit day, month and year separated by slashes; Locale.US keeps the
        // digits in Western form whatever the device locale is.
        String myFormat = "dd/MM/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        _passwordText.setText(sdf.format(myCalendar.getTime()));
    }
    private void Login_APi_Hit(String email, String password,String parnet_id) {
     final ProgressDialog progressDialog=new ProgressDialog(Login.this);
     progressDialog.setMessage("Loading");
     progressDialog.show();
     // Below API 21, the helper is asked to update the TLS setup before the HTTPS queue is
     // created; newer versions skip this step.
     if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
         HelperUpdateTLS.updateTLS(this);
     }
     final RequestQueue requestQueue= Volley.newRequestQueue(this);
        Map<String, String> postParam= new HashMap<String, String>();
        postParam.put("login_email",email);
        postParam.put("login_pass",password);
        postParam.put("parent_id",parnet_id);
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://transport-portal.example/api.php?page=student/login", new JSONObject(postParam),new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // Each call owns a new queue, so the queue is stopped as soon as its single
                // request answers, which ends that queue's worker threads.
                requestQueue.stop();
                try {
                    JSONObject jsonStatus=jsonObject.getJSONObject("status");
                    // Code 1000 is the only value treated as success; any other code shows the
                    // server's message in a toast and stays on this screen.
                    if (jsonStatus.getString("code").equals("1000")){
                        JSONObject jsonObject_data= jsonObject.getJSONObject("data");
                        final String unique_id=jsonObject_data.getString("unique_id");
                        final String full_name=jsonObject_data.getString("full_name");
                        // This local shadows the method's email parameter, so the stored email is
                        // the server's value, not the typed one.
                        final String email=jsonObject_data.getString("email");
                        final String phone=jsonObject_data.getString("phone");
                        final String parent_name=jsonObject_data.getString("parent_name");
                        final String unique_number=jsonObject_data.getString("unique_number");
                        final String address=jsonObject_data.getString("address");
                        final String transport_charges=jsonObject_data.getString("transport_charges");
                        // Nothing is written until apply is called, and the session object is read
                        // only after the data fields. A missing or mistyped key therefore throws
                        // into the catch below and leaves the stored values unchanged.
                        SharedPreferences preferences_registration = getSharedPreferences("abc", MODE_PRIVATE);
                        SharedPreferences.Editor editor=preferences_registration.edit();
                        editor.putString("full_name",full_name);
                        editor.putString("email",email);
                        editor.putString("phone",phone);
                        editor.putString("parent_name",parent_name);
                        editor.putString("address",address);
                        editor.putString("transport_charges",transport_charges);
                        editor.putString("unique_number",unique_number);
                        editor.putString("unique_id",unique_id);
                        // Refers to the method's parent id parameter, so the stored value is what
                        // the user typed, kept under the key spelled parnet_id.
                        editor.putString("parnet_id",parnet_id);
                        JSONObject session=jsonObject.getJSONObject("session");
                        final String unique_id_session=session.getString("unique_id");
                        final String full_name_session=session.getString("full_name");
                        final String start_date=session.getString("start_date");
                        final String end_date=session.getString("end_date");
                        editor.putString("unique_id_session",unique_id_session);
                        editor.putString("full_name_session",full_name_session);
                        editor.putString("start_date",start_date);
                        editor.putString("end_date",end_date);
                        editor.apply();

                        // Finishing the login screen means back navigation from the main activity
                        // does not return here.
                        startActivity(new Intent(Login.this,Main_Activty_.class));
                        finish();
                        progressDialog.dismiss();
                    }
                    else {
                        progressDialog.dismiss();
                        Toast.makeText(Login.this,jsonStatus.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Reached when status, data or session or any of their fields is missing or of
                    // the wrong type; the exception message is both logged and shown.
                    Log.d("check",e.getMessage());
                    progressDialog.dismiss();
                    Toast.makeText(Login.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        },new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                progressDialog.dismiss();
                Toast.makeText(Login.this,error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Adds an explicit JSON content type header to go with the JSON body built from
                // postParam.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Sets a 50 s timeout with Volley's default of one retry and a backoff multiplier of 1, so
        // a first attempt that times out after 50 s is retried with a 100 s timeout.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);
 }

    /**
     * Posts the entered number under the forgot_pass_email key, together with a fixed parent id,
     * to the URL passed in, and shows the server's message whatever the code.
     */
    private void forget_passwrd(String email,String url) {
        final ProgressDialog progressDialog=new ProgressDialog(Login.this);
        progressDialog.setMessage("Loading");
        progressDialog.show();
        final RequestQueue requestQueue= Volley.newRequestQueue(this);
        final Map<String, String> postParam= new HashMap<String, String>();
        postParam.put("forgot_pass_email",email);
        postParam.put("parent_id","5bd98998f00ac");
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                url, new JSONObject(postParam),new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                requestQueue.stop();
                Log.d("TAG", jsonObject.toString());
                try {
                    JSONObject jsonStatus=jsonObject.getJSONObject("status");
                    // Both branches show the server's message; success and failure differ only in
                    // whether the dialog is dismissed before or after the toast.
                    if (jsonStatus.getString("code").equals("1000")){
                        Toast.makeText(Login.this,jsonStatus.getString("message"),Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                    else {
                        progressDialog.dismiss();
                        Toast.makeText(Login.this,jsonStatus.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.d("check",e.getMessage());
                    progressDialog.dismiss();
                    Toast.makeText(Login.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        },new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                progressDialog.dismiss();
                Toast.makeText(Login.this,error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns an empty map, so unlike the login request no extra header is added.
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }

        };

        // Uses the same 50 s timeout and default retry settings as the login request.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(50000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);
    }



}

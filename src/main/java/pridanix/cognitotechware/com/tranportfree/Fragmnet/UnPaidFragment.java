/*
 * Shows an employee's unpaid transport invoices and sums the ones the user picks before payment.
 * On view creation it reads the stored ids from the "abc" preferences and posts them to the
 * transaction endpoint. The reply's "unpaid" array becomes a list of Model rows shown through the
 * UNPAid adapter in a RecyclerView. Each item click reported by the adapter adds its price to a
 * running total shown in total_bill. The pay button saves that displayed text as "amount" in the
 * same preferences and then starts PaymentActivty.
 */
package pridanix.cognitotechware.com.tranportfree.Fragmnet;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import pridanix.cognitotechware.com.tranportfree.Adaptor.UNPAid;
import pridanix.cognitotechware.com.tranportfree.Helper.HelperUpdateTLS;
import pridanix.cognitotechware.com.tranportfree.Interface.ItemClickListenser;
import pridanix.cognitotechware.com.tranportfree.Model.Model;
import pridanix.cognitotechware.com.tranportfree.R;
import pridanix.cognitotechware.com.tranportfree.payu.PaymentActivty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnPaidFragment extends Fragment {
    /**
     * Rows built from the server reply; replaced with an empty list in each onCreateView, so a
     * recreated view never shows rows from an earlier load.
     */
    List<Model> list;
    private UNPAid mAdapter;
    private RecyclerView recyclerView;
    TextView total_bill;
    Button pay_btn;
    /**
     * Running sum of every price the adapter reports through item clicks; total_bill always shows
     * this value as text.
     */
    double total=0;
    public UnPaidFragment() {

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_un_paid, container, false);
        // Inflate the layout for this fragment
        list = new ArrayList<>();
        // Fields outlive the view, so the sum is cleared here or a recreated view would continue
        // from the old total.
        total = 0;
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("abc", Context.MODE_PRIVATE);
        String unique_id_str = sharedPreferences.getString("unique_id", null);
        String unique_id_session = sharedPreferences.getString("unique_id_session", null);
        // The request is only queued here; Volley delivers the reply later on the main thread,
        // after onCreateView has returned, so recyclerView and total_bill are assigned before the
        // listeners use them.
        UnPaidlList(unique_id_session, unique_id_str);

        recyclerView = view.findViewById(R.id.recycler_view);
        total_bill = view.findViewById(R.id.total_bill);
        pay_btn = view.findViewById(R.id.pay_btn);
        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0.0" is the text that ""+total produces when total is 0, so this catches a zero
                // sum; any other text goes on to payment.
                if (total_bill.getText().toString().equals("0.0")){
                    Toast.makeText(getActivity(), "Amount is Empty", Toast.LENGTH_SHORT).show();
                }else {
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("abc", Context.MODE_PRIVATE).edit();
                    // The amount travels as the displayed string, not as a number; commit() writes
                    // synchronously, so the value is stored before PaymentActivty starts.
                    editor.putString("amount", total_bill.getText().toString());
                    editor.commit();
                    Intent intent = new Intent(getActivity(), PaymentActivty.class);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Sends one POST for the given session and employee; the progress dialog stays up until the
     * reply or the error arrives.
     */
    private void UnPaidlList(final String session, final String employee_id) {
        final ProgressDialog progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        progressDialog.show();
        // On devices below API 21, HelperUpdateTLS runs before the HTTPS request is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            HelperUpdateTLS.updateTLS(getActivity());
        }

        // A fresh queue for each call; both listeners stop it after their single reply, so it
        // serves only this request.
        final RequestQueue requestQueue= Volley.newRequestQueue(getActivity());
        // This map becomes the JSON body; "load" and "parent_id" are fixed values sent with every
        // request.
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("session", session);
        postParam.put("load", "1");
        postParam.put("employee_id",employee_id);
        postParam.put("parent_id","5be599b1eda94");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://transport.example/api.php?page=student/employee_transaction", new JSONObject(postParam),
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Stopped before any parsing, so the queue shuts down even if the reply
                        // turns out to be malformed.
                        requestQueue.stop();
                        // the fragment was left before the answer came, and its dialog with it
                        if (getActivity() == null) return;
                        try {
                            JSONObject jsonStatus = jsonObject.getJSONObject("status");
                            // Only code "1000" is treated as success; any other code shows the
                            // server's "message" instead of rows.
                            if (jsonStatus.getString("code").equals("1000")) {
                                JSONArray jsonArray_data = jsonObject.getJSONArray("unpaid");
                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("abc", Context.MODE_PRIVATE);
                                // Read once for the whole loop; "0" is used when no charge has
                                // been stored.
                                String transport_charges = sharedPreferences.getString("transport_charges", "0");
                                // getString throws on any missing key, so one bad entry aborts the
                                // loop; rows added before it stay in list, but no adapter is
                                // attached.
                                for (int i = 0; i < jsonArray_data.length(); i++) {
                                    JSONObject resultObject = jsonArray_data.getJSONObject(i);
                                    String unique_id = resultObject.getString("unique_id");
                                    String full_name = resultObject.getString("full_name");
                                    String employee_id = resultObject.getString("employee_id");
                                    String invoice_id = resultObject.getString("invoice_id");
                                    String total_amount = resultObject.getString("total_amount");
                                    String created_date = resultObject.getString("created_date");
                                    String is_active = resultObject.getString("is_active");
                                    String timestamp = resultObject.getString("timestamp");
                                    // The fifth argument is the stored transport_charges, the same
                                    // value for every row.
                                    list.add(new Model(unique_id, full_name, employee_id, invoice_id, transport_charges, created_date, is_active, timestamp));

                                }
                                // The adapter is created only after all rows are added, and it is
                                // notified right away so the list draws the full set.
                                mAdapter = new UNPAid(getActivity(), list);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                                mAdapter.setItemClickListenser(new ItemClickListenser() {
                                    @Override
                                    public void onClick(View view, int position, boolean isLongClick, double price) {
                                        // Adds whatever price the adapter passes; for example,
                                        // clicks reporting 120.0 and then 80.5 display "200.5".
                                        total+=price;
                                        total_bill.setText(""+total);
                                    }
                                });
                                // Each branch, including the JSON error path, dismisses the dialog
                                // so it never stays on screen.
                                progressDialog.dismiss();
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), jsonStatus.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.d("check", e.getMessage());
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares the body as UTF-8 JSON to match the JSONObject built from postParam.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Each attempt may wait 50000 ms, with Volley's default retry count and backoff multiplier
        // between attempts.
        jsonObjReq.setRetryPolicy(
                new DefaultRetryPolicy(
                        50000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);
    }
}

/*
 * Loads the signed-in user's paid transport entries and lists them. onCreateView reads session and
 * unique_id from the "abc" preferences and starts PaidlList. PaidlList posts them as a JSON body
 * with Volley and shows a loading dialog until the answer arrives. On status code "1000" each
 * entry of the "paid" array becomes a Model shown through PaidAdaptor, or no_pay is shown when the
 * array is empty; any other code, a JSON error or a network error ends in a toast. The views are
 * looked up after the request starts, but Volley delivers its callback later on the main thread,
 * so they are set by then.
 */
package pridanix.cognitotechware.com.tranportfree.Fragmnet;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.RelativeLayout;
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

import pridanix.cognitotechware.com.tranportfree.Adaptor.PaidAdaptor;
import pridanix.cognitotechware.com.tranportfree.Helper.HelperUpdateTLS;
import pridanix.cognitotechware.com.tranportfree.Helper.RecyclerItemClickListener;
import pridanix.cognitotechware.com.tranportfree.Model.Model;
import pridanix.cognitotechware.com.tranportfree.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaidFragment extends Fragment {

    private RecyclerView recyclerView;
    private PaidAdaptor mAdapter;
     /**
      * Filled by the response callback; created anew on each onCreateView.
      */
     List<Model> list;
     TextView no_pay;
     RelativeLayout haeding;


    public PaidFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_paid, container, false);

        list = new ArrayList<>();

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("abc", Context.MODE_PRIVATE);
        // Both default to null when no earlier screen has stored them.
        String unique_id_str = sharedPreferences.getString("unique_id", null);
        String unique_id_session = sharedPreferences.getString("unique_id_session", null);

         PaidlList(unique_id_session,unique_id_str);



        recyclerView = view.findViewById(R.id.recycler_view);
        no_pay =view.findViewById(R.id.no_pay);
        haeding =view.findViewById(R.id.haeding);


        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {



            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        return view;
    }



    private void PaidlList(final String session, final String employee_id)
    {

        // Dismissed on every callback path except when the activity is already gone.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        progressDialog.show();

        // Devices below Lollipop get their TLS support updated by HelperUpdateTLS before the HTTPS
        // request is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            HelperUpdateTLS.updateTLS(getActivity());
        }

        // A fresh queue per call; both callbacks stop it, so it serves only this one request.
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        Map<String, String> postParam= new HashMap<String, String>();

        // The map becomes the JSON request body; load is fixed to "1".
        postParam.put("session", session);
        postParam.put("load", "1");
        postParam.put("employee_id", employee_id);
        postParam.put("parent_id", "YOUR_PARENT_ID");



        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                "https://school-portal.example/api.php?page=student/employee_transaction", new JSONObject(postParam),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        requestQueue.stop();
                        // the fragment was left before the answer came, and its dialog with it
                        if (getActivity() == null) return;

                        try {

                            JSONObject jsonStatus = jsonObject.getJSONObject("status");
                            // Only code "1000" is treated as success; any other code shows the
                            // server's message field as a toast.
                            if(jsonStatus.getString("code").equals("1000")) {

                                JSONArray jsonArray_data = jsonObject.getJSONArray("paid");
                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("abc",Context.MODE_PRIVATE);
                                // Every row gets this stored transport_charges as its amount,
                                // defaulting to "0" when unset.
                                String transport_charges = sharedPreferences.getString("transport_charges", "0");

                                for (int i = 0; i < jsonArray_data.length(); i++) {

                                    // getString throws JSONException if any listed key is missing,
                                    // which ends the loop and lands in the catch below, leaving
                                    // the rows added so far unshown.
                                    JSONObject resultObject = jsonArray_data.getJSONObject(i);
                                    String unique_id = resultObject.getString("unique_id");
                                    String full_name= resultObject.getString("full_name");
                                    String employee_id= resultObject.getString("employee_id");
                                    String invoice_id= resultObject.getString("invoice_id");
                                    resultObject.getString("total_amount");
                                    String created_date= resultObject.getString("created_date");
                                    String is_active= resultObject.getString("is_active");
                                    String timestamp= resultObject.getString("timestamp");

                                    list.add(new Model(unique_id,full_name,employee_id,invoice_id,transport_charges,created_date,is_active,timestamp));
                                }


                                    // An empty array only reveals no_pay; the RecyclerView stays
                                    // without an adapter and the heading stays hidden.
                                    if(list.size()==0)
                                    {
                                        no_pay.setVisibility(View.VISIBLE);
                                    }else {

                                        mAdapter = new PaidAdaptor(list);
                                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                        recyclerView.setLayoutManager(mLayoutManager);
                                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                                        recyclerView.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                        haeding.setVisibility(View.VISIBLE);
                                    }

                                progressDialog.dismiss();

                            }else {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), jsonStatus.getString("message"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // Parse errors log the message under the tag "check", close the dialog
                            // and show the same message as a toast.
                            Log.d("check",e.getMessage());
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Stopping the queue first means nothing else runs on it, whichever callback
                // fires.
                requestQueue.stop();
                if (getActivity() == null) return;
                progressDialog.dismiss();



                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        })
        {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares the body as JSON in UTF-8.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };
        // Allows 50000 ms per attempt, with Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjReq);
    }

}

/*
 * Shows a list of Model rows in a RecyclerView, one inflated paid_item view per entry. The adapter
 * keeps the caller's list and counts it for the number of rows. When a row is bound, it reads the
 * entry at that position and fills the holder's month, amount and date views from the entry's
 * name, amount and created date.
 */
package pridanix.cognitotechware.com.tranportfree.Adaptor;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pridanix.cognitotechware.com.tranportfree.Model.Model;
import pridanix.cognitotechware.com.tranportfree.R;

import java.util.List;

/**
 * Lists the paid months, one row each with month, amount and date under the heading.
 */
public class PaidAdaptor extends RecyclerView.Adapter<PaidAdaptor.MyViewHolder> {

    /**
     * Held by reference as passed, with no copy. Count and bind both read it, so changes show only
     * after the adapter is notified.
     */
    private List<Model> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView month, amount, date;

        public MyViewHolder(View view) {
            super(view);
            month = view.findViewById(R.id.month);
            amount = view.findViewById(R.id.amount);
            date = view.findViewById(R.id.date);
        }
    }

    public PaidAdaptor(List<Model> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paid_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Model model = list.get(position);
        holder.month.setText(model.getFull_name());
        // A String goes to setText(CharSequence), so an amount like "500" shows as text and is
        // never taken as a resource id.
        holder.amount.setText(model.getTotal_amount());
        holder.date.setText(model.getCreated_date());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

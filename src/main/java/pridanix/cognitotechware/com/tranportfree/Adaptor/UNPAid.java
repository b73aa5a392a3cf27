/*
 * Lists months as checkable rows and keeps the selection contiguous from the first row. A month
 * can be checked only when it is row 0 or the row before it is checked, and unchecked only when
 * the row after it is not. Selection flags live in Common.tempory_list, one Boolean per row, and
 * checked ids live in Common.unique_id_list wrapped in single quotes; the constructor resets both.
 * Every accepted change passes the row's total_amount to the ItemClickListenser, positive on
 * select and negated on deselect, so the listener can keep a running sum. setItemClickListenser
 * has to be called before the first accepted click.
 */
package pridanix.cognitotechware.com.tranportfree.Adaptor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import pridanix.cognitotechware.com.tranportfree.Common.Common;
import pridanix.cognitotechware.com.tranportfree.Interface.ItemClickListenser;
import pridanix.cognitotechware.com.tranportfree.Model.Model;
import pridanix.cognitotechware.com.tranportfree.R;

import java.util.List;

public class UNPAid extends RecyclerView.Adapter<UNPAid.MyViewHolder> {

    /**
     * Activity used only as the context for Toast messages.
     */
    private Activity activity;
    private List<Model> list;
    /**
     * Receives each signed amount; onClick calls it without a null check.
     */
    private ItemClickListenser itemClickListenser;

    /**
     * Row holder whose row view and checkbox share one click handler, which tells them apart by
     * view id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView month;
        CheckBox check;

        public MyViewHolder(View view) {
            super(view);
            month = view.findViewById(R.id.month);
            check = view.findViewById(R.id.check);
            itemView.setOnClickListener(this);
            check.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // A CheckBox flips its own state before its click listener runs, so in this branch
            // isChecked() already shows the new state. A tap elsewhere on the row leaves the box
            // unchanged, so the else branch reads the state from before the tap.
            if(v.getId()==R.id.check)
            {

                    // Unchecked here means the user just cleared it; the guard below re-checks it
                    // if the next month is still selected, e.g. flags [true, true, false] block
                    // clearing row 0.
                    if (!check.isChecked() )
                    {
                        // a month can only be deselected while the next one is not selected
                        if (getAdapterPosition() + 1 < list.size() && Common.tempory_list.get(getAdapterPosition() + 1)) {
                            check.setChecked(true);
                            Toast.makeText(activity, "Deselect Next Month", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Double.parseDouble throws NumberFormatException if total_amount is not
                        // numeric, before any shared state changes.
                        double price = Double.parseDouble(list.get(getAdapterPosition()).getTotal_amount());
                        check.setChecked(false);
                        // negated amount, so the listener subtracts it from the total
                        itemClickListenser.onClick(v, getAdapterPosition(), false, -price);
                        Common.tempory_list.set(getAdapterPosition(),false);

                        // Removes entries equal to this row's quoted id, the same form in which
                        // they were added.
                        if(Common.unique_id_list.size()>0)
                        {
                            for(int i=0;i<Common.unique_id_list.size();i++)
                            {
                                if(Common.unique_id_list.get(i).equals("'"+list.get(getAdapterPosition()).getUnique_id()+"'"))
                                {
                                    Common.unique_id_list.remove(i);
                                }
                            }
                        }

                    }else if(check.isChecked() )
                    {
                        // Row 0 has no predecessor, so checking it is always allowed.
                        if(getAdapterPosition()==0) {

                            check.setChecked(true);
                            Common.tempory_list.set(getAdapterPosition(),true);
                            itemClickListenser.onClick(v, getAdapterPosition(), false, Double.parseDouble(list.get(getAdapterPosition()).getTotal_amount()));
                            Common.unique_id_list.add("'"+list.get(getAdapterPosition()).getUnique_id()+"'");

                        }
                        // With flags [true, false, false], checking row 2 is undone and the toast
                        // shown, because flag 1 is false.
                        if(getAdapterPosition()!=0) {

                            // a month can only be selected after the previous one
                            if(Common.tempory_list.get(getAdapterPosition()-1))
                            {
                                check.setChecked(true);
                                Common.tempory_list.set(getAdapterPosition(),true);
                                itemClickListenser.onClick(v, getAdapterPosition(), false, Double.parseDouble(list.get(getAdapterPosition()).getTotal_amount()));
                                Common.unique_id_list.add("'"+list.get(getAdapterPosition()).getUnique_id()+"'");

                            }else {
                                check.setChecked(false);
                                Toast.makeText(activity, "Select Previous Month", Toast.LENGTH_SHORT).show();
                            }



                        }
                    }


            }else {

                // Row taps read the pre-tap state: unchecked means select, under the same
                // predecessor rule as the checkbox branch.
                if (!check.isChecked())
                {
                    if (getAdapterPosition() == 0) {

                        check.setChecked(true);
                        Common.tempory_list.set(getAdapterPosition(),true);
                        itemClickListenser.onClick(v, getAdapterPosition(), false, Double.parseDouble(list.get(getAdapterPosition()).getTotal_amount()));
                        Common.unique_id_list.add("'"+list.get(getAdapterPosition()).getUnique_id()+"'");

                    }
                    if (getAdapterPosition() != 0)
                    {

                        if(Common.tempory_list.get(getAdapterPosition()-1))
                        {
                            check.setChecked(true);
                            Common.tempory_list.set(getAdapterPosition(),true);
                            itemClickListenser.onClick(v, getAdapterPosition(), false, Double.parseDouble(list.get(getAdapterPosition()).getTotal_amount()));
                            Common.unique_id_list.add("'"+list.get(getAdapterPosition()).getUnique_id()+"'");

                        }else {
                            check.setChecked(false);
                            Toast.makeText(activity, "Select Previous Month", Toast.LENGTH_SHORT).show();
                        }


                    }

                }
                else {
                        // Checked before the tap means deselect, refused while the next month is
                        // selected; the box was never toggled here, so no reset is needed.
                        if (getAdapterPosition() + 1 < list.size() && Common.tempory_list.get(getAdapterPosition() + 1)) {
                            Toast.makeText(activity, "Deselect Next Month", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        double price = Double.parseDouble(list.get(getAdapterPosition()).getTotal_amount());




                        check.setChecked(false);
                        itemClickListenser.onClick(v, getAdapterPosition(), false, -price);
                        Common.tempory_list.set(getAdapterPosition(),false);

                        if(Common.unique_id_list.size()>0)
                        {
                            for(int i=0;i<Common.unique_id_list.size();i++)
                            {
                                if(Common.unique_id_list.get(i).equals("'"+list.get(getAdapterPosition()).getUnique_id()+"'"))
                                {
                                    Common.unique_id_list.remove(i);
                                }
                            }
                        }

                    }
            }
        }
    }


    /**
     * Resets the shared selection state to one false flag per month and empties the id list, so a
     * new adapter replaces any earlier selection.
     */
    public UNPAid(Activity activity, List<Model> list) {
        this.list = list;
        this.activity = activity;

        Common.tempory_list.clear();
        Common.unique_id_list.clear();

        for(int i=0;i<list.size();i++)
        {
            Common.tempory_list.add(false);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates layout_item without attaching it; RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Indexes both list and tempory_list, which the constructor sized equally.
        Model model = list.get(position);
        holder.month.setText(model.getFull_name());

        // The checkbox shows this month's selection in tempory_list, so a recycled row keeps it.
        if(Common.tempory_list.get(position))
        {
           holder.check.setChecked(true);
        }else {
            holder.check.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Must be set before the first accepted selection click.
     */
    public void setItemClickListenser(ItemClickListenser itemClickListenser) {
        this.itemClickListenser = itemClickListenser;
    }
}

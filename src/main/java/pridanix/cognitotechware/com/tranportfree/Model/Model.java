/*
 * Holds eight string fields of one transaction exactly as passed to the constructor, with no
 * parsing or checks. Five of them are exposed through getters for list adapters.
 */
package pridanix.cognitotechware.com.tranportfree.Model;

/**
 * One monthly transaction row of the portal, as the paid and unpaid lists show it.
 */
public class Model {

    private String unique_id;
    private String full_name;
    private String employee_id;
    private String invoice_id;
    /**
     * Kept as text. PaidAdaptor puts it straight into a TextView, so "500" shows as given.
     */
    private String total_amount;
    private String created_date;
    private String is_active;
    private String timestamp;

    /**
     * Arguments come in field order and are all strings, so a swapped pair would compile and land
     * in the wrong field.
     */
    public Model(String unique_id, String full_name, String employee_id, String invoice_id, String total_amount, String created_date, String is_active, String timestamp) {
        this.unique_id = unique_id;
        this.full_name = full_name;
        this.employee_id = employee_id;
        this.invoice_id = invoice_id;
        this.total_amount = total_amount;
        this.created_date = created_date;
        this.is_active = is_active;
        this.timestamp = timestamp;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getIs_active() {
        return is_active;
    }
}

/*
 * Plain holder pairing a month name with a validity flag, set through either constructor or the
 * setters; nothing here checks the name or ties the flag to it.
 */
package pridanix.cognitotechware.com.tranportfree.Model;

public class ModelMonth {
    public ModelMonth(){}

    private String month_name;
    private boolean valid;

    public ModelMonth(String month_name, boolean valid) {
        this.month_name = month_name;
        this.valid = valid;
    }

    public String getMonth_name() {
        return month_name;
    }

    public void setMonth_name(String month_name) {
        this.month_name = month_name;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}

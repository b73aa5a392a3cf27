/*
 * Pairs a year label with a list of months, keeping the list reference as passed.
 */
package pridanix.cognitotechware.com.tranportfree.Model;

import java.util.List;

/**
 * A year with its months.
 */
public class ModelObject {

    private String year;
    private List<ModelMonth> months;

    public ModelObject(String year, List<ModelMonth> months) {
        this.year = year;
        this.months = months;
    }
}

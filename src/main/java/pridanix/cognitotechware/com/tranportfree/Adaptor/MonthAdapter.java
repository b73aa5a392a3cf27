/*
 * Empty public class with no fields or methods.
 */
package pridanix.cognitotechware.com.tranportfree.Adaptor;

public class MonthAdapter {
}

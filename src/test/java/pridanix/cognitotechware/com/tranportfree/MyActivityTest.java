/*
 * Builds MyActivity and checks that its pager, amount label and pay button are bound. It also
 * checks that the month list holds twelve entries and the per-year list three. The test reads
 * these fields directly, so they must stay visible to the package.
 */
package pridanix.cognitotechware.com.tranportfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Test
    public void opensWithItsViewsAndTwelveMonthsForEachOfThreeYears() {
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertNotNull(my.viewPager);
        assertNotNull(my.current_amount);
        assertNotNull(my.pay_bill);
        assertEquals(12, my.modelMonths.size());
        assertEquals(3, my.list_per_yaer.size());
    }
}

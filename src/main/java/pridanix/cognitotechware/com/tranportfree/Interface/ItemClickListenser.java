/*
 * Callback reporting a clicked list row, its long-click flag and price.
 */
package pridanix.cognitotechware.com.tranportfree.Interface;

import android.view.View;

public interface ItemClickListenser {
    void onClick(View view, int position, boolean isLongClick, double price);
}

/*
 * Hosts a tab strip above a frame and swaps one of three screens into that frame: a profile
 * screen, a paid screen and an unpaid screen. When the view is created, the shared Common.status
 * string picks the first screen and the highlighted tab. After that, the strip's selection
 * listener replaces the frame's content whenever the user starts selecting a tab. Both places use
 * the same mapping of tab to screen: 0 is profile, 1 is paid and 2 is unpaid.
 */
package pridanix.cognitotechware.com.tranportfree;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

import pridanix.cognitotechware.com.tranportfree.Common.Common;
import pridanix.cognitotechware.com.tranportfree.Fragmnet.PaidFragment;
import pridanix.cognitotechware.com.tranportfree.Fragmnet.ProfileFragment;
import pridanix.cognitotechware.com.tranportfree.Fragmnet.UnPaidFragment;

import me.anwarshahriar.calligrapher.Calligrapher;

public class HomeActvity extends Fragment {
    NavigationTabStrip navigationTabStrip;
    FrameLayout container_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home_actvity, container, false);
        Calligrapher calligrapher= new Calligrapher(getActivity());
        calligrapher.setFont(getActivity(),"fonts/AlexBrush_Regular.ttf",true);
        navigationTabStrip =  view. findViewById(R.id.nts);
        container_layout =  view. findViewById(R.id.container_layout);
        // Tab 0 is the default highlight and stays so for status 0 or 1. It also stays for any
        // status not matched below, and in that case the transaction commits with no replacement,
        // so the frame is left without a screen.
        navigationTabStrip.setTabIndex(0);
        FragmentManager fragMan = getFragmentManager();
        FragmentTransaction fragTransaction = fragMan.beginTransaction();
        if (Common.status.equals("0")){
            Fragment myFrag = new ProfileFragment();
            fragTransaction.replace(R.id.container_layout, myFrag, "");
        }
        else if (Common.status.equals("1")){
            navigationTabStrip.setTabIndex(0);
            Fragment myFrag = new ProfileFragment();
            fragTransaction.replace(R.id.container_layout, myFrag, "");

        }
        // The status values exclude each other, so although this check and the next are separate
        // ifs, at most one replace is queued; for example, status 2 highlights tab 1 and shows the
        // paid screen.
        if (Common.status.equals("2")){
            navigationTabStrip.setTabIndex(1);
            Fragment myFrag = new PaidFragment();
            fragTransaction.replace(R.id.container_layout, myFrag, "");
        }
        if (Common.status.equals("3")){
            navigationTabStrip.setTabIndex(2);
            Fragment myFrag = new UnPaidFragment();
            fragTransaction.replace(R.id.container_layout, myFrag, "");
        }


        fragTransaction.commit();
        // Each start of a tab selection builds a new fragment and commits its own transaction, so
        // returning to a tab recreates its screen instead of reusing the earlier one. An index
        // outside 0 to 2 commits an empty transaction.
        navigationTabStrip.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                FragmentManager fragMan = getFragmentManager();
                FragmentTransaction fragTransaction = fragMan.beginTransaction();
                if (index==0) {
                    Fragment myFrag = new ProfileFragment();
                    fragTransaction.replace(R.id.container_layout, myFrag, "");
                }
                else if (index==1) {
                    Fragment myFrag = new PaidFragment();
                    fragTransaction.replace(R.id.container_layout, myFrag, "");
                }

                else if (index==2) {
                    Fragment myFrag = new UnPaidFragment();
                    fragTransaction.replace(R.id.container_layout, myFrag, "");
                }

                fragTransaction.commit();

            }

            @Override
            public void onEndTabSelected(String title, int index) {


            }
        });

        return view;
    }
}

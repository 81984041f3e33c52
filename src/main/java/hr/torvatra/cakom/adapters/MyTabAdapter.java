/*
 * Supplies the pages of a two-tab pager. Both fragments are created once in the constructor and
 * returned by position, so the pager gets the same instances each time it asks. Page titles come
 * from a fixed two-entry array.
 */
package hr.torvatra.cakom.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import hr.torvatra.cakom.fragments.NeopasniFragment;
import hr.torvatra.cakom.fragments.OpasniFragment;

public class MyTabAdapter extends FragmentPagerAdapter {
    /**
     * This is the page count reported to the pager. getItem and getPageTitle answer positions 0
     * and 1, since the title array has two entries.
     */
    int totalTabs;


    OpasniFragment opasniFragment;
    NeopasniFragment neopasanFragment;



    private final Context myContext;

    public MyTabAdapter(Context context, FragmentManager fm, int totalTabs) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;

        opasniFragment = new OpasniFragment();
        neopasanFragment = new NeopasniFragment();


    }

    private final String[] tabTitles = { "Opasan otpad", "Neopasan otpad" };
    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 return the fragments built in the constructor, not new ones. Any other
        // position returns null.
        switch (position) {
            case 0:
                return opasniFragment;
            case 1:
                return neopasanFragment;

            default:
                return null;
        }
    }
    @Override
    public int getCount() {
        return totalTabs;
    }
}

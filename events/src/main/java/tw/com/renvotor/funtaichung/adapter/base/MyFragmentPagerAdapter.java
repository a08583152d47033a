/*
 * Backs a ViewPager with a fixed list of fragments and a matching array of tab titles, both
 * indexed by page position. Pages are not detached when they leave range; instantiateItem shows a
 * fragment and destroyItem hides it, so each fragment stays in the fragment manager between
 * visits.
 */
package tw.com.renvotor.funtaichung.adapter.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private String[] tabTitles;
    private ArrayList<Fragment> fragments;

    /**
     * tabTitles needs at least as many entries as fragments, because getCount counts the fragments
     * and getPageTitle indexes the array at the same positions.
     */
    public MyFragmentPagerAdapter(FragmentManager fm, String[] tabTitles, ArrayList<Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.tabTitles = tabTitles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Showing the fragment undoes the hide from destroyItem when the page comes back into
        // range.
        fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    // Pages are only hidden, never destroyed, so their state is kept.
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = fragments.get(position);
        // commitAllowingStateLoss lets the hide run even after state has been saved, and the hide
        // may then be lost if the activity is restored.
        fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
}

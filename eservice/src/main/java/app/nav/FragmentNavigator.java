/*
 * Keeps a stack of BaseFragment screens in one container on top of the FragmentManager back stack.
 * Each fragment's tag and its back-stack entry name are its class name, so an entry can be mapped
 * back to its fragment. push replaces the container for the first screen and otherwise defers to
 * replaceAll, which hides every stacked fragment and adds the new one. pop hides and removes the
 * top entry, then shows the new top. trimAndReplace removes all but the bottom entry before
 * adding. fragmentManager must be set before push; size and top treat a null manager as an empty
 * stack.
 */
package app.nav;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dynamite.DynamiteLoader;


public final class FragmentNavigator implements FragmentManager.OnBackStackChangedListener
{
    public FragmentManager fragmentManager;

    /**
     * The callback is empty, so back-stack changes trigger no extra work here.
     */
    @Override
    public final void onBackStackChanged()
    {
    }

    public final void push(BaseFragment fragment)
    {
        int size = size();
        // An empty stack uses replace, which swaps out whatever the container holds. Later screens
        // go through replaceAll, which uses add, so earlier fragments stay attached but hidden.
        if (size == 0)
        {
            String tag = fragment.getClass().getName();
            FragmentTransaction ft = this.fragmentManager.beginTransaction();
            ft.setTransition(4099);

            ft.replace(2131231565, fragment, tag);
            ft.addToBackStack(tag);
            ft.commit();
        }
        else
        {
            replaceAll(fragment);
        }
    }

    public final void replaceAll(BaseFragment fragment)
    {
        int size = size() - 1;
        // Walks from the top entry down to index 0, one commit per hide; with three entries this
        // issues three hide transactions before the add.
        for (int i = size; i >= 0; i--)
        {
            FragmentManager.BackStackEntry entry = this.fragmentManager.getBackStackEntryAt(i);
            Fragment stackedFragment = this.fragmentManager.findFragmentByTag(entry.getName());

            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.hide(stackedFragment);
            transaction.commit();
        }

        // The class name serves as tag and entry name, which lets top and pop find this fragment
        // from its back-stack entry.
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.add(2131231565, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();
    }

    public final int size()
    {
        FragmentManager manager = this.fragmentManager;
        if (manager == null)
        {
            return 0;
        }

        int size = 0;

        size = manager.getBackStackEntryCount();

        return size;
    }

    public final BaseFragment top()
    {
        if (this.fragmentManager == null)
        {
            return null;
        }

        int size = size() - 1;
        // Index size()-1 is the newest entry; an empty stack returns null instead of reading index
        // -1.
        return size < 0 ? null : (BaseFragment) this.fragmentManager.findFragmentByTag(this.fragmentManager.getBackStackEntryAt(size).getName());
    }

    public final boolean isTopNamed(String fragmentName)
    {
        BaseFragment top = top();
        // Compares full class names ignoring case; for example, a top of app.nav.ToolbarFragment
        // matches "APP.NAV.TOOLBARFRAGMENT". No top gives false.
        return top != null && top.getClass().getName().compareToIgnoreCase(fragmentName) == 0;
    }

    public final void pop()
    {
        int size = size() - 1;
        if (size < 0)
        {
            return;
        }

        FragmentManager manager = this.fragmentManager;
        FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(size);
        Fragment fragment = manager.findFragmentByTag(entry.getName());

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(fragment);
        transaction.commit();

        // The inclusive pop by name removes this entry and any above it. Because it runs
        // immediately, the size() read below already reflects the removal.
        manager.popBackStackImmediate(entry.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        int topSize = size() - 1;
        // The entry now on top was hidden when the popped screen was added, so it is shown again.
        // If only one entry existed before, nothing is left to show.
        if (topSize >= 0)
        {
            FragmentManager.BackStackEntry topFT = manager.getBackStackEntryAt(topSize);

            Fragment topF = manager.findFragmentByTag(topFT.getName());

            FragmentTransaction showTransaction = manager.beginTransaction();
            showTransaction.show(topF);
            showTransaction.commit();
        }
    }

    public final void trimAndReplace(BaseFragment fragment)
    {
        // Logs the current back-stack count at verbose level.
        DynamiteLoader.logVerbose("畫面數量 = " + size());
        int length = size();

        // Counts down from the top to index 1, keeping the bottom entry at index 0; with four
        // entries it tries indices 3, 2 and 1.
        for (int i = length - 1; i >= 1; i--)
        {
            FragmentManager manager = this.fragmentManager;

            int size = manager.getBackStackEntryCount();

            // popBackStack is asynchronous, so the count is re-read, and an index is used only
            // while it is still in range.
            if (size > i)
            {
                FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(i);

                Fragment stackedFragment = manager.findFragmentByTag(entry.getName());
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.hide(stackedFragment);
                transaction.commit();

                manager.popBackStack(entry.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }

        replaceAll(fragment);
    }
}

package app.nav;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.J_2;
import androidx.fragment.app.K_2;

import app.dynamite.DynamiteLoader;

import java.util.ArrayList;

public final class FragmentNavigator
{
    public K_2 fragmentManager;

    /**
     * The first fragment on an empty stack is added directly, tagged with its class name. Any
     * later push replaces the whole stack.
     */
    public final void push(BaseFragment fragment)
    {
        int size = size();
        if (size == 0)
        {
            String tag = fragment.getClass().getName();
            androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(this.fragmentManager);
            ft.f = 4099;

            ft.k(2131231565, fragment, tag);
            ft.c(tag);
            ft.e(false);
        }
        else
        {
            replaceAll(fragment);
        }
    }

    /**
     * Walks the back stack from top to bottom, one transaction per entry. Then it adds the new
     * fragment under its class-name tag.
     */
    public final void replaceAll(BaseFragment fragment)
    {
        int size = size() - 1;
        for (int i = size; i >= 0; i--)
        {
            androidx.fragment.app.a_2 entry = (androidx.fragment.app.a_2) this.fragmentManager.d.get(i);
            Fragment fragment2 = this.fragmentManager.y(entry.i);

            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(this.fragmentManager);
            transaction.i(fragment2);
            transaction.e(false);
        }

        String tag = fragment.getClass().getName();
        androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(this.fragmentManager);
        ft.g(2131231565, fragment, tag, 1);
        ft.c(tag);
        ft.e(false);
    }

    /**
     * Returns 0 when there is no manager or no back-stack list.
     */
    public final int size()
    {
        J_2 manager = this.fragmentManager;
        if (manager == null)
        {
            return 0;
        }

        int size = 0;

        ArrayList entries = manager.d;
        if (entries != null)
        {
            size = entries.size();
        }

        return size;
    }

    /**
     * Returns null when there is no manager or the stack is empty.
     */
    public final BaseFragment top()
    {
        if (this.fragmentManager == null)
        {
            return null;
        }

        int size = size() - 1;
        return size < 0 ? null : (BaseFragment) this.fragmentManager.y(((androidx.fragment.app.a_2) this.fragmentManager.d.get(size)).i);
    }

    public final boolean isTopNamed(String fragmentName)
    {
        BaseFragment top = top();
        // Compares the fully qualified class name, ignoring case.
        return top != null && top.getClass().getName().compareToIgnoreCase(fragmentName) == 0;
    }

    public final void pop()
    {
        // Empty stack: nothing to pop.
        int size = size() - 1;
        if (size < 0)
        {
            return;
        }

        J_2 manager = this.fragmentManager;
        androidx.fragment.app.a_2 entry = (androidx.fragment.app.a_2) manager.d.get(size);
        Fragment fragment = manager.y(entry.i);

        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
        transaction.i(fragment);
        transaction.e(false);

        manager.K(1, entry.i);

        // Size is read again because the stack may have changed after the pop. The new top is
        // shown only if one remains.
        int topSize = size() - 1;
        if (topSize >= 0)
        {
            androidx.fragment.app.a_2 topFT = (androidx.fragment.app.a_2) manager.d.get(topSize);

            Fragment topF = manager.y(topFT.i);

            androidx.fragment.app.a_2 showTransaction = new androidx.fragment.app.a_2(manager);
            showTransaction.o(topF);
            showTransaction.e(false);
        }
    }

    public final void trimAndReplace(BaseFragment fragment)
    {
        DynamiteLoader.logVerbose("畫面數量 = " + size());
        int length = size();

        // Index 0 is never removed, so the bottom screen survives until replaceAll.
        for (int i = length - 1; i >= 1; i--)
        {
            J_2 manager = this.fragmentManager;

            // The size is re-read each pass. Indexes beyond the current stack are skipped.
            int size = manager.d != null ? manager.d.size() : 0;

            if (size > i)
            {
                androidx.fragment.app.a_2 entry = (androidx.fragment.app.a_2) manager.d.get(i);

                Fragment fragment2 = manager.y(entry.i);
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
                transaction.i(fragment2);
                transaction.e(false);

                manager.K(1, entry.i);
            }
        }

        replaceAll(fragment);
    }
}

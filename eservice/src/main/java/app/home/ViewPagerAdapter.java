/*
 * Feeds a looping pager with prebuilt page views for one of three home fragments, chosen by kind.
 * getCount takes its size from the owner's banner list rather than from pages. instantiateItem
 * maps any position onto pages by wrapping it, so the two sizes need not match. destroyItem never
 * removes a page, and isViewFromObject compares by identity, so each returned view matches only
 * itself.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import androidx.viewpager.widget.PagerAdapter;

import app.nav.BaseFragment;

public final class ViewPagerAdapter extends PagerAdapter
{
    /**
     * kind 0 expects a HomeFragment owner, 1 a HomeFragment2 and any other value an
     * app.home2.HomeFragment; a mismatch makes getCount's cast throw.
     */
    public final int kind;
    public final BaseFragment owner;
    /**
     * A raw list of View objects; instantiateItem casts each element to View.
     */
    public final ArrayList pages;


    public ViewPagerAdapter(BaseFragment owner, ArrayList pages, int kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.pages = pages;
    }

    private void clearPendingViews()
    {
    }

    private void recycleHolders()
    {
    }

    private void releaseResources()
    {
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        if (kind == 0)
        {
        }
        else if (kind == 1)
        {
        }
        else
        {
        }
    }

    @Override
    public final int getCount()
    {
        int pageSize = 1;
        if (kind == 0)
        {
            // Zero or one banner still reports one page, so the pager never sees an empty adapter.
            if (((HomeFragment)owner).bannerData.getListSize() > 1)
                pageSize = ((HomeFragment)owner).bannerData.getListSize();
            else
                pageSize = 1;
        }
        else if (kind == 1)
        {
            if (((HomeFragment2)owner).banners.getListSize() > 1)
                pageSize = ((HomeFragment2)owner).banners.getListSize();
            else
                pageSize = 1;
        }
        else
        {
            if (((app.home2.HomeFragment)owner).banners.getListSize() > 1)
                pageSize = ((app.home2.HomeFragment)owner).banners.getListSize();
            else
                pageSize = 1;
        }
        return pageSize;
    }

    // Positions wrap around the page list so the pager can loop.
    @Override
    public final Object instantiateItem(ViewGroup viewPager, int position)
    {
        View pageView;
        if (kind == 0)
        {
            // With no pages, null is returned and nothing is added to the pager.
            if (pages.size() == 0)
            {
                pageView = null;
            }
            else
            {
                int size = pages.size();
                // Example: with 3 pages, position 4 gives 1. Java's remainder keeps the sign, so
                // -1 gives -1, and the correction makes it 2.
                int pos = position % size;
                if (pos < 0)
                {
                    pos += size;
                }
                pageView = (View)pages.get(pos);
                // A View can have only one parent and addView throws if it already has one, so the
                // view is first removed from the parent it was last added to.
                ViewParent parent = pageView.getParent();
                if (parent != null)
                {
                    ((ViewGroup)parent).removeView(pageView);
                }
                viewPager.addView(pageView);
            }
        }
        else if (kind == 1)
        {
            if (pages.size() == 0)
            {
                pageView = null;
            }
            else
            {
                int size = pages.size();
                int pos = position % size;
                if (pos < 0)
                {
                    pos += size;
                }
                pageView = (View)pages.get(pos);
                ViewParent parent = pageView.getParent();
                if (parent != null)
                {
                    ((ViewGroup)parent).removeView(pageView);
                }
                viewPager.addView(pageView);
            }
        }
        else
        {
            if (pages.size() == 0)
            {
                pageView = null;
            }
            else
            {
                int size = pages.size();
                int pos = position % size;
                if (pos < 0)
                {
                    pos += size;
                }
                pageView = (View)pages.get(pos);
                ViewParent parent = pageView.getParent();
                if (parent != null)
                {
                    ((ViewGroup)parent).removeView(pageView);
                }
                viewPager.addView(pageView);
            }
        }
        return pageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        boolean result;
        if (kind == 0)
        {
            result = view == object;
        }
        else if (kind == 1)
        {
            result = view == object;
        }
        else
        {
            result = view == object;
        }
        return result;
    }
}

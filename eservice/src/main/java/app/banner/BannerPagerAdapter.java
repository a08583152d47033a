/*
 * Supplies ViewPager pages for either the banner strip or the news strip of a HomeFragment2,
 * chosen by kind. The page count comes from the fragment's item list or news result. Each page is
 * a view taken from the view list that the constructor stored in the fragment. instantiateItem
 * wraps the position into that list, moves the view into the container and returns the view itself
 * as its key, which isViewFromObject then matches by identity.
 */
package app.banner;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class BannerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final HomeFragment2 banner;
    public final int kind;
    /**
     * Stores viewList into the fragment's field, so this adapter and the fragment share one list
     * and later changes to it show up here. Kind 1 means news; any other value means banner.
     */
    public BannerPagerAdapter(HomeFragment2 banner, final ArrayList<View> viewList, final int kind) {
        super();
        this.kind = kind;
        // Only kinds 0 and 1 pick the same strip here as in the other methods, which send every
        // kind except 0 to news; any other kind stores banner views but counts and builds news
        // pages.
        switch (kind) {
            case 1:
                this.banner = banner;
                banner.newsViews = viewList;
                break;
            case 0:
            default:
                this.banner = banner;
                banner.bannerViews = viewList;
        }
    }
    private final void resetViews() { switch (kind) { default: case 0: } }
    private final void releaseViews() { switch (kind) { default: case 0: } }
    /**
     * Kind 0 counts banner pages; any other value counts news pages.
     */
    @Override
    public final int getCount() {
        switch (kind) {
            case 0:
                return bannerCount(this);
            case 1:
            default:
                return newsCount(this);
        }
    }
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Neither branch removes the view from the container, so a view stays attached until
        // instantiateItem reuses it and detaches it from its old parent.
        switch (kind) {
            case 0:
                resetViews();
                break;
            case 1:
            default:
                releaseViews();
        }
    }
    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        switch (kind) {
            case 0:
                return instantiateBanner(this, container, position);
            case 1:
            default:
                return instantiateNews(this, container, position);
        }
    }
    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        switch (kind) {
            case 0:
                return isBannerView(view, object);
            case 1:
            default:
                return isNewsView(view, object);
        }
    }

    // ----------------------------------- banner -----------------------------------
    private final int bannerCount(final BannerPagerAdapter this$0) {
        final ArrayList<?> bannerItems = this$0.banner.bannerItems;
        // Null items give 0 pages, but an empty or one-item list gives 1 page; for example, sizes
        // 0, 1 and 5 give 1, 1 and 5.
        if (bannerItems == null) return 0;
        else return bannerItems.size() > 1 ? this$0.banner.bannerItems.size() : 1;
    }
    private final Object instantiateBanner(final BannerPagerAdapter this$0, final ViewGroup container, final int position) {
        // Stays null when the view list is null or empty, so the pager gets null as this page's
        // key.
        View view = null;
        if (this$0.banner.bannerViews != null && this$0.banner.bannerViews.size() > 0) {
            // wrap the position into the view list so paging can loop
            int newPositionView = position % this$0.banner.bannerViews.size();
            // Java's % keeps the sign of the dividend, so position -1 with 3 views gives -1, which
            // is shifted to 2, while position 7 gives 1.
            if (newPositionView < 0) {
                newPositionView += this$0.banner.bannerViews.size();
            }
            view = (View) this$0.banner.bannerViews.get(newPositionView);
            // A View can have only one parent, and addView throws if it already has one, so the
            // view is first detached from wherever an earlier page left it.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewGroup parentVg = (ViewGroup) parent;
                parentVg.removeView(view);
            }
            container.addView(view);
        }
        return view;
    }
    private final boolean isBannerView(final View view, final Object object) {
        // instantiateBanner returns the view itself as the key, so an identity check is the match.
        return view == object;
    }

    // ----------------------------------- news -----------------------------------
    private final int newsCount(BannerPagerAdapter this$0) {
        // Unlike the banner count, a null result also gives 1 page, as do 0 or 1 items.
        if (this$0.banner.newsResult == null || this$0.banner.newsResult.getListSize() <= 1) {
            return 1;
        } else {
            return this$0.banner.newsResult.getListSize();
        }
    }
    private final Object instantiateNews(final BannerPagerAdapter this$0, final ViewGroup container, final int position) {
        View view = null;
        if (this$0.banner.newsViews != null && this$0.banner.newsViews.size() > 0) {
            // wrap the position into the view list so paging can loop
            int newPositionView = position % this$0.banner.newsViews.size();
            if (newPositionView < 0) {
                newPositionView += this$0.banner.newsViews.size();
            }
            view = (View) this$0.banner.newsViews.get(newPositionView);
            // The news path uses the same detach-before-add step as the banner path, for the same
            // reason.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewGroup parentVg = (ViewGroup) parent;
                parentVg.removeView(view);
            }
            container.addView(view);
        }
        return view;
    }
    private final boolean isNewsView(final View view, final Object object) {
        return view == object;
    }
}

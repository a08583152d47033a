/*
 * Supplies rows for two home-screen lists from one adapter class. The viewType given to the
 * constructor picks store rows (0) or news rows (any other value), and every method switches on
 * that field rather than on RecyclerView's per-item type. Row data is read live from the owning
 * HomeFragment's storeBanners or news fields, so the fragment must assign a field before it calls
 * notifyDataSetChanged. onCreateViewHolder inflates the row and caches its views in a holder;
 * onBindViewHolder fills them and attaches a ClickDispatcher that carries the row's item.
 */
package app.home2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppHomeConfig;
import app.data.JsonModelBase;
import app.image.ImageLoader;
import app.nav.ClickDispatcher;
import app.util.DateFormats;

public final class HomeAdapter extends RecyclerView.Adapter {
    public final HomeFragment fragment;
    public final Context context;
    public final LayoutInflater inflater;
    public final int viewType;

    /**
     * Both branches assign the same three fields, so viewType only matters in the switches below.
     */
    public HomeAdapter(HomeFragment homeFragment, Context context, int viewType) {
        this.viewType = viewType;
        if (viewType == 1) {
            this.fragment = homeFragment;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }
        else {
            this.fragment = homeFragment;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public final int getItemCount() {
        // A null field in the fragment means that response hasn't been stored yet, so the list
        // reports zero rows and nothing is bound.
        switch(viewType) {
            case 0: {
                AppHomeConfig stores = fragment.storeBanners;
                return stores == null ? 0 : stores.getListSize();
            }
            default: {
                AppHomeConfig newsList = fragment.news;
                return newsList == null ? 0 : newsList.getListSize();
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
        switch(viewType) {
            case 0: {
                StoreViewHolder storeViewHolder = (StoreViewHolder) holder;
                JsonModelBase item = fragment.storeBanners.getTabAt(n);
                storeViewHolder.nameText.setText(item.getString("storeName"));
                String introduce = item.getString("introduce");
                storeViewHolder.introText.setText(introduce);
                // The placeholder goes in before the cover check, so a recycled holder never keeps
                // the previous row's bitmap when this row has no cover.
                Drawable drawable = context.getDrawable(2131165570);
                ImageView coverImage = storeViewHolder.coverImage;
                coverImage.setImageDrawable(drawable);
                // Only a non-null, non-empty imageCover replaces the placeholder, and only then is
                // the scale type switched to FIT_XY.
                if (item.getString("imageCover") != null) {
                    if (!item.getString("imageCover").isEmpty()) {
                        coverImage.setImageBitmap(ImageLoader.decodeBitmap(item.getString("imageCover")));
                        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
                // The listener holds this row's item; store rows pass code 27 here and news rows
                // pass 28 below.
                ClickDispatcher listener = new ClickDispatcher(27, this, item);
                storeViewHolder.layout.setOnClickListener(listener);
                break;
            }
            default: {
                NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                JsonModelBase item = fragment.news.getNoticeAt(n);
                // publishStart goes through DateFormats.reformat with mode 6 before it is shown.
                String publishDate = DateFormats.reformat(6, item.getString("publishStart"));
                newsViewHolder.timeText.setText(publishDate);
                int color = fragment.getContext().getColor(2131034275);
                newsViewHolder.timeText.setTextColor(color);
                String title = item.getString("title");
                newsViewHolder.titleText.setText(title);
                ClickDispatcher listener = new ClickDispatcher(28, this, item);
                newsViewHolder.layout.setOnClickListener(listener);
                break;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
        switch(viewType) {
            case 0: {
                View view = inflater.inflate(2131427599, group, false);
                StoreViewHolder storeViewHolder = new StoreViewHolder(view);
                storeViewHolder.layout = (LinearLayout) view.findViewById(2131231315);
                storeViewHolder.nameText = (TextView) view.findViewById(2131232070);
                storeViewHolder.introText = (TextView) view.findViewById(2131231872);
                storeViewHolder.coverImage = (ImageView) view.findViewById(2131231238);
                return storeViewHolder;
            }
            default: {
                View view = inflater.inflate(2131427667, group, false);
                NewsViewHolder newsViewHolder = new NewsViewHolder(view);
                // Both row layouts use the same IDs for the clickable container and the first text
                // field.
                newsViewHolder.layout = (LinearLayout) view.findViewById(2131231315);
                newsViewHolder.titleText = (TextView) view.findViewById(2131232070);
                newsViewHolder.timeText = (TextView) view.findViewById(2131231879);
                return newsViewHolder;
            }
        }
    }
}

/*
 * Feeds a PagerAdapter-backed pager with one page per entry in the AppBanner's ACT banner list.
 * Each page shows that banner's image, loaded through GlideUtils with an error placeholder. Pages
 * are built on demand in instantiateItem and taken down in destroyItem, and a tap on a page
 * reports its position to the listener given to setOnItemClicker.
 */
package tw.com.renvotor.funtaichung.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.AppBanner;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

public class BannerVpAdapter extends PagerAdapter {

    private Context context;
    private AppBanner data;
    private OnItemClick onItemClick;


    public BannerVpAdapter(Context context, AppBanner data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The page count is read from the banner list each time it is asked for, so data and its
        // list must be non-null before the pager queries it.
        return data.getLstACTBanner().size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough to match a view to its page.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Context context = container.getContext();
        // The view is inflated without attaching so it can be added explicitly below and returned
        // as the page key.
        View itemView = LayoutInflater.from(context).inflate(R.layout.vp_item_banner, container, false);

        ImageView ivBanner = itemView.findViewById(R.id.ivBanner);

        GlideUtils.loadImage(context, data.getLstACTBanner().get(position).getFilePath(), R.mipmap.ic_error, ivBanner);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position fixed when this page was instantiated, and reads the
                // listener at tap time, so it must be set before a page is tapped.
                onItemClick.onItemClick(position);
            }
        });
        container.addView(itemView);
        return itemView;
    }

    public void setOnItemClicker(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned for this position.
        container.removeView((View) object);
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }
}

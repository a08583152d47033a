/*
 * Shows one banner page per list entry in a ViewPager. Each page is inflated fresh, given its
 * image through GlideUtils, and added to the container. The pager later removes a page by the same
 * view object. The list is kept by reference, so its size at each getCount call sets the page
 * count.
 */
package tw.com.renvotor.funtaichung.adapter.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

/**
 * 活動 Banner 輪播，已收藏的活動顯示收藏標記
 */
public class EventVpAdapter extends PagerAdapter {

    private List<AllActivityListBean> data;

    public EventVpAdapter(List<AllActivityListBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough
        // here.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.vp_item_banner, container, false);
        GlideUtils.loadImage(context, data.get(position).getBannerPath(), R.mipmap.ic_error, view.findViewById(R.id.ivBanner));
        // Only a collected entry touches tvCollection. Since every page is a new inflation, no
        // earlier page's visibility carries over.
        if(data.get(position).isCollect()){
            view.findViewById(R.id.tvCollection).setVisibility(View.VISIBLE);
        }
        // The view was inflated with attachToRoot false, so this addView is what puts it in the
        // pager.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

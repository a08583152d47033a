/*
 * Binds store lottery entries into rows showing the product name and cover image, and for scanned
 * entries an outcome image over a tinted layer. The outcome is chosen by the scan, win and
 * exchange flags, tested in that order. All images load through GlideUtils with ic_error passed
 * alongside.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreLotteryListBean;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

public class ShopListRVAdapter extends BaseRvAdapter<ACTStoreLotteryListBean.LstStoreLotteryBean> {

    private Activity activity;

    public ShopListRVAdapter(Activity activity){
        this.activity = activity;
    }

    @Override
    protected void initView(ViewHolder holder, ACTStoreLotteryListBean.LstStoreLotteryBean data, int position) {
        ((TextView) holder.getView(R.id.tvProductName)).setText(data.getName());
        GlideUtils.loadImage(activity, data.getImage(), R.mipmap.ic_error, holder.getView(R.id.ivBG));

        // Unscanned entries hide both overlay views, while scanned ones show them and pick one of
        // three image and tint pairs. Every branch sets both views, so a rebound row never keeps
        // another entry's overlay.
        if (data.isScan()) {
            holder.getView(R.id.ivSituation).setVisibility(View.VISIBLE);
            holder.getView(R.id.viewBG).setVisibility(View.VISIBLE);

            // A won entry's image and tint depend on its exchange flag. A lost entry always gets
            // bg_misses with the dark tint.
            if (data.isWin()) {
                if (data.isExchange()) {
                    GlideUtils.loadImage(activity, R.drawable.bg_win, R.mipmap.ic_error, holder.getView(R.id.ivSituation));
                    holder.getView(R.id.viewBG).setBackgroundColor(Color.parseColor("#833E5EE7"));
                } else {
                    GlideUtils.loadImage(activity, R.drawable.bg_win_exchange, R.mipmap.ic_error, holder.getView(R.id.ivSituation));
                    holder.getView(R.id.viewBG).setBackgroundColor(Color.parseColor("#79F92A82"));
                }
            } else {
                GlideUtils.loadImage(activity, R.drawable.bg_misses, R.mipmap.ic_error, holder.getView(R.id.ivSituation));
                holder.getView(R.id.viewBG).setBackgroundColor(Color.parseColor("#940A0A0A"));
            }
        } else {
            // GONE also removes the overlays from the layout, so they take no space.
            holder.getView(R.id.ivSituation).setVisibility(View.GONE);
            holder.getView(R.id.viewBG).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_list_shoplist;
    }
}

/*
 * Lists news items, each with a reformatted start date, a header image, a title and the app
 * content text.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTNewsBean;
import tw.com.renvotor.funtaichung.utils.GlideUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;

public class NewsRVAdapter extends BaseRvAdapter<ACTNewsBean> {

    private Activity activity;

    public NewsRVAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void initView(ViewHolder holder, ACTNewsBean data, int position) {
        ((TextView) holder.getView(R.id.tvDate)).setText(SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss","yyyy-MM-dd",data.getBeginDate()));
        // R.mipmap.ic_error is passed to GlideUtils together with the image address, and the
        // Activity serves as the load context.
        GlideUtils.loadImage(activity,data.getHeadImage(),R.mipmap.ic_error,holder.getView(R.id.ivBG));
        ((TextView) holder.getView(R.id.tvTitle)).setText(data.getTitle());
        ((TextView) holder.getView(R.id.tvContent)).setText(data.getAppcontent());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_news;
    }
}

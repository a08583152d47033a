/*
 * Lists push notification log entries, each with a date cut from yyyy-MM-dd'T'HH:mm:ss down to
 * yyyy-MM-dd, a title, content and link text.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.PushLogBean;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;

public class PushInfoRvAdapter extends BaseRvAdapter<PushLogBean.LstPushLogBean> {

    private Activity activity;

    public PushInfoRvAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void initView(ViewHolder holder, PushLogBean.LstPushLogBean data, int position) {

        ((TextView) holder.getView(R.id.tv_date)).setText(SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", data.getDate()));
        ((TextView) holder.getView(R.id.tv_title)).setText(data.getTitle());
        ((TextView) holder.getView(R.id.tv_content)).setText(data.getContent());
        // A null link is shown as an empty string, so a recycled row does not keep an earlier
        // entry's link. String concatenation turns any other link value into text.
        if (data.getLinkUrl() != null) {
            ((TextView) holder.getView(R.id.tv_link)).setText("" + data.getLinkUrl());
        } else {
            ((TextView) holder.getView(R.id.tv_link)).setText("");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_push;
    }
}

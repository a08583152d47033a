/*
 * Shows the user's contact-us questions, numbered from Q1, each with a replied or not-replied
 * label and, once replied, the reply date.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.content.Context;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ContactUSBean;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;

public class ContactUSRecordRvAdapter extends BaseRvAdapter<ContactUSBean> {

    private Context context;

    public ContactUSRecordRvAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void initView(ViewHolder holder, ContactUSBean data, int position) {
        try {

            ((TextView) holder.getView(R.id.tv_title)).setText("Q" + (position + 1) + "：" + data.Title);
            // Only the exact value "Y" counts as replied. The else branch clears the date, so a
            // recycled row does not show an older reply date.
            if (data.getIsReply().equals("Y")) {
                ((TextView) holder.getView(R.id.tv_content)).setText("已回復");
                ((TextView) holder.getView(R.id.tv_content)).setTextColor(getContext().getColor(R.color.default_bg2));
                ((TextView) holder.getView(R.id.tv_date)).setText(SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd", data.getReplyDate()));
            } else {
                ((TextView) holder.getView(R.id.tv_content)).setText("未回復");
                ((TextView) holder.getView(R.id.tv_content)).setTextColor(getContext().getColor(R.color.default_bg));
                ((TextView) holder.getView(R.id.tv_date)).setText("");
            }
        } catch (Exception e) {
            // Any exception, such as a null reply flag, is only printed, and the row keeps
            // whatever was set before it.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_contactus;
    }
}

/*
 * Binds question-and-answer entries to expandable DropdownTextView rows. Each row's open or closed
 * state is kept on its bean rather than in the view. Binding first restores that state, then hooks
 * the click callback that writes each new toggle back.
 */
package tw.com.renvotor.funtaichung.adapter.member;

import android.content.Context;
import android.text.TextUtils;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTWebQABean;
import tw.com.renvotor.funtaichung.view.dropdownTextView.DropdownTextView;

/**
 * 會員中心FAQ
 */
public class MemberQARvAdapter extends BaseRvAdapter<ACTWebQABean.LstWebQABean> {
    private Context context;

    public MemberQARvAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void initView(ViewHolder holder, ACTWebQABean.LstWebQABean lstWebQABean, int position) {
        DropdownTextView dtv = holder.itemView.findViewById(R.id.dtv);

        // 依資料保存的展開狀態還原畫面
        if (lstWebQABean.isExpanded())
            dtv.expand(false);
        else
            dtv.collapse(false);

        dtv.setOnDTVClickListener(new DropdownTextView.onDTVClick() {
            @Override
            public void onDTVClickCallBack(boolean isExpand) {
                // Storing the toggle on the bean lets a recycled row reopen in the right state
                // when this entry is bound again.
                lstWebQABean.setExpanded(isExpand);
            }
        });
        // TextUtils.isEmpty also covers null, so a missing title or content becomes an empty
        // string rather than being passed on as null.
        dtv.setTitleText(TextUtils.isEmpty(lstWebQABean.getTitle()) ? "" : lstWebQABean.getTitle());
        dtv.setContentText(TextUtils.isEmpty(lstWebQABean.getContent()) ? "" : lstWebQABean.getContent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_member_qa;
    }
}

/*
 * Shows one event from an AllActivityListBean passed in through the arguments Bundle. newInstance
 * stores the bean under "data", initData reads it back, and initView fills the bound views from
 * it. initView relies on data having been read by then, and if data is still null the views keep
 * their layout defaults.
 */
package tw.com.renvotor.funtaichung.fragment.other;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

/**
 * 活動選擇頁
 * One event in SelectActivtyActivity's pager: banner, month, name, summary and dates.
 */
public class SelectFragment extends BaseFragment {

    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvDate)
    TextView tvDate;

    private AllActivityListBean data;

    /**
     * Putting the bean in the arguments rather than a field lets it be read back after the
     * fragment is recreated.
     */
    public static SelectFragment newInstance(AllActivityListBean data) {
        SelectFragment fragment = new SelectFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select;
    }

    @Override
    protected void initData() {
        // Missing arguments leave data null, which initView treats as nothing to show.
        if (getArguments() != null) {
            data = (AllActivityListBean) getArguments().getSerializable("data");
        }
    }

    @Override
    protected void initView() {
        if (data == null) {
            return;
        }
        GlideUtils.loadImage(mActivity, data.getBannerPath(), R.mipmap.ic_error, ivTitle);
        tvMonth.setText(String.valueOf(data.getMonth()));
        tvTitle.setText(data.getActivityName());
        tvContent.setText(data.getSummary());
        tvDate.setText(data.getDateRange());
    }

    /**
     * This page sets no listeners and loads nothing lazily.
     */
    @Override
    protected void setViewListener() {

    }

    @Override
    protected void lazyLoad() {

    }
}

package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreDetailBean;

public class StoreStimulusRVAdapter extends BaseRvAdapter<ACTStoreDetailBean.ACTStoreItemBean.StoreStimulusListBean> {


    private Activity activity;
    private int length;

    public StoreStimulusRVAdapter(Activity activity){
        this.activity = activity;
    }

    public void dataLength(int length) {
        this.length = length;
    }





    @Override
    protected void initView(ViewHolder holder, ACTStoreDetailBean.ACTStoreItemBean.StoreStimulusListBean data, int position) {
        ((TextView) holder.getView(R.id.tvTitle)).setText(data.getDescription());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_store_stimulus;
    }

}

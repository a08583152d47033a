/*
 * Supplies the inv record row layout for receipts in a lottery, but initView sets nothing on the
 * row.
 */
package tw.com.renvotor.funtaichung.adapter.invoice;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptInLottery;

public class ReceiptInLotteryRvAdapter extends BaseRvAdapter<ACTReceiptInLottery.ReceiptList> {
    @Override
    protected int getLayoutId() {
        return R.layout.list_item_inv_record;
    }

    @Override
    protected void initView(ViewHolder holder, ACTReceiptInLottery.ReceiptList data, int position) {

    }
}

/*
 * Binds point history entries to rows with the name, a signed and coloured point amount, and a
 * dotted date.
 */
package tw.com.renvotor.funtaichung.adapter.member;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACT_PointRecordList;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;

public class PointRecordRvAdapter2 extends BaseRvAdapter<ACT_PointRecordList.LstPointRecord> {
    @Override
    protected void initView(ViewHolder holder, ACT_PointRecordList.LstPointRecord itemPointRecord, int position) {
        /*
            名稱
         */
        AppCompatTextView tvRecordName = holder.getView(R.id.tvRecordName);
        tvRecordName.setText(itemPointRecord.getName());

        /*
            點數
         */
        //'collect' 增點，其餘扣點
        String rPoint = itemPointRecord.getType().equals("collect") ? "+%d" : "-%d";
        // Same sign rule as the record list: "collect" yields "+N" and any other type yields "-N".
        rPoint = String.format(rPoint, itemPointRecord.getPoint());

        AppCompatTextView tvRecordPoint = holder.getView(R.id.tvPoint);
        tvRecordPoint.setText(rPoint);

        //增點 - 藍色，扣點 - 灰色
        int ciColor = itemPointRecord.getType().equals("collect") ? R.color.blue2 : R.color.gray5;
        // Collected points use blue2 and all others gray5. Setting the colour on every bind keeps
        // recycled rows from carrying the old colour.
        tvRecordPoint.setTextColor(ContextCompat.getColor(context,ciColor));

        /*
            日期
         */
        String sDate = SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy .MM .dd", itemPointRecord.getDT());
        // The timestamp was reformatted to the year, month and day pattern with its spaces and
        // dots, and the time is dropped.
        AppCompatTextView tvRecordDate = holder.getView(R.id.tvRecordDate);
        tvRecordDate.setText(sDate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_point_record2;
    }
}

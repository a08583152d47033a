/*
 * Binds point history entries to rows showing the name, a signed point amount coloured by its
 * direction, and a date cut down to year-month-day.
 */
package tw.com.renvotor.funtaichung.adapter.member;

import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACT_PointRecordList;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;

public class PointRecordRvAdapter extends BaseRvAdapter<ACT_PointRecordList.LstPointRecord> {
    @Override
    protected void initView(ViewHolder holder, ACT_PointRecordList.LstPointRecord itemPointRecord, int position) {
        //名稱
        AppCompatTextView tvRecordName = holder.getView(R.id.tvRecordName);
        tvRecordName.setText(itemPointRecord.getName());

        //點數
        String sPoint = itemPointRecord.getType().equals("collect") ? "+%d" : "-%d";
        // Entries typed "collect" get a plus sign and every other type a minus, so 30 points show
        // as "+30" when collected and "-30" otherwise.
        sPoint = String.format(sPoint, itemPointRecord.getPoint());

        AppCompatTextView tvRecordPoint = holder.getView(R.id.tvRecordPoint);
        tvRecordPoint.setText(sPoint);

        // collect 是增點
        int ciColor = itemPointRecord.getType().equals("collect") ? R.color.default_bg2 : 0;
        // Zero marks the non-collect case, which uses a fixed hex colour instead of a resource.
        // Both branches set a colour, so a recycled row never keeps the previous entry's colour.
        if (ciColor != 0) {
            tvRecordPoint.setTextColor(ContextCompat.getColor(context, ciColor));
        } else {
            tvRecordPoint.setTextColor(Color.parseColor("#8792C1"));
        }

        //日期
        String sDate = SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd", itemPointRecord.getDT());

        // The timestamp was parsed with the millisecond pattern and rewritten as yyyy-MM-dd, which
        // drops the time part.
        AppCompatTextView tvRecordDate = holder.getView(R.id.tvRecordDate);
        tvRecordDate.setText(sDate);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_point_record;
    }
}

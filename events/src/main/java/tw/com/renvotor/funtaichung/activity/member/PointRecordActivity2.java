/*
 * Shows the member's points as a large bold number followed by a unit label, the date the points
 * expire, and the point record list for the current activity. initView attaches a
 * PointRecordRvAdapter2 to rv and sends one request through ApiManager with the activity ID and
 * user ID read via SharedPreferencesUtils. The callback shows loadDialog at start and dismisses it
 * at finish. onSuccess builds the styled point text, formats the expiry date when the response has
 * one, and passes the records to the adapter. A missing user or activity, an unsuccessful or
 * data-less response, or an empty record list each hide rv and show llDataEmpty.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.member.PointRecordRvAdapter2;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACT_PointRecordList;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class PointRecordActivity2 extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvPoint)
    AppCompatTextView tvPoint;
    @BindView(R.id.tvPointExpiryDate)
    AppCompatTextView tvPointExpiryDate;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llDataEmpty)
    LinearLayoutCompat llDataEmpty;

    /**
     * Created in initView before the request is sent, so onSuccess can always fill it.
     */
    private PointRecordRvAdapter2 adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_record2;
    }

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(R.string.point_record);
    }

    @Override
    protected void initView() {
        adapter = new PointRecordRvAdapter2();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        // Fetched once when the view is built; the adapter above must already be attached because
        // the callback writes into it.
        getACT_PointRecordList();
    }

    @Override
    protected void setViewListener() {

    }

    /**
     * Sends the request only when both stored values are present; without either, no request is
     * made and the empty layout shows at once.
     */
    private void getACT_PointRecordList() {
        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        AllActivityListBean allActivity = SharedPreferencesUtils.getInstance().getActivityData();
        if (userInfo != null && allActivity != null) {
            ApiManager.getACT_PointRecordList(this, allActivity.getActivityID(), userInfo.getUserID()).execute(new JsonCallback<BaseBean<ACT_PointRecordList>>() {
                @Override
                public void onStart(Request<BaseBean<ACT_PointRecordList>, ? extends Request> request) {
                    super.onStart(request);
                    loadDialog.show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadDialog.dismiss();
                }

                @Override
                public void onSuccess(Response<BaseBean<ACT_PointRecordList>> response) {
                    BaseBean<ACT_PointRecordList> body = response.body();
                    // Only a body that reports success and also carries data is read; otherwise
                    // the empty layout replaces the list.
                    if (body.isSuccess() && !body.isDataEmpty()) {
                        ACT_PointRecordList datas = body.getDatas();
                        List<ACT_PointRecordList.LstPointRecord> lstPointRecord = datas.getLstPointRecord();
                        // May be null or empty, in which case tvPointExpiryDate is not written at
                        // all and keeps whatever the layout gives it.
                        String ACTMissionPointEnddate = datas.getACTMissionPointEnddate(); //紅利點數到期日

                        // The spans cover the whole digit string. For 120 points the string is
                        // "120" and both spans run from 0 to 3, so only the number is drawn at
                        // sp_24 and in bold, while the point2 text appended after it keeps the
                        // view's own style.
                        SpannableString ssPoint = new SpannableString(String.valueOf(datas.getPoint()));
                        //絕對大小
                        ssPoint.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_24)), 0, ssPoint.length(), 0);
                        //粗體
                        ssPoint.setSpan(new StyleSpan(Typeface.BOLD), 0, ssPoint.length(), 0);

                        // TextUtils.concat keeps the spans of ssPoint in the joined CharSequence;
                        // joining with plain String concatenation would drop the size and bold
                        // styling.
                        tvPoint.setText(TextUtils.concat(ssPoint, getString(R.string.point2)));

                        if (ACTMissionPointEnddate != null && !ACTMissionPointEnddate.isEmpty()) {
                            // Parses the server timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss and
                            // writes back only the year, month and day separated by " .", dropping
                            // the time. The result fills the placeholder in the point_expiry_date
                            // template.
                            String dateFormat = SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy .MM .dd", ACTMissionPointEnddate);
                            String date = String.format(getString(R.string.point_expiry_date), dateFormat);
                            tvPointExpiryDate.setText(date);
                        }

                        // The point text and expiry date are already set, so an empty or null
                        // record list still shows them beside the empty layout.
                        if (lstPointRecord != null && !lstPointRecord.isEmpty()) {
                            adapter.setDataList(datas.getLstPointRecord());
                        } else {
                            llDataEmpty.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                        }
                    } else {
                        // The point and date views stay untouched on this path; only the list area
                        // switches to the empty layout.
                        llDataEmpty.setVisibility(View.VISIBLE);
                        rv.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            llDataEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }
}

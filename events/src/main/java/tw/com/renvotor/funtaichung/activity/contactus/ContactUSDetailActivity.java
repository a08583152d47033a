/*
 * Shows a single contact-us message that arrives as a serializable ContactUSBean under the "data"
 * extra. The screen fills labels with its time, activity name, category and title, content,
 * optional attached image and reply state. Tapping the thumbnail shows a full-size copy of the
 * image, and tapping that copy hides it again. initView loads the activity ID from stored
 * preferences and shows an error message when none is stored.
 */
package tw.com.renvotor.funtaichung.activity.contactus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.data.bean.ContactUSBean;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;

public class ContactUSDetailActivity extends BaseActivity {

    @BindView(R.id.igContactImage)
    ImageView igContactImage;
    @BindView(R.id.igBigImage)
    ImageView igBigImage;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvContactActivity)
    TextView tvContactActivity;
    @BindView(R.id.tvContactTitle)
    TextView tvContactTitle;
    @BindView(R.id.tvContactContent)
    TextView tvContactContent;
    @BindView(R.id.tvContactImage)
    TextView tvContactImage;
    @BindView(R.id.tvContactReply)
    TextView tvContactReply;
    @BindView(R.id.tvContactReplyTime)
    TextView tvContactReplyTime;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Set in getBundle and read only by setview.
     */
    private ContactUSBean contactUSBean;
    @BindView(R.id.tvContactTime)
    TextView tvContactTime;
    /**
     * Filled once in initView from the stored activity data.
     */
    private String activitID;
    @BindView(R.id.viewLine1)
    View View1;
    @BindView(R.id.viewLine2)
    View View2;
    @BindView(R.id.viewLine3)
    View View3;
    @BindView(R.id.viewLine4)
    View View4;
    @BindView(R.id.viewLine5)
    View View5;
    @BindView(R.id.viewLine6)
    View View6;
    @BindView(R.id.viewLine7)
    View View7;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us_detail;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        // With no extras, setview never runs and the views keep their layout defaults.
        if (bundle != null) {
            contactUSBean = (ContactUSBean) bundle.getSerializable("data");
            // Safe to touch views here because BaseActivity calls getBundle after binding them.
            setview();
        }
    }

    @Override
    protected void initView() {
        if (activitID == null) {
            if (SharedPreferencesUtils.getInstance().getActivityData() != null) {
                activitID = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
            } else {
                // Only shows the message; the screen stays open with activitID still null.
                UiUtils.message(mActivity, getResources().getString(R.string.message_activity_error)).show();
            }

        }
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(getString(R.string.title_contact_us));
    }

    protected void setViewListener() {
    }

    /**
     * The binding class routes clicks on both images here; the base onClick called first does
     * nothing.
     */
    @OnClick({R.id.igContactImage, R.id.igBigImage})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.igContactImage:
                igBigImage.setVisibility(View.VISIBLE);
                break;
            case R.id.igBigImage:
                igBigImage.setVisibility(View.GONE);
                break;
        }
    }

    private void setview() {
        // Reformats a time such as "...T14:05:00" into a 12-hour form, so hour 14 shows as 02 with
        // the afternoon marker.
        tvContactTime.setText("留言時間：" + SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss",
                "yyyy/MM/dd a hh:mm", contactUSBean.getCreateDate()));
        // Left empty when no activity data is stored.
        tvContactActivity.setText(SharedPreferencesUtils.getInstance().getActivityData() == null ? "" :
                "活動：" + SharedPreferencesUtils.getInstance().getActivityData().getActivityName());
        // A category goes in brackets before the title: category "A" with title "B" gives
        // "標題：[A]B".
        if (contactUSBean.getCategory() != null)
            tvContactTitle.setText("標題：[" + contactUSBean.getCategory() + "]" + contactUSBean.Title);
        else
            tvContactTitle.setText("標題：" + contactUSBean.Title);
        tvContactContent.setText("問題描述：" + contactUSBean.Content);
        if (contactUSBean.getAttachPath() != null) {
            tvContactImage.setText("上傳圖片：");
            // The thumbnail is limited to 500 by 800 pixels, while the full-size copy below loads
            // without that limit into the hidden overlay.
            Glide.with(mActivity)
                    .load(contactUSBean.getAttachPath())
                    .fitCenter().apply(new RequestOptions()
                    .override(500, 800)).into(igContactImage);
            Glide.with(mActivity)
                    .load(contactUSBean.getAttachPath())
                    .fitCenter().into(igBigImage);
        } else {
            // Without an attachment, the label, the thumbnail and separator View5 are all hidden.
            tvContactImage.setVisibility(View.GONE);
            igContactImage.setVisibility(View.GONE);
            View5.setVisibility(View.GONE);
        }
        // Only the exact value "Y" counts as replied; anything else shows the not-yet-replied text
        // and hides the reply time and separator View7.
        if (contactUSBean.getIsReply().equals("Y")) {
            tvContactReply.setText("問題回復：" + contactUSBean.getReplyContent());
            tvContactReplyTime.setText("留言時間：" + SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss",
                    "yyyy/MM/dd a hh:mm", contactUSBean.getReplyDate()));
        } else {
            tvContactReply.setText("尚未回覆");
            tvContactReplyTime.setVisibility(View.GONE);
            View7.setVisibility(View.GONE);
        }

    }
}

/*
 * Shows the member page: a toolbar, a list of member menu entries, and a logout button that asks
 * for confirmation. initView fills the list with a single entry and sends two analytics events.
 * Taps on list rows come back through onItemClick, and taps on the logout button come back through
 * onClick. Row handling compares the tapped text with string resources to pick the screen to open,
 * and several screens are refused while the current activity data reports isCollect as true.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.member.MemberDataActivity;
import tw.com.renvotor.funtaichung.activity.member.PointExchangeActivity;
import tw.com.renvotor.funtaichung.activity.member.PointTaskActivity;
import tw.com.renvotor.funtaichung.activity.member.RecommendActivity;
import tw.com.renvotor.funtaichung.activity.other.RecentEventActivity;
import tw.com.renvotor.funtaichung.adapter.MemberRVAdapter;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

public class MemberFragment extends BaseFragment implements OnItemClickListener<String>, View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btnLogout)
    TextView btnLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member;
    }

    @Override
    protected void initView() {
        tvToolbarTitle.setText(R.string.title_member);
        toolbar.setBackgroundResource(AppUtils.getGradinetDrawable());

        // The list holds one entry, the member-data title, so onItemClick receives that string as
        // item.
        MemberRVAdapter adapter = new MemberRVAdapter(mActivity);
        List<String> mList = new ArrayList<>();
        mList.add(getString(R.string.title_member_data));
        adapter.setDataList(mList);
        adapter.setOnItemClickListener(this);
        AppUtils.setRecyclerView(mActivity, rv, adapter, getResources().getDimensionPixelSize(R.dimen.px_0), LinearLayoutManager.VERTICAL);

        // Both analytics sends share one try block with an empty catch. If the second send throws,
        // the first has already gone out and the page carries on with no message.
        try {
            ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.footer_tab5));
            ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s", SharedPreferencesUtils.getInstance().getActivityData().getActivityName(), getResources().getString(R.string.footer_tab5)));
        } catch (Exception e) {}
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Reached through the Butter Knife binding on btnLogout; nothing happens until the user
     * confirms in the dialog.
     */
    @Override
    @OnClick(R.id.btnLogout)
    public void onClick(View v){
        /* 跳出確定登出提醒 */
        UiUtils.message(mActivity, (dialog, which) -> {
            // User data is cleared before the new screen starts, so that screen opens logged out.
            SharedPreferencesUtils.getInstance().clearUserData();

            Intent intent = new Intent(mActivity, RecentEventActivity.class);
            // CLEAR_TOP closes any activities above an existing RecentEventActivity in the task,
            // and the host activity is finished as well so it is not left behind the new screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            mActivity.finish();
        }, getResources().getString(R.string.std_logout_confirm), getResources().getString(R.string.std_logout), R.string.std_confirm).show();
    }

    @Override
    public void onItemClick(View view, int position, String item) {
        // Items are matched by their displayed text, so a change to one of these string resources
        // must stay in step with the list built in initView.
        if (item.equals(getString(R.string.title_member_data))){
            // With no logged-in user the tap is ignored silently.
            if (AppUtils.getLoggedInUser(mActivity) == null) return;
            openActivity(MemberDataActivity.class, null);
        } else if (item.equals(getString(R.string.title_member_point_exchange))){
            // When the activity data reports isCollect, a toast is shown and the screen is not
            // opened; the same rule guards the two branches below.
            if (SharedPreferencesUtils.getInstance().getActivityData().isCollect()) {
                UiUtils.toast(mActivity, "此活動已結束");
                return;
            }
            openActivity(PointExchangeActivity.class, null);
        } else if (item.equals(getString(R.string.title_member_recommend))){
            if (SharedPreferencesUtils.getInstance().getActivityData().isCollect()) {
                UiUtils.toast(mActivity, "此活動已結束");
                return;
            }
            openActivity(RecommendActivity.class, null);
        }else if(item.equals(getString(R.string.personal_task))){
            if (SharedPreferencesUtils.getInstance().getActivityData().isCollect()) {
                UiUtils.toast(mActivity, "此活動已結束");
                return;
            }
            openActivity(PointTaskActivity.class, null);

        }
    }


}

/*
 * Lists the maps for the current activity and opens one when it is tapped. Each time the fragment
 * starts, it requests the map list using the activity and user IDs saved in
 * SharedPreferencesUtils. The base class's loadDialog is shown while the request runs. A
 * successful response either fills the RecyclerView or shows tvNoData. A failed response shows the
 * server's message. Tapping an item opens GameMapActivity with that item as an extra.
 */
package tw.com.renvotor.funtaichung.fragment.explore_map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.game.GameMapActivity;
import tw.com.renvotor.funtaichung.adapter.GameMapListRVAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.GameMapList;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

public class ExploreMapFragment extends BaseFragment implements OnItemClickListener<GameMapList.LstMapsBean> {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvNoData)
    TextView tvNoData;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_explore_map;
    }

    @Override
    protected void initView() {
        tvToolbarTitle.setText(R.string.title_map_list);
    }

    @Override
    protected void initData() {
        // initData runs before initView, and both set the same title. The text set in initView is
        // the one that remains.
        tvToolbarTitle.setText(getString(R.string.title_map_list));
    }

    @Override
    protected void setViewListener() {
    }

    /**
     * Nothing loads here. The list is fetched in onStart instead, so it reloads whenever the
     * fragment starts again, such as when returning from GameMapActivity.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the saved activity data and the user info must already be stored. Each getter
        // result is used without a null check.
        getMap(SharedPreferencesUtils.getInstance().getActivityData().getActivityID(), SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
    }

    private void getMap(String activityID, String userID) {
        ApiManager.getMapV1(mActivity, activityID, userID).execute(new JsonCallback<BaseBean<GameMapList>>() {
            @Override
            public void onStart(Request<BaseBean<GameMapList>, ? extends Request> request) {
                super.onStart(request);
                // loadDialog exists by now because onActivityCreated runs before onStart.
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and error, so the dialog is dismissed in either
                // case.
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<GameMapList>> response) {
                BaseBean<GameMapList> baseBean = response.body();
                if (baseBean.isSuccess()) {
                    // tvNoData is hidden for a non-empty list. An empty list shows it and clears
                    // any previous adapter.
                    if (baseBean.getDatas().getLstMaps().size() > 0) {
                        tvNoData.setVisibility(View.GONE);
                        setAdapter(baseBean.getDatas());
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        rv.setAdapter(null);
                    }
                } else {
                    // When the server returns a non-success result, the list and tvNoData are left
                    // unchanged and only the message is shown.
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }
        });
    }

    private void setAdapter(GameMapList gameMapList) {
        // A new adapter is built for each response, replacing whatever list was shown before.
        GameMapListRVAdapter adapter = new GameMapListRVAdapter();
        adapter.setDataList(gameMapList.getLstMaps());
        adapter.setOnItemClickListener(this);
        AppUtils.setRecyclerView(mActivity, rv, adapter, getResources().getDimensionPixelOffset(R.dimen.px_0), 2, RecyclerView.VERTICAL);
    }

    @Override
    public void onItemClick(View itemView, int position, GameMapList.LstMapsBean item) {
        Bundle data = new Bundle();
        // The tapped item is passed whole as a Serializable extra under the key data.
        data.putSerializable("data", item);
        openActivity(GameMapActivity.class, data);
    }
}

/*
 * Lists the game maps for the current activity and user in a two-column grid, and opens
 * GameMapActivity with the tapped map. The fetch runs in onStart, so the list reloads each time
 * the screen becomes visible, including on return from a map. A successful fetch with maps builds
 * a new adapter. A successful fetch with none shows tvNoData and detaches the adapter. A failure
 * shows the server's message.
 */
package tw.com.renvotor.funtaichung.activity.game;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.GameMapListRVAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.GameMapList;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

public class GameMapListActivity extends BaseActivity implements OnItemClickListener<GameMapList.LstMapsBean> {
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Replaced by a new instance on every fetch that returns maps; it is not updated in place.
     */
    private GameMapListRVAdapter adapter;

    @Override
    protected void initView() {

    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_map_list;
    }

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both IDs are read from SharedPreferencesUtils at each onStart; this method does not
        // check user info for null.
        getMap(SharedPreferencesUtils.getInstance().getActivityData().getActivityID(), SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this,toolbar,0);
        tvToolbarTitle.setText(getResources().getString(R.string.title_map_list));

    }

    private void getMap(String activityId, String userId) {
        ApiManager.getMapV1(mActivity, activityId, userId).execute(new JsonCallback<BaseBean<GameMapList>>() {

            @Override
            public void onStart(Request<BaseBean<GameMapList>, ? extends Request> request) {
                super.onStart(request);
                // onStart and onFinish bracket the request, so the dialog stays up only while it
                // runs.
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<GameMapList>> response) {
                BaseBean<GameMapList> result = response.body();
                if (result.isSuccess()) {
                    // An empty list shows tvNoData and removes any earlier adapter.
                    if (result.getDatas().getLstMaps().size() > 0) {
                        tvNoData.setVisibility(View.GONE);
                        setAdapter(result.getDatas());
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                        rv.setAdapter(null);
                    }
                } else {
                    UiUtils.message(mActivity, result.getMessage()).show();
                }

            }


        });
    }

    private void setAdapter(GameMapList datas) {
        // A new adapter is created for each result, so no rows remain from an earlier fetch.
        adapter = new GameMapListRVAdapter();
        adapter.setDataList(datas.getLstMaps());
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
        // Span count 2 lays maps out two per row; for example 5 maps give 3 rows, and the last row
        // holds one map.
        rv.setLayoutManager(new GridLayoutManager(this,2));
    }

    @Override
    public void onItemClick(View v, int position, GameMapList.LstMapsBean data) {
        Bundle bundle = new Bundle();
        // The tapped map goes to GameMapActivity under the key "data"; putSerializable needs
        // LstMapsBean to be Serializable.
        bundle.putSerializable("data",data);
        openActivity(GameMapActivity.class,bundle);
    }
}

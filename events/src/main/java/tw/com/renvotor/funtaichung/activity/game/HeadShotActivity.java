/*
 * Loads the head-shot list for either a whole game or a single map marker, then hosts a
 * Camera2BasicFragment built from that list. The "type" extra picks the path. getBundle stores the
 * type, plus the "id" in the map case. initView uses the type to choose which request to send, and
 * each request's success callback swaps the fragment into R.id.container. While alive, the
 * activity listens on EventBus and closes itself once a non-null File is posted.
 */
package tw.com.renvotor.funtaichung.activity.game;

import android.os.Bundle;
import android.view.View;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.ACTHeadShotBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.fragment.other.Camera2BasicFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class HeadShotActivity extends BaseActivity{

    /**
     * These are the expected values of the "type" extra; with any other value initView sends no
     * request and the container stays empty.
     */
    public static final String TYPE_GAME = "game";
    public static final String TYPE_GAMEMAP = "gameMap";

    private String type;
    /**
     * The marker id is read only for TYPE_GAMEMAP and stays null for TYPE_GAME.
     */
    private String MID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Two analytics events follow: the head screen name alone, and the same name prefixed by
        // the stored activity name, as "<activityName>_<screen>".
        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.ga_game_head));
        ((MyApplication) getApplication()).sendFirebaseAnalytics(String.format("%s_%s", SharedPreferencesUtils.getInstance().getActivityData().getActivityName(),getResources().getString(R.string.ga_game_head)));
    }

    @Override
    protected void getBundle(Bundle bundle) {
        // The extra is compared with equals here and in initView, so the "type" key must be
        // present in the bundle.
        type = bundle.getString("type");
        if(type.equals(TYPE_GAMEMAP)){
            MID = bundle.getString("id");
        }
    }

    @Override
    protected int getLayoutId() { return R.layout.activity_head_shot;}

    @Override
    protected void initToolbar() { EventBus.getDefault().register(this); }

    @Override
    protected void initView() {

        if(type.equals(TYPE_GAME)){
            getACTHeadShotList();
        }else if(type.equals(TYPE_GAMEMAP)){
            getACTMapHeadShotList();
        }
    }

    @Override
    protected void setViewListener() {

    }

    private void getACTHeadShotList(){
        // The activity id comes from the activity data in SharedPreferencesUtils, so that data has
        // to be stored before this screen opens.
        ApiManager.getACTHeadShotList(mActivity, SharedPreferencesUtils.getInstance().getActivityData().getActivityID()).execute( new JsonCallback<BaseBean<ACTHeadShotBean>>() {

            @Override
            public void onStart(Request<BaseBean<ACTHeadShotBean>, ? extends Request> request) {
                super.onStart(request);
                // The dialog is shown in onStart and dismissed in onFinish, so it closes whether
                // the request succeeds or fails.
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ACTHeadShotBean>> response) {
                BaseBean<ACTHeadShotBean> baseBean = response.body();
                if (baseBean.isSuccess()) {
                    // An empty list counts as no data: the user gets a toast and the screen closes
                    // instead of opening the camera fragment.
                    if(baseBean.getDatas().getLstACTHeadShot().size() > 0){
                        Camera2BasicFragment headShotFragment = Camera2BasicFragment.newInstance(baseBean.getDatas(),false);
                        // commitAllowingStateLoss lets the replace go through even if the response
                        // arrives after the activity's state was saved.
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, headShotFragment).commitAllowingStateLoss();
                    }else{
                        UiUtils.toast(mActivity,getResources().getString(R.string.message_no_head_data));
                        finish();
                    }
                }else{
                    // On a server-side failure the screen stays open, shows the message and has no
                    // fragment attached.
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }
        });
    }

    private void getACTMapHeadShotList(){
        ApiManager.getACTMapHeadShotList(mActivity,MID).execute( new JsonCallback<BaseBean<ACTHeadShotBean>>() {

            @Override
            public void onStart(Request<BaseBean<ACTHeadShotBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ACTHeadShotBean>> response) {
                BaseBean<ACTHeadShotBean> baseBean = response.body();
                if (baseBean.isSuccess()) {
                    // Unlike the game path, this path does not check the list size, and it passes
                    // true instead of false as the fragment's second argument.
                    Camera2BasicFragment headShotFragment = Camera2BasicFragment.newInstance(baseBean.getDatas(),true);
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, headShotFragment).commitAllowingStateLoss();
                }else{
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Subscribe
    public void onEventBus(File file) {

        // Any non-null File posted on the default bus ends this activity; a null is ignored.
        if (null != file) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

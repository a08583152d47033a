/*
 * Shows a game map whose markers are missions. The map is drawn either as flag markers on a Google
 * map or as points over a downloaded picture scaled into a zoomable layout, depending on the type
 * in the launch bundle. Tapping a marker stores its index and ID and opens a mission dialog. The
 * dialog's event then starts check-in, a quiz, an image upload or AR navigation, each gated by
 * runtime permissions, and check-in on the Google map, quiz and upload also need the device to be
 * within the marker's detect distance. Server replies and activity results set one completion flag
 * on the tapped marker, recount cleared markers against the map's pass threshold and redraw icons,
 * and the first time the threshold is met a pass record is posted.
 */
package tw.com.renvotor.funtaichung.activity.game;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.GameMapList;
import tw.com.renvotor.funtaichung.data.bean.Lottery;
import tw.com.renvotor.funtaichung.data.bean.MapPassRecordBean;
import tw.com.renvotor.funtaichung.data.bean.MarkerStatus;
import tw.com.renvotor.funtaichung.data.bean.Quiz;
import tw.com.renvotor.funtaichung.dialog_fragment.game.GameMapMissionDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.game.GameMapMissionStatusDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.game.ScanQrcodeDialogFragment;
import tw.com.renvotor.funtaichung.direction.PoiInfo;
import tw.com.renvotor.funtaichung.direction.UiArDirectionViewActivity;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.ImgCompressorUtils;
import tw.com.renvotor.funtaichung.utils.IntentUtils;
import tw.com.renvotor.funtaichung.direction.UtilityApi;
import tw.com.renvotor.funtaichung.utils.MagicFileChooser;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.UserLocationUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.view.zoom.ZoomLayout;

/**
 * Acts as the listener for map readiness, location updates, Google map marker taps, ZoomLayout
 * point taps, mission dialog events and image compression. initToolbar, initView and most
 * callbacks read the map bean set in getBundle, so they need a bundle carrying "data".
 */
public class GameMapActivity extends BaseActivity implements OnMapReadyCallback, UserLocationUtils.OnLocationChangedListener, GoogleMap.OnMarkerClickListener, ZoomLayout.OnCallbackListener, GameMapMissionDialogFragment.GameMapEvent, ImgCompressorUtils.CompressListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.layGoogleMap)
    FrameLayout layGoogleMap;
    @BindView(R.id.google_map)
    FrameLayout googleMap;
    @BindView(R.id.ivPass)
    ImageView ivPass;
    @BindView(R.id.tvMissionStatus)
    TextView tvMissionStatus;
    @BindView(R.id.tvExplain)
    TextView tvExplain;
    @BindView(R.id.zoomLayout)
    ZoomLayout zoomLayout;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    private UserLocationUtils locationUtils;

    /**
     * Set once in getBundle. It decides which view initView shows, whether check-in needs the
     * camera or a distance check, and which redraw changeMarkerStatus runs.
     */
    private GameMapType gameMapType;//遊戲地圖型態
    private GameMapList.LstMapsBean data;
    /**
     * The position of a bean in this list is the marker's identity everywhere else: Google marker
     * tags, ZoomLayout point indices and currentTouchPosition all index into it.
     */
    private List<GameMapList.LstMapsBean.LstMarkersBean> mLstMarkers;

    /**
     * Request code for the album picker, matched together with RESULT_OK in onActivityResult.
     */
    protected final int REQUEST_ALBUM = 20;

    /**
     * Event strings the mission dialog passes to onGameMapEvent, compared with the switch there.
     */
    public static final String GAME_ENENT_UPLOADIMG = "UploadImg";
    public static final String GAME_ENENT_AR = "AR";
    public static final String GAME_ENENT_QUIZ = "Quiz";
    public static final String GAME_ENENT_SIGN = "Sign";

    protected GoogleMap mGMap;
    /**
     * Built on the first refreshGoogleMapMarker call, with one entry per bean in mLstMarkers in
     * the same order. Later redraws look markers up by that shared index.
     */
    protected List<Marker> mMarkers;//遊戲marker

    /**
     * Taken from the tapped marker and sent as the marker ID by postImageUpload.
     */
    protected String currentMarkerID;//當前點擊的ID
    /**
     * Holds the map bean, not a marker, when AR is chosen. openArDirection reads it after the
     * permission request returns.
     */
    protected GameMapList.LstMapsBean currentMakrer = null;
    /**
     * Set in onGameMapEvent before any request starts. Success callbacks and the quiz result pass
     * it to changeMarkerStatus to pick which flag to set.
     */
    protected MarkerStatus.ActionType currentActionType;

    /**
     * Starts true when the bundle marks the map as passed. getMapMissionStatus sets it before
     * posting the pass record, so the record is posted at most once per activity instance.
     */
    private boolean isMissionClear = false;

    /**
     * Last good fix from onLocationChanged. It stays null until one arrives, and every distance
     * check fails while it is null.
     */
    protected Location currentLocation;
    /**
     * After initZoomLayout these hold the scaled bitmap size, not the downloaded size. They stay 0
     * until a picture has loaded.
     */
    private int pictureWidth;
    private int pictureHeight;

    /**
     * Index of the last tapped marker. Async callbacks read it when they finish, not when the
     * request starts, so tapping another marker in between moves the update to that marker.
     */
    protected int currentTouchPosition;

    /**
     * The number is compared with the bean's type in getBundle.
     */
    public enum GameMapType {
        Picture(1), GoogleMap(2);
        public int type;

        GameMapType(int type) {
            this.type = type;
        }
    }

    protected enum PhotoAction {
        Camera, Album
    }

    /**
     * REQUEST_QUIZ starts QuizActivity. Only a result code equal to RESULT_QUIZ counts as a
     * completed quiz in onActivityResult.
     */
    protected interface QUIZ {
        int REQUEST_QUIZ = 100;
        int RESULT_QUIZ = 101;
    }

    @OnClick(R.id.btnPushedMission)
    public void onClick(View v) {
        // Opens the status dialog with an empty message, then recounts, which can trigger the
        // pass-record post if the threshold is met.
        GameMapMissionStatusDialogFragment.newInstance("").show(getSupportFragmentManager(), "GameMapMissionStatusDialogFragment");
        refreshUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_map;
    }

    @Override
    public void onViewLoadFinished() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. A grant reaches doLocation, which only creates and starts the
        // location helper when it is missing or disconnected.
        requestLocationPermission();
    }

    @Override
    protected void getBundle(Bundle bundles) {
        if (bundles != null) {
            data = (GameMapList.LstMapsBean) bundles.getSerializable("data");
            // getBundle does nothing on a null bundle, which leaves data null for the init methods
            // that follow.
            mLstMarkers = data.getLstMarkers();
            // Type 1 gives Picture. Any other value, for example 2 or 0, falls through to
            // GoogleMap.
            if (data.getType() == GameMapType.Picture.type) {
                gameMapType = GameMapType.Picture;
            } else {
                gameMapType = GameMapType.GoogleMap;
            }

            if (data.isIsPassed()) {
                isMissionClear = true;
            }
        }
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(data.getName());

        // Registered here so onEventBus can receive File events. It is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        switch (gameMapType) {
            case Picture:
                zoomLayout.setVisibility(View.VISIBLE);
                // The download is asynchronous. Markers are placed from initZoomLayout once the
                // bitmap arrives, not here.
                this.downloadBitmap(data.getImgUrl());
                setZoomLayout();
                break;
            case GoogleMap:
                layGoogleMap.setVisibility(View.VISIBLE);
                this.initGoogleMap();
                break;
        }
        // Runs getMapMissionStatus at entry, so a map that already meets its threshold but is not
        // marked passed posts its pass record at once.
        refreshUI();
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the EventBus registration made in initToolbar and stops location updates, if
        // location permission ever started them.
        EventBus.getDefault().unregister(this);
        if (locationUtils != null) {
            locationUtils.stop();
        }
    }

    @Override
    public void onLocationChanged(UserLocationUtils.LocationState state, Location loc) {
        // Only OK updates the stored location. GPS_NOT_AVAILABLE shows a dialog whose confirm
        // button opens system location settings, and any other state leaves the last fix in place.
        if (state == UserLocationUtils.LocationState.OK) {
            currentLocation = loc;
        } else if (state == UserLocationUtils.LocationState.GPS_NOT_AVAILABLE) {
            UiUtils.message(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            }, getResources().getString(R.string.std_open_gps), null, R.string.std_confirm).show();
        }
    }

    private void initLocationManager() {
        // Reuses one helper per activity instance and only starts it when it is not yet connected,
        // so repeated onStart grants don't stack listeners.
        if (locationUtils == null) {
            locationUtils = new UserLocationUtils(this);
        }

        if (!locationUtils.isConnected()) {
            locationUtils.start(this);
        }
    }

    private void initGoogleMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.google_map);
        if (mapFragment != null) {
            // The map arrives asynchronously in onMapReady. If the fragment is not found, the map
            // never initialises and mGMap stays null.
            mapFragment.getMapAsync(this);
        }
    }

    @SuppressLint("MissingPermission")
    protected void setMyLocationBtn() {

        // Either fine or coarse permission enables the my-location layer. Without both, nothing
        // changes, and doLocation retries after a grant.
        if (mGMap != null) {
            if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mGMap.setMyLocationEnabled(true);
            } else {
                return;
            }
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mGMap = googleMap;

        // The pipe has to be escaped because split takes a regex, where an unescaped "|" means
        // alternation. For example, "24.1|120.6" gives latitude "24.1" and longitude "120.6".
        final String[] southWest = getStringSplitArray(data.getWS(), "\\|");//[0] => latitude [1] => longitude
        final String[] northEast = getStringSplitArray(data.getNE(), "\\|");//[0] => latitude [1] => longitude

        // newLatLngBounds with padding needs a laid-out map, so the camera fit waits for the load
        // callback. The 50 is padding in pixels around the WS-to-NE box.
        mGMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mGMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(
                        new LatLng(Double.valueOf(southWest[0]), Double.valueOf(southWest[1])), new LatLng(Double.valueOf(northEast[0]), Double.valueOf(northEast[1]))), 50));
            }
        });
        // find btn_gps_on by id
        View btn_gps_on = ((View) this.googleMap.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        // modify location to button position
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btn_gps_on.getLayoutParams();
        // The first call clears the ALIGN_PARENT_TOP rule and the second sets it again to true.
        // The top margin below is in raw pixels, not dp.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 250, 0, 0);

        // Called here and in doLocation, so the location layer is enabled whichever finishes last,
        // the map or the permission.
        setMyLocationBtn();

        mGMap.setOnMarkerClickListener(this);//設置marker監聽
        // Markers are only drawn after the map is ready, because refreshGoogleMapMarker returns
        // early while mGMap is null.
        refreshGoogleMapMarker();
    }

    /**
     * 重新繪製地圖上所有marker (進入地圖時使用)
     */
    protected void refreshGoogleMapMarker() {
        if (mGMap == null) return;
        if (mLstMarkers == null) return;

        //依照任務完成狀態顯示不同marker icon
        if (mMarkers == null) {
            mMarkers = new ArrayList<>();
            for (int i = 0; i < mLstMarkers.size(); i++) {
                if (checkMissionClear(mLstMarkers.get(i))) {
                    // Y is used as latitude and X as longitude. A green flag means all three tasks
                    // are done, red means at least one is open.
                    Marker marker = mGMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_green))
                            .position(new LatLng(mLstMarkers.get(i).getY(), mLstMarkers.get(i).getX())));
                    // The tag is the list index, which onMarkerClick casts back to int to find the
                    // bean.
                    marker.setTag(i);
                    mMarkers.add(marker);
                } else {
                    Marker marker = mGMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_red))
                            .position(new LatLng(mLstMarkers.get(i).getY(), mLstMarkers.get(i).getX())));
                    marker.setTag(i);
                    mMarkers.add(marker);
                }
            }
        } else {
            for (int i = 0; i < mLstMarkers.size(); i++) {
                if (checkMissionClear(mLstMarkers.get(i))) {
                    mMarkers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_green));
                } else {
                    mMarkers.get(i).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_red));
                }
            }
        }
    }

    /**
     * 重新繪製特定圖標(僅使用於此類型單純顯示任務完成)
     * @param position
     */
    protected void refreshGoogleMapMarker(int position) {
        if (mGMap == null) return;
        if (mLstMarkers == null) return;
        if (mMarkers == null) return;

        //依照任務完成狀態顯示不同marker icon
        if (checkMissionClear(mLstMarkers.get(position))) {
            mMarkers.get(position).setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_flag_green));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Finds the bean through the int tag set in refreshGoogleMapMarker, then stores the
        // position and ID that later callbacks rely on.
        int markerPosition = (int) marker.getTag();
        GameMapList.LstMapsBean.LstMarkersBean makrerData = mLstMarkers.get(markerPosition);
        currentMarkerID = makrerData.getKID();
        currentTouchPosition = markerPosition;
        showMarkerInfo(makrerData);
        // Returning false keeps the map's default tap behaviour: centring on the marker and
        // showing its info window.
        return false;
    }

    /*
     * 以下為顯示範圍地圖
     */

    private void downloadBitmap(String url) {
        // The loading dialog is shown in onStart and dismissed in onFinish. A null bitmap body
        // leaves the picture and its markers undrawn.
        OkGo.<Bitmap>get(url)
                .execute(new BitmapCallback() {
                    @Override
                    public void onStart(Request<Bitmap, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        Bitmap bmp = response.body();

                        if (bmp != null) {
                            initZoomLayout(bmp);
                        }
                    }
                });
    }

    private void initZoomLayout(Bitmap bmp) {
        if (frameLayout != null) {
            pictureWidth = bmp.getWidth();//原圖寬
            pictureHeight = bmp.getHeight();//原圖高
            float layoutWidth = frameLayout.getWidth();//視窗寬
            float layoutHeight = frameLayout.getHeight();//視窗高
            // The scale factors differ per axis, so the picture is stretched to fill the frame
            // exactly. For example, a 1000x500 image in a 500x1000 frame gets sx 0.5 and sy 2.0
            // and becomes about 500x1000.
            float sx = layoutWidth / pictureWidth;
            float sy = layoutHeight / pictureHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy);// 長和寬放大縮小的比例

            // The dimensions are read back from the result because the matrix output is rounded,
            // and refreshPictureMarker divides by these scaled values.
            Bitmap resizeBmp = Bitmap.createBitmap(bmp, 0, 0, pictureWidth, pictureHeight, matrix, true);
            pictureWidth = resizeBmp.getWidth();//縮放後的實際寬
            pictureHeight = resizeBmp.getHeight();//縮放後的實際高

            Drawable drawable = new BitmapDrawable(getResources(), resizeBmp);
            frameLayout.setBackground(drawable);
            // Markers need the scaled size, so they are placed only after the bitmap is in place.
            refreshPictureMarker();
        }
    }

    /**
     * 依照地圖投放marker
     */
    private void refreshPictureMarker() {
        // Clears every existing point first, so each call redraws all markers instead of adding
        // duplicates.
        frameLayout.removeAllViews();
        //依照地圖的實際之長寬來調整x,y
        if (mLstMarkers == null) return;
        for (int i = 0; i < mLstMarkers.size(); i++) {
            boolean isMissionClear = checkMissionClear(mLstMarkers.get(i));
            // Each marker coordinate is divided by the scaled picture size to get its relative
            // position for addPoint. A coordinate inside the picture therefore gives a value
            // between 0 and 1.
            double x = (mLstMarkers.get(i).getX() / pictureWidth);
            double y = (mLstMarkers.get(i).getY() / pictureHeight);
            zoomLayout.addPoint(i, x, y, isMissionClear, frameLayout);
        }
    }

    private void setZoomLayout() {
        zoomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the ZoomLayout size is captured only at the
                // first layout pass.
                zoomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //取得初始化的長寬
                zoomLayout.layoutWidth = zoomLayout.getWidth();
                zoomLayout.layoutHeight = zoomLayout.getHeight();
            }
        });
        zoomLayout.setOnCallbackListener(this);
    }

    @Override
    public void onMarkerClick(int position) {
        // Does the same as the Google map tap handler, but the position comes straight from
        // ZoomLayout instead of a marker tag.
        if (mLstMarkers != null) {
            this.currentTouchPosition = position;
            this.currentMarkerID = mLstMarkers.get(position).getKID();
            showMarkerInfo(mLstMarkers.get(position));
        }
    }

    protected void postMarkerStatus(String userID, String markerID, MarkerStatus.ActionType type) {
        // Only a success reply updates the marker. A reply without success shows nothing, and a
        // network error shows the no-network message.
        ApiManager.postMarkerStatus(this, new MarkerStatus(userID, markerID, type)).execute(new JsonCallback<BaseBean>() {
            @Override
            public void onStart(Request<BaseBean, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();

                if (bean.isSuccess()) {
                    UiUtils.message(mActivity, getString(R.string.dialog_punch_success)).show();
                    // Updates the marker at currentTouchPosition with currentActionType, both read
                    // when the reply arrives.
                    changeMarkerStatus(currentTouchPosition, currentActionType);
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
            }
        });
    }

    private void getQuizAnswer(GameMapList.LstMapsBean.LstMarkersBean lstMarker) {

        // Sends the user and the marker's ID and expects the marker's quiz list back.
        ApiManager.getQuiz(this, SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(), lstMarker.getKID())
                .execute(new JsonCallback<BaseBean<Quiz>>() {

                    @Override
                    public void onStart(Request<BaseBean<Quiz>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<Quiz>> response) {
                        BaseBean<Quiz> bean = response.body();

                        if (bean.isSuccess()) {
                            // QuizActivity only opens for a non-empty quiz list. An empty or
                            // missing list ends the flow silently, and the quiz flag stays unset.
                            if (bean.getDatas() != null && bean.getDatas().getLstQuiz() != null && bean.getDatas().getLstQuiz().size() > 0) {
                                Intent intent = new Intent(mActivity, QuizActivity.class);
                                intent.putExtra("data", (Serializable) bean.getDatas().getLstQuiz());
                                intent.putExtra("userId", SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
                                intent.putExtra("markerId", lstMarker.getKID());
                                // The answer arrives in onActivityResult, where RESULT_QUIZ marks
                                // the marker's quiz as answered.
                                startActivityForResult(intent, QUIZ.REQUEST_QUIZ);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean<Quiz>> response) {
                        super.onError(response);
                        UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                    }
                });
    }

    private void postPassRecordCheckLottery() {
        // Records the whole map as passed, using the active activity ID, the user, the map's MID
        // as task ID and the task type "Map".
        Lottery lottery = new Lottery();
        lottery.setActivityID(SharedPreferencesUtils.getInstance().getActivityData().getActivityID());
        lottery.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
        lottery.setTaskID(data.getMID());
        lottery.setTaskType("Map");
        ApiManager.postMapPassRecord(this, lottery).execute(new JsonCallback<BaseBean<MapPassRecordBean>>() {

            @Override
            public void onStart(Request<BaseBean<MapPassRecordBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<MapPassRecordBean>> response) {
                BaseBean<MapPassRecordBean> bean = response.body();
                // On success with data, shows the status dialog with the server's message and
                // recounts. Because isMissionClear is already true by then, that recount shows the
                // pass badge instead of posting again.
                if (bean.isSuccess() && !bean.isDataEmpty()) {
                    GameMapMissionStatusDialogFragment.newInstance(bean.getMessage()).show(getSupportFragmentManager(), "GameMapMissionStatusDialogFragment");
                    refreshUI();
                }
            }

            @Override
            public void onError(Response<BaseBean<MapPassRecordBean>> response) {
                super.onError(response);
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
            }
        });
    }

    /**
     * Rebuilds the explanation text with the map's pass threshold and then the cleared count.
     * Because getMapMissionStatus runs here, every refresh can start the pass-record post.
     */
    protected void refreshUI() {
        SpannableString spannableString;
        if (AppUtils.getLanguage().equals("tw")) {
            spannableString = new SpannableString(String.format(getResources().getString(R.string.game_map_mission_description), data.getLeastPassed()));
            // The span offsets are fixed character positions in the formatted string, so the
            // formatted text must reach index 36 here, or 139 in the other branch, or setSpan
            // throws. Editing the string resource or its format argument shifts what gets
            // highlighted.
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 30, 36, 0);
            spannableString.setSpan(new AbsoluteSizeSpan(35), 30, 36, 0);
        } else {
            spannableString = new SpannableString(String.format(getResources().getString(R.string.game_map_mission_description), data.getLeastPassed()));
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 121, 139, 0);
            spannableString.setSpan(new AbsoluteSizeSpan(35), 121, 139, 0);
        }
        tvExplain.setText(spannableString);
        // Shows nothing when the marker list is null or empty, because getMapMissionStatus then
        // returns null.
        tvMissionStatus.setText(getMapMissionStatus(mLstMarkers));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The quiz result is checked first. The album branch needs both RESULT_OK and
        // REQUEST_ALBUM, and any other combination is ignored.
        if (resultCode == QUIZ.RESULT_QUIZ) {//測驗中心回來返回的
            switch (requestCode) {
                case QUIZ.REQUEST_QUIZ:
                    changeMarkerStatus(currentTouchPosition, currentActionType);
                    break;
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_ALBUM) {//挑選圖片返回的
            // The picked content URI is turned into a file path and compressed. The upload
            // continues from onCompressEnd.
            Uri uri = data.getData();
            String path = MagicFileChooser.getAbsolutePathFromUri(mActivity, uri);
            ImgCompressorUtils.getInstance(this).withListener(this).starCompressWithDefault(path);
        }
    }
    
    //顯示任務內容
    protected void showMarkerInfo(GameMapList.LstMapsBean.LstMarkersBean lstMarkers) {
        // The fragment reports the chosen action back through onGameMapEvent on this activity.
        GameMapMissionDialogFragment fragment = GameMapMissionDialogFragment.newInstance(lstMarkers);
        fragment.setGameMapEvent(this);
        fragment.show(getSupportFragmentManager(), "GameMapMissionDialogFragment");
    }

    //判斷任務
    @Override
    public void onGameMapEvent(GameMapList.LstMapsBean.LstMarkersBean data, String event) {
        // Each case sets currentActionType first, because the success paths that follow read it to
        // choose which flag to set.
        switch (event) {
            case GAME_ENENT_SIGN:
                currentActionType = MarkerStatus.ActionType.PUNCH;
                // On a picture map, check-in skips the distance test and asks for camera
                // permission, which leads to the QR scan dialog in openCamera.
                if (gameMapType == GameMapType.Picture) {
                    requestCameraPermission();
                } else {
                    // Fails when no location has arrived yet, or when the device is not strictly
                    // within the marker's detect distance.
                    if (checkLocationInDetectDistance(currentLocation, data)) {
                        postMarkerStatus(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(), data.getKID(), MarkerStatus.ActionType.PUNCH);
                    } else {
                        UiUtils.message(mActivity, getString(R.string.dialog_error_detect_distance)).show();
                    }
                }
                break;
            case GAME_ENENT_QUIZ:
                currentActionType = MarkerStatus.ActionType.ANSWERQUIZ;
                // Quiz and upload check distance on both map types and show different error
                // strings when the check fails.
                if (checkLocationInDetectDistance(currentLocation, data)) {
                    getQuizAnswer(data);
                } else {
                    UiUtils.message(mActivity, getString(R.string.dialog_error_detect_distance3)).show();
                }
                break;
            case GAME_ENENT_UPLOADIMG:
                currentActionType = MarkerStatus.ActionType.IMAGEUPLOAD;
                if (checkLocationInDetectDistance(currentLocation, data)) {
                    requestExternalStoragePermission();
                } else {
                    UiUtils.message(mActivity, getString(R.string.dialog_error_detect_distance2)).show();
                }
                break;
            case GAME_ENENT_AR:
                // Reads coordinates from the map bean, not from the tapped marker. A latitude or
                // longitude of exactly 0 is treated as "no AR target".
                if (this.data.getLat() == 0 || this.data.getLon() == 0) {
                    UiUtils.toast(mActivity, getResources().getString(R.string.message_no_features));
                } else {
                    currentMakrer = this.data;
                    requestARPermission();
                }
                break;
        }
    }

    @Override
    public void onCompressStart() {
        loadDialog.show();
    }

    @Override
    public void onCompressEnd(ImgCompressorUtils.CompressResult compressResult) {
        loadDialog.dismiss();
        // Status 0 means success, and the compressed file's path is uploaded. Any other status
        // shows an error dialog and uploads nothing.
        if (compressResult.getStatus() == 0) {//Compress Success
            postImageUpload(null, compressResult.getOutPath());
        } else {
            UiUtils.message(this, "圖片壓縮錯誤").show();
        }
    }

    @Subscribe
    public void onEventBus(File pathFile) {
        if (pathFile != null) {
            postImageUpload(pathFile, "");
        }
    }

    //上傳圖片
    private void postImageUpload(File file, String path) {
        // A given file takes priority over the path. With a null file and an empty path, null is
        // still passed to the upload call.
        if (file == null) {
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
            }
        }
        // Attaches the image to currentMarkerID. On success, currentTouchPosition gets its upload
        // flag set.
        ApiManager.postImageUpload(this, SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(), currentMarkerID, file).execute(new JsonCallback<BaseBean>() {

            @Override
            public void onStart(Request<BaseBean, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean bean = response.body();
                if (bean.isSuccess()) {
                    UiUtils.toast(mActivity, getString(R.string.string_game_map_upload));
                    // A success reply marks the upload done. Otherwise the server's message is
                    // shown and the flag stays unset.
                    changeMarkerStatus(currentTouchPosition, currentActionType);
                } else {
                    UiUtils.message(mActivity, bean.getMessage()).show();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
            }
        });
    }

    //更換資料
    protected void changeMarkerStatus(int position, MarkerStatus.ActionType actionType) {
        // Each action sets exactly one of the three task flags to true. A marker only counts as
        // cleared once all three are set.
        switch (actionType) {
            case PUNCH:
                mLstMarkers.get(position).setCheckin(true);
                break;
            case IMAGEUPLOAD:
                mLstMarkers.get(position).setUploadedImg(true);
                break;
            case ANSWERQUIZ:
                mLstMarkers.get(position).setQuziAnswered(true);
                break;
        }
        refreshUI();
        // A picture map redraws every point, because refreshPictureMarker clears and re-adds them
        // all. A Google map only recolours the one marker at this position.
        if (gameMapType == GameMapType.Picture) {
            refreshPictureMarker();
        } else {
            refreshGoogleMapMarker(position);
        }
    }

    /**
     * Counts markers with all three flags set and compares the count with the map's pass
     * threshold. For example, 5 markers with 3 cleared and a threshold of 3 give the formatted
     * text with 3 and 5, and the threshold counts as met.
     */
    protected String getMapMissionStatus(List<GameMapList.LstMapsBean.LstMarkersBean> lstMarkersBeans) {
        int missionCount = 0;
        String missionString = null;
        if (lstMarkersBeans != null && lstMarkersBeans.size() > 0) {
            int maxMissionCount = lstMarkersBeans.size();
            int leastPassed = data.getLeastPassed();
            for (int i = 0; i < lstMarkersBeans.size(); i++) {
                if (checkMissionClear(lstMarkersBeans.get(i))) {
                    missionCount++;
                }
            }

            // The first time the threshold is met in an unpassed session, the post is made without
            // showing the badge yet. postPassRecordCheckLottery's success recount then shows it.
            // Below the threshold the badge is hidden even if the map was passed before.
            if (missionCount >= leastPassed) {
                if (!isMissionClear) {
                    isMissionClear = true;
                    postPassRecordCheckLottery();
                } else {
                    ivPass.setVisibility(View.VISIBLE);
                }
            } else {
                ivPass.setVisibility(View.GONE);
            }
            missionString = String.format(getResources().getString(R.string.game_map_mission_quantity), missionCount, maxMissionCount);
        }
        return missionString;
    }

    //判斷此marker的任務是否全部完成
    protected boolean checkMissionClear(GameMapList.LstMapsBean.LstMarkersBean bean) {
        // For example, a marker with check-in and quiz done but no upload still counts as open and
        // shows a red flag.
        return bean.isCheckin() && bean.isQuziAnswered() && bean.isUploadedImg();
    }

    protected boolean checkLocationInDetectDistance(Location location, GameMapList.LstMapsBean.LstMarkersBean lstMarkersBeans) {
        if (location == null) return false;

        // Takes latitude and then longitude for both points, using the marker's Y as latitude and
        // X as longitude, as elsewhere.
        double distance = UtilityApi.calculateDistance(location.getLatitude(), location.getLongitude(), lstMarkersBeans.getY(), lstMarkersBeans.getX());

        // The comparison is strict, so a distance exactly equal to the detect distance fails.
        if (distance < lstMarkersBeans.getDetectDistance()) {
            return true;
        } else {
            return false;
        }
    }

    protected String[] getStringSplitArray(String text, String regex) {
        if (text == null) return null;
        String[] split = text.split(regex);
        // Only exactly two parts are accepted. "1|2|3" returns null, and so does "24.1|", because
        // split drops trailing empty strings and leaves one part.
        if (split.length == 2) {
            return split;
        }
        return null;
    }

    private void requestExternalStoragePermission() {
        // Request code 900 asks for camera and storage together. A grant opens the photo source
        // dialog in doPhoto.
        PermissionGen.with(mActivity)
                .addRequestCode(900)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @PermissionSuccess(requestCode = 900)
    public void doPhoto() {
        // Both the camera and album choices end in postImageUpload: the album through
        // onActivityResult and compression, the camera screen through a File event received by
        // onEventBus.
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.dialog_msg_upload_img)
                .setPositiveButton(R.string.dialog_camera, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        // "id" is the map's MID, taken from the activity's map bean field, not
                        // from the tapped marker.
                        bundle.putString("type", HeadShotActivity.TYPE_GAMEMAP);
                        bundle.putString("id", data.getMID());
                        openActivity(HeadShotActivity.class, bundle);
                    }
                })
                .setNegativeButton(R.string.dialog_album, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        photoAction(PhotoAction.Album);
                    }
                }).create().show();
    }

    protected void photoAction(PhotoAction photoAction) {
        switch (photoAction) {
            case Camera:

                break;
            case Album:
                Intent intent = new Intent();
                intent.setType("image/*");
                // ACTION_GET_CONTENT with an image MIME type lets any picker return one image URI.
                // It comes back under REQUEST_ALBUM.
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, REQUEST_ALBUM);
                break;
        }
    }

    @PermissionSuccess(requestCode = 600)
    public void openCamera() {
        // Reached only through picture-map check-in. The scan dialog handles the rest of the
        // check-in.
        ScanQrcodeDialogFragment scanQrcodeDialogFragment = ScanQrcodeDialogFragment.newInstance();
        scanQrcodeDialogFragment.show(getSupportFragmentManager(), "qrcode");
    }

    @PermissionFail(requestCode = 600)
    public void getPermissionCamera() {
        // A denial shows a dialog whose config button opens this app's settings page.
        UiUtils.message(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IntentUtils.openApplicationSettings(mActivity);
            }
        }, getString(R.string.permission_camera), getString(R.string.permission_title), R.string.permission_config).show();
    }

    private void requestCameraPermission() {
        PermissionGen.with(this)
                .addRequestCode(600)
                .permissions(Manifest.permission.CAMERA)
                .request();
    }

    private void requestARPermission() {
        // AR needs the camera plus location. A grant runs openArDirection, and a denial runs
        // getPermissionAR.
        PermissionGen.with(this)
                .addRequestCode(450)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .request();
    }

    @PermissionSuccess(requestCode = 450)
    public void openArDirection() {
        // Guarded because currentMakrer is only set on the AR event path. The AR screen is started
        // with the map's name and coordinates.
        if (currentMakrer != null) {
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.setName(currentMakrer.getName());
            poiInfo.setLat(currentMakrer.getLat());
            poiInfo.setLon(currentMakrer.getLon());
            startActivity(UiArDirectionViewActivity.getIntent(mActivity, poiInfo));
        }
    }

    @PermissionFail(requestCode = 450)
    public void getPermissionAR() {
        // Not cancelable, so the only way out is the config button, which opens app settings and
        // then finishes this activity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_ar_navigation)
                .setCancelable(false)
                .setNegativeButton(R.string.permission_config, new DialogInterface.OnClickListener() {
                    public void onClick(@NonNull DialogInterface dialogInterface, int i) {
                        IntentUtils.openApplicationSettings(mActivity);
                        finish();
                    }
                })
                .create()
                .show();
    }

    private void requestLocationPermission() {
        // Only fine location is requested here, though setMyLocationBtn accepts coarse as well.
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request();
    }

    @PermissionSuccess(requestCode = 100)
    public void doLocation() {
        // Starts location updates first. The map's location layer is enabled only if the map is
        // already ready, and onMapReady covers the other order.
        initLocationManager();
        if (mGMap != null) {
            setMyLocationBtn();
        }
    }

    @PermissionFail(requestCode = 100)
    public void getPermissionLocation() {
        UiUtils.message(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IntentUtils.openApplicationSettings(mActivity);
            }
        }, getString(R.string.permission_location), getString(R.string.permission_title), R.string.permission_config).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to PermissionGen, which calls the method annotated with the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

}

/*
 * Shows one game-map marker as a dialog: its image, name, description, optional YouTube, website
 * and AR buttons, and up to three mission rows. The marker travels as a Serializable argument from
 * newInstance, is read back in onCreate and drawn in initView. A click opens a link, closes the
 * dialog, or hands the marker plus an action string to the GameMapEvent listener. That listener is
 * registered through setGameMapEvent and must be set before any AR or mission click.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.GameMapList;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.GlideUtils;
import tw.com.renvotor.funtaichung.utils.IntentUtils;

public class GameMapMissionDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.layoutContent)
    ConstraintLayout layoutContent;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvMapName)
    TextView tvMapName;
    @BindView(R.id.btnYoutube)
    ImageView btnYoutube;
    @BindView(R.id.btnLink)
    ImageView btnLink;
    @BindView(R.id.btnAR)
    ImageView btnAR;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvMission1)
    TextView tvMission1;
    @BindView(R.id.tvMission2)
    TextView tvMission2;
    @BindView(R.id.tvMission3)
    TextView tvMission3;
    @BindView(R.id.btnOk)
    ImageView btnOk;
    @BindView(R.id.tvMissionTitle1)
    TextView tvMissionTitle1;
    @BindView(R.id.tvMissionTitle2)
    TextView tvMissionTitle2;
    @BindView(R.id.tvMissionTitle3)
    TextView tvMissionTitle3;
    @BindView(R.id.layoutMission1)
    ConstraintLayout layoutMission1;
    @BindView(R.id.layoutMission2)
    ConstraintLayout layoutMission2;
    @BindView(R.id.layoutMission3)
    ConstraintLayout layoutMission3;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    @BindView(R.id.ivCheck2)
    ImageView ivCheck2;
    @BindView(R.id.ivCheck3)
    ImageView ivCheck3;
    /**
     * Marker shown by the dialog; null until onCreate reads it from the arguments, so initView and
     * onClick depend on onCreate running first.
     */
    private GameMapList.LstMapsBean.LstMarkersBean data;

    /**
     * Receiver of AR and mission actions; onClick calls it with no null check.
     */
    private GameMapEvent gameMapEvent;
    /**
     * Number the next visible mission row will show; starts at 1 and rises by one for each
     * required mission in initView.
     */
    private int mission = 1;

    /**
     * Stores the marker under the "data" key, so it comes back with the rest of the arguments when
     * the fragment is re-created.
     */
    public static GameMapMissionDialogFragment newInstance(GameMapList.LstMapsBean.LstMarkersBean data ) {
        GameMapMissionDialogFragment fragment = new GameMapMissionDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_gamemap_mission;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the arguments set by newInstance; the cast matches the type stored there.
        data = (GameMapList.LstMapsBean.LstMarkersBean) getArguments().getSerializable("data");

    }

    @Override
    protected void initView() {

        GlideUtils.loadImage(mActivity,data.getImgUrl(),R.mipmap.ic_error,ivTitle);
        tvMapName.setText(data.getName());
        tvContent.setText(data.getDescription());

        // AR is offered only when the marker has a position: both coordinates exactly 0.0 hide the
        // button, while a single zero coordinate keeps it.
        if(data.getX() == 0.0d && data.getY() == 0.0d){
            btnAR.setVisibility(View.GONE);
        }

        // Empty or null links hide their buttons; onClick checks them again before opening
        // anything.
        if(TextUtils.isEmpty(data.getLink_YouTube())){
            btnYoutube.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(data.getLink_WebSite())){
            btnLink.setVisibility(View.GONE);
        }

        // Visible missions are numbered consecutively, skipping the hidden ones
        if(data.isRequireCheckin()){
            // A completed mission swaps in the check image; an incomplete one keeps whatever image
            // the layout gives it.
            if(data.isCheckin())
                ivCheck.setImageResource(R.drawable.ic_gamemap_check);
            tvMissionTitle1.setText(getResources().getString(R.string.my_map_mission1));
            mission++;
        }else{
            layoutMission1.setVisibility(View.GONE);
        }
        // Example: check-in not required, quiz and upload required. Row 1 is hidden and mission is
        // still 1, so the quiz row takes the first title and mission becomes 2; the upload row
        // then takes the second title.
        if(data.isRequireQuziAnswered()){
            if(data.isQuziAnswered())
                ivCheck2.setImageResource(R.drawable.ic_gamemap_check);

            if(mission == 1)
                tvMissionTitle2.setText(getResources().getString(R.string.my_map_mission1));
            else
                tvMissionTitle2.setText(getResources().getString(R.string.my_map_mission2));
            mission++;
        }else{
            layoutMission2.setVisibility(View.GONE);
        }

        // The third row can be titled first, second or third, depending on how many earlier rows
        // stayed visible.
        if(data.isRequireUploadImg()){
            if(data.isUploadedImg())
                ivCheck3.setImageResource(R.drawable.ic_gamemap_check);

            if(mission == 1)
                tvMissionTitle3.setText(getResources().getString(R.string.my_map_mission1));
            else if(mission == 2)
                tvMissionTitle3.setText(getResources().getString(R.string.my_map_mission2));
            else
                tvMissionTitle3.setText(getResources().getString(R.string.my_map_mission3));
            mission++;
        }else{
            layoutMission3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setViewListener() {

    }

    /**
     * Each listed view reaches this method through the binding's click listeners; the switch picks
     * the action by view id.
     */
    @OnClick({R.id.btnOk,R.id.btnAR,R.id.btnLink
            ,R.id.btnYoutube,R.id.tvMission1
            ,R.id.tvMission2,R.id.tvMission3
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnYoutube:
                if(!TextUtils.isEmpty(data.getLink_YouTube()))
                    IntentUtils.intentWebSite(mActivity,data.getLink_YouTube());

                break;
            case R.id.btnLink:
                if(!TextUtils.isEmpty(data.getLink_WebSite()))
                    AppUtils.intentWeb(mActivity,"",data.getLink_WebSite());
                break;
            // AR hands the marker to the listener but leaves the dialog open, unlike the mission
            // rows below.
            case R.id.btnAR:
                gameMapEvent.onGameMapEvent(data,"AR");

                break;
            case R.id.btnOk:
                dismiss();
                break;
            // Mission rows pass an action name to the listener and then close the dialog; Sign,
            // Quiz, UploadImg and AR are the only type strings this class sends.
            case R.id.tvMission1:
                gameMapEvent.onGameMapEvent(data,"Sign");
                dismiss();
                break;
            case R.id.tvMission2:
                gameMapEvent.onGameMapEvent(data,"Quiz");
                dismiss();
                break;
            case R.id.tvMission3:
                gameMapEvent.onGameMapEvent(data,"UploadImg");
                dismiss();
                break;
        }
    }

    /**
     * Callback through which the host learns which marker action was chosen; type is one of the
     * strings passed in onClick.
     */
    public interface GameMapEvent{
        void onGameMapEvent(GameMapList.LstMapsBean.LstMarkersBean data,String type);
    }

    /**
     * Replaces any earlier listener; set it after creating the dialog, before the user can tap AR
     * or a mission row.
     */
    public void setGameMapEvent(GameMapEvent gameMapEvent){
        this.gameMapEvent = gameMapEvent;
    }



}

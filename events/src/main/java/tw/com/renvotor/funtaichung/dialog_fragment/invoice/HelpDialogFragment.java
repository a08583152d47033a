/*
 * Shows a dialog anchored at the bottom, 80 percent of the screen high, that loads and displays
 * the description for a given activity method type. The MethodType arrives through the newInstance
 * arguments and is read in onCreate. initView then sets the window animation and requests the
 * method list for the activity ID held by SharedPreferencesUtils. The callback shows loadDialog
 * while the request runs. It then writes the first method's description into tvContent, or shows
 * the server message on failure. Cached responses take the same path as network ones.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ActivityMethodBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class HelpDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public static HelpDialogFragment newInstance(ActivityMethodBean.MethodType methodType) {
        HelpDialogFragment fragment = new HelpDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", methodType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Null when there are no arguments; it is still passed to the API as it is.
     */
    private ActivityMethodBean.MethodType type;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_help;
    }

    @BindView(R.id.btnClose)
    TextView btnClose;
    @BindView(R.id.tvContent)
    TextView tvContent;

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The size is set in onStart, when the dialog window exists. For example, a screen 2000
        // pixels high gives a height of (int)(2000 * 0.8) = 1600 pixels, while the width fills the
        // screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (metrics.heightPixels * 0.8));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGravity(Gravity.BOTTOM);
        if (getArguments() != null)
            type = (ActivityMethodBean.MethodType) getArguments().getSerializable("type");
    }

    @Override
    protected void initView() {
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        getActivityMethod();
    }

    @Override
    protected void setViewListener() {
        btnClose.setOnClickListener(this);
    }

    @OnClick(R.id.btnClose)
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnClose) {
            dismiss();
        }
    }

    private void getActivityMethod() {
        ApiManager.getActivityMethod(mActivity, SharedPreferencesUtils.getInstance().getActivityData().getActivityID(), type).execute(new JsonCallback<BaseBean<ActivityMethodBean>>() {

            @Override
            public void onStart(Request<BaseBean<ActivityMethodBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ActivityMethodBean>> response) {
                BaseBean<ActivityMethodBean> bean = response.body();
                if (bean.isSuccess()) {
                    // Only the first entry of getLstMethod is shown; an empty list leaves the text
                    // unchanged.
                    if (bean.getDatas() != null && bean.getDatas().getLstMethod().size() > 0) {
                        // Guards against tvContent being null, for example when the response
                        // arrives after the view bindings have been cleared.
                        if (tvContent != null) {
                            tvContent.setText(bean.getDatas().getLstMethod().get(0).getDescription());
                        }
                    }
                } else {
                    UiUtils.message(mActivity, bean.getMessage()).show();
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseBean<ActivityMethodBean>> response) {
                super.onCacheSuccess(response);
                // Cached data goes through onSuccess as well, so a cached response and a fresh one
                // may both update tvContent.
                onSuccess(response);
            }
        });
    }
}

/*
 * Shows the signed-in member's invite code and their recommendation list, and lets the member copy
 * or share that code. initData sets up the RecyclerView and then starts two independent requests
 * keyed by the stored user ID. One request fills tvRecommendNumber; the other fills the adapter or
 * shows tvNoData. The copy and share buttons both read the code back from tvRecommendNumber, so
 * they do nothing until the user-info request has succeeded. Sharing first builds a Firebase short
 * dynamic link asynchronously, then hands the result to shareTeamOrderLink, which opens the system
 * share sheet.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.member.RecommendRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.RecommendListBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class MemberRecommendFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ibtnRecommend)
    ImageView ibtnRecommend;
    @BindView(R.id.tvRecommendNumber)
    TextView tvRecommendNumber;
    @BindView(R.id.ivCopy)
    ImageView ivCopy;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    /**
     * Created in initData before getRecommendList is called, because that request's success
     * callback writes straight into it.
     */
    private RecommendRvAdapter adapter;

    public MemberRecommendFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments Bundle is empty, and nothing in this fragment reads it back.
     */
    public static MemberRecommendFragment newInstance() {
        MemberRecommendFragment fragment = new MemberRecommendFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The title string is wrapped in a SpannableString, but no spans are applied here, so it
        // displays as the plain string.
        Spannable spannable = new SpannableString(getResources().getString(R.string.string_member_recommend_title));
        tvTitle.setText(spannable);
    }

    @Override
    protected void initData() {
        // The adapter and layout manager are attached before either request starts, so a fast
        // response always finds the list ready to take data.
        adapter = new RecommendRvAdapter(mActivity);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Both requests run concurrently and their completion order is not fixed. Each one updates
        // only its own views.
        get_UserInfo();
        getRecommendList();
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Loads the user record for the stored user ID and copies its recommend code into
     * tvRecommendNumber. A success with empty data leaves the field unchanged, so the copy and
     * share actions stay inert. A server-side failure shows the returned message in a dialog.
     * loadDialog is shown in onStart and dismissed in onFinish.
     */
    private void get_UserInfo() {
        ApiManager.getUserInfo(
                mActivity,
                SharedPreferencesUtils.getInstance().getUserInfoData().getUserID()
        ).execute(new JsonCallback<BaseBean<UserInfo>>() {
            @Override
            public void onStart(Request<BaseBean<UserInfo>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<UserInfo>> response) {
                BaseBean<UserInfo> baseBean = response.body();
                if (baseBean.isSuccess()) {
                    if (!baseBean.isDataEmpty()) {
                        tvRecommendNumber.setText(baseBean.getDatas().getRecommendCode());
                    }
                } else {
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_recommend;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ivCopy, R.id.ibtnRecommend})
    @Override
    public void onClick(View v) {
        // Reached through the @OnClick binding for ivCopy and ibtnRecommend. Both cases use the
        // displayed text as the invite code.
        switch (v.getId()) {
            case R.id.ivCopy:
                // The field is empty until get_UserInfo succeeds, so a click before then copies
                // nothing.
                if (TextUtils.isEmpty(tvRecommendNumber.getText().toString())) {
                    break;
                }
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // "text" is only the clip's label; the clipboard payload is the code itself.
                ClipData clip = ClipData.newPlainText("text", tvRecommendNumber.getText().toString());
                clipboard.setPrimaryClip(clip);
                UiUtils.toast(mActivity, R.string.message_copy);
                break;
            case R.id.ibtnRecommend:
                // Same guard as for copying: no link is built without a code.
                if (TextUtils.isEmpty(tvRecommendNumber.getText().toString())) {
                    break;
                }
                createShortDeepLink(tvRecommendNumber.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Requests the recommendation list for the stored user ID. tvNoData is shown when the data is
     * empty or the list has zero entries; otherwise the list goes to the adapter. A server failure
     * shows the message instead and leaves both the list and the empty label untouched.
     */
    private void getRecommendList() {
        ApiManager.getRecommendList(
                mActivity,
                SharedPreferencesUtils.getInstance().getUserInfoData().getUserID()
        ).execute(new JsonCallback<BaseBean<RecommendListBean>>() {
            @Override
            public void onStart(Request<BaseBean<RecommendListBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<RecommendListBean>> response) {
                BaseBean<RecommendListBean> baseBean = response.body();
                if (baseBean.isSuccess()) {
                    // The isDataEmpty check runs first, so getDatas() is only dereferenced when
                    // data is present.
                    if (!baseBean.isDataEmpty() && baseBean.getDatas().getLstRecommend().size() > 0) {
                        adapter.setDataList(baseBean.getDatas().getLstRecommend());
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }
        });
    }

    /**
     * Builds the deep link by appending the code as the inviteID query parameter; for example,
     * code ABC123 gives a query of inviteID=ABC123. The link is requested as a short dynamic link
     * under the configured domain prefix. Android parameters come from the default builder; iOS
     * parameters carry a bundle ID and an App Store ID. The result arrives asynchronously in the
     * completion listener.
     */
    public void createShortDeepLink(String strID) {
        String strRequestShopActSerializer = "inviteID" + "=" + strID;
        String shareLink = "https://shopfest.example/recommend?" + strRequestShopActSerializer;
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(shareLink))
                .setDomainUriPrefix("https://shopfest-links.example")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.example.shopfestival").setAppStoreId("APP_STORE_ID").build())
                .buildShortDynamicLink()
                .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // On success, the short URI and the original code are passed on for
                        // sharing. On failure, only a toast is shown and nothing is shared.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            shareTeamOrderLink(shortLink.toString(), strID);
                        } else {
                            UiUtils.toast(mActivity, "連結產生錯誤");
                        }
                    }
                });
    }

    /**
     * Composes a multi-line message containing a greeting, the short link and the invite code. It
     * sends the message as a text/plain ACTION_SEND intent, started directly from this fragment.
     */
    private void shareTeamOrderLink(String shortLink, String strID) {
        String message = "歡迎加入臺中購物節\n可透過以下連結開啟或下載APP:\n" + shortLink +
                "\n註冊可輸入我的好友邀請碼" +
                "\n邀請碼:" + strID;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "" + message);
        startActivity(shareIntent);
    }
}

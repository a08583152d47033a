/*
 * Shows a dialog with a title, a cover image and a clickable banner built from public fields the
 * caller sets before show(). Both the banner and the close button send a
 * LOTTERYINFO/transferFailClick report carrying the lottery number from data, through the fragment
 * that data holds. The banner then opens a message list or a push activity page and dismisses the
 * fragment's dialogs. Either click finally dismisses this dialog.
 */
package app.home;

import com.dorbeza.tcpassapp.tw.R;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.marker.MarkerIconGenerator;

import app.common.util.AppUtils;
import app.nav.ActivPopupFragment;
import app.pushmessage.MessageListFragment;
import app.pushmessage.PushActivFragment;

import app.image.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

// 開獎結果對話框
public final class LotteryResultDialog extends Dialog implements View.OnClickListener {

    public ImageView coverView;
    public ImageView bannerView;
    /**
     * Source of the lottery number, the activity id and the fragment used on click; while it is
     * null both buttons only dismiss the dialog.
     */
    public MarkerIconGenerator data;
    // 圖片網址需在 show() 前設定，否則 onCreate 的 Uri.parse 會 NPE
    public String coverUrl;
    /**
     * 待顯示的標題文字。
     * 用於填入標題 TextView。
     */
    public String title;
    /**
     * Parsed in onCreate just like coverUrl, so it too must be set before the dialog is shown.
     */
    public String bannerUrl;

    /**
     * {@inheritDoc}
     * 設定標題、封面與 banner 圖片，並註冊 banner 與關閉按鈕的點擊事件。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before any findViewById, because the views only exist after
        // setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_lottery_result);
        TextView totalText = findViewById(R.id.iText);
        totalText.setText(title);
        coverView = findViewById(R.id.cover);
        ImageLoader.load(Uri.parse(coverUrl), coverView);

        bannerView = findViewById(R.id.banner);
        ImageLoader.load(Uri.parse(bannerUrl), bannerView);
        // Banner and close both route to this dialog's onClick, which tells them apart by view id.
        bannerView.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * Only the context is passed on; title, image URLs and data are all assigned through the
     * public fields.
     */
    public LotteryResultDialog(Context context) {
        super(context);
    }

    /**
     * {@inheritDoc}
     * banner → 上報後依 activityId 開啟頁面；close → 僅上報。
     */
    @Override
    public void onClick(View v) {
        MarkerIconGenerator fragment = data;
        // Clicks on any other view match neither case and do nothing.
        switch (v.getId()) {
            case R.id.banner:
                if (fragment != null) {
                    // qrCode holds the lottery number and sellerBan the id opened below; fragment
                    // must be an ActivPopupFragment, anything else throws ClassCastException.
                    String lotteryNo = (String) fragment.qrCode;
                    ActivPopupFragment f = (ActivPopupFragment) fragment.fragment;
                    // 上報 LOTTERYINFO/transferFailClick
                    androidx.fragment.app.FragmentActivity c = f.getActivity();
                    JSONObject body = new JSONObject();
                    try {
                        body.put("lotteryNo", lotteryNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    f.runNetworkTask(AppUtils.createRequest(c, "LOTTERYINFO/transferFailClick", body, false));
                    // activityId 空字串 → 開啟 MessageListFragment；非空 → 開啟 PushActivFragment
                    String id = (String) fragment.sellerBan;
                    // Only an empty id opens the message list; a null id fails "".equals and goes
                    // to PushActivFragment like any non-empty value.
                    if ("".equals(id)) {
                        f.showPageByTag(MessageListFragment.class.getName());
                    } else {
                        f.attachFragment(PushActivFragment.newInstance(id, "", "", "winning"));
                    }
                    // The host fragment's dialogs are dismissed first, then this dialog dismisses
                    // itself below.
                    f.dismissAllDialogs();
                }
                dismiss();
                break;
            // Close sends the same report as the banner but opens no page.
            case R.id.close:
                if (fragment != null) {
                    String lotteryNo = (String) fragment.qrCode;
                    ActivPopupFragment f = (ActivPopupFragment) fragment.fragment;
                    // 上報 LOTTERYINFO/transferFailClick
                    androidx.fragment.app.FragmentActivity c = f.getActivity();
                    JSONObject body = new JSONObject();
                    try {
                        body.put("lotteryNo", lotteryNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The report goes through the same fragment and endpoint as the banner branch,
                    // with false as the last argument.
                    f.runNetworkTask(AppUtils.createRequest(c, "LOTTERYINFO/transferFailClick", body, false));
                }
                dismiss();
                break;
        }
    }
}

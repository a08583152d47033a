package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.data.AppHomeConfig;
import app.data.JsonWrapper;

/**
 * Banner 點擊事件處理器
 * <p>
 * 依據當前索引從 banner 資料列表取得 {@code linkURL} 欄位並開啟對應連結。
 */
public final class BannerClickListener implements View.OnClickListener {
    public final HomeFragment2 fragment;
    public final int index;

    /**
     * 建構點擊處理器。
     *
     * @param fragment Fragment 參考（透過 outer 參考取得 banner 資料）
     * @param index 當前 banner 索引
     */
    public BannerClickListener(HomeFragment2 fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        HomeFragment2 outer = fragment;
        AppHomeConfig b = outer.banners;
        int count = b.getListSize();
        // The modulo wraps an ever-growing index. For example, index 7 with 3 banners reads row 1.
        // A blank linkURL opens nothing.
        app.data.BranchBankRecord page = b.getRowAt(index % count);
        String url = page.getString("linkURL");
        if (url == null || url.isEmpty()) return;
        outer.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

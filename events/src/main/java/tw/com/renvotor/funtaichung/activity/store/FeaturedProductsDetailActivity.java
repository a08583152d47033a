/*
 * Shows one featured product passed in through the intent: its image, name, description, and store
 * name and phone, under a collapsing app bar. getBundle stores the serialized product from the
 * "data" key, and initView copies its fields into the views. The toolbar is made transparent and
 * given its own back icon.
 */
package tw.com.renvotor.funtaichung.activity.store;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.data.bean.ACTProductFeatureList;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.GlideUtils;

// 特色商品 內頁
public class FeaturedProductsDetailActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvName)
    TextView tvName;

    /**
     * Product read from the "data" extra; it is null when no bundle arrives, and initView reads it
     * without a check.
     */
    private ACTProductFeatureList.LstFeatureProductBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_featured_products_detail;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        if (bundle != null){
            data = (ACTProductFeatureList.LstFeatureProductBean) bundle.getSerializable("data");
        }
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(mActivity,toolbar,0);
        // The background is cleared after AppUtils.setToolbar, so this transparency replaces
        // whatever that helper set.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setNavigationIcon(R.drawable.bg_back2);
        tvToolbarTitle.setText(getResources().getString(R.string.title_featured_products));
        AppUtils.setAppBarLayoutOffsetChange(appBar,tvToolbarTitle);
        AppUtils.setCollapsingToolbarLayoutBackground(this,collapsingToolbar,0);
    }

    @Override
    protected void initView() {
        // Passes the product's image URL and a fallback drawable resource to GlideUtils for ivImg.
        GlideUtils.loadImage(mActivity,data.getImagePathUrl(),R.mipmap.ic_error,ivImg);
        tvTitle.setText(data.getFeatureProductName());
        tvContent.setText(data.getContent());
        tvName.setText(data.getStoreName());
        tvPhone.setText(data.getStorePhone());
    }

    @Override
    protected void setViewListener() {
    }
}

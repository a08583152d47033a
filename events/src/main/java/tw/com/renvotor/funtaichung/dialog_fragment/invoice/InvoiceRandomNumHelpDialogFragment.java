/*
 * Shows a help dialog that cannot be dismissed by back press or an outside tap and pages through
 * three images about finding an invoice's random code. setViewPager hands the drawables to a
 * ViewPager adapter, links the TabLayout to it and replaces each tab with a small tinted dot. The
 * tab listener colors the selected dot white and the others gray4, and sets the title and the
 * visibility of the extra text for each page. The tvClose view is the only way to close the
 * dialog.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.invoice.InvoiceRandomNumHelpRVAdapter;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.view_pager.ScalePageTransformer;

public class InvoiceRandomNumHelpDialogFragment extends BaseDialogFragment implements TabLayout.BaseOnTabSelectedListener {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.tvClose)
    ImageView tvClose;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tl)
    TabLayout tl;

    public InvoiceRandomNumHelpDialogFragment() {
    }

    public static InvoiceRandomNumHelpDialogFragment newInstance() {
        InvoiceRandomNumHelpDialogFragment fragment = new InvoiceRandomNumHelpDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_invoice_random_num_help;
    }

    @Override
    protected void setViewListener() {
        // With cancel disabled, back presses and outside taps are ignored, leaving tvClose as the
        // only exit.
        setCancelable(false);
        tl.addOnTabSelectedListener(this);
    }

    @Override
    protected void initView() {
        setViewPager();
    }

    @OnClick(R.id.tvClose)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvClose:
                dismiss();
                break;
        }
    }

    private void setViewPager() {
        // Sets the title for page 0 directly, because the first page is shown without a selection
        // callback being relied on.
        tvTitle.setText("找不到隨機碼?");
        ArrayList<Integer> rvList = new ArrayList<>();
        rvList.add(R.drawable.ic_random_num_help);
        rvList.add(R.drawable.ic_random_num_help2);
        rvList.add(R.drawable.ic_random_num_help3);
        InvoiceRandomNumHelpRVAdapter innerVpAdapter = new InvoiceRandomNumHelpRVAdapter(rvList);
        vp.setAdapter(innerVpAdapter);

        // Creates one tab per adapter page, three here, which is why the dot loop below runs after
        // this call.
        tl.setupWithViewPager(vp);
        vp.setPageTransformer(true, new ScalePageTransformer());

        // Replace each tab with a small tinted dot indicator
        int pxI10 = getResources().getDimensionPixelSize(R.dimen.px_10);
        for (int i = 0; i < tl.getTabCount(); i++) {
            AppCompatImageView appCompatImageView = new AppCompatImageView(mActivity);
            appCompatImageView.setLayoutParams(new ViewGroup.LayoutParams(pxI10, pxI10));
            appCompatImageView.setImageResource(R.drawable.bg_template4);
            // Dot 0 starts white to match the first page, and the rest start gray4.
            setTabIconColor(appCompatImageView, i == 0 ? R.color.white : R.color.gray4);
            tl.getTabAt(i).setCustomView(appCompatImageView);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab can be selected before it has been given its dot, and such a tab is skipped.
        if (tab.getCustomView() == null) {
            return;
        }

        setTabIconColor(((AppCompatImageView) tab.getCustomView()), R.color.white);

        // Positions follow the drawable order in setViewPager. Only page 1 shows tvText.
        switch (tab.getPosition()) {
            case 0:
                tvText.setVisibility(View.GONE);
                tvTitle.setText("找不到隨機碼?");
                break;
            case 1:
                tvText.setVisibility(View.VISIBLE);
                tvTitle.setText("傳統發票");
                break;
            case 2:
                tvText.setVisibility(View.GONE);
                tvTitle.setText("傳統發票請於此登錄");
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            return;
        }
        // Turns the previous dot back to gray4, so only one dot is white at a time.
        setTabIconColor(((AppCompatImageView) tab.getCustomView()), R.color.gray4);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * SRC_ATOP paints the color only over the drawable's visible pixels, so the dot keeps its
     * shape while its color changes.
     */
    private void setTabIconColor(AppCompatImageView imageView, int colorRes) {
        int color = ContextCompat.getColor(mActivity, colorRes);
        imageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }
}

/*
 * An activity shown as a dialog that displays a title and content text with OK and cancel buttons.
 * getBundle() must run before initView(), because initView() writes the title, content and button
 * mode that getBundle() reads. Button clicks go to one static listener that every instance shares.
 * In single-button mode, OK just closes the screen.
 */
package tw.com.renvotor.funtaichung.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;

public class ServiceDialog extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.btnOk)
    TextView btnOk;
    @BindView(R.id.btncancel)
    TextView btncancel;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Static, so it outlives each activity instance and applies to every ServiceDialog opened
     * until it is replaced.
     */
    private static OnClickListener onClickListen;
    private String title;
    private String content;
    private boolean isNoCancel;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_service;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        title=bundle.getString("title");
        content=bundle.getString("content");
        // When the "type" extra is true, the dialog uses single-button mode.
        isNoCancel=bundle.getBoolean("type");
    }

    @Override
    protected void initToolbar() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The window is 80% of the screen width, so a 1080 px wide screen gives 864 px, with a
        // height that wraps the content.
        int width = (int) (metrics.widthPixels * 0.8);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void setViewListener() {
        btnOk.setOnClickListener(this);
        btncancel.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        if (isNoCancel) {
            btnOk.setText(getResources().getString(R.string.std_confirm));
            // INVISIBLE rather than GONE, so the cancel button still takes up its place in the
            // layout.
            btncancel.setVisibility(View.INVISIBLE);
        }

        tvTitle.setText(title);
        tvContent.setText(content);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btncancel:
                if (onClickListen != null) {
                    // The listener runs before finish().
                    onClickListen.btnCancel();
                    finish();
                }
                break;

            case R.id.btnOk:
                // In single-button mode the screen closes without calling btnOk().
                if (isNoCancel) {
                    finish();
                } else {
                    if (onClickListen != null) {
                        onClickListen.btnOk();
                        finish();
                    }
                }
                break;
        }
    }

    public interface OnClickListener {
        void btnOk();

        void btnCancel();
    }

    /**
     * Must be called before the dialog is used, because the clicks read this static field.
     */
    public static void setOnClickListener(OnClickListener onClickListen) {
        ServiceDialog.onClickListen = onClickListen;
    }
}

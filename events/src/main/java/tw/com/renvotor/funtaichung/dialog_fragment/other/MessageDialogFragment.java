/*
 * Shows a titled message dialog built by one of two factories, whose Bundle arguments are read
 * back in initView and onClick. With only a title and message, the OK button just closes the
 * dialog. The three-argument form also stores a URL and sets hasUrl, which relabels the button; a
 * click then opens that URL through IntentUtils before closing.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.IntentUtils;

public class MessageDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.btnOk)
    TextView btnOk;

    public static MessageDialogFragment newInstance(String title, String message) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * The hasUrl flag, not whether webUrl is present, decides the link behaviour. The first
     * factory never sets it, so later reads fall back to false.
     */
    public static MessageDialogFragment newInstance(String title, String message, String webUrl) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putString("webUrl", webUrl);
        bundle.putBoolean("hasUrl", true);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_carrie_receipt;
    }

    @Override
    protected void setViewListener() {
        setOnClickListeners(btnOk);
    }

    @Override
    protected void initView() {
        // This needs arguments, which both factories always set. The button label changes only in
        // URL mode; otherwise the layout's own text stays.
        if (getArguments().getBoolean("hasUrl", false)) {
            btnOk.setText("前往");
        }

        String title = getArguments().getString("title");
        String message = getArguments().getString("message");
        tvTitle.setText(title);
        tvContent.setText(message);
    }

    @Override
    public void onClick(View v) {
        boolean hasUrl = getArguments().getBoolean("hasUrl", false);

        switch (v.getId()) {
            case R.id.btnOk:
                if (hasUrl) {
                    IntentUtils.intentURL(getContext(), getArguments().getString("webUrl"));
                }
                dismiss();
                break;
        }
    }
}

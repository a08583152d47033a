/*
 * Shows a full-window, non-cancelable guide with a title and an HTML note whose links can be
 * tapped. The factory stores title and note in the arguments, onCreate copies them into fields,
 * and initView puts them into the two text views. The action button runs the caller's callback, if
 * setOnClickListener supplied one, before dismissing, while the close icon only dismisses.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.main;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

public class OpenEarlyBirdGuideDialogFragment extends BaseDialogFragment {


    @BindView(R.id.ivClick)
    Button ivClick;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.TVcontext)
    TextView TVcontext;
    @BindView(R.id.TV_Note)
    TextView TV_Note;
    private String title;
    private String note;
    public interface OnClickListener {
        void onClick();
    }

    /**
     * The callback is held in a field rather than in the arguments, so it is lost when the
     * fragment is recreated and must be set again.
     */
    public OnClickListener mCallback;



    public OpenEarlyBirdGuideDialogFragment newInstance(String title,String note) {
        OpenEarlyBirdGuideDialogFragment fragment = new OpenEarlyBirdGuideDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("note", note);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(OnClickListener callback) {
        mCallback = callback;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsWindowMatch(true);
        // With cancelation disabled, a back press or a tap outside does not close the dialog; only
        // the two buttons do.
        setCancelable(false);
        if (getArguments() != null) {
            if (getArguments().containsKey("title")) {
                title = getArguments().getString("title");
            }
            if (getArguments().containsKey("note")) {
                note = getArguments().getString("note");
            }
        }
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initView() {
        try {
            TVcontext.setText(title);
            // Html.fromHtml turns the note's anchors into spans, and LinkMovementMethod makes them
            // respond to taps. If either step fails, the title shows "error" and the dialog
            // dismisses.
            TV_Note.setText(Html.fromHtml(note));
            TV_Note.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            TVcontext.setText("error");
            dismiss();
        }

    }

    @Override
    @OnClick({R.id.ivClose, R.id.ivClick})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClick:
                // The callback is optional; when mCallback is null, the click just dismisses.
                if (mCallback != null) mCallback.onClick();
                dismiss();
                break;
            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_open_earlybird_guide;
    }
}

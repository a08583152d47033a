/*
 * A Dialog whose layout and button handling are chosen by a mode the constructor fixes. Mode 0
 * (context only) checks a text field and sends a check-in request through a
 * ClearAndSearchListener's ManualSignFragment. Mode 1 (DialogCallback) shows a link span with
 * refresh and dismiss buttons. Mode 2 (OnItemSelectedListener) passes entered text to the
 * listener. primaryContent and secondaryContent hold different objects in each mode, and onCreate
 * and onClick switch on the same mode to cast them back.
 */
package app.camera.ui;

import com.dorbeza.tcpassapp.tw.R;

import app.widget.WebLinkSpan;

import app.widget.DialogCallback;

import app.store.OnItemSelectedListener;

import app.util2.DialogUtil;

import app.intent.IntentUtils2;

import app.common.util.AppUtils;

import app.dynamite.DynamiteLoader;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

final public class PromptDialog extends Dialog implements View.OnClickListener
{
    /**
     * In mode 1 it holds the DialogCallback; in modes 0 and 2 onCreate replaces it with the
     * EditText that onClick reads.
     */
    public Object primaryContent;
    /**
     * In mode 0 no constructor sets it, so it stays null unless a caller assigns a
     * ClearAndSearchListener; with null, OK only dismisses.
     */
    public Object secondaryContent;
    /**
     * Final and set only by a constructor; the default branches in onCreate and onClick serve mode
     * 2.
     */
    public final int mode;

    public PromptDialog(Context ctx)
    {
        super(ctx);
        this.mode = 0;
    }

    public PromptDialog(Context ctx, OnItemSelectedListener listener)
    {
        super(ctx);
        this.mode = 2;
        this.secondaryContent = listener;
    }

    public PromptDialog(Context ctx, DialogCallback callback)
    {
        super(ctx);
        this.mode = 1;
        this.primaryContent = callback;
        this.secondaryContent = ctx;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // Every branch calls super.onCreate before setContentView.
        switch (mode)
        {
            case 1:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_reauth_required);
                TextView launchLink = ((TextView) this.findViewById(R.id.ll));
                // LinkMovementMethod is needed for the span to receive taps.
                launchLink.setMovementMethod(LinkMovementMethod.getInstance());
                Spannable s = (Spannable) launchLink.getText();
                // Spans characters 5 up to 17; the cast needs the view's text to be spannable, and
                // setSpan throws if the text is shorter than 17 characters.
                s.setSpan(new WebLinkSpan(this), 5, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) this.findViewById(R.id.dismiss_btn)).setOnClickListener(this);
                ((TextView) this.findViewById(R.id.refresh_btn)).setOnClickListener(this);
                break;
            case 0:
                super.onCreate(savedInstanceState);
                this.setContentView(R.layout.dialog_prompt_placeholder);
                primaryContent = (EditText) this.findViewById(R.id.edit_text);
                ((TextView) this.findViewById(R.id.ok_btn)).setOnClickListener(this);
                ((ImageView) this.findViewById(R.id.cancel_btn)).setOnClickListener(this);
                break;
            default:
                super.onCreate(savedInstanceState);
                this.setContentView(R.layout.dialog_prompt_remarks);
                primaryContent = (EditText) this.findViewById(R.id.edit_text);
                ((TextView) this.findViewById(R.id.ok_btn)).setOnClickListener(this);
                ((TextView) this.findViewById(R.id.cancel_text)).setOnClickListener(this);
                break;
        }
    }

    @Override
    public final void onClick(final View v)
    {
        DialogCallback dialogCallback;
        int vId;
        switch (mode)
        {
        case 1:
            vId = v.getId();
            dialogCallback = (DialogCallback) primaryContent;
            if (vId == R.id.refresh_btn)
            {
                // Both buttons dismiss before calling back: refresh calls onShow, dismiss calls
                // onDismiss, and a null callback just closes the dialog.
                dismiss();
                if (dialogCallback != null) dialogCallback.onShow();
            }
            else if (vId == R.id.dismiss_btn)
            {
                dismiss();
                if (dialogCallback != null) dialogCallback.onDismiss();
            }
            break;
        case 0:
            vId = v.getId();
            if (vId == R.id.ok_btn)
            {
                // An empty field shows a validation OK dialog and leaves this dialog open so the
                // user can correct the text.
                if (IntentUtils2.isEmpty((EditText) primaryContent))
                {
                    DialogUtil.showOkDialog(2131820549, this.getContext(), this.getContext().getString(R.string.validation_job_id));
                }
                else
                {
                    ClearAndSearchListener plsnr = (ClearAndSearchListener) secondaryContent;
                    if (plsnr != null)
                    {
                        String txt = ((EditText) primaryContent).getText().toString();
                        // Uses the listener's fragment and its actId, tagged "input", on the same
                        // check-in endpoint as a camera scan, so the response goes through that
                        // fragment's result handling.
                        ManualSignFragment msf = plsnr.fragment;
                        msf.runNetworkTask(AppUtils.createRequestWithExtra(msf.getActivity(),
                        "ACTIVITY/activityCheckIn",
                        DynamiteLoader.createActJson(txt, msf.actId), true, "input"));
                    }
                    // Dismisses once the text passes validation, whether or not a request was
                    // sent.
                    dismiss();
                }
            }
            else if (vId == R.id.cancel_btn) dismiss();
            break;
        default:
            vId = v.getId();
            if (vId == R.id.ok_btn)
            {
                OnItemSelectedListener lOsil = (OnItemSelectedListener) secondaryContent;
                if (lOsil != null)
                {
                    String lSt = ((EditText) primaryContent).getText().toString();
                    // The text is passed as is, possibly empty; this mode does no emptiness check.
                    lOsil.onResult(lSt);
                }
                dismiss();
            }
            else if (vId == R.id.cancel_text) dismiss();
            break;
        }
    }
}

/*
 * A base for the pages of a multi-step member form. Each page reads the shared page queue, current
 * row and memberInfo from the EventBuilder singleton, and a page passes its state on by writing it
 * back there. buildButtons gives each page a bottom bar whose ButtonClickListener modes add a
 * page, advance, submit or leave. handleApiResult turns the "LOTTERYINFO/sendLotteryMemberInfo"
 * reply into a success dialog or an error message. Subclasses override saveFormData and validate
 * to fill memberInfo before the next page or the submission reads it.
 */
package app.lottery.invoice;

import app.data.ApiResponse2;
import app.data.ReceiptLimitModel;
import app.data.RowJsonModel;
import app.nav.ToolbarFragment;
import app.state.EventBuilder;
import app.util2.DialogUtil;
import androidx.core.content.ContextCompat;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BaseBankFragment extends ToolbarFragment {
    /**
     * Queue of pages still to show; index 0 is the next one, which the advance button removes and
     * attaches.
     */
    public ArrayList pageStack;
    public RowJsonModel session;

    /**
     * Form data shared across pages; handed back to EventBuilder on each advance and sent as JSON
     * on submit.
     */
    public ReceiptLimitModel memberInfo;

    public static LinearLayout.LayoutParams createButtonLayoutParams() {
        // Zero width with weight 1 makes every button take an equal share of the row; the 5-pixel
        // side margins separate them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams.setMargins(5, 0, 5, 0);
        return layoutParams;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared state is read before the super call, so subclasses can rely on these fields
        // once their own super.onCreateView returns. The null return is meant to be ignored.
        this.pageStack = (ArrayList) EventBuilder.getInstance().pages;
        this.session = (RowJsonModel) EventBuilder.getInstance().currentRow;
        this.memberInfo = (ReceiptLimitModel) EventBuilder.getInstance().memberInfo;

        super.onCreateView(inflater, container, savedInstanceState);

        return null;
    }

    /**
     * Hook for subclasses to copy their inputs into memberInfo; it does nothing here.
     */
    public void saveFormData() {
    }

    @Override
    public final void onSelected(int position) {
        pushNewPage();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Resets the toolbar when the flag is false.
        if (!hidden) {
            setToolbarMenuVisible(false);
            setToolbarLeftButton(1, "");
            setScreenTitle(getString(2131755137));
        }
    }

    /**
     * Pages without input always pass, but still run saveFormData.
     */
    public boolean validate() {
        saveFormData();
        return true;
    }

    public final void pushNewPage() {
        try {
            // Reflection needs a public no-argument constructor; any failure is printed and the
            // queue is left unchanged.
            BaseBankFragment newInstance = (BaseBankFragment) getClass().newInstance();

            // A new copy goes to the front only when the front page is of a different class.
            // Example: [MemberInfoFragment] becomes [BankAccountFragment, MemberInfoFragment] when
            // called from BankAccountFragment, and calling again changes nothing.
            if (pageStack.isEmpty()) {
                pageStack.add(newInstance);
            } else {
                BaseBankFragment nextPage = (BaseBankFragment) pageStack.get(0);

                Class<?> nextClass = nextPage.getClass();
                if (nextClass != getClass()) {

                    pageStack.add(0, newInstance);
                }
            }
            EventBuilder.getInstance().pages = pageStack;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Runs whether or not the push succeeded.
        hideHostLoading();
    }

    public final void buildButtons(LinearLayout linearLayout) {
        // Clears old buttons so the bar can be rebuilt without duplicates.
        linearLayout.removeAllViews();
        // With pages still queued, the bar gets add and next (mode 1). On the last page it gets
        // add, submit (mode 3, the default branch) and leave (mode 0).
        if (!this.pageStack.isEmpty()) {
            linearLayout.addView(createAddButton());
            ColorStateList valueOf = ColorStateList.valueOf(requireContext().getColor(2131034268));
            Button button = new Button(requireContext());
            button.setLayoutParams(createButtonLayoutParams());
            button.setText(getString(2131755353));
            button.setTextColor(requireContext().getColor(2131034464));
            button.setBackground(ContextCompat.getDrawable(requireContext(), 2131165324));
            button.setBackgroundTintList(valueOf);
            button.setTextSize(0, getResources().getDimension(2131100188));
            button.setOnClickListener(new ButtonClickListener((BaseBankFragment) this, 1));
            linearLayout.addView(button);
            return;
        }
        linearLayout.addView(createAddButton());
        ColorStateList valueOf2 = ColorStateList.valueOf(requireContext().getColor(2131034268));
        Button button2 = new Button(requireContext());
        button2 = new Button(requireContext());
        button2.setLayoutParams(createButtonLayoutParams());
        button2.setText(getString(2131755374));
        button2.setTextColor(requireContext().getColor(2131034464));
        button2.setBackground(ContextCompat.getDrawable(requireContext(), 2131165324));
        button2.setBackgroundTintList(valueOf2);
        button2.setTextSize(0, getResources().getDimension(2131100188));
        button2.setOnClickListener(new ButtonClickListener((BaseBankFragment) this, 3));
        linearLayout.addView(button2);
        ColorStateList valueOf3 = ColorStateList.valueOf(requireContext().getColor(2131034268));
        Button button4 = new Button(requireContext());
        button4 = new Button(requireContext());
        button4.setLayoutParams(createButtonLayoutParams());
        button4.setText(getString(2131755139));
        button4.setTextColor(requireContext().getColor(2131034464));
        button4.setBackground(ContextCompat.getDrawable(requireContext(), 2131165324));
        button4.setBackgroundTintList(valueOf3);
        button4.setTextSize(0, getResources().getDimension(2131100188));
        button4.setOnClickListener(new ButtonClickListener((BaseBankFragment) this, 0));
        linearLayout.addView(button4);
    }

    /**
     * Every bar starts with this button; mode 2 calls pushNewPage.
     */
    public final Button createAddButton() {
        ColorStateList valueOf = ColorStateList.valueOf(requireContext().getColor(2131034268));
        Button button = new Button(requireContext());
        button.setLayoutParams(createButtonLayoutParams());
        button.setText(getString(2131755360));
        button.setTextColor(requireContext().getColor(2131034464));
        button.setBackground(ContextCompat.getDrawable(requireContext(), 2131165324));
        button.setBackgroundTintList(valueOf);
        button.setTextSize(0, getResources().getDimension(2131100188));
        button.setOnClickListener(new ButtonClickListener(this, 2));
        return button;
    }

    @Override
    public boolean handleApiResult(ApiResponse2 apiResponse2) {
        // The base result is ignored; only replies to the submission request are handled here.
        super.handleApiResult(apiResponse2);
        try {
            if (apiResponse2.source.compareToIgnoreCase("LOTTERYINFO/sendLotteryMemberInfo") != 0) {
                return true;
            }
            if (apiResponse2.isSuccess()) {
                // On success, confirming the dialog clears pending data and returns to the
                // ticket-type page through DialogConfirmListener mode 0.
                DialogUtil.showConfirmDialog(requireContext(), getString(2131755143), new DialogConfirmListener(this, 0), 2131820549);
            } else if (apiResponse2.isSpecialStatus()) {
                notifyHostUpdate();
            } else if (apiResponse2.isForbidden()) {
            } else {
                if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                    DialogUtil.showOkDialog(2131820549, getActivity(), apiResponse2.errorMessage);
                } else {
                    DialogUtil.showMessageDialog(getActivity(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820549);
                }
            }
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }
}

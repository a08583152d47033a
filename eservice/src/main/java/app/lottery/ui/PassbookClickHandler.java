/*
 * Handles taps on PassbookFragment's image slot. Index 0 shows the image-source PromptDialog, and
 * every other index clears the image through setImage(null).
 */
package app.lottery.ui;

import android.view.View;

import app.handler2.DelegatingHandler;
import app.util2.DialogUtil;
import app.widget.PromptDialog;

/**
 * 存摺頁面的點擊事件處理。
 */
public final class PassbookClickHandler implements View.OnClickListener {
    public final int caseIndex;
    public final PassbookFragment owner;

    /**
     * 初始化代理器；透過 caseIndex 分辨對應的處理邏輯。
     */
    public PassbookClickHandler(PassbookFragment owner, int index) {
        this.caseIndex = index;
        this.owner = owner;
    }

    /**
     * 處理按鈕點擊事件，依 caseIndex 分派對應動作。
     */
    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0: {
                PassbookFragment passbookFragment = this.owner;
                // The dialog is built only once, with a DelegatingHandler over the fragment and
                // 19, kept in pickerDialog and reused on later taps.
                if (passbookFragment.pickerDialog == null) {
                    PromptDialog promptDialog = new PromptDialog(passbookFragment.requireContext(), new DelegatingHandler(passbookFragment, 19), 2131034268);
                    this.owner.pickerDialog = promptDialog;
                }
                DialogUtil.trackDialogSized(this.owner.pickerDialog);
                return;
            }
        }
        // Every index except 0 reaches this line, such as 1, which resetFields puts on the remove
        // button.
        this.owner.setImage(null);
    }
}

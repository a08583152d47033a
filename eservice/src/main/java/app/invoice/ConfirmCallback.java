package app.invoice;

// 確認結果的回呼，對應 onConfirm() / cancel() 兩種結果。
public interface ConfirmCallback {

    void onConfirm();

    /**
     * Also called when the dialog stops without being confirmed.
     */
    void cancel();
}

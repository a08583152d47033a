/*
 * Shows a QR scanner inside a dialog and broadcasts the text of the first plain-text code it
 * reads. initView configures the scanner with a tip string and registers this fragment as its
 * completion listener. onScannerCompletion then posts the text as a Qrcode event on the default
 * EventBus and closes the dialog. onResume and onPause pass the fragment's lifecycle on to the
 * scanner view.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.game;

import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;

import org.greenrobot.eventbus.EventBus;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.event.Qrcode;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

public class ScanQrcodeDialogFragment extends BaseDialogFragment implements OnScannerCompletionListener {
    @BindView(R.id.scannerView)
    ScannerView scannerView;

    public static ScanQrcodeDialogFragment newInstance() {
        return new ScanQrcodeDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_scan_qrcode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsWindowMatch(true);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initView() {
        // 扫码框配置
        ScannerOptions options = new ScannerOptions.Builder()
                // 扫描提示文本
                .setTipText(getResources().getString(R.string.message_qr_code))
                .build();
        scannerView.setScannerOptions(options);
        // Scan results come back to onScannerCompletion below.
        scannerView.setOnScannerCompletionListener(this);
    }

    @Override
    public void onScannerCompletion(Result result, ParsedResult parsedResult, Bitmap barcode) {

        // Only plain-text codes are forwarded
        ParsedResultType type = parsedResult.getType();
        // Any other result type, such as a URI, falls through the switch: nothing is posted and
        // the scanner dialog stays open.
        switch (type) {
            case TEXT:
                String content = result.getText();
                // Receivers subscribe on the default bus; the dialog holds no reference to them.
                EventBus.getDefault().post(new Qrcode(content));
                dismiss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanner view is resumed and paused only through these calls, which follow the
        // fragment's own lifecycle.
        scannerView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.onPause();
    }
}

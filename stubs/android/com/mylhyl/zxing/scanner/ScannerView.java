/*
 * Stand-in for the mylhyl zxing scanner's ScannerView (com.mylhyl.zxing.scanner), which no registry
 * serves; written from the events program's calls. The camera preview and decoding are handed on
 * to the served zxing-android-embedded DecoratedBarcodeView.
 */
package com.mylhyl.zxing.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.client.result.ResultParser;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * A camera view that reads codes while resumed and tells the listener each one.
 */
public class ScannerView extends FrameLayout {

    private final DecoratedBarcodeView barcodeView;

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barcodeView = new DecoratedBarcodeView(context);
        addView(barcodeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScannerOptions(ScannerOptions options) {
        barcodeView.setStatusText(options.getTipText());
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        barcodeView.decodeContinuous(result -> listener.onScannerCompletion(result.getResult(),
                ResultParser.parseResult(result.getResult()), result.getBitmap()));
    }

    /** Starts the camera. */
    public void onResume() {
        barcodeView.resume();
    }

    /** Stops the camera. */
    public void onPause() {
        barcodeView.pause();
    }
}

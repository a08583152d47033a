/*
 * Serves a Mobile Vision MultiProcessor, which calls create for each newly detected barcode. Every
 * call builds a fresh BarcodeGraphic and wraps it in a BarcodeGraphicTracker. The overlay, context
 * and update listener are the same objects for all the trackers.
 */
package tw.com.renvotor.funtaichung.utils.barcodereader;

import android.content.Context;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import tw.com.renvotor.funtaichung.utils.barcodereader.ui.camera.GraphicOverlay;

/**
 * Makes one tracker (with its overlay box) for each barcode the detector finds.
 */
public class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final GraphicOverlay<BarcodeGraphic> mGraphicOverlay;
    private final Context mContext;
    private final BarcodeGraphicTracker.BarcodeUpdateListener mListener;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> graphicOverlay, Context context,
                                 BarcodeGraphicTracker.BarcodeUpdateListener listener) {
        mGraphicOverlay = graphicOverlay;
        mContext = context;
        mListener = listener;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        BarcodeGraphic graphic = new BarcodeGraphic(mContext, mGraphicOverlay);
        // Each tracker gets its own graphic, so the boxes of different barcodes stay separate
        // objects on the shared overlay.
        return new BarcodeGraphicTracker(mGraphicOverlay, graphic, mListener);
    }
}

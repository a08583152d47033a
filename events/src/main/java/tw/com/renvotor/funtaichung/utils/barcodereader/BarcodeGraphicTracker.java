package tw.com.renvotor.funtaichung.utils.barcodereader;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import tw.com.renvotor.funtaichung.api.InvoiceManager;
import tw.com.renvotor.funtaichung.utils.barcodereader.ui.camera.GraphicOverlay;

/**
 * Generic tracker which is used for tracking or reading a barcode (and can really be used for
 * any type of item).  This is used to receive newly detected items, add a graphical representation
 * to an overlay, update the graphics as the item changes, and remove the graphics when the item
 * goes away.
 */
public class BarcodeGraphicTracker extends Tracker<Barcode> {
    private final String TAG = this.getClass().getSimpleName();

    private GraphicOverlay<BarcodeGraphic> mOverlay;
    private BarcodeGraphic mGraphic;
    private BarcodeUpdateListener mBarcodeUpdateListener;

    /**
     * Consume the item instance detected from an Activity or Fragment level by implementing the
     * BarcodeUpdateListener interface method onBarcodeDetected.
     */
    public interface BarcodeUpdateListener {
        void onBarcodeDetected(Barcode barcode);
        void onInvBarcodeDetected(Barcode barcode);
    }

    /**
     * A null listener fails here, at construction, instead of on the first detection.
     */
    BarcodeGraphicTracker(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphic graphic, BarcodeUpdateListener updateListener) {
        mOverlay = overlay;
        mGraphic = graphic;

        if (updateListener == null) {
            throw new RuntimeException("Hosting activity must implement BarcodeUpdateListener");
        }

        mBarcodeUpdateListener = updateListener;
    }

    /**
     * Start tracking the detected item instance within the item overlay.
     */
    @Override
    public void onNewItem(int id, Barcode barcode) {
        // Only QR codes are reported or drawn. Every other format is ignored.
        switch (barcode.format) {
            case Barcode.QR_CODE:
                // onNewItem only records the id and reports the code. The graphic first appears on
                // the following onUpdate.
                mGraphic.setId(id);
                mBarcodeUpdateListener.onBarcodeDetected(barcode);
                break;

            default:
                break;
        }
    }

    /**
     * Update the position/characteristics of the item within the overlay.
     */
    @Override
    public void onUpdate(Detector.Detections<Barcode> detectionResults, Barcode barcode) {
        switch (barcode.format) {
            case Barcode.QR_CODE:
                // The graphic is added again on every update, because onMissing removes it. This
                // brings it back after a frame where the code was not seen.
                mOverlay.add(mGraphic);
                mGraphic.updateItem(barcode);

                int codeCount = detectionResults.getDetectedItems().size();
                boolean invMatch = false;

                Barcode invBarcode = null;

                if (codeCount > 0) {
                    // Every item in the frame is scanned, not only the tracked one. When several
                    // match, the last one in iteration order is reported.
                    for (int i=0;i<codeCount;i++) {
                        Barcode tmpCode = detectionResults.getDetectedItems().valueAt(i);
                        if (InvoiceManager.invPattern.matcher(tmpCode.rawValue).find()) {
                            invBarcode = tmpCode;
                            invMatch = true;
                        }
                        tmpCode.rawValue.replace("\uFEFF", "").startsWith("**");
                    }

                    // The listener receives at most one invoice barcode per update, and nothing
                    // when no item matches.
                    if (invMatch) {
                        if (mBarcodeUpdateListener != null) {
                            mBarcodeUpdateListener.onInvBarcodeDetected(invBarcode);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Hide the graphic when the corresponding object was not detected.  This can happen for
     * intermediate frames temporarily, for example if the object was momentarily blocked from
     * view.
     */
    @Override
    public void onMissing(Detector.Detections<Barcode> detectionResults) {
        // Only removal happens here. The graphic keeps its last barcode until the next update
        // replaces it.
        mOverlay.remove(mGraphic);
    }

    /**
     * Called when the item is assumed to be gone for good. Remove the graphic annotation from
     * the overlay.
     */
    @Override
    public void onDone() {
        mOverlay.remove(mGraphic);
    }
}

/*
 * Runs on each camera frame that CameraX delivers. A frame with no image, or one that arrives
 * while CameraFragment.started is set, is closed at once without being scanned. Any other frame
 * goes to the ML Kit scanner, whose success and completion listeners both run on the given
 * executor.
 */
package app.util2;

import android.media.Image;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import app.camera.ui.CameraFragment;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Camera frame analyzer of the check-in scan: reads barcodes with ML Kit and hands the first value
 * of a frame to the fragment on the main thread. Each frame is closed once the scan completes.
 */
public final class ExecutorAnalyzer implements ImageAnalysis.Analyzer {
    public final ExecutorService executor;
    public final CameraFragment fragment;
    public final int kind;
    public final boolean flag;
    public final BarcodeScanner scanner = BarcodeScanning.getClient();

    public ExecutorAnalyzer(ExecutorService executor, CameraFragment fragment, int kind, boolean flag) {
        this.executor = executor;
        this.fragment = fragment;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void analyze(ImageProxy imageProxy) {
        Image image = imageProxy.getImage();
        // A frame that is not closed keeps CameraX from delivering the next one to this analyzer.
        if (image == null || CameraFragment.started) {
            imageProxy.close();
            return;
        }
        InputImage input = InputImage.fromMediaImage(image, imageProxy.getImageInfo().getRotationDegrees());
        scanner.process(input)
                .addOnSuccessListener(executor, barcodes -> onBarcodes(barcodes))
                .addOnCompleteListener(executor, task -> imageProxy.close());
    }

    public final void onBarcodes(List<Barcode> barcodes) {
        // A frame with no barcodes, or whose first barcode has no raw value, is dropped; later
        // barcodes in the same frame are not examined.
        if (barcodes.isEmpty() || barcodes.get(0).getRawValue() == null) return;
        String rawValue = barcodes.get(0).getRawValue();
        // A fragment that is no longer attached to an activity gets no result.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> fragment.onBarcodeDecoded(rawValue));
        }
    }
}

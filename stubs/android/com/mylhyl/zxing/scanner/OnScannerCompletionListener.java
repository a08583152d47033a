/*
 * Stand-in for the mylhyl zxing scanner's OnScannerCompletionListener (com.mylhyl.zxing.scanner),
 * which no registry serves; written from the events program's calls.
 */
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

/**
 * Told each code the scanner reads: the raw result, its parsed form and the camera picture.
 */
public interface OnScannerCompletionListener {

    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}

/*
 * Stand-in for the mylhyl zxing scanner's ScannerOptions (com.mylhyl.zxing.scanner), which no
 * registry serves; written from the events program's calls.
 */
package com.mylhyl.zxing.scanner;

/**
 * How a ScannerView looks: the tip text shown under the viewfinder.
 */
public final class ScannerOptions {

    private String tipText;

    private ScannerOptions() {
    }

    public String getTipText() {
        return tipText;
    }

    /** Builds ScannerOptions. */
    public static final class Builder {

        private final ScannerOptions options = new ScannerOptions();

        public Builder() {
        }

        public Builder setTipText(String tipText) {
            options.tipText = tipText;
            return this;
        }

        public ScannerOptions build() {
            return options;
        }
    }
}

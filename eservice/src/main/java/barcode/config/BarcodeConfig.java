/*
 * Holds a barcode format code and title, subtitle and description strings, built on the bundled
 * barcode library's zzec base. A single default instance is created and registered with zzec in
 * the static initialiser, and zzg answers zzec's numbered requests with new instances, a builder
 * or that default.
 */
package barcode.config;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeConfig extends zzec implements zzfm {
    private static final BarcodeConfig DEFAULT_INSTANCE;
    private int flags_;
    private int format_;
    private String title_ = "";
    private String subtitle_ = "";
    private String description_ = "";

    public static final BarcodeConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Maps stored format 0, 1 and 2 to 1, 2 and 3; any other stored value also yields 1, e.g. 7
     * gives num 0 and then 1.
     */
    public final int getFormat() {
        int f = this.format_;
        int num;
        if (f != 0) {
            if (f != 1) {
                if (f != 2) {
                    num = 0;
                } else {
                    num = 3;
                }
            } else {
                num = 2;
            }
        } else {
            num = 1;
        }
        if (num == 0) {
            return 1;
        }
        return num;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final String getDescription() {
        return this.description_;
    }

    public final String getSubtitle() {
        return this.subtitle_;
    }

    @Override
    public final Object zzg(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", Constants.formatVerifier, "", "", ""};
                return zzec.zzR(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new BarcodeConfig();
            case 4:
                return new BarcodeConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        BarcodeConfig defaultInstance = new BarcodeConfig();
        DEFAULT_INSTANCE = defaultInstance;
        zzec.zzS(BarcodeConfig.class, defaultInstance);
    }
}

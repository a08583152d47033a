/*
 * Worker registered for the byte[] class whose accept only casts each item to a byte array, so any
 * other type fails with ClassCastException; mode is always 0 after construction.
 */
package app.codec;

import app.runtime.BaseFragment;

public final class ByteArrayWorker extends BaseWorker {
    public final int mode;

    @Override
    public void accept(final Object data) {
        byte[] bytes = (byte[]) data;
    }

    @Override
    public void finish() {
        super.finish();
        if (mode == 1) {
            throw null;
        }
    }

    public ByteArrayWorker(int code, BaseFragment baseFragment) {
        super(code, byte[].class);
        this.mode = 0;
    }
}

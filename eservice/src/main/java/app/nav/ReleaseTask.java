/*
 * Runnable that passes its ApiResponseBuilder to ParcelReader.release when run. The type 0 case
 * and every other type make the same call, so type does not change the outcome.
 */
package app.nav;

import app.data.ApiResponseBuilder;
import app.parcel.ParcelReader;

public final class ReleaseTask implements Runnable {
    public final int type;
    public final ApiResponseBuilder task;

    public ReleaseTask(ApiResponseBuilder task, int type) {
        this.type = type;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ParcelReader.release(task);
                return;
            default:
                ParcelReader.release(task);
                return;
        }
    }
}

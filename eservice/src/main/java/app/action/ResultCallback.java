/*
 * Declares the callback that receives a result bundle and an exception on completion.
 */
package app.action;

import android.os.Bundle;

public interface ResultCallback {
    void onComplete(Bundle bundle, Q1.j_2 exception);
}

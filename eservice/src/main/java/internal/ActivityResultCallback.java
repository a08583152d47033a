/*
 * Declares a callback that receives an activity's result code and returned intent.
 */
package internal;

import android.content.Intent;

public interface ActivityResultCallback {
    void onActivityResult(int resultCode, Intent data);
}

/*
 * Handles the response for one staged photo and records either the returned uri or an exception in
 * its slot, then counts down a latch. Callbacks built with the same arrays and latch but different
 * indexes each fill only their own slot. A thread awaiting the latch can therefore read every slot
 * once all callbacks have run.
 */
package app.action;

import com.facebook.FacebookRequestError;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class PhotoStagingCallback implements Q1.s_2 {
    public final UploadTask task;
    public final String[] uris;
    public final int index;
    public final CountDownLatch latch;

    public PhotoStagingCallback(UploadTask task, String[] uris, int index, CountDownLatch latch) {
        this.task = task;
        this.uris = uris;
        this.index = index;
        this.latch = latch;
    }

    @Override
    public final void a(Q1.x response) {
        int i = this.index;
        try {
            FacebookRequestError error = response.d;
            if (error != null) {
                String message = error.b();
                // An error in the response becomes an exception carrying the error's message, or a
                // default text when it has none.
                throw new Q1.k_2(response, message != null ? message : "Error staging photo.");
            }
            JSONObject jSONObject = response.c;
            if (jSONObject == null) {
                throw new Q1.j_2("Error staging photo.");
            }
            String optString = jSONObject.optString("uri");
            if (optString != null) {
                this.uris[i] = optString;
            } else {
                throw new Q1.j_2("Error staging photo.");
            }
        } catch (Exception e) {
            // Any failure, including those thrown above, is stored at the same index instead of
            // propagating.
            this.task.exceptions[i] = e;
        }
        // Counted down on success and failure alike, so each callback releases the latch exactly
        // once.
        this.latch.countDown();
    }
}

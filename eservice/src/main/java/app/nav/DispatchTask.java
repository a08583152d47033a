/*
 * Defers opening a screen on an EServiceActivity by packing the activity, a screen kind, a payload
 * string and optional extras into a Runnable. When run with type 0, the fields are cast to those
 * roles and handed to openScreen, which picks one of four ways to push a fragment.
 */
package app.nav;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;


import app.lottery.AwardDetailFragment;
import app.pushmessage.MessageListFragment;
import app.ui.BrowserFragment;
import com.google.android.gms.internal.mlkit_vision_common.zzkc;
import com.google.android.gms.internal.mlkit_vision_common.zzke;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.logging.Logger;


import org.json.JSONException;
import org.json.JSONObject;

public final class DispatchTask implements Runnable {
    public final int type;
    /**
     * For type 0, target must be an EServiceActivity and data and extra must be Strings, or the
     * casts in run throw ClassCastException; extra2 is read only in the InstanceFragment case,
     * where it must be a Bundle.
     */
    public final Object target;
    public final Object data;
    public final Object extra;
    public final Object extra2;

    public DispatchTask(Object target, Object data, Object extra, Object extra2, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.extra = extra;
        this.extra2 = extra2;
    }

    @Override
    public final void run() {
        // Type 0 opens a screen; other types do nothing.
        switch (this.type) {
            case 0:
                openScreen((EServiceActivity) target, (String) data, (String) extra, extra2);
                return;
        }
    }

    /**
     * screenKind selects the kind of screen and payload carries its data. Unknown kinds fall
     * through to a browser screen built from both strings.
     */
    private static void openScreen(EServiceActivity eServiceActivity, String screenKind, String payload, Object extras) {
        if ("Fragment".equals(screenKind)) {
            eServiceActivity.pushFragmentByName(payload);
        } else if ("InstanceFragment".equals(screenKind)) {
            // Under InstanceFragment, only the award detail class name pushes a screen; any other
            // name does nothing. Missing bundle keys become empty strings.
            if (AwardDetailFragment.class.getName().equals(payload)) {
                BaseBundle bundle = (Bundle) extras;
                eServiceActivity.pushFragment(AwardDetailFragment.newInstance(12,
                        bundle.getString("JO_KEY_LOTTERY_DATE", ""), bundle.getString("JO_KEY_LOTTERY_NO", ""),
                        bundle.getString("JO_KEY_TARGET", ""), bundle.getString("JO_KEY_ACTION", "")));
            }
        } else if ("BUNDLE_KEY_PUSH_MSG".equals(screenKind)) {
            try {
                // A payload that is not a JSON object goes to the catch below. optString returns
                // an empty string for absent keys, so a message with only some fields still opens
                // the list.
                JSONObject jsonObject = new JSONObject(payload);
                eServiceActivity.pushFragment(MessageListFragment.newInstance(jsonObject.optString("message_id"),
                        jsonObject.optString("source"), jsonObject.optString("content"),
                        jsonObject.optString("type"), jsonObject.optString("activId")));
            } catch (JSONException ex) {
                ex.printStackTrace();
                // Malformed JSON pushes no message screen; the bottom navigation is switched to a
                // fixed item instead.
                eServiceActivity.bottomNav.setSelectedItemId(2131231465);
            }
        } else {
            // Both strings pass through unchanged, so an unrecognised kind becomes the browser
            // screen's first argument.
            eServiceActivity.pushFragment(BrowserFragment.newInstance(screenKind, payload));
        }
    }

}

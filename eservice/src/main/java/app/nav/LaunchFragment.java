package app.nav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.G_2;

import app.collect.MapUtils;
import app.dispatch.SwitchingCallback;
import app.dynamite.DynamiteLoader;

import com.dorbeza.tcpassapp.tw.R;

public class LaunchFragment extends BaseFragment {
    /**
     * Built once in the constructor and reused by every notification-permission request below.
     */
    public final androidx.fragment.app.p_2 launcher;
    /**
     * Creation time in epoch milliseconds, fixed when the instance is built.
     */
    public final long createdAt = System.currentTimeMillis();
    public boolean loaded;

    public LaunchFragment() {
        launcher = V(new SwitchingCallback(this, 13), new G_2(3));
        loaded = false;
    }

    @Override
    public final View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        DynamiteLoader.logVerbose("onCreateView "+getClass().getSimpleName());
        View v = pInflater.inflate(R.layout.fragment_launch, pContainer, false);
        return v;
    }

    /**
     * The permission request is repeated on refresh, on activation and whenever the fragment is
     * shown again, so each entry point re-checks it.
     */
    @Override
    public final void onRefresh() {
        MapUtils.requestNotificationPermission(launcher,p());
    }

    @Override
    public final void markActive() {
        // Base activation runs before the request.
        super.markActive();
        MapUtils.requestNotificationPermission(launcher,p());
    }

    @Override
    public final void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            MapUtils.requestNotificationPermission(launcher,p());
        }
    }
}

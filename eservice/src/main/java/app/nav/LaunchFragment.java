/*
 * Launch screen that inflates fragment_launch and asks for the notification permission through
 * MapUtils whenever it becomes relevant: on refresh, when marked active, and each time it is shown
 * again after being hidden. The permission result goes to a SwitchingCallback bound to this
 * fragment.
 */
package app.nav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.collect.MapUtils;
import app.dispatch.SwitchingCallback;
import app.dynamite.DynamiteLoader;

import com.dorbeza.tcpassapp.tw.R;

public class LaunchFragment extends BaseFragment {
    public final ActivityResultLauncher<String> launcher;
    /**
     * Wall-clock milliseconds captured when the instance is built.
     */
    public final long createdAt = System.currentTimeMillis();
    public boolean loaded;

    public LaunchFragment() {
        // The launcher is registered during construction, before the fragment is created, as the
        // Activity Result API requires; registering after that point throws.
        launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SwitchingCallback(this, 13));
        loaded = false;
    }

    @Override
    public final View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        DynamiteLoader.logVerbose("onCreateView "+getClass().getSimpleName());
        return pInflater.inflate(R.layout.fragment_launch, pContainer, false);
    }

    @Override
    public final void onRefresh() {
        MapUtils.requestNotificationPermission(launcher,requireContext());
    }

    @Override
    public final void markActive() {
        super.markActive();
        MapUtils.requestNotificationPermission(launcher,requireContext());
    }

    @Override
    public final void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            MapUtils.requestNotificationPermission(launcher,requireContext());
        }
    }
}

/*
 * Hosts two child screens for one activity inside input_container, a camera scan tab and a manual
 * sign-in tab, and switches between them with two buttons. The activity id, title and sign-out
 * value arrive as arguments and are copied into a child's arguments when that child is first
 * created. showTab hides both children, then shows or creates the chosen one, and queues an
 * ActionRunnable that recolors the buttons once the transaction commits. Children are found by the
 * tags scan and manual, so an existing instance is reused rather than added twice.
 */
package app.camera.ui;

import com.dorbeza.tcpassapp.tw.R;

import app.nav.ToolbarFragment;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public class CheckInTabsFragment extends ToolbarFragment {

    public Button scanTabButton;
    public Button manualTabButton;

    /**
     * Cached child instances; on each switch only the chosen tab's field is refreshed from the
     * child fragment manager by tag.
     */
    public CameraFragment cameraFragment;
    public ManualSignFragment manualFragment;

    public String actId;
    public String actTitle;
    public String signOut;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup folder, Bundle save) {
        super.onCreateView(inflater, folder, save);

        View root = inflater.inflate(R.layout.fragment_checkin_tabs, folder, false);

        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setToolbarLogoVisible(false);
        setScreenTitle(getString(R.string.title_check_in));

        BaseBundle bundle = getArguments();
        if (bundle != null) {
            actId = bundle.getString("JO_KEY_ID");
            actTitle = bundle.getString("JO_KEY_TITLE");
            signOut = bundle.getString("JO_KEY_SIGN_OUT");
        }

        // The scan button is the view with id store_button_near and the manual button is the view
        // with store_button_list; onClick matches on the same ids.
        scanTabButton = root.findViewById(R.id.store_button_near);
        scanTabButton.setOnClickListener(this);
        manualTabButton = root.findViewById(R.id.store_button_list);
        manualTabButton.setOnClickListener(this);

        // The scan tab is the initial tab.
        showTab(0);

        return root;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // This runs both when the fragment is hidden and when it is shown.
        setLoadingVisible(true);
        setToolbarExtraVisible(true);
    }

    /**
     * The first button gets the Primary text color and TabsUnderline background as the selected
     * tab, the second the Negative text and ToolbarHeader background; requireContext throws if the
     * fragment is detached.
     */
    public final void setTabColors(Button active, Button inactive) {
        active.setTextColor(requireContext().getColor(R.color.Primary));
        active.setBackgroundColor(requireContext().getColor(R.color.TabsUnderline));
        inactive.setTextColor(requireContext().getColor(R.color.Negative));
        inactive.setBackgroundColor(requireContext().getColor(R.color.ToolbarHeader));
    }

    public final void showTab(int tab) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The runnable reuses tab as its index: 0 marks the scan button active and any other value
        // the manual button, so a tab outside 0 and 1 hides both children and still styles the
        // manual button.
        transaction.runOnCommit(new ActionRunnable(this, tab, 0));

        // Both children are hidden first so that only the chosen one is visible after the commit.
        if (cameraFragment != null) transaction.hide(cameraFragment);

        if (manualFragment != null) transaction.hide(manualFragment);

        switch (tab) {
            case 0:
                try {
                    cameraFragment = (CameraFragment) manager.findFragmentByTag("scan");

                    if (cameraFragment == null) {
                        String id = actId;

                        Bundle bundle = new Bundle();
                        CameraFragment fragment = new CameraFragment();
                        bundle.putString("JO_KEY_ID", id);
                        fragment.setArguments(bundle);
                        cameraFragment = fragment;
                        // A new camera child receives only the activity id.
                        transaction.add(R.id.input_container, fragment, "scan");
                    } else {
                        transaction.show(cameraFragment);

                        if (cameraFragment != null) {
                            // Showing an existing camera child re-initializes its camera provider.
                            cameraFragment.initCameraProvider();
                        }
                    }
                } catch (Exception e) {
                    // errors are ignored
                }
                break;
            case 1:
                try {
                    manualFragment = (ManualSignFragment) manager.findFragmentByTag("manual");
                    if (manualFragment == null) {
                        String id = actId;
                        String title = actTitle;
                        String out = signOut;

                        Bundle bundle = new Bundle();
                        ManualSignFragment fragment = new ManualSignFragment();

                        bundle.putString("JO_KEY_ID", id);
                        bundle.putString("JO_KEY_TITLE", title);
                        bundle.putString("JO_KEY_SIGN_OUT", out);

                        fragment.setArguments(bundle);
                        manualFragment = fragment;
                        transaction.add(R.id.input_container, fragment, "manual");
                    } else {
                        transaction.show(manualFragment);

                        // Showing an existing manual child unbinds every camera use case when the
                        // camera child's camera field is set.
                        if (cameraFragment != null && cameraFragment.camera != null) {
                            cameraFragment.cameraProvider.unbindAll();
                        }
                    }
                } catch (Exception e) {
                    // errors are ignored
                }
                break;
            default:
                break;
        }

        // The commit happens even when a branch threw, with whatever hide, add or show steps were
        // queued before the exception.
        transaction.commit();
    }

    @Override
    public final void onClick(View source) {
        switch (source.getId()) {
            case R.id.store_button_near:
                // Only switching to the scan tab hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(source.getWindowToken(), 0);

                setScreenTitle(getString(R.string.title_check_in));
                showTab(0);
                break;
            case R.id.store_button_list:
                setScreenTitle(getString(R.string.title_check_in));
                showTab(1);
                break;
        }
    }
}

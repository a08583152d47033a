/*
 * Hosts two child fragments, a scanner and a manual entry form, in one container and switches
 * between them from a toolbar menu label. The mode field records which child is visible. Each
 * click flips mode, swaps the title and menu texts, and calls setFragmentPage with 0 for scan or 1
 * for manual. That call runs one child transaction: it hides both known children, then adds the
 * chosen one the first time or shows it later, starts or stops the scanner camera, and sends two
 * analytics events. Children are looked up by the tags "scan" and "manual", so instances the child
 * manager already holds are reused and not added twice.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

public class InvoiceFragment extends BaseFragment{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;

    /**
     * Records which child is visible. initView sets it to Scan, and only onClick changes it.
     */
    private Mode mode;

    public enum Mode{
        Scan, Manual
    }

    /**
     * Cached child references. Each stays null until its child is first added and is refreshed
     * from the manager by tag.
     */
    private ScanInvoiceFragment2 scanInvoiceFragment;
    private ManualInvoiceFragment manualInvoiceFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invoice;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        tvToolbarTitle.setText(R.string.string_invoice_scan_title);
        toolbar.setBackgroundResource(AppUtils.getGradinetDrawable());
        mode = Mode.Scan;
        // Page 0 is the scanner, which matches the Scan mode set just above.
        setFragmentPage(0);
    }

    private void setFragmentPage(int position){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Recovers children the manager already holds, so hideFragment can hide them before one is
        // shown.
        if (scanInvoiceFragment == null) scanInvoiceFragment = (ScanInvoiceFragment2) fragmentManager.findFragmentByTag("scan");
        if (manualInvoiceFragment == null) manualInvoiceFragment = (ManualInvoiceFragment) fragmentManager.findFragmentByTag("manual");

        // Hiding both children and then showing one leaves only the chosen child visible after the
        // commit.
        hideFragment(transaction);
        setFragmentSelect(fragmentManager, transaction, position);

        transaction.commit();
    }

    private void setFragmentSelect(FragmentManager fragmentManager, FragmentTransaction transaction, int position){
        switch (position) {
            case 0:
                // Any exception here is swallowed. The transaction still commits with the hide
                // steps already added.
                try {
                    scanInvoiceFragment = (ScanInvoiceFragment2) fragmentManager.findFragmentByTag("scan");
                    if (scanInvoiceFragment == null) {
                        scanInvoiceFragment = ScanInvoiceFragment2.newInstance();
                        transaction.add(R.id.container, scanInvoiceFragment, "scan");
                    } else {
                        transaction.show(scanInvoiceFragment);
                        // The camera starts only when an existing scanner is shown again; a newly
                        // added scanner is not started here.
                        openCamera(true);
                    }
                } catch (Exception e) {
                }

                // Sends two events: the plain scan tag, and the same tag prefixed by the stored
                // activity name and an underscore, e.g. "Name_tag". Any failure while sending is
                // ignored.
                try{
                    ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.ga_invoice_scan));
                    ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s", SharedPreferencesUtils.getInstance().getActivityData().getActivityName(), getResources().getString(R.string.ga_invoice_scan)));
                }catch (Exception e){ }
                break;
            case 1:
                try {
                    manualInvoiceFragment = (ManualInvoiceFragment) fragmentManager.findFragmentByTag("manual");
                    if (manualInvoiceFragment == null) {
                        manualInvoiceFragment = ManualInvoiceFragment.newInstance();
                        transaction.add(R.id.container, manualInvoiceFragment, "manual");
                    } else {
                        transaction.show(manualInvoiceFragment);
                    }

                    // The camera is stopped whenever the manual form is chosen, whether it was
                    // just added or shown again.
                    openCamera(false);
                } catch (Exception e) {
                }

                try{
                    ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.ga_invoice_hand));
                    ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s", SharedPreferencesUtils.getInstance().getActivityData().getActivityName(), getResources().getString(R.string.ga_invoice_hand)));
                }catch (Exception e){ }
                break;
        }
    }

    /**
     * Does nothing while no scanner has been created.
     */
    private void openCamera(boolean open){
        if (scanInvoiceFragment != null){
            if (open){
                scanInvoiceFragment.startCamera();
            }else{
                scanInvoiceFragment.stopCamera();
            }
        }
    }

    /**
     * Hides only children that exist; a null reference means that child has not been added.
     */
    protected void hideFragment(FragmentTransaction transaction) {
        if (scanInvoiceFragment != null) {
            transaction.hide(scanInvoiceFragment);
        }
        if (manualInvoiceFragment != null) {
            transaction.hide(manualInvoiceFragment);
        }
    }

    @OnClick(R.id.tvMenu)
    public void onClick(View v) {
        // Switching to manual: the menu label now offers the scan title as the way back.
        if (mode == Mode.Scan){
            mode = Mode.Manual;
            tvToolbarTitle.setText(R.string.string_invoice_manual_title);
            tvMenu.setText(R.string.string_invoice_scan_title);
            setFragmentPage(1);
        }else {
            // Before the scanner is shown, the soft keyboard left by manual entry is closed
            // through the clicked view's window.
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(mActivity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            mode = Mode.Scan;
            tvToolbarTitle.setText(R.string.string_invoice_scan_title);
            tvMenu.setText(R.string.string_invoice_manual_title);
            setFragmentPage(0);
        }
    }
}

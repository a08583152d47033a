/*
 * Routes callbacks from several listener interfaces to one fragment held in target, with kind
 * deciding which fragment class target is cast to and which of its members are used. onConfirm and
 * onDeny handle the gallery-or-camera choice for three CertifiedFileFragment classes and
 * ContactUsFragment, onImagesSelected attaches a picked image to one of two invoice fragments, and
 * onResult and notifyDone ignore kind. The caller must pair each kind with the matching fragment
 * and set target before any callback fires, because every callback casts target without checking
 * it.
 */
package dispatch;

import app.store.OnItemSelectedListener;
import app.store.StoreListFragment;

import app.invoice2.InvoiceFragment;

import app.lottery.invoice.LotteryInvoiceFragment;

import app.lottery.ui.InvoiceListFragment;

import app.image.ImageLoader;

import app.media.MediaItem;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Simple dispatcher for multiple callback types with one instance.
 */
public final class EventDispatcher implements app.support.PermissionCallback, OnItemSelectedListener, app.invoice2.InvoiceCallback, app.dialog.MediaPermissionDialog.Listener {

    // Selects which target type and behaviour the shared callbacks use.
    public final int kind;
    /**
     * Fragment the callbacks act on; its runtime class must match kind, or the casts below throw
     * ClassCastException.
     */
    public Object target;

    /**
     * Leaves target null, so it must be assigned before any callback runs.
     */
    public EventDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Binds the fragment at construction, and kind must match its class.
     */
    public EventDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(String storeName) {
        // Clears endReached and sets startRow to 1 before storing the new name, so the QUERY load
        // starts again from the first row for that store name.
        StoreListFragment fragment = (StoreListFragment) this.target;
        fragment.endReached = false;
        fragment.startRow = 1;
        fragment.storeName = storeName;
        fragment.loadStores("QUERY");
    }

    @Override
    public void onConfirm() {
        // Any kind other than 2, 15 or 17 falls to the default branch and treats target as
        // ContactUsFragment.
        switch (kind) {
            case 2:
                app.bank.CertifiedFileFragment fragment = (app.bank.CertifiedFileFragment) this.target;
                // This variant opens the image picker directly with ACTION_PICK, with no
                // permission step.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                fragment.galleryLauncher.launch(intent);
                break;

            case 15:
                app.lottery.invoice.CertifiedFileFragment fragment15 = (app.lottery.invoice.CertifiedFileFragment) this.target;
                // The permission request is launched only when openGallery returns false, and the
                // set depends on API level: 34 and up asks for READ_MEDIA_IMAGES plus
                // READ_MEDIA_VISUAL_USER_SELECTED, exactly 33 asks for READ_MEDIA_IMAGES, and
                // anything lower asks for READ_EXTERNAL_STORAGE.
                if (!fragment15.openGallery()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        fragment15.documentLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                        fragment15.documentLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        fragment15.documentLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;

            case 17:
                app.lottery.ui.CertifiedFileFragment fragment17 = (app.lottery.ui.CertifiedFileFragment) this.target;
                // Uses the same API-level permission sets as kind 15, sent through
                // frontPermissionLauncher.
                if (!fragment17.openGallery()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        fragment17.frontPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                        fragment17.frontPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        fragment17.frontPermissionLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;

            default:
                app.support.ContactUsFragment contactUsFragment = (app.support.ContactUsFragment) this.target;
                // A false result from checkStoragePermission(false) triggers the same
                // API-dependent permission launch, here through problemTypeLauncher.
                if (!contactUsFragment.checkStoragePermission(false)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        contactUsFragment.problemTypeLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                        contactUsFragment.problemTypeLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        contactUsFragment.problemTypeLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;
        }
    }

    @Override
    public void onDeny() {
        // Same kind-to-fragment mapping as onConfirm; only the camera action differs
        // per fragment.
        switch (kind) {
            case 2:
                app.bank.CertifiedFileFragment fragment = (app.bank.CertifiedFileFragment) this.target;
                // Kind 2 goes straight to launchCamera, while the other branches call a permission
                // check or openCamera.
                fragment.launchCamera();
                break;

            case 15:
                app.lottery.invoice.CertifiedFileFragment fragment15 = (app.lottery.invoice.CertifiedFileFragment) this.target;
                fragment15.checkCameraPermission();
                break;

            case 17:
                app.lottery.ui.CertifiedFileFragment fragment17 = (app.lottery.ui.CertifiedFileFragment) this.target;
                fragment17.openCamera();
                break;

            default:
                app.support.ContactUsFragment contactUsFragment = (app.support.ContactUsFragment) this.target;
                contactUsFragment.checkCameraPermission();
                break;
        }
    }

    @Override
    public void notifyDone() {
        // Resolves a string resource by its numeric id and opens it as a URI with ACTION_VIEW;
        // startActivity throws ActivityNotFoundException if no app can handle that URI.
        InvoiceFragment fragment = (InvoiceFragment) this.target;
        String url = fragment.getString(2131756351);

        Uri address = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(address);
        fragment.startActivity(intent);
    }

    @Override
    public void onImagesSelected(ArrayList selectedItems) {
        // Kind 16 targets LotteryInvoiceFragment; every other kind, including 2, 15 and 17, uses
        // InvoiceListFragment.
        switch (kind) {
            default:
                InvoiceListFragment fragment = (InvoiceListFragment) this.target;

                MediaItem selectedItem;
                Bitmap image = null;
                // A null or empty list does nothing, and with several items only the first is
                // used, so a list of three loads only index 0.
                if (selectedItems != null && selectedItems.size() > 0) {
                    selectedItem = (MediaItem) selectedItems.get(0);
                    try {
                        image = ImageLoader.loadBitmap(fragment.requireContext(), selectedItem.uri);
                        // If selectedType is neither Invoice nor Receipt, the bitmap is loaded but
                        // not attached.
                        if ("Invoice".equals(fragment.selectedType)) {
                            fragment.attachInvoiceImage(image);
                        } else if ("Receipt".equals(fragment.selectedType)) {
                            fragment.attachReceiptImage(image);
                        }
                    } catch (IOException e) {
                        // A failed load is logged and reported with a short toast, and no image is
                        // attached.
                        e.printStackTrace();
                        Toast.makeText(fragment.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 16:
                LotteryInvoiceFragment fragment16 = (LotteryInvoiceFragment) this.target;

                MediaItem selectedItem16;
                Bitmap image16 = null;
                if (selectedItems != null && selectedItems.size() > 0) {
                    selectedItem16 = (MediaItem) selectedItems.get(0);
                    try {
                        // Here the image always goes to the receipt, with no selectedType check.
                        image16 = ImageLoader.loadBitmap(fragment16.requireContext(), selectedItem16.uri);
                        fragment16.attachReceiptImage(image16);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment16.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}

package app.action;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.common.util.AppUtils;
import app.data.JsonWrapper;
import app.image.ImageLoader;
import app.media.MediaItem;
import app.session.SessionManager2;

/**
 * Callback shared by several screens; {@code kind} tells whose it is, {@link #owner} (also
 * {@link #payload}) holds that screen. Photo-source prompts (gallery or camera): 1 the other
 * bank file, 14 the lottery invoice receipt, 16 the receipt/invoice list. Picked pictures: 8 the
 * receipt form, 13 and 15 the other-file pages. 7 answers the privacy prompt of the FunTC home,
 * 11 closes the prize-return notice of the invoice page. Kinds 2, 5, 20 and 21 only carry their
 * owner.
 */
public final class TypedHolder implements app.support.PermissionCallback, app.dialog.MediaPermissionDialog.Listener,
        app.widget.DialogCallback, app.invoice2.InvoiceCallback {
    public final Object owner;
    public Object payload;
    public final int kind;

    public TypedHolder(Object owner, int kind) {
        this.owner = owner;
        this.payload = owner;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 1: {
                app.bank.OtherFileFragment fragment = (app.bank.OtherFileFragment) owner;
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                fragment.galleryLauncher.launch(intent);
                break;
            }
            case 14:
                ((app.lottery.invoice.LotteryInvoiceFragment) owner).openImagePicker();
                break;
            case 16:
                ((app.lottery.ui.InvoiceListFragment) owner).requestMediaPermission();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeny() {
        switch (kind) {
            case 1:
                ((app.bank.OtherFileFragment) owner).launchCamera();
                break;
            case 14:
                ((app.lottery.invoice.LotteryInvoiceFragment) owner).checkCameraPermission();
                break;
            case 16:
                ((app.lottery.ui.InvoiceListFragment) owner).requestCameraPermission();
                break;
            default:
                break;
        }
    }

    /** The first picked picture goes to the owner's form. */
    @Override
    public void onImagesSelected(ArrayList items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) owner;
        Bitmap bitmap;
        try {
            bitmap = ImageLoader.loadBitmap(fragment.requireContext(), ((MediaItem) items.get(0)).uri);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(fragment.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (kind) {
            case 8:
                ((app.invoice.ReceiptAddFragment) owner).setReceiptImage(bitmap);
                break;
            case 13:
                ((app.lottery.invoice.OtherFileFragment) owner).setPreviewImage(bitmap);
                break;
            case 15:
                ((app.lottery.ui.OtherFileFragment) owner).setImage(bitmap);
                break;
            default:
                break;
        }
    }

    /** Kind 7: the member declines the privacy terms and is signed out to the login screen. */
    @Override
    public void onShow() {
        if (kind == 7) {
            app.home.HomeFragment2 fragment = (app.home.HomeFragment2) owner;
            SessionManager2.getInstance().logout(fragment.requireContext(), true);
            fragment.registerFragment(app.login.LoginFragment.newInstance());
        }
    }

    /** Kind 7: the member agrees to the privacy terms. */
    @Override
    public void onDismiss() {
        if (kind == 7) {
            app.home.HomeFragment2 fragment = (app.home.HomeFragment2) owner;
            JSONObject params = new JSONObject();
            try {
                params.put("uuid", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.runNetworkTask(AppUtils.createRequest(fragment.getActivity(), "MEMBER/agreePrivacy", params, false));
        }
    }

    /** Kind 11: the prize-return notice is closed; the return button hides (the money is back). */
    @Override
    public void notifyDone() {
        if (kind == 11) {
            ((app.invoice2.InvoiceFragment) owner).btnReturnGift.setVisibility(android.view.View.GONE);
        }
    }
}

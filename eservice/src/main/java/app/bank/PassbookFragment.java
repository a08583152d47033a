/*
 * Handles the passbook photo page. A tap opens an OptionDialog whose callback is an ActionRouter,
 * and the launchers' results go to PassbookResultHandler. That handler stores the bitmap, shows it
 * with its delete icon and sets hasPhoto. onResume starts an upload while hasPhoto is set, and the
 * submit click moves to OtherFileFragment when the field may be skipped or an image is present.
 * markActive reloads a stored passbook image when certification is on and records that in the
 * static sPassbookEnabled flag.
 */
package app.bank;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import app.bingo.MemberInfoFragment;
import app.data.ApiResponse2;
import app.data.StageConfig;
import app.image.ImageLoader;
import app.nav.ToolbarFragment;
import app.support.PermissionCallback;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

public class PassbookFragment extends ToolbarFragment {

    /**
     * Static and false until markActive sees certification on; this code only ever assigns it
     * true. The submit check needs it true before an unlocked field can be skipped.
     */
    public static boolean sPassbookEnabled;

    public ImageView deleteIcon;

    public ImageView photoView;

    public StageConfig userInfo;

    public Bitmap bitmap;

    public Uri photoUri;

    public OptionDialog pickerDialog = null;

    public boolean hasPhoto = false;
    public final androidx.activity.result.ActivityResultLauncher galleryLauncher;
    public final androidx.activity.result.ActivityResultLauncher cameraLauncher;
    /** Asks for the camera (and, below API 33, storage) permission before the camera opens. */
    public final androidx.activity.result.ActivityResultLauncher permissionLauncher;

    /**
     * Here type 0 is gallery, 1 is camera and 2 the permission answer; the other fragments order
     * them differently.
     */
    public PassbookFragment() {
        this.galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PassbookResultHandler(this, 0));
        this.cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PassbookResultHandler(this, 1));
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PassbookResultHandler(this, 2));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse2) {
        super.handleApiResult(apiResponse2);
        return true;
    }

    @Override
    public final void markActive() {
        super.markActive();
        if (CertifiedFileFragment.sCertifiedEnabled) {
            // This is set before the path checks, so it becomes true even when no stored image is
            // loaded.
            sPassbookEnabled = true;
            // A blank path or a locked field stops here. Otherwise the stored image is shown with
            // its delete icon visible, so the user can clear it.
            if (!InputTextUtils.isNotBlank(this.userInfo.getString("passbookFilePath")) || MemberInfoFragment.isFieldLocked("passbookFilePath")) {
                return;
            }
            Bitmap decoded = ImageLoader.decodeBitmap(this.userInfo.getString("passbookFilePath"));
            this.bitmap = decoded;
            this.photoView.setImageBitmap(decoded);
            this.photoView.setVisibility(View.VISIBLE);
            this.deleteIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            setToolbarBackVisible(false);
            return;
        }
        setScreenTitle(getString(2131755137));
        setToolbarBackVisible(true);
        setToolbarMenuVisible(false);
        setToolbarLogoVisible(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Results are dispatched before onResume, so a newly loaded image is uploaded in the same
        // resume with task type 3.
        if (this.hasPhoto) {
            new FileUploadTask(this, 3).execute(new Bitmap[]{this.bitmap});
        }
    }

    /**
     * The inserted MediaStore row's URI is the camera's output target and is kept in photoUri,
     * where the camera handler reads the image.
     */
    public final void startCameraIntent() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", requireContext().getString(2131755380));
        contentValues.put("description", requireContext().getString(2131755380));
        this.photoUri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", this.photoUri);
        this.cameraLauncher.launch(intent);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(2131427444, viewGroup, false);
        setToolbarLogoVisible(false);
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(2131755137));
        // Always the shared instance; this page reads no arguments.
        this.userInfo = StageConfig.getInstance();
        ((RelativeLayout) inflate.findViewById(2131231582)).setOnClickListener(this);
        ImageView imageView = (ImageView) inflate.findViewById(2131231200);
        this.deleteIcon = imageView;
        imageView.setOnClickListener(this);
        this.photoView = (ImageView) inflate.findViewById(2131231250);
        ((Button) inflate.findViewById(2131230836)).setOnClickListener(this);
        ((Button) inflate.findViewById(2131230832)).setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id != 2131230832) {
            if (id == 2131230836) {
                hideHostLoading();
                return;
            } else if (id == 2131231200) {
                // This page has no placeholder view, so clearing hides only the photo and the
                // delete icon.
                this.bitmap = null;
                this.photoView.setImageBitmap(null);
                this.photoView.setVisibility(View.GONE);
                this.deleteIcon.setVisibility(View.GONE);
                return;
            } else if (id != 2131231582) {
                return;
            } else {
                if (this.pickerDialog == null) {
                    // Built on the first tap and reused; its callback is an ActionRouter cast to
                    // PermissionCallback.
                    this.pickerDialog = new OptionDialog(requireContext(), (PermissionCallback) new ActionRouter(this, 1));
                }
                DialogUtil.trackDialogSized(this.pickerDialog);
                return;
            }
        }
        // Moving on needs either an image or an unlocked field with sPassbookEnabled true.
        // Example: if certification was never on, the flag stays false, so a null bitmap shows the
        // OK dialog even when the field is unlocked.
        if ((!MemberInfoFragment.isFieldLocked("passbookFilePath") && sPassbookEnabled) || this.bitmap != null) {
            showPageByTag(OtherFileFragment.class.getName());
        } else {
            DialogUtil.showOkDialog(2131820549, requireContext(), getString(2131755150));
        }
    }
}

/*
 * Handles a single "other file" photo in the same flow. A tap opens a picker dialog, and the
 * camera path requests CAMERA and, below API 33, storage permission before startCameraIntent.
 * OtherFileResultHandler stores the loaded bitmap, updates the views and sets hasPhoto. onResume
 * starts an upload once hasPhoto is set, and markActive reloads a stored image when
 * CertifiedFileFragment's static flag is on. The submit click moves on to LotteryInvoiceFragment
 * unless the field is locked and no image is present.
 */
package app.bank;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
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

import app.action.TypedHolder;
import app.bingo.MemberInfoFragment;
import app.data.StageConfig;
import app.image.ImageLoader;
import app.nav.ToolbarFragment;
import app.permission.PermissionUtils;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

public class OtherFileFragment extends ToolbarFragment {
    public StageConfig userInfo;
    public Bitmap bitmap;
    public RelativeLayout uploadContainer;
    public ImageView deleteIcon;
    public ImageView photoView;
    public ImageView placeholderView;
    public Uri photoUri;
    /**
     * Created on the first tap of the upload area and reused afterwards.
     */
    public OptionDialog pickerDialog = null;
    /**
     * The result handler sets this to true after an image loads; onResume reads it to decide
     * whether to upload.
     */
    public boolean hasPhoto = false;
    public final androidx.activity.result.ActivityResultLauncher permissionLauncher;
    public final androidx.activity.result.ActivityResultLauncher cameraLauncher;
    public final androidx.activity.result.ActivityResultLauncher galleryLauncher;

    /**
     * Handler types here are 0 for the permission answer, 1 for the camera and 2 for the gallery,
     * the same order as in CertifiedFileFragment.
     */
    public OtherFileFragment() {
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new OtherFileResultHandler(this, 0));
        this.cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OtherFileResultHandler(this, 1));
        this.galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OtherFileResultHandler(this, 2));
    }

    /**
     * Requests one missing permission per call, and a grant comes back through the handler to call
     * this again. The camera therefore opens only after CAMERA and, below API 33,
     * WRITE_EXTERNAL_STORAGE are granted.
     */
    public final void launchCamera() {
        if (PermissionUtils.checkPermission(getActivity(), "android.permission.CAMERA") != 0) {
            this.permissionLauncher.launch("android.permission.CAMERA");
        } else if (Build.VERSION.SDK_INT < 33) {
            if (PermissionUtils.checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                startCameraIntent();
            }
        } else {
            startCameraIntent();
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        // Acts only with certification on and the field unlocked. A non-blank stored path is
        // decoded and shown, while a blank one removes the tap listener so the picker cannot be
        // opened. The delete icon's visibility is left unchanged.
        if (CertifiedFileFragment.sCertifiedEnabled && !MemberInfoFragment.isFieldLocked("otherFilePath")) {
            if (InputTextUtils.isNotBlank(this.userInfo.getString("otherFilePath"))) {
                this.placeholderView.setVisibility(View.GONE);
                this.photoView.setVisibility(View.VISIBLE);
                Bitmap decoded = ImageLoader.decodeBitmap(this.userInfo.getString("otherFilePath"));
                this.bitmap = decoded;
                this.photoView.setImageBitmap(decoded);
            } else {
                this.uploadContainer.setOnClickListener(null);
            }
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
        // Results are dispatched before onResume, so an image chosen in this round is uploaded
        // straight away with task type 2.
        if (this.hasPhoto) {
            new FileUploadTask(this, 2).execute(new Bitmap[]{this.bitmap});
        }
    }

    /**
     * The inserted MediaStore row's URI becomes the camera's output target and is kept in photoUri
     * for the handler to read.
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
        View inflate = layoutInflater.inflate(2131427443, viewGroup, false);
        setToolbarLogoVisible(false);
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(2131755137));
        // Always the shared instance; this page reads no arguments.
        this.userInfo = StageConfig.getInstance();
        RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(2131231582);
        this.uploadContainer = relativeLayout;
        // Unlike the certified page, the upload area always gets a listener here, and markActive
        // may remove it later.
        relativeLayout.setOnClickListener(this);
        ImageView imageView = (ImageView) inflate.findViewById(2131231200);
        this.deleteIcon = imageView;
        imageView.setOnClickListener(this);
        this.photoView = (ImageView) inflate.findViewById(2131231250);
        this.placeholderView = (ImageView) inflate.findViewById(2131231183);
        ((Button) inflate.findViewById(2131230832)).setOnClickListener(this);
        ((Button) inflate.findViewById(2131230836)).setOnClickListener(this);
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
                // Clearing drops the bitmap and restores the placeholder, so a locked field fails
                // the submit check again.
                this.bitmap = null;
                this.photoView.setImageBitmap(null);
                this.photoView.setVisibility(View.GONE);
                this.placeholderView.setVisibility(View.VISIBLE);
                this.deleteIcon.setVisibility(View.GONE);
                return;
            } else if (id == 2131231582) {
                if (this.pickerDialog == null) {
                    this.pickerDialog = new OptionDialog(requireContext(), new TypedHolder(this, 1));
                }
                DialogUtil.trackDialogSized(this.pickerDialog);
                return;
            } else {
                return;
            }
        }
        // The page can be left when the field is unlocked or an image exists. Example: locked with
        // a null bitmap shows the OK dialog, while unlocked with a null bitmap moves to
        // LotteryInvoiceFragment.
        if (!MemberInfoFragment.isFieldLocked("otherFilePath") || this.bitmap != null) {
            showPageByTag(LotteryInvoiceFragment.class.getName());
            return;
        }
        DialogUtil.showOkDialog(2131820549, requireContext(), getString(2131755150));
    }
}

/*
 * Collects front and back photos of a certification document for the bank flow. It uses the shared
 * user record to decide whether the back side is needed and whether stored images are reloaded. A
 * tap on a photo area records the side in frontSelected and opens a shared picker dialog. The
 * camera path goes through launchCamera, which asks for each missing permission in turn before
 * startCameraIntent gives the camera a MediaStore URI. Three launchers deliver results to
 * CertifiedResultHandler, which writes the bitmap, views and pendingSlot into this fragment's
 * public fields. onResume then starts an upload, and the submit click checks for required sides
 * before BankAccountFragment.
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
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import app.bingo.MemberInfoFragment;
import app.data.StageConfig;
import dispatch.EventDispatcher;
import app.image.ImageLoader;
import app.nav.ToolbarFragment;
import app.permission.PermissionUtils;
import app.util2.DialogUtil;
import app.util2.DateUtils;
import app.util2.InputTextUtils;
import app.widget.PromptDialog;

import java.util.ArrayList;

public class CertifiedFileFragment extends ToolbarFragment {
    /**
     * Static, so OtherFileFragment and PassbookFragment read the same value when deciding whether
     * stored file paths are reloaded. It starts false in the static block.
     */
    public static boolean sCertifiedEnabled;
    /**
     * The shared StageConfig record supplies nationality, birth date, the age flag and stored file
     * paths. It is assigned in onCreateView, so markActive and onClick depend on the view having
     * been created first.
     */
    public StageConfig userInfo;
    public Bitmap frontBitmap;
    public Bitmap backBitmap;
    public RelativeLayout frontContainer;
    public ImageView frontDeleteIcon;
    public ImageView frontPhoto;
    public ImageView frontPlaceholder;
    public RelativeLayout backContainer;
    public ImageView backDeleteIcon;
    public ImageView backPhoto;
    public ImageView backPlaceholder;
    public TextView frontLabel;
    public TextView backLabel;
    public Uri photoUri;
    /**
     * Stays -1 until a result handler stores a photo, then holds 0 for the front or 1 for the
     * back. onResume treats any value other than -1 as a reason to upload.
     */
    public int pendingSlot = -1;
    /**
     * Built on the first tap of either photo area and reused afterwards, so both sides share one
     * dialog. frontSelected tells the result handler which side the chosen image fills.
     */
    public PromptDialog pickerDialog = null;
    /**
     * CertifiedResultHandler reads this to send a camera or gallery image to the front fields
     * (true) or the back fields (false). Each container tap sets it before the dialog shows.
     */
    public boolean frontSelected = true;
    /**
     * markActive clears this when it hides the back section, so the submit check stops asking for
     * a back image.
     */
    public boolean backAllowed = true;
    public final androidx.activity.result.ActivityResultLauncher cameraPermissionLauncher;
    public final androidx.activity.result.ActivityResultLauncher cameraLauncher;
    public final androidx.activity.result.ActivityResultLauncher galleryLauncher;

    static {
        new ArrayList<>();
        sCertifiedEnabled = false;
    }

    /**
     * Launchers must be registered before the fragment reaches the started state, which is why
     * they are created in the constructor. The int passed to each handler fixes its role: 0 for
     * the permission answer, 1 for the camera and 2 for the gallery.
     */
    public CertifiedFileFragment() {
        this.cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new CertifiedResultHandler(this, 0));
        this.cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CertifiedResultHandler(this, 1));
        this.galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CertifiedResultHandler(this, 2));
    }

    @Override
    public final void markActive() {
        super.markActive();
        // An "isTaiwanese" value of "0" hides the back section whatever the certification flag is.
        // The two later branches hide it only for users not counted as adults.
        if ("0".equals(this.userInfo.getString("isTaiwanese"))) {
            this.backLabel.setVisibility(View.GONE);
            this.backContainer.setVisibility(View.GONE);
            this.frontLabel.setText(InputTextUtils.toHighlightedHtml(getString(2131755156)));
            this.backAllowed = false;
        } else if (!sCertifiedEnabled) {
            if (!DateUtils.isAdult(DateUtils.parse(6, this.userInfo.getString("birthdate")))) {
                this.backLabel.setVisibility(View.GONE);
                this.backContainer.setVisibility(View.GONE);
                this.frontLabel.setText(InputTextUtils.toHighlightedHtml(getString(2131755157)));
                this.backAllowed = false;
            }
        } else if ("N".equals(this.userInfo.getString("overYearsOld"))) {
            this.backLabel.setVisibility(View.GONE);
            this.backContainer.setVisibility(View.GONE);
            this.frontLabel.setText(InputTextUtils.toHighlightedHtml(getString(2131755157)));
            this.backAllowed = false;
        }
        // With certification on, each side with a non-empty stored path and an unlocked field is
        // decoded and shown. Its delete icon stays hidden, so that image cannot be cleared from
        // this page.
        if (sCertifiedEnabled) {
            if (this.userInfo.getString("certifiedFileFrontPath") != null && !this.userInfo.getString("certifiedFileFrontPath").isEmpty() && !MemberInfoFragment.isFieldLocked("certifiedFileFrontPath")) {
                Bitmap frontImage = ImageLoader.decodeBitmap(this.userInfo.getString("certifiedFileFrontPath"));
                this.frontBitmap = frontImage;
                this.frontPhoto.setImageBitmap(frontImage);
                this.frontPhoto.setVisibility(View.VISIBLE);
                this.frontPlaceholder.setVisibility(View.GONE);
                this.frontDeleteIcon.setVisibility(View.GONE);
            }
            // A null, empty or locked back path returns here, so nothing below runs for the back
            // side.
            if (this.userInfo.getString("certifiedFileBackPath") == null || this.userInfo.getString("certifiedFileBackPath").isEmpty() || MemberInfoFragment.isFieldLocked("certifiedFileBackPath")) {
                return;
            }
            Bitmap backImage = ImageLoader.decodeBitmap(this.userInfo.getString("certifiedFileBackPath"));
            this.backBitmap = backImage;
            this.backPhoto.setImageBitmap(backImage);
            this.backPhoto.setVisibility(View.VISIBLE);
            this.backPlaceholder.setVisibility(View.GONE);
            this.backDeleteIcon.setVisibility(View.GONE);
            // Clears any tap listener on the back area once a stored back image is displayed.
            this.backContainer.setOnClickListener(null);
        }
    }

    /**
     * Each call requests at most one missing permission, and the permission handler calls back
     * here on a grant. A user lacking both therefore passes through twice: first for CAMERA, then,
     * below API 33, for WRITE_EXTERNAL_STORAGE, and only then does startCameraIntent run. A denial
     * ends the chain without opening the camera.
     */
    public final void launchCamera() {
        // Any result other than 0 from checkPermission is treated as not granted.
        if (PermissionUtils.checkPermission(getActivity(), "android.permission.CAMERA") != 0) {
            this.cameraPermissionLauncher.launch("android.permission.CAMERA");
        } else if (Build.VERSION.SDK_INT < 33) {
            if (PermissionUtils.checkPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                this.cameraPermissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
            } else {
                startCameraIntent();
            }
        } else {
            startCameraIntent();
        }
    }

    /**
     * Inserting a MediaStore row yields a content URI for the camera app to write the full image
     * into. The URI is kept in photoUri because the result handler reads the picture from there,
     * not from the returned intent. Title and description both use the same string resource.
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
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding only removes the back arrow. Showing the page again restores the title, hides
        // menu and logo, and shows the back arrow.
        if (hidden) {
            setToolbarBackVisible(false);
            return;
        }
        setScreenTitle(getString(2131755137));
        setToolbarMenuVisible(false);
        setToolbarLogoVisible(false);
        setToolbarBackVisible(true);
    }

    @Override
    public final void onResume() {
        // Activity results are dispatched when the fragment starts, before onResume, so a photo
        // chosen in this round has already set pendingSlot. The upload task is given type 1 and
        // frontBitmap.
        super.onResume();
        if (this.pendingSlot != -1) {
            new FileUploadTask(this, 1).execute(new Bitmap[]{this.frontBitmap});
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(2131427442, viewGroup, false);
        setToolbarLogoVisible(false);
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(2131755137));
        // With arguments, the "JO_KEY_USER_INFO" string builds StageConfig.instance only if no
        // instance exists yet, so an existing record takes precedence over the argument. Without
        // arguments the shared getInstance() is used.
        if (this.getArguments() != null) {
            String string = this.getArguments().getString("JO_KEY_USER_INFO");
            if (StageConfig.instance == null) {
                StageConfig.instance = new StageConfig(string);
            }
            this.userInfo = StageConfig.instance;
        } else {
            this.userInfo = StageConfig.getInstance();
        }
        this.frontContainer = (RelativeLayout) inflate.findViewById(2131231584);
        // In this code a photo area takes taps only when its field is locked or certification is
        // off.
        if (MemberInfoFragment.isFieldLocked("certifiedFileFrontPath") || !sCertifiedEnabled) {
            this.frontContainer.setOnClickListener(this);
        }
        ImageView imageView = (ImageView) inflate.findViewById(2131231197);
        this.frontDeleteIcon = imageView;
        // The delete icons always have a listener; their visibility decides whether the user can
        // reach them.
        imageView.setOnClickListener(this);
        this.frontPhoto = (ImageView) inflate.findViewById(2131231252);
        this.frontPlaceholder = (ImageView) inflate.findViewById(2131231185);
        this.backContainer = (RelativeLayout) inflate.findViewById(2131231583);
        if (MemberInfoFragment.isFieldLocked("certifiedFileBackPath") || !sCertifiedEnabled) {
            this.backContainer.setOnClickListener(this);
        }
        ImageView imageView2 = (ImageView) inflate.findViewById(2131231196);
        this.backDeleteIcon = imageView2;
        imageView2.setOnClickListener(this);
        this.backPhoto = (ImageView) inflate.findViewById(2131231251);
        this.backPlaceholder = (ImageView) inflate.findViewById(2131231184);
        this.frontLabel = (TextView) inflate.findViewById(2131231912);
        this.backLabel = (TextView) inflate.findViewById(2131231839);
        ((Button) inflate.findViewById(2131230836)).setOnClickListener(this);
        ((Button) inflate.findViewById(2131230832)).setOnClickListener(this);
        return inflate;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Every other id returns after its own action, so only id 2131230832 reaches the
        // required-image check below.
        if (id != 2131230832) {
            if (id == 2131230836) {
                hideHostLoading();
                return;
            } else if (id == 2131231196) {
                this.backBitmap = null;
                this.backPhoto.setImageBitmap(null);
                this.backPhoto.setVisibility(View.GONE);
                this.backPlaceholder.setVisibility(View.VISIBLE);
                this.backDeleteIcon.setVisibility(View.GONE);
                return;
            } else if (id == 2131231197) {
                this.frontBitmap = null;
                this.frontPhoto.setImageBitmap(null);
                this.frontPhoto.setVisibility(View.GONE);
                this.frontPlaceholder.setVisibility(View.VISIBLE);
                this.frontDeleteIcon.setVisibility(View.GONE);
                return;
            } else if (id == 2131231583) {
                // Setting frontSelected to false before the dialog opens means any image the user
                // picks fills the back fields.
                this.frontSelected = false;
                if (this.pickerDialog == null) {
                    this.pickerDialog = new PromptDialog(requireContext(), new EventDispatcher(this, 2));
                }
                DialogUtil.trackDialogSized(this.pickerDialog);
                return;
            } else if (id == 2131231584) {
                this.frontSelected = true;
                if (this.pickerDialog == null) {
                    this.pickerDialog = new PromptDialog(requireContext(), new EventDispatcher(this, 2));
                }
                DialogUtil.trackDialogSized(this.pickerDialog);
                return;
            } else {
                return;
            }
        }
        // Each missing required side appends one prompt, built from its label text with the first
        // two characters dropped. Example: with certification off, the front loaded, the back null
        // and backAllowed true, only the back prompt is added and an OK dialog shows. With both
        // sides present the string stays empty and the page moves to BankAccountFragment.
        StringBuilder sb = new StringBuilder();
        if ((MemberInfoFragment.isFieldLocked("certifiedFileFrontPath") || !sCertifiedEnabled) && this.frontBitmap == null) {
            sb.append(InputTextUtils.uploadPromptMessage(this.frontLabel.getText().toString().substring(2)));
        }
        // When backAllowed is false the back is skipped, so users whose back section was hidden
        // need only the front.
        if ((MemberInfoFragment.isFieldLocked("certifiedFileBackPath") || !sCertifiedEnabled) && this.backBitmap == null && this.backAllowed) {
            sb.append(InputTextUtils.uploadPromptMessage(this.backLabel.getText().toString().substring(2)));
        }
        if ("".equals(sb.toString())) {
            showPageByTag(BankAccountFragment.class.getName());
        } else {
            DialogUtil.showOkDialog(2131820549, requireContext(), sb.toString());
        }
    }
}

/*
 * A single callback object stands in for many listener interfaces. It holds one target object and
 * an integer kind, and each callback uses kind to pick a branch and the type it casts target to. A
 * branch reads and writes that fragment's fields directly or calls its methods, so the handler
 * keeps no state of its own beyond the pair it was built with. A kind that does not match the
 * target's real class fails with a ClassCastException only when the callback fires. The decoder
 * callbacks, onActivityResult, onSlideSelected and reload ignore kind and always cast to one fixed
 * fragment type.
 */
package app.handler2;

import app.bank.LotteryInvoiceFragment;
import app.bank.SearchDialog;

import app.bingo.MemberInfoFragment;

import app.camera.ui.CameraFragment;

import app.checkin.CheckinPlaceFragment;

import app.data.BranchBankRecord;
import app.data.SelectableOption;

import app.image.ImageLoader;

import app.invoice.InvoiceScanFragment;

import app.invoice2.BindCloudFragment;
import app.invoice2.InvoiceLotteryFragment;
import app.invoice2.ReloadListener;

import app.lottery.invoice.CertifiedFileFragment;
import app.lottery.invoice.PassbookFragment;

import app.media.MediaItem;

import app.nav.ActivPopupFragment;

import app.store.StoreListFragment;
import app.store.StoreMapFragment;

import app.support.ContactUsFragment;
import app.support.PermissionCallback;

import app.ui.TokenWebFragment;

import app.ui.forgetpassword.NationalityFragment;

import app.ui2.SlideCallback;

import app.util2.InputTextUtils;

import app.widget.ItemChoiceListener;
import app.widget.ItemSelectListener;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.renritor.decoder.funtaichung.FunDecodeHandler;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * Implements every listener so that one instance can be registered wherever a fragment needs a
 * callback. Only the methods whose branch matches the target's class may be invoked.
 */
public final class DelegatingHandler implements
        PermissionCallback,
        ItemChoiceListener,
        SlideCallback,
        ItemSelectListener,
        androidx.activity.result.ActivityResultCallback,
        FunDecodeHandler,
        ReloadListener, app.dialog.MediaPermissionDialog.Listener {

    /**
     * Selects the branch inside the switch-based callbacks. Values outside the listed cases fall
     * to each switch's default branch, so the default target type must fit.
     */
    public int kind;
    /**
     * The object every callback casts and mutates. It is usually a fragment, but toString also
     * accepts a Map or a String.
     */
    public final Object target;

    public DelegatingHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Decoder error reports are dropped, so the scan state of the fragment stays as it was.
     */
    @Override
    public void ErrorOccured(int errorCode, int param) {
    }

    /**
     * Expects a Bundle holding the raw scan bytes under "ResBytes". A null result, a missing array
     * or an empty array returns without touching the fragment.
     */
    @Override
    public void GetResult(Object preprocessed) {
        if (preprocessed != null) {
            Bundle bundle = (Bundle) preprocessed;
            byte[] bytes = bundle.getByteArray("ResBytes");
            if (bytes != null && bytes.length > 0) {
                try {
                    // Use the first charset that decodes the bytes without errors.
                    String charset = "UTF8";
                    // The order sets the priority. Bytes valid in several charsets take the first
                    // one listed, so plain ASCII or any valid multi-byte UTF-8 text stops the loop
                    // at index 0.
                    String[] charsets = {
                            "UTF-8", "Big5", "GB18030", "EUC-JP", "EUC-KR", "KOI8-R",
                            "US-ASCII"
                    };
                    for (int i = 0; i < charsets.length; i++) {
                        // A fresh decoder reports malformed or unmappable input by throwing,
                        // because that is its default action. Only this makes a failed decode
                        // detectable.
                        CharsetDecoder decoder = Charset.forName(charsets[i]).newDecoder();
                        // The buffer is wrapped anew on each attempt because decoding advances its
                        // position. A shared buffer would let the next charset start after bytes
                        // an earlier one had already consumed.
                        ByteBuffer buffer = ByteBuffer.wrap(bytes);
                        try {
                            decoder.decode(buffer);
                            charset = charsets[i];
                            break;
                        } catch (CharacterCodingException e) {
                            // A failed charset is only logged, and the loop moves on to the next
                            // candidate.
                            e.printStackTrace();
                        }
                    }
                    // The charset name is looked up again here. An unknown name would raise
                    // UnsupportedEncodingException, which is rethrown unchecked below.
                    String resultText = new String(bytes, charset);
                    resultText = InputTextUtils.removeBom(resultText);
                    // The cleaned text is handed to the scan fragment's static processor together
                    // with the fragment itself.
                    InvoiceScanFragment.processScan((InvoiceScanFragment) target, resultText);
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Runs once the camera preview surface exists, and sets up the decoder before scanning begins.
     * The limits must be set before startScan, and cameraReady becomes true only after scanning
     * has started.
     */
    @Override
    public void SurfaceReady() {
        InvoiceScanFragment fragment = (InvoiceScanFragment) this.target;
        int previewWidth = fragment.decodeView.getPreviewWidth();
        int previewHeight = fragment.decodeView.getPreviewHeight();
        // The scan range covers the top-left quarter of the preview. For a 1280x720 preview this
        // gives left 0, top 0, right 640, bottom 360.
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = previewWidth / 2;
        rect.bottom = previewHeight / 2;
        fragment.decodeView.setRange(rect);
        fragment.decoder.setZoomLevel(fragment.zoomLevel);
        // Auto zoom is passed 0, so the fragment's stored zoom level set just above stays in
        // effect.
        fragment.decoder.setAutoZoom(0);
        fragment.decodeView.startScan();
        fragment.cameraReady = true;
    }

    /**
     * Type identifies which picker produced the choice, and selected is the index of the chosen
     * option, whose name is shown as the label.
     */
    @Override
    public void onItemSelected(int type, int selected, SelectableOption label) {
        switch (this.kind) {
            case 3: {
                // For kind 3 only type 0 is handled. Other types return without any change.
                if (type == 0) {
                    MemberInfoFragment fragment = (MemberInfoFragment) this.target;
                    fragment.taiwaneseIndex = selected;
                    fragment.taiwaneseBtn.setText(label.getName());
                }
                return;
            }
            case 5: {
                CheckinPlaceFragment fragment = (CheckinPlaceFragment) this.target;
                // Only type 1 moves the town selection. Any other type still falls through to the
                // reset and reload below.
                if (type == 1) {
                    fragment.townIndex = selected;
                    fragment.headerText.setText(label.getName());
                }
                // Paging and keyword are reset so that the reload starts a fresh query. Clearing
                // the dialog's input keeps it in line with the empty keyword, and offset 1
                // restarts from the first page.
                fragment.endReached = false;
                fragment.keyword = "";
                SearchDialog searchDialog = fragment.searchDialog;
                if (searchDialog != null) {
                    searchDialog.searchInput.setText("");
                }
                fragment.nextOffset = 1;
                fragment.loadPlaces("QUERY");
                return;
            }
            case 7: {
                StoreListFragment fragment = (StoreListFragment) this.target;
                // Type 1 updates the town filter and type 2 the type filter. Either way, and for
                // any other type too, paging restarts at row 1 and the list reloads.
                if (type == 1) {
                    fragment.townIndex = selected;
                    fragment.townLabel.setText(label.getName());
                } else if (type == 2) {
                    fragment.typeIndex = selected;
                    fragment.typeLabel.setText(label.getName());
                }
                fragment.endReached = false;
                fragment.startRow = 1;
                fragment.loadStores("QUERY");
                return;
            }
            case 8: {
                // Only type 2 is handled for the map. The id sent to loadNearbyStores comes from
                // fragment.types at the new index, so selected must be a valid position in that
                // list.
                if (type == 2) {
                    StoreMapFragment fragment = (StoreMapFragment) this.target;
                    fragment.typeIndex = selected;
                    fragment.townLabel.setText(label.getName());
                    fragment.loadNearbyStores(((SelectableOption) fragment.types.get(fragment.typeIndex)).getId());
                }
                return;
            }
            default: {
                // Every kind other than 3, 5, 7 and 8 lands here, and type is not checked. The
                // view update receives true exactly when index 0 was picked.
                NationalityFragment fragment = (NationalityFragment) this.target;
                fragment.selectedCountry = selected;
                fragment.countryText.setText(label.getName());
                fragment.updateCountryView(fragment.selectedCountry == 0);
                return;
            }
        }
    }

    /**
     * Called when the user agrees to pick an image.
     */
    @Override
    public void onConfirm() {
        switch (this.kind) {
            case 2: {
                LotteryInvoiceFragment frag = (LotteryInvoiceFragment) this.target;
                // Kind 2 opens the system picker for any image type directly, with no permission
                // request.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                frag.resultLauncher.launch(intent);
                break;
            }
            case 17: {
                PassbookFragment frag = (PassbookFragment) this.target;
                // Nothing more happens when openGallery returns true. When it returns false, the
                // permission set requested depends on the SDK level.
                if (!frag.openGallery()) {
                    // API 34 and above also asks for READ_MEDIA_VISUAL_USER_SELECTED, the
                    // permission for partial photo access that arrived in that release.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        frag.documentLauncher.launch(new String[]{
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                        });
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                        frag.documentLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        frag.documentLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;
            }
            default: {
                app.lottery.ui.PassbookFragment frag = (app.lottery.ui.PassbookFragment) this.target;
                // Same SDK-based permission choice as kind 17, but for the other PassbookFragment
                // class and its own launcher field.
                if (!frag.openGallery()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        frag.galleryPermissionLauncher.launch(new String[]{
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                        });
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                        frag.galleryPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        frag.galleryPermissionLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;
            }
        }
    }

    /**
     * Called when the user declines the gallery choice, and routes by the same kinds as onConfirm.
     */
    @Override
    public void onDeny() {
        switch (this.kind) {
            case 2: {
                LotteryInvoiceFragment frag = (LotteryInvoiceFragment) this.target;
                // Kinds 2 and 17 go back through the fragment's camera permission check. The
                // default branch opens the camera directly.
                frag.checkCameraPermission();
                break;
            }
            case 17: {
                PassbookFragment frag = (PassbookFragment) this.target;
                frag.checkCameraPermission();
                break;
            }
            default: {
                app.lottery.ui.PassbookFragment frag = (app.lottery.ui.PassbookFragment) this.target;
                frag.openCamera();
                break;
            }
        }
    }

    @Override
    public void onSlideSelected(BranchBankRecord branchBankRecord) {
        // A blank link means the slide is not clickable, so nothing happens.
        if (InputTextUtils.isBlank(branchBankRecord.getString("linkURL"))) {
            return;
        }
        final String title = branchBankRecord.getString("title");
        final String link = branchBankRecord.getString("linkURL");
        final Uri uri = Uri.parse(branchBankRecord.getString("linkURL"));
        // Only the exact string "0" keeps the page inside the app. Any other value, including a
        // missing one (equals on null is false), opens an external ACTION_VIEW.
        boolean isInside = "0".equals(branchBankRecord.getString("outside"));
        if (isInside) {
            ActivPopupFragment fragment = (ActivPopupFragment) this.target;
            // The in-app page is built from the link and title and registered with the popup
            // fragment.
            TokenWebFragment tokenWebFragment = TokenWebFragment.newInstance(link, title);
            fragment.registerFragment(tokenWebFragment);
            return;
        }
        ActivPopupFragment fragment = (ActivPopupFragment) this.target;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(Object result) {
        // The result is cast to Boolean, so this callback must be registered with a contract that
        // yields a Boolean. A false result does nothing.
        if (((Boolean) result).booleanValue()) {
            ((CameraFragment) this.target).checkPermissionAndStart();
        }
    }

    /**
     * Only the first selected item is used. A null or empty list leaves the fragment unchanged in
     * every branch.
     */
    public void onImagesSelected(ArrayList list) {
        switch (this.kind) {
            case 16: {
                CertifiedFileFragment fragment = (CertifiedFileFragment) this.target;
                if (list != null && list.size() > 0) {
                    MediaItem media = (MediaItem) list.get(0);
                    try {
                        // The pickingFront flag decides the slot. The field is assigned even when
                        // loading returns null, but the view is updated only for a non-null
                        // bitmap.
                        if (fragment.pickingFront) {
                            Bitmap bitmap = ImageLoader.loadBitmap(fragment.requireContext(), media.uri);
                            fragment.frontBitmap = bitmap;
                            if (bitmap != null) {
                                fragment.setFrontImage(bitmap);
                            }
                        } else {
                            Bitmap bitmap = ImageLoader.loadBitmap(fragment.requireContext(), media.uri);
                            fragment.backBitmap = bitmap;
                            if (bitmap != null) {
                                fragment.setBackImage(bitmap);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            case 18: {
                app.lottery.ui.CertifiedFileFragment fragment = (app.lottery.ui.CertifiedFileFragment) this.target;
                if (list != null && list.size() > 0) {
                    MediaItem media = (MediaItem) list.get(0);
                    try {
                        // In this class pendingPermission selects the front slot. The loaded
                        // bitmap is stored and shown without a null check.
                        if (fragment.pendingPermission) {
                            fragment.frontBitmap = ImageLoader.loadBitmap(fragment.requireContext(), media.uri);
                            fragment.setFrontImage(fragment.frontBitmap);
                        } else {
                            fragment.backBitmap = ImageLoader.loadBitmap(fragment.requireContext(), media.uri);
                            fragment.setBackImage(fragment.backBitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.requireContext(), "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            default: {
                if (list != null && list.size() > 0) {
                    MediaItem media = (MediaItem) list.get(0);
                    ContactUsFragment fragment = (ContactUsFragment) this.target;
                    Context context = fragment.requireContext();
                    // The decoded bitmap is cached on the media item, so choosing the same item
                    // again skips decoding and EXIF work.
                    if (media.thumbnail == null) {
                        ContentResolver resolver = context.getContentResolver();
                        Uri uri = media.uri;
                        Bitmap decoded = null;
                        try {
                            // The pixel stream is closed after decoding, so orientation is read
                            // from a second stream opened on the same uri.
                            try (InputStream is = resolver.openInputStream(uri)) {
                                if (is != null) {
                                    decoded = BitmapFactory.decodeStream(is);
                                }
                            }
                            if (decoded != null) {
                                // Apply the EXIF orientation to the decoded image.
                                try (InputStream exifStream = resolver.openInputStream(uri)) {
                                    if (exifStream != null) {
                                        int rotation = new ExifInterface(exifStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                                        Matrix matrix = new Matrix();
                                        // The EXIF tag is turned into a matrix. Flips are a
                                        // rotation followed by a horizontal mirror, for example
                                        // FLIP_VERTICAL is 180 degrees plus a mirror and TRANSPOSE
                                        // is 90 degrees plus a mirror.
                                        switch (rotation) {
                                            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                                                matrix.setScale(-1.0F, 1.0F);
                                                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                                                        decoded.getHeight(), matrix, true);
                                                break;
                                            case ExifInterface.ORIENTATION_ROTATE_180:
                                            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                                                matrix.setRotate(180.0F);
                                                if (rotation == ExifInterface.ORIENTATION_FLIP_VERTICAL) {
                                                    matrix.postScale(-1.0F, 1.0F);
                                                }
                                                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                                                        decoded.getHeight(), matrix, true);
                                                break;
                                            case ExifInterface.ORIENTATION_TRANSPOSE:
                                            // A 90-degree turn swaps the dimensions, so a
                                            // 4000x3000 bitmap comes out 3000x4000. createBitmap
                                            // is asked to filter the resampled result.
                                            case ExifInterface.ORIENTATION_ROTATE_90:
                                                matrix.setRotate(90.0F);
                                                if (rotation == ExifInterface.ORIENTATION_TRANSPOSE) {
                                                    matrix.postScale(-1.0F, 1.0F);
                                                }
                                                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                                                        decoded.getHeight(), matrix, true);
                                                break;
                                            case ExifInterface.ORIENTATION_TRANSVERSE:
                                            case ExifInterface.ORIENTATION_ROTATE_270:
                                                matrix.setRotate(-90.0F);
                                                if (rotation == ExifInterface.ORIENTATION_TRANSVERSE) {
                                                    matrix.postScale(-1.0F, 1.0F);
                                                }
                                                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                                                        decoded.getHeight(), matrix, true);
                                                break;
                                            // Normal and undefined orientations keep the decoded
                                            // bitmap as it is.
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A null here leaves the cache empty, so the next selection of the item
                        // tries decoding again.
                        media.thumbnail = decoded;
                    }
                    // The chained assignment stores the bitmap on the fragment and shows it in the
                    // preview. The placeholder is hidden and the remove button is revealed.
                    Bitmap bitmap = fragment.selectedBitmap = media.thumbnail;
                    fragment.photoPreview.setImageBitmap(bitmap);
                    fragment.photoPreview.setVisibility(View.VISIBLE);
                    fragment.photoPlaceholder.setVisibility(View.GONE);
                    fragment.photoRemoveButton.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }

    /**
     * Switches the lottery fragment to the page whose tag is the BindCloudFragment class name, so
     * that page must have been added under that exact tag.
     */
    @Override
    public void reload() {
        String name = BindCloudFragment.class.getName();
        ((InvoiceLotteryFragment) this.target).showPageByTag(name);
    }

    /**
     * Kind 9 defers to the Map's own text. Kind 10 wraps a String target in angle brackets, so
     * "abc" becomes "<abc>". Every other kind returns Object's default class-and-hash form.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 9: {
                return ((Map) this.target).toString();
            }
            case 10: {
                StringBuilder sb = new StringBuilder();
                sb.append("<");
                sb.append((String) this.target);
                sb.append(">");
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

}

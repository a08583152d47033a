package app.handler2;

import app.agreement.AgreementCallback;

import app.bank.ActionRouter;
import app.bank.LotteryInvoiceFragment;
import app.bank.SearchDialog;

import app.barcode.BarcodeResult;

import app.bingo.MemberInfoFragment;

import app.camera.ui.CameraFragment;

import app.checkin.CheckinPlaceFragment;

import app.concurrent.ChainCallback;

import app.data.BranchBankRecord;
import app.data.SelectableOption;

import app.date.DateSelectListener;

import dispatch.EventDispatcher;

import app.handler.TaggedHandler;

import app.heartbeat.HeartBeatProvider;

import app.image.ImageLoader;

import app.invoice.InvoiceScanFragment;

import app.invoice2.BindCloudFragment;
import app.invoice2.InvoiceLotteryFragment;
import app.invoice2.ReloadListener;

import app.list.ListFactory;

import app.lottery.invoice.CertifiedFileFragment;
import app.lottery.invoice.PassbookFragment;

import app.media.MediaItem;

import app.nav.ActivPopupFragment;

import app.option.OptionListener;

import app.qr.QrCodeWriter;

import app.sdk.SdkRuntime;

import app.sorted.SortedFactory;

import app.state.AppState;

import app.store.StoreListFragment;
import app.store.StoreMapFragment;

import app.support.ContactUsFragment;
import app.support.PermissionCallback;

import app.threads.WorkerThreadFactory;

import app.ui.TokenWebFragment;

import app.ui.forgetpassword.NationalityFragment;

import app.ui2.SlideCallback;

import app.util2.InputTextUtils;

import app.widget.ItemChoiceListener;
import app.widget.ItemSelectListener;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.q_2;
import androidx.camera.core.J_2;
import androidx.camera.core.O_2;
import androidx.recyclerview.widget.I_2;
import androidx.recyclerview.widget.N_2;
import androidx.recyclerview.widget.RecyclerView;

import capture.config.AnalysisConfig;
import capture.config.ConfigBuilder;
import capture.config.ConfigOption;
import capture.config.Configuration2;
import capture.config.ImmutableConfig;
import capture.config.UseConfig;
import capture.options.TargetOptions;

import com.renritor.decoder.funtaichung.FunDecodeHandler;
import com.google.android.gms.internal.mlkit_vision_barcode.zzq;

import contentinfo.ContentBuilder;
import contentinfo.ContentInfoApi;
import contentinfo.ContentInfoWrapper;

import exif.ExifReader;

import inject.ContextModule;
import inject.ValueFactory;

import json.internal.InstanceFactory;
import json.internal.TypeUtils;
import json.reflect.TypeInfo;

import menu.ActionMenu;
import menu.MenuCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A single adapter behind many callback interfaces. kind says what target holds, and each method
 * casts target to the type its kind expects. Calling a method on a handler built for another kind
 * throws ClassCastException.
 */
public final class DelegatingHandler implements
        ValueFactory,
        PermissionCallback,
        ItemChoiceListener,
        SlideCallback,
        ItemSelectListener,
        androidx.activity.result.ActivityResultCallback,
        FunDecodeHandler,
        ReloadListener,
        OptionListener,
        ContentBuilder,
        BarcodeResult,
        MenuCallback,
        ChainCallback,
        ConfigBuilder, app.dialog.MediaPermissionDialog.Listener {

    public static DelegatingHandler instance;
    public int kind;
    public final Object target;

    /**
     * The caller must pair kind with a target of the matching type.
     */
    public DelegatingHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0. initialize runs before refresh on the new store.
     */
    public DelegatingHandler(Context context) {
        this.kind = 0;
        this.target = PreferenceStore.create(context);
        ((PreferenceStore) this.target).initialize();
        ((PreferenceStore) this.target).refresh();
    }

    /**
     * Kind 28 builds a fresh configuration and validates it. Every other kind wraps the named
     * SharedPreferences of the SDK runtime's application context in private mode (0).
     */
    public DelegatingHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 28:
                this.target = Configuration2.create();
                applyTargetDefaults();
                return;
            default: {
                SharedPreferences sharedPreferences = SdkRuntime.getApplicationContext()
                        .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0);
                this.target = sharedPreferences;
                return;
            }
        }
    }

    /**
     * Kind 13 is a cached pool: no core threads, no upper limit, and idle threads end after 60 s.
     * The SynchronousQueue holds no tasks, so a task submitted while every thread is busy starts a
     * new thread.
     */
    public DelegatingHandler(WorkerThreadFactory threadFactory) {
        this.kind = 13;
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(),
                threadFactory);
    }

    /**
     * Throws IllegalArgumentException when conf already names a target class other than O_2.
     */
    public DelegatingHandler(Configuration2 conf) {
        this.kind = 28;
        this.target = conf;
        applyTargetDefaults();
    }

    public DelegatingHandler(ClipData data, int flags) {
        this.kind = 21;
        this.target = ContentInfoApi.newBuilder(data, flags);
    }

    // Checks the configured target class and fills in the target class and a unique target name.
    private void applyTargetDefaults() {
        ConfigOption dVar = TargetOptions.TARGET_CLASS;
        Configuration2 conf = (Configuration2) this.target;
        Object hVar = null;
        try {
            // An IllegalArgumentException from retrieve is treated the same as an unset option.
            hVar = conf.retrieve(dVar);
        } catch (IllegalArgumentException illegalArgumentException) {
        }
        Class cls = (Class) hVar;
        // Only an unset target class or O_2 itself is accepted.
        if (cls != null && !cls.equals(O_2.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
        }
        ConfigOption dVar2 = TargetOptions.TARGET_CLASS;
        Configuration2 hVar2 = (Configuration2) this.target;
        // Always written, even when already present.
        hVar2.insert(dVar2, O_2.class);
        ConfigOption dVar3 = TargetOptions.TARGET_NAME;
        Object h2 = null;
        try {
            h2 = hVar2.retrieve(dVar3);
        } catch (IllegalArgumentException e) {
        }
        // An existing name is kept, so applying the defaults twice keeps the first name. Otherwise
        // the name becomes the canonical class name, "-", and a random UUID.
        if (h2 == null) {
            String stringBuilder = O_2.class.getCanonicalName() + "-" + UUID.randomUUID();
            hVar2.insert(TargetOptions.TARGET_NAME, stringBuilder);
        }
    }

    /**
     * The inner block locks the same class monitor the synchronized method already holds. The
     * first caller's application context builds the shared instance, and later contexts are
     * ignored.
     */
    public static synchronized DelegatingHandler getInstance(Context cxt) {
        DelegatingHandler delegatingHandler;
        synchronized (DelegatingHandler.class) {
            Context con = cxt.getApplicationContext();
            if (instance == null) {
                instance = new DelegatingHandler(con);
            }
            delegatingHandler = instance;
        }
        return delegatingHandler;
    }

    /**
     * Shifts the holders affected by moving one item from "from" to "to", on screen and in
     * recycler.c alike. With from=2 and to=5, the holder at 2 gets to-from=+3 and those at 3..5
     * get -1. With from=5 and to=2, the holder at 5 gets -3 and those at 2..4 get +1. Both ends of
     * the range are inclusive.
     */
    public void moveRange(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.e.F();
        // Mirrors offset for the cached pass: -1 when moving forward, set to 1 only when moving
        // backward.
        int cachedOffset = -1;
        int start;
        int end;
        int offset;
        if (from < to) {
            start = from;
            end = to;
            offset = -1;
        } else {
            end = from;
            start = to;
            offset = 1;
        }
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder holder = RecyclerView.J(recyclerView.e.E(i));
            if (holder != null) {
                int position = holder.c;
                if (position >= start && position <= end) {
                    if (position == from) {
                        holder.m(to - from, false);
                    } else {
                        holder.m(offset, false);
                    }
                    recyclerView.G0.f = true;
                }
            }
        }
        // The same shifts are applied to recycler.c so that cached holders agree with the ones on
        // screen.
        N_2 recycler = recyclerView.b;
        int cachedStart;
        int cachedEnd;
        if (from < to) {
            cachedStart = from;
            cachedEnd = to;
        } else {
            cachedEnd = from;
            cachedStart = to;
            cachedOffset = 1;
        }
        ArrayList cached = recycler.c;
        int size = cached.size();
        for (int i = 0; i < size; i++) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) cached.get(i);
            if (holder != null) {
                int position = holder.c;
                if (position >= cachedStart && position <= cachedEnd) {
                    if (position == from) {
                        holder.m(to - from, false);
                    } else {
                        holder.m(cachedOffset, false);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.J0 = true;
    }

    /**
     * Holds both this object's monitor and the store lock. apply() clears the in-memory values at
     * once and writes to disk later.
     */
    public synchronized void clearPreferences() {
        PreferenceStore store = (PreferenceStore) this.target;
        store.lock.lock();
        try {
            store.preferences.edit().clear().apply();
        } finally {
            store.lock.unlock();
        }
    }

    @Override
    public void ErrorOccured(int errorCode, int param) {
    }

    @Override
    public void GetResult(Object preprocessed) {
        // A null bundle, or a missing or empty "ResBytes" array, is ignored without calling the
        // fragment.
        if (preprocessed != null) {
            Bundle bundle = (Bundle) preprocessed;
            byte[] bytes = bundle.getByteArray("ResBytes");
            if (bytes != null && bytes.length > 0) {
                try {
                    // Use the first charset that decodes the bytes without errors.
                    String charset = "UTF8";
                    String[] charsets = {
                            "UTF-8", "Big5", "GB18030", "EUC-JP", "EUC-KR", "KOI8-R",
                            "US-ASCII"
                    };
                    for (int i = 0; i < charsets.length; i++) {
                        CharsetDecoder decoder = Charset.forName(charsets[i]).newDecoder();
                        // The buffer is wrapped anew for each try, because decode advances the
                        // position of the buffer it reads.
                        ByteBuffer buffer = ByteBuffer.wrap(bytes);
                        try {
                            decoder.decode(buffer);
                            charset = charsets[i];
                            break;
                        } catch (CharacterCodingException e) {
                            // A failed decode is logged and the next charset in the list is tried.
                            e.printStackTrace();
                        }
                    }
                    String resultText = new String(bytes, charset);
                    // The BOM is stripped after decoding, so it never reaches processScan.
                    resultText = InputTextUtils.removeBom(resultText);
                    InvoiceScanFragment.processScan((InvoiceScanFragment) target, resultText);
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * The scan range is the top-left quarter of the preview, so 1280x720 gives Rect(0, 0, 640,
     * 360). Range and zoom are set before startScan, and the scanning flag only after it.
     */
    @Override
    public void SurfaceReady() {
        InvoiceScanFragment fragment = (InvoiceScanFragment) this.target;
        int previewWidth = fragment.decoder.getPreviewWidth();
        int previewHeight = fragment.decoder.getPreviewHeight();
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = 0;
        rect.right = previewWidth / 2;
        rect.bottom = previewHeight / 2;
        fragment.decoder.setRange(rect);
        fragment.camera.setZoomLevel(fragment.zoomLevel);
        fragment.camera.setAutoZoom(0);
        fragment.decoder.startScan();
        fragment.scanning = true;
    }

    /**
     * Dispatches on kind. type decides which label changes, while kinds 5 and 7 restart their
     * search for any type.
     */
    @Override
    public void onItemSelected(int type, int selected, SelectableOption label) {
        switch (this.kind) {
            case 3: {
                if (type == 0) {
                    MemberInfoFragment fragment = (MemberInfoFragment) this.target;
                    fragment.taiwaneseIndex = selected;
                    fragment.taiwaneseBtn.setText(label.getName());
                }
                return;
            }
            case 5: {
                CheckinPlaceFragment fragment = (CheckinPlaceFragment) this.target;
                if (type == 1) {
                    fragment.townIndex = selected;
                    fragment.headerText.setText(label.getName());
                }
                // Paging restarts at 1 and the keyword is cleared before the new query, so results
                // from the old filter are not appended.
                fragment.endReached = false;
                fragment.keyword = "";
                SearchDialog searchDialog = fragment.searchDialog;
                if (searchDialog != null) {
                    ((EditText) searchDialog.searchInput).setText("");
                }
                fragment.nextOffset = 1;
                fragment.loadPlaces("QUERY");
                return;
            }
            case 7: {
                StoreListFragment fragment = (StoreListFragment) this.target;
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
                if (type == 2) {
                    StoreMapFragment fragment = (StoreMapFragment) this.target;
                    fragment.typeIndex = selected;
                    fragment.typeLabel.setText(label.getName());
                    // Loads with the id of the option at the new typeIndex, not the passed label.
                    fragment.loadNearbyStores(((SelectableOption) fragment.types.get(fragment.typeIndex)).getId());
                }
                return;
            }
            default: {
                NationalityFragment fragment = (NationalityFragment) this.target;
                fragment.selectedCountry = selected;
                fragment.countryText.setText(label.getName());
                // Passes true only when the first entry (index 0) is selected.
                fragment.updateCountryView(fragment.selectedCountry == 0);
                return;
            }
        }
    }

    /**
     * Kind 2 opens the picker with no permission check. The other kinds only ask for permission
     * when it is missing, and do nothing here once it is granted.
     */
    @Override
    public void openGallery() {
        switch (this.kind) {
            case 2: {
                LotteryInvoiceFragment frag = (LotteryInvoiceFragment) this.target;
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                frag.imagePickerLauncher.a(intent);
                break;
            }
            case 17: {
                PassbookFragment frag = (PassbookFragment) this.target;
                if (!frag.openGallery()) {
                    // API 34 and up also asks for partial photo access, API 33 for the images
                    // permission only, and older versions for storage read access.
                    if (Build.VERSION.SDK_INT >= 34) {
                        frag.documentLauncher.launch(new String[]{
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                        });
                    } else if (Build.VERSION.SDK_INT == 33) {
                        frag.documentLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        frag.documentLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;
            }
            default: {
                app.lottery.ui.PassbookFragment frag = (app.lottery.ui.PassbookFragment) this.target;
                if (!frag.openGallery()) {
                    if (Build.VERSION.SDK_INT >= 34) {
                        frag.galleryPermissionLauncher.launch(new String[]{
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"
                        });
                    } else if (Build.VERSION.SDK_INT == 33) {
                        frag.galleryPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        frag.galleryPermissionLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                break;
            }
        }
    }

    @Override
    public ContentInfoWrapper build() {
        return new ContentInfoWrapper(new EventDispatcher(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public void onSuccess(Object obj) {
        // Nothing to do on success.
    }

    @Override
    public void openCamera() {
        switch (this.kind) {
            case 2: {
                LotteryInvoiceFragment frag = (LotteryInvoiceFragment) this.target;
                frag.checkCameraPermissionAndCapture();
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
        // A blank link ignores the slide entirely.
        if (InputTextUtils.isBlank(branchBankRecord.getString("linkURL"))) {
            return;
        }
        final String str = branchBankRecord.getString("title");
        final String link = branchBankRecord.getString("linkURL");
        final Uri uri = Uri.parse(branchBankRecord.getString("linkURL"));
        // Only "0" opens the in-app web page. Any other value, null included, opens the URI with
        // ACTION_VIEW.
        boolean isInside = "0".equals(branchBankRecord.getString("outside"));
        if (isInside) {
            ActivPopupFragment fragment = (ActivPopupFragment) this.target;
            TokenWebFragment tokenWebFragment = TokenWebFragment.newInstance(link, str);
            fragment.registerFragment(tokenWebFragment);
            return;
        }
        ActivPopupFragment fragment = (ActivPopupFragment) this.target;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        fragment.getActivity().startActivity(intent);
    }

    @Override
    public void onCloseMenu(ActionMenu menu, boolean allMenusAreClosing) {
        ((q_2) this.target).l(menu);
    }

    @Override
    public void onActivityResult(Object result) {
        // A false result does nothing.
        if (((Boolean) result).booleanValue()) {
            ((CameraFragment) this.target).checkPermissionAndStart();
        }
    }

    @Override
    public Object get() {
        Context context = (Context) ((ContextModule) this.target).applicationContext;
        String packageName = context.getPackageName();
        // A provider must not return null, so a null package name throws instead.
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    @Override
    public void setExtras(Bundle omit) {
        ContentInfoApi.setExtras((ContentInfo.Builder) this.target, omit);
    }

    @Override
    public void onFailure(Throwable th) {
        try {
            ((J_2) this.target).close();
        } catch (Throwable closeError) {
            // A failure from close is rethrown unchanged, checked or not.
            throw rethrowUnchecked(closeError);
        }
    }

    /**
     * Returns the smallest axis-aligned rectangle around the corner points. Points (10,20) and
     * (30,5) give Rect(10, 5, 30, 20). With no points array the result is null. An empty array
     * leaves left at MAX_VALUE and right at MIN_VALUE.
     */
    @Override
    public Rect getBounds() {
        zzq zzq = (zzq) this.target;
        if (zzq.zze != null) {
            int left = Integer.MAX_VALUE;
            int top = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            int bottom = Integer.MIN_VALUE;
            for (int i = 0; i < zzq.zze.length; i++) {
                Point point = zzq.zze[i];
                left = Math.min(left, point.x);
                right = Math.max(right, point.x);
                top = Math.min(top, point.y);
                bottom = Math.max(bottom, point.y);
            }
            return new Rect(left, top, right, bottom);
        }
        return null;
    }

    @Override
    public String getDisplayValue() {
        return ((zzq) this.target).zzb;
    }

    @Override
    public int getFormat() {
        return ((zzq) this.target).zzd;
    }

    @Override
    public Point[] getCornerPoints() {
        return ((zzq) this.target).zze;
    }

    @Override
    public boolean onMenuOpened(ActionMenu menu) {
        // Returns true whether or not a callback is present.
        Window.Callback cb = ((q_2) target).e_3.getCallback();
        if (cb != null) {
            cb.onMenuOpened(108, menu);
            return true;
        }
        return true;
    }

    /**
     * Only the first selected item is used. A null or empty list does nothing.
     */
    @Override
    public void onImagesSelected(ArrayList list) {
        switch (this.kind) {
            case 16: {
                CertifiedFileFragment fragment = (CertifiedFileFragment) this.target;
                if (list != null && list.size() > 0) {
                    MediaItem media = (MediaItem) list.get(0);
                    try {
                        // The bitmap field is set even when loading gives null, but only a
                        // non-null one is shown. An IOException leaves the field unchanged.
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
                    }
                }
                return;
            }
            case 18: {
                app.lottery.ui.CertifiedFileFragment fragment = (app.lottery.ui.CertifiedFileFragment) this.target;
                if (list != null && list.size() > 0) {
                    MediaItem media = (MediaItem) list.get(0);
                    try {
                        if (fragment.pendingPermission) {
                            fragment.frontBitmap = ImageLoader.loadBitmap(fragment.requireContext(), media.uri);
                            fragment.setFrontImage(fragment.frontBitmap);
                        } else {
                            fragment.backBitmap = ImageLoader.loadBitmap(fragment.requireContext(), media.uri);
                            fragment.setBackImage(fragment.backBitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            default: {
                if (list != null && list.size() > 0) {
                    MediaItem media = (MediaItem) list.get(0);
                    ContactUsFragment fragment = (ContactUsFragment) this.target;
                    Context context = fragment.requireContext();
                    // The decoded image is cached on the item, so later selections of the same
                    // item skip decoding. A null result leaves thumbnail null, so the next
                    // selection tries again.
                    if (media.thumbnail == null) {
                        ContentResolver resolver = context.getContentResolver();
                        Uri uri = media.uri;
                        Bitmap decoded = null;
                        try {
                            try (InputStream is = resolver.openInputStream(uri)) {
                                if (is != null) {
                                    decoded = BitmapFactory.decodeStream(is);
                                }
                            }
                            if (decoded != null) {
                                // Apply the EXIF orientation to the decoded image.
                                try (InputStream exifStream = resolver.openInputStream(uri)) {
                                    if (exifStream != null) {
                                        int rotation = new ExifReader(exifStream).getOrientation(0);
                                        Matrix matrix = new Matrix();
                                        // Value 2 mirrors horizontally, 6 rotates 90 degrees and 8
                                        // rotates -90. Values the switch does not list leave the
                                        // image as decoded.
                                        switch (rotation) {
                                            case 2:
                                                matrix.setScale(-1.0F, 1.0F);
                                                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                                                        decoded.getHeight(), matrix, true);
                                                break;
                                            case 3:
                                            case 4:
                                            case 5:
                                            case 7:
                                                matrix.setRotate(180.0F);
                                                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                                                        decoded.getHeight(), matrix, true);
                                                break;
                                            case 6:
                                                matrix.setRotate(90.0F);
                                                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                                                        decoded.getHeight(), matrix, true);
                                                break;
                                            case 8:
                                                matrix.setRotate(-90.0F);
                                                decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                                                        decoded.getHeight(), matrix, true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        media.thumbnail = decoded;
                    }
                    // The preview is shown even when the bitmap is null.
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

    @Override
    public Configuration2 getConfiguration() {
        return (Configuration2) this.target;
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoApi.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoApi.setFlags((ContentInfo.Builder) this.target, flags);
    }

    @Override
    public void reload() {
        // The page is looked up by the fully qualified class name used as its tag.
        String name = BindCloudFragment.class.getName();
        ((InvoiceLotteryFragment) this.target).showPageByTag(name);
    }

    @Override
    public UseConfig createStrategy() {
        return new AnalysisConfig(ImmutableConfig.from((Configuration2) this.target));
    }

    @Override
    public String toString() {
        // Kind 9 prints the map. Kind 10 wraps the string in angle brackets, so "abc" gives
        // "<abc>".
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

    @Override
    public int getType() {
        return ((zzq) this.target).zza;
    }

    public void dispatchUpdate(androidx.recyclerview.widget.a_2 update) {
        // Only 1, 2, 4 and 8 are dispatched. Any other value is ignored.
        int cmd = update.a;
        RecyclerView recyclerView = (RecyclerView) this.target;
        if (cmd == 1) {
            recyclerView.l.T(update.b, update.c);
        } else if (cmd == 2) {
            recyclerView.l.W(update.b, update.c);
        } else if (cmd == 4) {
            recyclerView.l.X(update.b, update.c);
        } else if (cmd == 8) {
            recyclerView.l.V(update.b, update.c);
        }
    }

    /**
     * Returns the first holder whose position matches, that is not excluded by i(), and whose view
     * is not in e.d_2. If every match is in that list, the last one is remembered, then rejected
     * by the check below, so the result is null.
     */
    public RecyclerView.ViewHolder findHolderForPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.e.F();
        RecyclerView.ViewHolder found = null;
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder holder = RecyclerView.J(recyclerView.e.E(i));
            if (holder != null && !holder.i() && holder.c == position) {
                if (!((ArrayList) recyclerView.e.d_2).contains(holder.a)) {
                    found = holder;
                    break;
                }
                found = holder;
            }
        }
        if (found == null) {
            return null;
        }
        if (((ArrayList) recyclerView.e.d_2).contains(found.a)) {
            return null;
        }
        return found;
    }

    /**
     * Choice order matters. A no-arg constructor wins first, then collection and map defaults,
     * then the AgreementCallback fallback, which is always non-null.
     */
    public InstanceFactory createInstanceCreator(TypeInfo typeInfo) {
        Map map = (Map) this.target;
        Type type = typeInfo.type;
        if (map.get(type) != null) {
            throw new ClassCastException();
        }
        Class cls = typeInfo.rawType;
        if (map.get(cls) != null) {
            throw new ClassCastException();
        }
        InstanceFactory factory;
        if (Modifier.isAbstract(cls.getModifiers())) {
            factory = null;
        } else {
            try {
                // A null parameter array is treated as an empty one, so this looks up the no-arg
                // constructor only. NoSuchMethodException moves on to the collection checks.
                Constructor declaredConstructor = cls.getDeclaredConstructor(null);
                String str = null;
                try {
                    declaredConstructor.setAccessible(true);
                } catch (Exception e) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Failed making constructor '");
                    StringBuilder stringBuilder2 = new StringBuilder();
                    stringBuilder2.append(declaredConstructor.getDeclaringClass().getName());
                    stringBuilder2.append('#');
                    stringBuilder2.append(declaredConstructor.getDeclaringClass().getSimpleName());
                    stringBuilder2.append('(');
                    Class[] parameterTypes = declaredConstructor.getParameterTypes();
                    for (int i = 0; i < parameterTypes.length; i++) {
                        if (i > 0) {
                            stringBuilder2.append(", ");
                        }
                        stringBuilder2.append(parameterTypes[i].getSimpleName());
                    }
                    stringBuilder2.append(')');
                    stringBuilder.append(stringBuilder2.toString());
                    stringBuilder.append("' accessible; either change its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: ");
                    stringBuilder.append(e.getMessage());
                    str = stringBuilder.toString();
                }
                // An inaccessible constructor does not fail here. The message is kept in the
                // returned factory instead.
                if (str != null) {
                    factory = new AppState(str);
                } else {
                    factory = new ActionRouter(declaredConstructor, 7);
                }
            } catch (NoSuchMethodException e2) {
                factory = null;
            }
        }
        if (factory != null) {
            return factory;
        }
        // The most specific interface is checked first. A SortedSet is also a Set, and
        // ConcurrentNavigableMap is also both ConcurrentMap and SortedMap, so reordering changes
        // the result.
        if (Collection.class.isAssignableFrom(cls)) {
            if (SortedSet.class.isAssignableFrom(cls)) {
                factory = new SortedFactory(4);
            } else if (EnumSet.class.isAssignableFrom(cls)) {
                factory = new TaggedHandler(type, 8);
            } else if (Set.class.isAssignableFrom(cls)) {
                factory = new QrCodeWriter(4);
            } else if (Queue.class.isAssignableFrom(cls)) {
                factory = new DateSelectListener(4);
            } else {
                factory = new ListFactory(4);
            }
        } else if (Map.class.isAssignableFrom(cls)) {
            // Only the exact EnumMap class matches, not subclasses.
            if (cls == EnumMap.class) {
                factory = new EventDispatcher(type, 7);
            } else if (ConcurrentNavigableMap.class.isAssignableFrom(cls)) {
                factory = new SortedFactory(3);
            } else if (ConcurrentMap.class.isAssignableFrom(cls)) {
                factory = new QrCodeWriter(3);
            } else if (SortedMap.class.isAssignableFrom(cls)) {
                factory = new DateSelectListener(3);
            } else if ((type instanceof ParameterizedType)
                    && !String.class.isAssignableFrom(
                            TypeUtils.getRawType(TypeUtils.canonicalize(((ParameterizedType) type).getActualTypeArguments()[0])))) {
                factory = new ListFactory(3);
            } else {
                factory = new HeartBeatProvider(3);
            }
        } else {
            factory = null;
        }
        if (factory != null) {
            return factory;
        }
        return new AgreementCallback(cls);
    }

    /**
     * The range end is exclusive: start=3 and count=2 touch positions 3 and 4. On-screen holders
     * for which requireContext() is true are skipped. Cached holders are not filtered that way.
     */
    public void updateRange(int start, int count) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.e.F();
        int end = count + start;
        for (int i = 0; i < childCount; i++) {
            View view = recyclerView.e.E(i);
            RecyclerView.ViewHolder holder = RecyclerView.J(view);
            if (holder != null && !holder.requireContext()) {
                int position = holder.c;
                if (position >= start && position < end) {
                    holder.a(2);
                    holder.a(1024);
                    ((I_2) view.getLayoutParams()).c = true;
                }
            }
        }
        N_2 recycler = recyclerView.b;
        ArrayList cached = recycler.c;
        // Walks backward so that earlier indices stay valid even if recycler.e(i) changes the
        // cached list.
        for (int i = cached.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) cached.get(i);
            if (holder != null) {
                int position = holder.c;
                if (position >= start && position < end) {
                    holder.a(2);
                    recycler.e(i);
                }
            }
        }
        recyclerView.K0 = true;
    }

    /**
     * Every holder at or after start is passed count. On-screen holders get false and cached ones
     * get true. On-screen holders for which requireContext() is true are left alone.
     */
    public void insertRange(int start, int count) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.e.F();
        for (int i = 0; i < childCount; i++) {
            RecyclerView.ViewHolder holder = RecyclerView.J(recyclerView.e.E(i));
            if (holder != null && !holder.requireContext() && holder.c >= start) {
                holder.m(count, false);
                recyclerView.G0.f = true;
            }
        }
        ArrayList cached = recyclerView.b.c;
        int size = cached.size();
        for (int i = 0; i < size; i++) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) cached.get(i);
            if (holder != null && holder.c >= start) {
                holder.m(count, true);
            }
        }
        recyclerView.requestLayout();
        recyclerView.J0 = true;
    }

    // Rethrows the given throwable as is, without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

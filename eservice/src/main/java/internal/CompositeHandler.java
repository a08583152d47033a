/*
 * Bundles many unrelated callbacks into one class: the int kind and Object target chosen at
 * construction decide which behaviour an instance performs, and every interface method casts
 * target to the type it needs. The behaviours include building a dialog Uri, wrapping a camera
 * ImageReader, filling camera configuration defaults, and fragment callbacks for image picking,
 * permission requests and privacy consent. They also cover RecyclerView layout measurements, JSON
 * stream parsing and a start-sorted list of profile entries. kind and target are the only instance
 * fields, so a caller must pair a constructor with the methods it invokes; a mismatched target
 * ends in ClassCastException.
 */
package internal;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.h0_2;

import com.google.android.gms.tasks.Task;

import actions.ActionCallback;
import analytics.EventLogger;
import analytics.EventSink;
import bank.BankCallback;
import bank.OtherFileFragment;
import bank.SearchBarBinding;
import cameraconfig.ConfigOption;
import cameraconfig.Configuration2;
import cameraconfig.DefaultUseCaseConfig;
import cameraconfig.ImageAvailableCallback;
import cameraconfig.ImageReaderSource;
import cameraconfig.ImageSurface;
import cameraconfig.ImmutableConfig;
import cameraconfig.UseCaseConfig;
import camerathreads.MainThreadHandler;
import cameratarget.TargetOptions;
import connector.AppStateMonitor;
import connector.BackgroundStateListener;
import connector.EventHandler;
import data.ClaimSet;
import app.data.SelectableOption;
import flags.AppFlags;
import app.graph.DialogConfig;
import imaging.ImageLoader;
import app.invoice2.InvoiceCallback;
import app.invoice2.InvoiceFragment;
import listeners.EventListenerAdapter;
import lists.OptionListFragment;
import lottery.LotteryImageFragment;
import lottery.PhotoPickFragment;
import measurement.MeasurementClient;
import app.media.MediaItem;
import stream.parser.StreamParser;
import photos.PhotoPreviewFragment;
import picker.ItemCallback;
import platform.PlatformApp;
import privacy.PrivacyFragment;
import profiling.ProfileEntry;
import receipts.ReceiptImageFragment;
import receipts.ReceiptPhotoFragment;
import requests.ApiRequests;
import responses.ResponseParser;
import safety.SafeExecution;
import selection.SearchSelectFragment;
import session.SessionManager;
import start.StartScreen;
import streams.TextStreamReader;
import app.support.PermissionCallback;
import tasks.TaskContinuation;
import app.widget.DialogCallback;
import app.widget.ItemSelectListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only onGallerySelected, onAlternateSelected, onImagesPicked and toString switch on kind; every
 * other method depends on the target alone, whatever kind holds.
 */
public class CompositeHandler implements BankCallback, TaskContinuation, DialogCallback, ItemCallback, StreamParser,
        InvoiceCallback, PermissionCallback, ActionCallback, ImageReaderSource, ImageSurface, h0_2, ResponseParser,
        ItemSelectListener {
    // Selects which of the merged behaviours this instance provides.
    public int kind;
    /**
     * Each method casts this to the type it expects, for example ImageReader for the image and
     * surface methods, or an ArrayList of ProfileEntry for insertSorted. It is null after the
     * (int, boolean) constructor and for int-constructor kinds other than 9, 10 and 24.
     */
    public Object target;

    /**
     * The boolean is ignored, and unlike the single-int constructor no target is created for any
     * kind.
     */
    public CompositeHandler(int kind, boolean ignored) {
        this.kind = kind;
    }

    public CompositeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind to 12 with the event handler as target, then registers an EventListenerAdapter
     * wrapping this instance through the client's sdk field before returning.
     */
    public CompositeHandler(MeasurementClient client, EventHandler handler) {
        this.kind = 12;
        this.target = handler;
        EventListenerAdapter listener = new EventListenerAdapter(this, 1);
        client.sdk.zzB(listener);
    }

    /**
     * Kind 0 instance whose target is the Uri from getDialogUri. A null bundle is replaced by an
     * empty one, and target ends up null whenever getDialogUri returns null.
     */
    public CompositeHandler(Bundle bundle, String action) {
        this.kind = 0;
        this.target = getDialogUri(bundle == null ? new Bundle() : bundle, action);
    }

    /**
     * Kind 17 with an AppStateMonitor as target. ensureActive is called on the app first, and a
     * BackgroundStateListener wrapping this instance is registered last.
     */
    public CompositeHandler(PlatformApp app) {
        this.kind = 17;
        app.ensureActive();
        AppStateMonitor monitor = new AppStateMonitor(app);
        this.target = monitor;
        com.google.android.gms.common.api.internal.c_2.b((Application) app.context.getApplicationContext());
        com.google.android.gms.common.api.internal.c_2.e.a(new BackgroundStateListener(this, 0));
    }

    public CompositeHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            // The preferences are opened with mode 0, which is Context.MODE_PRIVATE.
            case 9:
                SharedPreferences preferences = DialogConfig.getApplicationContext()
                        .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0);
                this.target = preferences;
                return;
            case 10:
                // Kind 10 keeps a TextStreamReader, which parse later uses to read a whole stream
                // as text.
                this.target = new TextStreamReader(8);
                return;
            case 24:
                // Kind 24 starts from an empty Configuration2 and then applies the target class
                // and name defaults.
                this.target = Configuration2.create();
                applyTargetDefaults();
                return;
            // Every other kind gets no target here.
            default:
                this.target = null;
                return;
        }
    }

    /**
     * Adopts a caller-supplied configuration. applyTargetDefaults throws IllegalArgumentException
     * if the configuration already names a different target class; otherwise it writes the class
     * and, if absent, a name into it.
     */
    public CompositeHandler(Configuration2 config) {
        this.kind = 24;
        this.target = config;
        applyTargetDefaults();
    }

    // Checks the configured target class and fills in the target name when it is missing.
    private void applyTargetDefaults() {
        Configuration2 config = (Configuration2) this.target;
        ConfigOption classOption = TargetOptions.TARGET_CLASS;
        Object targetName = null;
        Object targetClass = null;
        // An IllegalArgumentException from retrieve is swallowed, leaving targetClass null, so the
        // option counts as unset.
        try {
            targetClass = config.retrieve(classOption);
        } catch (IllegalArgumentException e) {
        }
        Class cls = (Class) targetClass;
        // Only an unset class or H_2 itself passes; any other class is rejected before the
        // configuration is touched.
        if (cls != null && !cls.equals(androidx.camera.core.H_2.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
        }
        // Written every time, even when the same class was already present.
        config.insert(TargetOptions.TARGET_CLASS, androidx.camera.core.H_2.class);
        ConfigOption nameOption = TargetOptions.TARGET_NAME;
        try {
            targetName = config.retrieve(nameOption);
        } catch (IllegalArgumentException e) {
        }
        // An existing name is kept. Otherwise a name of the form H_2's canonical name, a dash,
        // then a random UUID is added, so two configurations without names get different ones.
        if (targetName == null) {
            String name = androidx.camera.core.H_2.class.getCanonicalName() + "-" + UUID.randomUUID();
            config.insert(TargetOptions.TARGET_NAME, name);
        }
    }

    /**
     * Builds a kind 18 instance whose target is a non-hierarchical CollectionInfo with the given
     * row count, column count and selection mode.
     */
    public static CompositeHandler createCollectionInfo(int rowCount, int columnCount, int selectionMode) {
        return new CompositeHandler(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 18);
    }

    /**
     * Returns null without trying when SafeExecution reports this class disabled. It also returns
     * null when building throws, after passing the throwable to SafeExecution.handleThrowable.
     * Otherwise the host is the configured domain prefixed by "m.", and the path is the prefix
     * plus "/dialog/" plus action; for example action "share" with prefix "/v1" gives
     * "/v1/dialog/share".
     */
    public static Uri getDialogUri(Bundle bundle, String action) {
        if (SafeExecution.isDisabled(CompositeHandler.class)) {
            return null;
        }
        try {
            Collection entries = AuthConfig.entries;
            return JsonWrapper.buildUri(String.format("m.%s", Arrays.copyOf(new Object[]{DialogConfig.domain}, 1)),
                    DialogConfig.getPathPrefix() + "/dialog/" + action, bundle);
        } catch (Throwable th) {
            SafeExecution.handleThrowable(th, CompositeHandler.class);
            return null;
        }
    }

    /**
     * Wraps the callback and executor, together with this instance, in a b_2 listener and
     * registers it on the ImageReader target. The method is synchronized like the other
     * ImageReader methods, so all of them use the reader under the same lock.
     */
    public synchronized void setImageListener(ImageAvailableCallback callback, Executor executor) {
        androidx.camera.core.b_2 listener = new androidx.camera.core.b_2(this, executor, callback);
        ImageReader imageReader = (ImageReader) this.target;
        Handler handler;
        // Reads the shared handler without locking first. Only when it is null does the code lock
        // the MainThreadHandler class and check again, so threads racing through this method do
        // not both create one.
        if (MainThreadHandler.handler != null) {
            handler = MainThreadHandler.handler;
        } else {
            synchronized (MainThreadHandler.class) {
                if (MainThreadHandler.handler == null) {
                    // Built from the main looper via d.h and kept in the static field for later
                    // calls.
                    MainThreadHandler.handler = com.facebook.share.internal.d.h(Looper.getMainLooper());
                }
            }
            handler = MainThreadHandler.handler;
        }
        imageReader.setOnImageAvailableListener(listener, handler);
    }

    /**
     * Only action 1 records the choice, setting selectedIndex to index and showing the option's
     * label. Every action then resets the search: searching false, empty query, the input cleared,
     * page back to 1, and a reload with "QUERY". For example, action 1 with index 3 selects item 3
     * and reloads, while action 0 only resets and reloads.
     */
    @Override
    public void onOptionSelected(int action, int index, SelectableOption option) {
        SearchSelectFragment fragment = (SearchSelectFragment) this.target;
        if (action == 1) {
            fragment.selectedIndex = index;
            fragment.selectedLabel.setText(option.getLabel());
        }
        fragment.searching = false;
        fragment.query = "";
        SearchBarBinding searchBar = fragment.searchBar;
        // searchBar may be null, in which case only the in-memory query is reset.
        if (searchBar != null) {
            ((EditText) searchBar.input).setText("");
        }
        fragment.page = 1;
        fragment.loadData("QUERY");
    }

    /**
     * Kind 1 opens an image pick intent right away. Kind 14 and every other kind only request read
     * permission when the fragment lacks it, and do nothing further here when permission is
     * already held.
     */
    @Override
    public void onGallerySelected() {
        switch (this.kind) {
            case 1: {
                OtherFileFragment fragment = (OtherFileFragment) this.target;
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setType("image/*");
                fragment.pickImageLauncher.a(intent);
                return;
            }
            case 14: {
                PhotoPickFragment fragment = (PhotoPickFragment) this.target;
                if (!fragment.hasImagePermission()) {
                    // The requested permissions depend on the API level: 34 and up asks for
                    // READ_MEDIA_IMAGES plus READ_MEDIA_VISUAL_USER_SELECTED, 33 asks for
                    // READ_MEDIA_IMAGES alone, and anything lower asks for READ_EXTERNAL_STORAGE.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 34) {
                        fragment.permissionLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (sdkInt == 33) {
                        fragment.permissionLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        fragment.permissionLauncher.a(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                return;
            }
            // Any kind other than 1 and 14 lands here, so the target must be a
            // ReceiptPhotoFragment.
            default: {
                ReceiptPhotoFragment fragment = (ReceiptPhotoFragment) this.target;
                if (!fragment.hasImagePermission()) {
                    // Same API-level choice as for kind 14.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 34) {
                        fragment.permissionLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (sdkInt == 33) {
                        fragment.permissionLauncher.a(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        fragment.permissionLauncher.a(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                return;
            }
        }
    }

    /**
     * Records the position on the fragment and does nothing else.
     */
    @Override
    public void onItemSelected(int position) {
        ((OptionListFragment) this.target).selectedPosition = position;
    }

    /**
     * Uses the same kind-to-fragment mapping as onGallerySelected: 1, 14, and everything else as
     * ReceiptPhotoFragment.
     */
    @Override
    public void onAlternateSelected() {
        switch (this.kind) {
            case 1:
                ((OtherFileFragment) this.target).startAlternate();
                return;
            case 14:
                ((PhotoPickFragment) this.target).startAlternate();
                return;
            default:
                ((ReceiptPhotoFragment) this.target).startAlternate();
                return;
        }
    }

    /**
     * 8 is View.GONE, so the progress view is hidden and takes no layout space.
     */
    @Override
    public void onHide() {
        ((InvoiceFragment) this.target).progressView.setVisibility(8);
    }

    /**
     * The session is cleared, with true as the flag, before a fresh StartScreen is handed to the
     * fragment's z0.
     */
    @Override
    public void onDisagree() {
        SessionManager session = SessionManager.getInstance();
        PrivacyFragment fragment = (PrivacyFragment) this.target;
        session.clear(fragment.p(), true);
        fragment.z0(StartScreen.newInstance());
    }

    /**
     * Reads the whole stream as text through the kind 10 TextStreamReader target and parses it as
     * one JSON object. A JSONException is wrapped in IOException, so callers see a single checked
     * exception type.
     */
    @Override
    public Object parse(InputStream stream) throws IOException {
        try {
            return new JSONObject(((TextStreamReader) this.target).readText(stream));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns null when no image is ready, or when the reader fails with exactly the message
     * "ImageReaderContext is not initialized"; any other RuntimeException propagates. A non-null
     * Image is wrapped in a_2.
     */
    @Override
    public synchronized androidx.camera.core.J_2 acquireLatestImage2() {
        Image image;
        ImageReader imageReader = (ImageReader) this.target;
        try {
            image = imageReader.acquireLatestImage();
        } catch (RuntimeException e) {
            if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                throw e;
            }
            image = null;
        }
        if (image == null) {
            return null;
        }
        return new androidx.camera.core.a_2(image);
    }

    @Override
    public int i() {
        androidx.recyclerview.widget.H_2 layoutManager = (androidx.recyclerview.widget.H_2) this.target;
        return layoutManager.n - layoutManager.C();
    }

    @Override
    public synchronized int getMaxImageCount() {
        return ((ImageReader) this.target).getMaxImages();
    }

    /**
     * Gives the left edge minus the left inset from the layout params' b rectangle and minus the
     * left margin. For example, left 100, b.left 8 and leftMargin 4 give 88.
     */
    @Override
    public int k(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (androidx.recyclerview.widget.I_2) view.getLayoutParams();
        return view.getLeft() - ((androidx.recyclerview.widget.I_2) view.getLayoutParams()).b.left
                - layoutParams.leftMargin;
    }

    /**
     * Same handling as acquireLatestImage2, but takes the next queued image instead of the newest.
     */
    @Override
    public synchronized androidx.camera.core.J_2 acquireNextImage2() {
        Image image;
        ImageReader imageReader = (ImageReader) this.target;
        try {
            image = imageReader.acquireNextImage();
        } catch (RuntimeException e) {
            if (!"ImageReaderContext is not initialized".equals(e.getMessage())) {
                throw e;
            }
            image = null;
        }
        if (image == null) {
            return null;
        }
        return new androidx.camera.core.a_2(image);
    }

    /**
     * Forwards the bundle unchanged to the target's logEvent with the fixed strings "clx" and
     * "_ae". The target must be both an EventLogger and an EventSink, or one of the casts fails.
     */
    @Override
    public void onEvent(Bundle bundle) {
        ((EventSink) ((EventLogger) this.target)).logEvent("clx", "_ae", bundle);
    }

    @Override
    public View n(int index) {
        return ((androidx.recyclerview.widget.H_2) this.target).u(index);
    }

    /**
     * Uses only the first picked item and ignores a null or empty list. selectedBitmap is
     * overwritten even when loading returns null, but the bitmap is shown only when non-null. An
     * IOException is printed and leaves the previous selectedBitmap in place.
     */
    @Override
    public void onImagesPicked(ArrayList list) {
        switch (this.kind) {
            case 8: {
                PhotoPreviewFragment fragment = (PhotoPreviewFragment) this.target;
                if (list != null && list.size() > 0) {
                    MediaItem item = (MediaItem) list.get(0);
                    try {
                        Bitmap bitmap = ImageLoader.loadBitmap(fragment.p(), item.uri);
                        fragment.selectedBitmap = bitmap;
                        if (bitmap != null) {
                            fragment.showBitmap(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 13: {
                // Same flow as kind 8, on a LotteryImageFragment.
                LotteryImageFragment fragment = (LotteryImageFragment) this.target;
                if (list != null && list.size() > 0) {
                    MediaItem item = (MediaItem) list.get(0);
                    try {
                        Bitmap bitmap = ImageLoader.loadBitmap(fragment.p(), item.uri);
                        fragment.selectedBitmap = bitmap;
                        if (bitmap != null) {
                            fragment.showBitmap(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            default: {
                // Any kind other than 8 and 13 lands here, so the target must be a
                // ReceiptImageFragment.
                ReceiptImageFragment fragment = (ReceiptImageFragment) this.target;
                if (list != null && list.size() > 0) {
                    MediaItem item = (MediaItem) list.get(0);
                    try {
                        Bitmap bitmap = ImageLoader.loadBitmap(fragment.p(), item.uri);
                        fragment.selectedBitmap = bitmap;
                        if (bitmap != null) {
                            fragment.showBitmap(bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
    }

    /**
     * Returns the target configuration object itself, not a new object.
     */
    @Override
    public Configuration2 getConfig() {
        return (Configuration2) this.target;
    }

    /**
     * Sets the global privacyAgreed flag before sending anything, so it stays set whatever happens
     * to the request. The body carries the session token's "sub" claim under "uuid"; a failure to
     * put it is only printed, and the request is still sent.
     */
    @Override
    public void onAgree() {
        PrivacyFragment fragment = (PrivacyFragment) this.target;
        AppFlags.privacyAgreed = true;
        androidx.fragment.app.FragmentActivity activity = fragment.n();
        // The session token must be a ClaimSet here, or the cast fails.
        String subject = ((ClaimSet) SessionManager.getInstance().token).getClaim("sub");
        JSONObject object = new JSONObject();
        try {
            object.put("uuid", subject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.f0(ApiRequests.createRequest(activity, "MEMBER/agreePrivacy", object, false));
    }

    @Override
    public int r() {
        return ((androidx.recyclerview.widget.H_2) this.target).B();
    }

    @Override
    public int s(View view) {
        // Gives the right edge plus the right inset from the layout params' b rectangle and the
        // right margin. For example, right 200, b.right 8 and rightMargin 4 give 212.
        ViewGroup.MarginLayoutParams layoutParams = (androidx.recyclerview.widget.I_2) view.getLayoutParams();
        return view.getRight() + ((androidx.recyclerview.widget.I_2) view.getLayoutParams()).b.right
                + layoutParams.rightMargin;
    }

    @Override
    public UseCaseConfig getUseCaseConfig() {
        // Builds a new DefaultUseCaseConfig from ImmutableConfig.copyOf of the current target on
        // every call.
        return new DefaultUseCaseConfig(ImmutableConfig.copyOf((Configuration2) this.target));
    }

    @Override
    public String toString() {
        // Kind 2 prints each ProfileEntry followed by a newline, so entries A and B give A,
        // newline, B, newline, and a null list gives an empty string. All other kinds use Object's
        // default form, which also appears in applyTargetDefaults' error message.
        switch (this.kind) {
            case 2:
                if (((ArrayList) this.target) == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (ProfileEntry element : (ArrayList<ProfileEntry>) this.target) {
                    sb.append(element.toString());
                    sb.append('\n');
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Ignores the task and returns the result of the target Callable. Any throwable, checked or
     * not, is rethrown unchanged through sneakyThrow.
     */
    @Override
    public Object then(Task task) {
        try {
            return ((Callable) this.target).call();
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; throwing its result only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Keeps the entries ordered by their start value.
    public void insertSorted(ProfileEntry other) {
        // A null list is created on first use.
        if (((ArrayList) this.target) == null) {
            this.target = new ArrayList();
        }
        // Inserts before the first entry with a strictly greater start, so equal starts keep
        // arrival order. For example, starts 1, 3, 5 plus a new 3 stop at index 2 and give 1, 3,
        // new 3, 5. With no greater start, the entry is appended.
        for (int i = 0; i < ((ArrayList) this.target).size(); i++) {
            ProfileEntry entry = (ProfileEntry) ((ArrayList) this.target).get(i);
            if (entry.range.start > other.range.start) {
                ((ArrayList) this.target).add(i, other);
                return;
            }
        }
        ((ArrayList) this.target).add(other);
    }

    /**
     * Does nothing when other has no list. Otherwise a missing list here is first created, sized
     * to other's count, and each of other's entries goes through insertSorted, so this list stays
     * ordered by start if it already was.
     */
    public void mergeFrom(CompositeHandler other) {
        if (((ArrayList) other.target) == null) {
            return;
        }
        if (((ArrayList) this.target) == null) {
            this.target = new ArrayList(((ArrayList) other.target).size());
        }
        for (ProfileEntry entry : (ArrayList<ProfileEntry>) other.target) {
            insertSorted(entry);
        }
    }

    /**
     * Closes the ImageReader under the same lock as the acquire and surface methods.
     */
    public synchronized void close() {
        ((ImageReader) this.target).close();
    }

    public synchronized Surface getSurface() {
        return ((ImageReader) this.target).getSurface();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged,
        // checked exceptions included, and this method never returns.
        throw (T) thrown;
    }
}

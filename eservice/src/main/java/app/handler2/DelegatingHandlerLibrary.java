/*
 * Keeps a single target object whose real type is fixed by the constructor that ran and recorded
 * in kind. Each method then casts target to the type its interface needs, so a method only works
 * on an instance built for it: preference clearing needs the store constructor, builder setters
 * and build need the clip-data constructor, configuration and strategy calls need a kind 28
 * configuration, and the barcode, menu and list methods each need their own target type. A call on
 * an instance built for a different target fails with ClassCastException. Builder setters must run
 * before build, and the configuration defaults are applied inside the constructor before
 * getConfiguration or createStrategy can see them.
 */
package app.handler2;

// Library members that R8 merged into DelegatingHandler, moved here verbatim and kept out of the
// build (excluded in eservice/pom.xml): a preference-store singleton, the Facebook access-token
// preferences, a cached thread pool, CameraX Preview.Builder defaults, the ContentInfoCompat builder,
// the RecyclerView AdapterHelper callback, the AppCompat menu-presenter callback, the datatransport
// package-name provider, a CameraX close-on-failure callback, the ML Kit barcode wrapper and the Gson
// instance creator. With the real libraries no app path reaches them.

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
import dispatch.EventDispatcher;
import app.handler.TaggedHandler;
import app.image.ImageLoader;
import app.invoice.InvoiceScanFragment;
import app.invoice2.BindCloudFragment;
import app.invoice2.InvoiceLotteryFragment;
import app.invoice2.ReloadListener;
import app.lottery.invoice.CertifiedFileFragment;
import app.lottery.invoice.PassbookFragment;
import app.lottery.ui.IdentityPhotoFragment;
import app.media.MediaItem;
import app.nav.ActivPopupFragment;
import app.state.AppState;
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
import androidx.recyclerview.widget.RecyclerView;
import com.renritor.decoder.funtaichung.FunDecodeHandler;
import exif.ExifReader;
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
import app.agreement.AgreementCallback;
import app.date.DateSelectListener;
import app.heartbeat.HeartBeatProvider;
import app.list.ListFactory;
import app.option.OptionListener;
import app.qr.QrCodeWriter;
import app.sdk.SdkRuntime;
import app.sorted.SortedFactory;
import app.threads.WorkerThreadFactory;
import androidx.appcompat.app.q_2;
import androidx.camera.core.J_2;
import androidx.camera.core.O_2;
import androidx.recyclerview.widget.I_2;
import androidx.recyclerview.widget.N_2;
import capture.config.AnalysisConfig;
import capture.config.ConfigBuilder;
import capture.config.ConfigOption;
import capture.config.Configuration2;
import capture.config.ImmutableConfig;
import capture.config.UseConfig;
import capture.options.TargetOptions;
import com.google.android.gms.internal.mlkit_vision_barcode.zzq;
import contentinfo.ContentBuilder;
import contentinfo.ContentInfoApi;
import contentinfo.ContentInfoWrapper;
import inject.ContextModule;
import inject.ValueFactory;
import json.internal.InstanceFactory;
import json.internal.TypeUtils;
import json.reflect.TypeInfo;
import menu.ActionMenu;
import menu.MenuCallback;

/**
 * Not compiled: see the note above.
 */
final class DelegatingHandlerLibrary implements
        ValueFactory,
        OptionListener,
        ContentBuilder,
        BarcodeResult,
        MenuCallback,
        ChainCallback,
        ConfigBuilder {

    /**
     * Shared instance, created lazily by getInstance from the application context so that it does
     * not hold on to the caller's own context.
     */
    public static DelegatingHandler instance;
    public int kind;
    /**
     * Holds whichever object the constructor set up; never reassigned after construction.
     */
    public final Object target;

    /**
     * Kind 0: opens a preference store for the context and runs initialize before refresh on it.
     */
    public DelegatingHandlerLibrary(Context context) {
        this.kind = 0;
        this.target = PreferenceStore.create(context);
        ((PreferenceStore) this.target).initialize();
        ((PreferenceStore) this.target).refresh();
    }

    /**
     * Kind 28 builds a fresh configuration and fills in its target defaults; every other kind
     * opens a private (mode 0) shared-preferences file from the runtime's application context, so
     * an unknown kind still gets a usable target.
     */
    public DelegatingHandlerLibrary(int kind) {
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
     * Pool with no core threads and no thread limit: the SynchronousQueue hands each task straight
     * to an idle thread or a new one, and idle threads end after 60 seconds, so nothing runs while
     * no work is queued.
     */
    public DelegatingHandlerLibrary(WorkerThreadFactory threadFactory) {
        this.kind = 13;
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(),
                threadFactory);
    }

    /**
     * Same result as kind 28 from the int constructor, but on a configuration the caller supplies,
     * which is changed in place.
     */
    public DelegatingHandlerLibrary(Configuration2 conf) {
        this.kind = 28;
        this.target = conf;
        applyTargetDefaults();
    }

    /**
     * Kind 21: the builder starts from the clip data and flags; setExtras, setLinkUri and setFlags
     * may adjust it before build.
     */
    public DelegatingHandlerLibrary(ClipData data, int flags) {
        this.kind = 21;
        this.target = ContentInfoApi.newBuilder(data, flags);
    }

    // Checks the configured target class and fills in the target class and a unique target name.
    private void applyTargetDefaults() {
        // A retrieve that throws IllegalArgumentException is treated the same as an unset option,
        // leaving the value null.
        ConfigOption dVar = TargetOptions.TARGET_CLASS;
        Configuration2 conf = (Configuration2) this.target;
        Object hVar = null;
        try {
            hVar = conf.retrieve(dVar);
        } catch (IllegalArgumentException illegalArgumentException) {
        }
        Class cls = (Class) hVar;
        // Only an unset target class or exactly O_2.class passes; any other class stops
        // construction with the exception.
        if (cls != null && !cls.equals(O_2.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
        }
        ConfigOption dVar2 = TargetOptions.TARGET_CLASS;
        Configuration2 hVar2 = (Configuration2) this.target;
        // Written even when already present, so the target class is always O_2.class once this
        // returns.
        hVar2.insert(dVar2, O_2.class);
        ConfigOption dVar3 = TargetOptions.TARGET_NAME;
        Object h2 = null;
        try {
            h2 = hVar2.retrieve(dVar3);
        } catch (IllegalArgumentException e) {
        }
        // A name the caller already set is kept; only a missing one becomes the canonical class
        // name, a dash and a random UUID, so two configurations never share a generated name.
        if (h2 == null) {
            String stringBuilder = O_2.class.getCanonicalName() + "-" + UUID.randomUUID();
            hVar2.insert(TargetOptions.TARGET_NAME, stringBuilder);
        }
    }

    /**
     * Locks twice, on this class through synchronized and on DelegatingHandler.class inside, so
     * the first call creates the instance once; later calls return that same instance whatever
     * context they pass.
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
     * Shifts tracked positions for an item moved from one index to another. For from=2, to=5 the
     * window is 2..5: the holder at 2 is passed +3 and those at 3..5 are passed -1. For from=5,
     * to=2 the holder at 5 is passed -3 and those at 2..4 are passed +1.
     */
    public void moveRange(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.e.F();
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
                    // The moved item itself jumps the full distance; every other holder in the
                    // window steps one place toward the gap it left.
                    if (position == from) {
                        holder.m(to - from, false);
                    } else {
                        holder.m(offset, false);
                    }
                    recyclerView.G0.f = true;
                }
            }
        }
        N_2 recycler = recyclerView.b;
        int cachedStart;
        int cachedEnd;
        // The cached holders get the same window and offsets as the on-screen pass; cachedOffset
        // keeps its starting -1 for a forward move.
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
        // Runs once after both passes, so the layout request covers all shifted holders together.
        recyclerView.requestLayout();
        recyclerView.J0 = true;
    }

    /**
     * Holds both the monitor on this object and the store's own lock; unlock sits in finally so a
     * failing edit still releases it. apply updates the in-memory preferences at once and writes
     * to disk later.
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
    public ContentInfoWrapper build() {
        // Builds the platform ContentInfo from the accumulated builder state and wraps it twice
        // before returning it.
        return new ContentInfoWrapper(new EventDispatcher(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public void onSuccess(Object obj) {
        // Nothing to do on success.
    }

    /**
     * Hands the closing menu to the target, whether or not all menus are closing.
     */
    @Override
    public void onCloseMenu(ActionMenu menu, boolean allMenusAreClosing) {
        ((q_2) this.target).l(menu);
    }

    @Override
    public Object get() {
        // Reads the package name from the module's application context; a null name throws
        // NullPointerException instead of being returned.
        Context context = (Context) ((ContextModule) this.target).applicationContext;
        String packageName = context.getPackageName();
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
        // Closes the target when the chained work fails; an error thrown by close is passed up
        // unchanged through rethrowUnchecked, whose throw only satisfies the compiler since it
        // never returns.
        try {
            ((J_2) this.target).close();
        } catch (Throwable closeError) {
            throw rethrowUnchecked(closeError);
        }
    }

    @Override
    public Rect getBounds() {
        // Smallest rectangle holding every corner point: points (1,5) and (4,2) give left 1, top
        // 2, right 4, bottom 5. Null when the point array itself is null.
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
        // The remaining barcode accessors each return one stored field of the wrapped result as
        // is, with no copy or conversion.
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
        // Forwards the open event to the window callback when there is one; true is returned in
        // both cases.
        Window.Callback cb = ((q_2) target).e_3.getCallback();
        if (cb != null) {
            cb.onMenuOpened(108, menu);
            return true;
        }
        return true;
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
    public UseConfig createStrategy() {
        return new AnalysisConfig(ImmutableConfig.from((Configuration2) this.target));
    }

    @Override
    public int getType() {
        return ((zzq) this.target).zza;
    }

    /**
     * Each of the four values 1, 2, 4 and 8 routes the update's two ints to a different method on
     * the layout target; any other value is ignored.
     */
    public void dispatchUpdate(androidx.recyclerview.widget.a_2 update) {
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
     * Scans on-screen holders for the given position, skipping those for which i() is true. A
     * holder whose view is not in the d_2 list wins at once; one whose view is in it is kept only
     * as a fallback, and if the final match is in that list the result is null.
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
     * Picks a factory for a type in fixed order: a no-arg constructor first, then collection and
     * map defaults, then the last-resort AgreementCallback. For List, an interface and so
     * abstract, the constructor step is skipped and ListFactory(4) is chosen; for ArrayList, the
     * constructor step yields ActionRouter.
     */
    public InstanceFactory createInstanceCreator(TypeInfo typeInfo) {
        Map map = (Map) this.target;
        Type type = typeInfo.type;
        // An entry in the map for the exact type, or failing that for its raw class, ends the
        // lookup with ClassCastException.
        if (map.get(type) != null) {
            throw new ClassCastException();
        }
        Class cls = typeInfo.rawType;
        if (map.get(cls) != null) {
            throw new ClassCastException();
        }
        InstanceFactory factory;
        // Interfaces also count as abstract here, so they always go straight to the defaults
        // below.
        if (Modifier.isAbstract(cls.getModifiers())) {
            factory = null;
        } else {
            try {
                // A null parameter list asks for the no-argument constructor; a class without one
                // throws NoSuchMethodException, which leaves factory null and falls through to the
                // defaults.
                Constructor declaredConstructor = cls.getDeclaredConstructor(null);
                String str = null;
                try {
                    // A failure to make the constructor accessible is not thrown here: its
                    // message, naming the class and parameter types, goes into an AppState factory
                    // instead.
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
        // Subtypes are tested before their supertypes, since SortedSet and EnumSet are both Sets
        // and would otherwise be caught by the Set check.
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
            // Only EnumMap itself matches the first test; ConcurrentNavigableMap is checked before
            // ConcurrentMap and SortedMap because it extends both. For Map<Integer, X> the key
            // type is not a String, giving ListFactory(3); Map<String, X> or a raw Map gives
            // HeartBeatProvider(3).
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
        // Reached for any type that has no usable constructor and is neither a collection nor a
        // map.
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
        // Cached holders are walked from the end, so a call at index i that removes that entry
        // does not move the entries still to be visited.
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
        // Set once after both passes, even when no holder lay in the range.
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
            // For start=2, count=3, an on-screen holder at 5 or at 2 is passed 3, while one at 1
            // is untouched.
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
                // Cached holders get no requireContext() check and are passed true instead of
                // false.
                holder.m(count, true);
            }
        }
        // One layout request after both passes covers all shifted holders.
        recyclerView.requestLayout();
        recyclerView.J0 = true;
    }

    // Rethrows the given throwable as is, without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Generics are erased, so this cast checks nothing at runtime and lets a checked exception
        // leave without being declared or wrapped.
        throw (T) thrown;
    }
}

/*
 * One object plays many unrelated roles, chosen by kind and by whatever target holds. The Context
 * constructor sets kind 2 and keeps the "com.google.android.gms.appid" preferences as target,
 * wiping them once when their marker file is first created. The int constructor builds the target
 * for kinds 9 and 27. Every other method casts target to the type its role expects, so calling a
 * method whose role does not match the stored target fails with a ClassCastException.
 */
package app.bank;

// Library members that R8 merged into ActionRouter, moved here verbatim and kept out of the build
// (excluded in eservice/pom.xml): the Firebase Messaging "appid" store, an OkHttp connection pool and
// CameraX options, Play services telemetry, a CameraX metadata image reader, AppCompat menu-presenter
// and window-insets callbacks, a Crashlytics log entry, RecyclerView item-animator callbacks, a Tasks
// continuation, the Gson no-args constructor and an ML Kit event. With the real libraries no app path
// reaches them.

import com.dorbeza.tcpassapp.tw.R;
import app.home.RegisterFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.Task;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import app.widget.ItemChoiceListener;
import app.widget.ItemConfirmListener;
import app.widget.SearchListDialog;
import app.support.PermissionCallback;
import app.support.ContactUsFragment;
import app.invoice2.ActionCallback;
import app.invoice2.ReloadListener;
import app.invoice2.InvoiceLotteryFragment;
import app.invoice2.CloudBindFragment;
import app.invoice2.InvoiceFragment;
import app.invoice.ReceiptAddFragment;
import app.store.StoreListFragment2;
import app.store.StoreMapFragment;
import app.camera.ui.PromptDialog;
import app.data.SelectableOption;
import app.data.BranchBankRecord;
import app.data.JsonModelBase;
import app.util2.InputTextUtils;
import app.logging.FilterBase;
import Y.O_2;
import Y.i0_2;
import androidx.appcompat.widget.P0_2;
import androidx.camera.core.J_2;
import androidx.camera.core.L_2;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.internal.mlkit_vision_barcode.zzki;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzla;
import com.google.android.gms.internal.mlkit_vision_barcode.zznk;
import com.google.android.gms.internal.mlkit_vision_barcode.zznp;
import h.C_2;
import r.B_2;
import r.F_2;
import r.G_2;
import app.action.ActionListener;

/**
 * Not compiled: see the note above.
 */
final class ActionRouterLibrary implements ApiResponse, g3.a_2, J4.m_2, ActionListener, com.google.android.gms.common.api.internal.s_2, zznk, p3.h_2, Y.r_2, h.v_2, r.A_2 {
    /**
     * Kind 2 comes from the Context constructor; 9 and 27 build a target in the int constructor,
     * and any other kind starts with a null target that callers must assign through the public
     * target field before use.
     */
    public final int kind;
    public Object target;

    public ActionRouterLibrary(Context context) {
        this.kind = 2;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.target = sharedPreferences;
        File noBackupDir = N.c_2.c(context);
        // The marker file lives in the directory returned by N.c_2.c, next to no other state of
        // this object.
        File file = new File(noBackupDir, "com.google.android.gms.appid-no-backup");
        // A missing marker file means the preferences were restored from a backup.
        if (!file.exists()) {
            try {
                // createNewFile is true only for the call that actually created the marker, so the
                // wipe below runs once per missing marker and never on later constructions.
                if (file.createNewFile()) {
                    boolean empty;
                    // The emptiness check and the clear use the same lock on this, so another
                    // synchronized caller on this object cannot change the preferences between
                    // them.
                    synchronized (this) {
                        empty = sharedPreferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        synchronized (this) {
                            // commit writes synchronously, so the cleared state is stored before
                            // the constructor returns.
                            sharedPreferences.edit().clear().commit();
                        }
                    }
                }
            } catch (IOException e) {
                // Level 3 is Log.DEBUG; the failure is only logged and the preferences are left as
                // they are.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Only kinds 9 and 27 build a target here; every other kind falls to the default and leaves it
     * null.
     */
    public ActionRouterLibrary(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                y7.f_2.e(timeUnit, "timeUnit");
                // Kind 9 stores a new Q7.l_2 built from P7.c_2.h with minutes as its time unit.
                this.target = new Q7.l_2(P7.c_2.h, timeUnit);
                return;
            case 27:
                // Registers the target class and, if missing, a unique default target name.
                G_2 options = F_2.l();
                this.target = options;
                r.b_2 targetClassOption = v.d.s;
                Object targetName = null;
                Object configured = null;
                try {
                    // An IllegalArgumentException from the lookup leaves configured null, so an
                    // absent option is handled like an unset one.
                    configured = options.h(targetClassOption);
                } catch (IllegalArgumentException unused) {
                }
                Class configuredClass = (Class) configured;
                // Null or exactly androidx.camera.core.n_2 passes; any other preset class aborts
                // construction before anything is written.
                if (configuredClass != null && !configuredClass.equals(androidx.camera.core.n_2.class)) {
                    throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + configuredClass);
                }
                // The same options object is written through its F_2 type, so target must be an
                // F_2 for these writes to succeed.
                F_2 mutableOptions = (F_2) this.target;
                mutableOptions.n(v.d.s, androidx.camera.core.n_2.class);
                try {
                    targetName = mutableOptions.h(v.d.r_3);
                } catch (IllegalArgumentException unused2) {
                }
                if (targetName == null) {
                    String canonicalName = androidx.camera.core.n_2.class.getCanonicalName();
                    // The name is the canonical class name, a dash and a random UUID, so two
                    // instances built without a preset name get different names.
                    String str = canonicalName + "-" + UUID.randomUUID();
                    mutableOptions.n(v.d.r_3, str);
                }
                return;
            default:
                this.target = null;
                return;
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // The parcel is filled with target, cast to TelemetryData, before it is handed to zad with
        // code 1; task.b(null) runs only if zad returns without throwing.
        com.google.android.gms.common.internal.f_2 client = (V2.c_2) obj;
        p3.i_2 task = (p3.i_2) obj2;
        zaa service = (V2.a_2) client.getService();
        Parcel parcel = service.zaa();
        zac.zac(parcel, (TelemetryData) target);
        service.zad(1, parcel);
        task.b(null);
    }

    @Override
    public void c(B_2 imageReader) {
        L_2 metadataReader = (L_2) target;
        // Reads happen under the lock held in field a; while field d is set, nothing is read at
        // all.
        synchronized (metadataReader.a) {
            if (metadataReader.d) {
                return;
            }
            int acquired = 0;
            // Drains available images until none is left or the reader's maximum is reached.
            do {
                J_2 image;
                try {
                    image = imageReader.l();
                } catch (IllegalStateException e) {
                    Log.d("MetadataImageReader", "Failed to acquire next image.", e);
                    image = null;
                }
                // A null image, whether none was available or acquisition threw, ends the drain
                // early.
                if (image == null) {
                    return;
                }
                acquired++;
                // Each image is stored in map i under the key from image.c().c(), and
                // metadataReader.c() runs after every single image. For example, if j() returns 4
                // and six images are waiting, only four are read in this call.
                metadataReader.i.put(image.c().c(), image);
                metadataReader.c();
            } while (acquired < imageReader.j());
        }
    }

    @Override
    public void f(h.k_2 menu, boolean allMenusAreClosing) {
        // Menus that are not C_2 skip this step but are still forwarded below.
        if (menu instanceof C_2) {
            ((C_2) menu).Y.k().c(false);
        }
        // The close is forwarded with the same arguments to the presenter's callback e, if one is
        // set.
        h.v_2 callback = ((androidx.appcompat.widget.k_2) this.target).e;
        if (callback != null) {
            callback.f(menu, allMenusAreClosing);
        }
    }

    @Override
    public void logEntry(boolean enabled) {
        if (enabled) {
            try {
                String str = (String) this.target;
                k2.a_2 entry = new k2.a_2(str);
                // The entry is written only when its fields b and c are both non-null, passing
                // field a and the entry's string form.
                if ((entry.b == null || entry.c == null) ? false : true) {
                    V7.d.z(entry.a, entry.toString());
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * A null preInfo, or the same left and top before and after, takes the alpha branch; otherwise
     * postInfo must be non-null. For example, (10,20) to (10,20) sets alpha 0 and queues the
     * holder in list i, while (10,20) to (10,80) goes to g.
     */
    public void animateAppear(RecyclerView.ViewHolder holder, D5.f_2 preInfo, D5.f_2 postInfo) {
        RecyclerView recyclerView = (RecyclerView) target;
        holder.o(false);
        androidx.recyclerview.widget.h_2 animator = (androidx.recyclerview.widget.h_2) recyclerView.o0;
        boolean animated;
        if (preInfo == null || (preInfo.b == postInfo.b && preInfo.c == postInfo.c)) {
            animator.l(holder);
            holder.a.setAlpha(0.0f);
            animator.i.add(holder);
            animated = true;
        } else {
            animated = animator.g(holder, preInfo.b, preInfo.c, postInfo.b, postInfo.c);
        }
        // U runs only when one of the branches reports that an animation was queued.
        if (animated) {
            recyclerView.U();
        }
    }

    /**
     * A null postInfo means the view's current left and top are the end position. For example, pre
     * (0,0), post null and a view at (0,120) lay the view out at (0,120) and call g(holder, 0, 0,
     * 0, 120).
     */
    public void animateMove(RecyclerView.ViewHolder holder, D5.f_2 preInfo, D5.f_2 postInfo) {
        RecyclerView recyclerView = (RecyclerView) target;
        recyclerView.b.j(holder);
        recyclerView.f(holder);
        holder.o(false);
        androidx.recyclerview.widget.h_2 animator = (androidx.recyclerview.widget.h_2) recyclerView.o0;
        int i = preInfo.b;
        int i2 = preInfo.c;
        View view = holder.a;
        int left = postInfo == null ? view.getLeft() : postInfo.b;
        int top = postInfo == null ? view.getTop() : postInfo.c;
        boolean animated;
        // When holder.i() is true or the position is unchanged, the holder is only queued in list
        // h, with no move.
        if (holder.i() || (i == left && i2 == top)) {
            animator.l(holder);
            animator.h.add(holder);
            animated = true;
        } else {
            // The view is placed at its end position, keeping its width and height, before the
            // animator is asked to move it from the start.
            view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
            animated = animator.g(holder, i, i2, left, top);
        }
        if (animated) {
            recyclerView.U();
        }
    }

    @Override
    public boolean n(h.k_2 menu) {
        androidx.appcompat.widget.k_2 presenter = (androidx.appcompat.widget.k_2) target;
        // The presenter's own root menu c returns false without reaching the callback; any other
        // menu first stores its Z.a into X.
        if (menu == presenter.c) {
            return false;
        }
        presenter.X = ((C_2) menu).Z.a;
        h.v_2 callback = presenter.e;
        return callback != null ? callback.n(menu) : false;
    }

    @Override
    public Task o(Object obj) {
        FilterBase filterBase = (FilterBase) obj;
        if (filterBase == null) {
            throw new RuntimeException("Null options!");
        }
        throw null;
    }

    @Override
    public i0_2 p(View view, i0_2 windowInsetsCompat) {
        // The original top is kept so the insets are rebuilt only if the top value changes below.
        int originalTop = windowInsetsCompat.d();
        androidx.appcompat.app.q_2 delegate = (androidx.appcompat.app.q_2) target;
        int newTop = windowInsetsCompat.d();
        View view2 = delegate.o;
        boolean showGuard;
        // Without margin layout params on view o, the guard view is simply hidden at the end.
        if (view2 != null && view2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) delegate.o.getLayoutParams();
            boolean layoutChanged;
            if (delegate.o.isShown()) {
                if (delegate.y0 == null) {
                    delegate.y0 = new Rect();
                    delegate.z0 = new Rect();
                }
                Rect rect = delegate.y0;
                Rect rect2 = delegate.z0;
                // Rect.set takes left, top, right and bottom, so b, d, c and a supply those sides
                // in that order.
                rect.set(windowInsetsCompat.b(), windowInsetsCompat.d(), windowInsetsCompat.c(), windowInsetsCompat.a());
                ViewGroup viewGroup = delegate.t;
                Method method = P0_2.a;
                // When P0_2.a is present, it is invoked reflectively on t with both rects; a
                // failure is only logged, and rect keeps the raw inset values.
                if (method != null) {
                    try {
                        method.invoke(viewGroup, rect, rect2);
                    } catch (Exception e) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                    }
                }
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup viewGroup2 = delegate.t;
                WeakHashMap weakHashMap = O_2.a;
                i0_2 rootInsets = Y.D_2.a(viewGroup2);
                // Missing root insets count as 0 on both sides.
                int rootLeft = rootInsets == null ? 0 : rootInsets.b();
                int rootRight = rootInsets == null ? 0 : rootInsets.c();
                // Margins are written only when one differs, and layoutChanged records whether o
                // needs new layout params.
                if (marginLayoutParams.topMargin == top && marginLayoutParams.leftMargin == left && marginLayoutParams.rightMargin == right) {
                    layoutChanged = false;
                } else {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    layoutChanged = true;
                }
                Context context = delegate.d;
                // A guard view is created only when the top inset is positive and none exists yet;
                // an existing guard is resized to the top margin and the root side insets.
                if (top <= 0 || delegate.v != null) {
                    View view3 = delegate.v;
                    if (view3 != null) {
                        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) view3.getLayoutParams();
                        if (marginLayoutParams2.height != marginLayoutParams.topMargin || marginLayoutParams2.leftMargin != rootLeft || marginLayoutParams2.rightMargin != rootRight) {
                            marginLayoutParams2.height = marginLayoutParams.topMargin;
                            marginLayoutParams2.leftMargin = rootLeft;
                            marginLayoutParams2.rightMargin = rootRight;
                            delegate.v.setLayoutParams(marginLayoutParams2);
                        }
                    }
                } else {
                    delegate.v = new View(context);
                    delegate.v.setVisibility(8);
                    // Width -1 is MATCH_PARENT, the height equals the top margin, and gravity 51
                    // is Gravity.TOP (48) or LEFT (3).
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = rootLeft;
                    layoutParams.rightMargin = rootRight;
                    delegate.t.addView(delegate.v, -1, layoutParams);
                }
                View view4 = delegate.v;
                showGuard = view4 != null;
                // The colour is set only while the guard is not VISIBLE (0): bit 8192 of Y.w_2.g
                // picks R.color.li, otherwise R.color.lh.
                if (showGuard && view4.getVisibility() != 0) {
                    View view5 = delegate.v;
                    view5.setBackgroundColor((Y.w_2.g(view5) & 8192) != 0 ? N.d.a(context, R.color.li) : N.d.a(context, R.color.lh));
                }
                // When Z is unset and a guard exists, the top inset is zeroed for the views below.
                if (!delegate.Z && showGuard) {
                    newTop = 0;
                }
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                showGuard = false;
                layoutChanged = true;
            } else {
                showGuard = false;
                layoutChanged = false;
            }
            if (layoutChanged) {
                delegate.o.setLayoutParams(marginLayoutParams);
            }
        } else {
            showGuard = false;
        }
        View view6 = delegate.v;
        if (view6 != null) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            view6.setVisibility(showGuard ? 0 : 8);
        }
        // A new insets object is built only when the top changed; otherwise the original passes
        // through O_2.i unchanged.
        return O_2.i(view, originalTop != newTop ? windowInsetsCompat.f(windowInsetsCompat.b(), newTop, windowInsetsCompat.c(), windowInsetsCompat.a()) : windowInsetsCompat);
    }

    @Override
    public Object r() {
        Constructor constructor = (Constructor) target;
        try {
            // The null varargs array calls the stored constructor with no arguments.
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e2) {
            // The exception thrown inside the constructor is unwrapped, so the RuntimeException
            // carries the real cause.
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e2.getTargetException());
        } catch (IllegalAccessException e3) {
            throw new AssertionError(e3);
        }
    }

    @Override
    public zznp zza() {
        zzkl event = new zzkl();
        // Z4.a_2.c() chooses between TYPE_THICK and TYPE_THIN for the event.
        event.zze(Z4.a_2.c() ? zzki.TYPE_THICK : zzki.TYPE_THIN);
        zzla extras = new zzla();
        zzkj options = (zzkj) target;
        // The options held in target go into extras, and the result becomes part of the returned
        // event.
        extras.zzb(options);
        event.zzh(extras.zzc());
        return zznp.zzd(event);
    }
}

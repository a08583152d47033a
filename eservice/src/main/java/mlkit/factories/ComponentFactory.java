/*
 * Builds components for a container through f, with one shared instance for each kind from 0 to 7.
 * Several kinds read from the container s_2 first, through a (a single object), b (a Set) or c,
 * whose result is handed to the new object's constructor. Kind 4 also starts a daemon thread named
 * "MlKitCleaner" that works over the queue and set of the object it returns.
 */
package mlkit.factories;

import S4.c_2;
import S4.d;

import T4.g_2;
import T4.h_2;
import T4.l_2;

import W3.e_2;
import W3.s_2;

import com.google.android.gms.internal.mlkit_common.zzlw;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import util.IndexedRunnable;

import w4.b_2;

public final class ComponentFactory implements e_2 {

    public static final ComponentFactory FACTORY_0 = new ComponentFactory(0);
    public static final ComponentFactory FACTORY_1 = new ComponentFactory(1);
    public static final ComponentFactory FACTORY_2 = new ComponentFactory(2);
    public static final ComponentFactory FACTORY_3 = new ComponentFactory(3);
    public static final ComponentFactory FACTORY_4 = new ComponentFactory(4);
    public static final ComponentFactory FACTORY_5 = new ComponentFactory(5);
    public static final ComponentFactory FACTORY_6 = new ComponentFactory(6);
    public static final ComponentFactory FACTORY_7 = new ComponentFactory(7);
    public final int kind;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    // Each instance builds the single component selected by its kind.
    @Override
    public final Object f(s_2 container) {
        switch (this.kind) {
            case 0: {
                g_2 options = (g_2) container.a(g_2.class);
                return new U4.a_2(0);
            }
            case 1: {
                return new h_2();
            }
            case 2: {
                Set clientHolders = container.b(c_2.class);
                return new d(clientHolders);
            }
            case 3: {
                b_2 local = container.c(h_2.class);
                return new T4.d(local);
            }
            case 4: {
                T4.a_2 references = new T4.a_2();
                ReferenceQueue queue = references.a;
                Set set = references.b;
                // An l_2 built from the holder, its queue and its set goes into that set before
                // the cleaner thread starts.
                set.add(new l_2(references, queue, set));
                IndexedRunnable cleaner = new IndexedRunnable(7, queue, set);
                Thread thread = new Thread(cleaner, "MlKitCleaner");
                // As a daemon, the thread does not keep the process alive. Because it is created
                // inside f, every kind-4 call starts another thread.
                thread.setDaemon(true);
                thread.start();
                return references;
            }
            case 5: {
                T4.a_2 references = (T4.a_2) container.a(T4.a_2.class);
                return new T4.b_2();
            }
            case 6: {
                g_2 options = (g_2) container.a(g_2.class);
                zzlw.zzb("common");
                return new R4.a_2(0);
            }
            // The default branch serves kind 7 and any other kind value.
            default: {
                b_2 factory = container.c(R4.a_2.class);
                return new c_2(factory);
            }
        }
    }
}

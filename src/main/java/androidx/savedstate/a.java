/*
 * Keeps a map of named bundle providers and a restored bundle that callers consume one key at a
 * time. Registration through b rejects a second provider under an existing key. Reading through a
 * is allowed only after d has been set; each key is removed from c as it is returned.
 */
package androidx.savedstate;

import android.annotation.SuppressLint;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.savedstate.SavedStateRegistryOwner;

@SuppressLint({"RestrictedApi"})
public final class a {
    public final SafeIterableMap<String, b> a = new SafeIterableMap<>();
    public boolean d;
    public Bundle c;
    public boolean b;

    public interface a_2 {
        void a(SavedStateRegistryOwner owner);
    }

    public interface b {
        Bundle a();
    }

    // Hands out the restored bundle for the key once; the restored state is dropped when it runs empty.
    public final Bundle a(String key) {
        // Calling a before d is true throws rather than returning null.
        if (!this.d) {
            throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component".toString());
        }
        Bundle bundle = null;
        Bundle bundle2 = this.c;
        // With no restored bundle, every key gives null.
        if (bundle2 != null) {
            Bundle bundle3 = bundle2.getBundle(key);
            Bundle bundle4 = this.c;
            if (bundle4 != null) {
                bundle4.remove(key);
            }
            Bundle bundle5 = this.c;
            // Setting c to null once it is empty lets later calls take the null path directly.
            if (bundle5 == null || bundle5.isEmpty()) {
                this.c = null;
            }
            bundle = bundle3;
        }
        return bundle;
    }

    public final void b(String key, b provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        // putIfAbsent returns the existing provider for a duplicate key, so a second registration
        // throws and the first provider stays in place.
        if (!(this.a.putIfAbsent(key, provider) == null)) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered".toString());
        }
    }
}

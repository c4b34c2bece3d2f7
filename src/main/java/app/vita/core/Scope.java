/*
 * Defines three kinds of Scope: a component scope whose ViewModelStoreOwner is assigned after
 * construction, a lifecycle scope fixed to a required non-null LifecycleOwner, and a global scope
 * with no owner. Each subclass passes null to the base constructor, which ignores its marker
 * argument.
 */
package app.vita.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;

public abstract class Scope {

    public static final class ComponentScope extends Scope {
        public ViewModelStoreOwner lifecycleOwner;

        protected ComponentScope() {
            super(null);
        }
    }

    public static final class LifecycleScope extends Scope {
        public final LifecycleOwner lifecycleOwner;

        public LifecycleScope(LifecycleOwner lifecycleOwner) {
            super(null);
            if (lifecycleOwner != null) {
                this.lifecycleOwner = lifecycleOwner;
            } else {
                Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
                throw null;
            }
        }
    }

    public static final class GlobalScope extends Scope {
        public GlobalScope() {
            super(null);
        }
    }

    public Scope(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
}

package app.vita.core;

import d.p.k;

import g.s.c.h_2;

public abstract class Scope {

    public static final class ComponentScope extends Scope {
        /**
         * Unlike LifecycleScope's owner, this field is mutable and is not set at construction.
         */
        public k lifecycleOwner;

        protected ComponentScope() {
            super(null);
        }
    }

    public static final class LifecycleScope extends Scope {
        public final k lifecycleOwner;

        public LifecycleScope(k lifecycleOwner) {
            super(null);
            if (lifecycleOwner != null) {
                this.lifecycleOwner = lifecycleOwner;
            } else {
                h_2.a("lifecycleOwner");
                throw null;
            }
        }
    }

    public static final class GlobalScope extends Scope {
        public GlobalScope() {
            super(null);
        }
    }

    /**
     * The marker is ignored, and every subclass passes null.
     */
    public Scope(g.s.c.f_2 marker) {
    }
}

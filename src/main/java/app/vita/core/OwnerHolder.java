package app.vita.core;

import g.s.c.h_2;

public final class OwnerHolder {
    public final Scope scope;

    /**
     * A null owner throws, and the scope cannot change afterwards.
     */
    public OwnerHolder(Scope owner) {
        if (owner != null) {
            this.scope = owner;
        } else {
            h_2.a("owner");
            throw null;
        }
    }
}

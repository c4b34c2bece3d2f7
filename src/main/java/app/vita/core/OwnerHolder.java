/*
 * Holds one non-null Scope in a final field; a null owner makes the constructor throw through
 * Intrinsics.checkNotNullParameter.
 */
package app.vita.core;

import kotlin.jvm.internal.Intrinsics;

public final class OwnerHolder {
    public final Scope scope;

    public OwnerHolder(Scope owner) {
        if (owner != null) {
            this.scope = owner;
        } else {
            Intrinsics.checkNotNullParameter(owner, "owner");
            throw null;
        }
    }
}

/*
 * Static helpers in Kotlin extension style around the Vita singleton and Appendable. appendElement
 * writes one element through the optional transform or by its type. startVita initialises Vita
 * with the application, and getVita returns that singleton whatever the non-null receiver is.
 * logDebug only checks its arguments and writes nothing.
 */
package app.vita.core;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class VitaExtensionsKt {
    public static final <T> void appendElement(Appendable appendable, T element, kotlin.jvm.functions.Function1<? super T, ? extends CharSequence> transform) {
        try {
            if (appendable == null) {
                Intrinsics.checkNotNullParameter(appendable, "$this$appendElement");
                throw null;
            } else if (transform != null) {
                appendable.append(transform.invoke(element));
            } else {
                // A null element goes through append(CharSequence), which by the Appendable
                // contract writes "null". A Character uses append(char), and anything else its
                // String.valueOf text, so 42 becomes "42".
                if (element == null || (element instanceof CharSequence)) {
                    appendable.append((CharSequence) element);
                } else if (element instanceof Character) {
                    appendable.append(((Character) element).charValue());
                } else {
                    appendable.append(String.valueOf(element));
                }
            }
        } catch (Throwable thrown) {
            // Every Throwable, including an IOException from the Appendable, leaves unchanged and
            // unwrapped; the throw here is never reached because sneakyThrow throws first.
            throw sneakyThrow(thrown);
        }
    }

    public static final Vita getVita(Object receiver) {
        if (receiver != null) {
            return Vita.Companion.getInstance();
        }
        Intrinsics.checkNotNullParameter(receiver, "$this$vita");
        throw null;
    }

    public static final void logDebug(Object receiver, String msg) {
        if (receiver == null) {
            Intrinsics.checkNotNullParameter(receiver, "$this$logD");
            throw null;
        } else if (msg == null) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            throw null;
        }
    }

    public static final void startVita(Application application) {
        if (application != null) {
            Vita.Companion.init(application);
        } else {
            Intrinsics.checkNotNullParameter(application, "$this$startVita");
            throw null;
        }
    }

    // Rethrows checked exceptions from Appendable without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

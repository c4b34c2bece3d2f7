/*
 * Stateless static helpers that build strings from fixed pieces, plus a few one-off conversions:
 * an integer scale-and-offset, a length with offset, a logged RemoteException and an
 * IObjectWrapper read from a Parcel. The concat methods create a new StringBuilder sized by the
 * caller's estimate. The append methods write into a builder the caller owns and return its entire
 * content, so any earlier text in that builder is part of the result. No method keeps state
 * between calls.
 */
package app.util;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import android.util.Log;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.xmlpull.v1.XmlPullParser;

public class Strings {
    /**
     * Multiplies before dividing so integer division loses less: (7, 3, 2, 1) gives 21 / 2 + 1 =
     * 11, whereas dividing first would give 3 * 3 + 1 = 10. A c of 0 throws ArithmeticException,
     * and a large a * b wraps around.
     */
    public static int scaleOffset(int a, int b, int c, int d) {
        return a * b / c + d;
    }

    public static int lengthWithOffset(String value, int offset) {
        // String.valueOf turns a null value into "null", so null counts as length 4: (null, 1) gives
        // 5.
        return String.valueOf(value).length() + offset;
    }

    public static RemoteException newRemoteException(String tag, Throwable throwable) {
        // tag and throwable go only to the log; the returned RemoteException carries neither, and the
        // caller must throw it.
        Log.w(tag, throwable);
        return new RemoteException();
    }

    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        // The parcel is recycled right after the binder is read, so the caller must not touch it
        // again once this returns.
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    /**
     * estimatedLength only sets the builder's starting capacity, and a negative value throws
     * NegativeArraySizeException; a null prefix is appended as "null".
     */
    public static String concatInt(int estimatedLength, String prefix, int value) {
        return new StringBuilder(estimatedLength).append(prefix).append(value).toString();
    }

    public static String concatIntString(int estimatedLength, String prefix, int value, String suffix) {
        return new StringBuilder(estimatedLength).append(prefix).append(value).append(suffix).toString();
    }

    public static String concatLong(int estimatedLength, String prefix, long value) {
        return new StringBuilder(estimatedLength).append(prefix).append(value).toString();
    }

    public static String concatTwo(int estimatedLength, String first, String second) {
        return new StringBuilder(estimatedLength).append(first).append(second).toString();
    }

    public static String concatThree(int estimatedLength, String first, String second, String third) {
        return new StringBuilder(estimatedLength).append(first).append(second).append(third).toString();
    }

    public static String concatFour(int estimatedLength, String first, String second, String third, String fourth) {
        return new StringBuilder(estimatedLength).append(first).append(second).append(third).append(fourth).toString();
    }

    public static String appendViewDescription(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    public static String appendSimpleNames(Class clazz, StringBuilder builder, String arrow, String suffix) {
        // The simple name is written twice: Foo.class with "->" and "." yields "Foo->Foo.", and an
        // anonymous class contributes an empty name both times.
        builder.append(clazz.getSimpleName());
        builder.append(arrow);
        builder.append(clazz.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String attrName) {
        builder.append(parser.getPositionDescription());
        builder.append(attrName);
        return builder.toString();
    }

    public static StringBuilder newBuilderWithParts(int size, String first, int second, String third, int fourth) {
        // Returns the builder rather than a string so the caller can keep appending;
        // buildFiveParts does the same appends and converts at once.
        return new StringBuilder(size).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder newBuilderFrom(String first) {
        return new StringBuilder().append(first);
    }

    /**
     * Both prefix and suffix stay in builder after the call, and output receives builder's whole
     * text, including anything it held beforehand.
     */
    public static void appendToBuilder(StringBuilder builder, String prefix, String suffix, StringBuilder output) {
        builder.append(prefix);
        builder.append(suffix);
        output.append(builder.toString());
    }

    public static String buildFiveParts(int size, String first, int second, String third, int fourth) {
        return new StringBuilder(size).append(first).append(second).append(third).append(fourth).toString();
    }

    public static String concatStringInt(String prefix, int value) {
        // The int is added as decimal text, so ("id", -5) gives "id-5".
        return prefix + value;
    }

    public static StringBuilder newBuilderFourParts(int size, String first, String second, String third, String suffix) {
        return new StringBuilder(size).append(first).append(second).append(third).append(suffix);
    }

    public static StringBuilder newBuilderTwoParts(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}

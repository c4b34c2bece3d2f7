/*
 * Compares share targets only by whether the package name contains the Instagram package id, with
 * a null name counting as no match. Boolean.compareTo puts false below true, so compare gives 1
 * when only o1 matches, -1 when only o2 matches and 0 otherwise.
 */
package app.celebrity2

import android.content.pm.ResolveInfo

// Entries whose package is Instagram's sort after the others
internal class InstagramFirstComparator : Comparator<ResolveInfo> {
    override fun compare(o1: ResolveInfo, o2: ResolveInfo): Int {
        val o1Name: String? = o1.activityInfo.packageName
        val firstIsInstagram = o1Name !== null && o1Name.contains("com.instagram.android")
        val o2Name: String? = o2.activityInfo.packageName
        val secondIsInstagram = o2Name !== null && o2Name.contains("com.instagram.android")

        return firstIsInstagram.compareTo(secondIsInstagram)
    }
}

/*
 * Checks the saved-match history screen on Robolectric. Two matches saved through MatchHistory
 * show as rows in reverse order of saving, each with its similarity rounded to a whole percent.
 * Each row's download and share buttons open a ResultDialog for that row's match. setUp clears the
 * statically cached history in LocalStore and FileProvider's static path cache, so the test starts
 * from empty state. Before sharing, the test registers an app that accepts image sends, then
 * expects the dialog's button to start a chooser.
 */
package com.zalrotra.celebritylikeme.pro.ui.highestmatch

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.celebrity.result.MatchResult
import app.celebrity2.LocalStore
import app.celebrity2.MatchHistory
import app.dialog.ResultDialog
import com.zalrotra.celebritylikeme.pro.R
import com.zalrotra.celebritylikeme.pro.ui.fine_looking.Photos
import com.zalrotra.celebritylikeme.pro.ui.family.picture
import com.zalrotra.celebritylikeme.pro.ui.family.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HighestMatchHistoryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The store caches the history in a static field, which outlives one test's preferences.
        LocalStore.highestMatchHistory = null
        // Clears FileProvider's static path cache, so any FileProvider URI built in this test
        // resolves against this test's app folders.
        Photos.freshFileProvider()
    }

    @Test
    fun listsStoredMatchesNewestFirstAndOpensTheDialog() {
        val me = picture("me.png", 0x208040, 0xE0B090).toString()
        val celeb = picture("celeb.png", 0x208040, 0xD0A080).toString()
        // The "a" match is saved first and the "b" match second, so the rows below are expected in
        // the reverse order of saving.
        MatchHistory.instance.saveHistory(MatchResult("a", me, celeb, 61.4f, "Older Star"))
        MatchHistory.instance.saveHistory(MatchResult("b", me, celeb, 87.6f, "Newer Star"))

        val act = Robolectric.buildActivity(HighestMatchHistoryActivity::class.java).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Polls until position 1 has a view holder, so both rows are laid out before they are
        // read.
        waitUntil("two rows") { list.findViewHolderForAdapterPosition(1) != null }
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Newer Star", "Older Star"), rows.map { it.findViewById<TextView>(R.id.txtInfo)!!.text.toString() })
        // The similarity is rounded to the nearest whole percent and followed by a space and %:
        // 87.6 gives "88 %", and 61.4 gives "61 %".
        assertEquals(listOf("88 %", "61 %"), rows.map { it.findViewById<TextView>(R.id.txtSimilarity)!!.text.toString() })

        rows[1].findViewById<View>(R.id.btnDownload)!!.performClick()
        // Lets any work the click posted to the main looper run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        val save = ShadowDialog.getLatestDialog() as ResultDialog
        assertEquals("Older Star", save.findViewById<TextView>(R.id.txtName)!!.text.toString())
        assertEquals(app.getString(R.string.result_download), save.findViewById<TextView>(R.id.btnTxt)!!.text.toString())
        save.dismiss()

        // Share goes from the dialog to a chooser of the apps that take an image.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("image/*"), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.example.share"; name = "com.example.share.Send"
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.share" }
            }
        })
        rows[0].findViewById<View>(R.id.btnShare)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val share = ShadowDialog.getLatestDialog() as ResultDialog
        assertEquals("Newer Star", share.findViewById<TextView>(R.id.txtName)!!.text.toString())
        assertEquals(app.getString(R.string.result_share), share.findViewById<TextView>(R.id.btnTxt)!!.text.toString())
        share.findViewById<View>(R.id.btn)!!.performClick()
        // The share ends in a system chooser started from the activity, not a direct send to the
        // registered package.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(act).nextStartedActivity.action)
    }
}

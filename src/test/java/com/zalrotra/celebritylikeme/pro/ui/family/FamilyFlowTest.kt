/*
 * Tests the family comparison with Robolectric, from adding photos through the chooser to the
 * compare rows and their dialogs. The top-level picture draws a 200 by 200 PNG into the app's
 * files directory, and waitUntil polls a condition while moving the main looper's clock on. Each
 * test starts the server and grants permissions first, and clears any test subscription after.
 * addPhoto waits until both the photo count and the face message show the new photo. compare waits
 * for the last result row before reading each row's similarity text.
 */
package com.zalrotra.celebritylikeme.pro.ui.family

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.celebs.choose.adapter.FamilyResultAdapter
import app.celebs.choose.adapter.PhotoEditAdapter
import app.dialog.ResultDialog
import com.zalrotra.celebritylikeme.pro.R
import com.zalrotra.celebritylikeme.pro.ui.fine_looking.Photos
import com.zalrotra.celebritylikeme.pro.model.SelectedImage
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.revenuecat.purchases.Purchases
import standin.StandInServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import kotlin.math.roundToInt

/** Pictures made here: one colour with an oval "face" of another; the stand-ins find the oval. */
fun picture(name: String, background: Int, face: Int, faceWidth: Int = 80): Uri {
    val img = BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB)
    img.createGraphics().run {
        color = Color(background); fillRect(0, 0, 200, 200)
        // The oval is centred at x = 100 with its left edge at 100 - faceWidth / 2. The default 80
        // spans x 60 to 140 and a width of 60 spans 70 to 130, always from y 40 to 150. Giving
        // face the background's colour yields no visible oval, which the faceless cases use.
        color = Color(face); fillOval(100 - faceWidth / 2, 40, faceWidth, 110)
        dispose()
    }
    // The caller names the file in the files directory, so reusing a name overwrites the earlier
    // picture.
    val file = File(RuntimeEnvironment.getApplication().filesDir, name)
    ImageIO.write(img, "png", file)
    return Uri.fromFile(file)
}

/**
 * done is checked before each pass. Each pass sleeps 20 ms of real time and moves the main
 * looper's clock on 20 ms, so delayed posts fall due. check throws IllegalStateException once 30
 * seconds have passed.
 */
fun waitUntil(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out: $what" }
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
class FamilyFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each resource id in SelectedImage.messageList is resolved to its text once, on first use, so
     * face verdicts can be matched against what the screen shows.
     */
    private val faceTexts by lazy { SelectedImage.messageList.map { app.getString(it) } }

    @Before
    fun setUp() {
        StandInServer.start()
        Photos.freshFileProvider()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun text(act: Activity, id: Int) = act.findViewById<TextView>(id)!!.text.toString()

    /** Taps the button, which opens the photo chooser, and answers it with the picture. */
    private fun pick(act: Activity, button: Int, uri: Uri) {
        act.findViewById<View>(button)!!.performClick()
        val chooser = shadowOf(act).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        shadowOf(act).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /**
     * Waits for the count text to read photo_added for count and for the face text to be any
     * compliment when face is true, or else the no-face message. A pick whose count or verdict
     * never changes times out.
     */
    private fun addPhoto(act: Activity, uri: Uri, count: Int, face: Boolean = true) {
        pick(act, R.id.btnAdd, uri)
        waitUntil("photo $count face-checked") {
            text(act, R.id.txtNumAddedPhoto) == app.getString(R.string.photo_added, count) &&
                (if (face) text(act, R.id.txtSubContent) in faceTexts
                else text(act, R.id.txtSubContent) == app.getString(SelectedImage.NO_FACE_MESSAGE))
        }
    }

    /** Taps compare and returns the similarity text of each result row. */
    private fun compare(act: Activity): List<String> {
        act.findViewById<View>(R.id.btn)!!.performClick()
        val list = act.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("compare rows") { list.adapter!!.itemCount > 0 && list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1) != null }
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.txtSimilarity)!!.text.toString()
        }
    }

    @After
    fun tearDown() = Purchases.setTestSubscription(null)

    @Test
    fun picksEditsAndComparesFamilyPhotos() {
        val family = Robolectric.buildActivity(FamilySelectActivity::class.java).setup()
        val act = family.get()
        addPhoto(act, picture("mother.png", 0x3050C0, 0xE0B090), 1)
        addPhoto(act, picture("father.png", 0x3050C0, 0xC08060, 60), 2)

        // A third photo is refused without a subscription: the locked subscription screen opens.
        act.findViewById<View>(R.id.btnAdd)!!.performClick()
        // Without a subscription, the third add opens the subscription screen and leaves the count
        // at 2.
        assertEquals(SubscriptionAActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        assertEquals(app.getString(R.string.photo_added, 2), text(act, R.id.txtNumAddedPhoto))

        act.findViewById<View>(R.id.btnEdit)!!.performClick()
        val editIntent = shadowOf(act).nextStartedActivity
        // The family screen is paused and stopped before the edit screen is built, as when the
        // edit screen covers it. It is restarted later to read the changes.
        family.pause().stop()
        val edit = Robolectric.buildActivity(EditFamilyPhotosActivity::class.java, editIntent).setup()
        val editAct = edit.get()
        // The adapter's item list is kept and read after each action, so the retake and the delete
        // show up as changes to it.
        val photos = (editAct.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as PhotoEditAdapter).items
        assertEquals(2, photos.size)

        // Retake the first photo, then delete it.
        val before = photos[0].uri
        shadowOf(Looper.getMainLooper()).idle()
        // findViewById gives the first matching button in layout order, which here belongs to the
        // first row, so the retake and the delete act on the first photo.
        pick(editAct, R.id.btnRetake, picture("mother2.png", 0x3050C0, 0xE8B898))
        // Done only when the first item has a new uri and its face message id is one of the
        // compliment ids.
        waitUntil("retaken photo face-checked") { photos[0].uri != before && photos[0].faceMessageResID in SelectedImage.messageList }
        val father = photos[1].uri
        editAct.findViewById<View>(R.id.btnDelete)!!.performClick()
        // Deleting the first photo leaves only the father's, and the count drops to 1 on both
        // screens.
        assertEquals(listOf(father), photos.map { it.uri })
        assertEquals(app.getString(R.string.photo_added, 1), text(editAct, R.id.txtNumAddedPhoto))
        editAct.findViewById<View>(R.id.btn)!!.performClick()
        assertTrue(editAct.isFinishing)
        edit.pause().stop().destroy()

        family.restart().resume()
        assertEquals(app.getString(R.string.photo_added, 1), text(act, R.id.txtNumAddedPhoto))
        addPhoto(act, picture("child.png", 0x3050C0, 0xD8A880, 70), 2)

        act.findViewById<View>(R.id.btn)!!.performClick()
        val list = act.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("compare result row") { list.findViewHolderForAdapterPosition(0) != null }
        // With two photos there is a single result, whose source is the first photo, the father's.
        val result = (list.adapter as FamilyResultAdapter).items.single()
        assertEquals(father, result.sourceImage.uri)
        val similarity = result.awsResult!!.faceMatches[0].similarity
        assertTrue(similarity in 0f..100f)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The row shows the similarity rounded to a whole number, so 87.6 would read "88 %".
        assertEquals("${similarity.roundToInt()} %", row.findViewById<TextView>(R.id.txtSimilarity)!!.text.toString())

        // Download and share each open a ResultDialog with the same ratio and their own label.
        // Each dialog is dismissed so the next getLatestDialog returns the new one.
        for ((button, label) in listOf(R.id.btnDownload to R.string.result_download, R.id.btnShare to R.string.result_share)) {
            row.findViewById<View>(button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog() as ResultDialog
            assertTrue(dialog.isShowing)
            assertEquals("${similarity.roundToInt()} %", dialog.findViewById<TextView>(R.id.txtRatio)!!.text.toString())
            assertEquals(app.getString(label), dialog.findViewById<TextView>(R.id.btnTxt)!!.text.toString())
            dialog.dismiss()
        }
    }

    @Test
    fun subscriberAddsAThirdPhotoAndAFacelessOneScoresZero() {
        Purchases.setTestSubscription("weekly")
        val act = Robolectric.buildActivity(FamilySelectActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        addPhoto(act, picture("a.png", 0x3050C0, 0xE0B090), 1)
        addPhoto(act, picture("b.png", 0x3050C0, 0xD0A080), 2)
        // The third pick is accepted because of the subscription. Its oval has the background
        // colour, so it gets the no-face message and its compare row reads "0 %".
        addPhoto(act, picture("c.png", 0x3050C0, 0x3050C0), 3, face = false)
        val rows = compare(act)
        assertTrue(rows[0], rows[0].matches(Regex("\\d+ %")))
        assertEquals("0 %", rows[1])
    }

    @Test
    fun retakeAnsweredAfterARotationReplacesTheRetakenPhoto() {
        Purchases.setTestSubscription("weekly")
        val act = Robolectric.buildActivity(FamilySelectActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The oval colour steps down by 0x100000 per index, giving 0xE0B090, 0xD0B090 and
        // 0xC0B090, so the three pictures differ.
        for ((i, name) in listOf("a.png", "b.png", "c.png").withIndex()) addPhoto(act, picture(name, 0x3050C0, 0xE0B090 - 0x100000 * i), i + 1)
        act.findViewById<View>(R.id.btnEdit)!!.performClick()
        val edit = Robolectric.buildActivity(EditFamilyPhotosActivity::class.java, shadowOf(act).nextStartedActivity).setup()
        // Scrolling to the third row makes its retake button the one tapped, as the later wait
        // expects the third item to change.
        edit.get().findViewById<RecyclerView>(R.id.recyclerView)!!.scrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idle()
        edit.get().findViewById<View>(R.id.btnRetake)!!.performClick()
        // The chooser intent is taken before the screen is rebuilt. The result is then handed to
        // the rebuilt screen, whose adapter items are read afresh.
        val chooser = shadowOf(edit.get()).nextStartedActivityForResult
        // The screen is rebuilt while the chooser is open; the third photo's row is then off screen.
        val editAct = edit.recreate().get()
        val photos = (editAct.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as PhotoEditAdapter).items
        val before = photos.map { it.uri }
        shadowOf(editAct).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picture("c2.png", 0x3050C0, 0xE8B898)))
        waitUntil("retaken photo face-checked") { photos[2].uri != before[2] && photos[2].faceMessageResID in SelectedImage.messageList }
        // The first two photos must keep their uris, so the answer reaches only the row whose
        // retake was tapped.
        assertEquals(before.take(2), photos.take(2).map { it.uri })
    }

    @Test
    fun facelessFirstPhotoFailsTheCompare() {
        val act = Robolectric.buildActivity(FamilySelectActivity::class.java).setup().get()
        // A grey oval on the same grey gives a faceless first photo. The single compare row then
        // shows "!", and its download dialog shows "0 %".
        addPhoto(act, picture("plain.png", 0x808080, 0x808080), 1, face = false)
        addPhoto(act, picture("face.png", 0x808080, 0xE0B090), 2)
        assertEquals(listOf("!"), compare(act))
        act.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.btnDownload)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0 %", ShadowDialog.getLatestDialog()!!.findViewById<TextView>(R.id.txtRatio)!!.text.toString())
    }
}

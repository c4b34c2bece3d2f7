/*
 * Shows a ranked list of celebrity face matches for one photo, either as a horizontal photo pager
 * or as a GIF carousel, and gates blurred matches behind premium, a free-match credit or a
 * rewarded ad. `start` packs the items, photo Uri, bounding box and result id into an Intent, and
 * `onCreate` unpacks them into `list`. `refreshLayout` rebuilds the adapter, layout manager and
 * snap handling for the current mode, then hands positions to `showPage`, which fills the caption,
 * similarity bars and promo or detail panels. `unblur` clears `isBlur` on items counted from the
 * end of `list`. Each unblur and `onCreate` also store the last unlocked item in `MatchHistory`.
 */
package com.zalrotra.celebritylikeme.pro.ui.celebrity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.amazonaws.services.rekognition.model.BoundingBox
import com.leochuan.CarouselLayoutManager
import com.leochuan.ViewPagerLayoutManager
import com.zalrotra.celebritylikeme.pro.FaceoutApplication
import com.zalrotra.celebritylikeme.pro.R
import app.celebrity.ScrollToPositionRunnable
import app.celebrity.adapter.BaseResultAdapter
import app.celebrity.adapter.GifResultAdapter
import app.celebrity.adapter.PhotoResultAdapter
import app.celebrity.result.CelebrityResultItem
import com.zalrotra.celebritylikeme.pro.ui.MainActivity
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity
import app.dialog.RateDialog
import app.celebrity2.AdMobRewardedHelper
import app.celebrity2.LocalStore
import app.celebrity2.MatchHistory
import app.celebrity2.RemoteConfig
import app.celebrity2.SaveBitmapToGallery
import app.celebrity2.ShareBitmapAction
import app.celebrity2.ShareUtils
import app.snap.CenterSnapHelper
import app.util.AppUtils
import kotlinx.android.synthetic.main.activity_celebrity_result.*
import kotlin.jvm.internal.Ref
import ordinal.EnglishOrdinalSuffix
import ordinal.FrenchOrdinalSuffix
import ordinal.OrdinalSuffix
import java.io.File
import java.io.Serializable
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class CelebrityResultActivity : AppCompatActivity(), View.OnClickListener {
    var selectedUri: Uri? = null
    var box: BoundingBox? = null
    /**
     * The same list instance is given to whichever adapter `refreshLayout` builds, so `isBlur`
     * changes made by `unblur` reach the adapter once it is notified.
     */
    private lateinit var list: CopyOnWriteArrayList<CelebrityResultItem>
    private var isGif = false
    lateinit var faceMatchAdapter: BaseResultAdapter<*>
    var carouselManager: CarouselLayoutManager? = null
    var snapHelper: SnapHelper? = null
    /**
     * Last position passed to `showPage`; it is kept across recreation and restores the scroll
     * position in `refreshLayout`.
     */
    var currPos = 0
    private var isPremium = false
    /**
     * Set when this screen consumed a free-match credit; from then on `needsPromo` is false for
     * every item on this screen.
     */
    private var freeMatchUsed = false
    /**
     * Stays empty when the Intent has no id; it is passed into each history record.
     */
    private var resultUUID = ""

    private lateinit var adMobRewardedHelper: AdMobRewardedHelper

    companion object {
        fun start(
            act: Activity,
            selectedFileUri: Uri?,
            list: List<CelebrityResultItem>,
            box: BoundingBox,
            resultUuid: String
        ) {
            val intent = Intent(act, CelebrityResultActivity::class.java)
            // Sent as an array because a typed array is Serializable; `onCreate` casts it back to
            // `Array<CelebrityResultItem>`.
            intent.putExtra("list", list.toTypedArray() as Serializable)
            // A null Uri becomes the text "null" here, which `onCreate` parses back into a Uri.
            intent.putExtra("selectedFileUri", selectedFileUri.toString())
            intent.putExtra("box", box)
            intent.putExtra("resultUuid", resultUuid)
            act.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_celebrity_result)

        intent?.let {
            selectedUri = Uri.parse(it.getStringExtra("selectedFileUri"))

            @Suppress("UNCHECKED_CAST")
            list = (it.getSerializableExtra("list") as Array<CelebrityResultItem>)
                .toList()
                .let { array -> CopyOnWriteArrayList(array) }
            box = it.getSerializableExtra("box") as BoundingBox

            AppUtils.log(this, "selectedFileUri : $selectedUri")
            AppUtils.log(this, "box : $box")
            resultUUID = it.getStringExtra("resultUuid") ?: ""

            // Builds the first layout with the defaults: photo mode at position 0.
            refreshLayout()
        }

        // Dismissing an ad loads the next one, so a later Watch Video tap can show it at once; a
        // reward unlocks the last three items.
        adMobRewardedHelper = AdMobRewardedHelper(this, object : AdMobRewardedHelper.RewardedHelperCallback {
            override fun onAdDismissed() {
                adMobRewardedHelper.loadAd()
            }

            override fun onReward() {
                unblurDefault()
            }
        }, RemoteConfig.values["admob_rewarded_id"] as String)

        // Counts how often a result screen has opened; the rate dialog below reads this count.
        LocalStore.prefs.run {
            edit().putInt("CELEBRESULTSHOWNUM", getInt("CELEBRESULTSHOWNUM", 0) + 1)
                .apply()
        }
        LocalStore.prefs.run {
            // A missing key reads as -9, so only a stored positive credit is used. For example, a
            // stored 2 becomes 1 and unlocks this screen.
            if(getInt("FREEMATCHNUM", -9) > 0){
                edit().putInt("FREEMATCHNUM", getInt("FREEMATCHNUM", -9) - 1)
                    .apply()
                freeMatchUsed = true
            }
        }

        // After one second the rate dialog is shown when the count is 1, 4, 7 and so on. Because
        // the count was already raised, the very first result screen shows it; the `isFinishing`
        // checks keep it off a closing screen.
        Handler().postDelayed({
            this.runOnUiThread {
                if (this.isFinishing)
                    return@runOnUiThread
                with(RateDialog(this)) {
                    LocalStore.prefs.run {
                        if (getInt("CELEBRESULTSHOWNUM", 0) % 3 == 1) {
                            if (!this@with.activity.isFinishing)
                                this@with.show()
                        }
                    }
                }
            }
        }, 1000)

        MainActivity.loadAdBanner(this)
        // Saves a history entry at once, using whatever items are already unblurred or unlocked by
        // premium or a free credit.
        saveResultToHistory()

    }

    /**
     * This runs after onCreate, so the layout built there used the defaults; it is built again
     * here with the restored mode and position.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isGif = savedInstanceState.getBoolean("isGif")
        currPos = savedInstanceState.getInt("currPos")
        refreshLayout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isGif", isGif)
        outState.putInt("currPos", currPos)
    }

    private fun refreshLayout() {

        // `refreshLayout` runs again on restore and on each mode switch. A SnapHelper refuses to
        // attach while another OnFlingListener is set, so the old listener and the old scroll
        // listeners are cleared first.
        recyclerView.onFlingListener = null
        recyclerView.clearOnScrollListeners()
        recyclerView.setItemViewCacheSize(20)

        faceMatchAdapter = if (isGif) {

            AppUtils.hide(watermark)
            btnGifView.setBackgroundResource(R.drawable.bg_round_celebrity_result_color)
            btnPhotoView.setBackgroundColor(Color.WHITE)
            imgGifView.setImageResource(R.drawable.gifview_active)
            imgPhotoView.setImageResource(R.drawable.photoview_passive)
            TextViewCompat.setTextAppearance(txtGifView, R.style.content2)
            TextViewCompat.setTextAppearance(txtPhotoView, R.style.content)

            carouselManager = CarouselLayoutManager(
                CarouselLayoutManager.Builder(
                    this@CelebrityResultActivity,
                    440
                )
            ).apply {
                recyclerView.layoutManager = this
            }
            GifResultAdapter(this)
        } else {
            AppUtils.show(watermark)
            btnPhotoView.setBackgroundResource(R.drawable.bg_round_celebrity_result_color)
            btnGifView.setBackgroundColor(Color.WHITE)
            imgPhotoView.setImageResource(R.drawable.photoview_active)
            imgGifView.setImageResource(R.drawable.gifview_passive)
            TextViewCompat.setTextAppearance(txtPhotoView, R.style.content2)
            TextViewCompat.setTextAppearance(txtGifView, R.style.content)

            recyclerView.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            PhotoResultAdapter(this)
        }

        // Both adapters get the same list, so the position numbering stays the same when the mode
        // changes.
        faceMatchAdapter.items = list
        recyclerView.adapter = faceMatchAdapter

        if (isGif) {
            AppUtils.hide(pager_indicator)
            CenterSnapHelper().attachToRecyclerView(recyclerView)
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    carouselManager?.currentPosition?.let { showPage(it) }
                }
            })
            carouselManager?.setOnPageChangeListener(PageChangeListener(this))
            // A new layout already starts at position 0, so only a restored non-zero position
            // needs a scroll.
            if (currPos != 0) {
                carouselManager?.scrollToPosition(currPos)
            }
        } else {
            pager_indicator.attachToRecyclerView(recyclerView)
            AppUtils.show(pager_indicator)
            snapHelper = PagerSnapHelper()
            snapHelper?.attachToRecyclerView(recyclerView)
            if (currPos != 0 && snapHelper != null) {
                // Posted so the scroll runs after the new layout manager has laid out its
                // children.
                recyclerView.post(ScrollToPositionRunnable(recyclerView, currPos))
            }
        }

        // Updates the caption while scrolling, using the carousel's position or the snap helper's
        // position, whichever exists.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                carouselManager?.currentPosition?.let { showPage(it) }
                snapHelper?.let { helper ->
                    val position = AppUtils.snapPosition(helper, recyclerView)
                    showPage(position)
                }
            }
        })

        // Fills the caption and panels right away, without waiting for a scroll.
        showPage(currPos)
    }

    /** The carousel's page listener; CenterSnapHelper posts a ResultLoadRunnable with it after a snap. */
    class PageChangeListener(@JvmField val activity: CelebrityResultActivity) : ViewPagerLayoutManager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Reads the live position from the carousel in GIF mode and from the snap helper in photo
     * mode, falling back to 0 when neither exists.
     */
    fun currentPosition(): Int {
        return if (isGif)
            carouselManager?.currentPosition ?: 0
        else
            snapHelper?.let { AppUtils.snapPosition(it, recyclerView) } ?: 0
    }

    /**
     * Maps a list index to the rank shown to the user. With 10 items, index 0 gives 10 and index 9
     * gives 1.
     */
    private fun reverseIndex(number: Int): Int = list.size - number

    // unlock 되야하는 자세히 알기 위해서 필요 한 뷰 로직
    fun needsPromo(item: CelebrityResultItem) = item.isBlur && !isPremium && !freeMatchUsed

    /**
     * Ranks 3, 2 and 1 are the last three list entries; with 10 items that is indices 7, 8 and 9.
     */
    private fun unblurDefault() = unblur(3, 2, 1)

    /**
     * These are numbers, starting from 1.
     * By reverse indexing, this means that the higher the item in the list, the higher a number will show.
     */
    private fun unblur(vararg numbers: Int) {
        for (number in numbers) {
            // Ranks larger than the item count are skipped, so a short list never yields a
            // negative index. With 2 items, rank 3 is skipped.
            if( number <= recyclerView.adapter?.itemCount ?: 0)
                list[reverseIndex(number)].isBlur = false
        }
        // Refreshes the whole list, then the panels for the current page, then the stored history,
        // since the set of unlocked items has changed.
        faceMatchAdapter.notifyDataSetChanged()
        showPage(currentPosition())
        saveResultToHistory()
    }

    private fun showPage(position: Int) {
        // Negative positions are ignored, and `currPos` keeps its old value.
        if(position < 0)
            return
        // Ordinal suffix formatter for the device language
        val language = Locale.getDefault().language
        // Spanish and Russian are matched by their literal codes. Chinese uses the same suffix as
        // Russian, and any other language falls back to the German suffix.
        val ordinalFormat: OrdinalSuffix = when {
            Locale.ENGLISH.language.equals(language, ignoreCase = true) -> EnglishOrdinalSuffix()
            Locale.FRENCH.language.equals(language, ignoreCase = true) -> FrenchOrdinalSuffix()
            Locale.GERMAN.language.equals(language, ignoreCase = true) -> OrdinalSuffix.of(".")
            Locale.ITALIAN.language.equals(language, ignoreCase = true) -> OrdinalSuffix.of("\u00b0")
            "es".equals(language, ignoreCase = true) -> OrdinalSuffix.of("o")
            Locale.JAPANESE.language.equals(language, ignoreCase = true) -> OrdinalSuffix.of("\u756a\u76ee")
            Locale.KOREAN.language.equals(language, ignoreCase = true) -> OrdinalSuffix.of("\ubc88\uc9f8")
            "ru".equals(language, ignoreCase = true) -> OrdinalSuffix.of("-\u0439")
            Locale.SIMPLIFIED_CHINESE.language.equals(language, ignoreCase = true) -> OrdinalSuffix.of("-\u0439")
            else -> OrdinalSuffix.of(".")
        }
        // The shown rank counts down from the list size. With 10 items, position 0 reads as 10 of
        // 10 and position 9 as 1 of 10.
        txtCurrPage.text =
            getString(R.string.result_num_info, reverseIndex(position), list.size, ordinalFormat.suffix(reverseIndex(position)))

        // Reads from the adapter's items, which is the same list as `list`, so the index matches
        // the caption above.
        val item = (recyclerView.adapter as BaseResultAdapter<*>).items[position]

        sbSimilarity.setProgress(item.faceMatch.similarity)
        sbSimilarityPromo.setProgress(item.faceMatch.similarity)

        // When an item has no `celebInfo`, both panels and the download and share buttons are left
        // as the previous page set them.
        item.celebInfo?.let {
            if (needsPromo(item)) {
                AppUtils.show(layoutPromo)
                AppUtils.hide(layoutDetail)
                AppUtils.setVisibleOrGone(btnWatchVideo, item.isWatch)
                AppUtils.setVisibleOrGone(btnShareFaceout, item.isShare)
                AppUtils.hide(btnDownload)
                AppUtils.hide(btnShare)
            } else {
                AppUtils.hide(layoutPromo)
                AppUtils.show(layoutDetail)
                txtName.text = it.name
                AppUtils.show(btnDownload)
                AppUtils.show(btnShare)
            }
        }

        // Recorded last, so `onSaveInstanceState` keeps the page the user last saw.
        currPos = position
    }

    override fun onBackPressed() {
        // Refreshes the app-wide lists before closing; Back and Retry both end here.
        FaceoutApplication.fetchLists()
        finish()
    }

    override fun onClick(view: View?) {
        view?.let { AppUtils.debounceClick(it) }
        when (view?.id) {
            R.id.btnPremium, R.id.btnGetPremium -> {
                if (FaceoutApplication.isBetaVersion)
                    SubscriptionAActivity.Companion.startSubscription(this)
                else
                    SubscriptionAActivity.Companion.launchTrialOffer(this)

                SubscriptionAActivity.Companion.logEvent(this, "premium_btn_click")
            }
            R.id.btnWatchVideo -> {
                // Shows the ad at once when it is loaded. Otherwise a failed load is retried
                // before `showAdOnLoad` is set.
                if (adMobRewardedHelper.rewardedAd?.isLoaded == true) {
                    adMobRewardedHelper.rewardedAd?.show()
                } else {
                    if (adMobRewardedHelper.loadFailed) {
                        adMobRewardedHelper.loadAd()
                    }
                    adMobRewardedHelper.showAdOnLoad = true
                }
            }
            R.id.btnShareFaceout -> {
                AppUtils.toast(this, getString(R.string.share_to_unlock))
            }
            R.id.btnDownload -> {
                if (isGif) {
                    // `currentPosition` indexes `list` directly, which works because the adapter
                    // holds the same list.
                    val selectedCelebrityItem = list[currentPosition()]
                    // The gallery file is named after the current time in milliseconds; a null or
                    // blank returned path is reported as a save error.
                    val savedPath = ShareUtils.saveFileAsGif(
                        this@CelebrityResultActivity, File(selectedCelebrityItem.gifPath),
                        "${Date().time}.gif"
                    )
                    if (savedPath.isNullOrBlank())
                        AppUtils.toast(this@CelebrityResultActivity, R.string.result_gallery_save_error)
                    else
                        AppUtils.toast(this@CelebrityResultActivity, R.string.result_gallery_save)
                } else {
                    // In photo mode the visible `captureLayout` is rendered to a bitmap and handed
                    // to the gallery saver.
                    ShareUtils.captureView(captureLayout, this, SaveBitmapToGallery(this))
                }
            }
            R.id.btnShare -> {
                if (isGif) {
                    val selectedCelebrityItem = list[currentPosition()]
                    with(ShareUtils.getFileUri(this, selectedCelebrityItem.gifPath)) {
                        UUID.randomUUID().toString().let {
                            ShareUtils.shareImageWithApps(
                                this@CelebrityResultActivity, it, this,
                                "image/gif"
                            )
                        }
                    }
                } else {
                    val sharedUri = Ref.ObjectRef<Uri>()
                    val mimeType = Ref.ObjectRef<String>()
                    mimeType.element = "image/*"
                    ShareUtils.captureView(captureLayout, this, ShareBitmapAction(sharedUri, this, mimeType))
                }

                // Three seconds after any share tap, whether or not the share finished, ranks 4, 5
                // and 6 are unlocked; with 10 items these are indices 6, 5 and 4.
                val handler = Handler()
                handler.postDelayed({
                    unblur(4, 5, 6)
                }, 3000)

            }
            R.id.btnBack, R.id.btnRetry -> onBackPressed()
            R.id.btnGifView -> {
                isGif = true
                refreshLayout()
            }
            R.id.btnPhotoView -> {
                isGif = false
                refreshLayout()
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The subscription check answers through a callback, which updates `isPremium` and then
        // redraws the list and the current page so locked panels appear or disappear.
        SubscriptionAActivity.Companion.checkSubscription { isSubscribed ->
            isPremium = isSubscribed
            faceMatchAdapter.notifyDataSetChanged()
            showPage(currentPosition())
        }

    }

    /**
     * Walks the whole list and keeps the last item that is not locked, which is the unlocked item
     * with the lowest shown rank. With 10 items where only indices 7 to 9 are unlocked, index 9
     * (rank 1) is saved. Nothing is saved while every item is locked, and each call saves again
     * under the same `resultUUID`.
     */
    private fun saveResultToHistory() {
        var lastResult: CelebrityResultItem? = null
        list.forEach { result ->
            if (!needsPromo(result)) {
                lastResult = result
            }
        }

        if (lastResult != null) {
            MatchHistory.instance.saveHistory(lastResult!!.toMatchResult(resultUUID, selectedUri))
        }
    }
}

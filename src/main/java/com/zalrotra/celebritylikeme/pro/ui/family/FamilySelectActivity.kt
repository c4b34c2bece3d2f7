/*
 * Keeps the family photos in a FamilyPhotosViewModel obtained through the shared provider, so this
 * screen and the edit screen work on one list. A pick starts in onClick through
 * startChoosePhotoIntent, its result goes to the view model's onActivityResult, and the
 * selectedFileUri observer adds it and refreshes the count, hint and preview. compare runs on a
 * pool thread: it snapshots the list, calls compareFaces for each photo after the first, then
 * hands the rows to the adapter on the UI thread. isPremium is refreshed on each resume and
 * decides whether Add opens the picker or the locked screen.
 */
package com.zalrotra.celebritylikeme.pro.ui.family

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.celebrity.RekognitionClientProvider
import app.celebrity2.AppExecutors
import app.celebs.choose.adapter.FamilyResultAdapter
import com.amazonaws.services.rekognition.model.CompareFacesRequest
import com.amazonaws.services.rekognition.model.CompareFacesResult
import com.amazonaws.services.rekognition.model.Image
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalrotra.celebritylikeme.pro.FaceoutApplication
import com.zalrotra.celebritylikeme.pro.R
import com.zalrotra.celebritylikeme.pro.model.FamilyResult
import com.zalrotra.celebritylikeme.pro.model.SelectedImage
import com.zalrotra.celebritylikeme.pro.ui.MainActivity
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.FamilyPhotosViewModel
import app.vita.core.VitaExtensionsKt
import app.util.AppUtils
import java.nio.ByteBuffer

/**
 * Collects family photos (two at most without a subscription), opens them for editing and compares
 * the first photo's face with each other photo's.
 */
class FamilySelectActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var familyPhotosViewModel: FamilyPhotosViewModel
    private lateinit var resultAdapter: FamilyResultAdapter
    /**
     * Stays false until the first checkSubscription callback arrives, so a tap on Add before then
     * is handled as a non-subscriber's.
     */
    private var isPremium = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_family_select)
        // Shared with EditFamilyPhotosActivity, which edits the same list.
        familyPhotosViewModel = VitaExtensionsKt.getVita(this)
            .createMultipleProvider(FamilyPhotosViewModel::class.java, this, null).get(FamilyPhotosViewModel::class.java)
        // The view model gets the cache path from here, so it must be set before any pick is
        // handled.
        familyPhotosViewModel.cacheDir = cacheDir.absolutePath
        resultAdapter = FamilyResultAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView)!!.run {
            layoutManager = LinearLayoutManager(this@FamilySelectActivity)
            adapter = resultAdapter
        }
        // Each pick arrives twice, before and after face detection; addOrUpdate keeps one entry per
        // uri. The pick's own load has already filled the preview.
        familyPhotosViewModel.selectedFileUri.observe(this, Observer { image ->
            image?.let { familyPhotosViewModel.addOrUpdate(it); showPhotos(false) }
        })
        // Fired by the edit screen's delete and retake.
        familyPhotosViewModel.listChanged.observe(this, Observer { showPhotos(true) })
        // The first fill shows the stored list. With no photos, last is null: the count shows
        // zero, the hint is family_hint, and Glide gets a null uri.
        showPhotos(true)
        MainActivity.loadAdBanner(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs again on every resume, so a subscription bought on the locked screen takes effect
        // when the user returns here.
        SubscriptionAActivity.Companion.checkSubscription { isPremium = it }
    }

    /**
     * The count and the hint are refreshed on every call. Only the preview load depends on
     * reloadPreview.
     */
    private fun showPhotos(reloadPreview: Boolean) {
        val last = familyPhotosViewModel.list().lastOrNull()
        findViewById<TextView>(R.id.txtNumAddedPhoto)!!.text =
            getString(R.string.photo_added, familyPhotosViewModel.listSize())
        // The hint follows the newest photo's face message, so the text always describes the last
        // photo added.
        findViewById<TextView>(R.id.txtSubContent)!!.setText(last?.faceMessageResID ?: R.string.family_hint)
        if (reloadPreview) {
            Glide.with(this).load(last?.uri).apply(RequestOptions.circleCropTransform())
                .into(findViewById<ImageView>(R.id.imgPhoto)!!)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // canAddMorePhotos weighs the current list size against isPremium. When it refuses,
            // the locked screen opens with the "family_photos" tag.
            R.id.btnAdd -> if (familyPhotosViewModel.canAddMorePhotos(isPremium)) {
                familyPhotosViewModel.startChoosePhotoIntent(this)
            } else {
                SubscriptionAActivity.Companion.startLockedScreen(this, "family_photos")
            }
            R.id.btnEdit -> startActivity(Intent(this, EditFamilyPhotosActivity::class.java))
            R.id.btn -> compare(view)
            R.id.btnBack -> onBackPressed()
        }
    }

    private fun compare(button: View) {
        // toList copies the list, so deletions or retakes made while the comparison runs do not
        // change the photos the background thread reads.
        val photos = familyPhotosViewModel.list().toList()
        // Needs a source face and at least one face to compare it with; with fewer photos only a
        // toast is shown.
        if (photos.size < 2) {
            AppUtils.toast(this, R.string.family_need_two)
            return
        }
        // Disabled until the results are posted, so a second tap cannot start a parallel run that
        // overwrites the first.
        button.isEnabled = false
        AppExecutors.cachedPool.execute {
            // photos[0] is the source for every pair. With photos [A, B, C] this makes rows (A,B)
            // and (A,C), and the two network calls run one after the other on the same pool
            // thread.
            val results = photos.drop(1).map { FamilyResult(photos[0], it, compareFaces(photos[0], it)) }
            // The adapter and the button are view state, so they change only on the UI thread.
            runOnUiThread {
                resultAdapter.items = results
                resultAdapter.notifyDataSetChanged()
                button.isEnabled = true
            }
        }
    }

    // A failed call gives a null result, which the row shows as "!".
    private fun compareFaces(source: SelectedImage, target: SelectedImage): CompareFacesResult? = try {
        // A threshold of 0 keeps every face match whatever its similarity, so a row can show a low
        // score instead of no match. Both images are read fully into memory as bytes.
        RekognitionClientProvider.getInstance().compareFaces(
            CompareFacesRequest()
                .withSourceImage(Image().withBytes(ByteBuffer.wrap(AppUtils.readBytes(source.uri, this))))
                .withTargetImage(Image().withBytes(ByteBuffer.wrap(AppUtils.readBytes(target.uri, this))))
                .withSimilarityThreshold(0f)
        )
    } catch (e: Exception) {
        // The exception is logged and not rethrown, so one failed pair does not stop the other
        // pairs from being compared.
        AppUtils.log(this, "compare exception: " + e.message)
        null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request codes the view model issued are forwarded. Other results are left to the
        // base class alone.
        if (familyPhotosViewModel.canHandleRequest(requestCode)) {
            familyPhotosViewModel.onActivityResult(
                this, requestCode, resultCode, data, Glide.with(this).asBitmap(),
                findViewById<ImageView>(R.id.imgPhoto)!!, true
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded without filtering; the view model checks the request code itself.
        familyPhotosViewModel.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        // Refreshes the application's name lists before the screen closes.
        FaceoutApplication.fetchLists()
        finish()
    }
}

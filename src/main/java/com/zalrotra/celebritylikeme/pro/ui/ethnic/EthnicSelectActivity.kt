/*
 * Lets the user pick a photo, sends its image bytes to a remote service, and turns the face data
 * it returns into one or two ethnicity lines and an age range for a result screen. Photo picking,
 * permission results and activity results go to PhotoChooseViewModel. Its selectedFileUri LiveData
 * decides whether the main button opens the picker or starts a request. On a request, onClick
 * swaps the button for a progress view, keeps a ResponseErrorHandler subclass in apiCallback and
 * enqueues a Retrofit call. isProcessing blocks a second request or a photo change while one runs,
 * and resetLoadingState clears it and marks the stored callback failed so a late response is
 * dropped.
 */
package com.zalrotra.celebritylikeme.pro.ui.ethnic

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.celebrity.result.OtherRequest
import app.celebrity2.MatchHistory
import app.net.api.AuthInterceptor
import app.net.api.OtherApi
import app.net.errors.ResponseErrorHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalrotra.celebritylikeme.pro.FaceoutApplication
import com.zalrotra.celebritylikeme.pro.R
import com.zalrotra.celebritylikeme.pro.ui.MainActivity
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.PhotoChooseViewModel
import app.util.AppUtils
import kotlinx.android.synthetic.main.activity_ethnic_select.*
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Arrays
import kotlin.math.roundToInt

/**
 * One onClick handles btnBack, btnPremium, imgPhoto and btn, choosing the action by view id.
 */
class EthnicSelectActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate, so any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var photoChooseViewModel: PhotoChooseViewModel
    /**
     * Set when btn starts a request and cleared when the response is handled or resetLoadingState
     * runs; imgPhoto and btn check it.
     */
    private var isProcessing = false
    /**
     * Keeps the latest request's callback so resetLoadingState can set its failed flag; null until
     * the first request.
     */
    private var apiCallback: ResponseErrorHandler? = null

    companion object {
        /**
         * Lets the anonymous callback reach the activity's private reset.
         */
        private fun resetLoadingStateFor(activity: EthnicSelectActivity) {
            activity.resetLoadingState()
        }

    }


    /**
     * Both the system back action and btnBack call FaceoutApplication.fetchLists before finishing.
     */
    override fun onBackPressed() {
        FaceoutApplication.fetchLists()
        finish()
    }


    private fun setProcessing(processing: Boolean) {
        isProcessing = processing
    }

    /**
     * With false, the hint and the take-photo label come back only when the ViewModel holds no
     * image, so a cancelled pick keeps the earlier photo's state.
     */
    private fun updateButtonText(selectedImage: Boolean) {
        if (selectedImage) {
            txtSubContent.text = ""
            TextViewCompat.setTextAppearance(txtSubContent, R.style.subcontent2_selected)
            btnTxt.text = getString(R.string.btnCalculate)
        } else if (!hasSelectedImage()) {
            txtSubContent.text = getString(R.string.put_nice_shot)
            TextViewCompat.setTextAppearance(txtSubContent, R.style.subcontent2)
            btnTxt.text = getString(R.string.take_photo_continue)
        }
    }

   

    // Cancels a pending request and restores the button label in place of the progress indicator
    private fun resetLoadingState() {
        isProcessing = false
        // An in-flight callback then returns early at its failed check instead of opening the
        // result screen.
        apiCallback?.failed = true
        AppUtils.show(btnTxt)
        AppUtils.hide(btnProgress)

    }

    override fun onClick(clickedView: View?) {
        // Debounces the view before the id dispatch.
        clickedView?.let { AppUtils.debounceClick(it) }
        when (clickedView?.id) {
            R.id.btnBack -> onBackPressed()
            R.id.btnPremium -> onPremiumClicked()
            R.id.imgPhoto -> {
                // The photo stays fixed while a request runs because the response handler later
                // reads selectedFileUri.
                if (isProcessing) return
                photoChooseViewModel.startChoosePhotoIntent(this)
            }
            R.id.btn -> {
                if (hasSelectedImage()) {
                    // A second tap while a request runs skips this block and reaches
                    // resetLoadingState below, which marks the running callback failed and
                    // restores the label.
                    if (!isProcessing) {
                        this.setProcessing(true)
                        // swap the button label for the progress indicator
                        AppUtils.hide(btnTxt)
                        AppUtils.show(btnProgress)
                        // image data of the shown photo; without it no request is sent
                        val buffer = AppUtils.imageBytes(imgPhoto) ?: return resetLoadingState()
                        try {
                            // Assigned before the call is enqueued so resetLoadingState can reach
                            // it.
                            apiCallback = object: ResponseErrorHandler() {
                                override fun onFailure(
                                    call: Call<Map<String, Any?>>,
                                    t: Throwable
                                ) {
                                    super.onFailure(call, t)
                                    error(this@EthnicSelectActivity, t)
                                }

                                override fun onResponse(
                                    call: Call<Map<String, Any?>>,
                                    response: Response<Map<String, Any?>>
                                ) {
                                    super.onResponse(call, response)
                                    // Responses that arrive after resetLoadingState are ignored.
                                    if (failed) return
                                    // When checkResponse rejects the response, the button is
                                    // restored and parsing is skipped.
                                    if (!checkResponse(this@EthnicSelectActivity, response)) {
                                        resetLoadingStateFor(this@EthnicSelectActivity)
                                        return
                                    }
                                    try {
                                        val result = response.body()
                                        // Walks
                                        // outputs[0].data.regions[0].data.face.age_appearance.concepts.
                                        // A missing level makes the chain null, and a value of
                                        // another type fails the cast. Both throw, and the catch
                                        // below shows a toast.
                                        val resultAge = (result?.get("outputs")?.let { AppUtils.firstMap(it) }?.get("data")?.let { AppUtils.mapValue(it, "regions") }?.let { AppUtils.firstMap(it) }?.get("data")?.let { AppUtils.mapValue(it, "face") }?.let { AppUtils.mapValue(it, "age_appearance") }?.let { AppUtils.mapValue(it, "concepts") } as ArrayList<Map<String, Any>>?)!!
                                        // Same path, ending in multicultural_appearance.concepts
                                        // instead.
                                        val ethnicArray = (result?.get("outputs")?.let { AppUtils.firstMap(it) }?.get("data")?.let { AppUtils.mapValue(it, "regions") }?.let { AppUtils.firstMap(it) }?.get("data")?.let { AppUtils.mapValue(it, "face") }?.let { AppUtils.mapValue(it, "multicultural_appearance") }?.let { AppUtils.mapValue(it, "concepts") } as ArrayList<Map<String, Any>>?)!!

                                        val firstEthnicity = AppUtils.mapDouble(ethnicArray[0], "value")
                                        // A value of 0.874 gives 87, so the first line reads "87%
                                        // " followed by that concept's name.
                                        val firstPercent = (firstEthnicity * 100).roundToInt()
                                        val ethnicPercentWithName1 = "$firstPercent% ${ethnicArray[0]["name"]}"

                                        var ethnicPercentWithName2 = ""
                                        // Below 90 a second line is built from entry 1, for
                                        // example 0.091 gives "9% " plus its name. At 90 or above
                                        // the second line stays empty. A one-entry list throws
                                        // here and is caught below.
                                        if (firstPercent < 90) {
                                            val secondEthnic = AppUtils.mapDouble(ethnicArray[1], "value")
                                            ethnicPercentWithName2 = "${(secondEthnic * 100).roundToInt()}% ${ethnicArray[1]["name"]}"
                                        }
                                        // The names of the first two age concepts are parsed as
                                        // integers, and a non-numeric name throws
                                        // NumberFormatException.
                                        val minAge = resultAge[0]["name"]!!.toString().toInt()
                                        val maxAge = resultAge[1]["name"]!!.toString().toInt()
                                        val resultAgeRange = intArrayOf(minAge, maxAge)
                                        // Sorting puts the smaller bound first: names "34" and
                                        // "28" give "28 - 34 " followed by the years_old string.
                                        Arrays.sort(resultAgeRange)
                                        val age = "${resultAgeRange[0]} - ${resultAgeRange[1]} ".plus(getString(
                                            R.string.years_old))
                                        // The flag is cleared at once, while the button swap back
                                        // happens inside the posted block.
                                        this@EthnicSelectActivity.setProcessing(false)
                                        // Posted to the main looper, so the result screen, the
                                        // subscription launch and the view changes run on the main
                                        // thread.
                                        Handler(Looper.getMainLooper()).post {
                                            EthnicResultActivity.start(this@EthnicSelectActivity, uri = photoChooseViewModel.selectedFileUri.value!!.uri, ethnic1 = ethnicPercentWithName1, ethnic2 = ethnicPercentWithName2, age = age)
                                            SubscriptionAActivity.Companion.launchIfSubscribed(this@EthnicSelectActivity)
                                            AppUtils.show(btnTxt)
                                            AppUtils.hide(btnProgress)
                                        }
                                    } catch (ex: Exception) {
                                        AppUtils.log(this, ex.javaClass.name + "´error: " + ex.message)
                                        AppUtils.toast(this@EthnicSelectActivity, getString(R.string.error))
                                        resetLoadingStateFor(this@EthnicSelectActivity)
                                    }
                                }
                            }
                            // The first argument of fetchOutputs, produced by
                            // MatchHistory.decodeKey from the stored string.
                            val apiKey = MatchHistory.instance.decodeKey("wqTCboIdkvHAn6QhtdJFjR5MrPMDsgO/nq7FajWEm5oqslyMdaViteFNzzHTatV7i9NAjkDMgwtBekq=", this)
                            val gson = AppUtils.gson()
                            // 10 MiB
                            val cache = Cache(cacheDir, 10485760)
                            // A fresh client and Retrofit instance are built on every request.
                            val httpClientBuilder = OkHttpClient().newBuilder()
                            // AuthInterceptor runs on every request made through this client.
                            httpClientBuilder.interceptors().add(AuthInterceptor)
                            val httpClient = httpClientBuilder.build()
                            val baseUrl = MatchHistory.instance.decodeKey("wqnDlsOrw6LDnX7CnMKSwqzDnsOBe8Kuw5jDmMOiw5PCqcORwqF5w5HDpsOdwqE=", this)
                            // Retrofit's baseUrl throws unless the URL ends in "/", and the catch
                            // below would then handle it.
                            val retrofit = Retrofit.Builder()
                                .baseUrl(baseUrl)
                                .client(httpClient)
                                .addConverterFactory(GsonConverterFactory.create(gson))
                                .build()
                            val api = retrofit.create(OtherApi::class.java)
                            // OtherRequest.from builds the request body from the photo's image
                            // bytes.
                            val call = api.fetchOutputs(apiKey, OtherRequest.from(this, buffer))
                            // The call runs asynchronously, and returning here leaves the progress
                            // view showing and skips the reset below.
                            call.enqueue(apiCallback)
                            return
                        } catch (ex: Exception) {
                            AppUtils.log(this, "${ex.javaClass.name}´error: ${ex.message}")
                            AppUtils.toast(this, getString(R.string.error))

                        }
                    }
                    resetLoadingState()

                } else {
                    // With no image yet, the main button opens the photo picker instead.
                    photoChooseViewModel.startChoosePhotoIntent(this)
                }

            }
        }
    }

    private fun onPremiumClicked() {
        // Beta builds go straight to the subscription screen and others to the trial offer. The
        // click event is logged in both cases.
        if (FaceoutApplication.isBetaVersion) {
            SubscriptionAActivity.Companion.startSubscription(this)
        } else {
            SubscriptionAActivity.Companion.launchTrialOffer(this)

        }
        SubscriptionAActivity.Companion.logEvent(this, "premium_btn_click")
    }

    private fun hasSelectedImage(): Boolean {
        // An image counts as selected whenever the ViewModel's selectedFileUri holds a value.
        return photoChooseViewModel.selectedFileUri.value != null
    }

    /**
     * Forwarded so the ViewModel can go on with photo choosing once permissions are answered.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        photoChooseViewModel.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The ViewModel loads the picked image into imgPhoto through the Glide builder, and its
        // Boolean result sets the button and hint.
        updateButtonText(photoChooseViewModel.onActivityResult(this, requestCode, resultCode, data, Glide.with(this).asBitmap(), imgPhoto, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ethnic_select)
        val screenWidth = DisplayMetrics().run {
            windowManager.defaultDisplay.getMetrics(this)
            widthPixels
        }

        // header height keeps a 160:375 ratio to the screen width
        top_bg.apply {
            // A 1080-pixel width gives 1080 * 160 / 375 = 460.8, rounded to 461.
            layoutParams.height = (screenWidth * 160 / 375F).roundToInt()
        }
        photoChooseViewModel = ViewModelProviders.of(this)
            .get(PhotoChooseViewModel::class.java)
        // The ViewModel receives the cache path before any photo is picked.
        photoChooseViewModel.cacheDir = cacheDir.absolutePath
        // The ViewModel outlives configuration changes, so an image chosen earlier is reloaded
        // into the view.
        if (hasSelectedImage()) {
            Glide.with(this)
                .asBitmap()
                .apply(RequestOptions.noTransformation())
                .load(photoChooseViewModel.selectedFileUri.value?.uri)
                .into(imgPhoto)
            updateButtonText(true)
        }
        // Each non-null value sets the hint to its faceMessageResID. LiveData also delivers the
        // current value on observe, which can replace the empty hint set above.
        photoChooseViewModel.selectedFileUri.observe(this, Observer { fileUri ->
                fileUri?.apply {
                    txtSubContent.setText(fileUri.faceMessageResID)
                }
            }
        )
        MainActivity.loadAdBanner(this)


    }

}

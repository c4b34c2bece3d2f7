/*
 * Runs a screen where the user picks a photo, sees hint and button texts that follow the photo's
 * face-detection state, and sends the photo for analysis. The view model holds the selected file
 * and its state, and onCreate, onActivityResult and an observer on selectedFileUri all lead into
 * updateButtonText. When a face photo is selected, a tap on the main button reads the image view's
 * bytes and posts them through Retrofit with AuthInterceptor. It then turns the concepts list of
 * the reply into Concept objects and opens the result screen. The processing flag and faceCallback
 * are shared by onClick, the callback and resetButtonState, which marks the pending callback
 * failed so that a late reply is dropped.
 */
package com.zalrotra.celebritylikeme.pro.ui.fine_looking

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.net.api.AuthInterceptor
import app.net.api.OtherApi
import app.net.errors.ResponseErrorHandler
import app.celebrity2.MatchHistory
import app.celebrity.result.Concept
import app.celebrity.result.OtherConcept
import app.celebrity.result.OtherRequest
import com.zalrotra.celebritylikeme.pro.FaceoutApplication
import com.zalrotra.celebritylikeme.pro.R
import com.zalrotra.celebritylikeme.pro.ui.MainActivity
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.PhotoChooseViewModel
import app.util.AppUtils
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.math.roundToInt

class FineLookingSelectActivity : AppCompatActivity(), View.OnClickListener {

  private lateinit var photoChooseViewModel: PhotoChooseViewModel
  /**
   * True from the tap that starts a request until the reply is handled or resetButtonState runs;
   * while it is set, a second request and a photo change are both blocked.
   */
  private var processing = false

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_fine_looking_select)


    findViewById<TextView>(R.id.txtSubContent)!!.setText(R.string.put_full_body)


    val displaymetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displaymetrics)
    val headerImage: ImageView = findViewById(R.id.top_bg)!!
    // Keeps the header at a 375:160 ratio of screen width; a 1080-pixel-wide screen gives 1080 *
    // 160 / 375 = 460.8, rounded to 461 pixels.
    headerImage.layoutParams.height = (displaymetrics.widthPixels * 160 / 375f).roundToInt()

    photoChooseViewModel = ViewModelProviders.of(this).get<PhotoChooseViewModel>(PhotoChooseViewModel::class.java)
    // Reassigned on each onCreate because the view model outlives a recreated activity.
    photoChooseViewModel.cacheDir = this.cacheDir.absolutePath

    // After a recreation the view model may still hold a photo, so it is reloaded into the image
    // view without Glide transformations and the texts are restored.
    if (photoChooseViewModel.isPhotoSelected()) {
      val requestBuilder = Glide.with(this).asBitmap().apply(RequestOptions.noTransformation())
      requestBuilder.load(photoChooseViewModel.selectedFileUri.value?.uri)
      requestBuilder.into(findViewById<ImageView>(R.id.imgPhoto)!!)
      updateButtonText()
    }

    // Null values are ignored, so clearing the selection leaves the texts as they were.
    photoChooseViewModel.selectedFileUri.observe(this, Observer {
      if (it != null) {
        updateButtonText()
      }
    })

    MainActivity.loadAdBanner(this)
  }

  /**
   * Checks four states in order: face found, no face found, detection still pending, and nothing
   * selected. In the pending state only the hint is blanked and the button keeps its current
   * label.
   */
  private fun updateButtonText() {
    if (photoChooseViewModel.isFacePhotoSelected()) {
      findViewById<TextView>(R.id.btnTxt)!!.text = this.getString(R.string.btnCalculate)
      findViewById<TextView>(R.id.txtSubContent)!!.setText(photoChooseViewModel.selectedFileUri.value!!.faceMessageResID)

      TextViewCompat.setTextAppearance(
        findViewById<TextView>(R.id.txtSubContent)!!,
        R.style.subcontent2_selected
      )
    } else
      if (photoChooseViewModel.isNoFacePhotoSelected()) {
        TextViewCompat.setTextAppearance(findViewById<TextView>(R.id.txtSubContent)!!, R.style.content2)
        findViewById<TextView>(R.id.txtSubContent)!!.setText(R.string.no_full_body)
        findViewById<TextView>(R.id.btnTxt)!!.text = this.getString(R.string.take_photo_continue)
      } else
        if (photoChooseViewModel.isPhotoSelectedButFaceNotDetectedYet()) {
          findViewById<TextView>(R.id.txtSubContent)!!.text = ""
        } else {
          TextViewCompat.setTextAppearance(findViewById<TextView>(R.id.txtSubContent)!!, R.style.content2)
          findViewById<TextView>(R.id.txtSubContent)!!.setText(R.string.put_full_body)
          findViewById<TextView>(R.id.btnTxt)!!.text = this.getString(R.string.take_photo_continue)
        }

  }

  override fun onClick(view: View?) {
    if (view != null) {
      AppUtils.debounceClick(view)
    }
    when (view?.id) {
      R.id.btn -> {
        // While detection is pending the tap does nothing, not even a reset.
        if (photoChooseViewModel.isPhotoSelectedButFaceNotDetectedYet()) {
          return
        }
        if (photoChooseViewModel.isFacePhotoSelected()) {
          if (!processing) {
            processing = true
            AppUtils.hide(findViewById<TextView>(R.id.btnTxt))
            AppUtils.show(findViewById<ProgressBar>(R.id.btnProgress))
            try {
              val imgView = findViewById<ImageView>(R.id.imgPhoto)
              val imgByte = AppUtils.imageBytes(imgView)
              if (imgByte != null) {
                // Stored in a field so resetButtonState can mark this exact callback failed.
                faceCallback = object : ResponseErrorHandler() {
                  override fun onFailure(call: Call<Map<String, Any>>, t: Throwable) {
                    super.onFailure(call, t)
                    error(this@FineLookingSelectActivity, t)
                  }

                  override fun onResponse(
                    call: Call<Map<String, Any>>,
                    response: Response<Map<String, Any>>
                  ) {
                    super.onResponse(call, response)
                    // failed is set by resetButtonState, so a reply that arrives after a reset is
                    // dropped here.
                    if (failed) {
                      return
                    }
                    // If checkResponse rejects the reply, the button is reset and no result screen
                    // is opened.
                    if (!checkResponse(this@FineLookingSelectActivity, response)) {
                      resetButtonState()
                      return
                    }

                    val bodyResult = response.body()
                    // Walks body, then outputs, then the map AppUtils.firstMap returns, then data,
                    // then concepts. A missing key at any step yields null concepts, which are
                    // still passed on to the result screen.
                    val dataResponse = bodyResult?.get("outputs")?.let { AppUtils.firstMap(it) }?.get("data")

                    val conceptResult = dataResponse?.let {
                      AppUtils.mapValue(
                        it,
                        "concepts"
                      )
                    } as ArrayList<Any>?

                    val concepts = conceptResult?.map {
                      // Each entry becomes a Concept built from its name string and numeric value;
                      // an entry whose name is not a string makes the cast throw.
                      Concept(
                        (AppUtils.mapValue(it, "name") as String), AppUtils.mapDouble(it, "value")
                      )
                    }

                    // Cleared before the post, so a new request may start while the result screen
                    // is being opened.
                    processing = false

                    // The launch and view updates run as a main-looper task, so they always
                    // execute on the UI thread.
                    Handler(Looper.getMainLooper()).post {
                      FineLookingResultActivity.Companion.launch(
                        this@FineLookingSelectActivity, photoChooseViewModel.selectedFileUri.value!!.uri, concepts
                      )
                      SubscriptionAActivity.Companion.launchIfSubscribed(this@FineLookingSelectActivity)
                      AppUtils.show(findViewById<TextView>(R.id.btnTxt))
                      AppUtils.hide(findViewById<ProgressBar>(R.id.btnProgress))
                    }
                  }
                }

                // Decoded with this context and passed as the first argument of fetchOutputs.
                val model =
                  MatchHistory.instance.decodeKey("wqLDg8OYwqLCncKnwp/ClsKtwqHCj39/w43CqMKmw4t4wqbCmsKBwqDCsMKiwqJ2w5TCnMKuwpfCi8Kb", this)

                val gson = AppUtils.gson()

                val cacheSize = (10 * 1024 * 1024).toLong() // 10 MiB
                val cache = Cache(cacheDir, cacheSize)
                var client = OkHttpClient()
                val builder = client.newBuilder()
                // Only this rebuilt client carries AuthInterceptor, and it serves every call made
                // by the Retrofit instance below.
                builder.interceptors().add(AuthInterceptor)
                client = builder.build()


                val baseUrl = MatchHistory.instance.decodeKey("wqnDlsOrw6LDnX7CnMKSwqzDnsOBe8Kuw5jDmMOiw5PCqcORwqF5w5HDpsOdwqE=", this)

                // A new Retrofit instance is built on each tap. The request carries the image
                // bytes and OtherConcept.conceptsAsMap, and its reply goes to faceCallback.
                Retrofit.Builder().baseUrl(baseUrl)
                  .client(client)
                  .addConverterFactory(GsonConverterFactory.create(gson))
                  .build().create(OtherApi::class.java).fetchOutputs(model, OtherRequest.from(this, imgByte, OtherConcept.conceptsAsMap))
                  .enqueue(this.faceCallback)
                // Returning here skips resetButtonState, so the button keeps its busy state until
                // the callback ends it. Without image bytes no request is sent and the reset below
                // frees the button.
                return
              }
            } catch (e: Exception) {
              // Logs the exception class and message and shows a generic error toast; the shared
              // reset below then frees the button.
              AppUtils.log(this@FineLookingSelectActivity, "${e.javaClass.name}´error: ${e.message}")
              AppUtils.toast(
                  this@FineLookingSelectActivity, getString(
                      R.string.error
                  )
              );
            }
          }

          // Reached after an error, without image bytes, or when tapped again while a request is running
          resetButtonState()
        } else {
          // With no photo, or a photo without a face, the button opens the photo chooser instead.
          photoChooseViewModel.startChoosePhotoIntent(this)
        }
      }
      R.id.btnBack -> onBackPressed()
      R.id.btnPremium -> openPremium()
      // Tapping the photo replaces it only when no request is running.
      R.id.imgPhoto -> {
        if (processing) {
          return
        }
        photoChooseViewModel.startChoosePhotoIntent(this)
      }
    }
  }

  /**
   * Null until the first request. Only the latest callback is kept, so a reset marks only that one
   * failed.
   */
  private var faceCallback: ResponseErrorHandler? = null

  /**
   * Ends the busy state: it clears processing, drops the pending reply and shows the label in
   * place of the spinner. It is called on a rejected response and on the onClick paths that sent
   * no request.
   */
  fun resetButtonState() {
    processing = false
    faceCallback?.failed = true
    AppUtils.show(findViewById<TextView>(R.id.btnTxt))
    AppUtils.hide(findViewById<ProgressBar>(R.id.btnProgress))
  }

  /**
   * Beta builds go straight to the subscription screen and other builds to the trial offer; the
   * click is logged in both cases.
   */
  private fun openPremium() {
    if (FaceoutApplication.isBetaVersion) {
      SubscriptionAActivity.Companion.startSubscription(this)
    } else {
      SubscriptionAActivity.Companion.launchTrialOffer(this)
    }
    SubscriptionAActivity.Companion.logEvent(this, "premium_btn_click")
  }

  /**
   * The view model handles the returned photo and loads it into imgPhoto through the given Glide
   * builder, with the final false passed as is. updateButtonText then runs whether or not a photo
   * was returned.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    photoChooseViewModel.onActivityResult(
      this, requestCode, resultCode, data,
      Glide.with(this).asBitmap(),
      findViewById<ImageView>(R.id.imgPhoto)!!, false
    )

    updateButtonText()
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Permission results are passed to the view model, which started the requests through
    // startChoosePhotoIntent.
    photoChooseViewModel.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
  }

  /**
   * btnBack calls this too, so both back paths call FaceoutApplication.fetchLists before the
   * activity finishes.
   */
  override fun onBackPressed() {
    FaceoutApplication.fetchLists()
    finish()
  }
}

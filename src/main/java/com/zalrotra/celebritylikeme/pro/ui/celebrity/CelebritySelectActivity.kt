/*
 * Drives the screen where the user picks a photo, then a gender, then a country, before moving on
 * to category choice. All selection state lives in CelebrityAlikeChooseViewModel, and
 * refreshPhotoState redraws the screen from it after each change: LiveData updates, returned
 * activity or permission results, and the initial restore in onCreate. Sections are revealed step
 * by step, with the gender section shown only for a face photo and the country section only after
 * a gender. The main button runs the same checks in the same order, so it can only reach
 * CategoryChooseActivity once every step is done.
 */
package com.zalrotra.celebritylikeme.pro.ui.celebrity

import app.vita.core.Scope
import app.vita.core.VitaExtensionsKt.getVita
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

import com.zalrotra.celebritylikeme.pro.FaceoutApplication
import com.zalrotra.celebritylikeme.pro.R
import com.zalrotra.celebritylikeme.pro.ui.MainActivity
import com.zalrotra.celebritylikeme.pro.ui.SubscriptionAActivity

import com.zalrotra.celebritylikeme.pro.ui.viewmodel.CelebrityAlikeChooseViewModel

import kotlinx.android.synthetic.main.activity_celebrity_select.*

import kotlin.math.roundToInt

class CelebritySelectActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Set in onCreate before anything reads it; the lifecycle callbacks and click handler all go
     * through it.
     */
    lateinit var celebrityAlikeChooseViewModel: CelebrityAlikeChooseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_celebrity_select)

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        // Scales the header to a 375:160 width-to-height ratio of the screen width; for example,
        // 1080 px wide gives 160 * 1080 / 375 = 460.8, rounded to 461 px.
        val height = 160 * width / 375f

        val bgImg = top_bg
        bgImg.layoutParams.height = height.roundToInt()

        // view model scoped to this activity
        val owner = getVita(this).with(Scope.LifecycleScope(this)).scope
        // Which provider builds the view model depends on the scope type returned by the chained
        // call, so the same class can be shared per component, per lifecycle or globally.
        celebrityAlikeChooseViewModel = when (owner) {
            is Scope.ComponentScope -> getVita(owner).createSingleProvider(owner.lifecycleOwner, null)
                .get(CelebrityAlikeChooseViewModel::class.java)
            is Scope.LifecycleScope -> getVita(owner).createMultipleProvider(CelebrityAlikeChooseViewModel::class.java, owner.lifecycleOwner, null)
                .get(CelebrityAlikeChooseViewModel::class.java)
            is Scope.GlobalScope -> getVita(owner).createGlobalProvider(null)
                .get(CelebrityAlikeChooseViewModel::class.java)
            else -> throw NoWhenBranchMatchedException()
        }

        val cacheDirPath = cacheDir.absolutePath

        // Set before the photo check and before any permission or activity result is forwarded,
        // since those calls all go to this view model.
        celebrityAlikeChooseViewModel.cacheDir = cacheDirPath

        // A photo the view model already holds is loaded into imgPhoto at full size with no
        // transformation, and the screen state is redrawn without waiting for an observer.
        if (celebrityAlikeChooseViewModel.isPhotoSelected()) {
            // photo is selected
            Glide.with(this)
                .asBitmap()
                .apply(RequestOptions.noTransformation())
                .load(celebrityAlikeChooseViewModel.selectedFileUri.value?.uri)
                .into(imgPhoto)

            refreshPhotoState()
        }

        // Null values are skipped; any real change in photo, gender or country redraws the whole
        // state instead of patching one view.
        celebrityAlikeChooseViewModel.selectedFileUri.observe(this, Observer {
            if (it != null) {
                refreshPhotoState()
            }

        })

        celebrityAlikeChooseViewModel.gender.observe(this, Observer {
            if (it != null) {
                refreshPhotoState()
            }

        })

        celebrityAlikeChooseViewModel.country.observe(this, Observer {
            if (it != null) {

                refreshPhotoState()
            }

        })

        // The scroll is posted so it runs after the gender change has re-laid out the country
        // section, bringing its bottom plus a 15 dp margin into view.
        genderRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            celebrityAlikeChooseViewModel.setGender(checkedId)
            scrollView.post {
                scrollView.smoothScrollTo(0, countryLayout.bottom + 15.dpToPx.toInt())
            }

        }

        MainActivity.loadAdBanner(this)

    }

    /**
     * Picks one of four states. A face photo reveals the gender and then the country sections. A
     * photo with no face hides both and asks for another shot. No photo shows the intro prompt. A
     * photo still awaiting face detection only clears the subtext and leaves the button as it was.
     */
    private fun refreshPhotoState() {
        if (celebrityAlikeChooseViewModel.isFacePhotoSelected()) {
            // face is detected
            txtSubContent.text = ""
            TextViewCompat.setTextAppearance(txtSubContent, R.style.subcontent2_selected)

            btnTxt.text = getString(R.string.btnContinue)
            // The button always starts in its disabled look here; setButtonActiveStyle restores it
            // only once both gender and country are chosen.
            btn.setBackgroundResource(R.drawable.button_bg_round_disabled)
            btnTxt.setTextColor(ContextCompat.getColor(this, R.color.colorBtnTxtDisabled))

            // The non-null assertion relies on a face photo always having a selected file value.
            txtSubContent.setText(celebrityAlikeChooseViewModel.selectedFileUri.value!!.faceMessageResID)

            genderLayout.show()

            if (celebrityAlikeChooseViewModel.isGenderSelected()) {
                // gender was selected
                countryLayout.show()

                if (celebrityAlikeChooseViewModel.isCountrySelected()) {
                    // country was selected
                    setButtonActiveStyle()
                    txtCountry.text = celebrityAlikeChooseViewModel.country.value?.name
                    TextViewCompat.setTextAppearance(txtCountry, R.style.content2_16sp)
                } else {
                    txtCountry.text = getString(R.string.select_a_country)
                    TextViewCompat.setTextAppearance(txtCountry, R.style.description_16sp)
                }

                txtGender.text = getString(R.string.select_gender)
                txtGenderSub.text = getString(R.string.select_gender_sub)
            } else {
                // gender was not selected
                txtGender.text = getString(R.string.now_select_gender)
                txtGenderSub.text = getString(R.string.now_select_gender_sub)
            }
        } else if (celebrityAlikeChooseViewModel.isNoFacePhotoSelected()) {

            genderLayout.hide()
            countryLayout.hide()

            txtSubContent.setText(R.string.no_face_image)
            TextViewCompat.setTextAppearance(txtSubContent, R.style.content2)

            showTakePhotoButton()
        } else if (!celebrityAlikeChooseViewModel.isPhotoSelectedButFaceNotDetectedYet()) {
            txtSubContent.text = getString(R.string.put_nice_shot)
            TextViewCompat.setTextAppearance(txtSubContent, R.style.subcontent2)
            showTakePhotoButton()
        } else {
            txtSubContent.text = ""
        }
    }


    /**
     * Permission results are passed to the view model, which issued the request from
     * startChoosePhotoIntent.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        celebrityAlikeChooseViewModel.onRequestPermissionsResult(this, requestCode, permissions, grantResults)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val requestBuilder: RequestBuilder<Bitmap> = Glide.with(this).asBitmap()

        val isOriginalImageNeeded = true
        // The view model gets a bitmap Glide builder and the target view so it can load the
        // returned image itself; the original-image flag is fixed to true here.
        celebrityAlikeChooseViewModel.onActivityResult(this,
                requestCode,
                resultCode,
                data,
                requestBuilder,
                imgPhoto,
                isOriginalImageNeeded)

        // Redrawn after the view model has handled the result, since the photo and face state may
        // have changed.
        refreshPhotoState()

    }

    override fun onBackPressed() {

        // Lists are fetched again before the screen closes, both for the system back action and
        // for btnBack, which calls this method.
        FaceoutApplication.fetchLists()

        finish()
    }

    override fun onClick(v: View?) {

        // Runs before the id check, so it applies to every clicked view, including ids that are
        // ignored.
        v?.debounceClick()

        when (v?.id) {
            R.id.btnBack -> {
                onBackPressed()
                return
            }
            R.id.btnPremium -> {
                onPremiumClick()
                return
            }
            R.id.btnSelectCountry -> {
                startActivity(Intent(this, CountryChooseActivity::class.java))
                return
            }
            R.id.imgPhoto -> {
                celebrityAlikeChooseViewModel.startChoosePhotoIntent(this)
                return
            }
            // Only the main button falls through to the step checks below; every other branch
            // returns.
            R.id.btn -> {
            }
            else -> return
        }




        // Clicks are ignored while face detection is still pending, so a second chooser cannot
        // open over a photo being checked.
        if (celebrityAlikeChooseViewModel.isPhotoSelectedButFaceNotDetectedYet()) {
            return
        }

        if (!celebrityAlikeChooseViewModel.isFacePhotoSelected()) {
            celebrityAlikeChooseViewModel.startChoosePhotoIntent(this)
            return
        } else {
            // photo is selected

            if (!celebrityAlikeChooseViewModel.isGenderSelected()) {
                // Gender is checked before country, so only the first missing step is reported in
                // the toast.
                showToast(R.string.select_gender_msg)
                return
            }

            if (!celebrityAlikeChooseViewModel.isCountrySelected()) {
                showToast(R.string.select_country_msg)
                return
            }

            startActivity(Intent(this, CategoryChooseActivity::class.java))

        }


    }

    private fun onPremiumClick() {

        // Beta builds go straight to the subscription flow, others to the trial offer; the click
        // is logged in both cases.
        if (FaceoutApplication.isBetaVersion) {
            SubscriptionAActivity.Companion.startSubscription(this)
        } else {
            SubscriptionAActivity.Companion.launchTrialOffer(this)
        }

        SubscriptionAActivity.Companion.logEvent(this, "premium_btn_click")
    }

    private fun setButtonActiveStyle() {
        btn.setBackgroundResource(R.drawable.button_bg_round_ripple)
        btnTxt.setTextColor(ContextCompat.getColor(this, android.R.color.white))
    }

    /**
     * Used for both the no-photo and no-face states, so the button stays active and leads back to
     * the chooser through onClick.
     */
    private fun showTakePhotoButton() {
        btnTxt.text = getString(R.string.take_photo_continue)
        setButtonActiveStyle()
    }
}

/*
 * Gives typed access to the celebrity select layout's views. Every read looks the view up again,
 * and the !! throws when the id is missing from the shown layout.
 */
package kotlinx.android.synthetic.main.activity_celebrity_select

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import com.zalrotra.celebritylikeme.pro.R

val Activity.top_bg: View get() = findViewById<View>(R.id.top_bg)!!
val Activity.imgPhoto: ImageView get() = findViewById<ImageView>(R.id.imgPhoto)!!
val Activity.genderLayout: View get() = findViewById<View>(R.id.genderLayout)!!
val Activity.genderRadioGroup: RadioGroup get() = findViewById<RadioGroup>(R.id.genderRadioGroup)!!
val Activity.txtGender: TextView get() = findViewById<TextView>(R.id.txtGender)!!
val Activity.txtGenderSub: TextView get() = findViewById<TextView>(R.id.txtGenderSub)!!
val Activity.countryLayout: View get() = findViewById<View>(R.id.countryLayout)!!
val Activity.txtCountry: TextView get() = findViewById<TextView>(R.id.txtCountry)!!
val Activity.txtSubContent: TextView get() = findViewById<TextView>(R.id.txtSubContent)!!
val Activity.scrollView: ScrollView get() = findViewById<ScrollView>(R.id.scrollView)!!
/**
 * Declared as FrameLayout, not View, so callers can use layout members; a different view class at
 * this id fails on read.
 */
val Activity.btn: FrameLayout get() = findViewById<FrameLayout>(R.id.btn)!!
val Activity.btnTxt: TextView get() = findViewById<TextView>(R.id.btnTxt)!!

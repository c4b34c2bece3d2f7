/*
 * Gives typed access to the ethnic select layout's views. Each read looks the view up again and
 * throws when the id is absent.
 */
package kotlinx.android.synthetic.main.activity_ethnic_select

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zalrotra.celebritylikeme.pro.R

val Activity.txtSubContent: TextView get() = findViewById<TextView>(R.id.txtSubContent)!!
val Activity.btnTxt: TextView get() = findViewById<TextView>(R.id.btnTxt)!!
val Activity.btnProgress: ProgressBar get() = findViewById<ProgressBar>(R.id.btnProgress)!!
val Activity.imgPhoto: ImageView get() = findViewById<ImageView>(R.id.imgPhoto)!!
/**
 * Typed as ImageView here but as View in the celebrity select package, so the two layouts are not
 * interchangeable.
 */
val Activity.top_bg: ImageView get() = findViewById<ImageView>(R.id.top_bg)!!

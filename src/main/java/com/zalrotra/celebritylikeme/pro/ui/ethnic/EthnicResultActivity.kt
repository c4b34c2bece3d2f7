/*
 * Shows a result screen built from what the caller passes in. start puts the photo uri in the
 * intent data and three strings in extras, and onCreate reads them back under the same keys into a
 * circle-cropped image and three text views.
 */
package com.zalrotra.celebritylikeme.pro.ui.ethnic

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalrotra.celebritylikeme.pro.R

/** Shows the photo with the ethnicity lines and the age range it is handed. */
class EthnicResultActivity : AppCompatActivity() {
    companion object {
        /**
         * Each extra key here has to match the key read in onCreate, or that text view stays
         * empty.
         */
        fun start(activity: Activity, uri: Uri, ethnic1: String, ethnic2: String, age: String) {
            activity.startActivity(Intent(activity, EthnicResultActivity::class.java)
                .setData(uri).putExtra("ethnic1", ethnic1).putExtra("ethnic2", ethnic2).putExtra("age", age))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ethnic_result)
        Glide.with(this).load(intent.data).apply(RequestOptions.circleCropTransform()).into(findViewById<ImageView>(R.id.imgPhoto)!!)
        // getStringExtra returns null for a missing extra, and TextView shows null as empty text.
        findViewById<TextView>(R.id.txtEthnic1)!!.text = intent.getStringExtra("ethnic1")
        findViewById<TextView>(R.id.txtEthnic2)!!.text = intent.getStringExtra("ethnic2")
        findViewById<TextView>(R.id.txtAge)!!.text = intent.getStringExtra("age")
    }
}

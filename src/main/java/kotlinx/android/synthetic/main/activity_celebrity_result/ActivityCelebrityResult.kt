/*
 * Gives activities typed access to the celebrity result layout's views through extension
 * properties. Each read calls findViewById again, so nothing is cached and the lookup cost is paid
 * on every use. The !! makes a read throw NullPointerException when the id is not in the current
 * content view, for example before setContentView or in an activity showing another layout. The
 * types are declared here, so a view in the layout of a different class gives a ClassCastException
 * on read.
 */
package kotlinx.android.synthetic.main.activity_celebrity_result

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrotra.celebritylikeme.pro.R
import com.zalrotra.celebritylikeme.pro.ui.view.SimilarityBar
import indicator.PagerIndicator

/**
 * The edit family photos package declares a property of the same name; the import decides which
 * one a file uses.
 */
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val Activity.watermark: View get() = findViewById<View>(R.id.watermark)!!
val Activity.btnGifView: View get() = findViewById<View>(R.id.btnGifView)!!
val Activity.btnPhotoView: View get() = findViewById<View>(R.id.btnPhotoView)!!
val Activity.imgGifView: ImageView get() = findViewById<ImageView>(R.id.imgGifView)!!
val Activity.imgPhotoView: ImageView get() = findViewById<ImageView>(R.id.imgPhotoView)!!
val Activity.txtGifView: TextView get() = findViewById<TextView>(R.id.txtGifView)!!
val Activity.txtPhotoView: TextView get() = findViewById<TextView>(R.id.txtPhotoView)!!
val Activity.pager_indicator: PagerIndicator get() = findViewById<PagerIndicator>(R.id.pager_indicator)!!
val Activity.txtCurrPage: TextView get() = findViewById<TextView>(R.id.txtCurrPage)!!
/**
 * sbSimilarity and sbSimilarityPromo are separate bars, so code that sets a score has to update
 * the one whose section is shown.
 */
val Activity.sbSimilarity: SimilarityBar get() = findViewById<SimilarityBar>(R.id.sbSimilarity)!!
val Activity.sbSimilarityPromo: SimilarityBar get() = findViewById<SimilarityBar>(R.id.sbSimilarityPromo)!!
val Activity.layoutPromo: View get() = findViewById<View>(R.id.layoutPromo)!!
val Activity.layoutDetail: View get() = findViewById<View>(R.id.layoutDetail)!!
val Activity.btnWatchVideo: View get() = findViewById<View>(R.id.btnWatchVideo)!!
val Activity.btnShareFaceout: View get() = findViewById<View>(R.id.btnShareFaceout)!!
val Activity.btnDownload: View get() = findViewById<View>(R.id.btnDownload)!!
val Activity.btnShare: View get() = findViewById<View>(R.id.btnShare)!!
val Activity.txtName: TextView get() = findViewById<TextView>(R.id.txtName)!!
val Activity.captureLayout: View get() = findViewById<View>(R.id.captureLayout)!!

/*
 * Reads the edit family photos layout's list and count views by id on each access, and throws when
 * either is missing.
 */
package kotlinx.android.synthetic.main.activity_edit_family_photos

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrotra.celebritylikeme.pro.R

val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val Activity.txtNumAddedPhoto: TextView get() = findViewById<TextView>(R.id.txtNumAddedPhoto)!!

/*
 * Gives fragments typed access to the home layout's views through the fragment's root view.
 */
package kotlinx.android.synthetic.main.fragment_home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zalrotra.celebritylikeme.pro.R

/**
 * view!! throws before onCreateView has returned a view and after the view is destroyed, so these
 * properties work only while the fragment's view exists.
 */
val Fragment.btn_celeb_look: View get() = view!!.findViewById<View>(R.id.btn_celeb_look)!!
val Fragment.btn_family: View get() = view!!.findViewById<View>(R.id.btn_family)!!
val Fragment.btn_ethnic: View get() = view!!.findViewById<View>(R.id.btn_ethnic)!!
val Fragment.btn_fb: View get() = view!!.findViewById<View>(R.id.btn_fb)!!
val Fragment.btn_fine_looking: View get() = view!!.findViewById<View>(R.id.btn_fine_looking)!!
val Fragment.btnShowAll: View get() = view!!.findViewById<View>(R.id.btnShowAll)!!
val Fragment.recyclerView: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.recyclerView)!!
val Fragment.layoutHighestMatchHistory: View get() = view!!.findViewById<View>(R.id.layoutHighestMatchHistory)!!

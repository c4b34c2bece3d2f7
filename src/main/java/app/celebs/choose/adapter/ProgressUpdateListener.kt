/*
 * Drives a result row's progress bar and percentage label from an integer animator, writing the
 * same value to both on each frame.
 */
package app.celebs.choose.adapter

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.widget.ProgressBar
import android.widget.TextView
import app.celebrity.ViewIds
import app.celebs.choose.adapter.FineLookingResultAdapter.FineLookingResultHolder

class ProgressUpdateListener(
    private val holder: FineLookingResultHolder,
) : AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator has to produce Int values, as ValueAnimator.ofInt does, or this cast throws
        // ClassCastException.
        val progressValue: Int = animation.animatedValue as Int
        // Both views are looked up again on every frame, and the !! throws if the row layout lacks
        // either id.
        holder.itemView.findViewById<ProgressBar>(ViewIds.progressBar)!!.progress = progressValue
        holder.itemView.findViewById<TextView>(ViewIds.txtRatio)!!.text = "$progressValue %"
    }
}

/*
 * Home screen that opens one of the selection activities from its buttons and lists up to three
 * highest-match history entries from LocalStore. Button clicks start the matching activity
 * directly. onRequestPermissionsResult maps request codes 1 to 4 onto the same four selection
 * screens once permissions are held. On both paths the celebrity and family screens first reset
 * their view model through getVita. The history list is rebuilt in onViewCreated and again on
 * every onResume, so it reflects entries added while another screen was in front.
 */
package com.zalrotra.celebritylikeme.pro.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalrotra.celebritylikeme.pro.R
import com.zalrotra.celebritylikeme.pro.ui.MainActivity
import app.celebs.choose.adapter.SimilarityAdapter
import com.zalrotra.celebritylikeme.pro.ui.celebrity.CelebritySelectActivity
import com.zalrotra.celebritylikeme.pro.ui.ethnic.EthnicSelectActivity
import com.zalrotra.celebritylikeme.pro.ui.family.FamilySelectActivity
import com.zalrotra.celebritylikeme.pro.ui.fine_looking.FineLookingSelectActivity
import com.zalrotra.celebritylikeme.pro.ui.highestmatch.HighestMatchHistoryActivity
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.CelebrityAlikeChooseViewModel
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.FamilyPhotosViewModel
import app.celebrity2.LocalStore
import app.celebrity2.PermissionHelper

import app.vita.core.VitaExtensionsKt.getVita
import app.util.AppUtils

import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : Fragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the list each time the fragment comes back to the foreground, for example
        // after HighestMatchHistoryActivity or a selection screen closes.
        populateHighestMatchHistory()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The decision rests on the current permission state, not on grantResults. If permissions
        // are missing, only the toast is shown and no screen opens, whatever the request code.
        if (PermissionHelper.companion.hasPermissions(this)) {
            // Codes 1 to 4 open the same screens as the celebrity, family, ethnic and fine-looking
            // buttons in onClick; any other code does nothing.
            if (requestCode == 1) {
                getVita(this).resetViewModel(CelebrityAlikeChooseViewModel::class.java)
                startActivity(Intent(activity, CelebritySelectActivity::class.java))
            }
            if (requestCode == 2) {
                getVita(this).resetViewModel(FamilyPhotosViewModel::class.java)
                startActivity(Intent(activity, FamilySelectActivity::class.java))
            }
            if (requestCode == 3) {
                startActivity(Intent(activity, EthnicSelectActivity::class.java))
            }
            if (requestCode == 4) {
                startActivity(Intent(activity, FineLookingSelectActivity::class.java))
            }
        } else {
            // activity is null when the fragment is detached, in which case the toast is skipped.
            activity?.let {
                AppUtils.toast(it, R.string.perm_request)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every button routes to onClick, which tells them apart by view id.
        btn_celeb_look.setOnClickListener(this)
        btn_family.setOnClickListener(this)
        btn_ethnic.setOnClickListener(this)
        btn_fb.setOnClickListener(this)
        btn_fine_looking.setOnClickListener(this)
        btnShowAll.setOnClickListener(this)

        // This runs on first display and onResume runs again right after, so the list is built
        // twice when the fragment first appears.
        populateHighestMatchHistory()
    }

    override fun onClick(v: View?) {
        // v is nullable; a null view or an id without a branch starts nothing but still reaches
        // onAfterNavigation below, which is only called when the host is a MainActivity.
        when (v?.id) {
            R.id.btn_celeb_look -> {
                // As in onRequestPermissionsResult, the reset happens before the activity is
                // started.
                getVita(this).resetViewModel(CelebrityAlikeChooseViewModel::class.java)
                startActivity(Intent(activity, CelebritySelectActivity::class.java))
            }
            R.id.btn_family -> {
                getVita(this).resetViewModel(FamilyPhotosViewModel::class.java)
                startActivity(Intent(activity, FamilySelectActivity::class.java))
            }
            R.id.btn_ethnic -> {
                startActivity(Intent(activity, EthnicSelectActivity::class.java))
            }
            R.id.btnShowAll -> {
                startActivity(Intent(activity, HighestMatchHistoryActivity::class.java))
            }
            R.id.btn_fine_looking -> {
                startActivity(Intent(activity, FineLookingSelectActivity::class.java))
            }
        }

        (activity as? MainActivity)?.onAfterNavigation()
    }

    fun populateHighestMatchHistory() {
        // Returns without touching the views when the fragment has no host activity.
        val act = activity ?: return

        recyclerView.setNestedScrollingEnabled(true)
        // A new vertical layout manager is set on every call, replacing the previous one.
        recyclerView.layoutManager = LinearLayoutManager(act, RecyclerView.VERTICAL, false)
        val deco = DividerItemDecoration(act, RecyclerView.VERTICAL)
        // The separator is drawn from a color resource; the !! throws if ContextCompat returns
        // null for it.
        deco.setDrawable(ContextCompat.getDrawable(act, R.color.separatorColor)!!)
        // This runs on every resume; a second divider would add its spacing again
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(deco)
        }

        val matchHistory = LocalStore.instance.getHighestMatchHistory()
        // Only the first three entries are shown, in the order LocalStore returns them: five
        // stored entries show the first three, two show both.
        val itemsToShow = matchHistory.take(3)
        val matchHistoryLayout = layoutHighestMatchHistory

        // With no entries the section is hidden and any adapter set earlier stays attached;
        // otherwise a fresh SimilarityAdapter replaces it on each call.
        if (itemsToShow.isEmpty()) {
            AppUtils.hide(matchHistoryLayout)
        } else {
            AppUtils.show(matchHistoryLayout)
            val adapter = SimilarityAdapter(act)
            adapter.items = itemsToShow
            recyclerView.setAdapter(adapter)
        }
    }

}

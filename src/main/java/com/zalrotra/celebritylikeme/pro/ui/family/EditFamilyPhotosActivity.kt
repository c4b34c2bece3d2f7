/*
 * Shows the family photos in a scaling horizontal carousel where the user can delete or retake the
 * photo currently in view. FamilyPhotosViewModel holds the list. The adapter is handed that list
 * once and told to redraw after each change, while the count label follows listChanged. A retake
 * stores the current position in RetakeViewModel and starts its chooser. onActivityResult passes
 * the result and that row's image view back to it, and its selectedFileUri observer writes the
 * picked image into the list at the stored position.
 */
package com.zalrotra.celebritylikeme.pro.ui.family

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.leochuan.ScaleLayoutManager
import com.zalrotra.celebritylikeme.pro.FaceoutApplication
import com.zalrotra.celebritylikeme.pro.R
import com.zalrotra.celebritylikeme.pro.model.SelectedImage
import com.zalrotra.celebritylikeme.pro.ui.MainActivity
import app.celebs.choose.adapter.PhotoEditAdapter
import app.snap.CenterSnapHelper
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.FamilyPhotosViewModel
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.RetakeViewModel
import app.vita.core.Scope
import app.vita.core.VitaExtensionsKt.getVita
import app.util.AppUtils
import kotlinx.android.synthetic.main.activity_edit_family_photos.*

class EditFamilyPhotosActivity : AppCompatActivity(), View.OnClickListener {
    // Gets its items from list() once in onCreate, so every later list change must be followed by
    // notifyDataSetChanged.
    lateinit var adapter: PhotoEditAdapter
    private lateinit var familyPhotosViewModel: FamilyPhotosViewModel
    // Supplies getCurrentPosition, the index that both delete and retake act on; when it returns
    // null, those buttons do nothing.
    private var scaleLayoutManager: ScaleLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_family_photos)
        // Resolve the view model through the provider matching the owner's scope
        val scope = getVita(this).with(Scope.LifecycleScope(this)).scope
        familyPhotosViewModel = when (scope) {
            is Scope.ComponentScope -> getVita(scope).createSingleProvider(scope.lifecycleOwner, null)
                .get(FamilyPhotosViewModel::class.java)
            is Scope.LifecycleScope -> getVita(scope).createMultipleProvider(FamilyPhotosViewModel::class.java, scope.lifecycleOwner, null)
                .get(FamilyPhotosViewModel::class.java)
            is Scope.GlobalScope -> getVita(scope).createGlobalProvider(null)
                .get(FamilyPhotosViewModel::class.java)
            else -> throw NoWhenBranchMatchedException()
        }

        scaleLayoutManager =
            ScaleLayoutManager.Builder(this, -10)
                .let(::ScaleLayoutManager)
        recyclerView.run {
            layoutManager = scaleLayoutManager
        }
        adapter = PhotoEditAdapter(this).also {
            it.items = familyPhotosViewModel.list()
        }
        recyclerView.adapter = adapter

        CenterSnapHelper().run {
            attachToRecyclerView(recyclerView)
        }

        // When the list is empty the label is left as it was, so it keeps the last non-empty
        // count.
        familyPhotosViewModel.listChanged.observe(this, Observer {
            if (familyPhotosViewModel.listEmpty().not()) {
                txtNumAddedPhoto.text =
                    getString(R.string.photo_added, familyPhotosViewModel.listSize())
            }
        })
        // Set once directly so the label shows a count before any change has been observed.
        txtNumAddedPhoto.text =
            getString(R.string.photo_added, familyPhotosViewModel.listSize())

        retakeViewModel = ViewModelProviders.of(this).get(RetakeViewModel::class.java)
        retakeViewModel.cacheDir = cacheDir.absolutePath
        // A null selection only raises a toast; a picked image replaces the item at the position
        // saved by the retake click.
        retakeViewModel.selectedFileUri.observe(this, Observer<SelectedImage?> {
            it?.let { selectedImage ->
                familyPhotosViewModel.updateListAt(
                    retakeViewModel.position, selectedImage
                )
                adapter.notifyDataSetChanged()
            } ?: kotlin.run {
                AppUtils.toast(this, "no photo")
            }
        })

        MainActivity.loadAdBanner(this)
    }

    // Reloads the application's lists through FaceoutApplication before closing.
    override fun onBackPressed() {
        FaceoutApplication.fetchLists()
        finish()
    }

    override fun onClick(view: View?) {
        view?.let(AppUtils::debounceClick)
        // Only the btn and btnDelete branches can reach the finish() below; every other branch
        // returns first.
        when (view?.id) {
            // Does nothing here except fall through to finish().
            R.id.btn -> {
            }
            // With an empty list nothing is removed and the screen closes. If a removal empties
            // the list, the screen also closes.
            R.id.btnDelete -> {
                val position =
                    scaleLayoutManager?.getCurrentPosition() ?: return
                if (familyPhotosViewModel.listEmpty()) {

                } else {
                    familyPhotosViewModel.removeFromListAt(position)
                    if (!familyPhotosViewModel.listEmpty()) {
                        adapter.notifyDataSetChanged()
                        // Moves to the previous item after a removal, e.g. deleting index 3 shows
                        // index 2, while deleting index 0 stays at 0.
                        scaleLayoutManager?.scrollToPosition(maxOf(position - 1, 0))
                        return
                    }
                }
            }
            R.id.btnRetake -> {
                // Records the position for the observer and for onActivityResult, which both read
                // it later.
                scaleLayoutManager?.getCurrentPosition()?.let {
                    retakeViewModel.startChoosePhotoIntent(this)
                    retakeViewModel.position = it
                };return
            }
            R.id.btnBack -> {
                onBackPressed()
                return
            }
            else -> return
        }

        finish()
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requests that RetakeViewModel does not recognise are left to the super call.
        if (retakeViewModel.canHandleRequest(requestCode)) {
            // The image view in the row at the saved retake position receives the new photo. That
            // row is scrolled to and looked up once laid out, as after a recreation it is not yet.
            scaleLayoutManager?.scrollToPosition(retakeViewModel.position)
            recyclerView.post {
                val viewHolder =
                    recyclerView.findViewHolderForAdapterPosition(retakeViewModel.position) as PhotoEditAdapter.PhotoEditHolder
                retakeViewModel.onActivityResult(
                    this@EditFamilyPhotosActivity,
                    requestCode, resultCode, data,
                    Glide.with(this@EditFamilyPhotosActivity).asBitmap(),
                    viewHolder.itemView.findViewById<ImageView>(R.id.imgPhoto)!!, true
                )
            }
        }
    }

    // Assigned in onCreate, so onClick and onActivityResult both depend on onCreate having run
    // first.
    private lateinit var retakeViewModel: RetakeViewModel
}

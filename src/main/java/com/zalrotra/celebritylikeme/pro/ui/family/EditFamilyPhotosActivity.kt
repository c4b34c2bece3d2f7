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
import com.zalrotra.celebritylikeme.pro.R
import com.zalrotra.celebritylikeme.pro.model.SelectedImage
import com.zalrotra.celebritylikeme.pro.ui.MainActivity
import com.zalrotra.celebritylikeme.pro.ui.adapter.PhotoEditAdapter
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.FamilyPhotosViewModel
import com.zalrotra.celebritylikeme.pro.ui.viewmodel.RetakeViewModel
import app.vita.core.b_2
import app.vita.core.e_2
import e.i.b.b.i.h.p2
import kotlinx.android.synthetic.main.activity_edit_family_photos.*

class EditFamilyPhotosActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var adapter: PhotoEditAdapter
    private lateinit var familyPhotosViewModel: FamilyPhotosViewModel
    private var scaleLayoutManager: ScaleLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_family_photos)
        // Resolve the view model through the provider matching the owner's scope
        val owner = b_2.a(this).a(e_2.a(this)).a
        familyPhotosViewModel = when (owner) {
            is e_2.c_2 -> b_2.a(owner).a(owner.a, null)
                .get(FamilyPhotosViewModel::class.java)
            is e_2.a -> b_2.a(owner).a(FamilyPhotosViewModel::class.java, owner.a, null)
                .get(FamilyPhotosViewModel::class.java)
            is e_2.b_2 -> b_2.a(owner).a(null as ViewModelProvider.Factory?)
                .get(FamilyPhotosViewModel::class.java)
            else -> throw NoWhenBranchMatchedException()
        }

        scaleLayoutManager =
            ScaleLayoutManager.a(this, -10)
                .let(::ScaleLayoutManager)
        recyclerView.run {
            layoutManager = scaleLayoutManager
        }
        adapter = PhotoEditAdapter(this).also {
            it.items = familyPhotosViewModel.list()
        }
        recyclerView.adapter = adapter

        e.j.a().run {
            a(recyclerView)
        }

        familyPhotosViewModel.listChanged.observe(this, Observer {
            // When the list becomes empty, the last count text is kept rather than updated.
            if (familyPhotosViewModel.listEmpty().not()) {
                txtNumAddedPhoto.text =
                    getString(R.string.photo_added, familyPhotosViewModel.listSize())
            }
        })
        // Set once here so the count shows even if listChanged never emits.
        txtNumAddedPhoto.text =
            getString(R.string.photo_added, familyPhotosViewModel.listSize())

        retakeViewModel = ViewModelProviders.of(this).get(RetakeViewModel::class.java)
        retakeViewModel.cacheDir = cacheDir.absolutePath
        retakeViewModel.selectedFileUri.observe(this, Observer<SelectedImage?> {
            // A non-null selection replaces the item at the retake position and redraws the whole
            // list.
            it?.let { uiFile ->
                familyPhotosViewModel.updateListAt(
                    retakeViewModel.position, uiFile
                )
                adapter.notifyDataSetChanged()
            } ?: kotlin.run {
                // A null selection leaves the list unchanged and only shows a message.
                p2.b(this, "no photo")
            }
        })

        MainActivity.registerWatcher(this)
    }

    override fun onBackPressed() {
        // Back always closes this screen, without calling super.onBackPressed().
        BackNavigation.onBack()
        finish()
    }

    override fun onClick(view: View?) {
        view?.let(p2::c)
        when (view?.id) {
            // This button has no action of its own and reaches finish() below.
            R.id.btn -> {
            }
            // Deleting the last photo, or pressing delete on an empty list, falls through to
            // finish() below; otherwise the screen stays open.
            R.id.btnDelete -> {
                val position =
                    scaleLayoutManager?.b0() ?: return
                if (familyPhotosViewModel.listEmpty()) {

                } else {
                    familyPhotosViewModel.removeFromListAt(position)
                    if (!familyPhotosViewModel.listEmpty()) {
                        adapter.notifyDataSetChanged()
                        // Removing the first item (position 0) passes -1 here.
                        scaleLayoutManager?.k(position - 1)
                        return
                    }
                }
            }
            R.id.btnRetake -> {
                // The saved position tells the result handler which item the chosen photo
                // replaces. Retake never closes the screen.
                scaleLayoutManager?.b0()?.let {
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
        // Results for other requests only reach super.
        if (retakeViewModel.canHandleRequest(requestCode)) {
            // The image view in the row at the saved retake position receives the new photo.
            val viewHolder =
                recyclerView.c(retakeViewModel.position) as PhotoEditAdapter.ViewHolder
            retakeViewModel.onActivityResult(
                this@EditFamilyPhotosActivity,
                requestCode, resultCode, data,
                Glide.with(this@EditFamilyPhotosActivity).asBitmap(),
                viewHolder.itemView.findViewById<ImageView>(R.id.imgPhoto), true
            )
        }
    }

    // Assigned in onCreate, before any observer, click or result handler uses it.
    private lateinit var retakeViewModel: RetakeViewModel
}

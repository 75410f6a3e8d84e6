/*
 * Keeps a two-page vault of photos and videos: a picked file is copied into the app's private
 * files directory under "photo" or "video", the original is deleted, and its original path is
 * stored in shared preferences keyed by the new file's base name. onCreateView builds a ViewPager
 * whose two list pages each get a FileAdapter that setupList reloads from disk, and ThumbnailTask
 * decodes each row's image off the main thread. A long press starts select mode for the current
 * page, tracked by a select-mode flag and a list of adapter positions, with the header buttons
 * animated by animateSelectButtons and put back by reverseSelectAnimation. The delete and restore
 * dialogs pass those positions to their OK listeners, and DeleteFilesTask and RestoreFilesTask
 * reload the same directory, act on the files at those indices, then rebuild the list and clear
 * the selection. Results from the picker and the preview screen end in setupList for the affected
 * page.
 */
package com.zennovo.kmiii.ui.encryption

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zennovo.kmiii.activity.ResPreviewActivity
import com.zennovo.locklock.kmiii.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import app.binding.ConfirmDialogBinding
import app.binding.ItemEncryptionListBinding
import app.binding.ListScreenBinding
import app.binding.PrivacyPagerBinding
import screen.AccessAllowListener
import screen.AccessCancelListener
import screen.ClearPhotoSelectionRunnable
import screen.ClearVideoSelectionRunnable
import privacy.EncryptionViewModel
import screen.ExitPhotoSelectListener
import screen.ExitVideoSelectListener
import screen.CancelDeleteDialogListener
import screen.CancelRestoreDialogListener
import screen.FlipBackRunnable
import screen.PageChangeListener
import screen.PhotoMenuListener
import screen.ThumbnailHolder
import screen.VideoMenuListener
import util.ViewFinder

class EncryptionFragment : Fragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so any binding!! use after the view is
     * destroyed throws.
     */
    private var _binding: PrivacyPagerBinding? = null

    // Views
    lateinit var photoPage: ListScreenBinding
    /**
     * Holds the root views of the two list pages, photo at index 0 and video at index 1;
     * ViewPagerAdapter serves them by that index.
     */
    var pageViews: MutableList<View> = ArrayList()
    lateinit var photoAdapter: FileAdapter
    lateinit var photoList: RecyclerView
    /**
     * Holds adapter positions, not files: they are indices into the list loadFiles returned, so
     * they only name the right files while the directory listing keeps the same order.
     */
    var selectedPhotos = ArrayList<Int>()
    lateinit var videoPage: ListScreenBinding
    lateinit var videoAdapter: FileAdapter
    lateinit var videoList: RecyclerView
    /**
     * Same rule as selectedPhotos, for the video page.
     */
    var selectedVideos = ArrayList<Int>()

    val binding get() = _binding

    /**
     * Each showDeleteDialog call replaces this reference, so only the most recently shown delete
     * dialog is reachable.
     */
    @JvmField var deleteDialog: AlertDialog? = null
    @JvmField var restoreDialog: AlertDialog? = null
    var accessDialog: AlertDialog? = null

    // Member Variables
    private lateinit var context: Context
    lateinit var prefs: SharedPreferences
    lateinit var prefsEditor: SharedPreferences.Editor
    /**
     * Every loadFiles call replaces this with a new list, so it holds whichever directory was
     * loaded last, photo or video; adapters and tasks keep their own reference to the list they
     * were given.
     */
    var files = mutableListOf<File>()
    /**
     * While true, onBindViewHolder clears the row's old thumbnail before rebinding; the long-click
     * handler and exitSelection set it false so the rebinds they trigger keep the images already
     * shown.
     */
    var clickable = true
    /**
     * onResume reads this and then resets it to 0; only a value of 1 together with a missing
     * storage permission produces the reminder toast.
     */
    var pickerRequested = 0

    // Animators
    lateinit var flipAnimator: ObjectAnimator
    /**
     * These animators and animatorSet are overwritten by each animateSelectButtons or
     * reverseSelectAnimation call, so only the latest set is referenced.
     */
    lateinit var rotateAnimator1: ObjectAnimator
    lateinit var rotateAnimator2: ObjectAnimator
    lateinit var slideAnimator1: ObjectAnimator
    lateinit var slideAnimator2: ObjectAnimator

    lateinit var animatorSet: AnimatorSet

    // Status constraints
    var photoSelectMode = false
    var videoSelectMode = false

    // Utility Objects
    var screenWidth = 720
    /**
     * Serves both as the pager index of the video page and as the type value FileAdapter,
     * setupList and handleSelectedMedia use for videos.
     */
    var videoPosition = 1

    companion object {
        const val PHOTO_PAGE = 0

        @JvmStatic
        fun clearSelection(fragment: EncryptionFragment, position: Int) {
            if (PHOTO_PAGE == position) {
                fragment.reverseSelectAnimation(
                    fragment.photoPage.backIcon,
                    fragment.photoPage.menuIcon,
                    fragment.photoPage.addIcon
                )
                fragment.photoSelectMode = false
                fragment.selectedPhotos.clear()
            } else {
                fragment.reverseSelectAnimation(
                    fragment.videoPage.backIcon,
                    fragment.videoPage.menuIcon,
                    fragment.videoPage.addIcon
                )
                fragment.videoSelectMode = false
                fragment.selectedVideos.clear()
                fragment.clickable = false
            }
        }

        @JvmStatic
        fun exitSelection(fragment: EncryptionFragment, position: Int) {
            if (PHOTO_PAGE == position) {
                fragment.reverseSelectAnimation(
                    fragment.photoPage.backIcon,
                    fragment.photoPage.menuIcon,
                    fragment.photoPage.addIcon
                )
                fragment.photoSelectMode = false
                fragment.selectedPhotos.clear()
                fragment.clickable = false
                Handler().postDelayed(ClearPhotoSelectionRunnable(fragment), 100L)
                // The child view is passed as a payload, but FileAdapter only overrides the
                // two-argument onBindViewHolder, so each call still rebinds the whole row;
                // getChildAt returns null for indices past the visible children.
                for(i in 0 until fragment.photoAdapter.itemCount) {
                    val holder = fragment.photoPage.list.getChildAt(i)
                    fragment.photoAdapter.notifyItemChanged(i, holder)
                }
            } else {
                fragment.reverseSelectAnimation(
                    fragment.videoPage.backIcon,
                    fragment.videoPage.menuIcon,
                    fragment.videoPage.addIcon
                )
                fragment.videoSelectMode = false
                fragment.selectedVideos.clear()
                fragment.clickable = false
                Handler().postDelayed(ClearVideoSelectionRunnable(fragment), 100L)
                for(i in 0 until fragment.videoAdapter.itemCount) {
                    val holder = fragment.photoPage.list.getChildAt(i)
                    fragment.videoAdapter.notifyItemChanged(i, holder)
                }
            }
        }

        @JvmStatic
        fun showAccessDialog(fragment: EncryptionFragment) {
            val builder = AlertDialog.Builder(fragment.context)
            val view = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_all_files_access, null, false)
            var missingId = R.id.dlg_access_all_files_title
            if (ViewFinder.findChildViewById(view, R.id.dlg_access_all_files_title) == null) {
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
            } else {
                missingId = R.id.dlg_all_files_access_allow_tv
                val allow = ViewFinder.findChildViewById(view, R.id.dlg_all_files_access_allow_tv) as TextView?
                if (allow == null) {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
                } else {
                    missingId = R.id.dlg_all_files_access_cancel_tv
                    val cancel = ViewFinder.findChildViewById(view, R.id.dlg_all_files_access_cancel_tv) as TextView?
                    if (cancel == null) {
                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
                    } else {
                        missingId = R.id.textView

                        if (ViewFinder.findChildViewById(view, R.id.textView) == null) {
                            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
                        } else {
                            cancel.setOnClickListener(AccessCancelListener(fragment))
                            allow.setOnClickListener(AccessAllowListener(fragment))

                            // The cast throws ClassCastException if the layout's root is not a
                            // ConstraintLayout.
                            builder.setView(view as ConstraintLayout)
                            val dialog = builder.create()
                            fragment.accessDialog = dialog
                            dialog.show()
                            // Clearing the window background after show leaves only the inflated
                            // layout's own drawing visible.
                            dialog.window?.setBackgroundDrawable(null)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun showDeleteDialog(fragment: EncryptionFragment, list: List<Int>, trigger: Int) {
            val builder = AlertDialog.Builder(fragment.context)

            val confirmDialogBinding = ConfirmDialogBinding.inflateDelete(LayoutInflater.from(fragment.context), null, false)

            val cancelButton = confirmDialogBinding.cancelText
            val okButton = confirmDialogBinding.okText

            cancelButton.setOnClickListener(CancelDeleteDialogListener(fragment))
            okButton.setOnClickListener(DeleteClickListener(fragment, confirmDialogBinding, trigger, list))

            builder.setView(confirmDialogBinding.root)
            val dialog = builder.create()
            fragment.deleteDialog = dialog
            dialog.show()

            dialog.window?.setBackgroundDrawable(null)
        }

        @JvmStatic
        fun showRestoreDialog(fragment: EncryptionFragment, list: List<Int>, trigger: Int) {
            val builder = AlertDialog.Builder(fragment.context)

            val confirmDialogBinding = ConfirmDialogBinding.inflateUnlock(LayoutInflater.from(fragment.context), null, false)

            val cancelButton = confirmDialogBinding.cancelText
            val okButton = confirmDialogBinding.okText

            cancelButton.setOnClickListener(CancelRestoreDialogListener(fragment))
            okButton.setOnClickListener(RestoreClickListener(fragment, confirmDialogBinding, trigger, list))

            builder.setView(confirmDialogBinding.root)
            val dialog = builder.create()
            fragment.restoreDialog = dialog
            dialog.show()

            dialog.window?.setBackgroundDrawable(null)
        }

        @JvmStatic
        fun animateSelectButtons(fragment: EncryptionFragment, backButton: View, menuButton: View, addButton: View) {
            val biggerWidth = fragment.resources.getDimensionPixelOffset(R.dimen.big_btn_width)
            val smallerWidth = fragment.resources.getDimensionPixelOffset(R.dimen.small_btn_width)

            val margin = biggerWidth - smallerWidth
            val moving = margin + smallerWidth
            val moving2 = (smallerWidth * 2) + (margin / 2 + margin)

            fragment.flipAnimator = ObjectAnimator.ofFloat(backButton, "rotationY", 0f, 180f)
            fragment.rotateAnimator1 = ObjectAnimator.ofFloat(menuButton, "rotation", 0f, -360f)
            fragment.rotateAnimator2 = ObjectAnimator.ofFloat(addButton, "rotation", 0f, -360f)
            fragment.slideAnimator1 = ObjectAnimator.ofFloat(menuButton, "translationX", 0f, -moving.toFloat())
            fragment.slideAnimator2 = ObjectAnimator.ofFloat(addButton, "translationX", 0f, -moving2.toFloat())

            fragment.animatorSet = AnimatorSet()
            fragment.animatorSet.play(fragment.flipAnimator).with(fragment.rotateAnimator1).with(fragment.rotateAnimator2).with(fragment.slideAnimator1).with(fragment.slideAnimator2)
            fragment.animatorSet.duration = 600
            fragment.animatorSet.start()

            // 300 ms is the midpoint of the 600 ms flip, when the back button is edge-on.
            Handler().postDelayed(FlipBackRunnable(fragment, backButton), 300L)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Scoped to this fragment's own ViewModelStore, so the view model lives as long as the
        // fragment.
        val viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(
            EncryptionViewModel::class.java
        )

        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_encryption, container, false)
        val root = binding!!.root

        //----------------------------------------------------------------------
        // [Bind Views]
        context = requireContext()
        val vpPager: ViewPager = binding!!.pager

        viewModel.pager.set(vpPager)

        binding!!.viewModel = viewModel

        //----------------------------------------------------------------------
        // [Initialize Variables]
        prefs = context.getSharedPreferences("lock_apps_name", Context.MODE_PRIVATE)
        prefsEditor = prefs.edit()

        screenWidth = context.resources.displayMetrics.widthPixels

        // Recreating the view starts with empty page views and no selected positions.
        pageViews = ArrayList()
        selectedPhotos = ArrayList()
        selectedVideos = ArrayList()

        //----------------------------------------------------------------------
        // [Initialize Pages]
        // [Photo Page]
        photoPage = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_encryption_vp_layout, container, false)
        photoList = photoPage.list
        pageViews.add(photoList.rootView)

        // [Video Page]
        // Page 2
        videoPage = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_encryption_vp_layout, container, false)
        videoList = videoPage.list
        pageViews.add(videoList.rootView)

        // Must follow both page inflations, because the adapter reads pageViews by index.
        val pagerAdapter = ViewPagerAdapter(pageViews)
        vpPager.adapter = pagerAdapter

        // Called once here so the tab matching the pager's starting page is selected.
        updateTabs()

        //----------------------------------------------------------------------
        // [Lists]
        setupList(0)
        setupList(videoPosition)

        //----------------------------------------------------------------------
        // [Update UI]
        photoPage.title.text = String.format(getString(R.string.no_privacy_res), getString(R.string.photo_2))
        videoPage.title.text = String.format(getString(R.string.no_privacy_res), getString(R.string.video_2))

        // Recomputes what setupList already set, with the same result: the empty view shows only
        // when the list has no files.
        photoPage.emptyLayout.visibility = if (photoPage.list.adapter!!.itemCount > 0) View.GONE else View.VISIBLE
        videoPage.emptyLayout.visibility = if (videoPage.list.adapter!!.itemCount > 0) View.GONE else View.VISIBLE

        //----------------------------------------------------------------------
        // [Listeners]
        //----------------------------------------------------------------------
        /// [ViewPager OnPageChangedListener]
        vpPager.addOnPageChangeListener(PageChangeListener(this))
        //---------------------------------------------------------------------
        // [Exit Select Button Click Listener]
        photoPage.backIcon.setOnClickListener(ExitPhotoSelectListener(this))
        videoPage.backIcon.setOnClickListener(ExitVideoSelectListener(this))
        //---------------------------------------------------------------------
        // [Select Menu Button Click Listener]
        photoPage.menuIcon.setOnClickListener(PhotoMenuListener(this))
        videoPage.menuIcon.setOnClickListener(VideoMenuListener(this))
        //----------------------------------------------------------------------
        
        return root
    }

    /**
     * Nulling the binding here means long clicks and updateTabs must not run after the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Shows the reminder only once per request, because pickerRequested is reset whether or not
     * the toast appeared.
     */
    override fun onResume() {
        super.onResume()
        // Remind about the storage permission when the picker was opened without it
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && 1 == pickerRequested) {
            Toast.makeText(context, R.string.allow_access_media_permission, Toast.LENGTH_SHORT).show()
        }
        pickerRequested = 0
    }

    /**
     * Resolves the returned uri to a file path, by document authority or by uri scheme, then moves
     * that file into filesDir/photo when trigger is 0 and into filesDir/video otherwise. The copy
     * gets a "photo_" or "video_" name plus the current millis, the original is deleted, the
     * original path is saved under the new base name, and a scan broadcast goes out for the
     * original location.
     */
    fun handleSelectedMedia(resultData: Intent, trigger: Int) {
        // Without a uri the path stays empty and nothing is moved
        val uri = resultData.data ?: Uri.EMPTY
        var path: String? = ""

        if (DocumentsContract.isDocumentUri(context, uri)) {
            val docId = DocumentsContract.getDocumentId(uri)
            if (TextUtils.equals("com.android.providers.media.documents", uri.authority)) {
                // Media documents
                val split = docId.split(":").toTypedArray()
                val id = split[1]
                val selection = MediaStore.Images.Media._ID + "=" + id
                // trigger chooses the table: 0 queries images, videoPosition queries videos, and
                // any other value leaves the path empty.
                if (0 == trigger) {
                    path = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
                } else if (videoPosition == trigger) {
                    path = queryDataPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection)
                }
            } else if (TextUtils.equals("com.android.providers.downloads.documents", uri.authority)) {
                // download folder
                if (docId.startsWith("raw:")) {
                    // A "raw:" id already carries the file path, e.g. "raw:/x/a.pdf" gives
                    // "/x/a.pdf".
                    path = docId.replaceFirst("raw:", "")
                }
                // Below API 26 the id is treated as a numeric row id in the public downloads
                // provider, and the queried path replaces any path taken from a "raw:" id.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    val contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(
                            docId
                        )
                    )
                    path = queryDataPath(contentUri, null)
                }
            } else if (TextUtils.equals("com.android.externalstorage.documents", uri.authority)) {
                // External Storage Documents
                val split = docId.split(":").toTypedArray()
                // An id like "primary:DCIM/a.jpg" becomes "DCIM/a.jpg" under the device's external
                // storage, because the volume part before ":" is dropped.
                path = Environment.getExternalStorageDirectory().path + "/" + split[1]
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // general method
            path = queryDataPath(uri, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            path = uri.path
        }

        val oldFile = File(path)
        // mkdir creates only the last folder, so this relies on filesDir already existing.
        val dirPath = context.filesDir.path + (if (0 == trigger) "/photo" else "/video")
        val dir = File(dirPath)
        if (!dir.exists()) dir.mkdir()

        if (oldFile.exists()) {
            val folder = if (0 == trigger) "photo" else "video"
            // This base name, without extension, is the preferences key that the row click and
            // RestoreFilesTask rebuild from the vault file name.
            val fileName = folder + "_" + System.currentTimeMillis()

            // The copy keeps the original's extension after a ".", e.g. ".jpg", or just "." when
            // it has none, so the name before the dot still gives the key below.
            val newFilePath = dir.path + "/" + fileName + "." + oldFile.extension

            val fromFile = File(path)
            val toFile = File(newFilePath)
            try {
                // Copies 1 KB at a time; use closes both streams even when a read or write throws.
                FileInputStream(fromFile).use { input ->
                    FileOutputStream(toFile).use { output ->
                        val buf = ByteArray(1024)
                        var len: Int
                        while (input.read(buf).also { len = it } != -1) {
                            output.write(buf, 0, len)
                        }
                        output.flush()
                        input.close()
                        output.close()
                    }
                }
                // The original is deleted only after the whole copy has been written.
                fromFile.delete()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                // Nothing is hidden: the partial copy goes and no mapping or scan follows.
                toFile.delete()
                return
            } catch (e: IOException) {
                e.printStackTrace()
                toFile.delete()
                return
            }

            // commit writes synchronously, so the mapping is on disk before the scan broadcast and
            // before the list is rebuilt.
            prefsEditor.putString(fileName, path).commit()

            // Points the media scanner at the original's path, which no longer holds a file after
            // the move.
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(oldFile))
            context.sendBroadcast(scanIntent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // For request code 100 the picker opens only if the storage permission is now granted; a
        // denial does nothing.
        if(100 == requestCode) {
            when(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PackageManager.PERMISSION_GRANTED -> {
                    // [Open Picker]
                    openPicker()
                }
            }
        }
    }

    /**
     * Serves the fixed page views; instantiateItem returns the view itself as the page key, which
     * is why isViewFromObject compares by identity.
     */
    inner class ViewPagerAdapter(var views: MutableList<View>) : PagerAdapter() {
        override fun getCount(): Int {
            return views.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(views[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = views[position]
            container.addView(view)
            return view
        }
    }

    /**
     * Plays the select-mode animation backwards with the same offsets, returning the buttons to
     * translationX 0 and rotation 0 over 600 ms, and at the 300 ms midpoint sets the back button's
     * image to the add icon.
     */
    fun reverseSelectAnimation(backButton: View, menuButton: View, addButton: View) {
        val biggerWidth = resources.getDimensionPixelOffset(R.dimen.big_btn_width)
        val smallerWidth = resources.getDimensionPixelOffset(R.dimen.small_btn_width)

        val margin = biggerWidth - smallerWidth
        val moving = margin + smallerWidth
        val moving2 = (smallerWidth * 2) + (margin / 2 + margin)

        flipAnimator = ObjectAnimator.ofFloat(backButton, "rotationY", 180f, 0f)
        rotateAnimator1 = ObjectAnimator.ofFloat(menuButton, "rotation", -360f, 0f)
        rotateAnimator2 = ObjectAnimator.ofFloat(addButton, "rotation", -360f, 0f)
        slideAnimator1 = ObjectAnimator.ofFloat(menuButton, "translationX", -moving.toFloat(), 0f)
        slideAnimator2 = ObjectAnimator.ofFloat(addButton, "translationX", -moving2.toFloat(), 0f)

        animatorSet = AnimatorSet()
        animatorSet.play(flipAnimator).with(rotateAnimator1).with(rotateAnimator2).with(slideAnimator1).with(slideAnimator2)
        animatorSet.duration = 600
        animatorSet.start()
        Handler().postDelayed({ (backButton as ImageView).setImageResource(R.drawable.ic_round_add_24) }, 300L)
    }

    inner class ItemViewHolder(var holder: ItemEncryptionListBinding) : RecyclerView.ViewHolder(holder.root)

    /**
     * Builds one row's thumbnail: doInBackground decodes on a worker thread and stores the
     * drawable in thumbnail, then onPostExecute, on the main thread, binds it and sets the check
     * box from the selection as it is at that moment. type 0 means photo; any other value is
     * treated as video.
     */
    inner class ThumbnailTask(private val holder: ItemEncryptionListBinding, private val thumbnail: ThumbnailHolder, private val file: File, private val type: Int, private val position: Int) : AsyncTask<Any?, Void?, Int>() {
        override fun doInBackground(vararg params: Any?): Int {
            val bd: BitmapDrawable
            if (type == 0) {
                val factoryOptions = BitmapFactory.Options()
                // This first decode fills outWidth with the image's width, which sets the sample
                // size below.
                BitmapFactory.decodeFile(file.path, factoryOptions)
                val imageWidth = factoryOptions.outWidth
                val path = file.path
                System.gc()

                factoryOptions.inJustDecodeBounds = false

                // Sample size example: with a screen width of 1080 the target is 360, so a 4000 px
                // wide image gives 4000 / 360 = 11; BitmapFactory rounds that down to 8, giving a
                // 500 px wide bitmap. Images at or under 360 px are decoded at full size.
                if (imageWidth > screenWidth / 3) {
                    val ratio = imageWidth / (screenWidth / 3)
                    factoryOptions.inSampleSize = ratio
                }
                val bm = BitmapFactory.decodeFile(path, factoryOptions)
                bd = BitmapDrawable(context.resources, bm)
            } else {
                val path = file.path
                // createVideoThumbnail may return null; only a real frame is centre-cropped to a
                // square a third of the screen wide, and OPTIONS_RECYCLE_INPUT frees the larger
                // frame.
                var bitmap: Bitmap? = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)
                if (null != bitmap)
                    bitmap =
                        ThumbnailUtils.extractThumbnail(
                            bitmap,
                            screenWidth / 3,
                            screenWidth / 3,
                            ThumbnailUtils.OPTIONS_RECYCLE_INPUT
                        )
                bd = BitmapDrawable(context.resources, bitmap)
            }

            thumbnail.drawable = bd
            return 0
        }

        override fun onPostExecute(result: Int) {
            super.onPostExecute(result)
            holder.thumbnail = thumbnail
            if (type == 0) {
                holder.videoIcon.visibility = View.INVISIBLE
                // Setting isChecked fires the listener bound in onBindViewHolder, whose contains
                // checks stop the position from being added twice.
                holder.checkBox.isChecked = selectedPhotos.contains(position)
                holder.checkBox.visibility = if (photoSelectMode) View.VISIBLE else View.GONE
            } else {
                holder.videoIcon.visibility = View.VISIBLE
                holder.checkBox.isChecked = selectedVideos.contains(position)
                holder.checkBox.visibility = if (videoSelectMode) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Shows one directory's files; type is PHOTO_PAGE or videoPosition and picks which select-mode
     * flag and selection list each row uses.
     */
    inner class FileAdapter(var files: List<File>, var type: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val holder = DataBindingUtil.inflate<ItemEncryptionListBinding>(
                layoutInflater,
                R.layout.item_encryption_vp_rv_layout,
                parent,
                false
            )
            return ItemViewHolder(holder)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
            val h: ItemViewHolder = holder as ItemViewHolder
            
            //----------------------------------------------------------------------
            // [Reset Check Box And Image]
            if(PHOTO_PAGE == type) {
                h.holder.checkBox.visibility = if(photoSelectMode) View.VISIBLE else View.GONE
                if(clickable) h.holder.thumbnailImage.setImageDrawable(null)
                if(photoSelectMode && clickable) {
                    h.holder.checkBox.visibility = View.INVISIBLE
                }
            } else {
                h.holder.checkBox.visibility = if(videoSelectMode) View.VISIBLE else View.GONE
                if(clickable) h.holder.thumbnailImage.setImageDrawable(null)
                if(videoSelectMode && clickable) {
                    h.holder.checkBox.visibility = View.INVISIBLE
                }
            }

            //----------------------------------------------------------------------
            // [Create Thumbnail Image And Setup Select Buttons]
            val thumb = ThumbnailHolder()
            val name = files[position].name
            // A new decode task starts on every bind, including the rebinds caused by
            // notifyItemChanged.
            ThumbnailTask(h.holder, thumb, files[position], type, position).execute()

            //----------------------------------------------------------------------
            // [Set Long Click Event Listener]
            h.holder.container.setOnLongClickListener(object : View.OnLongClickListener {
                // The page comes from the pager's current item, not from this adapter's type. A
                // long press replaces the selection with just this position and enters select
                // mode, and clickable stays false for 100 ms so the rebinds below keep their
                // thumbnails.
                override fun onLongClick(view: View?): Boolean {
                    if (binding!!.pager.currentItem == 0) {
                        animateSelectButtons(this@EncryptionFragment, photoPage.backIcon, photoPage.menuIcon, photoPage.addIcon)
                        photoSelectMode = true
                        selectedPhotos = ArrayList()
                        selectedPhotos.add(position)
                    } else {
                        animateSelectButtons(this@EncryptionFragment, videoPage.backIcon, videoPage.menuIcon, videoPage.addIcon)
                        videoSelectMode = true
                        selectedVideos = ArrayList()
                        selectedVideos.add(position)
                    }
                    h.holder.checkBox.visibility = View.VISIBLE
                    h.holder.checkBox.isChecked = true
                    clickable = false
                    Handler().postDelayed({ clickable = true }, 100L)

                    // Rebinds every row so each shows its check box for select mode.
                    for(i in 0 until itemCount) notifyItemChanged(i, h.holder.checkBox)
                    return true
                }
            })

            h.holder.container.setOnClickListener {
                val fileName = files[position].name
                // The key is every dot-separated part except the last, joined without dots:
                // "photo_5.jpg" gives "photo_5" and "a.b.jpg" gives "ab".
                val fileNameArray = fileName.split("\\.".toRegex())

                var desName = ""
                for (j in 0 until fileNameArray.size - 1) desName += fileNameArray[j]
                val destination = prefs.getString(desName, "")

                // An unknown key gives "", which splits into one empty part, so originalName
                // becomes "".
                val parts = destination!!.split("/")
                val originalName = parts[parts.size - 1]

                val intent = Intent(context, ResPreviewActivity::class.java)
                intent.putExtra("res_type", type)
                intent.putExtra("res_path", files[position].path)
                intent.putExtra("res_name", originalName)
                intent.putExtra("des_name", desName)
                ViewFinder.lockState = 1
                // Request code 103 comes back to onActivityResult, which reloads the current page
                // only when the result code is 1.
                startActivityForResult(intent, 103)
            }

            // Keeps the selection list in step with the check box; the contains guards make
            // repeated calls for the same state do nothing.
            h.holder.checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                    if (type == 0) {
                        if (isChecked) {
                            if (selectedPhotos.contains(position)) return
                            selectedPhotos.add(position)
                        } else {
                            if (!selectedPhotos.contains(position)) return
                            // On this ArrayList<Int>, remove(position) removes the value equal to
                            // position, not the element at that index.
                            selectedPhotos.remove(position)
                        }
                    } else {
                        if (isChecked) {
                            if (selectedVideos.contains(position)) return
                            selectedVideos.add(position)
                        } else {
                            if (!selectedVideos.contains(position)) return
                            selectedVideos.remove(position)
                        }
                    }
                }
            })
        }

        override fun getItemCount(): Int {
            return files.size
        }
    }

    /**
     * Returns a new list of the directory's entries in the reverse of the order listFiles gives
     * and also stores it in files; a path that is not a directory gives an empty list. The delete
     * and restore tasks call this again and index it with adapter positions, so they depend on
     * getting the same order the adapter got.
     */
    fun loadFiles(path: String): MutableList<File> {
        files = mutableListOf()
        val directory = File(path)
        if (directory.isDirectory) {
            val fileList = directory.listFiles()!!.toMutableList()
            Collections.reverse(fileList)
            for (i in fileList.indices) files.add(fileList[i])
        }

        return files
    }

    @SuppressLint("Range")
    fun queryDataPath(uri: Uri, selection: String?): String? {
        var path: String? = ""
        val cursor = context.contentResolver.query(uri, null, selection, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            }
            cursor.close()
        }
        return path
    }

    /**
     * The directory is listed when the task is constructed, on the calling thread, and each
     * selected position is used as an index into that listing. After the deletions, onPostExecute
     * posts DismissDeleteDialogRunnable after 1000 ms, rebuilds the page's list and clears its
     * selection.
     */
    inner class DeleteFilesTask(dialog: ConfirmDialogBinding, private val type: Int, private val positions: List<Int>) :
        AsyncTask<Any, Void, Int>() {
        @JvmField val fragment = this@EncryptionFragment
        private var files = loadFiles(context.filesDir.path + (if (0 == type) "/photo" else "/video"))
        private var current: File? = null

        override fun doInBackground(vararg params: Any?): Int {
            for (i in positions.indices) {
                current = files[positions[i]]
                if (current!!.exists()) current!!.delete()
            }
            return 0
        }

        override fun onPostExecute(result: Int) {
            super.onPostExecute(result)
            Handler().postDelayed(DismissDeleteDialogRunnable(this), 1000L)
            setupList(type)
            clearSelection(this@EncryptionFragment, type)
        }
    }
    
    /**
     * Replaces the page's adapter with one over a fresh directory listing and rebinds its add
     * button to exitSelection; a position that is neither 0 nor videoPosition changes nothing.
     */
    fun setupList(position: Int) {
        if (PHOTO_PAGE == position) {
            // [Photos]
            
            // [Setup Photos List]
            photoAdapter = FileAdapter(loadFiles(context.filesDir.path + "/photo"), position)
            photoList.adapter = photoAdapter
            
            // [Bind Photos Exit Selection Click Listener]
            photoPage.addIcon.setOnClickListener { exitSelection(this, position) }
            photoPage.emptyLayout.visibility = if(photoAdapter.itemCount > 0) View.GONE else View.VISIBLE
        } else if(videoPosition == position) {
            // [Videos]

            // [Setup Videos List]
            videoAdapter = FileAdapter(loadFiles(context.filesDir.path + "/video"), position)
            videoList.adapter = videoAdapter
            
            // [Bind Videos Exit Selection Click Listener]
            videoPage.addIcon.setOnClickListener { exitSelection(this, position) }
            videoPage.emptyLayout.visibility = if(videoAdapter.itemCount > 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * For each selected position, copies the vault file back to the original path stored under its
     * base name, creating parent folders, then deletes the vault copy, sends a scan broadcast for
     * the restored file and removes the mapping. Files with no stored path are skipped, and a
     * failed copy leaves both the vault file and its mapping in place.
     */
    inner class RestoreFilesTask(dialog: ConfirmDialogBinding, private val type: Int, private val positions: List<Int>) :
        AsyncTask<Any, Void, Int>() {
        @JvmField val fragment = this@EncryptionFragment
        private var files = loadFiles(context.filesDir.path + (if (0 == type) "/photo" else "/video"))
        private var current: File? = null

        override fun doInBackground(vararg params: Any?): Int {
            for (k in positions.indices) {
                current = files[positions[k]]
                if (current!!.exists()) {
                    val fromFile = File(current!!.path)

                    var destination: String? = ""
                    val desFileName = fromFile.name
                    val fileNameArray = desFileName.split("\\.".toRegex())
                    var desName = ""

                    // Rebuilds the preferences key the same way the row click does: all
                    // dot-separated parts but the last, joined without dots.
                    for (j in 0 until fileNameArray.size - 1) {
                        desName += fileNameArray[j]
                    }
                    destination = prefs.getString(desName, "")

                    // No stored original location: leave this file in the vault
                    if (TextUtils.isEmpty(destination)) continue

                    val toFile = File(destination)

                    val dir = toFile.parentFile
                    if (!dir!!.exists()) {
                        // mkdirs creates every missing folder on the way to the original location.
                        dir.mkdirs()
                    }
                    try {
                        FileInputStream(fromFile).use { input ->
                            FileOutputStream(toFile).use { output ->
                                val buf = ByteArray(1024)
                                var len: Int
                                while (input.read(buf).also { len = it } != -1) {
                                    output.write(buf, 0, len)
                                }
                                output.flush()
                                input.close()
                                output.close()
                            }
                        }
                        fromFile.delete()
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(
                            toFile))
                        context.sendBroadcast(intent)

                        // The mapping is removed only after the copy succeeded and the vault file
                        // was deleted.
                        prefsEditor.remove(desName).commit()

                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return 0
        }

        override fun onPostExecute(result: Int) {
            super.onPostExecute(result)
            Handler().postDelayed(DismissRestoreDialogRunnable(this), 1000L)
            setupList(type)
            clearSelection(this@EncryptionFragment, type)
        }
    }

    /**
     * Marks the left tab for page 0 and the right tab for page 1; any other page index selects
     * neither.
     */
    fun updateTabs() {
        val bindings = binding!!
        bindings.tabLeft.isSelected = bindings.pager.currentItem == 0
        bindings.tabRight.isSelected = bindings.pager.currentItem == 1
    }
    
    /**
     * Opens an image pick, wrapped in a chooser, under request code 101, which onActivityResult
     * handles as a photo import.
     */
    fun openPicker() {
        val getImageIntent = Intent()
        getImageIntent.type = "image/*"
        getImageIntent.action = Intent.ACTION_PICK
        getImageIntent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

        ViewFinder.lockState = 1
        startActivityForResult(Intent.createChooser(getImageIntent, "Select picture"), 101)
    }

    /**
     * Codes 101 and 102 import the picked media as photo and video and reload that page; 103
     * reloads the current page only for result code 1. Any other code, and any non-OK pick result,
     * returns before reloading, but for 101 and 102 lockState is set to 1 before the result code
     * is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val position: Int
        if (101 == requestCode) {
            ViewFinder.lockState = 1
            if (Activity.RESULT_OK != resultCode) return
            handleSelectedMedia(data!!, 0)
            position = 0
        } else if (102 == requestCode) {
            ViewFinder.lockState = 1
            if (Activity.RESULT_OK != resultCode) return
            handleSelectedMedia(data!!, 1)
            position = videoPosition
        } else if (103 == requestCode) {
            if (1 != resultCode) {
                return
            }
            position = binding!!.pager.currentItem
        } else {
            return
        }
        
        // Rebuilds the affected page from disk so the list shows the newly imported file or the
        // changes made in the preview screen.
        setupList(position)
    }
}

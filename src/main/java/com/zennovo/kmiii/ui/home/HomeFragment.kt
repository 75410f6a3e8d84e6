/*
 * Shows the launcher apps on two ViewPager pages, unlocked on page 0 and locked on page 1, and
 * lets the user move an app between them by tapping its lock icon. Lock state is kept per package
 * name as a boolean in the "lock_apps_name" preferences. loadApps rebuilds both lists from those
 * preferences and starts LockService while any app is locked. Locking first needs usage access and
 * overlay permission. If either is missing, the tap is parked in pendingIcon and position, a
 * dialog opens settings, and onActivityResult replays the toggle. A toggle writes the preference,
 * reloads the lists, flips the icon for one second and then removes the row from the list it left.
 */
package com.zennovo.kmiii.ui.home

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.AppLockItemBinding
import app.binding.AppsListBinding
import app.binding.AppsPagerBinding
import com.zennovo.kmiii.service.LockService
import com.zennovo.locklock.kmiii.R
import apps.AppItem
import apps.AppsViewModel
import model.LockViewModel
import settings.SettingViewModel
import util.ViewFinder

class HomeFragment : Fragment() {

    /**
     * Nullable because onDestroyView clears it; the !! uses elsewhere assume a call between
     * onCreateView and onDestroyView.
     */
    private var binding: AppsPagerBinding? = null
    private lateinit var appsViewModel: AppsViewModel
    private lateinit var context: Context
    private lateinit var listBinding: AppsListBinding
    private lateinit var listBinding2: AppsListBinding
    private lateinit var itemBinding: AppLockItemBinding
    private lateinit var pages: List<View>
    private lateinit var adapter: AppAdapter
    private lateinit var adapter2: AppAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerView2: RecyclerView
    private lateinit var preferences: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor
    private var flipAnimator: ObjectAnimator? = null
    private lateinit var allAppItems: List<ResolveInfo>
    /**
     * Both lists are replaced with new ArrayLists on every loadApps call, so an adapter keeps
     * whichever list instance it was last given.
     */
    private lateinit var lockedAppItems: MutableList<ResolveInfo>
    private lateinit var unlockedAppItems: MutableList<ResolveInfo>
    private var usageAlertDialog: AlertDialog? = null
    private var overlayPermissionAlertDialog: AlertDialog? = null
    /**
     * Set when a lock tap is stopped by a permission dialog, together with position, so
     * onActivityResult can replay that tap.
     */
    private var pendingIcon: ImageView? = null
    /**
     * True from the start of a toggle until its one-second removal step runs; toggleAppLock
     * ignores taps while it is set.
     */
    private var toggling = false
    private var position = -1

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        appsViewModel = ViewModelProvider(this).get(AppsViewModel::class.java)
        // Created in this fragment's store; not used further here.
        ViewModelProvider(this).get(LockViewModel::class.java)
        ViewModelProvider(this).get(SettingViewModel::class.java)
        binding = DataBindingUtil.inflate<AppsPagerBinding>(
            layoutInflater,
            R.layout.fragment_home,
            viewGroup,
            false
        )
        val root: View = binding!!.root

        context = requireContext()
        val viewPager: ViewPager = binding!!.pager
        appsViewModel.pager.set(viewPager)
        binding!!.setViewModel(appsViewModel)
        // Each key is an activity's package name; true means locked and a missing key reads as
        // unlocked.
        preferences = context.getSharedPreferences("lock_apps_name", Context.MODE_PRIVATE)
        editor = preferences.edit()
        allAppItems = ArrayList()
        toggling = false
        // Must run before the adapters are built, because it initialises the lateinit locked and
        // unlocked lists.
        loadApps()
        pages = ArrayList()
        listBinding = DataBindingUtil.inflate(
            LayoutInflater.from(
                context
            ), R.layout.item_apps_vp_layout, viewGroup, false
        )
        listBinding2 = DataBindingUtil.inflate(
            LayoutInflater.from(
                context
            ), R.layout.item_apps_vp_layout, viewGroup, false
        )
        // Two inflations of the same layout: the first list is page 0 (unlocked apps), the second
        // is page 1 (locked apps).
        recyclerView = listBinding.list
        recyclerView2 = listBinding2.list
        adapter = AppAdapter(unlockedAppItems)
        recyclerView.adapter = adapter
        adapter2 = AppAdapter(lockedAppItems)
        recyclerView2.adapter = adapter2
        updateEmptyTexts()

        (pages as ArrayList<View>).add(recyclerView.rootView)
        (pages as ArrayList<View>).add(recyclerView2.rootView)
        binding!!.pager.adapter = OverlayPagerAdapter(pages)
        // Sets the first tab highlight; afterwards only onPageSelected updates it.
        updateTabSelection()

        binding!!.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                updateTabSelection()
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * isLockedApp says which list the tapped row is in: true means adapter2 (locked), false means
     * adapter (unlocked). position indexes that adapter's items.
     */
    private fun toggleAppLock(
        isLockedApp: Boolean,
        icon: View,
        position: Int
    ) {
        if (toggling) return
        // Permissions are checked only when locking; unlocking goes straight to the toggle.
        if (!isLockedApp) {
            val usageAccessScreens =
                context.packageManager.queryIntentActivities(
                    Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                    PackageManager.MATCH_DEFAULT_ONLY
                )
            // The usage-access check is skipped when no activity resolves the usage settings
            // intent, since the user could not grant it anyway.
            if (usageAccessScreens.size > 0 && !hasUsageAccess(context)) {
                pendingIcon = icon as ImageView
                this@HomeFragment.position = position
                val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                val dialogView: View =
                    LayoutInflater.from(context)
                        .inflate(R.layout.dialog_usage_access, null, false)
                // Each required view is checked in turn; the first missing one is reported.
                var missingId = R.id.dlg_access_title
                if (dialogView.findViewById<TextView>(R.id.dlg_access_title) != null) {
                    missingId = R.id.dlg_usage_access_allow_tv
                    val allow: TextView? = dialogView.findViewById<TextView>(R.id.dlg_usage_access_allow_tv)
                    if (allow != null) {
                        missingId = R.id.dlg_usage_access_cancel_tv
                        val cancel: TextView? = dialogView.findViewById<TextView>(R.id.dlg_usage_access_cancel_tv)
                        if (cancel != null) {
                            missingId = R.id.textView
                            if (dialogView.findViewById<TextView>(R.id.textView) != null) {
                                val dialogLayout: ConstraintLayout = dialogView as ConstraintLayout
                                cancel.setOnClickListener { usageAlertDialog?.dismiss() }

                                allow.setOnClickListener {
                                    usageAlertDialog?.dismiss()
                                    // Request code 100 is handled in onActivityResult, which
                                    // checks the overlay permission next.
                                    startActivityForResult(
                                        Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
                                        100
                                    )
                                }
                                builder.setView(dialogLayout)
                                usageAlertDialog = builder.create()
                                usageAlertDialog!!.show()
                                // Clears the window background so only the inflated layout is
                                // drawn.
                                usageAlertDialog?.window?.setBackgroundDrawable(null)
                                return
                            }
                        }
                    }
                }
                // Reached only when one of the four views is absent, and missingId then names the
                // first absent one.
                val resourceName = dialogView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            if (!canDrawOverlays(context)) {
                pendingIcon = icon as ImageView
                this@HomeFragment.position = position
                showOverlayPermissionDialog()
                return
            }
        }
        icon.isClickable = false
        toggling = true
        // Read before loadApps replaces the lists, so position still refers to the list the user
        // tapped.
        val app: ResolveInfo =
            if (isLockedApp) adapter2.items[position] else adapter.items[position]
        val packageName = app.activityInfo.packageName
        // commit writes at once, so the loadApps call below already sees the new state.
        editor.putBoolean(packageName, !isLockedApp).commit()
        // After the reload, the destination adapter gets the fresh list, which now holds the app.
        // The source adapter keeps its old list until the delayed removal. For example, unlocking
        // row 2: adapter gets the new unlocked list and adapter2 keeps the old locked list, whose
        // row 2 is removed after 1000 ms.
        loadApps()
        if (isLockedApp) adapter.items =
            unlockedAppItems else adapter2.items =
            lockedAppItems
        if (isLockedApp) adapter.notifyDataSetChanged()
        else adapter2.notifyDataSetChanged()
        // A 180-degree turn over 1000 ms. The image is swapped at 500 ms, when the icon is
        // edge-on, so the change is hidden.
        flipAnimator = ObjectAnimator.ofFloat(icon, "rotationY", 0f, 180f)
        flipAnimator!!.setDuration(1000)
        flipAnimator!!.start()
        Handler().postDelayed({
            (icon as ImageView).setImageResource(if (isLockedApp) R.drawable.ic_baseline_lock_open_24 else R.drawable.ic_baseline_lock_24)
        }, 500)
        // Removes the tapped row from the source list once the flip has finished, then clears
        // toggling so taps are accepted again.
        Handler().postDelayed({
            val recyclerView: RecyclerView
            if (isLockedApp) {
                adapter2.items.removeAt(position)
                recyclerView = this@HomeFragment.recyclerView2
            } else {
                adapter.items.removeAt(position)
                recyclerView = this@HomeFragment.recyclerView
            }
            recyclerView.adapter!!.notifyItemRemoved(position)
            // The screen may have been left within the second; its texts are set when it is shown again.
            if (activity != null) updateEmptyTexts()
            toggling = false
        }, 1000)
    }

    /**
     * Same structure as the usage-access dialog. Its allow button opens the overlay settings for
     * this package and comes back with request code 101.
     */
    private fun showOverlayPermissionDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        val dialogView: View =
            LayoutInflater.from(context)
                .inflate(R.layout.dialog_overlay_permission, null, false)
        // Each required view is checked in turn; the first missing one is reported.
        var missingId = R.id.dlg_overlay_allow_tv
        val allow: TextView? = dialogView.findViewById<TextView>(R.id.dlg_overlay_allow_tv)
        if (allow != null) {
            missingId = R.id.dlg_overlay_cancel_tv
            val cancel: TextView? = dialogView.findViewById<TextView>(R.id.dlg_overlay_cancel_tv)
            if (cancel != null) {
                missingId = R.id.dlg_overlay_title
                if (dialogView.findViewById<TextView>(R.id.dlg_overlay_title) != null) {
                    missingId = R.id.textView10
                    if (dialogView.findViewById<TextView>(R.id.textView10) != null) {
                        val dialogLayout: ConstraintLayout = dialogView as ConstraintLayout
                        cancel.setOnClickListener { overlayPermissionAlertDialog?.dismiss() }
                        allow.setOnClickListener {
                            overlayPermissionAlertDialog?.dismiss()
                            ViewFinder.lockState = 1
                            startActivityForResult(
                                Intent(
                                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:${requireContext().packageName}")
                                ),
                                101
                            )
                        }
                        builder.setView(dialogLayout)
                        overlayPermissionAlertDialog = builder.create()
                        overlayPermissionAlertDialog!!.show()
                        overlayPermissionAlertDialog?.window?.setBackgroundDrawable(null)
                        return
                    }
                }
            }
        }
        val resourceName = dialogView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * There is one entry per launcher activity, so a package with two launcher activities appears
     * twice. This app's own package is kept out of the unlocked list only; if it were marked
     * locked, the first branch would still add it.
     */
    private fun loadApps() {
        unlockedAppItems = ArrayList()
        lockedAppItems = ArrayList()
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        allAppItems = context.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_ALL
        )
        for (allAppItem in allAppItems) {
            if (preferences.getBoolean(allAppItem.activityInfo.packageName, false)) {
                lockedAppItems.add(allAppItem)
            } else if (!TextUtils.equals(
                    allAppItem.activityInfo.packageName,
                    context.packageName
                )
            ) {
                unlockedAppItems.add(allAppItem)
            }
        }
        // Called after every reload that leaves at least one locked app, so the service may be
        // started more than once.
        if (lockedAppItems.isNotEmpty()) {
            context.startService(Intent(context, LockService::class.java))
        }
    }

    /**
     * Asks AppOpsManager for the usage-stats op on this app's uid. Returns false if this package
     * cannot be found.
     */
    private fun hasUsageAccess(context: Context): Boolean {
        val packageManager = context.packageManager
        try {
            val applicationInfo =
                packageManager.getApplicationInfo(context.packageName, 0)
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            return appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                applicationInfo.uid,
                applicationInfo.packageName
            ) == AppOpsManager.MODE_ALLOWED
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return false
    }

    private fun canDrawOverlays(context: Context): Boolean {
        // Before Android 6 there is no overlay permission, so it reports true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else true
    }

    /**
     * Tab selection follows the pager page: the left tab for page 0 and the right tab for page 1.
     */
    private fun updateTabSelection() {
        binding!!.tabLeft.isSelected = binding!!.pager.currentItem == 0
        binding!!.tabRight.isSelected = binding!!.pager.currentItem == 1
    }

    /**
     * Each list has its own message built from the shared apps_empty format. The message is
     * visible only when that list's adapter has no items.
     */
    private fun updateEmptyTexts() {
        listBinding.emptyText.setText(
            String.format(
                getString(R.string.apps_empty),
                getString(R.string.all_apps_unlocked)
            )
        )
        listBinding2.emptyText.setText(
            String.format(
                getString(R.string.apps_empty),
                getString(R.string.all_apps_locked)
            )
        )
        listBinding.emptyText.visibility =
            if (listBinding.list.adapter!!.itemCount > 0) View.GONE else View.VISIBLE
        listBinding2.emptyText.visibility =
            if (listBinding2.list.adapter!!.itemCount > 0) View.GONE else View.VISIBLE
    }

    /**
     * Code 100 needs usage access and then overlay permission; if overlay is missing, its dialog
     * is shown and the flow returns later with 101. Code 101 needs only overlay permission. Any
     * other code, or a permission still missing, leaves the parked tap unreplayed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                if (!hasUsageAccess(context)) return
                if (!canDrawOverlays(context)) {
                    showOverlayPermissionDialog()
                    return
                }
            }
            101 -> {
                if (!canDrawOverlays(context)) return
            }
            else -> return
        }
        // Replays the parked tap as a lock (isLockedApp false), using the row index saved when it
        // was parked.
        pendingIcon?.let { toggleAppLock(false, it, position) }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Serves a fixed list of page views. Each page's view is also its key object, so
     * isViewFromObject is an identity check.
     */
    private inner class OverlayPagerAdapter(private val pages: List<View>) : PagerAdapter() {
        override fun getCount(): Int {
            return pages.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = pages[position]
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(pages[position])
        }
    }

    /**
     * items is a var so toggleAppLock can hand this adapter the freshly loaded list.
     */
    inner class AppAdapter(var items: MutableList<ResolveInfo>) :
        RecyclerView.Adapter<ViewHolder>() {

        override fun onBindViewHolder(
            viewHolder: ViewHolder,
            @SuppressLint("RecyclerView") position: Int
        ) {
            val item = AppItem()
            item.icon = items[position].loadIcon(context.packageManager)
            item.name = items[position].loadLabel(context.packageManager).toString()
            viewHolder.binding.setVariable(2, item)
            viewHolder.binding.executePendingBindings()
            // The lock state is read from preferences at bind time and captured by the click
            // listener. The row index is taken at click time through adapterPosition, so earlier
            // removals do not shift it.
            val isLockedApp = preferences.getBoolean(
                items[position].activityInfo.packageName, false
            )
            // A toggle leaves the icon turned 180 degrees and row views are recycled, so each bind
            // resets the rotation.
            viewHolder.binding.icon.rotationY = 0f
            viewHolder.binding.icon.setImageResource(if (isLockedApp) R.drawable.ic_baseline_lock_24 else R.drawable.ic_baseline_lock_open_24)
            viewHolder.binding.icon.setOnClickListener {
                toggleAppLock(
                    isLockedApp, it, viewHolder.adapterPosition
                )
            }
        }

        /**
         * The itemBinding field is overwritten on every creation; each row keeps its own binding
         * in its ViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            itemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_apps_vp_rv_layout, parent, false
            )
            return ViewHolder(itemBinding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

    }

    /**
     * Holds the row's data binding so onBindViewHolder can reach the icon and set the item
     * variable.
     */
    inner class ViewHolder(var binding: AppLockItemBinding) : RecyclerView.ViewHolder(binding.root)

}

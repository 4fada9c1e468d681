/*
 * Hosts the file browser screen around one ItemsFragment. In onCreate the fragment is set up from
 * the launching intent (ringtone picker, get-content, multiple selection). Once storage permission
 * is confirmed, the activity opens a start path taken from the intent or from the configured home
 * folder. Menu actions, search expansion and query text, and back presses are passed to that
 * fragment, which keeps the navigation stack in its pathList. The activity holds the search-active
 * flag and the theme used for icons, writes OTG and root detection results into config, and
 * returns a picked file or ringtone as a URI from getFilePublicUri.
 */
package com.simplemobiletools.filemanager.pro.activities

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.deleteprogress.R
import app.resources.sdk.SdkChecks
import app.rootcheck.core.RootChecker
import com.ixrovel.themelibrary.ActivityCallback
import com.ixrovel.themelibrary.AppUtils
import com.simplemobiletools.commons.activities.BaseSimpleActivity
import com.simplemobiletools.commons.extensions.getMimeType
import com.simplemobiletools.commons.extensions.internalStoragePath
import com.simplemobiletools.commons.extensions.getFilePublicUri
import com.simplemobiletools.commons.extensions.isUsingSystemDarkTheme
import com.simplemobiletools.commons.extensions.toast
import com.simplemobiletools.commons.extensions.getStorageDirectories
import com.simplemobiletools.commons.extensions.hasOTGConnected
import com.simplemobiletools.commons.extensions.getRealPathFromURI
import com.simplemobiletools.commons.extensions.sdCardPath
import com.simplemobiletools.commons.extensions.getSharedPrefs
import com.simplemobiletools.commons.extensions.isPathOnOTG
import com.simplemobiletools.commons.extensions.hasPermission
import com.simplemobiletools.commons.helpers.PERMISSION_WRITE_STORAGE
import com.simplemobiletools.filemanager.pro.dialogs.CreateNewItemDialog
import com.simplemobiletools.filemanager.pro.dialogs.SortDialog
import com.simplemobiletools.filemanager.pro.extensions.config
import com.simplemobiletools.filemanager.pro.extensions.openFile
import com.simplemobiletools.filemanager.pro.fragments.ItemsFragment
import com.simplemobiletools.filemanager.pro.helpers.MediaViewModel
import com.simplemobiletools.filemanager.pro.helpers.RootHelpers
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.io.File

class FileManagerMainActivity : BaseSimpleActivity() , ActivityCompat.OnRequestPermissionsResultCallback,
    ActivityCallback {
    /**
     * Bundle key under which onSaveInstanceState stores the current path and from which
     * onRestoreInstanceState reads it back.
     */
    private val pickedPathKey = "picked_path"
    /**
     * Set on search expand and cleared on collapse; onQueryTextChange forwards text only while it
     * is true, so text changes fired outside that window are ignored.
     */
    private var searchActive=false
    private var searchMenuItem: MenuItem? = null
    private var prefs: SharedPreferences? = null
    /**
     * Assigned in onCreate before any menu, search or back handling; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemsFragment: ItemsFragment
    /**
     * Read once in onCreate; both icon builders use this stored value rather than asking the
     * system again.
     */
    private var isDarkTheme = false
    private var viewModel: MediaViewModel?=null
    /**
     * Looked up by findViewById on every access, so it is null until setContentView has run.
     */
    private val toolbar: Toolbar? get() = findViewById(R.id.toolbar)

    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // uses it.
        AppUtils.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.file_manager_activity)

        viewModel = ViewModelProvider(this).get(MediaViewModel::class.java)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }
        prefs = getSharedPrefs()
        // The non-null cast requires an ItemsFragment at fragment_holder, otherwise it fails at
        // runtime. The mode flags come from the intent: ACTION_GET_CONTENT with
        // EXTRA_ALLOW_MULTIPLE=true enables get-content and multiple selection, while a plain
        // launch leaves all three false.
        val fragment1 = supportFragmentManager.findFragmentById(R.id.fragment_holder) as ItemsFragment
        fragment1.setRingtonePickerMode(getIntent()?.action == RingtoneManager.ACTION_RINGTONE_PICKER)
        fragment1.setGetContentMode(getIntent()?.action == Intent.ACTION_GET_CONTENT)
        fragment1.setAllowMultiple(getIntent()?.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false) ?: false)
        itemsFragment = fragment1
        val intent = intent
        if(intent != null){
            intent.extras
        }
        // Only on a fresh start; after recreation the path comes back through
        // onRestoreInstanceState and the permission and root checks are not repeated.
        if (savedInstanceState == null) {
            checkPermissionsAndLoad()
            checkIfRootAvailable()
        }

        isDarkTheme = isUsingSystemDarkTheme()
        // Unlike the permission and root checks, the media fetches run on every onCreate,
        // including recreation.
        viewModel?.fetchVideos(this, true)
        viewModel?.fetchFolders(this,true)
        viewModel?.fetchPhotos(this,true)
        itemsFragment.setZeroResultImage(findViewById(R.id.ZRP_image))
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun toggleViewType(menu: MenuItem) {
        // Any value other than 1 becomes 1. The new icon matches getViewTypeIcon: viewType 1
        // becomes 2 and shows the grid icon, and 2 becomes 1 and shows the list icon.
        if (config.viewType == 1) {
            config.viewType = 2
            menu.icon =
                if (isDarkTheme) resources.getDrawable(R.drawable.ic_grid) else resources.getDrawable(R.drawable.ic_grid_black)
        } else {
            config.viewType = 1
            menu.icon =
                if (isDarkTheme) resources.getDrawable(R.drawable.ic_list) else resources.getDrawable(R.drawable.ic_list_black)
        }
        val itemsFragment = itemsFragment
        // The layout is switched first so the refresh fills the new view type.
        itemsFragment.onViewTypeChanged()
        itemsFragment.refreshItems(SdkChecks.shouldRefreshAll())
    }
    private fun checkIfRootAvailable() {
        // config.isRootAvailable is first set from RootChecker. If root access is also enabled in
        // settings, it is overwritten by the requestRootAccess callback result, so a refused
        // request leaves it false.
        SdkChecks.runOnBackgroundThread {
            config.isRootAvailable = RootChecker.isRootAvailable()
            if (config.isRootAvailable && config.isRootAccessEnabled) {
                RootHelpers(this).requestRootAccess {
                    config.isRootAvailable = it
                }
            }
        }
    }

    private fun checkOTGPath() {
        SdkChecks.runOnBackgroundThread {
            // Does nothing once otgPathSet is true or an otgPath is already stored, so detection
            // stores at most one path until those values change.
            if (!config.otgPathSet && hasPermission(PERMISSION_WRITE_STORAGE) && hasOTGConnected()) {
                if (config.otgPath.isEmpty()) {
                    // first read the otg path from Os sides
                    val newOTGPath = getStorageDirectories().firstOrNull {
                        // Takes the first entry of getStorageDirectories() that is neither internal storage nor sdCardPath,
                        // comparing without a trailing slash, so "/mnt/x/" is stored as "/mnt/x".
                        it.trimEnd('/') != internalStoragePath &&
                            it.trimEnd('/') != sdCardPath
                    }
                    if (newOTGPath != null) {
                        config.otgPathSet = true
                        val newPath = newOTGPath.trimEnd('/')
                        config.otgPath = newPath
                    }
                }
            }
        }
    }
    /**
     * Sorting is hidden for these category folders under internal storage. Matching is exact:
     * "<internal>/Videos" returns false, but "<internal>/Videos/" or a subfolder of it returns
     * true.
     */
    private fun canSort(): Boolean {
        val path = itemsFragment.getCurrentPath()
        return path != "$internalStoragePath/Audio"
                && path != "$internalStoragePath/Videos"
                && path != "$internalStoragePath/WhatsApp"
                && path != "$internalStoragePath/Filter Duplicate"
                && path != "$internalStoragePath/Photos"
    }
    private fun openPath(path: String) {
        var newPath = path
        val file = File(newPath)

        // The stored OTG root is opened as given. Any other path that names a file is replaced by
        // its parent folder, e.g. ".../Music/a.mp3" opens ".../Music". A missing path that also
        // fails isPathOnOTG(newPath) falls back to internal storage.
        if (config.otgPath.isEmpty() || config.otgPath != newPath.trimEnd('/')) {
            if (file.exists() && !file.isDirectory) {
                newPath = file.parent!!
            } else if (!file.exists() && !isPathOnOTG(newPath)) {
                newPath = internalStoragePath
            }
        }

        val itemsFragment = supportFragmentManager.findFragmentById(R.id.fragment_holder) as ItemsFragment
        itemsFragment.openPath(newPath, true)
    }

    override fun onEmptyStateChanged(hidden: Boolean){
        if (hidden) hideAd() else resumeAndShowAd()
    }
    private fun toggleShowHidden(item: MenuItem) {
        // The checkbox and the stored flag are flipped together, so the menu state and config stay
        // in step before the list reloads.
        val isEnabled = config.isShowHidden
        item.isChecked = !isEnabled
        config.isShowHidden = !isEnabled
        itemsFragment.refreshItems(false)
    }

    private fun setupSearch(menu: Menu) {
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchMenuItem = menu.findItem(R.id.search)
        (searchMenuItem?.actionView as? SearchView)?.apply {
            setSearchableInfo(searchManager.getSearchableInfo(componentName))
            isSubmitButtonEnabled = false
            queryHint = getString(R.string.search)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener{
                // Returning false leaves submit to SearchView's default handling; results come
                // only from onQueryTextChange.
                override fun onQueryTextSubmit(query: String?): Boolean {return false }

                override fun onQueryTextChange(newText: String): Boolean {
                    if (searchActive)
                        itemsFragment.onSearchQueryChanged(newText)
                    return true
                }

            })
        }

        // Returning true from both callbacks lets the item expand and collapse. Each callback
        // updates searchActive before notifying the fragment, so query changes are routed
        // consistently.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, object : MenuItemCompat.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                searchActive = true
                itemsFragment.onSearchOpened()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                searchActive = false
                itemsFragment.onSearchClosed()
                return true
            }
        })
    }

    /**
     * Collapsing fires onMenuItemActionCollapse, which clears searchActive and calls
     * onSearchClosed.
     */
    fun collapseSearchView() {
        searchMenuItem?.collapseActionView()
    }

    private fun showSortingDialog() {
        val path = itemsFragment.getCurrentPath()
        SortDialog(this, path) {
            itemsFragment.refreshItems(false)
        }
    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        // Only request code 201 is handled. The list reloads with true when
        // SdkChecks.getPickedTreeUri() is non-empty and with false when it is empty.
        if (requestCode == 201) {
            if(SdkChecks.getPickedTreeUri()==""){
                itemsFragment.refreshItems(false)
            }
            else{
                itemsFragment.refreshItems(true)
            }
        }
    }

    private fun handleIntent() {
        // Any action other than ACTION_VIEW, such as a launcher start, GET_CONTENT or the ringtone
        // picker, opens the home folder.
        if (intent.action == Intent.ACTION_VIEW) {
            if (intent?.data != null) {
                val data = intent.data
                // File URIs carry a usable path; other schemes are resolved through getRealPathFromURI(data),
                // falling back to the home path when that gives null.
                if (data!!.scheme == "file")
                    openPath(data.path!!)
                else{
                    val path = getRealPathFromURI(data!!)
                    if(path != null)
                        openPath(path!!)
                    else
                        openPath(config.homeFolder)
                }
                val realPath = if (data.scheme == "file") data.path else getRealPathFromURI(data)
                if (realPath != null && !File(realPath).isDirectory) {
                    openFile(realPath, false)
                }
            }
            else {
                openPath(config.homeFolder)
            }
        } else {
            openPath(config.homeFolder)
        }
    }
    /**
     * The OTG check is started first. Loading then waits for permission: if granted, handleIntent
     * runs now; otherwise a request is made and loading continues in onRequestPermissionsResult.
     */
    private fun checkPermissionsAndLoad() {
        checkOTGPath()
        if (AppUtils.checkStoragePermissions(applicationContext)) {
            handleIntent()
        } else {
            AppUtils.requestStoragePermission(this)
        }
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked; a denial or an empty (cancelled) result shows a toast
        // and closes the activity.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handleIntent()
        } else {
            toast(R.string.no_storage_permissions)
            finish()
        }
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun getViewTypeIcon(): Drawable {
        return if (config.viewType == 1) {
            if (isDarkTheme) resources.getDrawable(R.drawable.ic_list) else resources.getDrawable(R.drawable.ic_list_black)
        } else {
            if (isDarkTheme) resources.getDrawable(R.drawable.ic_grid) else resources.getDrawable(R.drawable.ic_grid_black)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            findItem(R.id.settings_show_hidden).isChecked = config.isShowHidden
            findItem(R.id.go_home).isVisible = itemsFragment.getCurrentPath() != config.homeFolder
            // Column controls appear only in viewType 1. A columnCount of 2 shows only increase,
            // and 3 shows only reduce.
            findItem(R.id.increase_column_count).isVisible = config.viewType == 1 && config.columnCount < 3
            findItem(R.id.reduce_column_count).isVisible = config.viewType == 1 && config.columnCount > 2
            findItem(R.id.sort).isVisible = canSort()
            // With no adapter the comparison is null == false, so the item is hidden as in
            // category view.
            findItem(R.id.create_new_folder).isVisible = itemsFragment.getRecyclerAdapter()?.isCategoryView() == false
            findItem(R.id.change_view_type).icon = getViewTypeIcon()
        }
        return true
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        setupSearch(menu)
        // Search listeners are attached again on every menu inflation, for the newly inflated
        // item.
        return super.onCreateOptionsMenu(menu)
    }
    // directly back to home
    private fun goHome() {
        // Does nothing when already at home. Otherwise pathList is reset to a single internal
        // storage entry, so a later back press with one entry finishes the activity.
        if (config.homeFolder != itemsFragment.getCurrentPath()) {
            itemsFragment.pathList.clear()
            itemsFragment.pathList.add(internalStoragePath)
            (itemsFragment.getFragmentView().findViewById<View>(R.id.my_recyclerView) as RecyclerView?)?.
            scrollToPosition(0)
            openPath(config.homeFolder)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.go_home -> goHome()
            R.id.sort -> showSortingDialog()
            R.id.increase_column_count -> itemsFragment.increaseColumnCount()
            R.id.reduce_column_count -> itemsFragment.reduceColumnCount()
            // Refreshes with the adapter's category-view flag, or false when there is no adapter.
            R.id.refresh -> itemsFragment.refreshItems(itemsFragment.getRecyclerAdapter()?.isCategoryView() ?: false)
            R.id.change_view_type -> toggleViewType(item)
            R.id.create_new_folder -> createNewItem()
            R.id.settings_show_hidden -> toggleShowHidden(item)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
    private fun createNewItem() {
        val path = itemsFragment.getCurrentPath()
        // A true callback result reloads the current folder so the new item appears; false shows
        // an error toast.
        CreateNewItemDialog(this, "Create", "Cancel", path) {
            if (it) {
                itemsFragment.refreshItems(false)
            } else {
                toast(R.string.unknown_error_occurred)
            }
        }
    }
    /**
     * The result for a get-content request gets read permission on the URI and a MIME type taken
     * from the path, then the activity closes so the caller receives it.
     */
    fun returnPickedFile(path: String) {
        val newIntent = Intent()
        val fileUri = getFilePublicUri(File(path), "com.ixrovel.paid.provider")
        val type: String = path.getMimeType()
        newIntent.setDataAndType(fileUri, type)
        newIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        setResult(RESULT_OK, newIntent)
        finish()
    }

    fun returnRingtone(path: String) {
        val uri = getFilePublicUri(File(path), "com.ixrovel.paid.provider")
        val type: String = path.getMimeType()
        val intent = Intent()
        intent.setDataAndType(uri, type)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The same URI is also placed under the ringtone-picker extra, so the caller receives it
        // both as intent data and in the extra.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        // The last entry of pathList is the current folder. Back removes it and opens the new last
        // entry, e.g. [A, B, C] becomes [A, B] and B opens. With one entry or none, the activity
        // finishes.
        if (itemsFragment.pathList.size <= 1)
            finish()
        else {
            itemsFragment.pathList.removeAt(itemsFragment.pathList.size - 1)
            val path = itemsFragment.pathList[itemsFragment.pathList.size - 1]
            openPath(path)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Clears the foreground flag in config when the activity is destroyed.
        config.isForeground = false
    }
    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped by ViewPump before the activity uses it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
    override fun onPause() {
        super.onPause()
        // Five category sizes are stored under keys that match the folder names excluded in
        // canSort. Each is written by its own edit and asynchronous apply.
        prefs?.edit()?.putLong("Photos", SdkChecks.getPhotosSize())?.apply()
        prefs?.edit()?.putLong("WhatsApp", SdkChecks.getWhatsAppSize())?.apply()
        prefs?.edit()?.putLong("Videos", SdkChecks.getVideosSize())?.apply()
        prefs?.edit()?.putLong("Audio", SdkChecks.getAudioSize())?.apply()
        prefs?.edit()?.putLong("Filter Duplicate", SdkChecks.getDuplicateSize())?.apply()

    }
    // called when you rotate the screen
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The fragment is looked up here instead of using the itemsFragment field, and its current
        // path is saved.
        val path = (supportFragmentManager.findFragmentById(R.id.fragment_holder) as
                ItemsFragment).getCurrentPath()
        savedInstanceState.putString(pickedPathKey, path)
    }
    // called when you change the orientation
    override fun onRestoreInstanceState(state: Bundle) {
        super.onRestoreInstanceState(state)
        // Falls back to internal storage when no path was saved; openPath then applies its own
        // rules for a file or missing path.
        val path = state.getString(pickedPathKey) ?: internalStoragePath
        openPath(path)
    }
}

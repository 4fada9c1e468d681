/*
 * Exposes bookmark loading as LiveData. The BookmarkReader pass runs on the IO dispatcher once
 * observed and emits the whole list at once.
 */
package ralsalix.loremar.lmvideodownloader.bookmarks_feature

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers

class BookmarkViewModal(application: Application) : AndroidViewModel(application) {


    fun fetchBookmarkData(): LiveData<List<BookmarkItem>> = liveData(Dispatchers.IO) {
        val retrivedBookmark = BookmarkReader(getApplication()).loadBookmarks()
        emit(retrivedBookmark)

    }
}

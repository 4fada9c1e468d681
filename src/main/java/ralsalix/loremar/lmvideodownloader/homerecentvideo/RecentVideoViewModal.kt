/*
 * Scans a folder for video files on the IO dispatcher and exposes the result as LiveData with a
 * single emission.
 */
package ralsalix.loremar.lmvideodownloader.homerecentvideo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.velvodor.fenster.model.RootHelper
import com.velvodor.fenster.model.VideoFileInfo
import kotlinx.coroutines.Dispatchers
import ralsalix.loremar.lmvideodownloader.ArrayIds

class RecentVideoViewModal(application: Application) : AndroidViewModel(application) {
    fun getRecentVideoFile(folderPath: String): LiveData<List<VideoFileInfo>> {
        // The builder block starts once the LiveData is observed, so each call to
        // getRecentVideoFile returns a new LiveData that scans the folder again.
        return liveData(Dispatchers.IO) {
            emit(
                RootHelper.getVideoFilesList(getApplication<Application>(), folderPath, ArrayIds.video, true, false, false, 0L)
            )
        }
    }
}

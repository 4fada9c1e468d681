/*
 * Streams the fetched video URL from the parser sheet without downloading it: the URL, reached
 * through the retry task's callback, is wrapped as a one-item player list, the player starts with
 * CLEAR_TOP and the URL is saved under the "url" preference. Any exception on the way ends in an
 * invalid-link error toast.
 */
package ralsalix.loremar.lmvideodownloader;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.themelibrary.AppUtils;
import com.example.common_player.launcher.VideoLauncher;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

class WatchNowClickListener implements View.OnClickListener {
    final ParserDialogTask parserTask;

    WatchNowClickListener(ParserDialogTask pdt) {
        this.parserTask = pdt;
    }

    @Override
    public void onClick(View view) {
        final FragmentActivity activity = parserTask.retryTask.callback.activity;
        try {
            VideoFileInfo info = new VideoFileInfo();
            // The URL serves as both path and name; created time 0 and duplicate finding switched
            // off describe a single streamed entry rather than a local file.
            info.file_path = info.file_name = parserTask.retryTask.callback.url;
            info.createdTime = 0;
            info.isDirectory = false;
            info.setFindDuplicate(false);

            ArrayList<VideoFileInfo> infoArrayList = new ArrayList<>();
            infoArrayList.add(info);

            ExoPlayerDataHolder.setVideoList(infoArrayList);
            VideoLauncher.startPlayerWithFlags(activity, 0L, 0, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AppUtils.saveStringPreference(activity, "url", parserTask.retryTask.callback.url);
        } catch (Exception e) {
            Toasty.error(activity, "Video streaming link is not valid").show();
        }
    }
}

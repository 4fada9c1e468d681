/*
 * Loads the list of video categories for a CategoryLoadListener. It prefers rows cached in
 * YTCategoryDB and refreshes them from the YouTube Data API when they are older than a
 * remote-config interval. The constructor builds the API client from the given credential and
 * opens the database. doInBackground runs on a worker thread: it reads the cache, fetches from the
 * API when needed, and writes refreshed rows inside a transaction. onPostExecute then hands the
 * resulting list to the listener on the main thread. When the cache is empty, the fetched rows are
 * returned but are not written to the database.
 */
package com.ixrovel.music.recent;

import android.content.Context;
import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.ixrovel.music.ytube.YoutubeAPIMethods;
import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey;
import com.ixrovel.music.ytube.homepage.categoryDB.CategoryDbModel;
import com.ixrovel.music.ytube.homepage.categoryDB.YTCategoryDB;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.TagItem;

import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoCategoryListResponse;

import java.util.ArrayList;
import java.util.List;

public class CategoryLoadTask extends AsyncTask<Void, Void, List<CategoryDbModel>> {


    private Context context;
    /**
     * Built once in the constructor and used by both fetch paths of doInBackground.
     */
    private YouTube youTube;
    private CategoryLoadListener listener;
    private YTCategoryDB categoryDb;

    public CategoryLoadTask(Context context, GoogleAccountCredential credential, CategoryLoadListener listener) {
        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        GsonFactory jsonFactory = GsonFactory.getDefaultInstance();
        // The same database handle serves the cache read and the transactional writes of refreshed
        // rows.
        categoryDb = YTCategoryDB.getDatabase(context);
        youTube = new YouTube.Builder(transport, jsonFactory, credential)
                .setRootUrl(ApiKey.YOUTUBE_ROOT_URL)
                .setApplicationName("VideoPlayerPro")
                .build();

        this.listener = listener;
        this.context = context;
    }


    /**
     * The first entry is always "All category" with an empty value. After it come only the entries
     * passing the snippet.assignable check, in input order.
     */
    private ArrayList<TagItem> buildCategories(List<VideoCategory> videoGenresCategory) {
        ArrayList<TagItem> categories = new ArrayList<>();
        TagItem all = new TagItem();
        all.value = "";
        all.title = "All category";
        categories.add(all);

        for (int i = 0; i < videoGenresCategory.size(); i++) {
            if (videoGenresCategory.get(i).getSnippet().getAssignable() == true) {
                TagItem tagItem = new TagItem();
                // The category id becomes catId in the rows built by doInBackground, so the
                // leading All category entry always yields a row whose catId is empty.
                tagItem.value=videoGenresCategory.get(i).getId();
                tagItem.title=videoGenresCategory.get(i).getSnippet().getTitle();
                categories.add(tagItem);
            }
        }

        return categories;
    }


    @Override
    protected List<CategoryDbModel> doInBackground(Void... voids) {
        // The cached list is kept so it can still be returned if a refresh yields nothing.
        List<CategoryDbModel> categoryDbModelList = categoryDb.yTCategoryDaoInterface().getCategoryList();
        List<CategoryDbModel> categoryDbModels = new ArrayList<>();


        // categories are cached in the database.
        if (categoryDbModelList != null && categoryDbModelList.size() > 0) {
            long timeNow = System.currentTimeMillis();
            // Only the first cached row's timeStamp is compared. For example, with an interval of
            // 86,400,000 ms and a first row stamped 90,000,000 ms ago, 90,000,000 > 86,400,000, so
            // the categories are fetched again.
            long playListExpiryDate = RemoteConfigHelper.getOnlineVideoPlaylistUpdateMillis(context);
            // Check last update, if it should be fetched from backend.
            if (timeNow - categoryDbModelList.get(0).timeStamp > playListExpiryDate) {


                // If this fetch returns null or no rows, the stale cache is returned instead.
                VideoCategoryListResponse videoCategories = YoutubeAPIMethods.getVideoCategoryByRegion(context, youTube, null);
                if (videoCategories != null && videoCategories.getItems() != null) {

                    // The result always starts with the All category entry, followed by the
                    // assignable categories in response order.
                    List<TagItem> videoCategoriesData = buildCategories(videoCategories.getItems());

                    try {

                        // The inserts are grouped in one transaction. If an insert throws,
                        // setTransactionSuccessful is skipped and endTransaction in the finally
                        // block closes the transaction without the success mark, so none of the
                        // new rows is committed.
                        categoryDb.beginTransaction();


                        for (int i = 0; i < videoCategoriesData.size(); i++) {
                            CategoryDbModel categoryDbModel = new CategoryDbModel();
                            categoryDbModel.catId = videoCategoriesData.get(i).value;
                            categoryDbModel.catName = videoCategoriesData.get(i).title;
                            // Each row is stamped when it is built, so later rows can carry
                            // slightly larger timestamps than the first. Only the first row is
                            // read by the expiry check.
                            categoryDbModel.timeStamp = System.currentTimeMillis();
                            categoryDbModels.add(categoryDbModel);


                            categoryDb.yTCategoryDaoInterface().insert(categoryDbModel);



                        }

                        categoryDb.setTransactionSuccessful();


                    } finally {
                        categoryDb.endTransaction();
                    }
                }
                // buildCategories always adds the All category entry, so any usable fetch gives at
                // least one row. The cached list is returned only when the response was null or
                // had no item list.
                return categoryDbModels.isEmpty() ? categoryDbModelList : categoryDbModels;

            } else {

                return categoryDbModelList;
            }

        }

        // fetch from server.
        else {


            // This path runs when the cache is null or empty. The fetched rows are returned to the
            // listener but never inserted, so the next run takes this path again.
            VideoCategoryListResponse videoCategories = YoutubeAPIMethods.getVideoCategoryByRegion(context, youTube, null);
            if (videoCategories != null && videoCategories.getItems() != null) {

                List<TagItem> videoCategoriesData = buildCategories(videoCategories.getItems());
                for (int i = 0; i < videoCategoriesData.size(); i++) {
                    CategoryDbModel categoryDbModel = new CategoryDbModel();
                    categoryDbModel.catId = videoCategoriesData.get(i).value;
                    categoryDbModel.catName = videoCategoriesData.get(i).title;
                    categoryDbModel.timeStamp = System.currentTimeMillis();
                    categoryDbModels.add(categoryDbModel);
                }
            }
            // If the fetch failed, this is an empty list rather than null, so the listener always
            // receives a non-null list.
            return categoryDbModels;
        }


    }

    @Override
    protected void onPostExecute(List<CategoryDbModel> categoryDbModels) {
        super.onPostExecute(categoryDbModels);

        // A null listener makes the task a background load whose result is dropped.
        if (listener != null) {
            listener.onLoadVideoCategory(categoryDbModels);
        }
    }
}

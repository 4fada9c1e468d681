/*
 * Callback through which CategoryLoadTask delivers the loaded category rows on the main thread.
 */
package com.ixrovel.music.recent;

import com.ixrovel.music.ytube.homepage.categoryDB.CategoryDbModel;

import java.util.List;

/**
 * Video category load callback.
 */

public interface CategoryLoadListener {

    void onLoadVideoCategory(List<CategoryDbModel> categoryDbModelList);

}

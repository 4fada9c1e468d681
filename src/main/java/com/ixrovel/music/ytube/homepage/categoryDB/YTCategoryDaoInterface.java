package com.ixrovel.music.ytube.homepage.categoryDB;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room access to the cached video categories.
 */
@Dao
public interface YTCategoryDaoInterface {

    @Query("SELECT * FROM YTCategoryTable")
    List<CategoryDbModel> getCategoryList();

    /**
     * A category already stored (same id) is replaced with the fresh one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CategoryDbModel categoryDbModel);
}

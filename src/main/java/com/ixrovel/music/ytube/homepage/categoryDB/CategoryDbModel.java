package com.ixrovel.music.ytube.homepage.categoryDB;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.ixrovel.music.ytube.homepage.database.Keys;

/**
 * One YouTube video category of the user's region (id and title), cached with the time it was
 * fetched so the list can be refreshed when it is older than the remote-config expiry.
 */
@Entity(tableName = Keys.CATEGORY_TABLE_NAME)
public class CategoryDbModel {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "catId")
    public String catId = "";

    @ColumnInfo(name = "catName")
    public String catName;

    @ColumnInfo(name = "timeStamp")
    public long timeStamp;
}

package com.ixrovel.music.paid.billingstorage;

import androidx.room.ColumnInfo;
import androidx.room.PrimaryKey;

/**
 * Base of the billing entitlement entities (gold_pack_table, one_time_purchase): the row id,
 * stored in the column "id".
 */
public abstract class PrimaryKeyEntity {

  @PrimaryKey
  @ColumnInfo(name = "id")
  private int primaryId = 1;

  public int getPrimaryId() {
    return primaryId;
  }

  public void setPrimaryId(int primaryId) {
    this.primaryId = primaryId;
  }
}

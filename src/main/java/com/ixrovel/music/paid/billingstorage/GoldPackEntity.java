/*
 * Room row for gold_pack_table holding one immutable entitled flag, with its id kept by the
 * PrimaryKeyEntity base class.
 */
package com.ixrovel.music.paid.billingstorage;

import androidx.room.Entity;

@Entity(tableName = "gold_pack_table")
public final class GoldPackEntity extends PrimaryKeyEntity {

  private final boolean entitled;

  public GoldPackEntity(boolean entitled) {
    this.entitled = entitled;
  }

  public final boolean getEntitled() {
    return entitled;
  }

  public boolean isNotEntitled() {
    return !getEntitled();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    // equals and hashCode look only at entitled, so two rows with different ids but the same flag
    // compare equal.
    if (other instanceof GoldPackEntity == false) return false;
    GoldPackEntity o = (GoldPackEntity) other;
    return entitled == o.entitled;
  }

  @Override
  public int hashCode() {
    return entitled ? 1 : 0;
  }

  @Override
  public String toString() {
    return "GoldStatus(entitled=" + entitled + ")";
  }
}

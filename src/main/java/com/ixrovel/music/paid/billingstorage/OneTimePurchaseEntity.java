/*
 * Room row for the one_time_purchase table holding one immutable entitled flag; the id comes from
 * the PrimaryKeyEntity base class.
 */
package com.ixrovel.music.paid.billingstorage;

import androidx.room.Entity;

@Entity(tableName = "one_time_purchase")
public final class OneTimePurchaseEntity extends PrimaryKeyEntity {

  private final boolean entitled;

  public OneTimePurchaseEntity(boolean entitled) {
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
    if (other instanceof OneTimePurchaseEntity == false) return false;
    OneTimePurchaseEntity o = (OneTimePurchaseEntity) other;
    // Only entitled is compared, not the id; hashCode returns 1 or 0 to match, so equal objects
    // always hash alike.
    return entitled == o.entitled;
  }

  @Override
  public int hashCode() {
    return entitled ? 1 : 0;
  }

  @Override
  public String toString() {
    return "OneTimeInappPurchase(entitled=" + entitled + ")";
  }
}

/*
 * Parcelable holder for an optional type, path list, count and list of MediaStoreData.
 * writeToParcel writes each field in a fixed order, each preceded by a presence flag (1 or 0).
 * Lists also write their size and then their elements, as strings or as serialized objects. The
 * creator reads the fields back in exactly the same order, so any change to one side must be
 * mirrored on the other or later fields are read from the wrong offsets.
 */
package com.ixrovel.music

import android.os.Parcel
import android.os.Parcelable
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData

data class RecentNotificationData(
    var type: Int?,
    var pathList: ArrayList<String>? = null,
    var count: Int? = null,
    var photoItemsList: ArrayList<MediaStoreData>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = RecentNotificationDataCreator()
    }
    class RecentNotificationDataCreator : Parcelable.Creator<RecentNotificationData> {
        override fun createFromParcel(parcel: Parcel): RecentNotificationData {
            // A flag of 0 means the field was null and nothing else was written for it.
            val isCheckType = parcel.readInt()
            val tempType = if (isCheckType != 0) {
                parcel.readInt()
            } else null

            var pathList: ArrayList<String>? = null
            if (parcel.readInt() != 0) {
                pathList = ArrayList()
                val number = parcel.readInt()
                for (i in 0 until number) {
                    // A null string in the parcel becomes an empty string, so pathList never holds
                    // nulls after unparceling.
                    pathList.add(parcel.readString() ?: "")
                }
            }
            val isCheckCount = parcel.readInt()
            val tempCount = if (isCheckCount != 0) {
                parcel.readInt()
            } else null
            var tempPhotoItemsList: ArrayList<MediaStoreData>? = null
            if (parcel.readInt() != 0) {
                tempPhotoItemsList = ArrayList()
                val number = parcel.readInt()
                for (i in 0 until number) {
                    // Each element is deserialized and cast back, which relies on MediaStoreData
                    // being Serializable, as writeSerializable requires.
                    tempPhotoItemsList.add(parcel.readSerializable() as MediaStoreData)
                }
            }
            return RecentNotificationData(tempType, pathList, tempCount, tempPhotoItemsList)
        }

        override fun newArray(size: Int): Array<RecentNotificationData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, type 3, pathList ["a"], and a null count and photo list are written as ints 1,
     * 3, 1, 1, then the string "a", then 0 and 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if (this.type != null) {
            parcel.writeInt(1)
            this.type?.let { parcel.writeInt(it) }
        } else {
            parcel.writeInt(0)
        }
        if (this.pathList != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.pathList?.size!!)
            for (i in this.pathList!!) {
                parcel.writeString(i)
            }
        } else {
            parcel.writeInt(0)
        }
        if (this.count != null) {
            parcel.writeInt(1)
            this.count?.let { parcel.writeInt(it) }
        } else {
            parcel.writeInt(0)
        }

        if (this.photoItemsList != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.photoItemsList?.size!!)
            for (i in this.photoItemsList!!) {
                parcel.writeSerializable(i)
            }
        } else {
            parcel.writeInt(0)
        }
    }
}

/*
 * Holds a chosen custom theme's style, name, id and path, and persists it with Java serialization
 * to themeData.dat in the app's files directory. save overwrites that file with the current
 * instance, and load in the companion reads it back. The two must use the same file name, and the
 * class must stay serializable.
 */
package com.ixrovel.customthemelib.themepreferences.changetheme

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class CustomThemeModel : Serializable {

    var themeStyle: Int = 0
    var themeName: String = ""
    var themeId: Int = 0
    var themePath: String = ""

    companion object Loader2 {
        //It will load the data, if there any
        fun load(context: Context?): CustomThemeModel {
            var mPersonModel: CustomThemeModel = CustomThemeModel()
            val mFile = File(context?.filesDir, "themeData.dat")

            if (mFile.exists()) {
                try {
                    FileInputStream(mFile).use { fileInputStream ->
                        ObjectInputStream(fileInputStream).use { inputStream ->

                            val savedObject = inputStream.readObject()

                            mPersonModel = savedObject as CustomThemeModel
                        }
                    }
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return mPersonModel
        }
    }

    //This is for save the data
    fun save(context: Context?) {
        try {
            val filePath = File(context?.filesDir, "themeData.dat")

            val outputStream: FileOutputStream = FileOutputStream(filePath)
            val objectOutput: ObjectOutputStream = ObjectOutputStream(outputStream)

            objectOutput.writeObject(this)

            objectOutput.close()
            outputStream.close()

        } catch (e: IOException) {
            e.printStackTrace()

        }
    }
}

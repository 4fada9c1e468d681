/*
 * Function object that maps a FileDirItem to its path string.
 */
package com.simplemobiletools.filemanager.pro.adapters

import app.fileitem.FileDirItem

object DecompressPathMapper : (FileDirItem) -> String {

    override fun invoke(p1: FileDirItem) : String = p1.path

}

/*
 * Function object that returns a FileDirItem's path, the same mapping as DecompressPathMapper.
 */
package com.simplemobiletools.filemanager.pro.adapters

import app.fileitem.FileDirItem

 object RenamePathMapper : (FileDirItem) -> String {

        override fun invoke(p1: FileDirItem): String {
            return p1.path
        }

    }

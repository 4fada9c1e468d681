/*
 * Predicate object that tells whether a path string is an archive, using isArchive.
 */
package com.simplemobiletools.filemanager.pro.adapters

import com.simplemobiletools.filemanager.pro.extensions.isArchive

object IsArchiveFilter : (String) -> Boolean {

    override fun invoke(p1: String) = p1.isArchive()

}

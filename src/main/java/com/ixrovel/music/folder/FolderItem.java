/*
 * Mutable record for one audio folder, filled by FolderLoader: the directory name and path, the
 * audio file count, and the id and path of one file in that folder.
 */
package com.ixrovel.music.folder;

import java.io.File;
import java.util.Arrays;

public class FolderItem {
	public String fileName;
	public int totalCount;
	public String directoryPath;
	public String folderId;
	public boolean isDirectory ;
	public File[] files ;
	public   String filePath = null;

	public FolderItem(){
		fileName = "";
		directoryPath = "";
		files = null;
		folderId = "";
		isDirectory  = false;
	}

	@Override
	public String toString() {
		return "FolderItem{" +
				"fileName='" + fileName + '\'' +
				", totalcount=" + totalCount +
				", isDirectory=" + isDirectory +
				", files=" + Arrays.toString(files).toString() +
				'}';
	}
}

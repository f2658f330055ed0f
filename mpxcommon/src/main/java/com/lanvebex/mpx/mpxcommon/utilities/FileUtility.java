/*
 * Works on the file system with static helpers that wrap each IOException in
 * MpxApplicationException. A directory can be checked or created, one file can be copied through
 * channels, and a new directory can be made under a random UUID name. Cleanup walks the
 * subdirectories of a path, and for each one older than a given number of days, deleteFiles
 * empties it recursively before the directory itself is deleted.
 */
package com.lanvebex.mpx.mpxcommon.utilities;

import com.lanvebex.mpx.mpxcommon.exception.MpxApplicationException;

import jakarta.ejb.Asynchronous;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.UUID;

public class FileUtility {

	public static boolean directoryExists(String path, boolean createAutomatically) {
		File file = new File(path);
		boolean isExists = file.exists();

		// Returns true when the path already exists, even as a plain file; otherwise, with
		// createAutomatically set, returns whether mkdirs created it together with any missing
		// parents.
		if (!isExists && createAutomatically) {
			return file.mkdirs();
		}
		return isExists;
	}

	public static void copyFile(File source, File dest) {
		FileChannel src = null;
		FileChannel dst = null;
		try {
			if (!dest.exists()) {
				dest.createNewFile();
			}
			// The destination is created first if absent; opening a FileOutputStream on an
			// existing file truncates it, so its old content is replaced.
			src = new FileInputStream(source).getChannel();
			dst = new FileOutputStream(dest).getChannel();
			// Copies src.size() bytes from the source into the destination, starting at position
			// 0.
			dst.transferFrom(src, 0, src.size());
		} catch (IOException e) {
			throw new MpxApplicationException(e);

		} finally {
			try {
				// channels stay null when opening the streams failed
				if (src != null)
					src.close();
				if (dst != null)
					dst.close();
			} catch (IOException e) {
				throw new MpxApplicationException(e);
			}
		}
	}

	public static File createUniqueDirectory(File parentDir) {
		String uId = "";
		File f;
		int retries = 0;
		// Draws random UUID names until one does not yet exist under parentDir; the check throws
		// on the 21st pass, so at most 20 names are tried.
		do {
			retries++;
			if (retries > 20)
				throw new MpxApplicationException("Failed to create a unique temporary directory after 20 attempts.", new Exception());
			uId = UUID.randomUUID().toString();
			f = new File(parentDir, uId);
		} while (f.exists());

		// mkdirs can still fail, for example if parentDir cannot be written, and that case throws
		// with the full path in the message.
		if (f.mkdirs())
			return f;
		else
			throw new MpxApplicationException("Failed to create temp dir named " + f.getAbsolutePath(), new Exception());
	}
	
	 @Asynchronous
    public static void deleteFiles(File root) {
        // Works depth first: subdirectories are emptied by recursion before file.delete, because
        // delete returns false on a directory that still holds entries. The root itself is not
        // deleted here.
        for (File file : root.listFiles()) {
            if (file.isDirectory()) {
                deleteFiles(file);
            }
            file.delete();
        }
    }
	 
	 public static void removeOldDirectories(String path, long days) {
	        File dir = null;
	        long dirTime = 0;
	        // Converts days to milliseconds in long arithmetic, e.g. 7 days gives 7 × 86,400,000 =
	        // 604,800,000 ms.
	        long daysInMillis = days * 24l * 60l * 60l * 1000l;

	        File f = new File(path);
	        if (!f.exists())
	            return;

	        // Only subdirectory names are listed, so plain files directly under path are left
	        // alone.
	        String[] dirlist = f.list(new FilenameFilter() {
	            public boolean accept(File dir, String name) {
	                return (new File(dir, name)).isDirectory();
	            }
	        });

	        // list returns null when path is not a directory or cannot be read.
	        if (dirlist == null)
	            return;

	        for (int i = 0; i < dirlist.length; i++) {
	            dir = new File(path + "/" + dirlist[i]);

	            if (dir.exists()) {
	                dirTime = dir.lastModified();
	                // Uses the directory's own last-modified time, not that of the files inside;
	                // e.g. with days = 1, a directory modified 25 hours ago is removed.
	                if ((new Date().getTime() - dirTime) > daysInMillis) {
	                    deleteFiles(dir);
	                    dir.delete();
	                }
	            }
	        }
	    }
}

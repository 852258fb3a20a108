/*
 * Deletes a file or directory tree depth-first, emptying each directory before deleting it, since
 * File.delete removes only empty directories.
 */
package com.meltavex.mobile.utils;

import java.io.File;

public class FileUtils {

    private static final String TAG = "FileUtils";
    
    
    public static void deleteDir(File dir) {
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            for (File child : children) {
                deleteDir(child);
            }
        }
        
        dir.delete();
    }
    
}

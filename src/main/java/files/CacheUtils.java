/*
 * Static helper that deletes a directory tree, children first, because only an empty directory can
 * be deleted.
 */
package files;

import java.io.File;

public final class CacheUtils {

    private CacheUtils() {
    }

    /** Deletes a folder and everything in it. */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        // The results of deleting the children are ignored, so this reports only whether the
        // folder itself was deleted.
        return dir.delete();
    }
}

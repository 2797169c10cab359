package files;

import java.io.File;

public final class CacheUtils {

    /** Kept by the cache-clearing task; no flag is set. */
    public static int cacheFlag = 0;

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
        return dir.delete();
    }
}

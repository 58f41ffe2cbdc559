package com.wellavan.tools;

import android.content.Context;

import java.io.File;

/**
 * The game's local files: a folder in the application's private storage, addressed by paths
 * relative to it, and the application's cache folder.
 */
public class FileUtil {
    private static File root;
    private static File cacheDir;

    /**
     * Must run before any other call; WebUtil.Init calls it.
     */
    public static void Init(Context context) {
        root = new File(context.getFilesDir(), "game");
        cacheDir = context.getCacheDir();
    }

    /**
     * A leading slash is kept under root: "/js/a.js" resolves to files/game/js/a.js.
     */
    public static File GetFile(String path) {
        return new File(root, path);
    }

    public static boolean HasFile(String path) {
        // Directories do not count as files.
        return GetFile(path).isFile();
    }

    /**
     * The absolute path of a local file, or "" when it does not exist.
     */
    public static String GetFilePath(String path) {
        File file = GetFile(path);
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    public static void CleanCache() {
        delete(cacheDir, false);
    }

    /**
     * self=false empties a folder but keeps it. listFiles returns null for a plain file, which
     * ends the recursion. Failed deletes are ignored.
     */
    private static void delete(File dir, boolean self) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f, true);
            }
        }
        if (self) {
            dir.delete();
        }
    }
}

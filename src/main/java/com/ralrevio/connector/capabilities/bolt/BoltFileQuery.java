/*
 * Describes which entries under a base folder to report and tests that description against the
 * local file system. Static factories fix whether files, folders or both are wanted; chained
 * builder methods then set the filters, and copy() clones them onto another base path. querySync
 * walks the tree up to maxDepth, keeps each entry that passes matches() and turns it into a
 * BoltFileInfo. queryAsync runs the same walk on an AsyncTask and hands the list to a callback.
 */
package com.ralrevio.connector.capabilities.bolt;

import android.annotation.SuppressLint;

import com.ralrevio.common.android.AsyncTask;
import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.io.FileHelper;
import com.ralrevio.common.log.Log;
import com.ralrevio.common.log.Logger;
import com.ralrevio.connector.capabilities.bolt.BoltFile.BoltFileInfo;
import com.ralrevio.connector.packets.bolt.file.BFileGetInfosCodec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringHelpers;

public class BoltFileQuery {

    public static final String TAG = "BoltFileQuery";
    public static final Logger L = new Logger(TAG);

    public static interface QueryCallback {
        public void onComplete(List<BoltFileInfo> infos);
    }

    public static BoltFileQuery files(String baseFolderPath)  {
        return new BoltFileQuery(baseFolderPath, true, false);
    }

    public static BoltFileQuery folders(String baseFolderPath)  {
        return new BoltFileQuery(baseFolderPath, false, true);
    }

    public static BoltFileQuery filesAndFolders(String baseFolderPath)  {
        return new BoltFileQuery(baseFolderPath, true, true);
    }


    public final String baseFolderPath;

    public final boolean includeFiles;

    public final boolean includeFolders;

    /**
     * Defaults to 1. The maxDepth(int) builder accepts only 1 to 255, but direct assignment to
     * this public field bypasses that range.
     */
    public int maxDepth = 1;

    /**
     * A null filter is off. Every non-null name filter must pass, so setting several filters
     * narrows the result.
     */
    public String nameMatch;

    public String nameContains;

    public String nameRegex;

    public boolean returnMd5;

    public boolean returnZipped;

    public TimeInstant updatedAfter;

    public BoltFileQuery(String baseFolderPath, boolean includeFiles, boolean includeFolders) {
        this.baseFolderPath = baseFolderPath;
        this.includeFiles = includeFiles;
        this.includeFolders = includeFolders;
    }

    /**
     * Copies every filter onto a new query with a different base path. updatedAfter is shared by
     * reference, not cloned.
     */
    public BoltFileQuery copy(String baseFolderPath) {
        BoltFileQuery copy = new BoltFileQuery(baseFolderPath, includeFiles, includeFolders);
        copy.maxDepth = maxDepth;
        copy.nameMatch = nameMatch;
        copy.nameContains = nameContains;
        copy.nameRegex = nameRegex;
        copy.returnMd5 = returnMd5;
        copy.returnZipped = returnZipped;
        copy.updatedAfter = updatedAfter;
        return copy;
    }

    public String getBaseFolderPath() {
        return baseFolderPath;
    }

    public int getMaxDepth() {
        return maxDepth;
    }

    public String getNameContains() {
        return nameContains;
    }

    public String getNameMatch() {
        return nameMatch;
    }

    public String getNameRegex() {
        return nameRegex;
    }

    public TimeInstant getUpdatedAfter() {
        return updatedAfter;
    }

    public boolean isIncludeFiles() {
        return includeFiles;
    }

    public boolean isIncludeFolders() {
        return includeFolders;
    }

    public boolean isReturnMd5() {
        return returnMd5;
    }

    public boolean isReturnZipped() {
        return returnZipped;
    }

    /**
     * Each check can only reject, in this order: existence, type, exact name, substring, regex,
     * then modification time. For example, with nameContains "log" and updatedAfter at 1000 ms,
     * "x.log" modified at 900 ms passes the name checks but fails the time check.
     */
    public boolean matches(File file) {

        if (!file.exists()) {
            return false;
        }

        // An existing path that is neither a file nor a directory passes both type checks.
        if (!includeFolders && file.isDirectory()) {
            return false;
        }

        if (!includeFiles && file.isFile()) {
            return false;
        }

        String fileName = file.getName();

        if (nameMatch != null && !fileName.equals(nameMatch)) {
            return false;
        }

        if (nameContains != null && !fileName.contains(nameContains)) {
            return false;
        }
        // String.matches requires the whole name to match, not just part of it. An invalid pattern
        // throws PatternSyntaxException here.
        if (nameRegex != null && !fileName.matches(nameRegex)) {
            return false;
        }

        // An entry modified exactly at updatedAfter is kept, since only strictly earlier times are
        // rejected.
        if (updatedAfter != null && file.lastModified() < updatedAfter.asMs()) {
            return false;
        }

        return true;
    }

    public BoltFileQuery maxDepth(int maxDepth) {
        // An out-of-range value, e.g. 0 or 256, leaves the previous depth in place and is reported
        // through Log.assert_. The builder still returns this.
        if (maxDepth >= 1 && maxDepth <= 255) {
            this.maxDepth = maxDepth;
        } else {
            Log.assert_(maxDepth);
        }
        return this;
    }

    public BoltFileQuery nameContains(String nameContains) {
        this.nameContains = nameContains;
        return this;
    }

    public BoltFileQuery nameMatch(String nameMatch) {
        this.nameMatch = nameMatch;
        return this;
    }

    public BoltFileQuery nameRegex(String nameRegex) {
        this.nameRegex = nameRegex;
        return this;
    }

    /**
     * Unlike the other setters, this one can only switch MD5 on.
     */
    public BoltFileQuery returnMd5() {
        returnMd5 = true;
        return this;
    }

    public BoltFileQuery returnZipped(boolean returnZipped) {
        this.returnZipped = returnZipped;
        return this;
    }

    public BoltFileQuery updatedAfter(TimeInstant updatedAfter) {
        this.updatedAfter = updatedAfter;
        return this;
    }

    /**
     * The anonymous task keeps this query and the callback reachable while it runs. The annotation
     * silences the lint check for that pattern.
     */
    @SuppressLint("StaticFieldLeak")
    public void queryAsync(final QueryCallback callback) {
        new AsyncTask<Void, Void, List<BoltFileInfo>>(TAG, "queryAsync") {

            @Override
            public List<BoltFileInfo> onBackground(Void[] params) {
                return querySync();
            }

            @Override
            public void onComplete(List<BoltFileInfo> result, boolean cancelled) {
                // The cancelled flag is not passed on; the callback receives only the result list.
                callback.onComplete(result);
            }
        }.start();
    }

    /**
     * Always returns a list, possibly empty. A base path that is not a directory is logged and
     * yields an empty list rather than an error. Entries appear in the order the recursive listing
     * calls back.
     */
    public List<BoltFileInfo> querySync() {
        final List<BoltFileInfo> boltFileInfos = new ArrayList<>();
        final File folder = new File(baseFolderPath);
        if (folder.isDirectory()) {
            FileHelper.listFilesRecursive(folder, maxDepth, new FileHelper.ListFilesRecursiveListener() {
                @Override
                public void onDir(File dir) {
                    if (matches(dir)) {
                        // Files and directories go through the same matches() check, so
                        // includeFiles and includeFolders decide which kinds are kept. returnMd5
                        // is passed to the info factory.
                        boltFileInfos.add(BFileGetInfosCodec.BoltFileInfoImplem.fromFile(dir, returnMd5));
                    }
                }
                @Override
                public void onFile(File file) {
                    if (matches(file)) {
                        boltFileInfos.add(BFileGetInfosCodec.BoltFileInfoImplem.fromFile(file, returnMd5));
                    }
                }
            });
        } else {
            L.e("querySync baseFolderPath is not a folder", baseFolderPath);
        }
        return boltFileInfos;
    }

    /**
     * updatedAfter is left out of this text.
     */
    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("BoltFileQuery [ ")
                .append("base=").append(baseFolderPath)
                .append(includeFiles ? " files" : " no-files")
                .append(includeFolders ? " folders" : " no-folders")
                .append(returnMd5 ? " md5" : " no-md5")
                .append(returnZipped ? " zip" : " no-zip")
                .append(" depth=").append(maxDepth)
                .append(" match=").append(nameMatch)
                .append(" contains=").append(nameContains)
                .append(" regex=").append(nameRegex)
                .append(']')
                .toString();
    }
}

/*
 * Defines a file-exchange capability. Callers send a BoltFileQuery via sendGetFileInfos, register
 * single-file or folder transfers, and learn of progress and completion through Listener callbacks
 * keyed by path. Transfer outcomes are plain int codes rather than enums. Nested holder classes
 * supply the constants, a name lookup and a success test.
 */
package com.ralrevio.connector.capabilities.bolt;

import com.ralrevio.common.datatypes.TimeInstant;
import com.ralrevio.common.log.Log;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;

import unnamed.StringHelpers;

public interface BoltFile {


    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public boolean sendGetFileInfos(String path, BoltFileQuery query);

    public void registerFileTransfer(String path,
            BoltFileTransfer fileTransfer);

    public boolean registerFolderTransfer(String source,
            BoltFolderTransfer folderTransfer);

    public void cancelFolderTransfer(BoltFolderTransfer folderTransfer);

    public void cancelAllFileTransfers();

    /**
     * Int constants 0 to 4. The SOURCE-retained annotation below only marks parameters meant to
     * hold one of them and adds no runtime check.
     */
    public static class BoltFileTransferResult {
        public static final int FAILED = 0;
        public static final int CANCELLED = 1;
        public static final int COMMS_FAIL = 2;
        public static final int SUCCESS = 3;
        public static final int ALREADY_TRANSFERRED = 4;

        @Retention(RetentionPolicy.SOURCE)
        public @interface BoltFileTransferResultEnum {}

        public static String toString(@BoltFileTransferResultEnum int result) {
            switch (result) {
                case FAILED:
                    return "FAILED";
                case CANCELLED:
                    return "CANCELLED";
                case COMMS_FAIL:
                    return "COMMS_FAIL";
                case SUCCESS:
                    return "SUCCESS";
                case ALREADY_TRANSFERRED:
                    return "ALREADY_TRANSFERRED";
                default:
                    // Any other code, e.g. 7, falls through to StringHelpers.assertAndConcat with
                    // the prefix "UNKNOWN_" and the number itself.
                    return StringHelpers.assertAndConcat(new Object[]{result}, "UNKNOWN_", result);
            }
        }

        /**
         * ALREADY_TRANSFERRED counts as success alongside SUCCESS. FAILED, CANCELLED and
         * COMMS_FAIL give false.
         */
        public static boolean success(@BoltFileTransferResultEnum int result) {
            return result == SUCCESS || result == ALREADY_TRANSFERRED;
        }
    }

    public static class BoltFileStopFileTransferResult {
        public static final int COMPLETE = 0;
        public static final int CANCELLED = 1;
        public static final int FILE_READ_ERROR = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface BoltFileStopFileTransferResultEnum {}

        public static String toString(@BoltFileStopFileTransferResultEnum int result) {
            switch (result) {
                case COMPLETE:
                    return "COMPLETE";
                case CANCELLED:
                    return "CANCELLED";
                case FILE_READ_ERROR:
                    return "FILE_READ_ERROR";
                default:
                    // Unknown codes go to Log.assert_ and then return the fixed text "ERR". The
                    // transfer-result lookup instead builds a name that contains the number.
                    Log.assert_(result);
                    return "ERR";
            }

        }
    }

    public interface BoltFileInfo {
        boolean isFile();
        String getPath();
        long getSize();
        String getMd5();
        TimeInstant getUpdateTime();
        File getFile();
    }

    /**
     * Callbacks come in progress and final pairs for each operation: file-info queries,
     * single-file transfers and folder transfers. The file-level callbacks also receive a
     * BoltFolderTransfer parameter.
     */
    public static interface Listener {

        public void onFileInfosProgress(String path, BoltFileQuery query);

        public void onFileInfos(String path, BoltFileQuery query, Collection<BoltFileInfo> fileInfos);

        public void onFileTransferProgress(String path,
                BoltFileTransfer fileTransfer,
                BoltFolderTransfer folderTransfer,
                int i);

        public void onFolderTransferProgress(String path,
                BoltFolderTransfer folderTransfer, int i);

        public void onFileTransferComplete(String path,
                BoltFileTransfer fileTransfer,
                BoltFolderTransfer folderTransfer,
                int i);

        public void onFolderTransferComplete(String path,
                BoltFolderTransfer folderTransfer);

    }
}

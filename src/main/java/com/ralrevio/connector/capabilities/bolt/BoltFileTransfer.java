/*
 * Describes one file operation between a local and a remote path, tagged with a transfer type.
 * Pull factories derive the local file by placing the remote file's name in the given local
 * folder. Push factories take both paths as given, and delete has no local file. Equality covers
 * type, local file and remote file, so instances can be compared or used as hash keys.
 */
package com.ralrevio.connector.capabilities.bolt;

import java.io.File;
import java.util.Objects;

import unnamed.StringHelpers;

public class BoltFileTransfer {

    public static BoltFileTransfer delete(File remoteFile) {
        return new BoltFileTransfer(BoltFileTransferType.DELETE, null, remoteFile);
    }

    public static BoltFileTransfer pull(File remoteFile,
                                        File localFolder) {
        // For example, remote /a/b/run.fit pulled into /data gives local /data/run.fit; only the
        // name is kept, not the remote folders.
        File localFile = new File(localFolder, remoteFile.getName());
        return new BoltFileTransfer(BoltFileTransferType.PULL, localFile, remoteFile);
    }

    public static BoltFileTransfer pullDelta(File remoteFile,
                                             File localFolder) {
        File localFile = new File(localFolder, remoteFile.getName());
        return new BoltFileTransfer(BoltFileTransferType.PULL_DELTA, localFile, remoteFile);
    }

    public static BoltFileTransfer push(File localFile,
                                        File remoteFile) {
        return new BoltFileTransfer(BoltFileTransferType.PUSH, localFile, remoteFile);
    }

    public static BoltFileTransfer pushDelta(File localFile,
                                             File remoteFile) {
        return new BoltFileTransfer(BoltFileTransferType.PUSH_DELTA, localFile, remoteFile);
    }

    public final BoltFileTransferType mType;

    public final File mLocalFile;

    /**
     * Not null-checked, yet getRemotePath, equals, hashCode and toString dereference it, so every
     * caller of the constructor must supply one.
     */
    public final File mRemoteFile;

    public BoltFileTransfer(BoltFileTransferType type, File localFile, File remoteFile) {
        mType = type;
        mLocalFile = localFile;
        mRemoteFile = remoteFile;
    }

    public BoltFileTransferType getBoltFileTransferType() {
        return mType;
    }

    public File getLocalFile() {
        return mLocalFile;
    }

    /**
     * Returns 0 for a delete, a missing local file or a directory, so 0 does not tell an empty
     * file from an absent one.
     */
    public long getLocalFileSize() {
        File localFile = getLocalFile();

        if (localFile != null && localFile.isFile()) {
            return localFile.length();
        }

        return 0L;
    }

    public String getRemotePath() {
        return mRemoteFile.getPath();
    }

    public BoltFileTransferType getType() {
        return mType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Compares exact classes, so a subclass instance never equals a BoltFileTransfer.
        if (o == null || BoltFileTransfer.class != o.getClass()) return false;

        BoltFileTransfer that = (BoltFileTransfer) o;

        if (mType != that.mType) return false;
        if (!Objects.equals(mLocalFile, that.mLocalFile)) return false;
        return mRemoteFile.equals(that.mRemoteFile);
    }

    @Override
    public int hashCode() {
        int result = mType.hashCode();

        // A null local file hashes as 0, matching the null-tolerant Objects.equals above, so equal
        // objects get equal hashes.
        result = 31 * result + (mLocalFile != null ? mLocalFile.hashCode() : 0);
        result = 31 * result + mRemoteFile.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("BoltFileTransfer [")
                .append(mType)
                .append(" local=")
                .append(mLocalFile != null ? mLocalFile.getName() : "null")
                .append(" remote=")
                .append(mRemoteFile.getName())
                .append(']')
                .toString();
    }

    /**
     * TWO_WAY_MD5 has no factory in this class; BoltFolderTransfer.twoWayMd5 is where it is used.
     */
    public enum BoltFileTransferType {
        PULL, PULL_DELTA, PUSH, PUSH_DELTA, TWO_WAY_MD5, DELETE
    }
}

/*
 * Pairs a BoltFileQuery that selects source entries with a destination folder and a transfer type,
 * forming one folder-level transfer request. Each factory fixes the type.
 */
package com.ralrevio.connector.capabilities.bolt;

import com.ralrevio.connector.capabilities.bolt.BoltFileTransfer.BoltFileTransferType;

import java.io.File;

import unnamed.StringHelpers;

public class BoltFolderTransfer {

    public static BoltFolderTransfer pull(BoltFileQuery srcQuery, File dstFolder) {
        return new BoltFolderTransfer(BoltFileTransferType.PULL, srcQuery, dstFolder);
    }

    public static BoltFolderTransfer pullDelta(BoltFileQuery srcQuery, File dstFolder) {
        return new BoltFolderTransfer(BoltFileTransferType.PULL_DELTA, srcQuery, dstFolder);
    }

    public static BoltFolderTransfer push(BoltFileQuery srcQuery, File dstFolder) {
        return new BoltFolderTransfer(BoltFileTransferType.PUSH, srcQuery, dstFolder);
    }

    public static BoltFolderTransfer pushDelta(BoltFileQuery srcQuery, File dstFolder) {
        return new BoltFolderTransfer(BoltFileTransferType.PUSH_DELTA, srcQuery, dstFolder);
    }

    public static BoltFolderTransfer twoWayMd5(BoltFileQuery srcQuery, File dstFolder) {
        // Calls returnMd5() on the caller's own query, which switches MD5 on in that same object
        // rather than in a copy, because the builder returns this.
        return new BoltFolderTransfer(BoltFileTransferType.TWO_WAY_MD5, srcQuery.returnMd5(), dstFolder);
    }

    public final BoltFileTransferType mTransferType;

    public final BoltFileQuery mSrcQuery;

    public final File mDstFolder;

    public BoltFolderTransfer(BoltFileTransferType transferType, BoltFileQuery srcQuery, File dstFolder) {
        mSrcQuery = srcQuery;
        mTransferType = transferType;
        mDstFolder = dstFolder;
    }

    public File getDstFolder() {
        return mDstFolder;
    }

    public BoltFileQuery getSrcQuery() {
        return mSrcQuery;
    }

    public BoltFileTransferType getTransferType() {
        return mTransferType;
    }

    /**
     * Shows the destination by name only and the query through its own toString. mDstFolder must
     * be non-null here.
     */
    @Override
    public String toString() {
        return StringHelpers.newBuilderOf("BoltFolderTransfer [")
                .append(mTransferType)
                .append(" src=")
                .append(mSrcQuery)
                .append(" dst=")
                .append(mDstFolder.getName())
                .append(']')
                .toString();
    }
}

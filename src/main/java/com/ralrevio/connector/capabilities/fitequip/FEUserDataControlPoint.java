package com.ralrevio.connector.capabilities.fitequip;

import com.ralrevio.common.datatypes.Weight;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.util.gymconn.GymConnUserData;

import java.util.Collection;
import java.util.List;

/**
 * The user data control point of a fitness machine: sends the rider's data, uploads items
 * (workouts) and reads the issues the machine found in an upload. Results are codes: 0 success,
 * 1 failed, 3 cancelled, 5 rejected by the machine, 6 timed out, 7 not connected.
 */
public interface FEUserDataControlPoint extends Capability {

    /** An item to upload: its type, vendor and format, and the bytes. */
    public static interface FEUploadItem {

        public int getItemType();

        public int getVendor();

        public int getItemFormatID();

        public byte[] getUploadData();
    }

    /** One issue the machine reports for an uploaded item. */
    public static interface FEUploadItemIssue {

        public Integer getAdditionalInfoMaximumLength();

        public Integer getAdditionalInfoMaximumValue();

        public Integer getAdditionalInfoMinimumLength();

        public Integer getAdditionalInfoMinimumValue();

        public int getIssueLevel();

        public int getIssueLocationDataIndex();

        public int getIssueLocationDataLength();

        public int getUploadIssueType();

        public int getUploadIssueTypeSimple();
    }

    public static interface Listener {

        public void onSendUploadItemProgress(int progressPercent);

        public void onSendUploadItemResult(int result, FEUploadItem uploadItem);

        public void onGetIssuesResult(int result, Collection<FEUploadItemIssue> issues);

        public void onGetIssuesProgress(int issueCount);

        public void onSendUserDataResult(int result);

        public void onUserDataInEffect();

        public void onGetSupportedWorkoutsResult(int result, Integer vendor, List<Integer> supportedFormats);
    }

    public void addListener(Listener listener);

    public void removeListener(Listener listener);

    public int sendGetIssues();

    public int sendGetSupportedWorkouts();

    public int sendUploadItem(FEUploadItem item);

    public void cancelGetIssues();

    public void cancelSendUploadItem();

    public int sendUserData(Weight riderWeight, Integer riderAge, GymConnUserData.FEGender riderGender, String riderName);

    public void cancelSendUserData();
}

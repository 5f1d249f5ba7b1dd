/*
 * Immutable name and store-id pair for one service app, whose per-app queries and store launch all
 * delegate to AppInstallChecker using the store id.
 */
package com.ralrevio.connector.util.ant;

import android.content.Context;

import androidx.annotation.NonNull;

import unnamed.StringHelpers;

/**
 * Handle a application/service that is identifed by a Store ID
 */
public class AppInstallStatus {

	public final String mName;

	public final String mStoreId;

	/**
	 * @param name a human readable name
	 */
	public AppInstallStatus(@NonNull String name, @NonNull String storeId) {
		// The store id drives equality, hashing and every lookup, so a null one is rejected here,
		// while the name is not checked.
		if (storeId == null)
			throw new IllegalArgumentException("Must provide Store ID");

		mName = name;
		mStoreId = storeId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a subclass instance never equals this; only the store
		// id is compared and the name is ignored, which lets sets de-duplicate by package.
		if (AppInstallStatus.class != obj.getClass())
			return false;
		AppInstallStatus other = (AppInstallStatus) obj;
		if (!mStoreId.equals(other.mStoreId))
			return false;
		return true;
	}

	public final String getName(@NonNull Context context) {
		return mName;
	}

	public final String getStoreId() {
		return mStoreId;
	}

	public String getVersion(@NonNull Context context) {
		return AppInstallChecker.getVersion(context, mStoreId);
	}

	public void goToStore(@NonNull Context context) {
		AppInstallChecker.goToStore(context, mStoreId);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mStoreId == null) ? 0 : mStoreId.hashCode());
		return result;
	}

	public boolean isInstalled(@NonNull Context context) {
		return AppInstallChecker.isInstalled(context, mStoreId);
	}

	@Override
	public String toString() {
		return StringHelpers.string(new StringBuilder(mName).append("("), mStoreId, ")");
	}
}

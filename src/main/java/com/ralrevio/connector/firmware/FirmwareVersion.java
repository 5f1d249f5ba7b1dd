/*
 * Describes one firmware release listed by the server and turns the server's JSON list into sorted
 * instances. fromJson tolerates trailing commas and skips malformed entries. The constructor trims
 * each entry's fields, normalises its version name and fixes the download URL base. Local file
 * paths and download URLs are built from directory, name, vendor and version, with a suffix chosen
 * by file type, and matches compares a reported version by name or by numeric code.
 */
package com.ralrevio.connector.firmware;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Convert;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareVersion {
	public static final String TAG = "FirmwareVersion";
	public static Logger L = new Logger(TAG);
	
	/**
	 * Base for the checker's query URL and for every download URL; it ends with a slash, so paths
	 * are appended directly.
	 */
	public static final String FIRMWARE_SERVER = "https://update.firmware.example/";
	
	public static enum FirmwareFileType {
		BIN, WFFIRMWARE;
	}
	
	// Server
	public final String mName;
	public final String mDirectory;
	public final String mVendor;
	public final String mVersionName;
	/**
	 * The code is -1 when the server entry has no numeric code, which turns off code matching in
	 * matches.
	 */
	public final int mVersionCode;
	public final String mComment;
	public final boolean mIsCurrentVersion;
	public final boolean mIsBetaVersion;
	public final String mPassword;

	// App
	public final String mDownloadUrl;
	
	public static String fixVersionString(@NonNull String version) {
		String[] tokens = version.split("\\.");
		
		if (tokens.length == 4) {
			// A four-part version drops its leading part
			return new StringBuilder().append(tokens[1]).append(".").append(tokens[2]).append(".").append(tokens[3]).toString();
		} else {
			return version;
		}
	}
	
	public FirmwareVersion(@NonNull String name,
						   @NonNull String directory,
						   @NonNull String vendor,
						   @NonNull String versionName, 
						   int versionCode, 
						   @NonNull String comment,
						   boolean isCurrentVersion,
						   boolean isBetaVersion,
						   @Nullable String password) {
		mName = name.trim();
		mDirectory = directory.trim();
		mVendor = vendor.trim();
		mVersionName = fixVersionString(versionName);
		mVersionCode = versionCode;
		mComment = comment.trim();
		mIsCurrentVersion = isCurrentVersion;
		mIsBetaVersion = isBetaVersion;
		// A null password means a public entry; a non-null one, even an empty one, inserts a
		// private path segment into the download URL.
		mPassword = password;
		
			StringBuilder sb = new StringBuilder();
			sb.append(FIRMWARE_SERVER).append(mDirectory).append("/");
			if (mPassword != null) {
				sb.append("/private/");
			}
			// Example: directory "dev", name "fw", vendor "acme", version "1.2.3" and no password
			// give the server base plus "dev/fw_acme.1.2.3", to which getDownloadUrl adds the file
			// suffix.
			sb.append(mName).append("_").append(mVendor).append(".").append(mVersionName);
			mDownloadUrl = sb.toString();
	}
	
	@Nullable
	public static List<FirmwareVersion> fromJson(@NonNull String json) {
		// Removes a comma, and any whitespace after it, that comes before a closing brace or
		// bracket, so {"a":1,} becomes {"a":1} before parsing.
		json = json.replaceAll(",\\s*?\\}", "\\}");
		json = json.replaceAll(",\\s*?\\]", "\\]");

		JSONArray firmwareArray;
		try {
			firmwareArray = new JSONArray(json);
			List<FirmwareVersion> firmwareVersions = new ArrayList<>();
			
			for (int i = 0, n = firmwareArray.length(); i < n; i++) {
				try {
					JSONObject firmwareJsonObject = firmwareArray.getJSONObject(i);
					
					String firmware_name = firmwareJsonObject.getString("firmware_name");
					String firmware_directory = firmwareJsonObject.getString("firmware_directory");
					String firmware_vendor = firmwareJsonObject.getString("firmware_vendor");
					String firmware_version = firmwareJsonObject.getString("firmware_version");
					String firmware_comment = firmwareJsonObject.getString("firmware_comment");
					// Name, directory, vendor, version and comment are required, and a missing one
					// throws and drops only that entry; the remaining keys have defaults.
					int firmware_version_simple = firmwareJsonObject.optInt("firmware_version_simple", -1);
					
					boolean firmware_current_version = firmwareJsonObject.has("firmware_current_version") 
							? firmwareJsonObject.getBoolean("firmware_current_version") 
									: false;
					
					boolean firmware_beta_version = firmwareJsonObject.has("firmware_beta_version")
							? firmwareJsonObject.getBoolean("firmware_beta_version")
									: false;
							
					String firmware_password = firmwareJsonObject.has("firmware_password")
								? firmwareJsonObject.getString("firmware_password")
										: null;
							
					firmwareVersions.add(new FirmwareVersion(
							firmware_name, 
							firmware_directory, 
							firmware_vendor, 
							firmware_version, 
							firmware_version_simple, 
							firmware_comment, 
							firmware_current_version,
							firmware_beta_version,
							firmware_password));
				}
				catch (JSONException e) {
					L.e("fromJson failed to parse JSON element", e.getMessage());
					e.printStackTrace();
				}
			}
			
			// Sorted by version name with a character-by-character string comparison, so "1.10.0"
			// sorts before "1.9.0"; getRecommendedVersion relies on this order to choose among
			// entries.
			Collections.sort(firmwareVersions, new Comparator<FirmwareVersion>() {

	            @Override
	            public int compare(FirmwareVersion f1, FirmwareVersion f2)
	            {
	                return f1.getVersion().compareTo(f2.getVersion());
	            }
	        });
			
			return firmwareVersions;
		} catch (JSONException e) {
			L.e("fromJson failed to parse JSON array", e.getMessage());
			e.printStackTrace();
			// Null means the text was not a JSON array at all, while an array whose entries are
			// all bad yields an empty list instead.
			return null;
		}
	}
	
	@NonNull
	public String getComment() {
		return mComment;
	}

	@NonNull
	public String getDirectory() {
		return mDirectory;
	}

	@NonNull
	public File getDownloadFile(@NonNull Context context, @NonNull FirmwareFileType type) {
		// Builds the path under the app's data directory, mirroring the server's
		// directory/name_vendor.version layout but without any private segment.
		StringBuilder sb = new StringBuilder()
		.append(context.getApplicationInfo().dataDir)
		.append("/")
		.append(mDirectory)
		.append("/")
		.append(mName)
		.append("_")
		.append(mVendor)
		.append(".")
		.append(mVersionName)
		;
		
		switch (type) {
		
		case BIN:
			sb.append(".bin");
			break;
			
		case WFFIRMWARE:
			sb.append(".WFFirmware");
			break;
			
		default: 
			throw new AssertionError("Unexpected enum constant " + type);
		}
		
		return new File(sb.toString());
	}

	@NonNull
	public String getDownloadUrl(@NonNull FirmwareFileType type) {
		switch (type) {
		case BIN:
			return new StringBuilder()
						.append(mDownloadUrl)
						.append(".bin")
						.toString();
				
		case WFFIRMWARE:
			return new StringBuilder()
						.append(mDownloadUrl)
						.append(".WFFirmware")
						.toString();
			
		default: 
			throw new AssertionError("Unexpected enum constant " + type);
		}
	}

	@NonNull
	public String getName() {
		return mName;
	}

	@Nullable
	public String getPassword() {
		return mPassword;
	}

	@NonNull
	public String getVendor() {
		return mVendor;
	}
	
	@NonNull
	public String getVersion() {
		return mVersionName;
	}
	
	public int getVersionCode() {
		return mVersionCode;
	}

	public boolean isBetaVersion() {
		return mIsBetaVersion;
	}

	public boolean isCurrentVersion() {
		return mIsCurrentVersion;
	}
	
	/**
	 * Example with code 42 and name "1.2.3": "1.2.3" matches by name, "42" matches by code, and
	 * "abc" fails because it does not parse to a code.
	 */
	public boolean matches(@NonNull String version) {
		if (mVersionName.equals(version)) {
			// String matches
			return true;
		}
		
		if (mVersionCode == -1) {
			// We wont be able to match
			return false;
		}
		
		int i = Convert.toInt(version, -1);
		
		if (i == -1) {
			// version is not a valid versionCode
			return false;
		}
		
		if (i == mVersionCode) {
			// versionCode's match
			return true;
		}
		
		return false;
	}
	
	@Override
	public String toString() {
		return new StringBuilder()
		.append("FirmwareVersion [mName=").append(mName)
		.append(", mDirectory=").append(mDirectory)
		.append(", mVendor=").append(mVendor)
		.append(", mVersionName=").append(mVersionName)
		.append(", mComment=").append(mComment)
		.append(", mIsCurrentVersion=").append(mIsCurrentVersion)
		.append(", mIsBetaVersion=").append(mIsBetaVersion)
		.append("]").toString();
	}
	
}

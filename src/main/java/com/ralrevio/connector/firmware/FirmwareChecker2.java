/*
 * Asks a firmware server which versions exist for a device and tells a subclass whether the
 * device's running version should be upgraded. Each public check method builds a query URL, either
 * from device info values or from a product name, and passes it to checkFirmware. That method
 * answers from the cached version list if one exists, or else starts a single asynchronous
 * download. When the downloaded JSON parses, the list is cached and isFirmwareUpgradeRequired
 * picks the recommended version, ending in onFirmwareUpdateRequired or onFirmwareUpToDate. The
 * cached list and the in-flight download live in ML and are touched only while holding its lock.
 */
package com.ralrevio.connector.firmware;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Convert;
import com.ralrevio.connector.conn.connections.params.ProductType;
import com.ralrevio.connector.packets.dfu4.DFU4CP_RequestProductInfoPacket;
import com.ralrevio.connector.packets.firmware.response.FCPR_ReadDeviceInfoPacket;
import com.ralrevio.connector.util.net.AsyncDownload;
import com.ralrevio.connector.util.net.AsyncStringDownload;
import com.ralrevio.connector.util.net.UrlBuilder;
import com.ralrevio.crux.sensor.CruxWahooProductTypeDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import unnamed.StringHelpers;

public abstract class FirmwareChecker2 {
	public static final Logger L = new Logger("FirmwareChecker2");
	
	/**
	 * Holds the state shared between caller threads and the download observer; every access in
	 * this class synchronizes on the ML instance.
	 */
	public static class MustLock {
		public Collection<FirmwareVersion> availableVersions;
		public AsyncStringDownload versionDownLoad;

		private MustLock() { }
	}
	
	public final MustLock ML = new MustLock();
	
	public final Context mContext;
	
	public final ProductType mProductType;

	public FirmwareChecker2(@NonNull Context context, @NonNull ProductType productType) {
		mContext = context;
		mProductType = productType;
	}
	
	/**
	 * Receives the version the device reported and the recommended version name to install.
	 */
	public abstract void onFirmwareUpdateRequired(@NonNull String versionNameOrCode, @NonNull String upgradeVersion);
	
	/**
	 * Optional hook whose default does nothing; it also runs when no recommended version is known,
	 * because isFirmwareUpgradeRequired returns null in that case.
	 */
	public void onFirmwareUpToDate() { }
	
	/**
	 * Returns true when the answer came from the cache or a download was started, and false for an
	 * empty version, a failed start or a download already running. On a cache hit, the callback
	 * runs before this method returns.
	 */
	private boolean checkFirmware(@NonNull String url, @NonNull final String versionNameOrCode) {
		L.i("checkFirmware", url, versionNameOrCode);

		if (versionNameOrCode.isEmpty()) {
			L.e("checkFirmware invalid arg versionNameOrCode '", versionNameOrCode, "'");
			return false;
		}
		
		Collection<FirmwareVersion> versions;
		
		synchronized (ML) {
			versions = ML.availableVersions;
		}
		
		// Once a list is cached, later checks reuse it and ignore url, so a checker keeps the
		// first server answer it parsed.
		if (versions != null) {
			L.w("checkFirmware versions have already been downloaded");
			
			final String upgradeToVersion = isFirmwareUpgradeRequired(versionNameOrCode);
			
			if (upgradeToVersion != null) {
				onFirmwareUpdateRequired(versionNameOrCode, upgradeToVersion);
			} else {
				onFirmwareUpToDate();
			}
			
			return true;
		}
		
		AsyncStringDownload.Observer observer = new AsyncStringDownload.Observer() {

			@Override
			public void onDownloadComplete(@NonNull AsyncStringDownload dl, @NonNull String result) {
				L.i("checkFirmware onDownloadComplete", result);
				
				final List<FirmwareVersion> versions = FirmwareVersion.fromJson(result);
				
				if (versions != null) {
					// The list must be stored before isFirmwareUpgradeRequired runs, because that
					// method reads only the cached copy.
					synchronized (ML) {
						ML.availableVersions = new ArrayList<>(versions);
					}
					
					final String upgradeToVersion = isFirmwareUpgradeRequired(versionNameOrCode);
					
					if (upgradeToVersion != null) {
						onFirmwareUpdateRequired(versionNameOrCode, upgradeToVersion);
					} else {
						onFirmwareUpToDate();
					}
				} else {
					// On a parse failure neither callback runs and nothing is cached, so a later
					// check downloads again.
					L.e("checkFirmware onDownloadComplete failed to parse JSON '", result, "'");
				}
				
				// Clearing the slot in both outcomes lets the next check start a new download.
				synchronized (ML) {
					ML.versionDownLoad = null;
				}
			}

			@Override
			public void onDownloadFailed(@NonNull AsyncStringDownload dl, @NonNull AsyncDownload.AsyncDownloadError error) {
				L.e("checkFirmware onDownloadFailed", error);
				
				synchronized (ML) {
					ML.versionDownLoad = null;
				}
			}

			@Override
			public void onDownloadProgressChanged(@NonNull AsyncStringDownload dl, int progressPct) {
				L.d("checkFirmware onDownloadProgressChanged", progressPct);
			}
		};
		
		boolean startDownload = false;
		
		// The download is built before the lock is taken and claims the slot only if it is empty,
		// so two concurrent checks start at most one download.
		AsyncStringDownload versionDownLoad = new AsyncStringDownload(url, mContext, observer);
		
		synchronized (ML) {
			if (ML.versionDownLoad == null) {
				ML.versionDownLoad = versionDownLoad;
				startDownload = true;
				
			}
		}
		
		if (startDownload) {
			L.i("checkFirmware starting download of versions", url);
			if (versionDownLoad.begin().success()) {
				L.i("checkFirmware download started OK");
				return true;
			} else {
				L.i("checkFirmware download start FAILED");
				synchronized (ML) {
					// Compared by identity, so the slot is cleared only if it still holds this
					// download.
					if (ML.versionDownLoad == versionDownLoad) {
						ML.versionDownLoad = null;
					}
				}
				return false;
			}
		}
		
		L.e("checkFirmware download already in progress");
		return false;
	}
	
	public static UrlBuilder createUrlBuilder() {
		UrlBuilder urlBuilder = new UrlBuilder();
		// Every query goes to the firmware.php script on the server, and callers add the query
		// parameters.
		urlBuilder.setUrl(FirmwareVersion.FIRMWARE_SERVER + "firmware.php");
		return urlBuilder;
	}
	
	/**
	 * Returns null, after logging, for any product type not listed here, which makes
	 * checkFirmwareUsingProductType return false.
	 */
	public static String getFirmwareNameFromProductType(@NonNull ProductType productType) {
		switch (productType) {
		case WAHOO_RFLKT_PLUS:
			return "RFLKTPlus";
		case WAHOO_RPM:
			return "CadencePod";
		case WAHOO_RFLKT:
			return "RFLKT";
		case MAGELLAN_ECHO:
			return "Echo";
		case MAGELLAN_BOISE:
			return "Boise";
		case WAHOO_KICKR:
			return "KICKR";
		case STAGES_POWER:
			return "stages";
		default:
			L.e("getFirmwareNameFromDeviceName Unexpected device", productType);
		}
		return null;
	}

	public boolean checkFirmwareUsingDeviceInfo(@NonNull FCPR_ReadDeviceInfoPacket fcpr_readDeviceInfo, @NonNull final String versionNameOrCode) {
		L.i("checkFirmwareUsingDeviceInfo", fcpr_readDeviceInfo, versionNameOrCode);

		// device_info is the hex of each field concatenated in this order: product id byte 1 then
		// byte 0, vendor, a fixed zero hardware number size, hardware version, model number bytes
		// 0 then 1, and capability bytes 0 then 1.
		String productId1 = Convert.byteToHexString(fcpr_readDeviceInfo.getProductId(1));
		String productId0 = Convert.byteToHexString(fcpr_readDeviceInfo.getProductId(0));
		String vendorId = Convert.byteToHexString(fcpr_readDeviceInfo.getVendorId());
		String hardwareNumberSize = String.format(Locale.US, "%02X", 0);
		String hardwareVersion = Convert.byteToHexString(fcpr_readDeviceInfo.getHardwareVersion());
		String modelNumber0 = Convert.byteToHexString(fcpr_readDeviceInfo.getModelNumber(0));
		String modelNumber1 = Convert.byteToHexString(fcpr_readDeviceInfo.getModelNumber(1));
		String deviceCaps0 = Convert.byteToHexString(fcpr_readDeviceInfo.getDeviceCapabilities(0));
		String deviceCaps1 = Convert.byteToHexString(fcpr_readDeviceInfo.getDeviceCapabilities(1));
		
		String deviceInfo = new StringBuilder()
			.append(productId1)
			.append(productId0) 
			.append(vendorId) 
			.append(hardwareNumberSize) 
			.append(hardwareVersion) 
			.append(modelNumber0) 
			.append(modelNumber1) 
			.append(deviceCaps0) 
			.append(deviceCaps1) 
			.toString();
		
		UrlBuilder urlBuilder = createUrlBuilder();
		// This request pairs legacy=0 with device_info, while the product-type path pairs legacy=1
		// with device_name.
		urlBuilder.addQuery("legacy", "0");
		urlBuilder.addQuery("device_info", deviceInfo);
		String url = urlBuilder.buildUrl();
		
		return checkFirmware(url, versionNameOrCode);
	}
	
	public boolean checkFirmwareUsingProductType(@NonNull String versionName) {
		L.i("checkFirmwareProductType", versionName);
		
		String name = getFirmwareNameFromProductType(mProductType);
		
		if (name != null) {
			UrlBuilder urlBuilder = createUrlBuilder();
			urlBuilder.addQuery("legacy", "1");
			urlBuilder.addQuery("device_name", name);
			String url = urlBuilder.buildUrl();
			return checkFirmware(url, versionName);
			
		} else {
			L.e("checkFirmwareProductType failed to find firmware name for productType", mProductType);
			return false;
		}
	}

	/**
	 * Returns a fresh copy so callers can iterate without holding the lock; before a successful
	 * download the result is empty, not null.
	 */
	public Collection<FirmwareVersion> getAvailableVersions() {
		synchronized (ML) {
			if (ML.availableVersions != null) {
				return new ArrayList<>(ML.availableVersions);
			} else {
				return new ArrayList<>();
			}
		}
	}

	@Nullable
	public FirmwareVersion getFirmwareVersion(@NonNull String versionNameOrCode) {
		for (FirmwareVersion version : getAvailableVersions()) {
			if (version.matches(versionNameOrCode)) {
				return version;
			}
		}

		return null;
	}

	@Nullable
	public String getRecommendedVersionName() {
		FirmwareVersion currentVersion = getRecommendedVersion();

		if (currentVersion != null) {
			return currentVersion.getVersion();
		} else {
			return null;
		}
	}

	/**
	 * Walks the list in the sorted order from fromJson, so among several entries flagged current,
	 * the one with the lowest version string wins. Two product types ignore the current flag and
	 * are pinned to one exact version name each; if that name is absent, the result is null.
	 */
	@Nullable
	public FirmwareVersion getRecommendedVersion() {
		for (FirmwareVersion version : getAvailableVersions()) {
			// RFLKT models are pinned to fixed firmware versions
			if (mProductType == ProductType.WAHOO_RFLKT) {
				if (version.getVersion().equals("1.2.18")) {
					return version;
				}
			} else if (mProductType == ProductType.WAHOO_RFLKT_PLUS) {
				if (version.getVersion().equals("1.2.20")) {
					return version;
				}
			} else if (version.isCurrentVersion()) {
				return version;
			}
		}
		return null;
	}

	@Nullable
	public String isFirmwareUpgradeRequired(@NonNull String versionNameOrCode) {

		// A device running any listed beta version is never asked to upgrade, even if a different
		// version is recommended.
		for (FirmwareVersion version: getAvailableVersions()) {
			if (version.isBetaVersion()) {
				if (version.matches(versionNameOrCode)) {
					L.v("isFirmwareUpgradeRequired current version is BETA, no need to upgrade", versionNameOrCode);
					return null;
				}
			}
		}

		FirmwareVersion recommendedVersion = getRecommendedVersion();

		if (recommendedVersion != null) {
			if (recommendedVersion.matches(versionNameOrCode)) {
				//We already have the recommended version, no need to upgrade!
				return null;
			} else {
				return recommendedVersion.getVersion();
			}
		}

		//We don't know what the recommended version is, assume the connected one is fine.
		return null;
	}

	public boolean checkFirmwareUsingDeviceInfo(@NonNull final String versionNameOrCode, int hardwareVersion) {
		L.i("checkFirmwareUsingDeviceInfo",
				mProductType,
				"versionNameOrCode=" + versionNameOrCode,
				"hardwareVersion=" + hardwareVersion);

		// Without a product id mapping for this product type no request can be built, so the
		// method returns false.
		Integer productId = CruxWahooProductTypeDevice.fromProductType(mProductType);

		if (productId == null) {
			L.w("checkFirmwareUsingDeviceInfo no product ID match for", mProductType);
			return false;
		}

		// Example: product id 0x1A2B and hardware version 3 give "1A2B" + "00" + "03" + "0000" +
		// "0000" = "1A2B000300000000"; a hardware version above 0xFF widens its field past two
		// digits.
		String productIdHex = String.format(Locale.US, "%04X", productId);
		String hardwareNumberSizeHex = String.format(Locale.US, "%02X", 0);
		String hardwareVersionHex = String.format(Locale.US, "%02X", hardwareVersion);
		String modelNumber0Hex = String.format(Locale.US, "%04X", 0);
		String deviceCaps1Hex = String.format(Locale.US, "%04X", 0);

		String deviceInfo = new StringBuilder()
				.append(productIdHex)
				.append(hardwareNumberSizeHex)
				.append(hardwareVersionHex)
				.append(modelNumber0Hex)
				.append(deviceCaps1Hex)
				.toString();

		UrlBuilder urlBuilder = createUrlBuilder();
		urlBuilder.addQuery("legacy", "0");
		urlBuilder.addQuery("device_info", deviceInfo);
		String url = urlBuilder.buildUrl();

		return checkFirmware(url, versionNameOrCode);
	}

	public boolean forceCheckFirmwareUsingDeviceInfo(DFU4CP_RequestProductInfoPacket pip) {
		int incomingHardwareVersion = pip.getHardwareVersion();
		int incomingProductId = pip.getProductId();
		L.i("checkFirmwareUsingDeviceInfo",
				mProductType,
				"versionNameOrCode=0.0.0",
				StringHelpers.concatStringInt("hardwareVersion=", incomingHardwareVersion));

		if (incomingProductId == -1) {
			L.w("checkFirmwareUsingDeviceInfo no product ID match for", mProductType);
			return false;
		}

		// Uses the same layout as the overload above, but the values come from the packet, and a
		// product id of -1 marks a packet with no usable id.
		String deviceInfoHex = String.format(Locale.US, "%04X%02X%02X%04X%04X", incomingProductId, 0, incomingHardwareVersion, 0, 0);

		UrlBuilder urlBuilder = createUrlBuilder();
		urlBuilder.addQuery("legacy", "0");
		urlBuilder.addQuery("device_info", deviceInfoHex);
		String url = urlBuilder.buildUrl();

		// Passing "0.0.0" as the running version means an update is reported whenever a
		// recommended version exists, unless a beta entry or the recommended entry itself matches
		// "0.0.0".
		return checkFirmware(url, "0.0.0");
	}
}

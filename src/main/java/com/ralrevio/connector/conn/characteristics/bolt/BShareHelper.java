/*
 * Sends share-site authentication data, share-site deletion and rider name or location updates to
 * the device over the BOLT_SHARE characteristic, and passes the device's answers on to listeners.
 * Auth data is split into parts by sendSetAuthDataStrings, and each part is sent with its own tag.
 * Only auth status answers are kept, in ML.authStatus under ML's lock; every other answer is just
 * forwarded. Each listener callback is posted to mCallbackHandler. The capability is registered on
 * connect only when the DEVICE_ELEMNT feature is enabled.
 */
package com.ralrevio.connector.conn.characteristics.bolt;

import com.ralrevio.common.datatypes.Angle;
import com.ralrevio.common.log.Logger;
import com.ralrevio.common.util.Array;
import com.ralrevio.connector.capabilities.Capability;
import com.ralrevio.connector.capabilities.bolt.BoltShare;
import com.ralrevio.connector.conn.characteristics.ControlPointHelper;
import com.ralrevio.connector.conn.devices.btle.BTLECharacteristic;
import com.ralrevio.connector.packets.Packet;
import com.ralrevio.connector.packets.bolt.share.BDeleteShareSitePacket;
import com.ralrevio.connector.packets.bolt.share.BGetShareSiteAuthStatusPacket;
import com.ralrevio.connector.packets.bolt.share.BSetRiderLocationPacket;
import com.ralrevio.connector.packets.bolt.share.BSetRiderNamePacket;
import com.ralrevio.connector.packets.bolt.share.BShareAuthDataCodec;
import com.ralrevio.connector.util.Features;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.StringHelpers;

public class BShareHelper extends ControlPointHelper implements BoltShare {

	public static final Logger L = new Logger("BShareHelper");

	/**
	 * Holds the per-site auth status, and the instance is also the lock, so every access stays
	 * inside synchronized (ML).
	 */
	public static class MustLock {
		/**
		 * Last status reported for each site type; a site with no answer yet has no entry.
		 */
		public final Map<BShareSiteType, BAuthStatus> authStatus = new HashMap<BShareSiteType, BAuthStatus>();

		private MustLock() {
		}
	}

	public final MustLock ML = new MustLock();

	/**
	 * Copy-on-write, so posted runnables can iterate it while listeners are added or removed on
	 * other threads.
	 */
	public final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<Listener>();

	public BShareHelper(ControlPointHelper.Observer observer) {
		super(observer, BTLECharacteristic.Type.BOLT_SHARE);
	}

	@Override
	public void onDeviceConnected() {
		super.onDeviceConnected();
		if (Features.isEnabled(Features.Type.DEVICE_ELEMNT)) {
			registerCapability(Capability.CapabilityType.BoltShare);
		} else {
			L.e("onDeviceConnected Feature DEVICE_ELEMNT not enabled");
		}
	}

	@Override
	public void processPacket(Packet packet) {
		// Only the auth status answer changes local state; the other answers are forwarded, and
		// unlisted types fall through the switch untouched.
		switch (packet.getPacketType()) {
		case Packet.PacketType.BGetShareSiteAuthStatusPacket: {
			BGetShareSiteAuthStatusPacket.Rsp rsp = (BGetShareSiteAuthStatusPacket.Rsp) packet;
			BShareSiteType siteType = rsp.getSiteType();
			BAuthStatus authStatus = rsp.getStatus();
			// The status is stored before the notify is posted, so a listener that calls
			// getAuthStatus from its callback sees the new value.
			synchronized (ML) {
				ML.authStatus.put(siteType, authStatus);
			}
			notifyAuthStatus(siteType, authStatus);
			break;
		}
		case Packet.PacketType.BShareAuthDataPacket: {
			BShareAuthDataCodec.Rsp rsp = (BShareAuthDataCodec.Rsp) packet;
			notifySetAuthData(rsp.getSiteType(), rsp.getResult());
			break;
		}
		case Packet.PacketType.BDeleteShareSitePacket: {
			// Delete, rider name and rider location answers are cast to the same packet class
			// whose encodeReqRsp built the request.
			BDeleteShareSitePacket rsp = (BDeleteShareSitePacket) packet;
			notifyDeleteShareSite(rsp.getSiteType());
			break;
		}
		case Packet.PacketType.BSetRiderNamePacket: {
			BSetRiderNamePacket rsp = (BSetRiderNamePacket) packet;
			notifySetRiderInfo(rsp.getId(), rsp.getName(), rsp.getCount());
			break;
		}
		case Packet.PacketType.BSetRiderLocationPacket: {
			BSetRiderLocationPacket rsp = (BSetRiderLocationPacket) packet;
			notifySetRiderInfo(rsp.getId(), rsp.getLocationTimeMs(), rsp.getLat(), rsp.getLon());
			break;
		}
		}
	}

	/**
	 * The 0xFFFF test comes first, so a clear-all answer is reported as such whatever its count:
	 * id 3 with count 0 gives onClearRiderInfo(3), and id 3 with count 2 gives onSetRiderInfo(3,
	 * name, 2).
	 */
	private void notifySetRiderInfo(final int id, final String name, final int count) {
		L.v("notifySetRiderInfo", id, name, count);
		if (mListeners.isEmpty())
			return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				// Id 0xFFFF clears all riders, a count of 0 clears one rider
				for (Listener listener : mListeners)
					if (id == 0xFFFF)
						listener.onClearAllRiderInfo();
					else if (count == 0)
						listener.onClearRiderInfo(id);
					else
						listener.onSetRiderInfo(id, name, count);
			}
		});
	}

	/**
	 * Location answers are forwarded with no special id or count cases.
	 */
	private void notifySetRiderInfo(final int id, final long timeMs, final float lat, final float lon) {
		L.v("notifySetRiderInfo", id, timeMs, lat, lon);
		if (mListeners.isEmpty())
			return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : mListeners)
					listener.onSetRiderInfo(id, timeMs, lat, lon);
			}
		});
	}

	private void notifyAuthStatus(final BShareSiteType sst, final BAuthStatus status) {
		L.v("notifyAuthStatus", sst, status);
		if (mListeners.isEmpty())
			return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : mListeners)
					listener.onAuthStatus(sst, status);
			}
		});
	}

	private void notifySetAuthData(final BShareSiteType sst, final BAuthResult result) {
		L.ve(result.ok(), "notifySetAuthData", sst, result);
		if (mListeners.isEmpty())
			return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : mListeners)
					listener.onSetAuthData(sst, result);
			}
		});
	}

	private void notifyDeleteShareSite(final BShareSiteType sst) {
		L.v("notifyDeleteShareSite", sst);
		if (mListeners.isEmpty())
			return;
		mCallbackHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : mListeners)
					listener.onDeleteShareSite(sst);
			}
		});
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// LISTENERS
	// ///////////////////////////////////////////////////////////////////////////////////

	@Override
	public void addListener(Listener listener) {
		mListeners.add(listener);
	}

	@Override
	public void removeListener(Listener listener) {
		mListeners.remove(listener);
	}

	@Override
	public void clearListeners() {
		mListeners.clear();
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// CAPABILITY
	// ///////////////////////////////////////////////////////////////////////////////////

	@Override
	public BAuthStatus getAuthStatus(BShareSiteType sst) {
		// Returns null for a site type whose status has not been reported to this helper.
		synchronized (ML) {
			return ML.authStatus.get(sst);
		}
	}

	@Override
	public boolean sendDeleteShareSite(BShareSiteType sst) {
		L.i("sendDeleteShareSite", sst);
		// The site's code is the tag of this write.
		return executeWriteCommand(BDeleteShareSitePacket.encodeReqRsp(sst), Packet.PacketType.BDeleteShareSitePacket, sst.getCode())
				.success();
	}

	@Override
	public boolean sendGetAllAuthStatus() {
		boolean status = true;
		// Sends one request per site type in BShareSiteType.VALUES; a failed send does not stop
		// the rest, and the result is true only if every send succeeded.
		for (BShareSiteType sst : BShareSiteType.VALUES) {
			status &= sendGetAuthStatus(sst);
		}
		return status;
	}

	@Override
	public boolean sendGetAuthStatus(BShareSiteType sst) {
		L.i("sendGetAuthStatus", sst);
		return executeWriteCommand(BGetShareSiteAuthStatusPacket.encodeReq(sst), Packet.PacketType.BGetShareSiteAuthStatusPacket,
				sst.getCode()).success();
	}

	@Override
	public boolean sendSetAuthDataBasic(BShareSiteType sst, String username, String password) {
		L.i("sendSetAuthDataBasic", sst);
		// Username and password go out as two strings through the same multi-part path as tokens.
		return sendSetAuthDataStrings(sst, username, password);
	}

	/**
	 * Without a refresh token, only the access token is encoded, so the device receives one string
	 * instead of two.
	 */
	@Override
	public boolean sendSetAuthDataTokens(BShareSiteType sst, String accessToken, String refreshToken) {
		L.i("sendSetAuthDataTokens", sst);
		if (refreshToken != null)
			return sendSetAuthDataStrings(sst, accessToken, refreshToken);
		else
			return sendSetAuthDataStrings(sst, accessToken);
	}

	@Override
	public boolean sendSetAuthDataWahooCloud(int userId, String userToken, boolean isPublic) {
		L.i("sendSetAuthDataWahooCloud", userId);
		// Three strings are sent: the user id converted to text, the user token, and "P" when
		// isPublic is true or "S" otherwise.
		return sendSetAuthDataStrings(BShareSiteType.WAHOOCLOUD, StringHelpers.concatStringInt("", userId), userToken,
				(isPublic ? "P" : "S"));
	}

	@Override
	public boolean sendSetRiderInfo(int id, String name, int count) {
		L.i("sendSetRiderInfo", id, name, count);
		// Ids stop at 0xFFFE because 0xFFFF is the clear-all id, and count must fit 0 to 0xFF;
		// out-of-range values throw IllegalArgumentException before anything is sent, and a count
		// of 0 is answered as a clear.
		if ((id < 0) || (id > 0xFFFE))
			throw new IllegalArgumentException(StringHelpers.concatStringInt("id must be between 0 and 0xFFFE ", id));
		if ((count < 0) || (count > 0xFF))
			throw new IllegalArgumentException(StringHelpers.concatStringInt("count must be between 0 and 0xFF ", count));
		// Within the checked range, id & 0xFFFF equals id, so the tag is the rider id itself.
		return executeWriteCommand(BSetRiderNamePacket.encodeReqRsp(id, name, count), Packet.PacketType.BSetRiderNamePacket, id & 0xFFFF)
				.success();
	}

	@Override
	public boolean sendClearRiderInfo(int id) {
		L.i("sendClearRiderInfo", id);
		if ((id < 0) || (id > 0xFFFE))
			throw new IllegalArgumentException(StringHelpers.concatStringInt("id must be between 0 and 0xFFFE ", id));
		// An empty name with count 0 is the encoding that notifySetRiderInfo reports as
		// onClearRiderInfo.
		return executeWriteCommand(BSetRiderNamePacket.encodeReqRsp(id, "", 0), Packet.PacketType.BSetRiderNamePacket, id & 0xFFFF)
				.success();
	}

	@Override
	public boolean sendClearAllRiderInfo() {
		L.i("sendClearAllRiderInfo");
		// The reserved id 0xFFFF, which the other rider methods reject, addresses all riders at
		// once.
		return executeWriteCommand(BSetRiderNamePacket.encodeReqRsp(0xFFFF, "", 0), Packet.PacketType.BSetRiderNamePacket,
				0xFFFF & 0xFFFF).success();
	}

	@Override
	public boolean sendSetRiderInfo(int id, long locationTimeMs, float lat, float lon) {
		L.i("sendSetRiderInfo", id, locationTimeMs, lat, lon);
		if ((id < 0) || (id > 0xFFFE))
			throw new IllegalArgumentException(StringHelpers.concatStringInt("id must be between 0 and 0xFFFE ", id));
		// Latitude and longitude pass through Angle.fix180 and are cast back to float before
		// encoding; as above, the tag is the rider id.
		return executeWriteCommand(
				BSetRiderLocationPacket.encodeReqRsp(id, locationTimeMs, (float) Angle.fix180(lat),
						(float) Angle.fix180(lon)), Packet.PacketType.BSetRiderLocationPacket, id & 0xFFFF).success();
	}

	private boolean sendSetAuthDataStrings(BShareSiteType sst, String... strings) {
		L.i("sendSetAuthDataStrings", sst);

		Array<byte[]> reqParts = BShareAuthDataCodec.encodeReqParts(sst, strings, getMaxPacketSize());
		// A null from the codec means the strings could not be encoded, and nothing is sent.
		if (reqParts == null) {
			L.e("sendSetAuthDataStrings encodeReqParts FAILED");
			return false;
		}

		boolean status = true;
		final int NUM_PARTS = reqParts.size();
		// Each part is tagged sst.getCode() * 100 + i, so site code 4 with three parts gives 400,
		// 401 and 402; all parts are sent even after a failure, and the result is true only if
		// every one succeeded.
		for (int i = 0; i < NUM_PARTS; ++i)
			status &= executeWriteCommand(reqParts.get(i), Packet.PacketType.BShareAuthDataPacket, sst.getCode() * 100 + i)
					.success();

		return status;
	}

}

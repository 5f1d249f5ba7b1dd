/*
 * Notification record with an id, type, title, message, actor user, Android link and link type,
 * data id, and read and sent times. The full constructor takes a bit mask that picks a default for
 * each field. equals, hashCode and toString all cover the same ten fields.
 */
package unnamed;

import com.jalrilia.api.helper.model.UserObject;

import java.util.Objects;

public final class NotificationsObject {

	public enum LinkType {
		EXTERNAL("external"),
		URL_SCHEME("url_scheme"),
		/**
		 * NONE carries the four-character string "null", not a null reference.
		 */
		NONE("null");

		public final String value;

		LinkType(String value) {
			this.value = value;
		}
	}

	public int id;
	public String type;
	public String title;
	public String message;
	public UserObject actuator;
	public String linkAndroid;
	public LinkType linkTypeAndroid;
	public int dataId;
	public Long readAt;
	public long sentAt;

	// Each bit of mask selects the default value for one field; object fields without their bit stay null
	public NotificationsObject(int id, String type, String title, String message, UserObject actuator, String linkAndroid, NotificationsObject.LinkType linkTypeAndroid, int dataId, Long readAt, long sentAt, int mask) {
		// The type, title, message, actuator, linkAndroid, linkTypeAndroid and readAt arguments
		// are never stored. Only id, dataId and sentAt can take a passed value, and only when
		// their mask bits (0x1, 0x80, 0x200) are clear.
		this.id = (mask & 0x1) != 0 ? 0 : id;
		this.type = (mask & 0x2) != 0 ? "" : null;
		this.title = (mask & 0x4) != 0 ? "" : null;
		this.message = (mask & 0x8) != 0 ? "" : null;
		this.actuator = (mask & 0x10) != 0 ? new UserObject(0, null, null, null, null, false, false, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, null, false, 67108863) : null;
		this.linkAndroid = (mask & 0x20) != 0 ? "" : null;
		this.linkTypeAndroid = (mask & 0x40) != 0 ? NotificationsObject.LinkType.NONE : null;
		this.dataId = (mask & 0x80) == 0 ? dataId : 0;
		// readAt is null whatever the arguments or mask.
		this.readAt = null;
		// With bit 0x200 set, sentAt becomes a fixed constant instead of the argument.
		this.sentAt = (mask & 0x200) != 0 ? 1554286552L : sentAt;
	}

	public NotificationsObject() {
		// The mask 1023 is binary 1111111111, which sets all ten bits from 0x1 to 0x200. The
		// result is id 0, empty strings, a default UserObject, link type NONE, dataId 0, readAt
		// null and sentAt set to the fixed constant.
		this(0, (String) null, (String) null, (String) null, (UserObject) null, (String) null, (NotificationsObject.LinkType) null, 0, (Long) null, 0L, 1023);
	}

	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof NotificationsObject) {
				NotificationsObject other = (NotificationsObject) o;
				// Object fields are compared with Objects.equals, so two nulls match, and ints and
				// longs are compared directly.
				if (this.id == other.id && Objects.equals(this.type, other.type) && Objects.equals(this.title, other.title) && Objects.equals(this.message, other.message) && Objects.equals(this.actuator, other.actuator) && Objects.equals(this.linkAndroid, other.linkAndroid) && Objects.equals(this.linkTypeAndroid, other.linkTypeAndroid) && this.dataId == other.dataId && Objects.equals(this.readAt, other.readAt) && this.sentAt == other.sentAt) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = this.id;
		// A null object field adds 0 before the multiply by 31, so it hashes the same as a field
		// whose hashCode is 0.
		result = (result * 31 + (this.type != null ? this.type.hashCode() : 0)) * 31;
		result = (result + (this.title != null ? this.title.hashCode() : 0)) * 31;
		result = (result + (this.message != null ? this.message.hashCode() : 0)) * 31;
		result = (result + (this.actuator != null ? this.actuator.hashCode() : 0)) * 31;
		result = (result + (this.linkAndroid != null ? this.linkAndroid.hashCode() : 0)) * 31;
		result = ((result + (this.linkTypeAndroid != null ? this.linkTypeAndroid.hashCode() : 0)) * 31 + this.dataId) * 31;
		int readAtHash = 0;
		if (this.readAt != null) {
			readAtHash = this.readAt.hashCode();
		}

		// Long.hashCode folds the high and low 32 bits of sentAt together, so every bit of the
		// long affects the hash.
		return (result + readAtHash) * 31 + Long.hashCode(this.sentAt);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("NotificationsObject(id=").append(this.id).append(", type=").append(this.type).append(", title=").append(this.title).append(", message=").append(this.message).append(", actuator=").append(this.actuator).append(", linkAndroid=").append(this.linkAndroid).append(", linkTypeAndroid=").append(this.linkTypeAndroid).append(", dataId=").append(this.dataId).append(", readAt=").append(this.readAt).append(", sentAt=").append(this.sentAt);
		builder.append(")");
		return builder.toString();
	}
}

package com.meltavex.mobile.android.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * One address-book contact: as read from the phone (contactId, names, phones, e-mails) and as
 * matched on the server (userId, headUrl).
 */
public class Contact implements Parcelable {

	/** One phone number with its label ("home", "mobile", ...) and Android type code. */
	public static class Phone {
		/** The server's key for this number; its photo is stored under it. */
		public String key;
		private String number;
		private String label;
		private int type;

		public Phone(String number, String label, int type) {
			this.number = number;
			this.label = label;
			this.type = type;
		}

		public String getNumber() {
			return number;
		}

		public String getLabel() {
			return label;
		}

		public int getType() {
			return type;
		}
	}

	/** One e-mail address with its label and Android type code. */
	public static class EMail {
		private String address;
		private String label;
		private int type;

		public EMail(String address, String label, int type) {
			this.address = address;
			this.label = label;
			this.type = type;
		}

		public String getAddress() {
			return address;
		}

		public String getLabel() {
			return label;
		}

		public int getType() {
			return type;
		}
	}

	public long contactId;
	public long rawContactId;
	public String name;
	private String familyName;
	private String givenName;
	private ArrayList<Phone> phones = new ArrayList<Phone>();
	private ArrayList<EMail> emails = new ArrayList<EMail>();
	/** The matching user on the server, 0 when none. */
	public long userId;
	public String headUrl;
	public boolean updateResult;
	/** How the server matched it: 1 only here, 2 matched, 3 matched by photo, 4 only on the server. */
	private int type;
	public boolean needsPhotoSync;
	/** The key its stored photo is saved under. */
	public String photoKey;
	public String primaryKey;
	public String secondaryKey;

	public int getType() {
		return type;
	}

	public String getKey() {
		return primaryKey;
	}

	public long getId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public String getFullName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFirstName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getLastName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public ArrayList<Phone> getPhones() {
		return phones;
	}

	public ArrayList<EMail> getEmails() {
		return emails;
	}

	public void addPhone(String number, String label, int type) {
		phones.add(new Phone(number, label, type));
	}

	public void addEmail(String address, String label, int type) {
		emails.add(new EMail(address, label, type));
	}

	/**
	 * This stored contact with what other adds: other's names where it has them, and its phones
	 * and e-mails not yet held here.
	 */
	public Contact merge(Contact other) {
		if (other.name != null) {
			name = other.name;
		}
		if (other.givenName != null) {
			givenName = other.givenName;
		}
		if (other.familyName != null) {
			familyName = other.familyName;
		}
		if (other.userId != 0) {
			userId = other.userId;
			headUrl = other.headUrl;
		}
		for (Phone p : other.phones) {
			boolean held = false;
			for (Phone q : phones) {
				held |= q.number != null && q.number.equals(p.number);
			}
			if (!held) {
				phones.add(p);
			}
		}
		for (EMail e : other.emails) {
			boolean held = false;
			for (EMail f : emails) {
				held |= f.address != null && f.address.equals(e.address);
			}
			if (!held) {
				emails.add(e);
			}
		}
		return this;
	}

	/**
	 * The contacts of a reply's "contacts" array, in the form they are uploaded (serial_number,
	 * full_name or first_name/last_name, phones, emails) plus the matched user_id and head_url.
	 */
	public static ArrayList parseContacts(JsonObject object) {
		ArrayList list = new ArrayList();
		JsonArray array = object.getJsonArray("contacts");
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.size(); i++) {
			JsonObject o = (JsonObject) array.get(i);
			Contact c = new Contact();
			c.contactId = Long.parseLong(o.getString("serial_number") == null ? "0" : o.getString("serial_number"));
			c.name = o.getString("full_name");
			c.givenName = o.getString("first_name");
			c.familyName = o.getString("last_name");
			c.userId = o.getNum("user_id");
			c.headUrl = o.getString("head_url");
			c.type = (int) o.getNum("type");
			JsonArray ps = o.getJsonArray("phones");
			for (int j = 0; ps != null && j < ps.size(); j++) {
				JsonObject p = (JsonObject) ps.get(j);
				c.addPhone(p.getString("phone_number"), p.getString("phone_label"), 0);
				c.phones.get(j).key = p.getString("key");
			}
			JsonArray es = o.getJsonArray("emails");
			for (int j = 0; es != null && j < es.size(); j++) {
				JsonObject e = (JsonObject) es.get(j);
				c.addEmail(e.getString("email"), e.getString("email_label"), 0);
			}
			c.primaryKey = c.phones.isEmpty() ? null : c.phones.get(0).key;
			list.add(c);
		}
		return list;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(contactId);
		out.writeLong(rawContactId);
		out.writeString(name);
		out.writeString(familyName);
		out.writeString(givenName);
		out.writeLong(userId);
		out.writeString(headUrl);
		out.writeInt(type);
		out.writeString(photoKey);
		out.writeString(primaryKey);
		out.writeString(secondaryKey);
		out.writeInt(phones.size());
		for (Phone p : phones) {
			out.writeString(p.number);
			out.writeString(p.label);
			out.writeInt(p.type);
			out.writeString(p.key);
		}
		out.writeInt(emails.size());
		for (EMail e : emails) {
			out.writeString(e.address);
			out.writeString(e.label);
			out.writeInt(e.type);
		}
	}

	public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
		public Contact createFromParcel(Parcel in) {
			Contact c = new Contact();
			c.contactId = in.readLong();
			c.rawContactId = in.readLong();
			c.name = in.readString();
			c.familyName = in.readString();
			c.givenName = in.readString();
			c.userId = in.readLong();
			c.headUrl = in.readString();
			c.type = in.readInt();
			c.photoKey = in.readString();
			c.primaryKey = in.readString();
			c.secondaryKey = in.readString();
			for (int n = in.readInt(); n > 0; n--) {
				c.addPhone(in.readString(), in.readString(), in.readInt());
				c.phones.get(c.phones.size() - 1).key = in.readString();
			}
			for (int n = in.readInt(); n > 0; n--) {
				c.addEmail(in.readString(), in.readString(), in.readInt());
			}
			return c;
		}

		public Contact[] newArray(int size) {
			return new Contact[size];
		}
	};
}

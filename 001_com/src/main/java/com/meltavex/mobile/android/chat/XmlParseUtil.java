package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Variables;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the chat host's <body> replies: their <message> and <presence> elements.
 */
public class XmlParseUtil {

	/**
	 * The first element named tag in xml (the root when it has that name), or null when xml does
	 * not parse or holds no such element.
	 */
	public static Element parseXmlElement(String xml, String tag) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
			if (root.getNodeName().equals(tag)) {
				return root;
			}
			return (Element) root.getElementsByTagName(tag).item(0);
		} catch (Exception e) {
			return null;
		}
	}

	private static String childText(Element e, String tag) {
		NodeList l = e.getElementsByTagName(tag);
		return l.getLength() == 0 ? null : l.item(0).getTextContent();
	}

	private static long number(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Each <message> received for this user. A text or voice message becomes an incoming
	 * ChatMessageModel (comeFrom 0); a state message carries only the peer's state in voicePath.
	 */
	public static List parseChatMessages(Element body) {
		List messages = new ArrayList();
		NodeList list = body.getElementsByTagName("message");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			long time = number(e.getAttribute("time"));
			ChatMessageModel m = new ChatMessageModel(childText(e, "body"), 0, time == 0 ? System.currentTimeMillis() : time,
					e.getAttribute("fname"), Variables.userId, number(e.getAttribute("from")), 0,
					Variables.userName, 0, null, 0, 0);
			m.serverTime = time;
			m.hasServerTime = time != 0;
			String type = e.getAttribute("type");
			if ("state".equals(type)) {
				m.voicePath = childText(e, "state");
			} else if ("voice".equals(type)) {
				Element voice = (Element) e.getElementsByTagName("voice").item(0);
				m.messageType = 1;
				m.voiceUrl = voice.getAttribute("url");
				m.voiceTime = (int) number(voice.getAttribute("playtime"));
				m.message = Variables.applicationContext.getString(com.meltavex.mobile.android.R.string.room_voice);
				m.needDownload = true;
			}
			messages.add(m);
		}
		return messages;
	}

	public static List parsePresences(Element body) {
		List presences = new ArrayList();
		NodeList list = body.getElementsByTagName("presence");
		for (int i = 0; i < list.getLength(); i++) {
			Element e = (Element) list.item(i);
			presences.add(new PresenceDataModel(number(e.getAttribute("from")),
					"unavailable".equals(e.getAttribute("type")) ? 0 : 2));
		}
		return presences;
	}
}

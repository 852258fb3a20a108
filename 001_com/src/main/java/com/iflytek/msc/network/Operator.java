package com.iflytek.msc.network;

/** The SIM's carrier, told by its MNC. */
public enum Operator
{
	China_Mobile, China_Unicom, China_Telecom, Unknown
}

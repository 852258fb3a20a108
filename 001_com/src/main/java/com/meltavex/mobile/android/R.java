package com.meltavex.mobile.android;

/* loaded from: classes.dex */
public final class R {
}

package com.iflytek.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;

/**
 * The dialogs' looks: images from the assets under "iflytek/" (name + ".png", nine-patch names
 * end in ".9"), layouts from the app's layout resources by name.
 */
class UiResources
{
	static Drawable loadDrawable(Context context, String name) throws IOException
	{
		InputStream in = context.getAssets().open("iflytek/" + name + ".png");
		try
		{
			TypedValue value = new TypedValue();
			value.density = TypedValue.DENSITY_DEFAULT;
			return DrawableLoader.loadDrawable(context.getResources(), value, in, name, null);
		}
		finally
		{
			in.close();
		}
	}

	static Drawable loadBackground(Context context, String name) throws IOException
	{
		return loadDrawable(context, name);
	}

	/** Inflates the layout resource of that name into root and returns root. */
	static View inflateLayout(Context context, String name, ViewGroup root)
	{
		int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
		return LayoutInflater.from(context).inflate(id, root);
	}

	static int getButtonTextColor()
	{
		return Color.BLACK;
	}
}

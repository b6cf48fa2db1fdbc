package com.mivorio.dev455392.app416332;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Supplies the app's drawables by their resource name. */
public class IconFactory {

	public Drawable getIcon(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		return context.getResources().getDrawable(id);
	}
}

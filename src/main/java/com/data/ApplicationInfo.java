package com.data;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/**
 * One launcher app: its label, icon and the component that starts it.
 */
public class ApplicationInfo {

	private String name;
	private Drawable icon;
	private ComponentName intent;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public ComponentName getIntent() {
		return intent;
	}
	public void setIntent(ComponentName intent) {
		this.intent = intent;
	}
	
}

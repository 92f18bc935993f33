package com.u1city.module.swipelist;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a SwipeMenu: title and/or icon on a background, of a fixed width in pixels. */
public class SwipeMenuItem {
	private final Context context;
	private String title;
	/**
	 * Default title size, in sp as getTitleSize says.
	 */
	private int titleSize = 15;
	/**
	 * ARGB value: opaque white, the top byte 0xFF being full alpha.
	 */
	private int titleColor = 0xFFFFFFFF;
	private Drawable background;
	/**
	 * Zero until setWidth is called; nothing here supplies a default width.
	 */
	private int width;
	/**
	 * 0 until setIcon is called, which means no icon.
	 */
	private int icon;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Size in sp. */
	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	/** Width in pixels. */
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/** Drawable resource id, 0 for none. */
	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}

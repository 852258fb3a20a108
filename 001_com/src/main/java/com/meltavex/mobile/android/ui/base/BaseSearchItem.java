/*
 * Holds a search item's title, subtitle, match arrays, per-index selection flags and a checked
 * flag, and leaves prepare to subclasses. The selected array is not allocated here: it must be
 * assigned through the public field before select, isSelected, reset or getSelectionCount, and
 * hasSelection reports whether it has been.
 */
package com.meltavex.mobile.android.ui.base;

import com.meltavex.mobile.android.newsfeed.NewsfeedBaseItem;

public abstract class BaseSearchItem implements NewsfeedBaseItem {
	public String title;
	public boolean[] selected;
	private String subtitle;
	private char[][] matches;
	public boolean checked;
    private boolean changed;
    
	public final void clearChanged(boolean discardFlaggedData) {
		changed = false;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	/**
	 * checked follows the last call, e.g. select(0, true) then select(1, false) leaves checked
	 * false.
	 */
	public final void select(int index, boolean isSelected) {
		selected[index] = isSelected;
		checked = isSelected;
	}
	
	public final void setMatches(char[][] matches) {
		this.matches = matches;
	}
	
	public final void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public final boolean isSelected(int index) {
		return selected[index];
	}
	
	public abstract void prepare();
	
	public final boolean hasSelection() {
		return !(selected == null);
	}
	
	public final String getSubtitle() {
		return subtitle;
	}
	
	public final String getTitle() {
		return this.title;
	}
	public final char[][] getMatches() {
		return matches;
	}
	
	public final boolean isChecked() {
		return checked;
	}
	
	/**
	 * Clears every flag in place; the array length stays the same.
	 */
	public final void reset() {
		int selectionCount = selected.length;
		for (int i = 0; i < selectionCount; i++) {
			selected[i] = false;
		}
		checked = false;
		changed = false;
	}
	private boolean[] getSelected() {
		return selected;
	}
	
	private boolean isChanged() {
        return changed;
    }
	
	public final int getSelectionCount() {
		return selected.length;
	}
}

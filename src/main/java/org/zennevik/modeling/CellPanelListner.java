/*
 * Callbacks for a cell panel: created flag, save-required flag and sub-form property changes.
 */
package org.zennevik.modeling;

public interface CellPanelListner {
	
	public boolean isCreated();
	public void setCreated(boolean isCreated);
	public void setSaveRequired(boolean i);
	public void changeSubFormProperties();
}

/*
 * Callback for a picker choice, carrying the target code given to the dialog and the chosen item's
 * text.
 */
package com.obvevan.transjakarta;

public interface ItemSelectionListener {
	void onItemSelected(int selectedTarget, String selectedItem);
}

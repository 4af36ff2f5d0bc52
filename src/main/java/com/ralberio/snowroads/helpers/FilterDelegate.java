/*
 * Receives the view id of whichever button the user tapped in the filter bar set up by
 * FilterHelper.
 */
package com.ralberio.snowroads.helpers;

public interface FilterDelegate {
    public void filterPressed(int id);
}

/*
 * Callback a PeekCell uses to report a tap on an item's id.
 */
package com.ralberio.snowroads.ui.home;

public interface PeekCellDelegate {
    void peekCellTapped(Long poiId);
}

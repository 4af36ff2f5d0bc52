/*
 * Callback pair through which TreasuresRequest hands over parsed treasures or a failure message.
 */
package com.ralberio.snowroads.comms.treasure;

import com.ralberio.snowroads.model.Treasure;

import java.util.ArrayList;

public interface TreasuresRequestDelegate {
	public void treasuresSuccess(ArrayList<Treasure> items);
	public void treasuresFailed(String message);
}

/*
 * Turns JSON from the treasures endpoint into Treasure objects and saves each one through the
 * treasure DAO while parsing. The array form feeds each element to the single-object form in
 * order. A missing field throws partway through, but treasures already parsed stay saved.
 */
package com.ralberio.snowroads.comms.treasure;

import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.Treasure;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreasuresParser {

	protected static ArrayList<Treasure> parse(JSONArray response) throws JSONException {
		ArrayList<Treasure> items = new ArrayList<Treasure>();
		for(int i = 0; i < response.length(); i++) {
			items.add(parse(response.getJSONObject(i)));
		}
		return items;
	}

    /**
     * Builds a fixed sample treasure with id 0 and stores it with insertOrReplace, so an existing
     * row with the same key is replaced rather than duplicated.
     */
    private static Treasure addDemo() {
        Treasure treasure = new Treasure();
        treasure.setMId(0L);
        treasure.setTitle("Aberdeen Test");
        treasure.setClue("Aberdeen Test");
        treasure.setAnswer("Yes");
        treasure.setLongitude("-2.151642");
        treasure.setLatitude("57.110535");
        treasure.setComments("Comments");
        DaoManager.getInstance().getTreasureDao().insertOrReplace(treasure);
        return treasure;
    }

    /**
     * All seven keys are required, because getLong and getString throw JSONException when a key is
     * absent.
     */
    public static Treasure parse(JSONObject o) throws JSONException {
        Treasure treasure = new Treasure();
        treasure.setMId(o.getLong("id"));
		treasure.setTitle(o.getString("title"));
        treasure.setClue(o.getString("clue"));
        treasure.setAnswer(o.getString("answer"));
        treasure.setLatitude(o.getString("latitude"));
        treasure.setLongitude(o.getString("longitude"));
        treasure.setComments(o.getString("comments"));
        // Saved before returning, so the list handed to a delegate reflects what is now stored.
        DaoManager.getInstance().getTreasureDao().insertOrReplace(treasure);
		return treasure;
	}
}

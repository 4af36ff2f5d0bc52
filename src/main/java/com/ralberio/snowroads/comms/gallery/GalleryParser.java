package com.ralberio.snowroads.comms.gallery;

import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.GalleryItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryParser {

	/**
	 * Builds one GalleryItem per array element, in order. If an element fails, the exception is
	 * thrown, but the items before it are already stored.
	 */
	protected static ArrayList<GalleryItem> parse(JSONArray response) throws JSONException {
		ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
		for(int i = 0; i < response.length(); i++) {
			items.add(parse(response.getJSONObject(i)));
		}
		return items;
	}

	/**
	 * Every key is required, and a missing key throws JSONException.
	 */
	public static GalleryItem parse(JSONObject o) throws JSONException {
		GalleryItem item = new GalleryItem();
		item.setGId(o.getLong("id"));
		item.setTitle(o.getString("title"));
		item.setUrl(o.getString("url"));
		item.setAuthor(o.getString("author"));
		item.setLikeCount(o.getInt("like_count"));
		// The item is stored before it is returned.
		DaoManager.getInstance().getGalleryDao().insertOrReplace(item);
		return item;
	}
}

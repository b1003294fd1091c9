/*
 * Compares the "items" objects of two bundle JSON documents and returns one SyncAction per key:
 * UPDATE with the old and new item for keys in both bundles, ADD for keys only in the new bundle,
 * and DELETE for keys only in the old bundle.
 */
package com.daltenix;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class BundleJSON {
	/**
	 * Throws JSONException if either bundle lacks "items" or if an item under a visited key is not
	 * a JSON object.
	 */
	public static ArrayList<SyncAction> getSyncActions(JSONObject bundleOld, JSONObject bundleNew) throws JSONException {
		JSONObject itemsOld = bundleOld.getJSONObject("items");
		JSONObject itemsNew = bundleNew.getJSONObject("items");
		
		ArrayList<SyncAction> actions = new ArrayList<SyncAction>();
		
		Iterator<?> it = bundleNew.getJSONObject("items").keys();
		Iterator<?> it2 = bundleOld.getJSONObject("items").keys();
		
		while(it.hasNext()) {
        String key = (String)it.next();
        
        JSONObject itemNew = itemsNew.getJSONObject(key);
        
        SyncAction action;
        if(itemsOld.has(key)) {
        	JSONObject itemsOld2 = itemsOld.getJSONObject(key);
        	action = new SyncAction("UPDATE", key, itemsOld2, itemNew);
        }
        else {
        	action = new SyncAction("ADD", key, itemNew);
        }
        actions.add(action);
    }
    
		// Deletions are appended only after all ADD and UPDATE actions, and keys found in both
		// bundles are skipped here because the first loop already handled them.
		while(it2.hasNext()) {
			String key = (String)it2.next();
			if(!itemsNew.has(key)) {
				JSONObject itemsOld2 = itemsOld.getJSONObject(key);
				actions.add(new SyncAction("DELETE", key, itemsOld2));
			}
		}
		
		return actions;
	}
}

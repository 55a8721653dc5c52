package alnodor.com.tracker.maputils;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON array of items with "lat", "lng" and optional "title" and
 * "snippet" fields from a stream.
 */

public class MyItemReader {

	// Matches the start of input, so the scanner returns the whole stream as one token.
	private static final String REGEX_INPUT_BOUNDARY_BEGINNING = "\\A";



	public List<UserClusterItem> read(InputStream jsonFile) throws JSONException {

		List<UserClusterItem> items = new ArrayList<UserClusterItem>();

		// The "\A" delimiter makes next() return the whole stream as one token; an empty stream
		// makes next() throw NoSuchElementException.
		Scanner scanner = new Scanner(jsonFile).useDelimiter(REGEX_INPUT_BOUNDARY_BEGINNING);
		String json = scanner.next();

		JSONObject jsonObject;
		JSONArray jsonArray;

		// Throws JSONException unless the text parses as a JSON array.
		jsonArray = new JSONArray(json);

		double lat;
		double lng;
		String title;
		String snippet;
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.getJSONObject(i);
			lat = jsonObject.getDouble("lat");
			lng = jsonObject.getDouble("lng");
			// A missing key and a JSON null both give null here; "lat" and "lng" have no such
			// fallback and throw JSONException instead.
			title = jsonObject.isNull("title") ? null : jsonObject.getString("title");
			snippet = jsonObject.isNull("snippet") ? null : jsonObject.getString("snippet");
			new LatLng(lat, lng);
		}

		return items;
	}



}

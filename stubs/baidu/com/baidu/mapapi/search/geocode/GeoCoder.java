/* Stand-in for the Baidu Map SDK's GeoCoder (no registry serves the SDK): written from the app's
 * calls. It works on the places file (see PlacesFile), and each result reaches the listener later,
 * on the main looper (none after destroy()).
 * - geocode: the place whose address or name is the address asked for; else, among the places of
 *   the city asked for (or of the cities the address names), the one whose address or name shares
 *   the longest run of characters (at least two) with it, the city's name left out. Its point is
 *   returned with the address as asked.
 * - reverseGeoCode: the address of the nearest place, if one lies within 50 km. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PlacesFile;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

	private static final double MAX_REVERSE_DISTANCE = 50000;
	private static final int MIN_COMMON_RUN = 2;

	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}

	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		result.address = option.address;
		PlacesFile.Place place = option.address == null ? null : find(option.city, option.address);
		if (place != null) {
			result.location = place.location;
		} else {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		PlacesFile.postToMainLooper(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		PlacesFile.Place nearest = null;
		double best = MAX_REVERSE_DISTANCE;
		if (option.location != null) {
			for (PlacesFile.Place place : PlacesFile.places()) {
				double distance = PlacesFile.distance(option.location, place.location);
				if (distance <= best) {
					best = distance;
					nearest = place;
				}
			}
		}
		if (nearest != null) {
			result.address = nearest.address;
		} else {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		PlacesFile.postToMainLooper(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	private static PlacesFile.Place find(String city, String address) {
		List<PlacesFile.Place> candidates = new ArrayList<PlacesFile.Place>();
		for (PlacesFile.Place place : PlacesFile.places()) {
			if (place.address.equals(address) || place.name.equals(address)) {
				return place;
			}
			if (city != null && city.length() > 0 ? place.inCity(city) : address.contains(place.city)) {
				candidates.add(place);
			}
		}
		// An address naming no city of the file is compared with every place.
		if (candidates.isEmpty() && (city == null || city.length() == 0)) {
			candidates.addAll(PlacesFile.places());
		}
		PlacesFile.Place found = null;
		int best = MIN_COMMON_RUN - 1;
		for (PlacesFile.Place place : candidates) {
			String rest = withoutCity(address, place.city);
			int run = Math.max(longestCommonRun(rest, withoutCity(place.address, place.city)),
					longestCommonRun(rest, place.name));
			if (run > best) {
				best = run;
				found = place;
			}
		}
		return found;
	}

	/** The text without the city's name, with or without its "市". */
	private static String withoutCity(String text, String city) {
		String base = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
		return text.replace(city, "").replace(base, "");
	}

	private static int longestCommonRun(String a, String b) {
		int best = 0;
		int[] previous = new int[b.length() + 1];
		for (int i = 1; i <= a.length(); i++) {
			int[] current = new int[b.length() + 1];
			for (int j = 1; j <= b.length(); j++) {
				if (a.charAt(i - 1) == b.charAt(j - 1)) {
					current[j] = previous[j - 1] + 1;
					best = Math.max(best, current[j]);
				}
			}
			previous = current;
		}
		return best;
	}
}

/* Part of the stand-in for the Baidu Map SDK's search (no registry serves the SDK); not a name of
 * the SDK. The places GeoCoder and PoiSearch search: a JSON array of {name, address, city, lat,
 * lng}, read once from the file named by the system property "xunxin.places", else the class-path
 * resource /places.json, else the file stubs/baidu/places.json under the working directory. It
 * also delivers results on the main looper, as the SDK's listeners expect. */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlacesFile {

	public static final String PLACES_PROPERTY = "xunxin.places";
	private static final String RESOURCE = "/places.json";
	private static final String DEFAULT_FILE = "stubs/baidu/places.json";

	public static final class Place {
		public final String name;
		public final String address;
		public final String city;
		public final LatLng location;

		Place(String name, String address, String city, LatLng location) {
			this.name = name;
			this.address = address;
			this.city = city;
			this.location = location;
		}

		public PoiInfo toPoiInfo() {
			PoiInfo info = new PoiInfo();
			info.name = name;
			info.address = address;
			info.location = location;
			return info;
		}

		/** An empty city matches every place; "上海" and "上海市" both match 上海市. */
		public boolean inCity(String wanted) {
			return wanted == null || wanted.length() == 0 || city.contains(wanted) || wanted.contains(city);
		}
	}

	private static List<Place> places;

	private PlacesFile() {
	}

	public static synchronized List<Place> places() {
		if (places == null) {
			places = Collections.unmodifiableList(read());
		}
		return places;
	}

	/** Great-circle distance in metres. */
	public static double distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	public static void postToMainLooper(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	private static List<Place> read() {
		try {
			JSONArray array = new JSONArray(new String(readBytes(), "UTF-8"));
			List<Place> list = new ArrayList<Place>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				list.add(new Place(item.getString("name"), item.getString("address"),
						item.getString("city"),
						new LatLng(item.getDouble("lat"), item.getDouble("lng"))));
			}
			return list;
		} catch (Exception e) {
			throw new IllegalStateException("cannot read the places file", e);
		}
	}

	private static byte[] readBytes() throws IOException {
		String path = System.getProperty(PLACES_PROPERTY);
		InputStream in;
		if (path != null) {
			in = new FileInputStream(path);
		} else {
			in = PlacesFile.class.getResourceAsStream(RESOURCE);
			if (in == null) {
				in = new FileInputStream(new File(DEFAULT_FILE));
			}
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}

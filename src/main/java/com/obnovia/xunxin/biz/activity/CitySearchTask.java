/*
 * Splits an address at administrative suffixes off the UI thread and starts a POI search with the
 * last piece found. Results arrive through poiSearch's listener; onPostExecute adds nothing beyond
 * the base class.
 */
package com.obnovia.xunxin.biz.activity;

import android.os.AsyncTask;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;

import java.util.ArrayList;

class CitySearchTask extends AsyncTask {
	
	private String address;
	private String[] parts = null;
	
	final BaiDuMapEditActivity activity;

	CitySearchTask(BaiDuMapEditActivity activity){
		super();
		this.activity = activity;
	}
	
	protected Void searchPois(String... para) {
		address = para[0];
		ArrayList<String> arrPart = splitAddressParts(address);
		// The array is sized from the first split only.
		if(parts == null){
			parts = new String[arrPart.size()];
		}
		for(int i=0; i<arrPart.size(); i++){
			parts[i] = arrPart.get(i);
		}
		// Searches from the end to use the last, most specific piece, for example "B" from
		// ["A","B"].
		for(int i=parts.length-1; i>=0; i--){
			if(parts[i] != null){
				activity.poiSearch.searchInCity((new PoiCitySearchOption())
					    .city("")  
					    .keyword(parts[i])  
					    .pageNum(0));
				break;
			}
		}
		return null;
	}
	
	public ArrayList<String> splitAddressParts(String susAddress){
		String[] suffixs = new String[]{"省", "市", "县", "区", "镇", "乡", "村", "路", "街"};
		ArrayList<String> list = new ArrayList<String>();
		int start, end;
		start = 0;
		for(int j=0; j<suffixs.length; j++){
			if(j>0){
				// Each piece starts just after the previous suffix only; when that suffix is
				// missing, indexOf gives -1 and start becomes 0. For "X省Y市Z区" the pieces are "X",
				// "Y" and, because 县 is absent, "X省Y市Z".
				start = susAddress.indexOf(suffixs[j-1]) + 1;
			}
			end = susAddress.indexOf(suffixs[j]);
			// A missing suffix gives end -1 and is skipped; so is an empty piece, where the suffix
			// directly follows the previous one.
			if(end != -1 && end > start){
				String item = susAddress.substring(start, end);
				list.add(item);
			}
		}
		return list;
	}

	protected void finishSearch(Void aVoid) {
		super.onPostExecute(aVoid);
	}

	@Override
	protected Object doInBackground(Object... param) {
		// Only the first argument is read.
		return searchPois((String) param[0]);
	}
	
    @Override  
    protected void onPostExecute(Object aVoid) {
    	finishSearch((Void)aVoid);  
    }  
  
}

/* Stand-in for the Baidu Map SDK's SearchResult (no registry serves the SDK): written from the
 * app's calls (result.error != SearchResult.ERRORNO.NO_ERROR). The base of the search results. */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR,
		RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}

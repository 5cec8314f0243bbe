/*
 * Callbacks for redrawing the region list, setting the header and current city, closing the
 * screen, and saving the region version.
 */
package com.example.myjob.activity.view;

public interface RootRegionView {

	void refreshListView();
	
	void setHead(String headStr);
	
	void finishRootRegionView();
	
	void setCurrentCity(String cityName);
	
	void saveRegionVersion(int regionVersion);
	
}

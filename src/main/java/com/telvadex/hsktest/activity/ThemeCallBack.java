/*
 * Hooks ThemeActivity implements to react to database download results and flag changes.
 */
package com.telvadex.hsktest.activity;

public interface ThemeCallBack {

	void onDownloadDatebaseSuccess();
	
	void onDeleteDatabase();
	
	void onDownloadDataBaseComplete();
	
	void onDownloadDataBaseNotComplete();
}

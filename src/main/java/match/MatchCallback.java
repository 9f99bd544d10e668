/*
 * Callbacks for arena updates: prize pool, final rank, sorted standings, record strings for the
 * hall, and handler messages.
 */
package match;

import table.SortItem;

public interface MatchCallback {
	void postArenaUpdate(int pool);

	void postArenaResult(int rank);

	void updateDMSort(SortItem[] items);

	void showZhanjiToHall(StringBuffer[] strings, int isUpdate);

	void sendHandlerMessage(int what, int arg1, Object obj);
}

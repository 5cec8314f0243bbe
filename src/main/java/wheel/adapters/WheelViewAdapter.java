package wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮视图的适配器接口定义
 */
public interface WheelViewAdapter {
	/**
	 * 返回项目的数量。
	 * 
	 * @return 项目的数量
	 */
	public int getItemsCount();

	/**
	 * 在特定的位置返回视图。
	 * 
	 * @param index
	 *            项目索引
	 * @param convertView
	 *            复用视图
	 * @param parent
	 *            父视图
	 * @return 在特定索引下的视图
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * 返回空项。
	 * 
	 * @param convertView
	 *            复用视图
	 * @param parent
	 *            父视图
	 * @return null或空项的空视图
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * 注册一个DataSetObserver来监听这些变化。
	 *
	 * @param observer
	 *            监听DataSetObserver
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * 取消注册DataSetObserver
	 * 
	 * @param observer
	 *            监听DataSetObserver
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}

/*
 * Listener with one hook for pull-down refresh and one for loading more.
 */
package interf;

public interface OnRefreshListener {
    void onDownPullRefresh();//还未上拉加载时，需要这个方法的进行操作的接口

    void onLoadingMore();// 加载更多时的接口
}

/*
 * Callback returning a list of SideAlarmEvent records on success; onFail carries no reason.
 */
package interf;

import java.util.ArrayList;

/**
 * 获取S产品侧面报警信息
 */

public interface GetSIdeAlarmCallback {
    void OnSuccess(ArrayList<SideAlarmEvent> sideAlarmEvents);
    void onFail();
}

/*
 * Callback returning nine int fatigue-alarm sensitivity settings in one call; onFail carries no
 * reason code.
 */
package interf;

/**
 * 获取疲劳报警灵敏度
 */

public interface GetDsmAlarmSensitivity {
    void onSuccess(int phones,int smokes,int yawns,int drinks,int danger_smokes,int danger_phones, int danger_yawns, int sensity_level, int PlateEliminate);
    void onFail();
}

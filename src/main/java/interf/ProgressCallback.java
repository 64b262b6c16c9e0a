/*
 * Progress callback: progress as a long, an int error, or completion with path and size strings.
 */
package interf;

/**
 * 获取进度回调接口
 */

public interface ProgressCallback {
    void onProgressChange(long progress);
    void onErro(int erro);
    void onDone(String path, String size);
}

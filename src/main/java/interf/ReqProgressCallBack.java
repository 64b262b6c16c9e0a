/*
 * Download progress callback: current and max as longs, the file path, and completion.
 */
package interf;

public interface ReqProgressCallBack {
    //进度
  void onProgress(  long  current, long  max);
   //下载文件路径
    void  onFile(String filepath);
    //下载完成
    void  onDone();


}

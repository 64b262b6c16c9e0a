/*
 * Listener with success, failure and done notifications, none of which carries data.
 */
package interf;

public interface OnConnectDownloadListener {
      public  void onSuccess();

      void   onFail();
     void onDone();
}

/*
 * Runs on a pool thread and tries connectAndRequest up to five times, one second apart. On the
 * first success it waits two seconds, then calls receiveFile and stops. If all five attempts fail
 * it reports 1054 to the downloader's callback.
 */
package controller;

final class ConnectRetryTask implements Runnable {

	private  VideoDownloadClient downloader;
	
	ConnectRetryTask(VideoDownloadClient vd){
		
		this.downloader  = vd;
	}
	
	@Override
	public final void run() {

		for (int i = 0; i < 5; i++) {

			if (downloader.connectAndRequest()) {

				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				downloader.receiveFile();
				return;

			} 
			
			try {
				Thread.sleep(1 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (downloader.callback != null) {
			downloader.callback.onErro(1054);
		}
	}
}

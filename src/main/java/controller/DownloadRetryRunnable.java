/*
 * Runs a Vispect_SDK_ClientDownload in the background with up to five connectServer attempts,
 * pausing one second after each failure. On success it waits two seconds and runs receiveFile
 * once; otherwise it reports 1054 to schedule when set.
 */
package controller;

final class DownloadRetryRunnable implements Runnable {
	private Vispect_SDK_ClientDownload fileDownloader2;

	DownloadRetryRunnable(Vispect_SDK_ClientDownload fileDownloader2) {
		this.fileDownloader2 = fileDownloader2;
	}

	@Override
	public final void run() {
		// 重试5次
		for (int i = 0; i < 5; i++) {
			if (fileDownloader2.connectServer()) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				fileDownloader2.receiveFile();
				return;
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		if (fileDownloader2.schedule != null) {
			fileDownloader2.schedule
					.onErro(1054);
		}
	}
}

/*
 * Connects the collision download client with up to five attempts, pausing one second after each
 * failure. The first success waits two seconds, calls getMessage once and returns. Five failures
 * report error 1054 through the client's progressCallback when one is set.
 */
package controller;

public final class CollisionRetryRunnable implements Runnable {
	private Vispect_SDK_CollisionDownloadClient collisionDownloadClient;

	CollisionRetryRunnable(Vispect_SDK_CollisionDownloadClient collisionClient) {
		collisionDownloadClient = collisionClient;
	}

	@Override
	public final void run() {
		int i = 0;
		while (i < 5) {
			if (collisionDownloadClient.createConnection()) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				collisionDownloadClient.getMessage();
				return;
			} else {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				i++;
			}
		}
		if (collisionDownloadClient.progressCallback != null) {
			collisionDownloadClient.progressCallback
					.onErro(1054);
		}
	}
}

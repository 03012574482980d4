/*
 * Runs a task repeatedly on its Handler's thread every intervalMs, by posting message 0 again
 * after each run while scheduled is set.
 */
package app.emulator.ui;

import android.os.Handler;
import android.os.Message;

class RepeatHandler extends Handler {

	final AdWidget owner;
	private Runnable task;
	private long intervalMs;
	boolean scheduled;
	boolean paused;

	RepeatHandler(AdWidget owner, Runnable task, long intervalMs) {
		this.owner = owner;
		this.task = task;
		this.intervalMs = intervalMs;
	}

	public void pause() {
		if (!paused) {
			removeMessages(0);
			scheduled = false;
			paused = true;
		}
	}

	public void setInterval(long interval) {
		this.intervalMs = interval;
	}

	public void resume() {
		if (paused) {
			paused = false;
			start();
		}
	}

	/**
	 * Unlike pause, cancel leaves paused false, so a later resume does nothing.
	 */
	public void cancel() {
		removeMessages(0);
		scheduled = false;
	}

	/**
	 * Removing first keeps at most one pending message, so repeated start calls do not multiply
	 * the runs.
	 */
	public void reschedule() {
		removeMessages(0);
		if (scheduled) {
			sendMessageDelayed(obtainMessage(0), intervalMs);
		}
	}

	public void start() {
		if (intervalMs > 0L) {
			scheduled = true;
			reschedule();
		}
	}

	public void handleMessage(Message msg) {
		task.run();
		if (scheduled) {
			reschedule();
		}
	}
}

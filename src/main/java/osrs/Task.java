package osrs;

import net.runelite.mapping.ObfuscatedName;

/**
 * A step of a music job, polled until it is complete. A failure is reported with the task's
 * name and ends the job its parent belongs to.
 */
@ObfuscatedName("rm")
public abstract class Task {
	final Task parent;
	String taskName = "";
	String error;

	protected Task(Task parent) {
		this.parent = parent;
	}

	/** Polls the task; true once it needs no more polls. */
	public abstract boolean isComplete(int dummy);

	/** Records the failure here and on every parent, and logs it. */
	void reportError(String message, byte dummy) {
		for (Task task = this; task != null; task = task.parent) {
			task.error = message;
		}
		client.logger.error("{}: {}", this.taskName, message);
	}
}

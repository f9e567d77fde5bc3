package osrs;

/**
 * A music job waiting in a MessageChecker's queue, in order of priority.
 */
public class QueuedTask implements Comparable<QueuedTask> {
	final SoundPlayer task;
	final int priority;

	QueuedTask(SoundPlayer task, int priority) {
		this.task = task;
		this.priority = priority;
	}

	@Override
	public int compareTo(QueuedTask other) {
		return Integer.compare(other.priority, this.priority);
	}
}

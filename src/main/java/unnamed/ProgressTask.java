/*
 * A subclass calls initTasks with the task count and then addTask for each index, before
 * preloadAll does the work and updates the counters. progress and taskStates are parallel arrays
 * holding the same Task objects, so a value set through one is seen through the other. cancel may
 * come from another thread; the flag is volatile so that the running work sees it through
 * isCancelled.
 */
package unnamed;

/**
 * A run of tasks, each with its own progress row. One flag picks download or delete.
 */
public abstract class ProgressTask
{
	public String title;
	protected boolean deleteMode;
	protected int taskCount;
	protected int skippedCount;
	protected int requestedCount;
	protected int loadedCount;
	protected Task[] progress;
	protected Task[] taskStates;
	private volatile boolean cancelled;

	public ProgressTask(String title, boolean download) {
		this.title = title;
		// The flag passed in means download; it is stored inverted.
		deleteMode = !download;
	}

	protected void initTasks(int count) {
		taskCount = count;
		progress = new Task[count];
		taskStates = new Task[count];
	}

	protected void addTask(int index, String label, Object icon, int max, boolean running0, boolean running1, Object listener) {
		// The icon and listener are not kept; both arrays get the same new Task.
		progress[index] = taskStates[index] = new Task(label, max, running0, running1);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		cancelled = true;
	}

	public abstract void preloadAll();

	public static class Task
	{
		public String label;
		public int max;
		public int value;
		private boolean[] running;

		Task(String label, int max, boolean running0, boolean running1) {
			this.label = label;
			this.max = max;
			running = new boolean[] {running0, running1};
		}

		public void setValue(int value) {
			this.value = value;
		}

		public boolean isRunning(int n) {
			return running[n];
		}
	}
}

// Stand-in for the host app's task type, run by TaskQueue.
package unnamed;

public interface Task extends Runnable {
}

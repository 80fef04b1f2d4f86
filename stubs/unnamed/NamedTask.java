// Stand-in for the host app's button item: pressing it runs its task.
package unnamed;

public abstract class NamedTask extends FormItem {
    public NamedTask(String name) {
        super(name);
    }

    protected abstract void execute();

    public void press() {
        execute();
    }
}

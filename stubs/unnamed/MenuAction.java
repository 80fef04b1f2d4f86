// Stand-in for the host app's action that a module registers with the services.
package unnamed;

public abstract class MenuAction {
    private final ActionId id;
    private final ActionGroup group;

    protected MenuAction(ActionId id, ActionGroup group) {
        this.id = id;
        this.group = group;
    }

    public ActionId getId() {
        return id;
    }

    public abstract Object perform(ActionContext context);
}

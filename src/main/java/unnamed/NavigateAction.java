/*
 * Registered action that opens the destination picker through the StartNavigation instance, and
 * returns null.
 */
package unnamed;

final class NavigateAction extends MenuAction {
    NavigateAction(ActionId id, ActionGroup group) {
        super(id, group);
    }

    @Override
    public Object perform(ActionContext context) {
        StartNavigation.instance.pickDestination();
        return null;
    }
}

// Stand-in for the host app's list of menu entries that a module keeps.
package unnamed;

import java.util.ArrayList;

public class ItemList extends ArrayList<Menu.Item> {
}

/*
 * Opens the heart-rate form from its menu entry with two fake receivers, the second offering two
 * devices. The test checks that Stop with nothing running changes nothing, that Start scans and
 * shows a device list, and that choosing a device records it and returns to the form. It also
 * checks that Back on the list stops the receiver and shows this in the status line.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HeartRateTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void startSelectBackAndStop() {
        Device first = new Device("HR-1");
        Device second = new Device("HR-2");
        // belt is the second receiver given to setServices, so it appears at chooser index 1.
        DeviceReceiver belt = new DeviceReceiver("Belt", first, second);
        HeartRateServices.getInstance().setServices(new DeviceReceiver("Watch"), belt);
        DefaultHost host = new DefaultHost(tmp.getRoot().getPath(), 0);
        HeartRatePlugin.init(host);
        host.getMenu().find(Texts.HEART_RATE_TITLE).select();

        FormScreen form = (FormScreen) App.getDisplay().getCurrent();
        // The form's items are used by position: 0 is the chooser, 1 the status text, 2 Start and
        // 3 Stop.
        ChoiceItem chooser = (ChoiceItem) form.get(0);
        TextItem status = (TextItem) form.get(1);
        assertEquals("Belt", chooser.getString(1));

        // Stop without a receiver: nothing happens.
        ((NamedTask) form.get(3)).press();
        assertEquals("", status.getMessage());
        assertSame(form, App.getDisplay().getCurrent());

        chooser.setSelected(1, true);
        ((NamedTask) form.get(2)).press();
        assertEquals("Running scanning Belt", status.getMessage());
        ListScreen list = (ListScreen) App.getDisplay().getCurrent();
        assertEquals(2, list.size());
        assertEquals("HR-2", list.getEntry(1).text);
        // Both of the belt's devices are listed, and the header is gone once the scan has ended.
        assertNull("the end of the scan removes the header", list.getHeader());

        // Index 1 is HR-2. It must be stored in DeviceHistory for the belt and set as the belt's
        // selection.
        list.select(1);
        assertSame(second, DeviceHistory.getInstance().get(belt));
        assertSame(second, belt.getSelected());
        assertSame(form, App.getDisplay().getCurrent());

        // Start again, then Back on the list stops the receiver.
        ((NamedTask) form.get(2)).press();
        list = (ListScreen) App.getDisplay().getCurrent();
        assertTrue(belt.isRunning());
        list.fire(App.BACK);
        assertFalse(belt.isRunning());
        assertEquals("Not Running stopped Belt", status.getMessage());
        assertSame(form, App.getDisplay().getCurrent());
    }
}

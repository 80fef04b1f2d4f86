// Example host: does the host app's part and no more. It sets up the stand-in host on the app
// folder given as argument, gives the history store three entries and the heart-rate registry
// two stand-in receivers as the host would have them, starts the modules (ModuleLoader.startAll
// with every module bit set, FtpPlugin.init), adds the host's own "Synchronisieren" entry and
// lets a person use the screens from the console.
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import javax.imageio.ImageIO;

public class Example {
    private static final String HELP = "m N: main menu entry, t N: tools entry, a N: action, c N: command, "
            + "i N [text]: tick, press, choose or type in item N, h N: highlight list row, l N: select list row, "
            + "s KEY=VALUE: setting, p LAT LON [TIME]: position fix, v LAT LON SCALE: draw the map tile, "
            + "r: show again, q: quit";

    public static void main(String[] args) throws Exception {
        String folder = args.length > 0 ? args[0] : "app";
        new File(folder).mkdirs();
        File settingsFile = new File(folder, "settings.properties");
        if (settingsFile.exists()) {
            for (String setting : Files.readAllLines(settingsFile.toPath(), StandardCharsets.UTF_8)) {
                set(setting);
            }
        }
        HeartRateServices.getInstance().setServices(
                new DeviceReceiver("Brustgurt", new Device("Gurt A"), new Device("Gurt B")),
                new DeviceReceiver("Uhr", new Device("Uhr 1"), new Device("Uhr 2")));
        HistoryStore.INSTANCE.add(new RouteEntry("Runde", new Route(12345)));
        HistoryStore.INSTANCE.add(new WaypointEntry(new Waypoint("Gipfel", new Coordinate(47.1, 11.2, 0.0F), 1, 0)));
        HistoryStore.INSTANCE.add(new TrackEntry("20261216-101500", 3723000L));
        DefaultHost host = new DefaultHost(folder, 0xFFFF);
        ModuleLoader.startAll(host);
        FtpPlugin.init(host);
        host.getMenu().addItem("Synchronisieren", null, ItemKind.DEFAULT, argument -> new SyncWindow().startSync(), null);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        System.out.println(HELP);
        print(host);
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.equals("q")) {
                break;
            }
            if (line.length() > 0) {
                try {
                    synchronized (App.class) {
                        handle(host, line);
                    }
                } catch (RuntimeException e) {
                    System.out.println("? " + e);
                }
                Thread.sleep(300);
            }
            print(host);
        }
        ModuleLoader.stopAll();
        System.exit(0);
    }

    private static void handle(DefaultHost host, String line) {
        String[] parts = line.split("\\s+", 3);
        Screen screen = App.getDisplay().getCurrent();
        int n = parts.length > 1 && parts[1].matches("\\d+") ? Integer.parseInt(parts[1]) - 1 : -1;
        switch (parts[0]) {
            case "m":
                host.getMenu().getItems().get(n).select();
                break;
            case "t":
                host.getToolsMenu().getItems().get(n).select();
                break;
            case "a":
                host.getServices().getActions().get(n).perform(new ActionContext(screen));
                break;
            case "c":
                screen.fire(screen.getCommands().get(n));
                break;
            case "h":
                ((ListScreen) screen).setSelectedIndex(n);
                break;
            case "l":
                ((ListScreen) screen).select(n);
                break;
            case "i":
                useItem(((FormScreen) screen).get(n), parts.length > 2 ? parts[2] : "");
                break;
            case "s":
                set(line.substring(1).trim());
                break;
            case "p":
                String[] fix = line.split("\\s+");
                long time = fix.length > 3 ? Long.parseLong(fix[3]) : System.currentTimeMillis();
                host.getLocationService().publish(new LocationStatus(LocationStatus.STATE_AVAILABLE),
                        new LocationUpdate(new Coordinate(Double.parseDouble(fix[1]), Double.parseDouble(fix[2]), 0.0F), time));
                break;
            case "v":
                drawTile(line.split("\\s+"));
                break;
            case "r":
                break;
            default:
                System.out.println(HELP);
        }
    }

    /** Sets the host setting "KEY=VALUE": the key is all before the first '=', spaces included. */
    private static void set(String setting) {
        int equals = setting.indexOf('=');
        if (equals > 0 && !setting.startsWith("#")) {
            Settings.getInstance().set(setting.substring(0, equals).trim(), setting.substring(equals + 1).trim());
        }
    }

    /**
     * Centers the map view's tile on LAT LON at SCALE meters per pixel, queues LoadTask for it as
     * the host's map does and writes the drawn tile to tile.png in the app folder.
     */
    private static void drawTile(String[] args) {
        MapView view = MapManager.getInstance().getMapView();
        double scale = Double.parseDouble(args[3]);
        double half = MapView.TILE_SIZE / 2 * scale / MapDataSource.METERS_PER_DEGREE;
        view.setProjection(new MapDataSource(scale, Double.parseDouble(args[2]) - half, Double.parseDouble(args[1]) + half));
        TaskQueue.start(new LoadTask(view, new Marker(), new MapEvent(0, 0, 0), -1));
        try {
            TaskQueue.awaitIdle(10000);
            File png = new File(Config.getInstance().getPath("app"), "tile.png");
            ImageIO.write(view.getLastTile().getImage(), "png", png);
            System.out.println("Tile written to " + png.getAbsolutePath());
        } catch (Exception e) {
            System.out.println("? " + e);
        }
    }

    private static void useItem(FormItem item, String text) {
        if (item instanceof CheckItem) {
            ((CheckItem) item).toggle();
        } else if (item instanceof NamedTask) {
            ((NamedTask) item).press();
        } else if (item instanceof ChoiceItem) {
            ((ChoiceItem) item).setSelected(Integer.parseInt(text.trim()) - 1, true);
        } else if (item instanceof TextField) {
            ((TextField) item).setString(text);
        }
    }

    private static void print(DefaultHost host) {
        synchronized (App.class) {
            StringBuilder out = new StringBuilder("\n== Menu:");
            List<Menu.Item> items = host.getMenu().getItems();
            for (int i = 0; i < items.size(); i++) {
                out.append("  m").append(i + 1).append(' ').append(items.get(i).label);
            }
            out.append("\n== Tools:");
            items = host.getToolsMenu().getItems();
            for (int i = 0; i < items.size(); i++) {
                out.append("  t").append(i + 1).append(' ').append(items.get(i).label);
            }
            out.append("\n== Actions:");
            List<MenuAction> actions = host.getServices().getActions();
            for (int i = 0; i < actions.size(); i++) {
                out.append("  a").append(i + 1).append(' ').append(actions.get(i).getId());
            }
            Screen screen = App.getDisplay().getCurrent();
            out.append("\n== Screen: ").append(screen.getTitle());
            if (screen.getHeader() != null) {
                out.append("  [").append(screen.getHeader().getText()).append(']');
            }
            if (App.isBusy()) {
                out.append("  (busy: ").append(App.getBusyText()).append(')');
            }
            if (screen instanceof FormScreen) {
                FormScreen form = (FormScreen) screen;
                if (form.getMessage() != null) {
                    out.append("\n   ").append(form.getMessage());
                }
                for (int i = 0; i < form.size(); i++) {
                    out.append("\n  i").append(i + 1).append(' ').append(describe(form.get(i)));
                }
            } else if (screen instanceof ListScreen) {
                ListScreen list = (ListScreen) screen;
                for (int i = 0; i < list.size(); i++) {
                    out.append("\n  l").append(i + 1).append(i == list.getSelectedIndex() ? " > " : "   ")
                            .append(list.getEntry(i));
                }
            }
            out.append("\n== Commands:");
            for (int i = 0; i < screen.getCommands().size(); i++) {
                out.append("  c").append(i + 1).append(' ').append(screen.getCommands().get(i).getLabel());
            }
            System.out.println(out.append("\n> "));
        }
    }

    private static String describe(FormItem item) {
        String label = item.getLabel() != null ? item.getLabel() + ": " : "";
        if (item instanceof CheckItem) {
            return (((CheckItem) item).isChecked() ? "[x] " : "[ ] ") + item.getLabel();
        } else if (item instanceof NamedTask) {
            return "<" + item.getLabel() + ">";
        } else if (item instanceof ChoiceItem) {
            ChoiceItem choice = (ChoiceItem) item;
            StringBuilder s = new StringBuilder(label);
            for (int i = 0; i < choice.size(); i++) {
                s.append(i == choice.getSelectedIndex() ? " (*)" : " ( )").append(i + 1).append(' ').append(choice.getString(i));
            }
            return s.toString();
        } else if (item instanceof TextField) {
            TextField field = (TextField) item;
            return label + "[" + (field.isPassword() ? field.getString().replaceAll(".", "*") : field.getString()) + "]";
        } else if (item instanceof TextItem) {
            return label + ((TextItem) item).getMessage();
        } else if (item instanceof PictureItem) {
            return label + "{" + ((PictureItem) item).icon + "}";
        }
        return label;
    }
}

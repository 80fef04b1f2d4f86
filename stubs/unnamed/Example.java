// Example host: does the host app's part and no more. It sets up the stand-in host on the app
// folder given as argument, starts the modules (ModuleLoader.startAll with every module bit set,
// FtpPlugin.init) and lets a person use the screens from the console.
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Properties;

public class Example {
    private static final String HELP = "m N: main menu entry, t N: tools entry, a N: action, c N: command, "
            + "i N [text]: tick, press, choose or type in item N, l N: select list row, "
            + "s KEY VALUE: setting, r: show again, q: quit";

    public static void main(String[] args) throws Exception {
        String folder = args.length > 0 ? args[0] : "app";
        new File(folder).mkdirs();
        File settingsFile = new File(folder, "settings.properties");
        if (settingsFile.exists()) {
            Properties properties = new Properties();
            try (FileInputStream in = new FileInputStream(settingsFile)) {
                properties.load(in);
            }
            for (String key : properties.stringPropertyNames()) {
                Settings.getInstance().set(key, properties.getProperty(key));
            }
        }
        DefaultHost host = new DefaultHost(folder, 0xFFFF);
        ModuleLoader.startAll(host);
        FtpPlugin.init(host);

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
            case "l":
                ((ListScreen) screen).select(n);
                break;
            case "i":
                useItem(((FormScreen) screen).get(n), parts.length > 2 ? parts[2] : "");
                break;
            case "s":
                Settings.getInstance().set(parts[1], parts.length > 2 ? parts[2] : "");
                break;
            case "r":
                break;
            default:
                System.out.println(HELP);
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

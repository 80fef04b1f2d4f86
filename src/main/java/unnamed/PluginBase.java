/*
 * Shared plugin lifecycle. The constructor decides whether the plugin is enabled and its feature
 * available, and if so calls activate at once. requestInit calls activate later for a plugin that
 * is enabled but not yet initialized, such as one whose feature was unavailable at construction.
 * If activation throws in the constructor, the error is reported and the enable setting is set to
 * false.
 */
package unnamed;

public class PluginBase implements Plugin {
    private String name;
    private boolean disabled;
    private boolean initialized;

    @Override
    public String getName() {
        return this.name;
    }

    public PluginBase(String title, boolean checked, boolean enableable) {
        this(title, checked, enableable, null);
    }

    public PluginBase(String title, boolean checked, boolean enableable, Feature feature) {
        final String key = "ext." + title;
        try {
            this.name = title;
            String saved = "";
            if (enableable) {
                Settings.getInstance().define(key, checked ? "true" : "false", new SettingInfo(128, 2, 10, key, "Plugin ein- ausschalten"));
                saved = Settings.getInstance().get(key);
            }
            // A plugin that is not enableable is never disabled; an enableable one is enabled only
            // by a stored "true".
            this.disabled = enableable && !saved.equals("true");
            boolean featureAvailable = true;
            if (feature != null) {
                feature.addPlugin(this);
                featureAvailable = FeatureManager.getInstance().isAvailable(feature);
            }
            if (featureAvailable) {
                if (!this.disabled) {
                    this.activate();
                    // initialized is set only after activate returns, so a throwing activate
                    // leaves it false and requestInit may try again.
                    this.initialized = true;
                }
            }
        } catch (Exception e) {
            Log.reportError("Fehler beim Initialisieren des Plugins \"" + title + "\"\nPlugin wurde deaktiviert!", e);

            try {
                // A failure while writing the setting is ignored so the constructor still
                // completes.
                Settings.getInstance().set(key, "false");
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void requestInit() {
        try {
            if (this.disabled) {
                Log.info("#Plugin " + this.name + ": requestInitPlugin() - deactivated.");
            } else if (this.initialized) {
                Log.info("#Plugin " + this.name + ": requestInitPlugin() - already initialized.");
            } else {
                this.activate();
                this.initialized = true;
            }
        } catch (Exception e) {
            Log.error("#Plugin " + this.name + ": requestInitPlugin()", e);
        }
    }

    /**
     * Empty by default; subclasses put their module setup here.
     */
    public void activate() {
    }
}

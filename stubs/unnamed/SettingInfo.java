// Stand-in for the host app's description of a setting: flags, type, group, key and text.
package unnamed;

public class SettingInfo {
    public final int flags;
    public final int type;
    public final int group;
    public final String key;
    public final String description;

    public SettingInfo(int flags, int type, int group, String key, String description) {
        this.flags = flags;
        this.type = type;
        this.group = group;
        this.key = key;
        this.description = description;
    }
}

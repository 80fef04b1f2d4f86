// Stand-in for the host app's listener of setting changes.
package unnamed;

public interface SettingListener {
    void onSetting(String key);
}

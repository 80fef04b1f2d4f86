// Stand-in for the host app's text input field.
package unnamed;

public class TextField extends FormItem {
    private String text;
    private final int maxSize;
    private final int constraints;

    public TextField(String label, String text, int maxSize, int constraints) {
        super(label);
        this.text = text;
        this.maxSize = maxSize;
        this.constraints = constraints;
    }

    public String getString() {
        return text;
    }

    public void setString(String text) {
        this.text = text != null && text.length() > maxSize ? text.substring(0, maxSize) : text;
        changed();
    }

    /** True for a password field (constraint flag 128). */
    public boolean isPassword() {
        return (constraints & 128) != 0;
    }
}

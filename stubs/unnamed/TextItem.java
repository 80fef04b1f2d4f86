// Stand-in for the host app's text item: a label and a message.
package unnamed;

public class TextItem extends FormItem {
    private String message;

    public TextItem(String label, String message) {
        super(label);
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

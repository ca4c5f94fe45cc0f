/*
 * An entry's id, type, name and text, fixed when built and readable by subclasses.
 */
package groups.list.model.base;

public class ListEntry {
    protected final int id, type;
    protected final String name, text;

    public ListEntry(int id, int type, String name, String text) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.text = text;
    }
}

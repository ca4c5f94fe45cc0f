/*
 * A titled list of text items; the questionnaire shows the title as its prompt and item i on
 * option i.
 */
package groups.list.model.base;

import java.util.List;

public class ItemGroup {
    private String title;
    private List<String> items;

    public ItemGroup(String title, List<String> items, String description) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() { return title; }

    public List<String> getItems() { return items; }
}

package minelix.zbm.Models;

/**
 * One row of the CATEGORY table: its id and its name in the current language.
 */
public class Category {
    private int id;
    private String name;

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

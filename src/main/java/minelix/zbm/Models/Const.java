/*
 * Plain holder of public string fields, a short name and a full name for each of six product
 * parameters, with no logic.
 */
package minelix.zbm.Models;

public class Const {
    public String glIndexName;
    public String kcalName;
    public String proteinsName;
    public String fatsName;
    public String carbohydratesName;
    public String ratingName;

    public String glIndexFullName;
    public String kcalFullName;
    public String proteinsFullName;
    public String fatsFullName;
    public String carbohydratesFullName;
    public String ratingFullName;


}

/*
 * Stores a product's nutrition figures for a default amount and scales them on read.
 * weightORquantity is a piece count when isQuantity is set and a weight otherwise, and coeff turns
 * it into a multiplier. Every getter for kcal, proteins, fats and carbohydrates applies that
 * multiplier, while toString prints the raw stored figures. Products are Serializable and sort by
 * name.
 */
package minelix.zbm.Models;

import java.io.Serializable;

public class Product implements Serializable, Comparable<Product> {
    private Integer id;
    private Integer categoryId;
    private String name;
    private String name_english;
    private String name_deutsch;
    private String name_italian;
    private String name_spanish;
    private String name_french;
    private String name_kazakh;
    private String name_tajik;
    /**
     * Raw figures for the default amount that getWeightORquantity reports, 100 for weight or 1 for
     * pieces; the getters scale them.
     */
    private int glIndex;
    private int kcal;
    private float proteins;
    private float fats;
    private float carbohydrates;
    private int rating;
    private boolean addedByUser;

    /**
     * Chooses whether weightORquantity is read as a count or as a weight.
     */
    private boolean isQuantity;

    /**
     * Null means no amount has been chosen; getters then apply a factor of 1.
     */
    private Integer weightORquantity;

    /**
     * Public flag that this class neither reads nor sets.
     */
    public boolean removeForMenu;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_english() {
        return name_english;
    }

    public void setName_english(String name_english) {
        this.name_english = name_english;
    }

    public String getName_deutsch() {
        return name_deutsch;
    }

    public void setName_deutsch(String name_deutsch) {
        this.name_deutsch = name_deutsch;
    }

    public String getName_italian() {
        return name_italian;
    }

    public void setName_italian(String name_italian) {
        this.name_italian = name_italian;
    }

    public String getName_spanish() {
        return name_spanish;
    }

    public void setName_spanish(String name_spanish) {
        this.name_spanish = name_spanish;
    }

    public String getName_french() {
        return name_french;
    }

    public void setName_french(String name_french) {
        this.name_french = name_french;
    }

    public String getName_kazakh() {
        return name_kazakh;
    }

    public void setName_kazakh(String name_kazakh) {
        this.name_kazakh = name_kazakh;
    }

    public String getName_tajik() {
        return name_tajik;
    }

    public void setName_tajik(String name_tajik) {
        this.name_tajik = name_tajik;
    }

    public Integer getGlIndex() {
        return glIndex;
    }

    public void setGlIndex(Integer glIndex) {
        this.glIndex = glIndex;
    }

    public Integer getKcal() {

        // The cast truncates: kcal 250 at weight 150 gives 375, and at weight 33 gives 82.5, which
        // becomes 82.
        return (int) (kcal * coeff());
    }

    public void setKcal(Integer kcal) {
        this.kcal = kcal;
    }

    public float getProteins() {
        // Scales, then rounds to one decimal: proteins 12.34 at weight 50 gives 12.34 × 10 × 0.5 =
        // 61.7, which rounds to 62 and returns 6.2.
        return (float) Math.round(proteins * 10 * coeff()) / 10;
    }

    public void setProteins(float proteins) {
        this.proteins = proteins;
    }

    public float getFats() {
        return (float) Math.round(fats * 10 * coeff()) / 10;
    }

    public void setFats(float fats) {
        this.fats = fats;
    }

    public float getCarbohydrates() {
        return (float) Math.round(carbohydrates * 10 * coeff()) / 10;
    }

    public void setCarbohydrates(float carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    /**
     * These int overloads sit beside the Integer ones; passing a null Integer to an Integer setter
     * throws NullPointerException on unboxing.
     */
    public void setGlIndex(int glIndex) {
        this.glIndex = glIndex;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public boolean isQuantity() {
        return isQuantity;
    }

    public void setQuantity(boolean quantity) {
        isQuantity = quantity;
    }

    public boolean isAddedByUser() {
        return addedByUser;
    }

    public void setAddedByUser(boolean addedByUser) {
        this.addedByUser = addedByUser;
    }

    /**
     * When unset, the default matches the factor coeff uses: 1 piece, or 100 by weight (100 / 100
     * = 1).
     */
    public Integer getWeightORquantity() {
        if (weightORquantity == null) {
            if (isQuantity)
                return 1;
            return 100;
        } else
            return weightORquantity;
    }

    public void setWeightORquantity(Integer weightORquantity) {
        this.weightORquantity = weightORquantity;
    }

    /**
     * Weight 250 without isQuantity gives 2.5; quantity 3 gives 3; no amount set gives 1.
     */
    private float coeff() {
        if (weightORquantity != null) {
            if (isQuantity)
                return weightORquantity;
            else
                return (float) (weightORquantity / 100.0);
        } else
            return 1;


    }


    @Override
    public String toString() {
        // Prints the raw stored figures, not the scaled ones the getters return.
        return "Products{" +
                "id=" + id +
                ", categoryId=" + categoryId +
                ", name='" + name + '\'' +
                ", glIndex=" + glIndex +
                ", kcal=" + kcal +
                ", proteins=" + proteins +
                ", fats=" + fats +
                ", carbohydrates=" + carbohydrates +
                ", rating=" + rating +

                '}';
    }

    @Override
    public int compareTo(Product product) {
        // Orders by String.compareTo on the names, which is case-sensitive; a null name on either
        // side throws NullPointerException.
        return name.compareTo(product.name);
    }


}

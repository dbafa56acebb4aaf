/*
 * Holds a named, timed list of products and sums their nutrition into a single Product. getTotal
 * relies on each product's getters, which already scale by that product's weight or quantity.
 */
package minelix.zbm.Models;

import java.util.List;

public class Menu {
    String name;
    String time;
    List<Product> productList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    /**
     * When no list is held yet, the given list object itself becomes the menu's list, so later
     * additions also go into the caller's list; otherwise each product is appended.
     */
    public void addProductList(List<Product> productList) {
        if (this.productList == null)
            setProductList(productList);
        else {
            for (Product product : productList)
                this.productList.add(product);
        }
    }

    /**
     * Sums kcal, proteins, fats and carbohydrates through the scaled getters, then rounds the
     * three fractional sums to one decimal, so 1.25 + 2.36 = 3.61 becomes 3.6. The total has no
     * weightORquantity, so its own getters apply a factor of 1. With no list, every figure is 0.
     */
    public Product getTotal() {
        Product total = new Product();
        total.setKcal(0);
        total.setProteins(0f);
        total.setFats(0f);
        total.setCarbohydrates(0f);

        if (productList != null)
            for (Product product : productList) {
                total.setKcal(total.getKcal() + product.getKcal());
                total.setProteins(total.getProteins() + product.getProteins());
                total.setFats(total.getFats() + product.getFats());
                total.setCarbohydrates(total.getCarbohydrates() + product.getCarbohydrates());
            }
        total.setProteins((float) Math.round(total.getProteins() * 10) / 10);
        total.setFats((float) Math.round(total.getFats() * 10) / 10);
        total.setCarbohydrates((float) Math.round(total.getCarbohydrates() * 10) / 10);

        return total;
    }
}

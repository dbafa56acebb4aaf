package minelix.zbm.Models;

import android.content.Context;

import minelix.zbm.R;

/**
 * The short column labels of the current language. Each params item is a comma-separated list of
 * seven labels, in the order of params_full, picked by language id.
 */
public class Params {
    private String glInd, kcal, proteins, fats, carbs, rating;

    public Params(Context context) {
        String[] strings = context.getResources().getStringArray(R.array.params)[new Language(context).current().getId()].split(",");
        glInd = strings[1];
        kcal = strings[2];
        proteins = strings[3];
        fats = strings[4];
        carbs = strings[5];
        rating = strings[6];
    }

    public String getGlInd() {
        return glInd;
    }

    public String getKcal() {
        return kcal;
    }

    public String getProteins() {
        return proteins;
    }

    public String getFats() {
        return fats;
    }

    public String getCarbs() {
        return carbs;
    }

    public String getRating() {
        return rating;
    }
}

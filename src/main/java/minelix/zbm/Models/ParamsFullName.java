package minelix.zbm.Models;

import android.content.Context;

import minelix.zbm.R;

public class ParamsFullName {
    private String name, glInd, kcal, proteins, fats, carbs, rating, gram, piece, menuDialogHint;

    /**
     * Each params_full item is a comma-separated list of seven labels, picked by language id. The
     * unit and hint strings instead hold one comma-separated entry per language; too few entries
     * throw ArrayIndexOutOfBounds. With no language stored, language 0's entries are taken.
     */
    public ParamsFullName(Context context) {
        this(context, R.array.params_full);
    }

    /**
     * Reads the labels from another array of the same form, as Params does for the short ones.
     */
    protected ParamsFullName(Context context, int labelsArrayId) {
        Language language=new Language(context);
        int id = Math.max(language.current().getId(), 0);
        String[] strings = context.getResources().getStringArray(labelsArrayId)[id].split(",");
        name = strings[0];
        glInd = strings[1];
        kcal = strings[2];
        proteins = strings[3];
        fats = strings[4];
        carbs = strings[5];
        rating = strings[6];

        gram = context.getResources().getString(R.string.unitGramm).split(",")[id];
        piece = context.getResources().getString(R.string.unitNumber).split(",")[id];
        menuDialogHint = context.getResources().getString(R.string.menuDialogHintName).split(",")[id];

    }

    public String getName() {
        return name;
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

    public String getGram() {
        return gram;
    }

    public String getPiece() {
        return piece;
    }

    public String getMenuDialogHint() {
        return menuDialogHint;
    }
}

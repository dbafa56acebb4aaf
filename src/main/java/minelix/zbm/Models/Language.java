package minelix.zbm.Models;

import android.content.Context;

import minelix.zbm.Utils.SharedPref;

/**
 * The app's languages, by id. A name lower-cased is the suffix of the database's name columns, and
 * the id indexes the per-language entries of the string resources.
 */
public class Language {
    private static final String[] names = {"Russian", "English", "Deutsch", "Italian", "Spanish",
            "French", "Kazakh", "Tajik"};

    private Context context;
    private int id;

    public Language(Context context) {
        this.context = context;
    }

    private Language(int id) {
        this.id = id;
    }

    /**
     * The stored language. With none stored the id is -1 and the name is that of language 0.
     */
    public Language current() {
        return new Language(new SharedPref(context).getLanguage());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return names[Math.max(id, 0)];
    }

    public String[] getAll() {
        return names.clone();
    }
}

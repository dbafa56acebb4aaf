package minelix.zbm.Models;

import android.content.Context;

import minelix.zbm.R;

/**
 * The short column labels of the current language: each params item is a comma-separated list of
 * seven labels, in the order of params_full, picked by language id.
 */
public class Params extends ParamsFullName {

    public Params(Context context) {
        super(context, R.array.params);
    }
}

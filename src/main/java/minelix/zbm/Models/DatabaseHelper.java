/*
 * Installs a prebuilt SQLite database from the app assets and reads and writes its PRODUCTS and
 * CATEGORY tables. The constructor works out the database directory and copies the asset file
 * there if it is absent. It then opens the file through SQLiteOpenHelper. A higher DB_VERSION only
 * sets mNeedUpdate in onUpgrade, and updateDataBase must be called afterwards to delete and recopy
 * the file. Query methods take an open SQLiteDatabase from the caller and map rows to Product or
 * Category, picking the name column by the language suffix held in lang.
 */
package minelix.zbm.Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context mContext;
    /**
     * Set only by openDataBase and closed in close(); the query methods never use it and work on
     * the database passed to them.
     */
    private SQLiteDatabase mDataBase;
    /**
     * Raised by onUpgrade and cleared by updateDataBase once the file has been recopied.
     */
    private boolean mNeedUpdate = false;
    /**
     * Static and overwritten by every constructor call; every file path below is DB_PATH +
     * DB_NAME, so a helper must be constructed before any file work.
     */
    private static String DB_PATH = "";

    private static String DB_NAME = "info.db";
    /**
     * Suffix appended to the name column, built as "_" plus the lower-cased current language name,
     * so a language named "English" selects column "name_english".
     */
    String lang;
    /**
     * When this exceeds the version stored in the file, SQLiteOpenHelper calls onUpgrade on the
     * next open, which flags the file for recopying.
     */
    private static final int DB_VERSION = 14;


    /**
     * Column and table names shared by the queries and the insert; per-language name columns are
     * built as NAME + lang.
     */
    public static final String ID = "_id";
    public static final String CATEGORY_ID = "category_id";
    public static final String NAME = "name";
    public static final String GL_INDEX = "gl_index";
    public static final String KCAL = "kcal";
    public static final String PROTEINS = "proteins";
    public static final String FATS = "fats";
    public static final String CARBOHYDRATES = "carbohydrates";
    public static final String RATING = "rating";
    public static final String TABLE_NAME_PRODUCTS = "PRODUCTS";
    public static final String TABLE_NAME_CATEGORY = "CATEGORY";
    public static final String IS_QUANTITY = "is_quantity";
    public static final String ADDED_BY_USER = "added_by_user";
    public static final String PIC="pic";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        // From API 17 the data directory comes from the application info; older devices build the
        // path from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        mContext = context;
        lang= "_" + new Language(mContext).current().getName().toLowerCase();

        // The copy runs before the open below; if the file's stored version is lower than
        // DB_VERSION, that open triggers onUpgrade and sets mNeedUpdate.
        copyDataBase();

        this.getReadableDatabase();
    }

    /**
     * Does nothing unless onUpgrade has flagged an update. Replacing the file discards every row
     * written since the last copy, including products added by createProduct.
     */
    public void updateDataBase() throws IOException {
        if (mNeedUpdate) {
            File dbFile = new File(DB_PATH + DB_NAME);
            if (dbFile.exists())
                dbFile.delete();

            // The copy goes ahead only because the file was just deleted; copyDataBase skips any
            // existing file.
            copyDataBase();

            mNeedUpdate = false;
        }
    }

    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    private void copyDataBase() {
        // An existing file is never overwritten here, so the asset is copied only on first run or
        // after updateDataBase deletes the file.
        if (!checkDataBase()) {
            // Opening and closing through the helper creates the database file in place, so the
            // FileOutputStream below has a location to write to and then overwrites that file with
            // the asset.
            this.getReadableDatabase();
            this.close();
            try {
                copyDBFile();
            } catch (IOException mIOException) {
                // A failed copy becomes an Error, which aborts the constructor instead of leaving
                // an empty database in use.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private void copyDBFile() throws IOException {
        InputStream mInput = mContext.getAssets().open(DB_NAME);
        OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
        // Copies in 1024-byte chunks; read returns -1 at the end of the asset, which ends the
        // loop.
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0)
            mOutput.write(mBuffer, 0, mLength);
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    public boolean openDataBase() throws SQLException {
        // CREATE_IF_NECESSARY makes a missing file open as a new empty database instead of
        // failing.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);

        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        // Also closes the handle opened by openDataBase, besides the helper's own connection.
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    /**
     * Left empty because the schema and data come from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only sets the flag; the file is replaced later, by updateDataBase.
        if (newVersion > oldVersion)
            mNeedUpdate = true;
    }

    /**
     * categoryId must not be null because it is unboxed in the comparison, and 0 selects every
     * category. orderBy is pasted into the SQL text, not bound.
     */
    public List<Product> getProducts(SQLiteDatabase db, Integer categoryId, String orderBy) {
        List<Product> productsList = new ArrayList<Product>();

        // With no order given, rows are sorted by the language name column.
        if (orderBy == null) orderBy = " name";
        // Every "name" in the order text gets the suffix; with lang "_english", "name desc"
        // becomes " order by name_english desc".
        orderBy=" order by "+orderBy.replace("name","name"+lang);
        Log.d("yeeee",orderBy);

        Cursor cursor;
        // The category id is bound as a string parameter.
        if (categoryId != 0)
            cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_PRODUCTS + " WHERE " + CATEGORY_ID + " = ? "
                    + orderBy, new String[]{categoryId.toString()});

        else
            cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_PRODUCTS +
                    orderBy, null);

        while (cursor.moveToNext()) {
            Product product = new Product();
            product.setId(cursor.getInt(cursor.getColumnIndex(ID)));
            product.setCategoryId(cursor.getInt(cursor.getColumnIndex(CATEGORY_ID)));
            // Uses the language name column when it is not NULL and falls back to the plain name
            // column; if both are NULL the name stays null.
            if (cursor.getString(cursor.getColumnIndex(NAME +lang)) != null)
                product.setName(cursor.getString(cursor.getColumnIndex(NAME + lang)));
            else if (cursor.getString(cursor.getColumnIndex(NAME)) != null)
                product.setName(cursor.getString(cursor.getColumnIndex(NAME)));
            // Each numeric column is read only when it is not NULL, so a NULL leaves the Product
            // field at its default.
            if (cursor.getString(cursor.getColumnIndex(GL_INDEX)) != null)
                product.setGlIndex(cursor.getInt(cursor.getColumnIndex(GL_INDEX)));
            if (cursor.getString(cursor.getColumnIndex(KCAL)) != null)
                product.setKcal(cursor.getInt(cursor.getColumnIndex(KCAL)));
            if (cursor.getString(cursor.getColumnIndex(PROTEINS)) != null)
                product.setProteins(cursor.getFloat(cursor.getColumnIndex(PROTEINS)));
            if (cursor.getString(cursor.getColumnIndex(FATS)) != null)
                product.setFats(cursor.getFloat(cursor.getColumnIndex(FATS)));
            if (cursor.getString(cursor.getColumnIndex(CARBOHYDRATES)) != null)
                product.setCarbohydrates(cursor.getFloat(cursor.getColumnIndex(CARBOHYDRATES)));
            if (cursor.getString(cursor.getColumnIndex(RATING)) != null)
                product.setRating(cursor.getInt(cursor.getColumnIndex(RATING)));
            // Only a stored 1 counts as true; any other value gives false.
            if (cursor.getString(cursor.getColumnIndex(IS_QUANTITY)) != null)
                product.setQuantity(cursor.getInt(cursor.getColumnIndex(IS_QUANTITY)) == 1);
            if (cursor.getString(cursor.getColumnIndex(ADDED_BY_USER)) != null)
                product.setAddedByUser(cursor.getInt(cursor.getColumnIndex(ADDED_BY_USER)) == 1);
            productsList.add(product);
        }
        cursor.close();
        return productsList;
    }

    /**
     * idLIST is a comma-separated list of ids, each bound as a parameter. Unlike getProducts, orderBy
     * gets no language suffix and no default and must not be null, and added_by_user is not read.
     */
    public List<Product> getProductsById(SQLiteDatabase db, String idLIST, String orderBy) {
        List<Product> productsList = new ArrayList<Product>();

        orderBy=" order by "+orderBy;

        Cursor cursor;
        if (idLIST != null) {
            // For idLIST "3,-1,7" the query gets three placeholders, "in (?,?,?)", and the three
            // ids are bound as strings.
            String[] ids = idLIST.split(",");
            cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_PRODUCTS + " WHERE "
                            + ID + " in (" + TextUtils.join(",", Collections.nCopies(ids.length, "?")) + ") "
                            + orderBy,
                    ids);
        } else
            cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME_PRODUCTS +
                    orderBy, null);

        while (cursor.moveToNext()) {
            Product product = new Product();
            product.setId(cursor.getInt(cursor.getColumnIndex(ID)));
            product.setCategoryId(cursor.getInt(cursor.getColumnIndex(CATEGORY_ID)));
            // No fallback to the plain name column here, so a product without a name in the
            // current language gets a null name.
            product.setName(cursor.getString(cursor.getColumnIndex(NAME + lang)));


            if (cursor.getString(cursor.getColumnIndex(GL_INDEX)) != null)
                product.setGlIndex(cursor.getInt(cursor.getColumnIndex(GL_INDEX)));
            if (cursor.getString(cursor.getColumnIndex(KCAL)) != null)
                product.setKcal(cursor.getInt(cursor.getColumnIndex(KCAL)));
            if (cursor.getString(cursor.getColumnIndex(PROTEINS)) != null)
                product.setProteins(cursor.getFloat(cursor.getColumnIndex(PROTEINS)));
            if (cursor.getString(cursor.getColumnIndex(FATS)) != null)
                product.setFats(cursor.getFloat(cursor.getColumnIndex(FATS)));
            if (cursor.getString(cursor.getColumnIndex(CARBOHYDRATES)) != null)
                product.setCarbohydrates(cursor.getFloat(cursor.getColumnIndex(CARBOHYDRATES)));
            if (cursor.getString(cursor.getColumnIndex(RATING)) != null)
                product.setRating(cursor.getInt(cursor.getColumnIndex(RATING)));
            if (cursor.getString(cursor.getColumnIndex(IS_QUANTITY)) != null)
                product.setQuantity(cursor.getInt(cursor.getColumnIndex(IS_QUANTITY)) == 1);
            productsList.add(product);
        }
        cursor.close();
        return productsList;
    }

    public List<Category> getCategories(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + DatabaseHelper.TABLE_NAME_CATEGORY, null);
        // On an empty table the cursor starts after the last row, so the loop does not run and an
        // empty list is returned.
        cursor.moveToFirst();
        List categoriesList = new ArrayList<Category>();
        while (!cursor.isAfterLast()) {
            // Each category takes its id and its name in the current language.
            Category category = new Category(cursor.getInt(cursor.getColumnIndex(ID)),
                    cursor.getString(cursor.getColumnIndex(NAME + lang)));
            categoriesList.add(category);
            cursor.moveToNext();
        }
        cursor.close();
        return categoriesList;
    }

    /**
     * The new id is the negative of one more than the largest absolute id. With ids 5, 12 and -3,
     * max(abs) is 12 and the product is stored as -13, so it cannot clash with any existing id.
     */
    public void createProduct(SQLiteDatabase db, Product product) {
        Cursor cursor = db.rawQuery("SELECT max(abs(_id)) FROM " + TABLE_NAME_PRODUCTS, null);
        cursor.moveToFirst();
        Integer maxId = cursor.getInt(0);
        cursor.close();
        maxId++;

        ContentValues cv = new ContentValues();
         cv.put(ID, -maxId);
        cv.put(CATEGORY_ID, product.getCategoryId());
        // The name goes into both the language column and the plain name column, so getProducts
        // still finds a name through its fallback when another language is active.
        cv.put(NAME + lang, product.getName());
        cv.put(NAME, product.getName());
        cv.put(GL_INDEX, product.getGlIndex());
        cv.put(KCAL, product.getKcal());
        cv.put(PROTEINS, product.getProteins());
        cv.put(FATS, product.getFats());
        cv.put(CARBOHYDRATES, product.getCarbohydrates());
        // The getters used here return values scaled by the product's weight or quantity, so a
        // product with weightORquantity set is stored with scaled figures.
        cv.put(RATING, product.getRating());
        cv.put(IS_QUANTITY, product.isQuantity() ? 1 : 0);
        cv.put(ADDED_BY_USER, product.isAddedByUser() ? 1 : 0);

        db.insert(TABLE_NAME_PRODUCTS, null, cv);
    }

    public boolean deleteProduct(SQLiteDatabase db, Integer id) {
        // The id is concatenated into the where clause. The method returns true only when at least
        // one row was removed; a null id gives "_id=null", which matches no row.
        return db.delete(TABLE_NAME_PRODUCTS, ID + "=" + id, null) > 0;
    }

}

/*
 * Stores app settings in one private SharedPreferences file: the sort code under orderBy, the
 * language index under lang2, and the whole menu list as a Gson JSON string under menuList. Each
 * method fetches the preferences again and writes with commit(), so a change is on disk before the
 * call returns. Menu edits are read-modify-write: they load the full list, change one position and
 * save the whole list back.
 */
package minelix.zbm.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import minelix.zbm.Models.Menu;
import minelix.zbm.Models.Product;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SharedPref {

    private String PREFS_NAME = " minelix.zbm";
    private SharedPreferences sPref;
    private Context context;
    /**
     * The setter caches the value here, but getOrderBy re-reads the stored value on every call.
     */
    private Integer orderBy;
    private String orderByString;

    public SharedPref(Context context) {
        this.context = context;
    }

    public Integer getOrderBy() {
        sPref = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        // Defaults to 0, meaning the name column ascending, when nothing is stored yet.
        orderBy = sPref.getInt("orderBy", 0);
        return orderBy;
    }
    public void setOrderBy(Integer order) {
        sPref = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        Editor ed = sPref.edit();
        ed.putInt("orderBy", order);
        ed.commit();
        orderBy = order;
    }

    public int getLanguage() {
        sPref = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        // -1 means no language has been chosen yet.
        return sPref.getInt("lang2", -1);
    }
    public void setLanguage(int lang) {
        sPref = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        Editor ed = sPref.edit();
        ed.putInt("lang2", lang);
        ed.commit();
    }

    public void addMenu(Menu menu) {
        List<Menu> listMenu = getMenu();
        listMenu.add(menu);
        setMenu(listMenu);
    }
    /**
     * idMenu must be a valid position, or set throws IndexOutOfBoundsException.
     */
    public void editMenu(Menu menu, Integer idMenu) {
        List<Menu> listMenu = getMenu();
        listMenu.set(idMenu, menu);
        setMenu(listMenu);
    }
    public void removeMenu(Integer idMenu) {
        List<Menu> listMenu = getMenu();
        // intValue() selects List.remove(int index); passing the Integer itself would call
        // remove(Object) and remove nothing.
        listMenu.remove(idMenu.intValue());
        setMenu(listMenu);
    }
    public void setMenu(List<Menu> listMenu) {
        // products marked with id -1 were removed from the menu by the user
        for (Menu m : listMenu)
            if (m != null && m.getProductList() != null && m.getProductList().size() > 0)
                for (Iterator<Product> it = m.getProductList().iterator(); it.hasNext(); ) {
                    Product p = it.next();
                    // Removing through the iterator drops items during the loop without a
                    // ConcurrentModificationException. The Menu objects in the caller's list are
                    // changed in place.
                    if (p != null && p.getId() == -1)
                        it.remove();
                }

        sPref = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);
        Editor ed = sPref.edit();
        ed.putString("menuList", new Gson().toJson(listMenu));
        ed.commit();
    }
    /**
     * Returns a new empty list when nothing is stored, or a freshly parsed list otherwise, so
     * changes last only once they are saved back with setMenu.
     */
    public List<Menu> getMenu() {
        List<Menu> listMenu = new ArrayList<>();
        sPref = context.getSharedPreferences(PREFS_NAME, context.MODE_PRIVATE);

        String json = sPref.getString("menuList", null);

        if (json != null)
            listMenu = new Gson().fromJson(json, new TypeToken<ArrayList<Menu>>() {}.getType());

        return listMenu;
    }
}

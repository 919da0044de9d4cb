/*
 * Keeps categories and phrases in SQLite, creating both tables and filling them from the asset TSV
 * files the first time the database is opened. The language columns come from LANGS in a single
 * order, used by the CREATE statements, the file columns and the query column lists. Because of
 * that shared order, the cursor indexes read back by getCategories and items line up with the
 * Category and Item constructors. Favourites are a text flag in the items table, written by
 * UpdateFav and read by getFavourites.
 */
package lang.language.toUkrainian.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import lang.language.toUkrainian.model.Category;
import lang.language.toUkrainian.model.Item;

/**
 * The app's database of categories and their phrases, filled on creation from the tab-separated
 * files categories.tsv and phrases.tsv in the assets. Each row there holds the image (for a
 * category) or the category id (for a phrase), then the text in the columns of LANGS.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * This order fixes the column order everywhere: a TSV row's cell i+1 and query column i+2 both
     * hold LANGS[i].
     */
    private static final String[] LANGS =
            {"ukr", "ar", "en", "fr", "it", "rus", "pl", "es", "tur", "du", "fri", "def", "chi"};

    private final Context context;

    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper calls onCreate only when phrases.db does not yet exist, on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, "phrases.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // For three languages, join gives "ukr TEXT, ar TEXT, en TEXT": the separator adds the
        // type after every name but the last, and the trailing " TEXT" covers that one.
        String texts = String.join(" TEXT, ", LANGS) + " TEXT";
        db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY, img TEXT, " + texts + ")");
        // fav defaults to '0', so loaded phrases start unmarked; the column is text, so lookups
        // compare it with the string "1".
        db.execSQL("CREATE TABLE items (id INTEGER PRIMARY KEY, cat INTEGER, " + texts
                + ", fav TEXT NOT NULL DEFAULT '0')");
        // Neither load sets id, so each row gets the next rowid, starting at 1 in file order;
        // getItems matches a phrase's cat value against those category ids.
        load(db, "categories.tsv", "category", "img");
        load(db, "phrases.tsv", "items", "cat");
    }

    private void load(SQLiteDatabase db, String asset, String table, String firstColumn) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open(asset), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                // A row must split into at least LANGS.length + 1 = 14 cells or the loop throws
                // ArrayIndexOutOfBoundsException; split drops trailing empty cells, so a row whose
                // last texts are empty is short as well. Cells past the 14th are ignored.
                String[] cells = line.split("\t");
                ContentValues values = new ContentValues();
                values.put(firstColumn, cells[0]);
                for (int i = 0; i < LANGS.length; i++) {
                    values.put(LANGS[i], cells[i + 1]);
                }
                // insertOrThrow raises SQLException instead of returning -1, so a bad row stops
                // creation instead of being skipped.
                db.insertOrThrow(table, null, values);
            }
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, since onCreate cannot
            // throw IOException.
            throw new IllegalStateException("Cannot read " + asset, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Category> getCategories() {
        List<Category> list = new ArrayList<>();
        // Sorted by id, so categories come back in file order.
        try (Cursor c = getReadableDatabase().query("category", columns("img"), null, null,
                null, null, "id")) {
            while (c.moveToNext()) {
                list.add(new Category(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6), c.getString(7),
                        c.getString(8), c.getString(9), c.getString(10), c.getString(11),
                        c.getString(12), c.getString(13), c.getString(14)));
            }
        }
        return list;
    }

    /** The phrases of one category. */
    public List<Item> getItems(int categoryId) {
        return items("cat = ?", new String[]{String.valueOf(categoryId)});
    }

    public List<Item> getFavourites() {
        return items("fav = ?", new String[]{"1"});
    }

    public List<Item> getAllItems() {
        return items(null, null);
    }

    /**
     * Shared by the three public readers; a null selection returns every phrase. The columns are
     * id, fav, then LANGS, so index 1 (fav) goes to the Item constructor's last argument while
     * indexes 2 to 14 fill the texts.
     */
    private List<Item> items(String selection, String[] args) {
        List<Item> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("items", columns("fav"), selection, args,
                null, null, "id")) {
            while (c.moveToNext()) {
                list.add(new Item(c.getInt(0), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6), c.getString(7), c.getString(8),
                        c.getString(9), c.getString(10), c.getString(11), c.getString(12),
                        c.getString(13), c.getString(14), c.getString(1)));
            }
        }
        return list;
    }

    /** id, then the extra column, then the text in each language. */
    private static String[] columns(String extra) {
        String[] columns = new String[LANGS.length + 2];
        columns[0] = "id";
        columns[1] = extra;
        System.arraycopy(LANGS, 0, columns, 2, LANGS.length);
        return columns;
    }

    /** Marks (1) or unmarks (0) the phrase with this id as a favourite. */
    public void UpdateFav(int fav, int id) {
        ContentValues values = new ContentValues();
        // Stored as text, so UpdateFav(1, id) writes "1", which getFavourites matches; an id with
        // no row updates nothing.
        values.put("fav", String.valueOf(fav));
        getWritableDatabase().update("items", values, "id = ?", new String[]{String.valueOf(id)});
    }
}

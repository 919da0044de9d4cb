/*
 * Holds one phrase row as read by DatabaseHelper: its id, one text per language column and the
 * favourite flag.
 */
package lang.language.toUkrainian.model;

/**
 * A phrase in Ukrainian and in each language. fav is "1" for a favourite, else "0".
 */
public class Item {
    private int id;
    private String ukr;
    private String ar;
    private String en;
    private String fr;
    private String it;
    private String rus;
    private String pl;
    private String es;
    private String tur;
    private String du;
    private String fri;
    private String def;
    private String chi;
    /**
     * Text rather than boolean, matching the items table's fav column.
     */
    private String fav;

    /**
     * The texts follow DatabaseHelper.LANGS order, but fav comes last here although it is query
     * column 1, so the reader passes getString(1) as the final argument.
     */
    public Item(int id, String ukr, String ar, String en, String fr, String it, String rus,
            String pl, String es, String tur, String du, String fri, String def, String chi,
            String fav) {
        this.id = id;
        this.ukr = ukr;
        this.ar = ar;
        this.en = en;
        this.fr = fr;
        this.it = it;
        this.rus = rus;
        this.pl = pl;
        this.es = es;
        this.tur = tur;
        this.du = du;
        this.fri = fri;
        this.def = def;
        this.chi = chi;
        this.fav = fav;
    }

    public int getId() {
        return id;
    }

    public String getUkr() {
        return ukr;
    }

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    public String getFr() {
        return fr;
    }

    public String getIt() {
        return it;
    }

    public String getRus() {
        return rus;
    }

    public String getPl() {
        return pl;
    }

    public String getEs() {
        return es;
    }

    public String getTur() {
        return tur;
    }

    public String getDu() {
        return du;
    }

    public String getFri() {
        return fri;
    }

    public String getDef() {
        return def;
    }

    public String getChi() {
        return chi;
    }

    public String getFav() {
        return fav;
    }

    /**
     * Changes only this object; the stored flag is written by DatabaseHelper.UpdateFav.
     */
    public void setFav(String fav) {
        this.fav = fav;
    }
}

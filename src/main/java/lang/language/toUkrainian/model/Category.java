/*
 * Holds one category row as read by DatabaseHelper.getCategories: its id, its img value and one
 * text per language column, with getters and no setters.
 */
package lang.language.toUkrainian.model;

/**
 * A phrase category: its image (an asset file name) and its name in Ukrainian and in each language.
 */
public class Category {
    /**
     * The row id from the category table; MainActivity passes it to DatabaseHelper.getItems to
     * select this category's phrases.
     */
    private int id;
    private String img;
    private String cukr;
    private String car;
    private String cen;
    private String cfr;
    private String cit;
    private String crus;
    private String cpl;
    private String ces;
    private String ctur;
    private String cdu;
    private String cfri;
    private String cdef;
    private String cchi;

    /**
     * Parameters follow the query columns id, img, then DatabaseHelper.LANGS order, and
     * getCategories passes cursor indexes 0 to 14 in that order; swapping two parameters would put
     * a text under the wrong getter.
     */
    public Category(int id, String img, String cukr, String car, String cen, String cfr, String cit,
            String crus, String cpl, String ces, String ctur, String cdu, String cfri, String cdef,
            String cchi) {
        this.id = id;
        this.img = img;
        this.cukr = cukr;
        this.car = car;
        this.cen = cen;
        this.cfr = cfr;
        this.cit = cit;
        this.crus = crus;
        this.cpl = cpl;
        this.ces = ces;
        this.ctur = ctur;
        this.cdu = cdu;
        this.cfri = cfri;
        this.cdef = cdef;
        this.cchi = cchi;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getCukr() {
        return cukr;
    }

    public String getCar() {
        return car;
    }

    public String getCen() {
        return cen;
    }

    public String getCfr() {
        return cfr;
    }

    public String getCit() {
        return cit;
    }

    public String getCrus() {
        return crus;
    }

    public String getCpl() {
        return cpl;
    }

    public String getCes() {
        return ces;
    }

    public String getCtur() {
        return ctur;
    }

    public String getCdu() {
        return cdu;
    }

    public String getCfri() {
        return cfri;
    }

    public String getCdef() {
        return cdef;
    }

    public String getCchi() {
        return cchi;
    }
}

/*
 * Holds a record of paired old and new values: each *_staro field has a *_novo partner, for two id
 * pairs and one godina pair. Gson fills every field from JSON through its @SerializedName key. The
 * accessors only copy values in and out and never compare a pair, so a record whose old and new
 * values are equal, or both 0 because their keys were absent, is stored like any other.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Promicanje {

    /**
     * As with every field here, a key missing from the JSON leaves the value at 0.
     */
    @SerializedName("id_promicanje")
    private long id_promicanje;
    @SerializedName("id_upravitelj")
    private long id_upravitelj;
    @SerializedName("id_oj_staro")
    private long id_oj_staro;
    @SerializedName("id_oj_novo")
    private long id_oj_novo;
    @SerializedName("id_skupina_staro")
    private long id_skupina_staro;
    @SerializedName("id_skupina_novo")
    private long id_skupina_novo;
    /**
     * The godina fields are int while the id fields are long. A JSON number beyond the int range
     * is rejected only for these two.
     */
    @SerializedName("godina_staro")
    private int godina_staro;
    @SerializedName("godina_novo")
    private int godina_novo;

    public long getId_promicanje() {
        return id_promicanje;
    }

    public void setId_promicanje(long id_promicanje) {
        this.id_promicanje = id_promicanje;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public long getId_oj_staro() {
        return id_oj_staro;
    }

    public void setId_oj_staro(long id_oj_staro) {
        this.id_oj_staro = id_oj_staro;
    }

    public long getId_oj_novo() {
        return id_oj_novo;
    }

    public void setId_oj_novo(long id_oj_novo) {
        this.id_oj_novo = id_oj_novo;
    }

    public long getId_skupina_staro() {
        return id_skupina_staro;
    }

    public void setId_skupina_staro(long id_skupina_staro) {
        this.id_skupina_staro = id_skupina_staro;
    }

    public long getId_skupina_novo() {
        return id_skupina_novo;
    }

    public void setId_skupina_novo(long id_skupina_novo) {
        this.id_skupina_novo = id_skupina_novo;
    }

    public int getGodina_staro() {
        return godina_staro;
    }

    public void setGodina_staro(int godina_staro) {
        this.godina_staro = godina_staro;
    }

    public int getGodina_novo() {
        return godina_novo;
    }

    public void setGodina_novo(int godina_novo) {
        this.godina_novo = godina_novo;
    }
}

/*
 * Holds a set of numeric ids, one record per object, mapped to and from JSON with Gson and exposed
 * through accessors that only store and return values. Most ids come in numbered pairs (_1 and
 * _2). Each slot is a separate long with its own getter and setter, so code that wants both must
 * read both.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

public class Odgovorne_osobe {

    /**
     * Each of the eleven fields is read and written under its own name as the JSON key.
     */
    @SerializedName("id_odgovorne")
    private long id_odgovorne;

    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    /**
     * id_ravnatelj has a single slot, unlike the numbered pairs that follow.
     */
    @SerializedName("id_ravnatelj")
    private long id_ravnatelj;

    /**
     * As long fields, an id absent from the JSON or never set reads as 0. Callers therefore cannot
     * tell an unset slot from an id of 0.
     */
    @SerializedName("id_logoped_1")
    private long id_logoped_1;

    /**
     * The second slot is independent of the first: it may be filled while the first is 0, and
     * nothing prevents both from holding the same id.
     */
    @SerializedName("id_logoped_2")
    private long id_logoped_2;

    @SerializedName("id_zdravstvo_1")
    private long id_zdravstvo_1;

    @SerializedName("id_zdravstvo_2")
    private long id_zdravstvo_2;

    @SerializedName("id_pedagog_1")
    private long id_pedagog_1;

    @SerializedName("id_pedagog_2")
    private long id_pedagog_2;

    @SerializedName("id_racunovodstvo_1")
    private long id_racunovodstvo_1;

    @SerializedName("id_racunovodstvo_2")
    private long id_racunovodstvo_2;

    /**
     * Getters and setters pass values through unchanged. They do not check that an id is positive
     * or that paired slots differ.
     */
    public long getId_odgovorne() {
        return id_odgovorne;
    }

    public void setId_odgovorne(long id_odgovorne) {
        this.id_odgovorne = id_odgovorne;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public long getId_ravnatelj() {
        return id_ravnatelj;
    }

    public void setId_ravnatelj(long id_ravnatelj) {
        this.id_ravnatelj = id_ravnatelj;
    }

    public long getId_logoped_1() {
        return id_logoped_1;
    }

    public void setId_logoped_1(long id_logoped_1) {
        this.id_logoped_1 = id_logoped_1;
    }

    public long getId_logoped_2() {
        return id_logoped_2;
    }

    public void setId_logoped_2(long id_logoped_2) {
        this.id_logoped_2 = id_logoped_2;
    }

    public long getId_zdravstvo_1() {
        return id_zdravstvo_1;
    }

    public void setId_zdravstvo_1(long id_zdravstvo_1) {
        this.id_zdravstvo_1 = id_zdravstvo_1;
    }

    public long getId_zdravstvo_2() {
        return id_zdravstvo_2;
    }

    public void setId_zdravstvo_2(long id_zdravstvo_2) {
        this.id_zdravstvo_2 = id_zdravstvo_2;
    }

    public long getId_pedagog_1() {
        return id_pedagog_1;
    }

    public void setId_pedagog_1(long id_pedagog_1) {
        this.id_pedagog_1 = id_pedagog_1;
    }

    public long getId_pedagog_2() {
        return id_pedagog_2;
    }

    public void setId_pedagog_2(long id_pedagog_2) {
        this.id_pedagog_2 = id_pedagog_2;
    }

    public long getId_racunovodstvo_1() {
        return id_racunovodstvo_1;
    }

    public void setId_racunovodstvo_1(long id_racunovodstvo_1) {
        this.id_racunovodstvo_1 = id_racunovodstvo_1;
    }

    public long getId_racunovodstvo_2() {
        return id_racunovodstvo_2;
    }

    public void setId_racunovodstvo_2(long id_racunovodstvo_2) {
        this.id_racunovodstvo_2 = id_racunovodstvo_2;
    }
}

/*
 * Carries one record with identifiers, a pair of start and end dates, text forms of those dates, a
 * url and a document name, each mapped to a JSON key by a Gson @SerializedName annotation. Fields
 * are private and reached only through plain getters and setters, which store and return values
 * without checks.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Jelovnik {
    @SerializedName("id_jelovnik")
    private long id_jelovnik;

    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    @SerializedName("naziv_jelovnika")
    private String naziv_jelovnika;

    /**
     * datum_od and datum_do are parsed by the Date handling of the Gson instance in use. Nothing
     * here keeps datum_od_tekst or datum_do_tekst in step with them, so each date and its text are
     * set separately.
     */
    @SerializedName("datum_od")
    private Date datum_od;

    @SerializedName("datum_do")
    private Date datum_do;


    /**
     * The text forms start as empty strings, so a Jelovnik built by its implicit no-arg
     * constructor, or read by Gson from JSON lacking these keys, returns "" rather than null; an
     * explicit JSON null still overwrites them with null.
     */
    @SerializedName("datum_od_tekst")
    private String datum_od_tekst = "";

    @SerializedName("datum_do_tekst")
    private String datum_do_tekst = "";

    @SerializedName("url")
    private String url;

    @SerializedName("naziv_dokumenta")
    private String naziv_dokumenta;

    @SerializedName("id_oj")
    private long id_oj;

    @SerializedName("id_skupina")
    private long id_skupina;

    public long getId_jelovnik() {
        return id_jelovnik;
    }

    public void setId_jelovnik(long id_jelovnik) {
        this.id_jelovnik = id_jelovnik;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public String getNaziv_jelovnika() {
        return naziv_jelovnika;
    }

    public void setNaziv_jelovnika(String naziv_jelovnika) {
        this.naziv_jelovnika = naziv_jelovnika;
    }

    public Date getDatum_od() {
        return datum_od;
    }

    public void setDatum_od(Date datum_od) {
        this.datum_od = datum_od;
    }

    public Date getDatum_do() {
        return datum_do;
    }

    public void setDatum_do(Date datum_do) {
        this.datum_do = datum_do;
    }

    public String getDatum_od_tekst() {
        return datum_od_tekst;
    }

    public void setDatum_od_tekst(String datum_od_tekst) {
        this.datum_od_tekst = datum_od_tekst;
    }

    public String getDatum_do_tekst() {
        return datum_do_tekst;
    }

    public void setDatum_do_tekst(String datum_do_tekst) {
        this.datum_do_tekst = datum_do_tekst;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNaziv_dokumenta() {
        return naziv_dokumenta;
    }

    public void setNaziv_dokumenta(String naziv_dokumenta) {
        this.naziv_dokumenta = naziv_dokumenta;
    }

    public long getId_oj() {
        return id_oj;
    }

    public void setId_oj(long id_oj) {
        this.id_oj = id_oj;
    }

    public long getId_skupina() {
        return id_skupina;
    }

    public void setId_skupina(long id_skupina) {
        this.id_skupina = id_skupina;
    }
}

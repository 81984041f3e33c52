/*
 * Holds one record, exchanged as JSON through Gson, that gathers manager, customer, employee and
 * schedule ids with names, a place, a yard name, a permit number, a status, a response and
 * customer details. Each field is bound to the JSON key in its @SerializedName, and every accessor
 * just reads or writes that field with no checks. Two dates are stored twice, once as Date values
 * and once as separate text fields, and nothing here derives one from the other.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Reciklaza {

    @SerializedName("id_reciklaza")
    private long id_reciklaza;

    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    @SerializedName("id_korisnik_komunalno")
    private long id_korisnik_komunalno;

    @SerializedName("id_djelatnik")
    private long id_djelatnik;

    @SerializedName("ime_djelatnika")
    private String ime_djelatnika;

    @SerializedName("mjesto_zaprimanja")
    private String mjesto_zaprimanja;

    /**
     * A plain int with no allowed set of values enforced here; a missing key leaves it 0.
     */
    @SerializedName("mobilno")
    private int mobilno;

    @SerializedName("id_raspoerd_odvoza")
    private long id_raspoerd_odvoza;

    @SerializedName("naziv_reciklaznog_dvorista")
    private String naziv_reciklaznog_dvorista;

    /**
     * How Gson turns the JSON value into a Date depends on the date settings of the Gson instance,
     * not on this class; a value it cannot parse makes reading the whole object fail.
     */
    @SerializedName("datum_zahtjeva")
    private Date datum_zahtjeva;

    @SerializedName("datum_odvoza")
    private Date datum_odvoza;

    /**
     * Kept apart from datum_zahtjeva: setting one does not update the other, so code that shows
     * the text and code that compares the dates can see different values unless both are set.
     */
    @SerializedName("datum_zahtjeva_text")
    private String datum_zahtjeva_text;

    @SerializedName("datum_odvoza_text")
    private String datum_odvoza_text;

    @SerializedName("broj_dozvole")
    private String broj_dozvole;

    /**
     * Like mobilno, a bare int with no validation; 0 is both the default and the result of a
     * missing key, so an absent status cannot be told apart from a sent 0.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("potpis")
    private String potpis;

    @SerializedName("odgovor")
    private String odgovor;

    @SerializedName("ime_korisnika")
    private String ime_korisnika;

    @SerializedName("adresa_korisnika")
    private String adresa_korisnika;

    @SerializedName("rucno_korisnik")
    private String rucno_korisnik;

    /**
     * Gson can build instances through this no-argument constructor, which leaves every field at
     * its Java default until the JSON values are copied in.
     */
    public Reciklaza() {
    }

    public long getId_reciklaza() {
        return id_reciklaza;
    }

    public void setId_reciklaza(long id_reciklaza) {
        this.id_reciklaza = id_reciklaza;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public long getId_korisnik_komunalno() {
        return id_korisnik_komunalno;
    }

    public void setId_korisnik_komunalno(long id_korisnik_komunalno) {
        this.id_korisnik_komunalno = id_korisnik_komunalno;
    }

    public long getId_djelatnik() {
        return id_djelatnik;
    }

    public void setId_djelatnik(long id_djelatnik) {
        this.id_djelatnik = id_djelatnik;
    }

    public String getIme_djelatnika() {
        return ime_djelatnika;
    }

    public void setIme_djelatnika(String ime_djelatnika) {
        this.ime_djelatnika = ime_djelatnika;
    }

    public String getMjesto_zaprimanja() {
        return mjesto_zaprimanja;
    }

    public void setMjesto_zaprimanja(String mjesto_zaprimanja) {
        this.mjesto_zaprimanja = mjesto_zaprimanja;
    }

    public int getMobilno() {
        return mobilno;
    }

    public void setMobilno(int mobilno) {
        this.mobilno = mobilno;
    }

    public long getId_raspoerd_odvoza() {
        return id_raspoerd_odvoza;
    }

    public void setId_raspoerd_odvoza(long id_raspoerd_odvoza) {
        this.id_raspoerd_odvoza = id_raspoerd_odvoza;
    }

    public String getNaziv_reciklaznog_dvorista() {
        return naziv_reciklaznog_dvorista;
    }

    public void setNaziv_reciklaznog_dvorista(String naziv_reciklaznog_dvorista) {
        this.naziv_reciklaznog_dvorista = naziv_reciklaznog_dvorista;
    }

    /**
     * Returns the stored Date object itself rather than a copy, so a caller that changes it also
     * changes this record; the setter likewise keeps the caller's object.
     */
    public Date getDatum_zahtjeva() {
        return datum_zahtjeva;
    }

    public void setDatum_zahtjeva(Date datum_zahtjeva) {
        this.datum_zahtjeva = datum_zahtjeva;
    }

    public Date getDatum_odvoza() {
        return datum_odvoza;
    }

    public void setDatum_odvoza(Date datum_odvoza) {
        this.datum_odvoza = datum_odvoza;
    }

    public String getDatum_zahtjeva_text() {
        return datum_zahtjeva_text;
    }

    public void setDatum_zahtjeva_text(String datum_zahtjeva_text) {
        this.datum_zahtjeva_text = datum_zahtjeva_text;
    }

    public String getDatum_odvoza_text() {
        return datum_odvoza_text;
    }

    public void setDatum_odvoza_text(String datum_odvoza_text) {
        this.datum_odvoza_text = datum_odvoza_text;
    }

    public String getBroj_dozvole() {
        return broj_dozvole;
    }

    public void setBroj_dozvole(String broj_dozvole) {
        this.broj_dozvole = broj_dozvole;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPotpis() {return potpis;}

    public void setPotpis(String potpis) {
        this.potpis = potpis;
    }

    public String getOdgovor() {
        return odgovor;
    }

    public void setOdgovor(String odgovor) {
        this.odgovor = odgovor;
    }

    public String getIme_korisnika() {
        return ime_korisnika;
    }

    public void setIme_korisnika(String ime_korisnika) {
        this.ime_korisnika = ime_korisnika;
    }

    public String getAdresa_korisnika() {
        return adresa_korisnika;
    }

    public void setAdresa_korisnika(String adresa_korisnika) {
        this.adresa_korisnika = adresa_korisnika;
    }

    public String getRucno_korisnik() {
        return rucno_korisnik;
    }

    public void setRucno_korisnik(String rucno_korisnik) {
        this.rucno_korisnik = rucno_korisnik;
    }
}

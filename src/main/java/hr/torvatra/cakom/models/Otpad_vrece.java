/*
 * Describes one request record, read from and written to JSON through Gson, with each key equal to
 * its field name. Otpad_vreceMob pairs one of these with a list of Otpad_vrece_stavke, each
 * carrying a field also named id_otpad_vrece. The class holds data only: accessors store and
 * return values, and no field is computed from another. Each date exists both as a Date and as a
 * separate text field, kept in step only by whoever fills them.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Otpad_vrece {
    @SerializedName("id_otpad_vrece")
    private long id_otpad_vrece;
    @SerializedName("id_upravitelj")
    private long id_upravitelj;
    @SerializedName("id_korisnik_komunalno")
    private long id_korisnik_komunalno;
    /**
     * The getters hand out the stored Date instances themselves, so changing a returned Date
     * changes this record.
     */
    @SerializedName("datum_zahtjeva")
    private Date datum_zahtjeva;
    @SerializedName("datum_odvoza")
    private Date datum_odvoza;
    /**
     * The _text strings are filled independently of the Date fields above. Setting datum_zahtjeva
     * or datum_odvoza leaves them as they were, so text and Date can show different values.
     */
    @SerializedName("datum_zahtjeva_text")
    private String datum_zahtjeva_text;
    @SerializedName("datum_odvoza_text")
    private String datum_odvoza_text;
    /**
     * broj_dozvole is a String, so its content is kept exactly as sent, with no numeric parsing.
     */
    @SerializedName("broj_dozvole")
    private String broj_dozvole;
    /**
     * status and isporuka_mjesto are plain ints with no range check. A missing JSON key leaves
     * them at 0, which cannot be told apart from a stored 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("potpis")
    private String potpis;
    /**
     * bodovi is stored as given. The class does not derive it from the ukupnoBod values of the
     * items in Otpad_vreceMob's stavkeList, so any agreement between them depends on whoever sets
     * them.
     */
    @SerializedName("bodovi")
    private int bodovi;
    @SerializedName("isporuka_mjesto")
    private int isporuka_mjesto;
    @SerializedName("tel")
    private String tel;
    /**
     * id_djelatnik and ime_djelatnika are independent fields, and changing the id does not update
     * the name. The same holds for id_korisnik_komunalno and the ime_korisnika, adresa_korisnika
     * and mjesto_naziv fields below.
     */
    @SerializedName("id_djelatnik")
    private long id_djelatnik;
    @SerializedName("ime_djelatnika")
    private String ime_djelatnika;
    @SerializedName("odgovor")
    private String odgovor;
    @SerializedName("ime_korisnika")
    private String ime_korisnika;
    @SerializedName("adresa_korisnika")
    private String adresa_korisnika;
    @SerializedName("mjesto_naziv")
    private String mjesto_naziv;

    public long getId_otpad_vrece() {
        return id_otpad_vrece;
    }

    public void setId_otpad_vrece(long id_otpad_vrece) {
        this.id_otpad_vrece = id_otpad_vrece;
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

    public String getPotpis() {
        return potpis;
    }

    public void setPotpis(String potpis) {
        this.potpis = potpis;
    }

    public int getBodovi() {
        return bodovi;
    }

    public void setBodovi(int bodovi) {
        this.bodovi = bodovi;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getIsporuka_mjesto() {
        return isporuka_mjesto;
    }

    public void setIsporuka_mjesto(int isporuka_mjesto) {
        this.isporuka_mjesto = isporuka_mjesto;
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

    public String getMjesto_naziv() {
        return mjesto_naziv;
    }

    public void setMjesto_naziv(String mjesto_naziv) {
        this.mjesto_naziv = mjesto_naziv;
    }
}

/*
 * Gson-mapped record with ids and three dates, each date held twice: once as a Date and once as
 * preformatted text. It also carries nine free-text opis slots, user and worker names, potpis and
 * slika strings, coordinates as strings, and int and boolean flags. The constructor sets most
 * String fields to "", so a freshly built object reads as empty text rather than null. Gson uses
 * that constructor when parsing and then overwrites only the keys present in the JSON.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Glomazni   {
    @SerializedName("id_glomazni")
    private long id_glomazni;
    /**
     * The key and field share the spelling "id_raspoerd_odvoza", so the JSON key must stay spelled
     * exactly this way for the value to map.
     */
    @SerializedName("id_raspoerd_odvoza")
    private long id_raspoerd_odvoza;
    @SerializedName("id_upravitelj")
    private long id_upravitelj;
    @SerializedName("id_korisnik_komunalno")
    private long id_korisnik_komunalno;
    @SerializedName("id_djelatnik")
    private long id_djelatnik;
    /**
     * Gson parses these with the date format of whichever Gson instance reads the record. Text
     * that doesn't match that format makes Gson throw a JsonSyntaxException.
     */
    @SerializedName("datum_zahtjeva")
    private Date datum_zahtjeva;
    @SerializedName("datum_odvoza")
    private Date datum_odvoza;
    @SerializedName("datum_realizacije")
    private Date datum_realizacije;
    /**
     * Each _text field is independent of its Date twin; setting one never updates the other.
     */
    @SerializedName("datum_zahtjeva_text")
    private String datum_zahtjeva_text;
    @SerializedName("datum_odvoza_text")
    private String datum_odvoza_text;
    @SerializedName("datum_realizacije_text")
    private String datum_realizacije_text;
    @SerializedName("broj_dozvole")
    private String broj_dozvole;
    @SerializedName("lokacija")
    private String lokacija;
    /**
     * opis_1 through opis_9 are nine separate free-text slots; this class gives them no meaning or
     * order rules.
     */
    @SerializedName("opis_1")
    private String opis_1;
    @SerializedName("opis_2")
    private String opis_2;
    @SerializedName("opis_3")
    private String opis_3;
    @SerializedName("opis_4")
    private String opis_4;
    @SerializedName("opis_5")
    private String opis_5;
    @SerializedName("opis_6")
    private String opis_6;
    @SerializedName("opis_7")
    private String opis_7;
    @SerializedName("opis_8")
    private String opis_8;
    @SerializedName("ime_korisnika")
    private String ime_korisnika;
    @SerializedName("adresa_korisnika")
    private String adresa_korisnika;
    @SerializedName("ime_djelatnika")
    private String ime_djelatnika;
    @SerializedName("opis_9")
    private String opis_9;
    /**
     * Both are plain strings, so any binary content must be turned into text by the code that
     * fills them.
     */
    @SerializedName("potpis")
    private String potpis;
    @SerializedName("slika")
    private String slika;
    @SerializedName("odgovor")
    private String odgovor;
    /**
     * obavljeno and status are ints with no range check, and each stays 0 when its key is absent.
     */
    @SerializedName("obavljeno")
    private int obavljeno;
    @SerializedName("status")
    private int status;
    /**
     * Coordinates are held as text and default to "", so a reader must parse them and handle the
     * empty case before using them as numbers.
     */
    @SerializedName("latitude")
    String latitude;
    @SerializedName("longitude")
    String longitude;
    /**
     * Unlike the fields in Glomazni_stavke, this selection flag has a JSON key, so it is written
     * and read with the rest of the record; it defaults to false.
     */
    @SerializedName("selektirano")
    private boolean selektirano;
    @SerializedName("korisnik_sifra")
    private String korisnik_sifra;

    /**
     * A key missing from the JSON keeps the "" set here, but a key sent as JSON null still
     * overwrites it with null. id_djelatnik's name ime_djelatnika, korisnik_sifra and the three
     * Date fields are not set here and start as null.
     */
    public Glomazni() {
        this.datum_zahtjeva_text = "";
        this.datum_odvoza_text = "";
        this.datum_realizacije_text = "";
        this.broj_dozvole = "";
        this.lokacija = "";
        this.opis_1 = "";
        this.opis_2 = "";
        this.opis_3 = "";
        this.opis_4 = "";
        this.opis_5 = "";
        this.opis_6 = "";
        this.opis_7 = "";
        this.opis_8 = "";
        this.opis_9 = "";
        this.potpis = "";
        this.odgovor = "";
        this.slika = "";
        this.latitude = "" ;
        this.longitude = "";
        this.ime_korisnika = "";
        this.adresa_korisnika = "";
    }

    public long getId_glomazni() {
        return id_glomazni;
    }

    public void setId_glomazni(long id_glomazni) {
        this.id_glomazni = id_glomazni;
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

    public long getId_raspoerd_odvoza() {
        return id_raspoerd_odvoza;
    }

    public void setId_raspoerd_odvoza(long id_raspoerd_odvoza) {
        this.id_raspoerd_odvoza = id_raspoerd_odvoza;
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

    public Date getDatum_realizacije() {
        return datum_realizacije;
    }

    public void setDatum_realizacije(Date datum_realizacije) {
        this.datum_realizacije = datum_realizacije;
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

    public String getDatum_realizacije_text() {
        return datum_realizacije_text;
    }

    public void setDatum_realizacije_text(String datum_realizacije_text) {
        this.datum_realizacije_text = datum_realizacije_text;
    }

    public String getBroj_dozvole() {
        return broj_dozvole;
    }

    public void setBroj_dozvole(String broj_dozvole) {
        this.broj_dozvole = broj_dozvole;
    }

    public String getLokacija() {
        return lokacija;
    }

    public void setLokacija(String lokacija) {
        this.lokacija = lokacija;
    }

    public String getOpis_1() {
        return opis_1;
    }

    public void setOpis_1(String opis_1) {
        this.opis_1 = opis_1;
    }

    public String getOpis_2() {
        return opis_2;
    }

    public void setOpis_2(String opis_2) {
        this.opis_2 = opis_2;
    }

    public String getOpis_3() {
        return opis_3;
    }

    public void setOpis_3(String opis_3) {
        this.opis_3 = opis_3;
    }

    public String getOpis_4() {
        return opis_4;
    }

    public void setOpis_4(String opis_4) {
        this.opis_4 = opis_4;
    }

    public String getOpis_5() {
        return opis_5;
    }

    public void setOpis_5(String opis_5) {
        this.opis_5 = opis_5;
    }

    public String getOpis_6() {
        return opis_6;
    }

    public void setOpis_6(String opis_6) {
        this.opis_6 = opis_6;
    }

    public String getOpis_7() {
        return opis_7;
    }

    public void setOpis_7(String opis_7) {
        this.opis_7 = opis_7;
    }

    public String getOpis_8() {
        return opis_8;
    }

    public void setOpis_8(String opis_8) {
        this.opis_8 = opis_8;
    }

    public String getOpis_9() {
        return opis_9;
    }

    public void setOpis_9(String opis_9) {
        this.opis_9 = opis_9;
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

    public String getOdgovor() {
        return odgovor;
    }

    public void setOdgovor(String odgovor) {
        this.odgovor = odgovor;
    }

    public int getObavljeno() {
        return obavljeno;
    }

    public void setObavljeno(int obavljeno) {
        this.obavljeno = obavljeno;
    }

    public String getSlika() {
        return slika;
    }

    public void setSlika(String slika) {
        this.slika = slika;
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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

    public boolean isSelektirano() {
        return selektirano;
    }

    public void setSelektirano(boolean selektirano) {
        this.selektirano = selektirano;
    }

    public String getKorisnik_sifra() {
        return korisnik_sifra;
    }

    public void setKorisnik_sifra(String korisnik_sifra) {
        this.korisnik_sifra = korisnik_sifra;
    }
}

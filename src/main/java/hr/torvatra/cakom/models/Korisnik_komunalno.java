/*
 * Holds one user record with identity, address, the sifra and lozinka strings, per-device slots
 * and status flags, mapped field by field to JSON keys through Gson @SerializedName annotations.
 * All fields are private and the getters and setters copy values in and out with no validation, so
 * any check on ranges or on consistency between fields lies with the caller. Several fields form
 * numbered groups: four device slots, each a mac string paired with a logiran int, and two
 * datum_prijave slots, each a Date paired with a text copy.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Korisnik_komunalno {
    @SerializedName("id_korisnik_komunalno")
    private long id_korisnik_komunalno;

    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    /**
     * adresa and the separate naselje, broj_kuce, posta and mjesto strings are stored
     * independently, together with id_ulica, so changing one does not update the others.
     */
    @SerializedName("ime_prezime")
    private String ime_prezime;

    /**
     * vrsta_korisnika and br_clanova are ints that stay 0 when their JSON keys are missing, which
     * cannot be told apart from a 0 that was actually sent.
     */
    @SerializedName("vrsta_korisnika")
    private int vrsta_korisnika;

    @SerializedName("br_clanova")
    private int br_clanova;

    @SerializedName("id_ulica")
    private long id_ulica;

    @SerializedName("adresa")
    private String adresa;


    @SerializedName("naselje")
    private String naselje;

    @SerializedName("broj_kuce")
    private String broj_kuce; // tekstualno

    @SerializedName("posta")
    private String posta;

    @SerializedName("mjesto")
    private String mjesto;

    @SerializedName("sifra")
    private String sifra;

    @SerializedName("lozinka")
    private String lozinka;

    /**
     * mac_N and logiran_N together describe slot N, for N from 1 to 4. No method keeps a pair
     * consistent, so code that changes one field of a slot must set the other too, and a fifth
     * slot would need a new field pair, accessors and JSON keys.
     */
    @SerializedName("mac_1")
    private String mac_1;

    @SerializedName("logiran_1")
    private int logiran_1;

    @SerializedName("mac_2")
    private String mac_2;

    @SerializedName("logiran_2")
    private int logiran_2;

    @SerializedName("mac_3")
    private String mac_3;

    @SerializedName("logiran_3")
    private int logiran_3;

    @SerializedName("mac_4")
    private String mac_4;

    @SerializedName("logiran_4")
    private int logiran_4;

    /**
     * datum_prijave_1 is a Date parsed by the Gson instance's date handling, and
     * stringDatum_prijave_1 is a separate text field that starts as an empty string. Neither
     * setter updates the other, so callers that change the date must also refresh its text.
     */
    @SerializedName("datum_prijave_1")
    private Date datum_prijave_1;

    @SerializedName("stringDatum_prijave_1")
    private String stringDatum_prijave_1 = "";

    /**
     * Slot 2 follows the same rule as slot 1: the Date and its text are independent, and the text
     * defaults to "" so it is never null unless set to null or read as a JSON null.
     */
    @SerializedName("datum_prijave_2")
    private Date datum_prijave_2;
    @SerializedName("stringDatum_prijave_2")
    private String stringDatum_prijave_2 = "";

    /**
     * aktivan, predstavnik and provjeren are int flags whose allowed values are not checked here;
     * a missing JSON key leaves each at 0.
     */
    @SerializedName("aktivan")
    private int aktivan;

    @SerializedName("predstavnik")
    private int predstavnik;

    /**
     * code and codeText form a pair, an int alongside a string, and are set independently like the
     * other pairs.
     */
    @SerializedName("code")
    private int code;

    @SerializedName("codeText")
    private String codeText;

    /**
     * redBroj is a plain int with no link to id_korisnik_komunalno; setting it reorders nothing.
     */
    @SerializedName("redBroj")
    private int redBroj;

    @SerializedName("provjeren")
    private int provjeren;

    public long getId_korisnik_komunalno() {
        return id_korisnik_komunalno;
    }

    public void setId_korisnik_komunalno(long id_korisnik_komunalno) {
        this.id_korisnik_komunalno = id_korisnik_komunalno;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public String getIme_prezime() {
        return ime_prezime;
    }

    public void setIme_prezime(String ime_prezime) {
        this.ime_prezime = ime_prezime;
    }

    public int getVrsta_korisnika() {
        return vrsta_korisnika;
    }

    public void setVrsta_korisnika(int vrsta_korisnika) {
        this.vrsta_korisnika = vrsta_korisnika;
    }

    public int getBr_clanova() {
        return br_clanova;
    }

    public void setBr_clanova(int br_clanova) {
        this.br_clanova = br_clanova;
    }

    public long getId_ulica() {
        return id_ulica;
    }

    public void setId_ulica(long id_ulica) {
        this.id_ulica = id_ulica;
    }

    public String getAdresa() {
        return adresa;
    }

    public void setAdresa(String adresa) {
        this.adresa = adresa;
    }

    public String getNaselje() {
        return naselje;
    }

    public void setNaselje(String naselje) {
        this.naselje = naselje;
    }

    public String getBroj_kuce() {
        return broj_kuce;
    }

    public void setBroj_kuce(String broj_kuce) {
        this.broj_kuce = broj_kuce;
    }

    public String getPosta() {
        return posta;
    }

    public void setPosta(String posta) {
        this.posta = posta;
    }

    public String getMjesto() {
        return mjesto;
    }

    public void setMjesto(String mjesto) {
        this.mjesto = mjesto;
    }

    public String getSifra() {
        return sifra;
    }

    public void setSifra(String sifra) {
        this.sifra = sifra;
    }

    public String getLozinka() {
        return lozinka;
    }

    public void setLozinka(String lozinka) {
        this.lozinka = lozinka;
    }

    public int getLogiran_1() {
        return logiran_1;
    }

    public void setLogiran_1(int logiran_1) {
        this.logiran_1 = logiran_1;
    }

    public int getLogiran_2() {
        return logiran_2;
    }

    public void setLogiran_2(int logiran_2) {
        this.logiran_2 = logiran_2;
    }

    public int getLogiran_3() {
        return logiran_3;
    }

    public void setLogiran_3(int logiran_3) {
        this.logiran_3 = logiran_3;
    }

    public int getLogiran_4() {
        return logiran_4;
    }

    public void setLogiran_4(int logiran_4) {
        this.logiran_4 = logiran_4;
    }

    public String getMac_1() {
        return mac_1;
    }

    public void setMac_1(String mac_1) {
        this.mac_1 = mac_1;
    }

    public String getMac_2() {
        return mac_2;
    }

    public void setMac_2(String mac_2) {
        this.mac_2 = mac_2;
    }

    public String getMac_3() {
        return mac_3;
    }

    public void setMac_3(String mac_3) {
        this.mac_3 = mac_3;
    }

    public String getMac_4() {
        return mac_4;
    }

    public void setMac_4(String mac_4) {
        this.mac_4 = mac_4;
    }

    public Date getDatum_prijave_1() {
        return datum_prijave_1;
    }

    public void setDatum_prijave_1(Date datum_prijave_1) {
        this.datum_prijave_1 = datum_prijave_1;
    }

    public Date getDatum_prijave_2() {
        return datum_prijave_2;
    }

    public void setDatum_prijave_2(Date datum_prijave_2) {
        this.datum_prijave_2 = datum_prijave_2;
    }

    public int getAktivan() {
        return aktivan;
    }

    public void setAktivan(int aktivan) {
        this.aktivan = aktivan;
    }

    public int getPredstavnik() {
        return predstavnik;
    }

    public void setPredstavnik(int predstavnik) {
        this.predstavnik = predstavnik;
    }

    public String getStringDatum_prijave_1() {
        return stringDatum_prijave_1;
    }

    public void setStringDatum_prijave_1(String stringDatum_prijave_1) {
        this.stringDatum_prijave_1 = stringDatum_prijave_1;
    }

    public String getStringDatum_prijave_2() {
        return stringDatum_prijave_2;
    }

    public void setStringDatum_prijave_2(String stringDatum_prijave_2) {
        this.stringDatum_prijave_2 = stringDatum_prijave_2;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCodeText() {
        return codeText;
    }

    public void setCodeText(String codeText) {
        this.codeText = codeText;
    }

    public int getRedBroj() {
        return redBroj;
    }

    public void setRedBroj(int redBroj) {
        this.redBroj = redBroj;
    }

    public int getProvjeren() {
        return provjeren;
    }

    public void setProvjeren(int provjeren) {
        this.provjeren = provjeren;
    }
}

/*
 * Carries one record as a flat set of fields that Gson reads from and writes to JSON under the
 * keys in each @SerializedName. Dates come both as Date values and as separate *_txt strings under
 * their own keys, and nothing here derives one from the other. Every getter returns its field as
 * stored and every setter overwrites it without checks, so values keep whatever range the JSON or
 * caller supplied. Numeric fields absent from the JSON stay 0 and object fields stay null.
 */
package hr.torvatra.cakom.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Zahtjev {

    /**
     * Gson fills this by reflection from the id_zahtjev key rather than through setId_zahtjev; the
     * setters serve code that builds or edits the object itself.
     */
    @SerializedName("id_zahtjev")
    private long id_zahtjev;

    @SerializedName("id_tip_zahtjeva")
    private long id_tip_zahtjeva;

    @SerializedName("id_upravitelj")
    private long id_upravitelj;

    @SerializedName("id_korisnik")
    private long id_korisnik;

    @SerializedName("id_odjel")
    private long id_odjel;

    @SerializedName("id_osoba_rjesenje")
    private long id_osoba_rjesenje;

    @SerializedName("id_osoba_trenutno")
    private long id_osoba_trenutno;

    /**
     * The explicit 0 equals the int default, so the value is 0 both for a new object and when the
     * JSON has no status key, since Gson keeps initialiser values for absent keys.
     */
    @SerializedName("status")
    private int status=0;

    /**
     * A plain int with no range check; a missing stanje_gumba key leaves it at 0, so 0 cannot be
     * told apart from an absent value.
     */
    @SerializedName("stanje_gumba")
    private int stanje_gumba;

    /**
     * Gson turns the datum_slanja value into a Date with whatever date handling its instance has;
     * a missing key leaves this null, so callers must check before use.
     */
    @SerializedName("datum_slanja")
    private Date datum_slanja;

    @SerializedName("datum_odgovora")
    private Date datum_odgovora;

    @SerializedName("datum_prosljeden")
    private Date datum_prosljeden;

    /**
     * Read as text from its own key and never computed from datum_slanja here, so the two can
     * disagree, or one can be null while the other is set.
     */
    @SerializedName("datum_slanja_txt")
    private String datum_slanja_txt;

    @SerializedName("datum_odgovora_txt")
    private String datum_odgovora_txt;

    @SerializedName("datum_prosljeden_txt")
    private String datum_prosljeden_txt;

    @SerializedName("naslov")
    private String naslov;

    @SerializedName("opis")
    private String opis;

    @SerializedName("odgovor")
    private String odgovor;

    @SerializedName("korisnik_naziv")
    private String korisnik_naziv;

    @SerializedName("osoba_rjesenje")
    private String osoba_rjesenje;

    @SerializedName("osoba_trenutno")
    private String osoba_trenutno;

    @SerializedName("djete")
    private String djete;

    @SerializedName("dokument_zahtjev")
    private String dokument_zahtjev;

    @SerializedName("dokument_obrasca")
    private String dokument_obrasca;

    @SerializedName("dokument_rjesenje")
    private String dokument_rjesenje;

    @SerializedName("potpis")
    private String potpis;

    /**
     * The key is uploadDoc in camel case while the other keys use underscores, so the JSON must
     * use exactly that spelling for Gson to fill this field.
     */
    @SerializedName("uploadDoc")
    private int uploadDoc;

    @SerializedName("postoje_dokumenti")
    private int postoje_dokumenti;

    @SerializedName("korisnik_obavjesten")
    private int korisnik_obavjesten;

    @SerializedName("status_dokumenata")
    private int status_dokumenata;

    @SerializedName("naziv_vrtica")
    private String naziv_vrtica;

    /**
     * Declared int while the id_ fields above are long, so a JSON number beyond the int range
     * cannot be stored here.
     */
    @SerializedName("id_kategorija")
    private int id_kategorija;

    @SerializedName("kategorija")
    private String kategorija;


    /**
     * The accessors below read and write the fields directly, with no validation or side effects.
     */
    public long getId_zahtjev() {
        return id_zahtjev;
    }

    public void setId_zahtjev(long id_zahtjev) {
        this.id_zahtjev = id_zahtjev;
    }

    public long getId_tip_zahtjeva() {
        return id_tip_zahtjeva;
    }

    public void setId_tip_zahtjeva(long id_tip_zahtjeva) {
        this.id_tip_zahtjeva = id_tip_zahtjeva;
    }

    public long getId_upravitelj() {
        return id_upravitelj;
    }

    public void setId_upravitelj(long id_upravitelj) {
        this.id_upravitelj = id_upravitelj;
    }

    public long getId_korisnik() {
        return id_korisnik;
    }

    public void setId_korisnik(long id_korisnik) {
        this.id_korisnik = id_korisnik;
    }

    public long getId_odjel() {
        return id_odjel;
    }

    public void setId_odjel(long id_odjel) {
        this.id_odjel = id_odjel;
    }

    /**
     * Returns the same Date object held in the field, so a caller that changes it also changes
     * this record.
     */
    public Date getDatum_slanja() {
        return datum_slanja;
    }

    /**
     * Stores the reference passed in, so later changes to that Date by the caller show up here
     * too; null is accepted.
     */
    public void setDatum_slanja(Date datum_slanja) {
        this.datum_slanja = datum_slanja;
    }

    public Date getDatum_odgovora() {
        return datum_odgovora;
    }

    public void setDatum_odgovora(Date datum_odgovora) {
        this.datum_odgovora = datum_odgovora;
    }

    public Date getDatum_prosljeden() {
        return datum_prosljeden;
    }

    public void setDatum_prosljeden(Date datum_prosljeden) {
        this.datum_prosljeden = datum_prosljeden;
    }

    /**
     * Text form of the sending date, set independently of getDatum_slanja and not checked against
     * it.
     */
    public String getDatum_slanja_txt() {
        return datum_slanja_txt;
    }

    public void setDatum_slanja_txt(String datum_slanja_txt) {
        this.datum_slanja_txt = datum_slanja_txt;
    }

    public String getDatum_odgovora_txt() {
        return datum_odgovora_txt;
    }

    public void setDatum_odgovora_txt(String datum_odgovora_txt) {
        this.datum_odgovora_txt = datum_odgovora_txt;
    }

    public String getDatum_prosljeden_txt() {
        return datum_prosljeden_txt;
    }

    public void setDatum_prosljeden_txt(String datum_prosljeden_txt) {
        this.datum_prosljeden_txt = datum_prosljeden_txt;
    }

    /**
     * Returns 0 unless the JSON or setStatus supplied another value; the class gives the numbers
     * no meaning.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public String getNaslov() {
        return naslov;
    }

    public void setNaslov(String naslov) {
        this.naslov = naslov;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public String getOdgovor() {
        return odgovor;
    }

    public void setOdgovor(String odgovor) {
        this.odgovor = odgovor;
    }

    public String getKorisnik_naziv() {
        return korisnik_naziv;
    }

    public void setKorisnik_naziv(String korisnik_naziv) {
        this.korisnik_naziv = korisnik_naziv;
    }

    public String getDjete() {
        return djete;
    }

    public void setDjete(String djete) {
        this.djete = djete;
    }

    public String getDokument_zahtjev() {
        return dokument_zahtjev;
    }

    public void setDokument_zahtjev(String dokument_zahtjev) {
        this.dokument_zahtjev = dokument_zahtjev;
    }

    public String getDokument_obrasca() {
        return dokument_obrasca;
    }

    public void setDokument_obrasca(String dokument_obrasca) {
        this.dokument_obrasca = dokument_obrasca;
    }

    public String getDokument_rjesenje() {
        return dokument_rjesenje;
    }

    public void setDokument_rjesenje(String dokument_rjesenje) {
        this.dokument_rjesenje = dokument_rjesenje;
    }


    /**
     * The id and the name of a person are separate fields from separate keys, and setting one does
     * not update the other.
     */
    public long getId_osoba_rjesenje() {
        return id_osoba_rjesenje;
    }

    public void setId_osoba_rjesenje(long id_osoba_rjesenje) {
        this.id_osoba_rjesenje = id_osoba_rjesenje;
    }

    public long getId_osoba_trenutno() {
        return id_osoba_trenutno;
    }

    public void setId_osoba_trenutno(long id_osoba_trenutno) {
        this.id_osoba_trenutno = id_osoba_trenutno;
    }

    public String getOsoba_trenutno() {
        return osoba_trenutno;
    }

    public void setOsoba_trenutno(String osoba_trenutno) {
        this.osoba_trenutno = osoba_trenutno;
    }

    public String getOsoba_rjesenje() {
        return osoba_rjesenje;
    }

    public void setOsoba_rjesenje(String osoba_rjesenje) {
        this.osoba_rjesenje = osoba_rjesenje;
    }

    public String getPotpis() {
        return potpis;
    }

    public void setPotpis(String potpis) {
        this.potpis = potpis;
    }

    public int getUploadDoc() {
        return uploadDoc;
    }

    public void setUploadDoc(int uploadDoc) {
        this.uploadDoc = uploadDoc;
    }

    public int getPostoje_dokumenti() {
        return postoje_dokumenti;
    }

    public void setPostoje_dokumenti(int postoje_dokumenti) {
        this.postoje_dokumenti = postoje_dokumenti;
    }

    public int getKorisnik_obavjesten() {
        return korisnik_obavjesten;
    }

    public void setKorisnik_obavjesten(int korisnik_obavjesten) {
        this.korisnik_obavjesten = korisnik_obavjesten;
    }

    public int getStatus_dokumenata() {
        return status_dokumenata;
    }

    public void setStatus_dokumenata(int status_dokumenata) {
        this.status_dokumenata = status_dokumenata;
    }

    public String getNaziv_vrtica() {
        return naziv_vrtica;
    }

    public void setNaziv_vrtica(String naziv_vrtica) {
        this.naziv_vrtica = naziv_vrtica;
    }

    /**
     * Returns the int id_kategorija; the kategorija text beside it comes from its own key and is
     * not looked up from this id.
     */
    public int getId_kategorija() {
        return id_kategorija;
    }

    public void setId_kategorija(int id_kategorija) {
        this.id_kategorija = id_kategorija;
    }

    public String getKategorija() {
        return kategorija;
    }

    public void setKategorija(String kategorija) {
        this.kategorija = kategorija;
    }

    public int getStanje_gumba() {
        return stanje_gumba;
    }

    public void setStanje_gumba(int stanje_gumba) {
        this.stanje_gumba = stanje_gumba;
    }
}
